package com.zenmebex.swiftfinder.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zenmebex.swiftfinder.service.ForegroundService;

/**
 * Target of ForegroundService's one-minute alarm: hands the tick back to the service, which
 * records the foreground time and arms the next alarm.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent tick = new Intent(context, ForegroundService.class);
        tick.setAction("com.swiftfinder.receiver.forgroundTime");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(tick);
            } else {
                context.startService(tick);
            }
        } catch (RuntimeException ignored) {
            // the service may not be started now; the next launch starts it again
        }
    }
}
