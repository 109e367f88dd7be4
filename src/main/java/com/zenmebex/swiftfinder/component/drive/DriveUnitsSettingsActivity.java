/*
 * Lets the user choose between imperial and metric distance units in a two-row list, with a check
 * mark on the chosen row. The chosen list position is kept in selectPosition: position 0 means
 * miles (stored as unit 2) and position 1 means kilometres (stored as unit 1). Tapping a row only
 * moves the mark. Done writes the unit to the user helper, sends the settings to the server in the
 * background and closes the screen without waiting for the reply.
 */
package com.zenmebex.swiftfinder.component.drive;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DriveUnitsSettingsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.list_view)
    ListView lvUnits;
    private List<UnitsModel> mModelLists;
    private ListAdapter mAdapter;
    /**
     * Starts at the metric row, but initView overwrites it from the stored unit before any tap can
     * arrive.
     */
    private int selectPosition = 1;
    private static final String TAG = "UnitsSettingsActivity";

    @Override
    protected int getContentView() {
        return R.layout.activity_drive_units_settings;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this)
                .setTitle(getString(R.string.units))
                .setLeftHtml("&#xe911;")
                .setRightText(getString(R.string.done))
                .setLeftClickListener(v -> finish())
                .setRightClickListener(v -> {
                    // Position 0 maps to miles and unit 2; any other position maps to kilometres
                    // and unit 1.
                    EventTracker.trackEvent("settings", TAG, "select", selectPosition == 0 ? "miles" : "kilometer");
                    // The unit is stored locally before the request parameters are built.
                    DataModel.getInstance().getUserHelper().setDistanceUnit(selectPosition == 0 ? 2 : 1);
                    // The request goes on after finish. Its result only sets the dirty flag: false
                    // on success, and true on a failed response or an error.
                    HttpHelper.getApiService().updateSettings(ReqParamUtil.getSettingsParam())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resp -> {
                                if (resp.success()) {
                                    DataModel.getInstance().getUserHelper().setDirty(false);
                                } else {
                                    DataModel.getInstance().getUserHelper().setDirty(true);
                                }
                            }, e -> {
                                DataModel.getInstance().getUserHelper().setDirty(true);
                                XlogHelper.logError("DriveUnitsSettingsActivity", "update settings failed " + e.toString());
                            });
                    // Runs right after the request starts, not from its callback.
                    finish();
                }).build();
    }

    @Override
    protected void initView() {
        // Any stored unit other than 2 selects the metric row.
        selectPosition = DataModel.getInstance().getUserHelper().getDistanceUnit() == 2 ? 0 : 1;
        // Each row's text is the title followed directly by the subtitle. The array order makes
        // position 0 imperial and position 1 metric.
        String[] units = {getString(R.string.settings_text_imperial) + getString(R.string.settings_subTitle_imperial), getString(R.string.settings_text_metric) + getString(R.string.settings_subTitle_metric)};
        mModelLists = new ArrayList<>(2);
        for (int i = 0; i < units.length; i++) {
            UnitsModel model = new UnitsModel();
            model.setUnits(units[i]);
            // Exactly one row starts selected: the one matching selectPosition.
            if (i == selectPosition)
                model.setSelect(true);
            else
                model.setSelect(false);
            mModelLists.add(model);
        }
        mAdapter = new ListAdapter(mModelLists);
        lvUnits.setOnItemClickListener(this);
        lvUnits.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {

    }


    private class ListAdapter extends BaseAdapter {
        /**
         * Holds the holder of whichever row was bound last; getView sets it on every call before
         * using it.
         */
        private ViewHolder viewHolder;
        private List<UnitsModel> units;

        public ListAdapter(List<UnitsModel> units) {
            this.units = units;
        }

        @Override
        public int getCount() {
            return units.size();
        }

        @Override
        public Object getItem(int i) {
            return units.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are inflated once and then reused through the holder stored in the view's tag.
            // Because of that, every call must reset both the text and the check mark's
            // visibility.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.item_unit, viewGroup, false);
                viewHolder.tvUnits = view.findViewById(R.id.tv_unit);
                viewHolder.ivSelect = view.findViewById(R.id.iv_selected);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tvUnits.setText(units.get(i).getUnits());
            viewHolder.ivSelect.setVisibility(!units.get(i).isSelect() ? View.GONE : View.VISIBLE);
            return view;
        }

        public void setUnits(List<UnitsModel> units) {
            this.units = units;
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        TextView tvUnits;
        ImageView ivSelect;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Clearing every row before marking the tapped one keeps exactly one row selected.
        for (int k = 0; k < mModelLists.size(); k++)
            mModelLists.get(k).setSelect(false);

        selectPosition = i;
        mModelLists.get(i).setSelect(true);
        // Passes the same list back only to trigger notifyDataSetChanged, which redraws the check
        // marks.
        mAdapter.setUnits(mModelLists);
    }
}
