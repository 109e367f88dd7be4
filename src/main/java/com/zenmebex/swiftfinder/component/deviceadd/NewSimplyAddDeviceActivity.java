/*
 * onResume registers the screen as a discovery listener and starts a scan. Detections arrive
 * through onDeviceDetected and are moved to the main thread. There they are filtered by kind and
 * by the optional list of type ids, merged by address into mDevices and handed to the adapter. A
 * tap goes through onDeviceChosen, which either shows the activation panel or calls add. add stops
 * listening first and listens again only if creating the object fails. The tag path ends in a
 * naming dialog; that dialog, or an UpdateCarEvent, finishes the screen.
 */
package com.zenmebex.swiftfinder.component.deviceadd;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.DeviceModel;
import com.zenmebex.base_model.bean.ExtendedAttributesModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.event.UpdateCarEvent;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.ObjectTypes;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.discovery.DeviceDiscoveryListener;
import com.zenmebex.bus_ble.discovery.NearbyBluetoothModel;
import com.zenmebex.bus_ble.event.BleObjectEvent;
import com.zenmebex.bus_ble.factory.TrackingDeviceFactory;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.component.newdiscovery.HelpActivity;
import com.zenmebex.swiftfinder.component.partner.model.ScanTypeModel;
import com.zenmebex.swiftfinder.component.partner.tutorials.RingTagActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.charger.AddCarChargerActivity;
import com.zenmebex.swiftfinder.event.ConnectSuccessEvent;
import com.zenmebex.swiftfinder.manager.DeviceTypeManager;
import com.zenmebex.swiftfinder.util.PictureLoader;
import com.zenmebex.swiftfinder.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Add a device by scanning: lists the supported devices of the chosen kind that the scan finds and
 * that are nobody's objects yet. A tag the user picks becomes a new object (stored here, then
 * named and uploaded) and its tutorial starts; a car charger goes to the car list or, without a
 * car, to the charger naming step. A device still waiting for its button press is activated first.
 */
public class NewSimplyAddDeviceActivity extends BaseActivity implements EventBusAware, DeviceDiscoveryListener {
    /**
     * Intent extra keys shared by both open methods and read back in initView.
     */
    private static final String EXTRA_SCAN_TYPE = "scan_type";
    private static final String EXTRA_SUPPORTED_TYPES = "supported_type_ids";
    /**
     * Scan types of the configuration: 0 tags, 1 car chargers, 2 wireless car chargers.
     */
    private static final int SCAN_TYPE_TAG = 0;

    ImageView mDeviceImage;
    TextView mDeviceName;
    TextView mScanStatus;
    ProgressBar mScanProgress;
    TextView mTextDiscoverStatus;
    ImageView mImageDiscovering;
    RecyclerView recyclerView;
    FrameLayout flActivate;
    GifImageView ivGif;
    TextView tvFirst;
    TextView tvSecond;
    TextView tvThird;
    ImageView ivActivateDevice;
    TextView tvNotWorking;
    RelativeLayout flScan;

    private int mScanType;
    /**
     * Null or empty means no type filter: every device of the chosen kind is listed.
     */
    private ArrayList<String> mSupportedTypeIds;
    /**
     * Holds one entry per address; a newer detection of the same address replaces the older one in
     * place.
     */
    private final List<NearbyBluetoothModel> mDevices = new ArrayList<>();
    private NearbyDeviceListAdapter mAdapter;
    /**
     * The not-activated device waiting for its button press; it is set in onDeviceChosen and added
     * when the activation image is tapped.
     */
    private NearbyBluetoothModel mActivating;
    /**
     * Counts "not working" taps for the life of this activity; the count is passed to the help
     * screen.
     */
    private int mNotWorkingClicks;

    /**
     * No type-id extra is added, so mSupportedTypeIds reads null later and no type filter applies.
     */
    public static void open(Context context, int scanType) {
        Intent intent = new Intent(context, NewSimplyAddDeviceActivity.class);
        intent.putExtra(EXTRA_SCAN_TYPE, scanType);
        context.startActivity(intent);
    }

