/*
 * initView builds the pickers and default choices, and initData fills the caller list from the
 * stored pref. The chosen call method lives in callMethod, which only refreshCallMethod sets, and
 * the chosen caller lives in selected, an index into the adapter's data that showContacts keeps in
 * range. Adding a caller sends the whole list to the server and, on success, stores and shows the
 * server's copy. Scheduling turns the picker positions into a delay, builds a FakeCallShowModel
 * with an absolute call time, saves it, passes it to CallServiceManager, opens the status screen
 * and closes this one.
 */
package com.zenmebex.swiftfinder.component.camouflage;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.model.FakeCallShowModel;
import com.zenmebex.base_model.request.FakeCallUpdateParam.FakecallBean;
import com.zenmebex.base_model.request.FakeCallUpdateParam.FakecallBean.ContactListBean;
import com.zenmebex.base_model.util.SosReqParamUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.SFApplication;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.service.CallServiceManager;
import com.zenmebex.swiftfinder.util.RxSchedulers;
import com.zenmebex.swiftfinder.view.PickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Schedules a fake incoming call: the delay (minutes and seconds), the call style (0 phone, 1
 * WeChat), how it rings (0 ringtone, 1 vibration) and the caller, picked from the account's caller
 * list (pref "fake_call_string", kept on the server with fakecall/update). The scheduled call is
 * saved in pref "fake_call_show" and handed to CallServiceManager.
 */
public class FakeCallEditActivity extends BaseActivity {
    private static final String TAG = "FakeCallEditActivity";

