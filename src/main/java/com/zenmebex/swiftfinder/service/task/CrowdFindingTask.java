package com.zenmebex.swiftfinder.service.task;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.model.BatchUpdateLocationModel;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.map.OnceLocationManager;

import java.util.List;

/**
 * Crowd finding: while the user has it on, tags of other users seen nearby in the last scans
 * (BluetoothHelper's recently seen addresses) are reported to the server with this phone's
 * location, so their owners can find them.
 */
public class CrowdFindingTask {
    private static final String TAG = "CrowdFindingTask";
    /** The recently-seen set keeps an address for 30 s, so it is read that often. */
    private static final long INTERVAL_MS = 30000;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean running;

    public static synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        handler.post(CrowdFindingTask::tick);
    }

    private static void tick() {
        if (!DataModel.getInstance().getUserHelper().getCrowdFindingStatus()) {
            running = false;
            return;
        }
        List<String> addresses = BluetoothHelper.getInstance().getRecentlySeen().getKeys();
        if (!addresses.isEmpty()) {
            OnceLocationManager locator = new OnceLocationManager(DataModel.getInstance().getContext());
            locator.setLocationListener(location -> {
                locator.stop();
                report(addresses, location);
            });
            locator.start();
        }
        handler.postDelayed(CrowdFindingTask::tick, INTERVAL_MS);
    }

    private static void report(List<String> addresses, Location location) {
        BatchUpdateLocationModel model = new BatchUpdateLocationModel();
        model.params(addresses, location);
        model.execute().subscribe(response -> {
            if (!response.success()) {
                XlogHelper.logError(TAG, "crowd finding report failed " + response.getErrorMsg());
            }
        }, throwable -> XlogHelper.logError(TAG, "crowd finding report error " + throwable));
    }
}
