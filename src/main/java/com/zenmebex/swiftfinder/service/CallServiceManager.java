package com.zenmebex.swiftfinder.service;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.model.FakeCallShowModel;
import com.zenmebex.swiftfinder.SFApplication;
import com.zenmebex.swiftfinder.component.camouflage.FakeCallPhoneActivity;
import com.zenmebex.swiftfinder.component.camouflage.FakeCallWeChatActivity;

/**
 * Fake incoming calls: at the scheduled time it rings (ringtone, or vibration for ring way 1) and
 * opens the phone-style (call method 0) or WeChat-style (1) call screen. The scheduled call itself
 * is kept by the screens in pref "fake_call_show".
 */
public class CallServiceManager {
    private static final CallServiceManager instance = new CallServiceManager();
    private static final long[] VIBRATE_PATTERN = {0, 1000, 1000};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable callRunnable = this::startCall;
    private Context context;
    private FakeCallShowModel pending;
    private Ringtone ringtone;
    private Vibrator vibrator;

    private CallServiceManager() {
    }

    public static CallServiceManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private Context context() {
        return context != null ? context : SFApplication.getAppContext();
    }

    /**
     * Replaces any call already scheduled; a time in the past rings at once.
     */
    public void showFakeCall(FakeCallShowModel model) {
        handler.removeCallbacks(callRunnable);
        pending = model;
        handler.postDelayed(callRunnable, Math.max(0, model.getCallTime() - System.currentTimeMillis()));
    }

    private void startCall() {
        FakeCallShowModel model = pending;
        pending = null;
        if (model == null) {
            return;
        }
        stopRinging();
        Context ctx = context();
        if (model.getRingWay() == 0) {
            ringtone = RingtoneManager.getRingtone(ctx, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (ringtone != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ringtone.setLooping(true);
                }
                ringtone.play();
            }
        } else {
            vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_PATTERN, 0);
            }
        }
        if (model.getCallMethod() == 1) {
            FakeCallWeChatActivity.open(ctx);
        } else {
            FakeCallPhoneActivity.open(ctx);
        }
    }

    /**
     * The user answered, refused or cancelled: stop ringing and forget the scheduled call.
     */
    public void stopCall() {
        dismissCall();
        PreferenceHelper.getInstance(context()).remove("fake_call_show");
    }

    /**
     * Stops ringing and the pending schedule but keeps the saved call, so it is scheduled again on
     * the next screen (e.g. after signing in again).
     */
    public void dismissCall() {
        handler.removeCallbacks(callRunnable);
        pending = null;
        stopRinging();
    }

    private void stopRinging() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
