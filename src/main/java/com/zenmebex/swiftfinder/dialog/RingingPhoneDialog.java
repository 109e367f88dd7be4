/*
 * Displays a non-cancelable dialog with the name and picture of the object given by objectId, and
 * stops the phone ringer when the stop view is pressed. The name and image are filled once in
 * onCreate, either from fixed resources for the ALEXA_TYPE id or from the BleDevice that
 * BluetoothHelper holds for that id.
 */
package com.zenmebex.swiftfinder.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.util.PictureLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class RingingPhoneDialog extends Dialog {

    public static final String ALEXA_TYPE = "Alexa";
    @BindView(R.id.iv_object_image)
    CircleImageView ivObjectImage;
    @BindView(R.id.tv_object_name)
    TextView tvObjectName;
    @BindView(R.id.tv_stop)
    TextView tvStop;

    private String objectId;

    public RingingPhoneDialog(@NonNull final Context context, final String objectId) {
        super(context);
        this.objectId = objectId;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ringing_phone);
        // Binds the dialog's own content view, so setContentView must come first; the returned
        // Unbinder is not kept.
        ButterKnife.bind(this);
        // Outside taps and the back key are ignored; onStopClick is the path that calls
        // stopRinging.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindObjectInfo();
    }

    private void bindObjectInfo() {
        // Glide is tied to the helper's top activity, not to this dialog's context.
        final Activity activity = BluetoothHelper.getInstance().getActivityHost().getTopActivity();
        if (TextUtils.equals(objectId, ALEXA_TYPE)) {
            tvObjectName.setText(ALEXA_TYPE);
            Glide.with(activity).load(Integer.valueOf(R.drawable.ic_alexa)).into(ivObjectImage);
        } else {
            final BleDevice bleDevice = BluetoothHelper.getInstance().getObject(objectId);
            // An unknown id leaves the name and image views as the layout defines them.
            if (bleDevice != null) {
                tvObjectName.setText(bleDevice.getSfObject().getObjectProfile().getObjectName());
                PictureLoader.loadDeviceImage(activity, ivObjectImage, bleDevice);
            }
        }
    }

    @OnClick(R.id.tv_stop)
    public void onStopClick() {
        // Dismiss does nothing else here, so this call is what ends the ringing from this dialog.
        BluetoothHelper.getInstance().getPhoneRinger().stopRinging();
        dismiss();
    }

}
