/*
 * Drives the settings screen, from the profile header and alert switches through the help, share
 * and logout rows. onCreate takes the settings store and the link config once. onStart fills the
 * action bar. onCreateView loads the stored alert switches and applies the shop visibility.
 * onResume re-reads the login header, crowd finding and units each time the screen returns. Row
 * taps go either through onClick by view id or to the package-private handlers. Logout chains a
 * server logout and a sync, and the profile is restored if either fails.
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
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.auth.FirebaseAuth;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.AppConfigManager;
import com.zenmebex.base_model.Constants;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.config.SwiftFinderLinksModel;
import com.zenmebex.base_model.database.UserProfile;
import com.zenmebex.base_model.response.SyncResponse;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.SFApplication;
import com.zenmebex.swiftfinder.base.BaseFragment;
import com.zenmebex.swiftfinder.component.DebugActivity;
import com.zenmebex.swiftfinder.component.EditProfileActivity;
import com.zenmebex.swiftfinder.component.WxLoginActivity;
import com.zenmebex.swiftfinder.component.drive.DriveSettingsActivity;
import com.zenmebex.swiftfinder.component.drive.DriveUnitsSettingsActivity;
import com.zenmebex.swiftfinder.component.drive.DrivesRecordsActivity;
import com.zenmebex.swiftfinder.component.helpcenter.ContactUsActivity;
import com.zenmebex.swiftfinder.component.helpcenter.FaqWebViewActivity;
import com.zenmebex.swiftfinder.component.helpcenter.GeneralWebViewActivity;
import com.zenmebex.swiftfinder.component.language.LanguageSettingActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.BrandChooseActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.NotificationSettingsActivity;
import com.zenmebex.swiftfinder.component.phoneringtone.PhoneRingtoneActivity;
import com.zenmebex.swiftfinder.component.slientmode.SilentModeSettingActivity;
import com.zenmebex.swiftfinder.dialog.NoticeDialog;
import com.zenmebex.swiftfinder.manager.SettingsStore;
import com.zenmebex.swiftfinder.manager.place.GeofenceHelper;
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

/**
 * The settings tab of the standard edition: profile header and logout, alert sound and vibration,
 * crowd finding, silent mode, phone ringtone, parking, drives, language and units, help and legal
 * pages, sharing, rating, and the hidden debug page behind the version row. Same header, logout
 * and version taps as SettingsBySafetyAbroadFragment.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "SettingsFragment";
    /** Preference keys of the two alert switches; the alert notifications read them. */
    public static final String ALERT_SOUND = "alert_sound";
    public static final String ALERT_VIBRATE = "alert_vibrate";
    /**
     * Longest gap in milliseconds between two version taps that still counts as one run; a slower
     * tap starts the count again from zero.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;
    /**
     * Quick taps counted after the first one of a run, so reaching this value takes eleven taps in
     * all.
     */
    private static final int SECRET_NUMBER_LIMIT = 10;

    TextView mTextViewVersion;
    SwitchCompat soundSwitch;
    SwitchCompat vibrateSwitch;
    TextView tvSwiftFinder;
    TextView tvLogin;
    CircleImageView ivAvatar;
    LinearLayout llLogout;
    SwitchCompat crowdFindingSwitch;
    SettingItemView itemUnits;
    LinearLayout llDrive;
    TextView tvEmail;
    ImageView ivWechat;
    SettingItemView homeLinkItem;
    TextView tvShop;
    View shopView;
    SettingItemView shopItem;

    private Unbinder unbinder;
    private SettingsStore mSetting;
    /**
     * Source of the home, help, privacy and terms URLs used by the row handlers; it is read once
     * in onCreate.
     */
    private SwiftFinderLinksModel mLinks;
    /**
     * Uptime of the previous tap on the version row, used only by onVersionClick.
     */
    private long mLastClickTime;
    /**
     * Number of quick version taps in the current run; it goes back to 0 after a slow tap or after
     * the debug page opens.
     */
    private int mSecretNumber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are taken before any view exists, because the click handlers read them directly
        // without a null check.
        mSetting = SettingsStore.getInstance(getActivity());
        mLinks = AppConfigManager.getInstance().getSwiftFinderLinks();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast requires the host to be an AppCompatActivity; a host with no support action bar
        // just skips the custom title.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        // setDisplayOptions with a single flag replaces the whole mask, so the default title and
        // home options are turned off and only the custom layout shows.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_layout);
        ((TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title)).setText(R.string.settings);
        // The back icon finishes the whole host activity; it does not just pop this fragment.
        actionBar.getCustomView().findViewById(R.id.iv_back).setOnClickListener(v -> getActivity().finish());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        unbinder = ButterKnife.bind(this, view);
        mTextViewVersion.setText("v" + AppUtil.getVersionName(getActivity()));
        PreferenceHelper preference = PreferenceHelper.getInstance(getContext());
        // Both alert switches default to on when no value has been stored yet. These are the same
        // keys that onClick writes.
        soundSwitch.setChecked(preference.getBoolean(ALERT_SOUND, true));
        vibrateSwitch.setChecked(preference.getBoolean(ALERT_VIBRATE, true));
        // The shop divider, header and row are shown or hidden together, depending on the remote
        // config flag.
        int shop = AppConfigManager.getInstance().isShopEntryOpen() ? View.VISIBLE : View.GONE;
        shopView.setVisibility(shop);
        tvShop.setVisibility(shop);
        shopItem.setVisibility(shop);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showUserInfo();
        // These values are re-read on every resume, so changes made on screens opened from here
        // show up on return.
        crowdFindingSwitch.setChecked(DataModel.getInstance().getUserHelper().getCrowdFindingStatus());
        // Only distance unit 2 shows imperial; any other value shows metric.
        itemUnits.setRightText(getString(DataModel.getInstance().getUserHelper().getDistanceUnit() != 2
                ? R.string.settings_text_metric : R.string.settings_text_imperial));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView once the view is gone.
        unbinder.unbind();
    }

    private void showUserInfo() {
        // The profile is fetched before the login check, but it is read only on the logged-in
        // path.
        UserProfile userInfo = DataModel.getInstance().getUserHelper().getUserInfo();
        if (!AppUtil.isLogin()) {
            showLoggedOut();
            return;
        }
        llLogout.setVisibility(View.VISIBLE);
        // While logged in, the name text is not clickable, so tapping it cannot reach the login
        // case in onClick.
        tvLogin.setClickable(false);
        tvLogin.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
        String alias = userInfo.getAlias();
        String avatar = userInfo.getAvatar();
        if (!TextUtils.isEmpty(alias) && !TextUtils.isEmpty(avatar)) {
            tvLogin.setText(alias);
            Glide.with(this).load(avatar).error(R.drawable.ic_settings_login).into(ivAvatar);
        } else {
            String icon = userInfo.getUserIconUrl();
            tvLogin.setText(userInfo.getUserName());
            Glide.with(this).load(TextUtils.isEmpty(icon) ? R.drawable.ic_settings_login : icon.replace("http:", "https:"))
                    .error(R.drawable.ic_settings_login).into(ivAvatar);
        }
        // 1 = WeChat, 2 = e-mail, 3 = Facebook (written at sign-in).
        int loginOrigin = PreferenceHelper.getInstance(getContext()).getInt("login_origin", -1);
        ivWechat.setVisibility(loginOrigin == 1 ? View.VISIBLE : View.GONE);
        // Origins 2 and 3 show the stored e-mail with a matching icon. Any other origin, including
        // the -1 default, hides the e-mail line.
        if (loginOrigin == 2 || loginOrigin == 3) {
            Drawable image = ContextCompat.getDrawable(getContext(), loginOrigin == 2 ? R.drawable.ic_email_grey : R.drawable.ic_facebook_grey);
            tvEmail.setVisibility(View.VISIBLE);
            tvEmail.setText(userInfo.getUserExtendedAttributesModel().getUserEmail());
            tvEmail.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
        } else {
            tvEmail.setVisibility(View.GONE);
        }
    }

    private void showLoggedOut() {
        // Resets every header view that showUserInfo may have changed, so a logged-out header
        // carries nothing from the last account.
        ivAvatar.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_settings_login));
        tvLogin.setText(R.string.login);
        tvLogin.setClickable(true);
        tvLogin.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color6));
        llLogout.setVisibility(View.GONE);
        tvEmail.setVisibility(View.GONE);
        ivWechat.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Dispatches row taps by view id. Ids that are not listed fall to default and do nothing.
        switch (view.getId()) {
            case R.id.sound_switch:
                EventTracker.trackEvent("settings", TAG, "sound", soundSwitch.isChecked());
                // A SwitchCompat toggles before its click listener runs, so isChecked here is
                // already the new state, and that is what gets tracked and stored.
                PreferenceHelper.getInstance(getContext()).putBoolean2(ALERT_SOUND, soundSwitch.isChecked());
                break;
            case R.id.vibrate_switch:
                EventTracker.trackEvent("settings", TAG, "vibrate", vibrateSwitch.isChecked());
                PreferenceHelper.getInstance(getContext()).putBoolean2(ALERT_VIBRATE, vibrateSwitch.isChecked());
                break;
            case R.id.tv_login:
                EventTracker.trackEvent("account", TAG, "login");
                // Login needs a network connection; when offline, a toast is shown and the login
                // screen is not opened.
                if (NetworkUtil.isNetworkConnected(getContext())) {
                    WxLoginActivity.open(getActivity());
                } else {
                    showToast(getString(R.string.no_network_connected));
                }
                break;
            case R.id.ll_logout:
                EventTracker.trackEvent("account", "logout");
                logout();
                break;
            case R.id.layoutSwiftFinderNet:
                openLink(mLinks.getHomeLink());
                break;
            case R.id.layoutInstructions:
                EventTracker.trackEvent("settings", TAG, "instructions");
                // The help link is chosen by whether the localized notification_language string
                // equals "cn", so it follows the app's resource locale.
                boolean chinese = "cn".equals(getString(R.string.notification_language));
                FaqWebViewActivity.open(getActivity(), getString(R.string.help_center),
                        chinese ? mLinks.getInstructionsLinkCN() : mLinks.getInstructionsLink());
                break;
            case R.id.layoutPrivacyPolicy:
                EventTracker.trackEvent("settings", TAG, "privacyPolicy");
                openLink(mLinks.getPrivacyPolicyLink());
                break;
            case R.id.layoutShareOnFB:
                EventTracker.trackEvent("settings", TAG, "shareOnFacebook");
                openLink("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(mLinks.getHomeLink()));
                break;
            case R.id.layoutShareOnTW:
                EventTracker.trackEvent("settings", TAG, "shareOnTwitter");
                // The app name and home link are each URL-encoded, so spaces or ampersands in them
                // cannot break the query string.
                openLink("https://twitter.com/intent/tweet?text=" + Uri.encode(AppUtil.getAppName())
                        + "&url=" + Uri.encode(mLinks.getHomeLink()));
                break;
            case R.id.layoutRateUs:
                EventTracker.trackEvent("settings", TAG, "rateUs");
                new RateUsHelper(getContext()).show(getActivity());
                break;
            case R.id.layoutFeedback:
                EventTracker.trackEvent("settings", TAG, "feedback");
                ContactUsActivity.open(getActivity());
                break;
            case R.id.layoutResetAllInstructions:
                EventTracker.trackEvent("settings", TAG, "resetAllInstructions");
                // Instructions are turned back on and tips off, and then a confirmation dialog
                // reports the reset.
                mSetting.setShowInstructions(true);
                mSetting.setShowTips(false);
                new NoticeDialog(getActivity(), R.string.reset_instruction_confirm, R.string.okay).show();
                break;
            case R.id.ll_version:
                onVersionClick();
                break;
            case R.id.layoutParkingSettings:
                startActivity(new Intent(getActivity(), ParkingSettingsActivity.class));
                break;
            case R.id.rl_silent_mode:
                EventTracker.trackEvent("settings", TAG, "silentMode");
                SilentModeSettingActivity.open(getActivity());
                break;
            case R.id.layoutLanguageSetting:
                EventTracker.trackEvent("settings", TAG, "languageSetting");
                startActivity(new Intent(getActivity(), LanguageSettingActivity.class));
                break;
            default:
                break;
        }
    }

    /** Eleven taps, each within a second of the last, flush the log and open the debug page. */
    private void onVersionClick() {
        long now = SystemClock.uptimeMillis();
        // The first tap always resets to 0, because uptime is far past a second when
        // mLastClickTime is still 0. Example: taps at t, t+400 and t+900 give counts 0, 1 and 2,
        // and a tap at t+2000 resets to 0.
        mSecretNumber = now - mLastClickTime < MIN_CLICK_INTERVAL ? mSecretNumber + 1 : 0;
        mLastClickTime = now;
        if (mSecretNumber == SECRET_NUMBER_LIMIT) {
            // The count is reset before leaving, so the next run starts fresh. The log is flushed
            // first, then the debug page opens.
            mSecretNumber = 0;
            XlogHelper.flush(true);
            startActivity(new Intent(getActivity(), DebugActivity.class));
        }
    }

    private void openLink(String url) {
        // A null or empty URL is ignored, so an unconfigured link makes its row do nothing.
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    void onCrowdFindingSwitchClick() {
        EventTracker.trackEvent("settings", TAG, "crowdFinding", crowdFindingSwitch.isChecked());
        // The choice is stored locally first and then sent by updateSettings; the switch state is
        // already the toggled value.
        DataModel.getInstance().getUserHelper().setCrowdFindingEnabled(crowdFindingSwitch.isChecked());
        UpdateAndSyncApiUtil.getInstance().updateSettings();
    }

    void onDriveUnitsClick() {
        startActivity(new Intent(getActivity(), DriveUnitsSettingsActivity.class));
    }

    void onShopClick() {
        EventTracker.trackEvent("settings", TAG, "shop");
        GeneralWebViewActivity.open(getActivity(), getString(R.string.shop), Constants.getShopUrl("settings"));
    }

    void onCustomPhoneRingtoneClick() {
        startActivity(new Intent(getActivity(), PhoneRingtoneActivity.class));
    }

    void onBatteryClick() {
        EventTracker.trackEvent("settings", TAG, "battery");
        BrandChooseActivity.open(getActivity());
    }

    void onBindAlexaClick() {
        EventTracker.trackEvent("settings", TAG, "alexa");
        AssetsWebViewActivity.open(getActivity(), "Alexa", "file:///android_asset/html/alexa.html");
    }

    void onNotificationClick() {
        NotificationSettingsActivity.open(getActivity());
    }

    void onTermsOfServiceClick() {
        EventTracker.trackEvent("settings", TAG, "termsOfService");
        openLink(mLinks.getTermsOfServiceLink());
    }

    void onDriveRecordClick() {
        startActivity(new Intent(getActivity(), DrivesRecordsActivity.class));
    }

    void onDriveSettingClick() {
        startActivity(new Intent(getActivity(), DriveSettingsActivity.class));
    }

    void onAvatarClick() {
        if (!AppUtil.isLogin()) {
            // When logged out, an avatar tap reuses the login case in onClick, including its
            // tracking event and network check.
            onClick(tvLogin);
        } else {
            EditProfileActivity.open(getContext());
        }
    }

    /**
     * Server logout, then a sync with the logged-out account; the profile is cleared only when
     * both succeed, and the login screen replaces the whole task.
     */
    private void logout() {
        // Firebase sign-out is skipped only when Play services are missing; any other availability
        // result still signs out.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext()) != ConnectionResult.SERVICE_MISSING) {
            FirebaseAuth.getInstance().signOut();
        }
        // WeChat authorisation is dropped without waiting for its answer.
        UMShareAPI.get(getContext()).deleteOauth(mActivity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
            }
        });
        // The progress dialog is dismissed either on actionLogout's success path or in
        // logoutFailed.
        showProgressDialog();
        // The request is built inside flatMap, so the call is made when the chain is subscribed
        // and runs on the schedulers from applySchedulers.
        rx.Observable.just("")
                .flatMap(s -> HttpHelper.getApiService().logout(ReqParamUtil.getLogoutParam2()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.success()) {
                        actionLogout();
                    } else {
                        // Status code -6 also clears every geofence, but it is still reported as a
                        // failed logout.
                        if (response.getStatusCode() == -6) {
                            GeofenceHelper.getInstance().removeAllGeofences();
                        }
                        logoutFailed("logout failed " + response.getErrorMsg());
                    }
                }, throwable -> logoutFailed(throwable.toString()));
    }

    private void actionLogout() {
        // Token, name and icon are copied and then blanked and saved before the sync is
        // subscribed. Either failure branch writes the copies back, so a failed sync leaves the
        // user logged in as before.
        UserProfile userInfo = DataModel.getInstance().getUserHelper().getUserInfo();
        String token = userInfo.getUserAuthToken();
        String name = userInfo.getUserName();
        String icon = userInfo.getUserIconUrl();
        setProfile(userInfo, "", "", "");
        rx.Observable.just("")
                .flatMap(s -> HttpHelper.getApiService().syncObject(ReqParamUtil.getLogoutParam()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe((SyncResponse response) -> {
                    if (!response.success()) {
                        setProfile(userInfo, token, name, icon);
                        logoutFailed("logout sync failed " + response.getErrorMsg());
                        return;
                    }
                    // On success, geofences are removed and the dialog is dismissed, then external
                    // logout and the response's follow-up run. Last, the login screen is started
                    // from the application context; NEW_TASK is required for that context, and
                    // CLEAR_TASK drops every activity below it.
                    GeofenceHelper.getInstance().removeAllGeofences();
                    dismissProgressDialog();
                    DataModel.getInstance().getExternalUtils().logOut();
                    response.doNext();
                    SFApplication.getAppContext().startActivity(new Intent(SFApplication.getAppContext(), WxLoginActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }, throwable -> {
                    setProfile(userInfo, token, name, icon);
                    logoutFailed(throwable.toString());
                });
    }

    /**
     * Overwrites only the auth token, user name and icon URL, then saves the profile through the
     * user helper.
     */
    private static void setProfile(UserProfile userInfo, String token, String name, String icon) {
        userInfo.setUserAuthToken(token);
        userInfo.setUserName(name);
        userInfo.setUserIconUrl(icon);
        DataModel.getInstance().getUserHelper().save(userInfo);
    }

    private void logoutFailed(String reason) {
        XlogHelper.logError(TAG, reason);
        dismissProgressDialog();
        // The result can arrive after the fragment is detached; the null check skips the toast
        // then, but the log and dialog dismissal still run.
        if (getContext() != null) {
            Toast.makeText(getContext(), R.string.logout_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
