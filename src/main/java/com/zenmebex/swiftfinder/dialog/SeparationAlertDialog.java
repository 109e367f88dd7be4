/*
 * Lets the user turn separation alerting on or off for one object, set its signal sensitivity with
 * a seek bar and plus and minus buttons, and clear a mute. setupViews loads the object's profile
 * and BleDevice by the id in the arguments, turns the stored RSSI threshold into a 0 to 100
 * progress and sets both switches. progress is the shared value that the seek bar listener and
 * both buttons update. onSaveClick writes the leash mode and a threshold mapped back from
 * progress, clears the mute time when the mute switch is off, uploads the object, posts a
 * BleObjectEvent and closes.
 */
package com.zenmebex.swiftfinder.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.event.BleObjectEvent;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.tutorials.SilentModeTutorialsActivity;

import org.greenrobot.eventbus.EventBus;

public class SeparationAlertDialog extends DialogFragment {

    private static final String OBJECT_ID_KEY = "object_id";
    private static final String MUTE_STATUS_KEY = "tag_mute_status";

    /**
     * Threshold bounds: -100 maps to progress 0 and -85 to progress 100, a span of 15 that
     * onSaveClick also writes out as a literal.
     */
    private static final int SENSITIVITY_MIN = -100;
    private static final int SENSITIVITY_MAX = -85;

