/*
 * Shows the account and settings screen: a header with the signed-in user's name, avatar and login
 * origin, plus rows that open links or other screens, reset the instruction prompts, log out, or
 * open a hidden debug screen after rapid taps on the version row. The lifecycle sets the order:
 * onCreate loads the settings store and link config, onCreateView binds the views, onResume
 * refreshes the header and units text, and onDestroyView unbinds so the bound fields become null.
 * Logout runs in two network steps: logout() calls the logout API, and only on success does
 * actionLogout() blank and save the profile, sync, and restore the saved values if the sync fails.
 */
package com.zenmebex.swiftfinder.component.settings;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.auth.FirebaseAuth;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.AppConfigManager;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.config.SwiftFinderLinksModel;
import com.zenmebex.base_model.database.UserProfile;
import com.zenmebex.base_model.response.SyncResponse;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.SFApplication;
import com.zenmebex.swiftfinder.base.BaseFragment;
import com.zenmebex.swiftfinder.manager.SettingsStore;
import com.zenmebex.swiftfinder.component.DebugActivity;
import com.zenmebex.swiftfinder.component.EditProfileActivity;
import com.zenmebex.swiftfinder.component.WxLoginActivity;
import com.zenmebex.swiftfinder.component.drive.DriveUnitsSettingsActivity;
import com.zenmebex.swiftfinder.component.language.LanguageSettingActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.BrandChooseActivity;
import com.zenmebex.swiftfinder.manager.place.GeofenceHelper;
import com.zenmebex.swiftfinder.dialog.NoticeDialog;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.NetworkUtil;
import com.zenmebex.swiftfinder.util.RateUsHelper;
import com.zenmebex.swiftfinder.util.RxSchedulers;
import com.zenmebex.swiftfinder.view.SettingItemView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

public class SettingsBySafetyAbroadFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used as the log tag and as the label in most of the tracked events below.
     */
    private static final String TAG = "SettingsFragment";

    /**
     * The bound views are null after onDestroyView unbinds them, so code that runs later, such as
     * clearUserInfo after a network reply, must check before touching them.
     */
    @BindView(R.id.textViewVersion)
    TextView mTextViewVersion;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.ll_logout)
    LinearLayout llLogout;
    @BindView(R.id.drive_units)
    SettingItemView itemUnits;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;

    private Unbinder unbinder;

    /**
     * Receives the instruction and tip flags written by the reset row.
     */
    private SettingsStore mSetting;
    //for easy debug
    private long mLastClickTime;
    /**
     * Taps on the version row less than 1000 ms apart count toward the hidden sequence.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;
    /**
     * Counts consecutive quick taps; a slow tap or a successful debug-screen launch resets it to
     * 0.
     */
    private int mSecretNumber = 0;
    /**
     * Compared by equality with mSecretNumber, so the debug screen opens on exactly the tenth
     * quick tap.
     */
    private static final long SECRET_NUMBER_LIMIT = 10;
    /**
     * Supplies the privacy policy and terms of service URLs; it is read once here, so later config
     * changes are not seen by this instance.
     */
    private SwiftFinderLinksModel mConfigLinkPrompt;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the hosting activity, which is attached by the time onCreate runs.
        mSetting = SettingsStore.getInstance(getActivity());
        mConfigLinkPrompt = AppConfigManager.getInstance().getSwiftFinderLinks();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The host must be an AppCompatActivity with a support action bar, because neither the
        // cast nor the bar is checked before use.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Passing only DISPLAY_SHOW_CUSTOM turns off the other display options, so only the custom
        // title layout is shown.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_layout);
        ((TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title))
                .setText(R.string.me);

        ImageView ivBack = ButterKnife.findById(actionBar.getCustomView(), R.id.iv_back);
        // Guards against a click arriving after the fragment has detached, when getActivity()
        // returns null.
        ivBack.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_safetyabroad, container, false);
        // Kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);
        // Example: a version name of 1.2 is shown as v1.2.
        mTextViewVersion.setText("v" + AppUtil.getVersionName(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes made on screens opened from here show up on return.
        showUserInfo();
        // A unit value of 2 shows the imperial label; any other value, including an unset one,
        // shows metric.
        itemUnits.setRightText(DataModel.getInstance().getUserHelper()
                .getDistanceUnit() != 2 ? getString(R.string.settings_text_metric) : getString(R.string.settings_text_imperial));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Fills the header from the stored profile and the saved login origin; nothing is cleared
     * here, so reset views to the logged-out look through clearUserInfo.
     */
    private void showUserInfo() {
        UserProfile userInfo = DataModel.getInstance().getUserHelper().getUserInfo();
        String userName = userInfo.getUserName();
        String userIconUrl = userInfo.getUserIconUrl();
        String userEmail = userInfo.getUserExtendedAttributesModel().getUserEmail();
        String alias = userInfo.getAlias();
        String avatar = userInfo.getAvatar();
        // The header is filled only when AppUtil.isLogin() is true. Otherwise the tvLogin and
        // llLogout views keep their layout state.
        if (AppUtil.isLogin()) {
            llLogout.setVisibility(View.VISIBLE);
            tvLogin.setClickable(false);
            tvLogin.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
            if (!TextUtils.isEmpty(alias) && !TextUtils.isEmpty(avatar)) {
                tvLogin.setText(alias);
                Glide.with(getActivity()).load(avatar).error(R.drawable.ic_settings_login).into(ivAvatar);
            } else {
                tvLogin.setText(userName);
                Glide.with(getActivity()).load(TextUtils.isEmpty(userIconUrl) ? R.drawable.ic_settings_login
                        : userIconUrl.replace("http:", "https:")).error(R.drawable.ic_settings_login)
                        .into(ivAvatar);
            }
        }
        // A value of -1, meaning nothing stored, leaves the email and WeChat views as they are. A
        // value of 2 shows the email with a mail icon, 1 hides the email and shows the WeChat
        // icon, and any other value shows the same email with a Facebook icon.
        int loginOrigin = PreferenceHelper.getInstance(getContext()).getInt("login_origin", -1);
        if (loginOrigin != -1) {
            if (loginOrigin == 2) {
                Drawable image = ContextCompat.getDrawable(getContext(), R.drawable.ic_email_grey);
                tvEmail.setVisibility(View.VISIBLE);
                tvEmail.setText(userEmail);
                tvEmail.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
            } else if (loginOrigin == 1) {
                tvEmail.setVisibility(View.GONE);
                ivWechat.setVisibility(View.VISIBLE);
            } else {
                Drawable image = ContextCompat.getDrawable(getContext(), R.drawable.ic_facebook_grey);
                tvEmail.setVisibility(View.VISIBLE);
                tvEmail.setText(userEmail);
                tvEmail.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
            }
        }
    }


    @OnClick({R.id.layoutRateUs, R.id.layoutResetAllInstructions, R.id.layoutPrivacyPolicy, R.id.ll_version
            , R.id.ll_logout, R.id.layoutLanguageSetting, R.id.tv_login})
    @Override
    public void onClick(View view) {
        // Receives clicks from every view listed in the annotation above.
        switch (view.getId()) {
            case R.id.layoutRateUs:
                EventTracker.trackEvent("settings", TAG, "rateUs");
                new RateUsHelper(getContext()).show(getActivity());
                break;

            case R.id.layoutResetAllInstructions:
                EventTracker.trackEvent("settings", TAG, "resetAllInstructions");
                // Turns the instruction prompts back on and tips off, then confirms with a notice
                // dialog.
                mSetting.setShowInstructions(true);
                mSetting.setShowTips(false);
                new NoticeDialog(getActivity(), R.string.reset_instruction_confirm, R.string.okay).show();
                break;
            case R.id.layoutPrivacyPolicy:
                EventTracker.trackEvent("settings", TAG, "privacyPolicy");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mConfigLinkPrompt.getPrivacyPolicyLink())));
                break;
            case R.id.ll_version:
                EventTracker.trackEvent("settings", TAG, "version");
                // Uptime is used because it cannot jump when the wall clock is changed.
                long currentClickTime = SystemClock.uptimeMillis();
                long elapsedTime = currentClickTime - mLastClickTime;
                mLastClickTime = currentClickTime;

                // IF SAME ACTION
                if (elapsedTime < MIN_CLICK_INTERVAL) {
                    mSecretNumber++;
                } else {
                    mSecretNumber = 0;
                    break;
                }

                // "SECRET ACTION" trigger, OPEN DEBUG PAGE
                if (SECRET_NUMBER_LIMIT == mSecretNumber) {
                    try {
                        // Logs are flushed before the debug screen starts.
                        XlogHelper.flush(true);
                        getActivity().startActivity(new Intent(getActivity(), DebugActivity.class));
                        mSecretNumber = 0;
                    } catch (Exception e) {
                        XlogHelper.logError(TAG, e.toString());
                    }
                }
                break;

            case R.id.layoutLanguageSetting:
                EventTracker.trackEvent("settings", TAG, "languageSetting");
                startActivity(new Intent(getActivity(), LanguageSettingActivity.class));
                break;

            case R.id.ll_logout:
                EventTracker.trackEvent("account", "logout");
                // Firebase sign-out is skipped only when Play services are missing entirely; other
                // statuses, such as an update being required, still sign out.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) != ConnectionResult.SERVICE_MISSING) {
                    FirebaseAuth.getInstance().signOut();
                }
                // The WeChat authorization is deleted with empty callbacks, so its outcome does
                // not affect the logout started right after it.
                UMShareAPI.get(getContext()).deleteOauth(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });
                logout();
                break;
            case R.id.tv_login:
                EventTracker.trackEvent("account", TAG, "login");
                // Login is offered only with a network connection; otherwise only a toast appears.
                if (NetworkUtil.isNetworkConnected(getContext())) {
                    WxLoginActivity.open(getActivity());
                } else {
                    showToast(getString(R.string.no_network_connected));
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.battery_item})
    public void onBatteryClick() {
        EventTracker.trackEvent("settings", TAG, "battery");
        // Opens the brand chooser for the battery settings row.
        BrandChooseActivity.open(getActivity());
    }

    @OnClick({R.id.item_terms_of_service})
    public void onTermsOfServiceClick() {
        EventTracker.trackEvent("settings", TAG, "termsOfService");
        // Opens the configured terms URL in whatever app handles ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mConfigLinkPrompt.getTermsOfServiceLink())));
    }

    @OnClick({R.id.drive_units})
    public void onDriveUnitsClick() {
        EventTracker.trackEvent("settings", TAG, "units");
        startActivity(new Intent(getActivity(), DriveUnitsSettingsActivity.class));
    }

    @OnClick({R.id.rl_avatar})
    public void onAvatarClick() {
        // Opens profile editing whether or not the user is logged in.
        EditProfileActivity.open(getContext());
    }

    /**
     * Blanks the in-memory profile without saving it, because actionLogout has already saved the
     * blanked profile. It then runs the external logout and, if the views still exist, puts the
     * header back in its logged-out state.
     */
    private void clearUserInfo() {
        UserProfile userInfo = DataModel.getInstance().getUserHelper().getUserInfo();
        userInfo.setUserAuthToken("");
        userInfo.setUserName("");
        userInfo.setUserIconUrl("");
        DataModel.getInstance().getExternalUtils().logOut();
        // A null view means onDestroyView has already run, so only the UI reset is skipped.
        if (ivAvatar == null) {
            return;
        }
        ivAvatar.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_settings_login));
        tvLogin.setText(R.string.login);
        tvLogin.setClickable(true);
        tvLogin.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color6));
        llLogout.setVisibility(View.GONE);
    }

    private void logout() {
        // The dialog stays open on success because actionLogout dismisses it after its own
        // request.
        showProgressDialog();
        // The API call sits inside flatMap, so it is made only on subscription, on the schedulers
        // from applySchedulers.
        rx.Observable.just("")
                .flatMap(s -> HttpHelper.getApiService().logout(ReqParamUtil.getLogoutParam2()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.success()) {
                        actionLogout();
                    } else {
                        // Status -6 still removes all geofences, even though the logout counts as
                        // failed.
                        if (response.getStatusCode() == -6) {
                            GeofenceHelper.getInstance().removeAllGeofences();
                        }
                        XlogHelper.logError(TAG, "logout failed " + response.getErrorMsg());
                        // The application context is used so the toast works even if the fragment
                        // has detached.
                        Toast.makeText(SFApplication.getAppContext(), R.string.logout_failed, Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                    }
                }, throwable -> {
                    XlogHelper.logException(TAG, throwable);
                    dismissProgressDialog();
                    Toast.makeText(SFApplication.getAppContext(), R.string.logout_failed, Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Backs up the token, name and icon URL, blanks and saves them, then sends the logout sync; a
     * failed response or an error restores and saves the backups, so the user stays logged in
     * locally.
     */
    private void actionLogout() {
        UserProfile userInfo = DataModel.getInstance().getUserHelper().getUserInfo();
        String backupAuthToken = userInfo.getUserAuthToken();
        String backupUserName = userInfo.getUserName();
        String backupUserIconUrl = userInfo.getUserIconUrl();
        userInfo.setUserAuthToken("");
        userInfo.setUserName("");
        userInfo.setUserIconUrl("");
        // Saved before the sync request is sent; both failure paths below undo this save.
        DataModel.getInstance().getUserHelper().save(userInfo);
        rx.Observable.just("")
                .flatMap(s -> HttpHelper.getApiService().syncObject(ReqParamUtil.getLogoutParam()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe((SyncResponse response) -> {
                    if (!response.success()) {
                        userInfo.setUserAuthToken(backupAuthToken);
                        userInfo.setUserName(backupUserName);
                        userInfo.setUserIconUrl(backupUserIconUrl);
                        DataModel.getInstance().getUserHelper().save(userInfo);
                        dismissProgressDialog();
                        Toast.makeText(SFApplication.getAppContext(), R.string.logout_failed, Toast.LENGTH_SHORT).show();
                        XlogHelper.logError(TAG, "logout failed " + response.getErrorMsg());
                    } else {
                        // On success, geofences are removed and the header is cleared before the
                        // login screen starts.
                        GeofenceHelper.getInstance().removeAllGeofences();
                        dismissProgressDialog();
                        clearUserInfo();
                        response.doNext();
                        // FLAG_ACTIVITY_NEW_TASK is required when starting from the application
                        // context, and CLEAR_TASK removes the existing activities, so Back cannot
                        // return to the logged-in settings.
                        SFApplication.getAppContext().startActivity(new Intent(SFApplication.getAppContext(), WxLoginActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                }, (Throwable throwable) -> {
                    XlogHelper.logException(TAG, throwable);
                    userInfo.setUserAuthToken(backupAuthToken);
                    userInfo.setUserName(backupUserName);
                    userInfo.setUserIconUrl(backupUserIconUrl);
                    DataModel.getInstance().getUserHelper().save(userInfo);
                    dismissProgressDialog();
                    Toast.makeText(SFApplication.getAppContext(), R.string.logout_failed, Toast.LENGTH_SHORT).show();
                });
    }
}