    /**
     * Only devices whose type id is in supportedTypeIds (a partner's models) are listed.
     *
     * @param kind 0 tags, 1 car chargers
     */
    public static void open(Context context, ArrayList<String> supportedTypeIds, int kind) {
        Intent intent = new Intent(context, NewSimplyAddDeviceActivity.class);
        intent.putExtra(EXTRA_SCAN_TYPE, kind);
        intent.putStringArrayListExtra(EXTRA_SUPPORTED_TYPES, supportedTypeIds);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_simply_add_device;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setTitle(getString(R.string.add_a_device))
                .setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> finish()).build();
    }

    @Override
    protected void initView() {
        // A missing extra falls back to the tag scan.
        mScanType = getIntent().getIntExtra(EXTRA_SCAN_TYPE, SCAN_TYPE_TAG);
        mSupportedTypeIds = getIntent().getStringArrayListExtra(EXTRA_SUPPORTED_TYPES);
        // If several scan types share this number, the last one with a non-zero image or name
        // wins; zero means no resource, and the layout's default stays.
        for (ScanTypeModel type : DeviceTypeManager.getInstance().getScanTypeModels()) {
            if (type.getScanType() == mScanType) {
                if (type.getScanImage() != 0) {
                    mDeviceImage.setImageResource(type.getScanImage());
                }
                if (type.getScanName() != 0) {
                    mDeviceName.setText(type.getScanName());
                }
            }
        }
        // Tag scans show the activate text and hide the second step; scan type 2 gets the wireless
        // charger's first step; other types keep the layout's text.
        if (mScanType == SCAN_TYPE_TAG) {
            tvFirst.setText(R.string.scan_activate);
            tvSecond.setVisibility(View.GONE);
        } else if (mScanType == 2) {
            tvFirst.setText(R.string.wireless_car_charger_tag_help_first_step);
        }
        tvThird.setText(R.string.add_device_press_button);
        // The press-button hint stays hidden until onDeviceChosen opens the activation panel.
        tvThird.setVisibility(View.GONE);
        mAdapter = new NearbyDeviceListAdapter(this);
        mAdapter.setOnDeviceItemClickListener(this::onDeviceChosen);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Tapping the device picture confirms that its button was pressed; with no device waiting,
        // the tap does nothing.
        ivActivateDevice.setOnClickListener(v -> {
            if (mActivating != null) {
                add(mActivating);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added here and removed in onPause, so only the visible screen receives
        // detections; the scan is restarted on every resume.
        BluetoothHelper.getInstance().addDiscoveryListener(this);
        BluetoothHelper.getInstance().startScan();
        // The scanning status appears only while nothing has been found; after a return with
        // devices already listed, the list and status stay as they were.
        if (mDevices.isEmpty()) {
            mScanStatus.setText(R.string.add_device_scanning);
            mScanProgress.setIndeterminate(true);
            mScanProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        BluetoothHelper.getInstance().removeDiscoveryListener(this);
        super.onPause();
    }

    /**
     * Called by the scan, possibly off the main thread.
     */
    @Override
    public void onDeviceDetected(NearbyBluetoothModel device) {
        // Moved to the main thread because mDevices and the views are only touched there.
        runOnUiThread(() -> onDeviceFound(device));
    }

    private void onDeviceFound(NearbyBluetoothModel device) {
        // The isCar comparison drops any device of the wrong kind. Example: in scan type 1 a tag
        // gives isCar false and (mScanType == 0) false; they are equal, so the tag is ignored. In
        // a tag scan, a car gives true and true and is ignored too.
        if (isFinishing() || device.getDeviceType() == null || isCar(device) == (mScanType == SCAN_TYPE_TAG)) {
            return;
        }
        // The type filter applies only when the list has entries.
        if (mSupportedTypeIds != null && !mSupportedTypeIds.isEmpty()
                && !mSupportedTypeIds.contains(device.getDeviceType().getTypeId())) {
            return;
        }
        // A repeat detection of a known address updates that row in place; the count and status
        // stay, since the number of devices has not changed.
        for (int i = 0; i < mDevices.size(); i++) {
            if (TextUtils.equals(mDevices.get(i).getAddress(), device.getAddress())) {
                mDevices.set(i, device);
                mAdapter.setDeviceList(mDevices);
                return;
            }
        }
        // A new address is appended and the status switches to found. The plural text gets the new
        // size as both quantity and number, e.g. 3 gives the three-devices form.
        mDevices.add(device);
        mAdapter.setDeviceList(mDevices);
        mScanStatus.setText(R.string.add_device_found);
        mScanProgress.setVisibility(View.GONE);
        mTextDiscoverStatus.setText(getResources().getQuantityString(R.plurals.plurals_devices_found, mDevices.size(), mDevices.size()));
    }

    /**
     * Car chargers (and car beacons) make parking devices; everything else is a tag.
     */
    private static boolean isCar(NearbyBluetoothModel device) {
        // A type code with no factory counts as a tag.
        TrackingDeviceFactory factory = TrackingDeviceFactory.findFactory(device.getTypeCode());
        return factory != null && (ObjectTypes.BP_TYPE.equals(factory.getTypeCode())
                || ObjectTypes.PK_TYPE.equals(factory.getTypeCode()));
    }

    private void onDeviceChosen(NearbyBluetoothModel device) {
        // Any status other than not-activated is added at once.
        if (device.getStatus() == NearbyBluetoothModel.STATUS_NOT_ACTIVATED) {
            // The device first wants its button pressed; the picture continues once it was.
            mActivating = device;
            PictureLoader.loadImage(this, ivActivateDevice, device.getDeviceType().getPictureName());
            flActivate.setVisibility(View.VISIBLE);
            tvThird.setVisibility(View.VISIBLE);
            // The list stays hidden from here on; this class never shows it again.
            recyclerView.setVisibility(View.GONE);
            return;
        }
        add(device);
    }

    private void add(NearbyBluetoothModel device) {
        // Stops detections before moving on, so the list cannot change under the chosen device;
        // only the failure path below registers again.
        BluetoothHelper.getInstance().removeDiscoveryListener(this);
        // Car devices are not created here but handed to the car list, or to the charger steps
        // when no car exists; the listener stays removed.
        if (isCar(device)) {
            if (hasCars()) {
                CarListChooseActivity.open(this, device);
            } else {
                AddCarChargerActivity.open(this, device);
            }
            return;
        }
        BleDevice bleDevice = BluetoothHelper.getInstance().createObject(device);
        // When no object can be created, a toast appears and detections resume, so the user can
        // pick again.
        if (bleDevice == null) {
            showToast(getString(R.string.add_device_failed));
            BluetoothHelper.getInstance().addDiscoveryListener(this);
            return;
        }
        // The type name serves as both object name and local name until askName. Dirty marks the
        // new object as not yet uploaded.
        SFObjectProfile profile = new SFObjectProfile();
        profile.setObjectId(bleDevice.getObjectId());
        profile.setAddress(device.getAddress());
        profile.setObjectName(device.getDeviceType().getName());
        profile.setLocalName(device.getDeviceType().getName());
        profile.setCreatedTime(System.currentTimeMillis());
        profile.setUpdatedTime(System.currentTimeMillis());
        profile.setIsLeashed(0);
        profile.setIsLost(false);
        profile.setIsDirty(true);
        // The same one-entry device list goes into both the extended attributes and the device
        // info list.
        List<DeviceModel> devices = new ArrayList<>();
        devices.add(new DeviceModel(device.getTypeCode(), device.getAddress()));
        ExtendedAttributesModel attributes = new ExtendedAttributesModel();
        attributes.setFeatures(device.getDeviceType().getFeatures());
        attributes.setDevices(devices);
        profile.setExtendedAttributes(attributes);
        profile.setDeviceInfoList(devices);
        // Saving happens before the events below, so a subscriber that reads the stored objects
        // already finds this one.
        DataModel.getInstance().getSfObjectHelper().saveSfObject(profile);
        // Known now: its next advertisement connects it.
        bleDevice.onScanDataReceived();
        EventBus.getDefault().post(new ConnectSuccessEvent());
        EventBus.getDefault().post(new BleObjectEvent(profile.getObjectId()));
        askName(profile);
    }

    /**
     * Cars the car list would offer: the user's own named car objects.
     */
    private static boolean hasCars() {
        // Returns at the first object whose id starts with the car type prefix, that has a
        // non-empty name and that is not shared to the user.
        for (SFObjectProfile profile : DataModel.getInstance().getSfObjectHelper().getSfObjects()) {
            if (profile.getObjectId().startsWith(ObjectTypes.BP_TYPE) && !TextUtils.isEmpty(profile.getObjectName())
                    && !profile.isSharee()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The new tag gets the name the user types (its type name when left empty), goes to the server,
     * and its tutorial starts.
     */
    private void askName(SFObjectProfile profile) {
        ClearEditText editName = new ClearEditText(this);
        editName.setId(R.id.cet_object_name);
        editName.setText(profile.getObjectName());
        editName.setSelectAllOnFocus(true);
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_device_name_title)
                .setView(editName)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // A blank entry keeps the type name already saved in add; only a typed name is
                    // saved again.
                    String name = editName.getText().toString().trim();
                    if (!TextUtils.isEmpty(name)) {
                        profile.setObjectName(name);
                        profile.setLocalName(name);
                        DataModel.getInstance().getSfObjectHelper().saveSfObject(profile);
                    }
                    // The upload runs whether or not the name changed.
                    UpdateAndSyncApiUtil.getInstance().actionUpload(profile.getObjectId());
                    EventBus.getDefault().post(new BleObjectEvent(profile.getObjectId()));
                    RingTagActivity.open(this, profile.getObjectId());
                    finish();
                })
                .show();
    }

    void onNotWorkClick() {
        // Incremented first, so the first tap passes 1 to the help screen.
        mNotWorkingClicks++;
        HelpActivity.open(this, mNotWorkingClicks, mScanType);
    }

    /**
     * A charger became a car (or a car got the charger): this screen is done.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCarEvent(UpdateCarEvent event) {
        // Whichever car or charger step follows from add, this screen is no longer needed.
        finish();
    }
}
