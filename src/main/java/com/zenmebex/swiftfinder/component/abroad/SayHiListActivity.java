/*
 * initData loads the greetings for the incident id passed through open, and the adapter renders
 * each one as the guardian's name plus either the reply time or the time asked. Tapping the safe
 * button sends one reply for the incident and, once the server accepts it, reloads the list so the
 * new statuses appear. Names are looked up on every bind in PeopleHelper's list of people who care
 * for the user, not taken from the greeting itself. Requests go through addSubscription and
 * RxSchedulers; failures only log or toast and leave the shown list as it was.
 */
package com.zenmebex.swiftfinder.component.abroad;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.PeopleHelper;
import com.zenmebex.base_model.model.PeacefulGreetingModel;
import com.zenmebex.base_model.model.PeopleModel;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.ItemDividerDecoration;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The greetings one's guardians sent about an incident near one, with their answers. "I'm safe"
 * answers them all and tells every guardian, even those who have not asked.
 */
public class SayHiListActivity extends BaseActivity {
    private static final String TAG = "SayHiListActivity";

    private TextView tvEmpty;
    private SayHiAdapter mAdapter;
    /**
     * Set from the intent in initView; it is the only value this screen passes for both the list
     * request and the reply.
     */
    private String incidentId;

    public static void open(Context context, String incidentId) {
        Intent intent = new Intent(context, SayHiListActivity.class);
        intent.putExtra("incidentId", incidentId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_say_hi_list;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> finish())
                .setTitle(getString(R.string.send_safety_initiative))
                .build();
    }

    @Override
    protected void initView() {
        incidentId = getIntent().getStringExtra("incidentId");
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvSayHi = findViewById(R.id.rv_say_hi);
        rvSayHi.setLayoutManager(new LinearLayoutManager(this));
        rvSayHi.addItemDecoration(new ItemDividerDecoration(getApplicationContext()));
        // Starts empty so the list is bound before the first response arrives; setNewData later
        // replaces the contents.
        mAdapter = new SayHiAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(rvSayHi);
        findViewById(R.id.btn_safe).setOnClickListener(v -> replySafe());
    }

    @Override
    protected void initData() {
        reqSayHiList();
    }

    private void reqSayHiList() {
        // The person id is null here, so the request is keyed by incident alone, unlike the
        // guardian's screen, which also passes a person.
        addSubscription(HttpHelper.getApiService().getSayHiList(ReqParamUtil.getSayHiListParam(null, incidentId))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.success()) {
                        // A null list is treated as empty, which shows the empty text and clears
                        // the rows.
                        List<PeacefulGreetingModel> list = response.getSayHiList() == null ? new ArrayList<>() : response.getSayHiList();
                        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        mAdapter.setNewData(list);
                    } else {
                        XlogHelper.logError(TAG, "say hi list failed " + response.getErrorMsg());
                    }
                }, e -> XlogHelper.logException(TAG, e)));
    }

    private void replySafe() {
        showLoading();
        addSubscription(HttpHelper.getApiService().replySayHi(ReqParamUtil.getSayHiReplyParam(incidentId))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    hideLoading();
                    if (response.success()) {
                        showToast(getString(R.string.say_hi_safe_sent));
                        // Reloads rather than editing rows locally, so each guardian's status
                        // comes from the server.
                        reqSayHiList();
                    } else {
                        showToast(getString(R.string.send_failed));
                        XlogHelper.logError(TAG, "say hi reply failed " + response.getErrorMsg());
                    }
                }, e -> {
                    hideLoading();
                    showToast(getString(R.string.send_failed));
                    XlogHelper.logException(TAG, e);
                }));
    }

    /** The guardian's alias or name, as the people list holds them. */
    private String guardianName(String id) {
        // The first match by id wins; an unknown guardian id gives an empty name.
        for (PeopleModel people : PeopleHelper.getInstance().getPeopleCareForMeList()) {
            if (TextUtils.equals(people.getId(), id)) {
                return TextUtils.isEmpty(people.getAlias()) ? people.getName() : people.getAlias();
            }
        }
        return "";
    }

    private class SayHiAdapter extends BaseQuickAdapter<PeacefulGreetingModel, BaseViewHolder> {
        SayHiAdapter(List<PeacefulGreetingModel> data) {
            super(R.layout.item_say_hi, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PeacefulGreetingModel item) {
            helper.setText(R.id.tv_name, guardianName(item.getGuardianId()));
            // Reply status 1 shows the reply time; any other value shows when the guardian asked.
            helper.setText(R.id.tv_status, item.getReplyStatus() == 1
                    ? getString(R.string.say_hi_replied, AppUtil.formatTime(SayHiListActivity.this, item.getReplyTimeTs()))
                    : getString(R.string.say_hi_asked, AppUtil.formatTime(SayHiListActivity.this, item.getStartTs())));
        }
    }
}
