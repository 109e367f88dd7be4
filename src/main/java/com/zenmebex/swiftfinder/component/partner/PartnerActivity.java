/*
 * Shows the configured partners as a three-column grid of logos. From here the user can go on to
 * MainActivity, close the screen, or set the "do_not_show_again" preference. The grid reads
 * mPartnerTypeList, which starts empty in onCreate and is refilled from AppConfigManager on each
 * onResume. The adapter shares that list object, so refilling it and notifying is enough to
 * redraw. Every click logs a "click_status" event before the screen finishes.
 */
package com.zenmebex.swiftfinder.component.partner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.AppConfigManager;
import com.zenmebex.base_model.config.PartnerTypeModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.MainActivity;
import com.zenmebex.swiftfinder.component.language.AppLanguageUtils;
import com.zenmebex.swiftfinder.component.partner.adapter.PartnerTypeAdapter;
import com.zenmebex.swiftfinder.util.EventTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PartnerActivity extends AppCompatActivity {
    private static final String TAG = "PartnerActivity";
    @BindView(R.id.tv_add_product)
    TextView tvAddProduct;
    @BindView(R.id.tv_add_partner_product)
    TextView tvAddPartnerProduct;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_not_now)
    TextView tvNotNow;
    @BindView(R.id.iv_partner_img)
    ImageView ivPartner;
    @BindView(R.id.cb_do_not_show)
    CheckBox cb;
    private PartnerTypeAdapter mAdapter;
    private List<PartnerTypeModel> mPartnerTypeList;

    /**
     * The cast requires the list to be Serializable at runtime, otherwise it throws
     * ClassCastException; skipAllTutorials calls this only with a non-empty list.
     */
    public static void open(Context context, List<PartnerTypeModel> partnerList) {
        Intent intent = new Intent(context, PartnerActivity.class);
        intent.putExtra("partnerList", (Serializable) partnerList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner);
        ButterKnife.bind(this);
        // The adapter keeps this same list object, so onResume must change it in place rather than
        // replace it.
        mPartnerTypeList = new ArrayList<>();
        // Three columns match PartnerTypeAdapter's counts of 3 or 6, giving one or two full rows.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new PartnerTypeAdapter(this, mPartnerTypeList);
        // position indexes mPartnerTypeList directly. The adapter shows at most the first six
        // entries, so the index stays within the list. The tap logs the partner's name and then
        // closes the screen.
        mAdapter.setOnItemListener(position -> {
            EventTracker.trackEvent("click_status", TAG, "choosePartner", mPartnerTypeList.get(position).getName());
            finish();
        });
        recyclerview.setAdapter(mAdapter);
        // Stores the same "do_not_show_again" key on every toggle, as NoPartnerActivity does.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> PreferenceHelper.getInstance(this).putBoolean2("do_not_show_again", isChecked));
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Applies the saved "app_language" before onCreate, so strings and layouts resolve in that
        // language.
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(context, PreferenceHelper.getInstance(context).getString("app_language", "default")));
    }


    @OnClick({R.id.tv_more, R.id.tv_not_now, R.id.iv_partner_img})
    public void onClick(View view) {
        switch (view.getId()) {
            // "more" only logs and closes; it opens no other screen.
            case R.id.tv_more:
                EventTracker.trackEvent("click_status", TAG, "more");
                finish();
                break;
            // Starts MainActivity and then finishes, so Back does not return to this grid.
            case R.id.tv_not_now:
                EventTracker.trackEvent("click_status", TAG, "notNow");
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_partner_img:
                EventTracker.trackEvent("click_status", TAG, "search");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing and refilling keeps the list reference the adapter holds. For example, four
        // configured partners give getItemCount 3, so one row shows.
        mPartnerTypeList.clear();
        mPartnerTypeList.addAll(AppConfigManager.getInstance().getPartnerList());
        mAdapter.notifyDataSetChanged();
    }

}