    @BindView(R.id.pv_minute)
    PickerView pvMinute;
    @BindView(R.id.pv_second)
    PickerView pvSecond;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.rb_ringtone)
    RadioButton rbRingtone;
    @BindView(R.id.rb_vibrator)
    RadioButton rbVibrator;
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;
    @BindView(R.id.rv_people)
    RecyclerView rvPeople;

    /**
     * 0 for phone, 1 for WeChat; copied into the model when the call is scheduled.
     */
    private int callMethod;
    /**
     * Index of the chosen caller in the adapter data; 0 by default, and equal to the size when the
     * list is empty, a case onCamouflageClicked checks.
     */
    private int selected;
    private ContactAdapter mAdapter;

    public static void open(Context context) {
        context.startActivity(new Intent(context, FakeCallEditActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_fake_call_edit;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> finish())
                .setTitle(getString(R.string.camouflage_edit_title))
                .build();
    }

    @Override
    protected void initView() {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Zero-padded "00" to "59", so a picker's selected index equals its numeric value and
            // can be used directly as minutes or seconds.
            values.add(String.format(Locale.US, "%02d", i));
        }
        pvMinute.setData(values);
        pvSecond.setData(values);
        // By default the call comes 10 seconds from now.
        pvSecond.setSelected(10);
        rbRingtone.setChecked(true);
        // Phone style is the default; this call also paints both options to match.
        refreshCallMethod(0);

        rvPeople.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ContactAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(rvPeople);
        // Clicking a row moves the mark; notifyDataSetChanged rebinds every row, so the old mark
        // is cleared too.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            selected = position;
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {
        // Reads the caller list saved after the last server update; showContacts treats a null
        // result or a null contact list as no callers.
        FakecallBean bean = JsonUtils.fromJson(PreferenceHelper.getInstance(SFApplication.getAppContext())
                .getString("fake_call_string", ""), FakecallBean.class);
        showContacts(bean);
    }

    private void showContacts(FakecallBean bean) {
        List<ContactListBean> list = bean == null || bean.getContactList() == null ? new ArrayList<>()
                : new ArrayList<>(bean.getContactList());
        // Clamps to the new list: with 3 callers a selected of 5 becomes 2, and with none, min
        // gives -1, which max lifts to 0.
        selected = Math.max(0, Math.min(selected, list.size() - 1));
        mAdapter.setNewData(list);
    }

    @OnClick(R.id.ll_phone)
    public void onLlPhoneClicked() {
        refreshCallMethod(0);
    }

    @OnClick(R.id.ll_wechat)
    public void onLlWechatClicked() {
        refreshCallMethod(1);
    }

    /**
     * Saves the call and schedules it; a zero delay is refused.
     */
    @OnClick(R.id.btn_camouflage)
    public void onCamouflageClicked() {
        // Picker indices are the values: minute 1 and second 10 give (60 + 10) * 1000 = 70,000 ms;
        // 00:00 gives 0 and is refused.
        long delay = (pvMinute.getSelectedIndex() * 60L + pvSecond.getSelectedIndex()) * 1000L;
        if (delay <= 0) {
            showToast(getString(R.string.fake_call_no_delay));
            return;
        }
        FakeCallShowModel model = new FakeCallShowModel();
        model.setCallMethod(callMethod);
        model.setRingWay(rbVibrator.isChecked() ? 1 : 0);
        // The call time is absolute, now plus the delay, so the stored model still names the same
        // moment when it is read later.
        model.setCallTime(System.currentTimeMillis() + delay);
        // Guards the empty list, where selected is 0 and there is no caller; the model then goes
        // out with no contact.
        if (selected < mAdapter.getData().size()) {
            model.setContactListBean(mAdapter.getData().get(selected));
        }
        // Saved before handing over to CallServiceManager, so the pref and the scheduled call hold
        // the same model.
        PreferenceHelper.getInstance(SFApplication.getAppContext()).putString2("fake_call_show", JsonUtils.toJson(model));
        CallServiceManager.getInstance().showFakeCall(model);
        FakeCallShowActivity.open(this);
        finish();
    }

    /**
     * Asks for the caller's name, then stores the extended caller list on the server.
     */
    @OnClick(R.id.ll_add)
    public void onAddClicked() {
        EditText editText = new EditText(this);
        editText.setHint(R.string.fake_call_caller_name);
        new AlertDialog.Builder(this)
                .setTitle(R.string.fake_call_add_caller)
                .setView(editText)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.done, (dialog, which) -> {
                    String name = editText.getText().toString().trim();
                    // A blank or all-space name is dropped silently; trim also strips edge spaces
                    // from a name that is kept.
                    if (!TextUtils.isEmpty(name)) {
                        addContact(name);
                    }
                })
                .show();
    }

    private void addContact(String name) {
        ContactListBean contact = new ContactListBean();
        contact.setName(name);
        // Copies the shown list and appends to it, so the adapter itself does not change until the
        // server accepts the update.
        List<ContactListBean> list = new ArrayList<>(mAdapter.getData());
        list.add(contact);
        FakecallBean bean = new FakecallBean();
        // The whole list is sent, not just the new caller.
        bean.setContactList(list);
        showLoading();
        addSubscription(HttpHelper.getApiService().updateFakeCall(SosReqParamUtil.updateFakeCall(bean))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    hideLoading();
                    if (response.success()) {
                        PreferenceHelper.getInstance(SFApplication.getAppContext())
                                .putString2("fake_call_string", JsonUtils.toJson(response.getFakecall()));
                        // Selects the new caller as the last entry of the sent list; showContacts
                        // clamps the index if the returned list is shorter.
                        selected = list.size() - 1;
                        showContacts(response.getFakecall());
                    } else {
                        // On failure the adapter keeps its old list and the new name is not kept.
                        showToast(getString(R.string.send_failed));
                        XlogHelper.logError(TAG, "update fake call failed " + response.getErrorMsg());
                    }
                }, e -> {
                    hideLoading();
                    showToast(getString(R.string.send_failed));
                    XlogHelper.logException(TAG, e);
                }));
    }

    /**
     * Method 0 highlights the phone option and greys out WeChat; 1 the reverse (as on the status
     * screen).
     */
    private void refreshCallMethod(int method) {
        callMethod = method;
        llPhone.setBackgroundResource(method == 0 ? R.drawable.bg_camouflage_choose_enable : R.drawable.bg_camouflage_choose_disable);
        tvPhone.setTextColor(ContextCompat.getColor(this, method == 0 ? R.color.colorAccent_copy : R.color.text_color1));
        tvPhone.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this,
                method == 0 ? R.drawable.ic_camouflage_phone_enable : R.drawable.ic_camouflage_phone_disable), null, null);
        llWechat.setBackgroundResource(method == 1 ? R.drawable.bg_camouflage_choose_enable : R.drawable.bg_camouflage_choose_disable);
        tvWechat.setTextColor(ContextCompat.getColor(this, method == 1 ? R.color.colorAccent_copy : R.color.text_color1));
        tvWechat.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this,
                method == 1 ? R.drawable.ic_camouflage_wechat_enable : R.drawable.ic_camouflage_wechat_disable), null, null);
    }

    /**
     * Reads the activity's selected field on each bind to place the tick.
     */
    private class ContactAdapter extends BaseQuickAdapter<ContactListBean, BaseViewHolder> {
        ContactAdapter(List<ContactListBean> data) {
            super(R.layout.item_fake_call_contact, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactListBean item) {
            helper.setText(R.id.tv_name, item.getName());
            // The tick shows only on the row whose adapter position equals selected.
            helper.setVisible(R.id.iv_selected, helper.getAdapterPosition() == selected);
            // The placeholder drawable stands in for the avatar while Glide loads it; callers
            // added on this screen are given only a name.
            Glide.with(FakeCallEditActivity.this).load(item.getImageUrl())
                    .placeholder(R.drawable.ic_settings_login).into((ImageView) helper.getView(R.id.iv_avatar));
        }
    }
}
