/*
 * Timer task that, on each run, hops to the activity's UI thread and shows the time elapsed since
 * the call was answered.
 */
package com.zenmebex.swiftfinder.component.camouflage;

import java.util.TimerTask;

class FakeCallPhoneTimerTask extends TimerTask {
    final FakeCallPhoneActivity activity;

    FakeCallPhoneTimerTask(FakeCallPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            activity.setCountDownTime(System.currentTimeMillis() - activity.time);
        });
    }
}