    @BindView(R.id.switch_mute)
    SwitchCompat switchMute;
    @BindView(R.id.switch_sep_alert)
    SwitchCompat switchSepAlert;
    @BindView(R.id.rl_sep_alert)
    RelativeLayout rlSepAlert;
    @BindView(R.id.tv_drag)
    TextView tvDrag;
    @BindView(R.id.tv_less)
    TextView tvLess;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_min)
    ImageView ivMin;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.rl_mute)
    RelativeLayout rlMute;
    @BindView(R.id.rl)
    RelativeLayout rlSensitive;
    @BindView(R.id.tv_more_alert)
    TextView tvMoreAlert;
    @BindView(R.id.tv_sep)
    TextView tvSep;
    /**
     * Written only in onSaveClick, just before it becomes the device's RSSI threshold.
     */
    private int sensitivity;

    private Unbinder unbinder;

    private SFObjectProfile profile;
    private BleDevice device;

    /**
     * Slider position from 0 to 100, kept in step with the seek bar by its change listener and by
     * the plus and minus handlers.
     */
    private int progress;
    private boolean muted;
    private String objectId;

    public static SeparationAlertDialog newInstance(final String objectId, final boolean mute) {
        final Bundle args = new Bundle();
        final SeparationAlertDialog separationAlertDialog = new SeparationAlertDialog();
        args.putString(OBJECT_ID_KEY, objectId);
        args.putBoolean(MUTE_STATUS_KEY, mute);
        separationAlertDialog.setArguments(args);
        return separationAlertDialog;
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final View root = inflater.inflate(R.layout.dialog_separation_alert, container, false);
        unbinder = ButterKnife.bind(this, root);
        setupViews();
        return root;
    }

    private void setupViews() {
        setCancelable(false);

        // Both values come from newInstance's Bundle, so they survive the fragment being
        // recreated.
        muted = getArguments().getBoolean(MUTE_STATUS_KEY);
        objectId = getArguments().getString(OBJECT_ID_KEY);
        profile = DataModel.getInstance().getSfObjectHelper().getSFObjectById(objectId);
        tvSep.setText(profile.getObjectName());

        device = BluetoothHelper.getInstance().getObject(objectId);
        // The profile and device are used without null checks, so the id must name an object known
        // to both DataModel and BluetoothHelper.
        final int threshold = device.getSfObject().getRssiThreshold();
        if (threshold == SENSITIVITY_MAX) {
            progress = 100;
        } else if (threshold == SENSITIVITY_MIN || threshold == 0) {
            progress = 0;
        } else {
            // Linear map with integer division: -90 gives (100 - 90) * 100 / 15 = 66, which
            // onSaveClick maps back to round(9.9) = 10, so -90 again.
            progress = (Math.abs(SENSITIVITY_MIN) - Math.abs(threshold)) * 100 / (Math.abs(SENSITIVITY_MIN) - Math.abs(SENSITIVITY_MAX));
        }
        // The listener below is not attached yet, so this call does not run onProgressChanged;
        // tvMoreAlert is set explicitly further down.
        seekBar.setProgress(progress);
        //静音设置
        rlMute.setVisibility(muted ? View.VISIBLE : View.GONE);
        switchMute.setChecked(muted);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int i, final boolean b) {
                progress = i;
                // Shows the extra alert label only while progress is above 0; this listener does
                // not check the separation switch.
                if (i == 0) {
                    tvMoreAlert.setVisibility(View.INVISIBLE);
                } else {
                    tvMoreAlert.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
            }
        });
        //分离报警
        boolean seperated = device.getSfObject().getLeashMode() == 1 || device.getSfObject().getLeashMode() == 2;
        // Leash mode 1 or 2 turns the separation switch on; any other value leaves it off.
        switchSepAlert.setChecked(seperated);
        if (progress == 0 || !switchSepAlert.isChecked()) {
            tvMoreAlert.setVisibility(View.INVISIBLE);
        } else {
            tvMoreAlert.setVisibility(View.VISIBLE);
        }
        // With the switch off, the plus, minus and seek bar controls ignore input and their labels
        // take bg_color11, as in setSeparationEnabled's off branch.
        if (!switchSepAlert.isChecked()) {
            ivMin.setClickable(false);
            ivPlus.setClickable(false);
            seekBar.setEnabled(false);
            tvLess.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_color11));
            tvMore.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_color11));
        }
        // Attached after setChecked above, so the initial state does not call
        // setSeparationEnabled.
        switchSepAlert.setOnCheckedChangeListener((buttonView, isChecked) -> setSeparationEnabled(buttonView, isChecked));
    }

    /**
     * Turning on restores text_color1 and shows tvMoreAlert only when progress is not 0; turning
     * off always hides it.
     */
    private void setSeparationEnabled(final CompoundButton buttonView, final boolean isChecked) {
        if (!isChecked) {
            ivMin.setClickable(false);
            ivPlus.setClickable(false);
            seekBar.setEnabled(false);
            tvLess.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_color11));
            tvMore.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_color11));
            tvMoreAlert.setVisibility(View.INVISIBLE);
        } else {
            ivMin.setClickable(true);
            ivPlus.setClickable(true);
            seekBar.setEnabled(true);
            tvLess.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color1));
            tvMore.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color1));
            if (progress != 0) {
                tvMoreAlert.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.tv_sure)
    public void onSaveClick() {
        // Leash mode is 0 when the switch is off, 1 when it is on at progress 0, and 2 for any
        // other progress.
        if (!switchSepAlert.isChecked()) {
            profile.setIsLeashed(0);
        } else {
            if (progress == 0) {
                profile.setIsLeashed(1);
            } else if (progress == 100) {
                profile.setIsLeashed(2);
            } else {
                profile.setIsLeashed(2);
            }
        }

        // The leash setting is applied to the device before the new threshold is stored on its
        // object.
        device.applyLeashSetting();
        if (progress == 0) {
            sensitivity = SENSITIVITY_MIN;
        } else if (progress == 100) {
            sensitivity = SENSITIVITY_MAX;
        } else {
            // Rounded map back, for example progress 50 gives 50 * 15 / 100 = 7.5, rounded to 8, so -92.
            sensitivity = Math.round(progress * 15 / 100f) + SENSITIVITY_MIN;
        }
        device.getSfObject().setRssiThreshold(sensitivity);
        // The null check covers a view already unbound; a switch that is still checked leaves the
        // mute time as it was.
        if (switchMute != null && !switchMute.isChecked()) {
            //取消静音,将db中的mutetime设置为0
            DataModel.getInstance().getSfObjectHelper().setMuteTime(objectId, 0L);
        }
        // Upload and the BleObjectEvent run after all local changes for objectId are written.
        UpdateAndSyncApiUtil.getInstance().actionUpload(objectId);
        EventBus.getDefault().post(new BleObjectEvent(objectId));
        // The tutorial opens only while the preference is_silent_mode_visited is false or absent.
        if (!PreferenceHelper.getInstance(getContext()).getBoolean("is_silent_mode_visited", false)) {
            SilentModeTutorialsActivity.open(getContext(), objectId, true);
        }
        dismiss();
    }

    @OnClick(R.id.iv_plus)
    public void onPlusProgress() {
        // Steps of 5 clamped at 100: 97 becomes 102, then 100; setProgress then fires
        // onProgressChanged, which writes the same value back.
        progress += 5;
        if (progress >= 100) {
            progress = 100;
        }
        seekBar.setProgress(progress);
    }

    @OnClick(R.id.iv_min)
    public void onMinProgress() {
        // Same step downward, clamped at 0: 3 becomes -2, then 0.
        progress -= 5;
        if (progress <= 0) {
            progress = 0;
        }
        seekBar.setProgress(progress);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
