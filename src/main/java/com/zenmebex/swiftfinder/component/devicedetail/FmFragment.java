/*
 * Lets the user view, step and save an FM channel for a Bluetooth device looked up by id.
 * onCreateView binds the views, reads the device id argument, fetches the device from
 * BluetoothHelper and, for a BleFmDevice, asks its ParkingController to start FM mode. Arrow taps
 * change mFmChannel by 0.1, long presses repeat that every 100 ms until the finger lifts, and save
 * sends the shown value times ten as an integer. BleObjectEvents for the same device refresh the
 * display from the controller's mode. mFmChannel and subscribe are shared by the click,
 * long-press, touch and teardown paths.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.controller.ParkingController;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.device.BleFmDevice;
import com.zenmebex.bus_ble.event.BleObjectEvent;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseFragment;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.FrequencyUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FmFragment extends BaseFragment implements EventBusAware {
    /**
     * Used as the log tag and as the screen name passed to EventTracker.
     */
    private static final String TAG = "FmFragment";
    @BindView(R.id.et_fm)
    EditText etFm;
    @BindView(R.id.iv_right_arrow)
    ImageView ivRightArrow;
    @BindView(R.id.ll_right_arrow)
    LinearLayout llRightArrow;
    @BindView(R.id.iv_left_arrow)
    ImageView ivLeftArrow;
    @BindView(R.id.ll_left_arrow)
    LinearLayout llLeftArrow;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.ll_smart_car_setting)
    LinearLayout llSmartCarSetting;
    Unbinder unbinder;

    /**
     * Looked up once in initData from mDeviceId; all later commands and the event filter go
     * through this reference.
     */
    private BleDevice bleDevice;
    private String mDeviceId;
    /**
     * Holds only the most recent long-press interval stream; the touch listener and onDestroyView
     * cancel it.
     */
    private Subscription subscribe;
    /**
     * Channel in display units, the controller's mode scaled down by ten; it stays 0.0 until
     * setFmChannel runs or an arrow is used.
     */
    private double mFmChannel;

    /**
     * The id is stored under "deviceId", the key initData reads back.
     */
    public static FmFragment newInstance(String deviceId) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        FmFragment fragment = new FmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fm, container, false);
        // Binding must happen before initData and initLongClickAction, which use etFm and the
        // arrow layouts.
        unbinder = ButterKnife.bind(this, view);

        initData();
        initLongClickAction();
        return view;
    }

    private void initData() {
        mDeviceId = getArguments().getString("deviceId");
        bleDevice = BluetoothHelper.getInstance().getObject(mDeviceId);
        if (bleDevice instanceof BleFmDevice) {
            //进入FM模式后立即发送开始FM命令
            ((ParkingController) bleDevice.getController()).startFmDevice();
        }
    }

    /**
     * The raw mode is passed with 10.0 to FrequencyUtil.div and the result shown; the save branch
     * reverses this by multiplying by ten.
     */
    public void setFmChannel(double mode) {
        mFmChannel = FrequencyUtil.div(mode, 10.0);
        etFm.setText(String.valueOf(mFmChannel));
    }

    @OnClick({R.id.ll_right_arrow, R.id.ll_left_arrow, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_right_arrow:
                EventTracker.trackEvent("click_status", TAG, "right");
                // Each tap only changes the local value and display; the device is not told until
                // save.
                mFmChannel = FrequencyUtil.add(mFmChannel, 0.1);
                etFm.setText(double2String(mFmChannel));
                break;
            case R.id.ll_left_arrow:
                EventTracker.trackEvent("click_status", TAG, "left");
                mFmChannel = FrequencyUtil.sub(mFmChannel, 0.1);
                etFm.setText(double2String(mFmChannel));
                break;
            case R.id.btn_save:
                // the device takes the channel times ten as an integer
                EventTracker.trackEvent("click_status", TAG, "save");
                double value;
                try {
                    value = Double.parseDouble(etFm.getText().toString());
                } catch (NumberFormatException e) {
                    // Text that is not a number is logged and the save ends here, so nothing is
                    // sent.
                    Log.e(TAG, e.toString());
                    break;
                }
                // Example: text "101.5" gives 1015.0, whose string is "1015.0"; the part before
                // the dot, "1015", is sent as 1015. Digits after the dot are dropped, so the value
                // is truncated rather than rounded.
                String temp = String.valueOf(value * 10);
                String fmChannel = String.valueOf(temp);
                int divideIndex = fmChannel.indexOf(".");
                String channel = fmChannel.substring(0, divideIndex);
                ((ParkingController) bleDevice.getController()).setFmDeviceValue(Integer.parseInt(channel));
                break;
        }
    }

    /**
     * A long press starts a stream that steps the channel; the shared touch listener stops it when
     * the finger lifts.
     */
    private void initLongClickAction() {
        OnArrowTouchListener onArrowTouchListener = new OnArrowTouchListener();
        llRightArrow.setOnLongClickListener(v -> {
            // Ticks every 100 ms; observeOn moves each tick to the main thread before etFm is
            // touched.
            subscribe = Observable.interval(100L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(value -> {
                        mFmChannel = FrequencyUtil.add(mFmChannel, 0.1);
                        etFm.setText(double2String(mFmChannel));
                    }, throwable -> Log.e(TAG, throwable.toString()));
            // Returning true marks the long press as handled, so lifting the finger does not also
            // fire the single-step click.
            return true;
        });

        llLeftArrow.setOnLongClickListener(v -> {
            subscribe = Observable.interval(100L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(value -> {
                        mFmChannel = FrequencyUtil.sub(mFmChannel, 0.1);
                        etFm.setText(double2String(mFmChannel));
                    }, throwable -> Log.e(TAG, throwable.toString()));
            return true;
        });
        // One listener serves both arrows because both long presses write the same subscribe
        // field.
        llRightArrow.setOnTouchListener(onArrowTouchListener);
        llLeftArrow.setOnTouchListener(onArrowTouchListener);
    }

    /**
     * Cancels the running stream on ACTION_UP or ACTION_CANCEL. It returns false so the view still sees the touch
     * and can detect clicks and long presses.
     */
    private class OnArrowTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (subscribe != null && !subscribe.isUnsubscribed()) {
                    subscribe.unsubscribe();
                }
            }
            return false;
        }
    }

    /**
     * Cancelling here stops a running stream from writing to etFm after unbind has cleared it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    private String double2String(double i) {
        return String.valueOf(i);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(BleObjectEvent event) {
        // Events for other devices are ignored; this runs on the main thread, so it can update
        // etFm directly.
        if (event.getObjectId().equals(bleDevice.getObjectId())) {
            setFmChannel(((ParkingController) bleDevice.getController()).getMode());
        }
    }

}
