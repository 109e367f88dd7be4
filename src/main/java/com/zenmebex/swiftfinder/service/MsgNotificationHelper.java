package com.zenmebex.swiftfinder.service;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.zenmebex.base_model.model.MsgModel;
import com.zenmebex.swiftfinder.component.family.MsgDialog;

/**
 * Shows the message a tapped message notification carried (extra "msg_model") in a dialog over
 * the given screen.
 */
public class MsgNotificationHelper {

    public static void show(Activity activity, MsgModel model) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        MsgDialog.newInstance(model).show(((FragmentActivity) activity).getSupportFragmentManager(), "msg_dialog");
    }
}
