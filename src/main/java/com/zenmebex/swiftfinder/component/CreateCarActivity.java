package com.zenmebex.swiftfinder.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.Constants;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.bean.CarInfo;
import com.zenmebex.base_model.bean.DeviceModel;
import com.zenmebex.base_model.bean.ExtendedAttributesModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.event.UpdateCarEvent;
import com.zenmebex.base_model.response.UpdateCarResponse;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.base_model.util.SFObjectActionManager;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.ObjectTypes;
import com.zenmebex.bus_ble.discovery.NearbyBluetoothModel;
import com.zenmebex.bus_ble.event.BleObjectEvent;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.deviceadd.NewSimplyAddDeviceActivity;
import com.zenmebex.swiftfinder.component.helpcenter.GeneralWebViewActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.charger.TutorialsCarLocatorActivity;
import com.zenmebex.base_model.util.ImageFileHandler;
import com.zenmebex.swiftfinder.util.PictureLoader;
import com.zenmebex.swiftfinder.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The car form: photo, name, plate, year, make and model, and the car charger bound to the car.
 * Opened for a car picked from the list (objectId), for a new car of a newly found charger
 * (model), or for a car without a device. Save stores the car here and on the server, binds the
 * charger to it and posts UpdateCarEvent, which closes the add-device screens.
 */
public class CreateCarActivity extends BaseActivity {
    private static final String TAG = "CreateCarActivity";
    private static final String EXTRA_OBJECT_ID = "extra_object_id";
    private static final String EXTRA_NEARBY_MODEL = "extra_nearby_model";
    private static final int PICK_PHOTO_REQUEST_CODE = 0x31;

    ImageView ivPhoto;
    RelativeLayout rlCamera;
    EditText cetLicensePlate;
    ClearEditText cetYear;
    ClearEditText cetMake;
    ClearEditText cetModel;
    TextView tvBound;
    ClearEditText cetObjectName;
    TextView tvAddress;
    TextView tvBoundTitle;
    ImageView ivEnter;
    TextView tvLicensePlateTitle;
    TextView tvYearTitle;
    TextView tvMakeTitle;
    TextView tvModelTitle;
    TextView tvCanel;
    TextView tvSave;
    ImageView ivCamera;
    TextView tvBuyNow;

    private SFObjectProfile mCar;
    private NearbyBluetoothModel mNearbyModel;
    private String mPictureName;

