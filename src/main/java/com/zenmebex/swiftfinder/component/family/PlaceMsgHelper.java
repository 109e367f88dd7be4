/*
 * Static helpers that turn incoming messages into either a notification or an in-app refresh. A
 * JSON message is parsed into MsgModel, shown through the Bluetooth notifier, and followed by a
 * place list reload. The people variants use appInBackground to choose between a notification and
 * an EventBus refresh. refreshPlaceList pulls both place lists from the server into PlaceInfoStore
 * and only then posts RefreshPlaceList. The class holds no state of its own and works through the
 * PlaceInfoStore, EventBus and BluetoothHelper singletons.
 */
package com.zenmebex.swiftfinder.component.family;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.text.TextUtils;

import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.model.MsgModel;
import com.zenmebex.base_model.util.PlaceReqParamUtil;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.swiftfinder.SFApplication;
import com.zenmebex.swiftfinder.component.family.event.RefreshPeopleList;
import com.zenmebex.swiftfinder.component.family.event.RefreshPlaceList;
import com.zenmebex.swiftfinder.manager.place.PlaceInfoStore;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

public final class PlaceMsgHelper {

    private static final String TAG = "PlaceMsgHelper";

    public static void showMsg(String jid, String json) {
        // Empty JSON, or JSON that JsonUtils cannot turn into a MsgModel, is dropped without a
        // notification or a refresh.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        MsgModel msg = JsonUtils.fromJson(json, MsgModel.class);
        if (msg == null) {
            return;
        }
        BluetoothHelper.getInstance().getNotifier().showMsgNotification(msg.getMessageId(), jid, msg);
        refreshPlaceList();
    }


    /**
     * Always posts the refresh event, unlike the two-argument overload, which notifies instead
     * when in background.
     */
    public static void refreshPeopleList() {
        EventBus.getDefault().post(new RefreshPeopleList());
    }

    /**
     * In background, shows a people notification; otherwise posts a people list refresh event.
     */
    public static void refreshPeopleList(String name, String lostInfo) {
        if (appInBackground()) {
            BluetoothHelper.getInstance().getNotifier().showPeopleNotification(name, lostInfo);
        } else {
            EventBus.getDefault().post(new RefreshPeopleList());
        }
    }

    /**
     * Shows a people notification when the app is in background, then refreshes the place list.
     */
    public static void showUmengPeopleMsg(String name, String msg) {
        if (appInBackground()) {
            BluetoothHelper.getInstance().getNotifier().showPeopleNotification(name, msg);
        }
        // The place list reloads whether or not a notification was shown.
        refreshPlaceList();
    }

    public static void refreshPlaceList() {
        HttpHelper.getApiService().getListPlace(PlaceReqParamUtil.getListPlace()).compose((RxSchedulers.applySchedulers()))
                .subscribe((resp) -> {
                    if (resp.success()) {
                        // Owned places and guardian places are replaced together, so the store
                        // never mixes old and new lists.
                        PlaceInfoStore.getInstance().replacePlaces(resp.getSfPlaceList(), resp.getSfGuardianPlaceList());
                        EventBus.getDefault().post(new RefreshPlaceList());
                    } else {
                        // A rejected response or an error leaves PlaceInfoStore unchanged and
                        // posts no event, so the UI keeps the old list.
                        XlogHelper.logError(TAG, "get places failed " + resp.getErrorMsg());
                    }
                }, (e) -> {
                    XlogHelper.logException(TAG, e);
                });
    }

    /**
     * Starts from the lock-screen state, then forces true if the activity host reports background
     * or the top activity is missing, finishing or destroyed. For example, an unlocked phone with
     * a live top activity and the host in foreground gives false, and any one of those conditions
     * failing gives true.
     */
    private static boolean appInBackground() {
        Activity currentActivity = BluetoothHelper.getInstance().getActivityHost().getTopActivity();
        boolean keep = BluetoothHelper.getInstance().getActivityHost().isInBackground();
        boolean inBackground;
        KeyguardManager mKeyguardManager = (KeyguardManager) SFApplication.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
        inBackground = mKeyguardManager.inKeyguardRestrictedInputMode();
        if (keep) {
            inBackground = true;
        }
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
            inBackground = true;
        }
        return inBackground;
    }


}
