/*
 * Exercises the settings tab with a fresh signed-in account per test. Toggling crowd finding must
 * store the value locally and on the test server. Turning sound off must leave alert notifications
 * on a channel with no sound that still vibrates. The rate-us dialog's like option must start a
 * view intent naming the app package, and logout must clear the token and name and start
 * WxLoginActivity.
 */
package com.zenmebex.swiftfinder.component.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.database.UserProfile;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.WxLoginActivity;
import com.zenmebex.swiftfinder.util.NotificationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest extends SettingsTestSupport {

    @Test
    public void crowdFindingSwitchIsStoredAndSentToTheServer() throws Exception {
        Activity settings = openSettingsTab();
        SwitchCompat crowdFinding = settings.findViewById(R.id.crowd_finding_switch);
        // The expected value is the opposite of the current one, so the test holds whichever way
        // the switch starts.
        boolean wanted = !crowdFinding.isChecked();
        tap(crowdFinding);

        assertEquals(wanted, DataModel.getInstance().getUserHelper().getCrowdFindingStatus());
        // serverSettings syncs with this test's token, so this value comes back from the server
        // and proves the tap uploaded it.
        assertEquals(wanted, serverSettings().get("crowdFindingEnabled").getAsBoolean());
    }

    @Test
    public void soundSwitchOffSilencesAlertNotifications() {
        Activity settings = openSettingsTab();
        tap(settings.findViewById(R.id.sound_switch));
        // Id 5 is only the key under which the shadow manager then finds the posted notification.
        NotificationUtil.getInstance(settings).showNotification(5, "Keys", "Left behind", "tag-1");

        NotificationManager manager = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification alert = shadowOf(manager).getNotification(5);
        // Sound and vibration are checked on the channel the alert was posted to, where
        // notification channels keep them.
        NotificationChannel channel = manager.getNotificationChannel(alert.getChannelId());
        assertNull(channel.getSound());
        assertTrue(channel.shouldVibrate());
    }

    @Test
    public void rateUsLikedOpensTheStorePage() {
        Activity settings = openSettingsTab();
        tap(settings.findViewById(R.id.layoutRateUs));
        // The latest dialog is the one the rate-us tap opened; its like option starts the store
        // activity read below.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.optionLikeIt));

        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data string is the failure message, so a wrong link shows in the output.
        assertTrue(store.getDataString(), store.getDataString().contains(settings.getPackageName()));
    }

    @Test
    public void logoutForgetsTheAccountAndOpensSignIn() {
        UserProfile user = DataModel.getInstance().getUserHelper().getUserInfo();
        user.setUserName("Ann");
        // The name is saved before the tab is built so the header shows it, which the next
        // assertion checks.
        DataModel.getInstance().getUserHelper().save(user);
        Activity settings = openSettingsTab();
        assertEquals("Ann", text(settings.getWindow().getDecorView(), R.id.tv_login));
        tap(settings.findViewById(R.id.ll_logout));

        assertEquals(WxLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken());
        // Only inequality is checked, so any other name, null included, passes.
        assertFalse("Ann".equals(DataModel.getInstance().getUserHelper().getUserInfo().getUserName()));
    }
}
