/*
 * Shows a neighbourhood's crime figures as two horizontal bar charts, one for violent and one for
 * property crime, each measured against a national-average bar fixed at 100. The caller passes a
 * NeighbourhoodModel to setNhChartData. That method parses the model's crime JSON, sets the safety
 * level on the embedded NhView, styles each chart with initChartProperty and fills it through the
 * matching set...CrimeData method. Those methods sort the categories ascending and place them 10
 * units apart on the x axis. They hand the sorted list to MyValueFormatter so axis positions map
 * back to category names, while MyBarDataSet colours each bar by its ratio to 100.
 */
package com.zenmebex.swiftfinder.component.family.model;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_model.model.CrimeDataModel;
import com.zenmebex.base_model.model.NeighbourhoodModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.family.NhView;
import com.zenmebex.swiftfinder.util.EventTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NhChartView extends LinearLayout {
    private static final String TAG = "NhChartView";

    /**
     * The four views below are assigned in init, which every constructor reaches through the
     * three-argument one.
     */
    @BindView(R.id.iv_close)
    ImageView              ivClose;
    @BindView(R.id.nh_in_bottom)
    NhView                 nhView;
    @BindView(R.id.bar_chart)
    HorizontalBarChart     violentChart;
    @BindView(R.id.bar_chart_2)
    HorizontalBarChart     propertyChart;
    /**
     * Must be set through setOnCloseClickListener before the close icon is tapped, because the
     * click handler calls it directly.
     */
    private OnCloseClickListener mListener;
    /**
     * Distance between bar positions on the x axis; getAxisLabel divides by the same constant to
     * turn a position back into a list index, so positions 0, 10 and 20 map to indexes 0, 1 and 2.
     */
    private static final float   SPACE_FOR_BAR       = 10f;
    /**
     * Bar thickness in x-axis units; with bars 10 apart this leaves a gap of 4 units between
     * neighbours.
     */
    private static final float   BAR_WIDTH           = 6f;
    private static final float   VALUE_TEXT_SIZE     = 10f;
    /**
     * Read once in init from text_color1 and reused for the value text of both charts.
     */
    private int valueTextColor;

    public NhChartView(Context context) {
        this(context, null);
    }

    public NhChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs once per instance whichever
     * constructor is used.
     */
    public NhChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates layout_nh_chart directly into this LinearLayout (attach flag true) and binds
        // the annotated fields from it; the fields are usable only after this line.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_nh_chart, this, true));
        valueTextColor = ContextCompat.getColor(getContext(), R.color.text_color1);
        ivClose.setOnClickListener(v -> {
            mListener.OnCloseClick();
        });
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.mListener = listener;
    }

    public void setNhChartData(NeighbourhoodModel nh) {
        // The event is tracked before the null checks, so it is logged even when nothing is drawn.
        EventTracker.trackEvent("click_status", TAG, "showCrimeData");
        if (nh == null) {
            return;
        }
        // When parsing the crime JSON yields null, both charts are left as they were.
        CrimeDataModel crimeData = JsonUtils.fromJson(nh.getCrimeData(), CrimeDataModel.class);
        if (crimeData == null) {
            return;
        }
        nhView.setNhStateInDetail(nh.getSafetyLevel());
        // Each chart is styled first and then given data; the legend and value-label calls must
        // come after the data call because getData() returns the BarData it sets.
        initChartProperty(violentChart);
        setViolentCrimeData(crimeData);
        violentChart.getLegend()
                .setEnabled(false);
        ((BarData) violentChart.getData()).setDrawValues(false);
        initChartProperty(propertyChart);
        setProPertyCrimeData(crimeData);
        propertyChart.getLegend()
                .setEnabled(false);
        ((BarData) propertyChart.getData()).setDrawValues(false);
    }

    /**
     * Applies the same fixed look to either chart: no zoom, drag or scale, no grid, category
     * labels on the x axis, and both value axes starting at 0 with their labels hidden, so bar
     * length alone shows the figure.
     */
    private void initChartProperty(HorizontalBarChart chart) {
        chart.setDrawValueAboveBar(true);
        chart.getDescription()
                .setEnabled(false);
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.getXAxis()
                .setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis()
                .setDrawAxisLine(true);
        chart.getXAxis()
                .setDrawGridLines(false);
        chart.getXAxis()
                .setTextSize(VALUE_TEXT_SIZE);
        // Granularity 1 stops the x axis from placing labels closer than one unit apart.
        chart.getXAxis()
                .setGranularity(1f);
        chart.getXAxis().setTextColor(ContextCompat.getColor(getContext(),R.color.text_color2));
        chart.getXAxis().setAxisLineColor(ContextCompat.getColor(getContext(),R.color.bg_color53));
        chart.getAxisLeft()
                .setDrawAxisLine(false);
        chart.getAxisLeft()
                .setDrawGridLines(false);
        // Fixing both value axes at 0 makes bar length proportional to the figure, so a value of
        // 200 is drawn twice as long as the average bar.
        chart.getAxisLeft()
                .setAxisMinimum(0f);
        chart.getAxisLeft().setDrawLabels(false);
        chart.getAxisRight()
                .setDrawAxisLine(true);
        chart.getAxisRight()
                .setDrawGridLines(false);
        chart.getAxisRight()
                .setAxisMinimum(0f);
        chart.getAxisRight().setDrawLabels(false);
        chart.getAxisRight()
                .setGranularity(1f);
        chart.getAxisRight().setTextColor(ContextCompat.getColor(getContext(),R.color.text_color2));
        chart.setFitBars(true);
        // Runs a 1000 ms entry animation each time a chart is configured, which happens on every
        // setNhChartData call that gets past the null checks.
        chart.animateY(1000);
    }

    private void setViolentCrimeData(CrimeDataModel crimeData) {

        // One row per category plus a national-average row fixed at 100, which the other figures
        // are read against; each count comes from a string field, and Integer.parseInt throws
        // NumberFormatException out of setNhChartData if one is not a plain integer.
        List<CrimeFormatModel> models = new ArrayList<>();
        models.add(new CrimeFormatModel(getContext().getString(R.string.national_average), 100));
        models.add(new CrimeFormatModel(getContext().getString(R.string.murder), Integer.parseInt(crimeData.getMurder())));
        models.add(new CrimeFormatModel(getContext().getString(R.string.robbery), Integer.parseInt(crimeData.getRobbery())));
        models.add(new CrimeFormatModel(getContext().getString(R.string.assault), Integer.parseInt(crimeData.getAssault())));
        models.add(new CrimeFormatModel(getContext().getString(R.string.rape), Integer.parseInt(crimeData.getRape())));
        // Sorts ascending, so the bar at x = 0 is the smallest. Collections.sort is stable, so the
        // average precedes an equal category: murder 40, robbery 250, assault 100 and rape 90 give
        // 40, 90, 100 (average), 100 (assault), 250.
        Collections.sort(models, new CrimeSortByProbability());
        ArrayList<BarEntry> crimeEntrys = new ArrayList<>();

        // Bar i sits at x = i * 10 with the sorted figure as its length; getAxisLabel inverts this
        // index-to-position rule.
        for (int i = 0; i < models.size(); i++) {
            crimeEntrys.add(new BarEntry(i * SPACE_FOR_BAR, models.get(i).getCrimeProbability()));
        }
        MyBarDataSet set = new MyBarDataSet(crimeEntrys);
        // The seven colours must stay in this order because MyBarDataSet.getColor picks them by
        // index: 0 for four times the average or more, down to 6 for under half, with 4 for
        // exactly the average.
        set.setColors(ContextCompat.getColor(getContext(), R.color.bg_color54),
                ContextCompat.getColor(getContext(), R.color.bg_color55),
                ContextCompat.getColor(getContext(), R.color.bg_color56),
                ContextCompat.getColor(getContext(), R.color.bg_color57),
                ContextCompat.getColor(getContext(), R.color.text_color2),
                ContextCompat.getColor(getContext(), R.color.bg_color52),
                ContextCompat.getColor(getContext(), R.color.bg_color58));
        set.setDrawIcons(false);
        // The data set and the x axis each get a formatter over the same sorted list, so axis
        // positions and list indexes stay in step.
        set.setValueFormatter(new MyValueFormatter(models));
        violentChart.getXAxis()
                .setValueFormatter(new MyValueFormatter(models));
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(VALUE_TEXT_SIZE);
        data.setValueTextColor(valueTextColor);
        data.setBarWidth(BAR_WIDTH);
        // setData replaces any earlier BarData, so repeated calls do not stack bars.
        violentChart.setData(data);
    }

    /**
     * Same steps as setViolentCrimeData for burglary, larceny and vehicle theft, giving four bars
     * at x = 0, 10, 20 and 30.
     */
    private void setProPertyCrimeData(CrimeDataModel crimeData) {
        List<CrimeFormatModel> models = new ArrayList<>();
        models.add(new CrimeFormatModel(getContext().getString(R.string.national_average), 100));
        models.add(new CrimeFormatModel(getContext().getString(R.string.burglary), Integer.parseInt(crimeData.getBurglary())));
        models.add(new CrimeFormatModel(getContext().getString(R.string.larceny), Integer.parseInt(crimeData.getLarceny())));
        models.add(new CrimeFormatModel(getContext().getString(R.string.vehicle_theft), Integer.parseInt(crimeData.getVehicleTheft())));
        Collections.sort(models, new CrimeSortByProbability());
        ArrayList<BarEntry> crimeEntrys = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            crimeEntrys.add(new BarEntry(i * SPACE_FOR_BAR, models.get(i).getCrimeProbability()));
        }
        MyBarDataSet set = new MyBarDataSet(crimeEntrys);
        set.setColors(ContextCompat.getColor(getContext(), R.color.bg_color54),
                ContextCompat.getColor(getContext(), R.color.bg_color55),
                ContextCompat.getColor(getContext(), R.color.bg_color56),
                ContextCompat.getColor(getContext(), R.color.bg_color57),
                ContextCompat.getColor(getContext(), R.color.text_color2),
                ContextCompat.getColor(getContext(), R.color.bg_color52),
                ContextCompat.getColor(getContext(), R.color.bg_color58));
        set.setDrawIcons(false);
        set.setValueFormatter(new MyValueFormatter(models));
        propertyChart.getXAxis()
                .setValueFormatter(new MyValueFormatter(models));
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(VALUE_TEXT_SIZE);
        data.setValueTextColor(valueTextColor);
        data.setBarWidth(BAR_WIDTH);
        propertyChart.setData(data);
    }

    /**
     * Callback fired when the close icon is tapped; the view does nothing else on close.
     */
    public interface OnCloseClickListener {

        void OnCloseClick();
    }

    private class CrimeSortByProbability implements Comparator<CrimeFormatModel> {

        @Override
        public int compare(CrimeFormatModel o1, CrimeFormatModel o2) {
            // Returns a negative number when o2 exceeds o1, so smaller figures sort first: o1 = 50
            // and o2 = 200 give Integer.compare(0, 150) = -1.
            return Integer.compare(0, o2.getCrimeProbability() - o1.getCrimeProbability());
        }
    }

    /**
     * Turns chart values into text using the sorted category list it was built with.
     */
    private class MyValueFormatter extends ValueFormatter {
        List<CrimeFormatModel> models;

        MyValueFormatter(List<CrimeFormatModel> models) {
            this.models = models;
        }

        @Override
        public String getFormattedValue(float value) {
            // Shows a figure as a multiple of the 100-point average: 250 becomes "2.5x" and 100
            // becomes "1.0x".
            return (value / 100) + "x";
        }

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            // The cast truncates, so position 20 maps to index 2, the third sorted category;
            // positions outside the list fall back to the default label.
            int index = (int) (value / SPACE_FOR_BAR);
            if (index < 0 || index >= models.size() || models.get(index) == null) {
                return super.getAxisLabel(value, axis);
            }
            return models.get(index)
                    .getCrimeType();
        }
    }

    /**
     * Overrides colour lookup so each bar's colour follows its own value rather than its place in
     * the colour list.
     */
    public class MyBarDataSet extends BarDataSet {

        MyBarDataSet(List<BarEntry> yVals) {
            super(yVals, "");
        }

        /**
         * Picks a colour from the entry's ratio to the national average. Each range includes its
         * lower bound, so a ratio of exactly 0.5, 2, 3 or 4 takes the colour of the range above it.
         */
        @Override
        public int getColor(int index) {
            // Ratio to the national average: a bar of 250 gives 2.5, which falls in the range from
            // 2 up to 3 and takes colour index 2.
            float times = ((BarEntry) getEntryForIndex(index)).getY() / 100;
            // Checked first so that every bar equal to the average, the average row included, gets
            // index 4.
            if (times == 1) {
                return mColors.get(4);
            }
            if (times < 0.5) {
                return mColors.get(6);
            }
            if (times >= 0.5 && times < 1) {
                return mColors.get(5);
            }
            // Ratios strictly between 1 and 2; a ratio of exactly 1 was handled above.
            if (times > 1 && times < 2) {
                return mColors.get(3);
            }
            if (times >= 2 && times < 3) {
                return mColors.get(2);
            }
            if (times >= 3 && times < 4) {
                return mColors.get(1);
            }
            if (times >= 4) {
                return mColors.get(0);
            }
            // Only a NaN ratio fails every comparison above and reaches this line.
            return mColors.get(4);
        }
    }
}
