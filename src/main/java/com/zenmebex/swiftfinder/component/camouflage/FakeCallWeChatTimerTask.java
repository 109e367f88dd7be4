/*
 * Runs on the Timer's background thread and posts each update to the activity's UI thread, passing
 * the milliseconds elapsed since the call was answered.
 */
package com.zenmebex.swiftfinder.component.camouflage;

import java.util.TimerTask;

class FakeCallWeChatTimerTask extends TimerTask {
    final FakeCallWeChatActivity activity;

    FakeCallWeChatTimerTask(FakeCallWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            activity.setCountDownTime(System.currentTimeMillis() - activity.time);
        });
    }
}
