/*
 * Shows an invite code handed in by the opening screen and lets the user share it by email, SMS or
 * WeChat, or go to a no-phone screen. `open` puts the code and a relationship type into the
 * intent, and `initView` reads the code into `inviteCode`, which all three share handlers read
 * afterwards. Each share handler first logs a click event, then sends the same `family_email_body`
 * text with the code filled into both placeholders. The nav bar's right-hand "done" text closes
 * the screen.
 */
package com.zenmebex.swiftfinder.component.family;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.family.model.NoPhoneActivity;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class GetInviteCodeActivity extends BaseActivity {

    private static final String TAG = "GetInviteCodeActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.tv_share_with_email)
    TextView tvShareWithEmail;
    @BindView(R.id.tv_share_with_message)
    TextView tvShareWithMessage;
    /**
     * Filled in `initView` from the "invite_code" extra; it is null if the opener put no such
     * extra, and the share texts then carry that null.
     */
    private String inviteCode;

    /**
     * The extra keys written here must match the ones `initView` reads, or the screen shows no
     * code.
     */
    public static void open(Context context, int relationshipType, String inviteCode) {
        Intent intent = new Intent(context, GetInviteCodeActivity.class);
        intent.putExtra("relationship_type", relationshipType);
        intent.putExtra("invite_code", inviteCode);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_get_invite_code;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setTitle(getString(R.string.invite_code)).setRightText(
                getString(R.string.done)).setRightClickListener(v -> {
            finish();
        }).build();
    }

    @Override
    protected void initView() {
        inviteCode = getIntent().getStringExtra("invite_code");
        getIntent().getIntExtra("relationship_type", 7);
        tvTitle.setText(R.string.share_this_invite_code_with);
        tvInviteCode.setText(inviteCode);
        // The no-phone link has no Butter Knife binding, so its listener is attached by hand here.
        findViewById(R.id.tv_no_phone).setOnClickListener(v -> NoPhoneActivity.open(this));
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_share_with_email)
    public void shareWithEmail() {
        EventTracker.trackEvent("click_status", "GetInviteCodeActivity",
                "shareCareforInviteCodeViaEmail");
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The type limits which apps the chooser below offers for this send.
        intent.setType("vnd.android.cursor.dir/email");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.family_email_subject));
        intent.putExtra(Intent.EXTRA_TEXT,
                getString(R.string.family_email_body, inviteCode, inviteCode));
        // Wrapping the intent in a chooser makes the user pick among the apps that accept this
        // send.
        startActivity(Intent.createChooser(intent, getString(R.string.send_email_title)));
    }

    @OnClick(R.id.tv_share_with_message)
    public void shareWithMessage() {

        EventTracker.trackEvent("click_status", "GetInviteCodeActivity",
                "shareCareforInviteCodeViaSms");
        try {
            // An "smsto:" URI with no number opens a messaging app with no recipient filled in;
            // the "sms_body" extra pre-fills the message.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            smsIntent.putExtra("sms_body",
                    getString(R.string.family_email_body, inviteCode, inviteCode));
            startActivity(smsIntent);
        } catch (ActivityNotFoundException e) {
            XlogHelper.logError(TAG, "share object with message failed " + e.toString());
        }
    }

    @OnClick(R.id.tv_share_with_wechat)
    public void shareWithWechat() {

        EventTracker.trackEvent("click_status", "GetInviteCodeActivity",
                "shareCareforInviteCodeViaWeChat");
        ShareContent shareContent = new ShareContent();
        shareContent.mText = getString(R.string.family_email_body, inviteCode, inviteCode);
        // Shares text-only content to WeChat through the Umeng share action.
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setShareContent(shareContent).share();
    }
}
