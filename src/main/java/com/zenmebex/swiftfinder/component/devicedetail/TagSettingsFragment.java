/*
 * Shows the settings for one tag, identified by the device id held in its arguments. It displays
 * the tag's address and shows a ringtone row only to non-sharees whose extended attributes enable
 * ringtones. It also links to the separation alert, Google Assistant help and ringtone chooser
 * screens. newInstance stores the id, onCreateView inflates and binds the views, onViewCreated
 * reads the id and fills the views, and onDestroyView releases the bindings. Each click handler
 * logs a tracking event and then opens another activity.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.ExtendedAttributesModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.database.ShareStatus;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseFragment;
import com.zenmebex.swiftfinder.component.ringtone.RingtoneChooseActivity;
import com.zenmebex.swiftfinder.component.settings.AssetsWebViewActivity;
import com.zenmebex.swiftfinder.component.slientmode.SepAlertSettingActivity;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.view.SettingItemView;

public class TagSettingsFragment extends BaseFragment {

    private static final String TAG = "TagSettingsFragment";
    @BindView(R.id.item_device_detail)
    SettingItemView itemDeviceDetail;
    @BindView(R.id.siv_ringtone)
    SettingItemView sivRingtone;
    /**
     * Set in onCreateView and used once in onDestroyView. A second unbind throws.
     */
    Unbinder unbinder;
    private String mDeviceId;

    /**
     * onViewCreated reads getArguments() without a null check, so the fragment needs this
     * "device_id" argument, which this factory supplies.
     */
    public static TagSettingsFragment newInstance(String deviceId) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        TagSettingsFragment fragment = new TagSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_tag, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read after binding and before initView, so both initView and the click lambda below see
        // the id.
        mDeviceId = getArguments().getString("device_id");
        initView();
        // This row is wired by lambda instead of @OnClick. The lambda reads mDeviceId and the
        // context at click time.
        view.findViewById(R.id.siv_sep_alert).setOnClickListener(v -> SepAlertSettingActivity.open(getContext(), mDeviceId));
    }

    private void initView() {
        // The profile is dereferenced without a null check, so mDeviceId must match a stored
        // object.
        SFObjectProfile sfObject = DataModel.getInstance().getSfObjectHelper().getSFObjectById(mDeviceId);
        ExtendedAttributesModel extendedAttributes = sfObject.getExtendedAttributes();
        // The ringtone row is hidden if any of three conditions holds. For example, a sharee never
        // sees it, whatever its attributes, while an owner whose attributes enable ringtones does.
        if (sfObject.getShareStatus() == ShareStatus.SHAREE || extendedAttributes == null || !extendedAttributes.isRingtoneEnable()) {
            sivRingtone.setVisibility(View.GONE);
        } else {
            sivRingtone.setVisibility(View.VISIBLE);
        }
        itemDeviceDetail.setRightText(sfObject.getAddress());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.siv_google_assistant)
    public void onSivGoogleAssistantClicked() {
        // Each handler logs a click event under this fragment's TAG before opening its screen.
        EventTracker.trackEvent("click_status",TAG,"googleAssistantHelp");
        AssetsWebViewActivity.open(getContext(), "Google Assistant", "file:///android_asset/html/google_assistant.html");
    }

    @OnClick(R.id.siv_ringtone)
    public void onSivRingtoneClicked() {
        EventTracker.trackEvent("click_status",TAG,"ringtoneChoose");
        RingtoneChooseActivity.open(getContext(), mDeviceId);
    }
}