    /**
     * @param chosen   true when the user chose this car (from the car list or the "my car" row),
     *                 false for a new vehicle made for a found device; the form is the same
     * @param objectId the existing car, or null for a new one
     * @param model    the car charger to bind, or null
     */
    public static void open(Context context, boolean chosen, String objectId, NearbyBluetoothModel model) {
        Intent intent = new Intent(context, CreateCarActivity.class);
        intent.putExtra(EXTRA_OBJECT_ID, objectId);
        intent.putExtra(EXTRA_NEARBY_MODEL, model);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_create_car;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setTitle(getString(R.string.default_car))
                .setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> finish()).build();
    }

    @Override
    protected void initView() {
        mNearbyModel = (NearbyBluetoothModel) getIntent().getSerializableExtra(EXTRA_NEARBY_MODEL);
        String objectId = getIntent().getStringExtra(EXTRA_OBJECT_ID);
        boolean bound = mNearbyModel != null
                || objectId != null && hasCharger(DataModel.getInstance().getSfObjectHelper().getSFObjectById(objectId));
        // Without a charger the user may look for one, or buy one when the shop is open.
        tvBuyNow.setVisibility(bound ? View.GONE : View.VISIBLE);
        ivEnter.setVisibility(bound ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData() {
        String objectId = getIntent().getStringExtra(EXTRA_OBJECT_ID);
        SFObjectProfile existing = objectId == null ? null : DataModel.getInstance().getSfObjectHelper().getSFObjectById(objectId);
        mCar = existing != null ? existing : newCar(mNearbyModel);
        CarInfo info = carInfo(mCar);
        cetObjectName.setText(TextUtils.isEmpty(mCar.getObjectName()) ? getString(R.string.default_car) : mCar.getObjectName());
        cetLicensePlate.setText(info.getLicensePlate());
        cetYear.setText(info.getYear());
        cetMake.setText(info.getMake());
        cetModel.setText(info.getModel());
        String address = mNearbyModel != null ? mNearbyModel.getAddress() : mCar.getAddress();
        String device = mNearbyModel != null ? mNearbyModel.getDeviceType().getName()
                : mCar.getDeviceInfoList() != null && !mCar.getDeviceInfoList().isEmpty() ? mCar.getDeviceInfoList().get(0).getType() : null;
        tvBound.setText(device);
        tvAddress.setText(address);
        if (existing != null) {
            PictureLoader.loadProfileImage(this, ivPhoto, existing);
        }
    }

    void onRlCameraClicked() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO_REQUEST_CODE && resultCode == RESULT_OK) {
            String name = storePicture(this, data);
            if (name != null) {
                mPictureName = name;
                Glide.with(this).load(ImageFileHandler.getImageFile(this, name)).into(ivPhoto);
            }
        }
    }

    /**
     * No charger yet: look for one nearby.
     */
    void onTvBoundClicked() {
        if (mNearbyModel == null && !hasCharger(mCar)) {
            NewSimplyAddDeviceActivity.open(this, 1);
        }
    }

    void onTvCanelClicked() {
        finish();
    }

    void onTvSaveClicked() {
        String name = cetObjectName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.car_name_required));
            return;
        }
        mCar.setObjectName(name);
        if (TextUtils.isEmpty(mCar.getLocalName())) {
            mCar.setLocalName(name);
        }
        CarInfo info = carInfo(mCar);
        info.setLicensePlate(cetLicensePlate.getText().toString().trim());
        info.setYear(cetYear.getText().toString().trim());
        info.setMake(cetMake.getText().toString().trim());
        info.setModel(cetModel.getText().toString().trim());
        if (mPictureName != null) {
            mCar.setPictureNameUUID(mPictureName);
            mCar.setIsPictureChanged(true);
        }
        saveCar(this, mCar, mNearbyModel);
        finish();
    }

    void butNowClick() {
        GeneralWebViewActivity.open(this, getString(R.string.shop), Constants.getShopUrl("createCar"));
    }

    /**
     * A car not stored yet: "bp_" (the car kind), the charger's type ("car" without one) and the
     * time, after the "_" and "-" the rest of the app splits object ids on. The time keeps the id
     * new when a charger moves to another account.
     */
    public static SFObjectProfile newCar(NearbyBluetoothModel model) {
        SFObjectProfile car = new SFObjectProfile();
        car.setObjectId(ObjectTypes.BP_TYPE + "_" + (model != null ? model.getTypeCode() : "car") + "-" + System.currentTimeMillis());
        car.setCreatedTime(System.currentTimeMillis());
        car.setIsLeashed(0);
        car.setIsLost(false);
        return car;
    }

    private static CarInfo carInfo(SFObjectProfile car) {
        if (car.getExtendedAttributes() == null) {
            car.setExtendedAttributes(new ExtendedAttributesModel());
        }
        if (car.getExtendedAttributes().getCarInfo() == null) {
            car.getExtendedAttributes().setCarInfo(new CarInfo());
        }
        return car.getExtendedAttributes().getCarInfo();
    }

    private static boolean hasCharger(SFObjectProfile car) {
        return car != null && car.getDeviceInfoList() != null && !car.getDeviceInfoList().isEmpty();
    }

    /**
     * Stores the car on the phone and on the server. With a charger, the charger becomes the car's
     * device (here, so the radio follows it, and on the server through sf_device/add). Posts
     * UpdateCarEvent; a newly bound charger then starts the charger tutorial the first time.
     */
    public static void saveCar(Context context, SFObjectProfile car, NearbyBluetoothModel model) {
        carInfo(car);
        if (model != null) {
            List<DeviceModel> devices = new ArrayList<>();
            devices.add(new DeviceModel(model.getTypeCode(), model.getAddress()));
            car.setDeviceInfoList(devices);
            car.getExtendedAttributes().setDevices(devices);
            car.setAddress(model.getAddress());
        }
        car.setUpdatedTime(System.currentTimeMillis());
        car.setIsDirty(true);
        DataModel.getInstance().getSfObjectHelper().saveSfObject(car);
        String objectId = car.getObjectId();
        UpdateAndSyncApiUtil.getInstance().actionUploadAllAndImage(objectId);
        if (model != null) {
            BluetoothHelper.getInstance().refreshObjects();
            Observable.fromCallable(() -> HttpHelper.getApiService().updateCarByInit(ReqParamUtil.getUpdateCarParam(
                    DataModel.getInstance().getSfObjectHelper().getSFObjectById(objectId), "sf_device/add",
                    model.getAddress(), model.getTypeCode())).execute().body())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onCarBound(response, objectId),
                            throwable -> XlogHelper.logError(TAG, "bind car charger failed " + throwable));
            if (PreferenceHelper.getInstance(context).getBoolean("is_first_show_car_charger_edit", true)) {
                TutorialsCarLocatorActivity.open(context);
            }
        }
        EventBus.getDefault().post(new UpdateCarEvent());
        EventBus.getDefault().post(new BleObjectEvent(objectId));
    }

    private static void onCarBound(UpdateCarResponse response, String objectId) {
        if (response == null || !response.success()) {
            XlogHelper.logError(TAG, "bind car charger refused " + (response == null ? "" : response.getErrorMsg()));
            return;
        }
        if (response.getSf_obj() != null) {
            SFObjectActionManager.getInstance().actionUpdate(response.getSf_obj());
        }
        DataModel.getInstance().getExternalUtils().syncOwnerDevices();
        EventBus.getDefault().post(new BleObjectEvent(objectId));
    }

    /**
     * Copies a picked photo (content URI) or a camera thumbnail (extra "data") into the pictures
     * folder under a new name, which is returned; null when nothing could be stored.
     */
    public static String storePicture(Activity activity, Intent data) {
        if (data == null) {
            return null;
        }
        String name = ImageFileHandler.randomPicName() + ".png";
        File file = ImageFileHandler.getImageFile(activity, name);
        if (file == null) {
            return null;
        }
        Uri uri = data.getData();
        Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
        try (OutputStream out = new FileOutputStream(file)) {
            if (uri != null) {
                try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } else if (thumbnail instanceof Bitmap) {
                ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                return null;
            }
            return name;
        } catch (Exception e) {
            XlogHelper.logException(TAG, e);
            return null;
        }
    }
}
