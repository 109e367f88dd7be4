/*
 * Handles a Google voice search action. On resume, if the intent carries the search action, the
 * spoken query is compared with the names of the connected BLE objects. The first object whose
 * name matches, ignoring case, rings and has its detail screen opened on top of the main screen.
 * Without a match the user gets a toast and is sent to the splash screen. Resume and pause are
 * reported to EventTracker.
 */
package com.zenmebex.swiftfinder.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.swiftfinder.component.devicedetail.ThingDetailActivity;
import com.zenmebex.swiftfinder.util.EventTracker;

import java.util.List;

@TargetApi(Build.VERSION_CODES.M)
public class VoiceActivity extends Activity {
    private static final String TAG = "VoiceActivity";

    @Override
    protected void onResume() {
        super.onResume();
        String action = getIntent().getAction();
        // Any other action does nothing here and leaves the activity open.
        if ("com.google.android.gms.actions.SEARCH_ACTION".equals(action)) {
            String query = getIntent().getStringExtra(SearchManager.QUERY);
            doSomeThing(query);
        }
        EventTracker.trackResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.trackPause(this);
    }

    private void doSomeThing(String query) {
        EventTracker.trackEvent("click_status", TAG, "googleVoice", "start");
        List<BleDevice> bleDevices = BluetoothHelper.getInstance().getBleObjects();
        for (BleDevice bleDevice : bleDevices) {
            // The match is exact after lowercasing: "Keys" matches "keys" but not "my keys"; the
            // loop returns at the first match.
            if (bleDevice.getSfObject().getObjectProfile().getObjectName().toLowerCase().equals(query.toLowerCase())) {
                bleDevice.startRing();
                EventTracker.trackEvent("click_status", TAG, "googleVoice", "success");
                // Starting both intents together puts the main screen under the detail screen, so
                // Back from the detail lands on main.
                Intent[] intents = new Intent[2];
                intents[0] = new Intent(this, MainActivity.class);
                intents[1] = ThingDetailActivity.openIntent(this, bleDevice.getObjectId());
                startActivities(intents);
                finish();
                return;
            }
        }
        EventTracker.trackEvent("click_status", TAG, "googleVoice", "failure");
        // With no match the query is shown in a toast and the app restarts through the splash
        // screen.
        Toast.makeText(this, query + " is not found!", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
