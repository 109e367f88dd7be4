package com.zenmebex.swiftfinder.component.abroad;

import android.text.TextUtils;

import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_model.model.MsgModel;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.swiftfinder.component.family.PlaceMsgHelper;

/**
 * Pushes about greetings, lost people and incidents near the people one cares for (types 15-19,
 * 21-23): shown as a message notification, then the people list is refreshed because their state
 * changed.
 */
public final class SayHiMsgHelper {

    private SayHiMsgHelper() {
    }

    /**
     * Empty JSON, or JSON that does not parse to a message, is ignored with no notification and no
     * refresh.
     */
    public static void showGuardianSayHi(String jid, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        MsgModel msg = JsonUtils.fromJson(json, MsgModel.class);
        if (msg == null) {
            return;
        }
        BluetoothHelper.getInstance().getNotifier().showMsgNotification(msg.getMessageId(), jid, msg);
        PlaceMsgHelper.refreshPeopleList();
    }
}
