/*
 * Walks three settings paths end to end: the contact form with its device and issue pickers, the
 * FAQ link on the silent mode screen, and the debug page reached by repeated taps on the version
 * row. openSettingsTab, tap, next and text come from SettingsTestSupport. next is given the screen
 * that started an activity and the class expected, and the test carries on with the activity it
 * returns. Both mail cases end in a chooser, so the mail intent is pulled out of its EXTRA_INTENT.
 */
package com.zenmebex.swiftfinder.component.helpcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.DebugActivity;
import com.zenmebex.swiftfinder.component.settings.SettingsTestSupport;
import com.zenmebex.swiftfinder.component.slientmode.SilentModeSettingActivity;
import com.zenmebex.swiftfinder.log.SendLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpCenterTest extends SettingsTestSupport {

    @Test
    public void contactFormMailsTheChosenIssueToSupport() {
        Activity settings = openSettingsTab();
        tap(settings.findViewById(R.id.layoutFeedback));
        ContactUsActivity form = next(settings, ContactUsActivity.class);
        // The pickers are started from the form, so next is given the form, and the picks are
        // expected to show up on the form.
        tap(form.findViewById(R.id.tv_device));
        ChoiceActivity device = next(form, ChoiceActivity.class);
        // Tapping the smart tag row picks it, and the later isFinishing check shows this closes
        // the device picker.
        tap(device.findViewById(R.id.ll_smart_tag));
        tap(form.findViewById(R.id.tv_issue));
        ChoiceActivity issue = next(form, ChoiceActivity.class);
        ListView issues = issue.findViewById(R.id.list_view);
        // Position 2 picks the third issue, and the mail body is later expected to hold
        // app_problem_issue_2, so the list order and that string must stay in step.
        issues.performItemClick(null, 2, 2);
        ((EditText) form.findViewById(R.id.et_reply_mail)).setText("me@example.com");
        ((EditText) form.findViewById(R.id.et_detail)).setText("The tag does not ring");
        tap(form.findViewById(R.id.bar_right_text));

        assertTrue(device.isFinishing() && issue.isFinishing());
        // The form must show the device label exactly as the picker's smart tag row shows it.
        assertEquals(text(device.getWindow().getDecorView(), R.id.tv_smart_tag), text(form.getWindow().getDecorView(), R.id.tv_device));
        Intent mail = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // ACTION_SEND_MULTIPLE is expected here, unlike the single ACTION_SEND of the log mail
        // below.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("feedback@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("The tag does not ring") && body.contains("me@example.com")
                && body.contains(form.getString(R.string.app_problem_issue_2)));
    }

    @Test
    public void helpLinkOfSilentModeOpensItsFaqPage() {
        Activity settings = openSettingsTab();
        tap(settings.findViewById(R.id.rl_silent_mode));
        SilentModeSettingActivity silent = next(settings, SilentModeSettingActivity.class);
        tap(silent.findViewById(R.id.iv_faq5));
        FaqWebViewActivity faq = next(silent, FaqWebViewActivity.class);

        WebView page = faq.findViewById(R.id.web_view);
        // Only the anchor at the end of the loaded URL is checked, so the base page address can
        // change without breaking the test.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("#Smart_Mute"));
        assertEquals(faq.getString(R.string.help_center), text(faq.getWindow().getDecorView(), R.id.bar_title));
    }

    @Test
    public void elevenVersionTapsOpenTheDebugPageWhichMailsALogFile() {
        Activity settings = openSettingsTab();
        // All eleven taps land on the same settings activity, and only after the last one is a
        // started DebugActivity expected.
        for (int i = 0; i < 11; i++) {
            tap(settings.findViewById(R.id.ll_version));
        }
        DebugActivity debug = next(settings, DebugActivity.class);
        tap(debug.findViewById(R.id.send_log));
        SendLogActivity logs = next(debug, SendLogActivity.class);
        ListView files = logs.findViewById(R.id.lv_file_name);
        ((RadioButton) files.getAdapter().getView(0, null, files).findViewById(R.id.rb_file_name)).setChecked(true);
        tap(logs.findViewById(R.id.bar_right_text));

        Intent mail = shadowOf(logs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        Uri log = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attached uri must use the file_authority string as its authority and have a path
        // ending in .xlog.
        assertEquals(logs.getString(R.string.file_authority), log.getAuthority());
        assertTrue(log.getPath(), log.getPath().endsWith(".xlog"));
    }
}
