/*
 * Lets the owner of one tracked object share it. A tap asks the server for a verification code for
 * that object. Once the code arrives it is shown, can be copied, and can be sent inside a message
 * by email or SMS. The device id arrives as an intent extra, initTitle loads the matching profile,
 * and the title, description and message text all read that profile. Both share items stay
 * unclickable until a code request succeeds, because the message embeds the displayed code.
 */
package com.zenmebex.swiftfinder.component.share;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.RxSchedulers;
import com.zenmebex.swiftfinder.view.ShareItemView;

import java.util.ArrayList;
import java.util.List;

public class TagShareActivity extends BaseTutorialsActivity {
    private static final String TAG                = "TagShareActivity";
    /**
     * Action codes for the create request; this screen only ever sends ACTION_SHARE.
     */
    private static final int    ACTION_SHARE       = 1;
    private static final int    ACTION_TRANSFER    = 2;
    private static final int    ACTION_ADD_OWNER   = 3;
    @BindView(R.id.tv_get_v_code)
    TextView        tvGetVCode;
    @BindView(R.id.pb_get_v_code)
    ProgressBar     pbGetVCode;
    @BindView(R.id.item_share_with_email)
    ShareItemView   itemShareWithEmail;
    @BindView(R.id.item_share_with_contact)
    ShareItemView   itemShareWithContact;
    @BindView(R.id.tv_copy_v_code)
    TextView        tvCopyVCode;
    @BindView(R.id.ll_copy_v_code)
    LinearLayout    llCopyVCode;
    @BindView(R.id.tv_v_code)
    TextView        tvVCode;
    @BindView(R.id.ll_share)
    LinearLayout    llShare;
    @BindView(R.id.tv_share_desc)
    TextView        tvShareDesc;
    /**
     * Loaded in initTitle and read by initView, the email handler and getShareContent, so
     * initTitle has to run before any of them.
     */
    private SFObjectProfile mProfile;
    private String          mDeviceId;

    /**
     * Starts the screen for one object; the id travels under the "device_id" key that initTitle
     * reads back.
     */
    public static void open(Context context, String deviceId) {
        Intent i = new Intent(context, TagShareActivity.class);
        i.putExtra("device_id", deviceId);
        context.startActivity(i);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_share_tag;
    }

    @Override
    protected void initTitle() {
        mDeviceId = getIntent().getStringExtra("device_id");
        mProfile = DataModel.getInstance().getSfObjectHelper().getSFObjectById(mDeviceId);
        new DefaultNavBar.Builder(this).setTitle(getString(R.string.share_this_tag, mProfile.getObjectName()))
                                       .setLeftHtml("&#xe911;")
                                       .setLeftClickListener(v -> {
                                           finish();
                                       })
                                       .build();
    }

    @Override
    protected void initView() {
        // Sharing is blocked until a code exists, so no message goes out with an empty code.
        itemShareWithEmail.setClickable(false);
        itemShareWithContact.setClickable(false);
        Spanned t = Html.fromHtml(getString(R.string.share_object_desc, mProfile.getObjectName()));
        tvShareDesc.setText(t);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_get_v_code)
    public void onGetVCodeClick() {
        EventTracker.trackEvent("click_status", TAG, "getCode");
        // The button is swapped for a spinner while the request runs. On success neither comes
        // back, so a code is fetched at most once per visit unless a request fails.
        tvGetVCode.setVisibility(View.GONE);
        pbGetVCode.setVisibility(View.VISIBLE);
        // The request takes a list of ids; here the list holds only this object.
        List<String> deviceListIds = new ArrayList<>(1);
        deviceListIds.add(mDeviceId);
        int action;
        action = ACTION_SHARE;
        addSubscription(HttpHelper.getApiService().crossCreate(ReqParamUtil.getCrossCreateParam(deviceListIds, action))
                                  .compose(RxSchedulers.applySchedulers()).subscribe(r -> {
                    // Success reveals the code row and makes both share items clickable, at the
                    // item level and at the view level.
                    if (r.success()) {
                        llCopyVCode.setVisibility(View.VISIBLE);
                        pbGetVCode.setVisibility(View.GONE);
                        itemShareWithEmail.setItemClickable(true);
                        itemShareWithContact.setItemClickable(true);
                        itemShareWithEmail.setClickable(true);
                        itemShareWithContact.setClickable(true);
                        tvVCode.setText(r.getVerificationCode());
                    } else {
                        // A failed reply restores the request button so the user can try again.
                        tvGetVCode.setVisibility(View.VISIBLE);
                        pbGetVCode.setVisibility(View.GONE);
                        itemShareWithEmail.setItemClickable(false);
                        itemShareWithContact.setItemClickable(false);
                    }
                }, throwable -> {
                    // A network or parsing error is treated like a failed reply: the button
                    // returns and the spinner hides.
                    tvGetVCode.setVisibility(View.VISIBLE);
                    pbGetVCode.setVisibility(View.GONE);
                    itemShareWithEmail.setItemClickable(false);
                    itemShareWithContact.setItemClickable(false);
                }));
    }

