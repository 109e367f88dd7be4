/*
 * Shows one cared-for person's permission flags, avatar and name, plus their emergency contacts,
 * and hands those contacts to PeopleEmergencyEditActivity for editing. initTitle looks the person
 * up by the Intent's peopleId. initView fills the header and builds the adapter, and initData
 * loads the contacts with emergencyQuery. When the edit screen saves, the ContactListValue it
 * posts is received here and replaces the list. Tapping a contact that has a phone number opens
 * the dialer.
 */
package com.zenmebex.swiftfinder.component.abroad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.PeopleHelper;
import com.zenmebex.base_model.model.PeopleModel;
import com.zenmebex.base_model.request.EmergencyUpdateParam;
import com.zenmebex.base_model.request.EmergencyUpdateParam.EmergencyContactListBean;
import com.zenmebex.base_model.util.SosReqParamUtil;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.event.ContactListValue;
import com.zenmebex.swiftfinder.component.family.model.PeoplePermissionModel;
import com.zenmebex.swiftfinder.util.RxSchedulers;
import com.zenmebex.swiftfinder.util.ItemDividerDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PermissionConfigurationActivity extends BaseActivity implements EventBusAware {
    private static final String TAG = "PermissionConfigurationActivity";
    @BindView(R.id.iv_sos)
    ImageView ivSos;
    @BindView(R.id.iv_send_when_lost)
    ImageView ivSendWhenLost;
    @BindView(R.id.iv_send_when_shoot)
    ImageView ivSendWhenShoot;
    @BindView(R.id.iv_notification)
    ImageView ivNotification;
    @BindView(R.id.iv_current_location)
    ImageView ivCurrentLocation;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rv_emergency)
    RecyclerView rvEmergency;
    @BindView(R.id.view_line)
    View view_line;
    /**
     * The person being shown. It is null when the id matched nobody, and then the view and data
     * steps do nothing.
     */
    private PeopleModel mPeopleModel;
    private MyAdapter mAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_permission_configuration;
    }

    @Override
    protected void initTitle() {
        String peopleId = getIntent().getStringExtra("peopleId");
        // finish only ends the activity later, and this method still goes on to build the title
        // bar, so the later steps check mPeopleModel themselves.
        mPeopleModel = PeopleHelper.getInstance().getCareForById(peopleId);
        if (mPeopleModel == null) {
            finish();
        }
        new DefaultNavBar.Builder(this).setTitle(getString(R.string.permission_detail)).build();
    }

    @Override
    protected void initView() {
        if (mPeopleModel == null) {
            return;
        }
        // The raw permission value is decoded once, and each flag picks the checked or unchecked
        // icon.
        PeoplePermissionModel.PermissionModel permission =
                PeoplePermissionModel.getPermission(mPeopleModel.getPermission());
        ivSos.setImageResource(permission.isSendLocationWhenSOS() ? R.drawable.icon_permission_checked :
                R.drawable.icon_permission_unchecked);
        ivSendWhenLost.setImageResource(permission.isSendLocationWhenLost() ?
                R.drawable.icon_permission_checked : R.drawable.icon_permission_unchecked);
        ivSendWhenShoot.setImageResource(permission.isSendLocationWhenIncidentNearby() ?
                R.drawable.icon_permission_checked : R.drawable.icon_permission_unchecked);
        ivNotification.setImageResource(permission.isArriveOrLeaveNotification() ?
                R.drawable.icon_permission_checked : R.drawable.icon_permission_unchecked);
        ivCurrentLocation.setImageResource(permission.isViewCurrentLocation() ?
                R.drawable.icon_permission_checked : R.drawable.icon_permission_unchecked);
        Glide.with(this).load(mPeopleModel.getAvatar()).placeholder(R.drawable.ic_settings_login)
                .into(ivAvatar);
        // An alias, when set, replaces the name.
        tvName.setText(
                TextUtils.isEmpty(mPeopleModel.getAlias()) ? mPeopleModel.getName() : mPeopleModel
                        .getAlias());
        // The adapter is only built for a known person, so anything that uses mAdapter relies on
        // this having run.
        initAdapter();
    }

    @Override
    protected void initData() {
        if (mPeopleModel != null) {
            reqEmergencyList();
        }
    }

    @OnClick(R.id.tv_emergency_edit)
    public void onEmergencyClicked() {
        // The rows now shown, including any placeholder rows, become the edit screen's starting
        // list.
        PeopleEmergencyEditActivity.open(this, mPeopleModel.getId(),
                (ArrayList<EmergencyUpdateParam.EmergencyContactListBean>)mAdapter.getData());
    }

    @Subscribe
    public void onEmergencyUpdateEvent(ContactListValue event) {
        // A null or empty list hides view_line, the same rule the edit screen uses.
        if (event.getContacts() == null || event.getContacts().size() == 0) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        mAdapter.setNewData(event.getContacts());
    }

    private void reqEmergencyList() {
        this.showLoading();
        HttpHelper.getApiService().emergencyQuery(
                SosReqParamUtil.emergencyQuery(mPeopleModel.getId()))
                .compose(RxSchedulers.applySchedulers()).subscribe(response -> {
                    hideLoading();
                    if (response.success()) {
                        // A successful response with no list is replaced by two placeholder
                        // contacts. A failure or an error is only logged and leaves the list
                        // unchanged.
                        if (response.getEmergencyContactList() != null) {
                            mAdapter.setNewData(response.getEmergencyContactList());
                        } else {
                            //构造两个空数据
                            List<EmergencyContactListBean> items = new ArrayList<>();
                            // Each placeholder has code "1", a random EmergencyContact_ id, a name
                            // from resources and no phone. It therefore shows the nobody2 text and
                            // ignores taps.
                            EmergencyContactListBean bean = new EmergencyContactListBean();
                            bean.setCountry("1");
                            bean.setId("EmergencyContact_" + UUID.randomUUID().toString());
                            bean.setName(getString(R.string.emergency_contact_name_1));
                            items.add(bean);
                            bean = new EmergencyContactListBean();
                            bean.setCountry("1");
                            bean.setId("EmergencyContact_" + UUID.randomUUID().toString());
                            bean.setName(getString(R.string.emergency_contact_name_2));
                            items.add(bean);
                            mAdapter.setNewData(items);
                        }
                    } else {
                        XlogHelper.logError(TAG, "emergencyQuery failed " + response.getErrorMsg());
                    }
                }, throwable -> {
                    hideLoading();
                    XlogHelper.logException(TAG, throwable);
                });
    }

    private void initAdapter() {
        rvEmergency.setLayoutManager(new LinearLayoutManager(getContext()));
        rvEmergency.addItemDecoration(new ItemDividerDecoration(getApplicationContext()));
        mAdapter = new MyAdapter(R.layout.item_emergency_show, new ArrayList<>());
        mAdapter.bindToRecyclerView(rvEmergency);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            EmergencyContactListBean item = mAdapter.getItem(position);
            // Rows without a phone, such as the placeholders, do nothing when tapped.
            if (item == null || TextUtils.isEmpty(item.getPhone())) {
                return;
            }
            // The Uri joins "+", the code and the phone with no separator, so code "44" and phone
            // "12345" give tel:+4412345. ACTION_DIAL only fills in the dialer; the user still
            // places the call.
            startActivity(new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:+" + item.getCountry() + item.getPhone())));
        });
    }

    public class MyAdapter extends BaseQuickAdapter<EmergencyContactListBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EmergencyContactListBean item) {
            helper.setText(R.id.tv_name, item.getName());
            // An empty phone shows the nobody2 text in bg_color24. Otherwise the number reads like
            // "+44 12345" in text_color6.
            if (TextUtils.isEmpty(item.getPhone())) {
                helper.setText(R.id.tv_phone, getString(R.string.nobody2));
                helper.setTextColor(R.id.tv_phone, getResources().getColor(R.color.bg_color24));
            } else {
                helper.setText(R.id.tv_phone, "+" + item.getCountry() + " " + item.getPhone());
                helper.setTextColor(R.id.tv_phone, getResources().getColor(R.color.text_color6));
            }
        }
    }

    /**
     * The argument is stored as the "peopleId" extra that initTitle reads.
     */
    public static void open(Context context, String account) {
        Intent intent = new Intent(context, PermissionConfigurationActivity.class);
        intent.putExtra("peopleId", account);
        context.startActivity(intent);
    }
}
