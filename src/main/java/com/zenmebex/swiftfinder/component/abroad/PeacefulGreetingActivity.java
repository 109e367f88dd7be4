/*
 * On open, the screen reads the person and incident ids from the intent and fills in the name and
 * incident line, then initData asks the server for the greeting state. The incident comes from the
 * application's cached list when it is there and from the server otherwise, and both paths match
 * by id in findIncident. Sending posts the chosen reminder interval and quiet window in
 * milliseconds and, on success, reads the state again so the status line follows the new greeting.
 * Each request is registered with addSubscription and passes through RxSchedulers before its
 * callback touches views.
 */
package com.zenmebex.swiftfinder.component.abroad;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.PeopleHelper;
import com.zenmebex.base_model.model.PeacefulGreetingModel;
import com.zenmebex.base_model.model.PeopleModel;
import com.zenmebex.base_model.model.ShootingModel;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.SFApplication;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import java.util.List;

/**
 * A guardian sends a peaceful greeting to a cared-for person about an incident near them: how
 * often they are reminded until they answer, and whether 22:00-07:00 stays quiet. The state of the
 * last greeting (waiting, or answered "I'm safe") is shown.
 */
public class PeacefulGreetingActivity extends BaseActivity {
    private static final String TAG = "PeacefulGreetingActivity";
    /**
     * One minute in milliseconds; reminder and quiet-hour values are multiples of it.
     */
    private static final long MINUTE = 60 * 1000L;

    private TextView tvStatus;
    private RadioGroup rgRemind;
    private CheckBox cbNoDisturb;
    /**
     * open sets both ids as extras, and they are sent unchanged in every request this screen
     * makes.
     */
    private String peopleId;
    private String incidentId;

    public static void open(Context context, String peopleId, String incidentId) {
        Intent intent = new Intent(context, PeacefulGreetingActivity.class);
        intent.putExtra("peopleId", peopleId);
        intent.putExtra("incidentId", incidentId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_peaceful_greeting;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> finish())
                .setTitle(getString(R.string.peaceful_greeting))
                .build();
    }

    @Override
    protected void initView() {
        peopleId = getIntent().getStringExtra("peopleId");
        incidentId = getIntent().getStringExtra("incidentId");
        tvStatus = findViewById(R.id.tv_status);
        rgRemind = findViewById(R.id.rg_remind);
        cbNoDisturb = findViewById(R.id.cb_no_disturb);
        PeopleModel people = PeopleHelper.getInstance().getCareForById(peopleId);
        // A non-empty alias wins over the name; a person not found in the cared-for list gives an
        // empty name in the greeting.
        String name = people == null ? "" : TextUtils.isEmpty(people.getAlias()) ? people.getName() : people.getAlias();
        ((TextView) findViewById(R.id.tv_name)).setText(getString(R.string.say_hi_to, name));
        ShootingModel incident = findIncident(((SFApplication) getApplication()).getShootingModels());
        // A miss in the cache, or a null cache, falls through to the server lookup, which leaves
        // the incident line unset if it also fails to find the id.
        if (incident != null) {
            showIncident(incident);
        } else {
            reqIncident();
        }
        findViewById(R.id.btn_send).setOnClickListener(v -> sendGreeting());
    }

    private void showIncident(ShootingModel incident) {
        ((TextView) findViewById(R.id.tv_incident)).setText(incident.getCity() + " " + incident.getLocalTime());
    }

    /**
     * The cached list holds the last 24 hours only: an older incident is looked up in the
     * server's list of the last year.
     */
    private void reqIncident() {
        addSubscription(HttpHelper.getApiService().getShootingList(ReqParamUtil.getShootParam(3, 1))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    ShootingModel incident = response.success() ? findIncident(response.getShootingList()) : null;
                    if (incident != null) {
                        showIncident(incident);
                    }
                }, e -> XlogHelper.logException(TAG, e)));
    }

    @Override
    protected void initData() {
        reqStatus();
    }

    /**
     * Linear scan by id; TextUtils.equals compares null ids without throwing, and a null list
     * returns null.
     */
    private ShootingModel findIncident(List<ShootingModel> shootings) {
        if (shootings != null) {
            for (ShootingModel shooting : shootings) {
                if (TextUtils.equals(shooting.getId(), incidentId)) {
                    return shooting;
                }
            }
        }
        return null;
    }

    private void sendGreeting() {
        int checked = rgRemind.getCheckedRadioButtonId();
        // The radio choice maps to minutes: 60 gives 3,600,000 ms, 30 gives 1,800,000 ms, and any
        // other id, including -1 when nothing is checked, gives 10, which is 600,000 ms.
        long remind = (checked == R.id.rb_remind_60 ? 60 : checked == R.id.rb_remind_30 ? 30 : 10) * MINUTE;
        // With do-not-disturb on, the window runs from 22 hours (79,200,000 ms) to 7 hours
        // (25,200,000 ms); with it off, both bounds are 0.
        long quietStart = cbNoDisturb.isChecked() ? 22 * 60 * MINUTE : 0;
        long quietEnd = cbNoDisturb.isChecked() ? 7 * 60 * MINUTE : 0;
        showLoading();
        addSubscription(HttpHelper.getApiService().sayHi(ReqParamUtil.getSayHiParam(peopleId, incidentId, remind, quietStart, quietEnd))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    hideLoading();
                    // On success the status is read again rather than set locally, so the line
                    // shows what the server recorded.
                    if (response.success()) {
                        reqStatus();
                    } else {
                        showToast(getString(R.string.send_failed));
                        XlogHelper.logError(TAG, "say hi failed " + response.getErrorMsg());
                    }
                }, e -> {
                    hideLoading();
                    showToast(getString(R.string.send_failed));
                    XlogHelper.logException(TAG, e);
                }));
    }

    private void reqStatus() {
        addSubscription(HttpHelper.getApiService().getSayHiList(ReqParamUtil.getSayHiListParam(peopleId, incidentId))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    // A failed, null or empty answer leaves the status text as it was.
                    if (response.success() && response.getSayHiList() != null && !response.getSayHiList().isEmpty()) {
                        // The first entry is taken as the latest greeting; reply status 1 shows
                        // the reply time, and any other value shows the start time as still
                        // waiting.
                        PeacefulGreetingModel last = response.getSayHiList().get(0);
                        tvStatus.setText(last.getReplyStatus() == 1
                                ? getString(R.string.say_hi_replied, AppUtil.formatTime(this, last.getReplyTimeTs()))
                                : getString(R.string.say_hi_waiting, AppUtil.formatTime(this, last.getStartTs())));
                    }
                }, e -> XlogHelper.logException(TAG, e)));
    }
}
