/*
 * Binds the drive summary fragment's views into its fields and sends clicks on the drive log, car
 * picker, date and report views to its handlers. Three of the clickable views are also fragment
 * fields, so each is found once with findRequiredView and then cast, while the report view is kept
 * only here. The fragment's onDestroyView calls unbind, which nulls every field this binding set
 * and removes the listeners.
 */
package com.zenmebex.swiftfinder.component.drive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miveren.widget.animatedpieview.AnimatedPieView;
import com.zenmebex.swiftfinder.R;

public class DriveRecordsFragment_ViewBinding<T extends DriveRecordsFragment> implements Unbinder {
    /**
     * Cleared by unbind; a null here makes a second unbind throw.
     */
    protected T target;
    /**
     * Each of these four fields holds a clicked view only so that unbind can remove its listener.
     */
    private View view2131296576;
    private View view2131297133;
    private View view2131297166;
    private View view2131297309;

    /**
     * Runs on the main thread. A missing id or a view of the wrong class throws with the
     * description string, which names both the field and the method when a view serves both.
     */
    @UiThread
    public DriveRecordsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.pieChartView = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChartView'", AnimatedPieView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_drive_log, "field 'ivDriveLog' and method 'onDriveLogClick'");
        // castView checks the view found just above against ImageView, so one view object serves
        // as both the field and the click source.
        target.ivDriveLog = Utils.castView(view, R.id.iv_drive_log, "field 'ivDriveLog'", ImageView.class);
        view2131296576 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDriveLogClick();
            }
        });
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_all_cars, "field 'tvAllCars' and method 'onAllCarsClick'");
        target.tvAllCars = Utils.castView(view, R.id.tv_all_cars, "field 'tvAllCars'", TextView.class);
        view2131297133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAllCarsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onDateClick'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        view2131297166 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateClick();
            }
        });
        target.tvDrives = Utils.findRequiredViewAsType(source, R.id.tv_drives, "field 'tvDrives'", TextView.class);
        target.tvMiles = Utils.findRequiredViewAsType(source, R.id.tv_miles, "field 'tvMiles'", TextView.class);
        target.tvBusinessDrives = Utils.findRequiredViewAsType(source, R.id.tv_business_drives, "field 'tvBusinessDrives'", TextView.class);
        target.tvPersonalDrives = Utils.findRequiredViewAsType(source, R.id.tv_personal_drives, "field 'tvPersonalDrives'", TextView.class);
        target.tvUnclassified = Utils.findRequiredViewAsType(source, R.id.tv_unclassified, "field 'tvUnclassified'", TextView.class);
        target.tvDriveMoneyPotentials = Utils.findRequiredViewAsType(source, R.id.tv_drive_money_potentials, "field 'tvDriveMoneyPotentials'", TextView.class);
        // The report view has no field in the fragment; only onReportDriveClick is bound to it.
        view = Utils.findRequiredView(source, R.id.tv_report_drives, "method 'onReportDriveClick'");
        view2131297309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReportDriveClick();
            }
        });
    }

    /**
     * Must run once: it nulls the fragment's fields, detaches all four click listeners and clears
     * target, after which another call throws. Subclasses must call super.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pieChartView = null;
        target.ivDriveLog = null;
        target.rlHead = null;
        target.tvAllCars = null;
        target.tvDate = null;
        target.tvDrives = null;
        target.tvMiles = null;
        target.tvBusinessDrives = null;
        target.tvPersonalDrives = null;
        target.tvUnclassified = null;
        target.tvDriveMoneyPotentials = null;

        view2131296576.setOnClickListener(null);
        view2131296576 = null;
        view2131297133.setOnClickListener(null);
        view2131297133 = null;
        view2131297166.setOnClickListener(null);
        view2131297166 = null;
        view2131297309.setOnClickListener(null);
        view2131297309 = null;

        this.target = null;
    }
}
