/*
 * Dispatches Firebase data messages on their "notification_code" value: loss reports, ring and
 * stop commands for the phone or named devices, object events, keep-alive starts of
 * ForegroundService, alarm and reminder refreshes, and messages handed to the place, people,
 * say-hi and notice helpers. Where a user notification is raised, its title and body come from the
 * message's notification payload. New FCM tokens are stored in preferences and, when the user info
 * holds an auth token, trigger an object sync. Any exception while handling a message is logged
 * and that message is dropped.
 */
package com.zenmebex.swiftfinder.service;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.util.SFObjectActionManager;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.manager.PhoneRinger;
import com.zenmebex.swiftfinder.SFApplication;
import com.zenmebex.swiftfinder.component.abroad.SayHiMsgHelper;
import com.zenmebex.swiftfinder.component.family.PlaceMsgHelper;
import com.zenmebex.swiftfinder.util.AlarmUtil;
import com.zenmebex.swiftfinder.util.AppUtil;

import java.util.List;
import java.util.Map;

public class MyFcmService extends FirebaseMessagingService {
    private static final String TAG = "MyFcmService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            Map<String, String> data = remoteMessage.getData();
            if(data == null){
                return;
            }
            String code = data.get("notification_code");
            // A switch on a null String throws NullPointerException, which the outer catch logs,
            // so a message without a code is dropped; codes not listed are ignored silently.
            switch (code) {
                case "0":
                    // object reported lost
                    String id = data.get("objectId");
                    // Codes 0 to 3 read title and body from the notification payload; a data-only
                    // message has none, and for code 0 the lost flag is already set before the
                    // resulting exception is caught.
                    SFObjectActionManager.getInstance().updateIsLost(id);
                    BluetoothHelper.getInstance().getNotifier().notifyDisconnected(id,
                            "", notification.getTitle(), notification.getBody());
                    break;
                case "4":
                    // ring or stop ringing the phone or a device
                    String objName = data.get("obj_name");
                    String action = data.get("action");
                    List<BleDevice> bleObjects = BluetoothHelper.getInstance().getBleObjects();
                    // Only "ring" and "stop" do anything. The object name "phone" targets the
                    // phone ringer rather than a device.
                    switch (action) {
                        case "ring":
                            if (TextUtils.equals(objName, "phone")) {
                                PhoneRinger ringer = BluetoothHelper.getInstance().getPhoneRinger();
                                // Without a phone ringer the whole message is dropped.
                                if (ringer == null) {
                                    return;
                                }
                                ringer.resume();
                            } else {
                                for (BleDevice device : bleObjects) {
                                    // Names are compared case-insensitively and the loop does not
                                    // stop early, so "Keys" rings every device whose profile name
                                    // is "keys" in any case.
                                    if (device.getSfObject().getObjectProfile().getObjectName().toLowerCase().equals(objName.toLowerCase())) {
                                        device.startRing();
                                    }
                                }
                            }
                            break;
                        case "stop":
                            if (TextUtils.equals(objName, "phone")) {
                                PhoneRinger ringer = BluetoothHelper.getInstance().getPhoneRinger();
                                if (ringer == null) {
                                    return;
                                }
                                ringer.pause();
                            } else {
                                for (BleDevice device : bleObjects) {
                                    // Stop applies only to matching devices that are currently
                                    // ringing.
                                    if (device.getSfObject().getObjectProfile().getObjectName().toLowerCase().equals(objName.toLowerCase()) && device.isRinging()) {
                                        device.stopRing();
                                    }
                                }
                            }
                            break;
                    }
                    break;
                case "1":
                case "2":
                case "3":
                    // Codes 1 to 3 take the id from "sfobject_id" rather than "objectId" and pass
                    // the code on, so the notifier can tell the three event kinds apart.
                    String objectId = data.get("sfobject_id");
                    BluetoothHelper.getInstance().getNotifier().notifyObjectEvent(objectId,
                            notification.getTitle(), notification.getBody(), code);
                    break;
                case "5":
                    XlogHelper.logError("make alive-----", "MyFcmService" + "fcm 开始拉活");
                    Intent intent = new Intent(this, ForegroundService.class);
                    intent.setAction("com.zenmebex.swiftfinder.service.alivefromfcm");
                    // From Android 8.0 a background start must use startForegroundService;
                    // ForegroundService calls startForeground in its onCreate to meet that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                    break;
                case "6":
                    AlarmUtil.refreshAlarm(true, "", "");
                    break;
                case "7":
                    AlarmUtil.refreshReminder(true, "", "");
                    break;
                case "8":
                    PlaceMsgHelper.showMsg(data.get("message_info"),data.get("message"));
                    break;
                case "9":
                case "10":
                    PlaceMsgHelper.refreshPeopleList();
                    break;
                case "11":
                    PlaceMsgHelper.refreshPlaceList();
                    break;
                case "15":
                case "16":
                case "17":
                case "18":
                case "19":
                case "21":
                case "22":
                case "23":
                    // Eight codes share this handler; code 20 is not listed, so like any unlisted
                    // code it does nothing.
                    SayHiMsgHelper.showGuardianSayHi(data.get("message_info"),data.get("message"));
                    break;
                case "24":
                    NoticeMsgHelper.showMsg(data.get("message_info"),data.get("message"));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            XlogHelper.logError(TAG, "fcm  error " + e.toString());
        }
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The token is kept only when AppUtil does not mark FCM tokens as ignored.
        if(!AppUtil.isFcmTokenIgnored()){
            saveClientToken(s);
        }
    }

    private void saveClientToken(String token) {
        // The token is stored under "client_token" first, and the sync is requested only when the
        // user info holds a non-empty auth token.
        PreferenceHelper.getInstance(SFApplication.getAppContext()).putString2("client_token", token);
        if (!TextUtils.isEmpty(DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken())) {
            UpdateAndSyncApiUtil.getInstance().syncObject();
        }
    }
}
