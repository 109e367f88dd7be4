/*
 * Hosts the scan help screen and chooses between a per-device help fragment and a
 * can't-find-device fragment, based on how many times help was requested. A Bluetooth state
 * receiver is active for the activity's lifetime. Turning Bluetooth on closes the screen, and
 * turning it off is reported to the BLE manager. open() is the entry point and carries the click
 * count and device type as extras.
 */
package com.zenmebex.swiftfinder.component.newdiscovery;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.zenmebex.base_core.fragment.FragmentSwitcher;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;

public class HelpActivity extends BaseActivity {
    private static final String TAG = "HelpActivity";

    /**
     * Extra keys that open() writes and initView reads back. Both sides must use the same
     * constants.
     */
    private static final String DEVICE_TYPE = "device_type";
    private static final String CLICK_COUNT = "click_count";

    private DefaultNavBar navigationBar;
    private FragmentSwitcher mFragmentManager;

    private final BroadcastReceiver btStateChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action != null) {
                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    // A missing extra yields BluetoothAdapter.ERROR, which matches no case and is
                    // ignored. The two transition states only log.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                            BluetoothAdapter.ERROR);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            Log.i(TAG, "Bluetooth off");
                            BluetoothHelper.getInstance().getBleManager().onBluetoothOff();
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.i(TAG, "Turning Bluetooth off...");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            Log.i(TAG, "Bluetooth on");
                            // Once Bluetooth is on, the help screen is no longer needed and closes
                            // itself.
                            finish();
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.i(TAG, "Turning Bluetooth on...");
                            break;
                    }
                }
            }
        }
    };

    public static void open(Context context, int clickCount, int deviceType) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra(CLICK_COUNT, clickCount);
        intent.putExtra(DEVICE_TYPE, deviceType);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_help;
    }

    @Override
    protected void initTitle() {
        // navigationBar is kept because initView may retitle it, so initTitle must run before
        // initView.
        navigationBar = new DefaultNavBar.Builder(this).setLeftHtml("&#xe912;").setTitle(getString(R.string.scan_activate)).build();
    }

    @Override
    protected void initView() {
        mFragmentManager = new FragmentSwitcher(getSupportFragmentManager(), R.id.framlayout);
        int clickCount = getIntent().getIntExtra(CLICK_COUNT, 0);
        // Three or more requests switch to the troubleshooting fragment. For example, clickCount 3
        // shows SolveNotFindFragment under the can't-find title, while 2 shows HelpFragment for
        // the given device type, which defaults to 0 when absent.
        if (clickCount >= 3) {
            navigationBar.setTitle(getString(R.string.can_not_find_device));
            mFragmentManager.show(SolveNotFindFragment.newInstance());
        } else {
            int type = getIntent().getIntExtra(DEVICE_TYPE, 0);
            mFragmentManager.show(HelpFragment.newInstance(type));
        }
    }

    @Override
    protected void initData() {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(btStateChangeReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(btStateChangeReceiver);
        super.onDestroy();
    }
}
