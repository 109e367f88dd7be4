// Stand-in for Umeng push (com.umeng.message.PushAgent): registration answers with a device token built from the device id; no message is ever delivered.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setNotificationPlayLights(int mode) {
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void register(IUmengRegisterCallback callback) {
        String seed = context.getPackageName() + "/" + DeviceConfig.getDeviceIdForGeneral(context);
        String token = UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token));
    }

    public <U extends UmengMessageService> void setPushIntentServiceClass(Class<U> clazz) {
    }
}
