/*
 * Tests the silent-mode settings. Adding a period around the current time or a Wi-Fi zone must set
 * the muted flag of the QuietZoneManager2 singleton, list the entry and upload it in the account
 * settings. A period ending at the current minute must clear the flag and leave the main looper
 * idle. The flag is read and written directly, and the after hook cancels the manager's timers and
 * unmutes so no state reaches the next test.
 */
package com.zenmebex.swiftfinder.component.slientmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.config.SilentTimePeriod;
import com.zenmebex.bus_ble.manager.QuietZoneManager2;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.settings.SettingsTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SilentModeSettingTest extends SettingsTestSupport {

    /** The mute state lives in a singleton that outlasts the test's application. */
    @After
    public void unmute() {
        // Timers are cancelled before the flag is cleared, so the next test starts unmuted.
        QuietZoneManager2.getInstance().cancelTimers();
        QuietZoneManager2.getInstance().muted = false;
    }

    private SilentModeSettingActivity openSilentMode() {
        Activity settings = openSettingsTab();
        tap(settings.findViewById(R.id.rl_silent_mode));
        return next(settings, SilentModeSettingActivity.class);
    }

    @Test
    public void silentPeriodAroundNowMutesAlertsAndIsSentToTheServer() throws Exception {
        // Cleared first so a later true can only come from saving the period.
        QuietZoneManager2.getInstance().muted = false;
        SilentModeSettingActivity silent = openSilentMode();
        RecyclerView periods = rows(silent.findViewById(R.id.rv_silent_time_period));
        // Row 0 of the period list is its add row.
        tap(periods.getChildAt(0).findViewById(R.id.rl_add_silent_zone));
        // the new period starts now and ends an hour later
        SilentTimeSettingActivity time = next(silent, SilentTimeSettingActivity.class);
        // The start and end shown on the new screen are read back and expected later in the list
        // row and in the server copy.
        String begin = text(time.getWindow().getDecorView(), R.id.tv_start_time);
        String end = text(time.getWindow().getDecorView(), R.id.tv_end_time);
        // No time is changed, so the saved period covers the present and muting must follow
        // straight after the tap.
        tap(time.findViewById(R.id.bar_right_text));

        assertTrue(time.isFinishing());
        assertTrue("alerts are muted inside the period", QuietZoneManager2.getInstance().muted);
        // The expected text uses the same silent_time format with the same begin and end, so both
        // sides follow a format change.
        assertEquals(silent.getString(R.string.silent_time, begin, end),
                text(rows(periods).getChildAt(0), R.id.tv_silent_time_period));
        // The server keeps begin and end as strings in the same form the screen shows.
        JsonObject sent = serverSettings().getAsJsonArray("mutePeriods").get(0).getAsJsonObject();
        assertEquals(begin, sent.get("begin").getAsString());
        assertEquals(end, sent.get("end").getAsString());
    }

    @Test
    public void wifiZoneAddedMutesAlertsOnThatNetworkOnly() throws Exception {
        SilentModeSettingActivity silent = openSilentMode();
        // Choosing the Wi-Fi option brings up the zone list in recycler_view, whose row 0 is its
        // add row.
        tap(silent.findViewById(R.id.rb_specified_wifi));
        RecyclerView zones = rows(silent.findViewById(R.id.recycler_view));
        tap(zones.getChildAt(0).findViewById(R.id.rl_add_silent_zone));
        AddWiFiZoneActivity add = next(silent, AddWiFiZoneActivity.class);
        ((EditText) add.findViewById(R.id.et_ssid)).setText("HomeNet");
        ((EditText) add.findViewById(R.id.et_zone_name)).setText("Home");
        tap(add.findViewById(R.id.bar_right_text));

        assertTrue(add.isFinishing());
        assertEquals("Home", text(rows(zones).getChildAt(0), R.id.tv_zone_name));
        JsonObject settings = serverSettings();
        assertEquals("HomeNet", settings.getAsJsonArray("muteWifiZones").get(0).getAsJsonObject().get("ssid").getAsString());

        // Cleared so the next checks reflect only the network changes.
        QuietZoneManager2.getInstance().muted = false;
        // The match is on the SSID typed into et_ssid, not the zone name, so a network named
        // otherwise must leave alerts unmuted.
        joinWifi("CafeNet");
        assertTrue(!QuietZoneManager2.getInstance().muted);
        joinWifi("HomeNet");
        assertTrue("alerts are muted on the zone's network", QuietZoneManager2.getInstance().muted);
    }

    @Test
    public void aPeriodEndingThisMinuteNoLongerMutesAndLeavesTheAppIdle() {
        // Times are formatted to the minute in the JVM's default zone; at 14:30 the period runs
        // from 13:30 to 14:30.
        SimpleDateFormat minute = new SimpleDateFormat("HH:mm");
        long now = System.currentTimeMillis();
        SilentTimePeriod period = new SilentTimePeriod();
        period.setBegin(minute.format(new Date(now - 60 * 60 * 1000)));
        period.setEnd(minute.format(new Date(now)));
        DataModel.getInstance().getUserHelper().setMuteList(period, -1);
        // The recheck runs with a period ending in this minute, the edge where the end bound
        // decides the result.
        QuietZoneManager2.getInstance().recheckQuietZone();

        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // At most 20 tasks run one at a time, so work that keeps posting itself leaves the looper
        // busy and fails the next assertion instead of hanging as idle() could.
        for (int i = 0; i < 20 && !main.isIdle(); i++) {
            main.runOneTask();
        }
        assertTrue("the main thread settles", main.isIdle());
        assertFalse(QuietZoneManager2.getInstance().muted);
    }

    /**
     * Fakes a connected Wi-Fi network with the given SSID in both the connectivity and Wi-Fi
     * shadows, then asks the manager to recheck.
     */
    private static void joinWifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        QuietZoneManager2.getInstance().recheckQuietZone();
    }
}
