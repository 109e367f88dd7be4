/*
 * Shows step-by-step scan help for one device type and offers two recovery actions: restarting the
 * scan through GattUtils, and toggling the BLE scan with a ten-second cooldown. The device type
 * comes from the arguments set in newInstance and picks which images and texts replace the layout
 * defaults. The Handler and the isRestartingBle flag together hold the cooldown state. Pending
 * Handler work is cleared in onDestroy.
 */
package com.zenmebex.swiftfinder.component.newdiscovery;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenmebex.base_ble.utils.GattUtils;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseFragment;
import com.zenmebex.swiftfinder.util.EventTracker;

import de.hdodenhof.circleimageview.CircleImageView;

public class HelpFragment extends BaseFragment {
    private static final String TYPE = "device_type";

    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;
    @BindView(R.id.imageView)
    CircleImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.imageView1)
    CircleImageView imageView1;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.imageView2)
    CircleImageView imageView2;
    @BindView(R.id.textView2)
    TextView textView2;
    Unbinder unbinder;
    private static final String TAG = "HelpFragment";

    public static HelpFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_help, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        // initView must follow bind, since it writes to the bound views.
        initView();
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {
        // Type 0, the default when the argument is unset, and any value other than 1 or 2 leave
        // the layout's own images and texts unchanged.
        int type = getArguments().getInt(TYPE, 0);
        // 1: car charger, 2: wireless car charger
        if (type == 1) {
            imageView.setImageResource(R.drawable.icon_scan_smart_car_locator);
            imageView1.setImageResource(R.drawable.ic_car_charger_2);
            textView.setText(R.string.car_charger_help_first_step);
            textView1.setText(R.string.car_charger_tag_help_second_step);
        } else if (type == 2) {
            imageView.setImageResource(R.drawable.icon_wireless_car_charger);
            imageView1.setImageResource(R.drawable.ic_wireless_car_charger_2);
            textView.setText(R.string.help_third_step);
            textView1.setText(R.string.wireless_car_charger_tag_help_first_step);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending cooldown callback so it does not run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.tv_try_again)
    public void tryAgain() {
        EventTracker.trackEvent("click_status", "HelpFragment", "tryAgain");
        GattUtils.restartScan(getContext());
    }

    @OnClick(R.id.rl_restart_ble)
    public void onRestartBleClicked() {
        EventTracker.trackEvent("click_status", "HelpFragment", "restartScan");
        // A tap during the cooldown only repeats the toast and does not toggle the scan again.
        if (isRestartingBle) {
            showToast(getString(R.string.help_restart_toast));
            return;
        }
        isRestartingBle = true;
        showToast(getString(R.string.help_restart_toast));
        BluetoothHelper.getInstance().toggleScan();
        // After 10000 ms the cooldown ends, and if the BLE manager is still not scanning, the
        // try-again button appears. Example: a tap at 0 s toggles the scan, a tap at 4 s only
        // shows the toast, and at 10 s the flag clears and the button shows if scanning did not
        // resume.
        handler.postDelayed(() -> {
            isRestartingBle = false;
            if (!BluetoothHelper.getInstance().getBleManager().isScanning()) {
                tvTryAgain.setVisibility(View.VISIBLE);
            }
        }, 10000);
    }

    /**
     * Created along with the fragment, so it posts to the looper of the thread that constructed
     * the fragment.
     */
    private Handler handler = new Handler();

    /**
     * True from a restart tap until the delayed callback runs 10 seconds later.
     */
    private boolean isRestartingBle = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView and nulls the bound view fields.
        unbinder.unbind();
    }
}
