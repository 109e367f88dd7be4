package com.zenmebex.swiftfinder.service;

import android.text.TextUtils;

import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_model.model.MsgModel;
import com.zenmebex.bus_ble.BluetoothHelper;

/**
 * Notice messages from push (code 24): the message JSON is shown as a message notification, like
 * PlaceMsgHelper.showMsg but without refreshing the places.
 */
public final class NoticeMsgHelper {

    public static void showMsg(String messageInfo, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        MsgModel msg = JsonUtils.fromJson(json, MsgModel.class);
        if (msg == null) {
            return;
        }
        BluetoothHelper.getInstance().getNotifier().showMsgNotification(msg.getMessageId(), messageInfo, msg);
    }
}
