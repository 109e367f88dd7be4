package com.zenmebex.swiftfinder.service.task;

import com.zenmebex.bus_ble.manager.QuietZoneManager2;
import com.zenmebex.swiftfinder.service.job.SyncJob;
import com.zenmebex.swiftfinder.util.AlarmUtil;

/**
 * Work the main screen starts once per process: the periodic background sync, the quiet-zone
 * state and the parking alarms (lost when the phone restarts or the app is updated).
 */
public class StartupTask {
    private static boolean started;

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        SyncJob.schedule();
        QuietZoneManager2.getInstance().recheckQuietZone();
        AlarmUtil.refreshAlarm(true, "", "");
        AlarmUtil.refreshReminder(true, "", "");
    }
}