    @OnClick(R.id.item_share_with_email)
    public void onEmailShareItemClick() {
        EventTracker.trackEvent("click_status", TAG, "email");
        // The chooser lets the user pick a mail app; both subject and body carry the object name.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("vnd.android.cursor.dir/email");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_title, mProfile.getObjectName()));
        intent.putExtra(Intent.EXTRA_TEXT, getShareContent());
        startActivity(Intent.createChooser(intent, getString(R.string.send_email_title)));
    }

    @OnClick(R.id.item_share_with_contact)
    public void onContactShareItemClick() {
        EventTracker.trackEvent("click_status", TAG, "message");
        try {
            // The empty smsto: address opens a messaging app with no recipient, leaving the user
            // to choose one.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", getShareContent());
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // If no app handles the SMS intent, the tap is only logged.
            XlogHelper.logError(TAG, "share object with message failed " + ex.toString());
        }
    }

    @OnClick(R.id.tv_copy_v_code)
    public void onCopyCodeClick() {
        EventTracker.trackEvent("click_status", TAG, "copy");
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever tvVCode shows at the moment of the tap.
        ClipData data = ClipData.newPlainText("verification_code", tvVCode.getText().toString());
        clipboardManager.setPrimaryClip(data);
        showToast(getString(R.string.v_copied));
    }

    private String getShareContent() {
        // The google_accessibility preference, false by default, picks the base host and also sets
        // the isPlay flag inversely: true gives "0", false gives "1".
        boolean isGoogle = PreferenceHelper.getInstance(this).getBoolean("google_accessibility", false);
        String isApp = AppUtil.isAlternateFlavor() ? "1" : "0";
        String isPlay = isGoogle ? "0" : "1";
        // Example: with the preference off, the default flavor and code 123456, shareUrl ends in
        // ?p=12345610, that is the code, then isPlay 1, then isApp 0.
        String baseUrl = isGoogle ? "https://share-global.example/api_be/release/v2/v201/"
                : "https://share-cn.example/api_be/release/v2/v201/";
        // Drop the trailing slash, then append the code followed by both flags
        String shareUrl = baseUrl.substring(0, baseUrl.length() - 1) + "?p=" + tvVCode.getText().toString()
                + isPlay + isApp;
        String verificationCodeString = tvVCode.getText().toString();

        // The store links depend on the build flavor; in the alternate flavor the third Android
        // link is an empty string.
        String iOSDesc = AppUtil.isAlternateFlavor() ? "https://itunes.apple.com/app/idYOUR_APP_ID" :
                "http://AppStore.com/ExampleApp";
        String androidStore = AppUtil.isAlternateFlavor()
                ? "https://play.google.com/store/apps/details?id=com.example.app.alt" :
                "https://play.google.com/store/apps/details?id=com.example.app";
        String androidQQ = AppUtil.isAlternateFlavor() ? "" :
                "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app";
        // The format string receives six values in this order: object name, share link, code, iOS
        // link, Play link and the third Android link.
        String s = getString(R.string.share_content, mProfile.getObjectName(), shareUrl, verificationCodeString,
                iOSDesc, androidStore, androidQQ);
        return s;
    }
}
