package com.zenmebex.swiftfinder.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.manager.ActivityHost;
import com.zenmebex.bus_ble.manager.PhoneRinger;
import com.zenmebex.swiftfinder.component.phoneringtone.PhoneRingtoneActivity;
import com.zenmebex.swiftfinder.dialog.RingingPhoneDialog;

/**
 * The phone ringer ("find my phone"): plays the alarm sound when a tag's button or a remote
 * request asks for it, until it is stopped. While the app is in front, the ringing dialog (with
 * its stop button) shows at once; otherwise the main screen shows it when it comes back.
 */
public class DeviceInfoUtils implements PhoneRinger {

    private static DeviceInfoUtils instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Ringtone ringtone;
    private String ringingId;
    private boolean paused;

    private DeviceInfoUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PhoneRinger getDeviceInfo(Context context) {
        if (instance == null) {
            instance = new DeviceInfoUtils(context);
        }
        return instance;
    }

    @Override
    public boolean isRunning() {
        return !paused;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void start() {
        paused = false;
    }

    @Override
    public void pause() {
        stopRinging();
        paused = true;
    }

    /**
     * A remote "ring my phone" (push or voice assistant).
     */
    @Override
    public void resume() {
        paused = false;
        play(RingingPhoneDialog.ALEXA_TYPE);
    }

    @Override
    public void ring(String id) {
        play(id);
    }

    private synchronized void play(final String id) {
        stopSound();
        ringingId = id;
        // The tone chosen in the phone-ringtone settings, else the phone's alarm sound.
        int tone = PhoneRingtoneActivity.getChosenTone(context);
        Uri uri = tone != 0 ? Uri.parse("android.resource://" + context.getPackageName() + "/" + tone)
                : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (uri == null) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        }
        ringtone = uri == null ? null : RingtoneManager.getRingtone(context, uri);
        if (ringtone != null) {
            // Alarm usage rings through silent mode.
            ringtone.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ringtone.setLooping(true);
            }
            ringtone.play();
        }
        handler.post(() -> {
            ActivityHost host = BluetoothHelper.getInstance().getActivityHost();
            Activity top = host == null ? null : host.getTopActivity();
            if (top != null && !host.isInBackground() && id.equals(ringingId)) {
                new RingingPhoneDialog(top, id).show();
            }
        });
    }

    @Override
    public synchronized boolean isRinging() {
        return ringingId != null;
    }

    @Override
    public synchronized String getRingingId() {
        return ringingId;
    }

    @Override
    public synchronized void stopRinging() {
        stopSound();
        ringingId = null;
    }

    private void stopSound() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }
}
