/*
 * The nearby charger comes in as a serialized extra and is read in initData, and the name field is
 * prefilled with the default car name. A photo from the camera or the gallery is stored through
 * CreateCarActivity.storePicture, and its file name is kept in mPictureName. Skip and Save both
 * end in save(), which builds the car from the nearby model with CreateCarActivity's helpers,
 * applies the name and any photo, saves it and closes.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials.charger;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.bus_ble.discovery.NearbyBluetoothModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.CreateCarActivity;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;
import com.zenmebex.base_model.util.ImageFileHandler;
import com.zenmebex.swiftfinder.view.ClearEditText;

/**
 * Names a newly found car charger, and gives it a photo, when the user has no car yet: the
 * charger becomes a new car. Skip keeps the suggested name. Saving stores and binds it like the
 * car form does and goes on with the charger tutorial.
 */
public class AddCarChargerActivity extends BaseTutorialsActivity {
    private static final String EXTRA_NEARBY_MODEL = "extra_nearby_model";
    /**
     * Two request codes tell the camera and gallery results apart, although onActivityResult
     * treats both the same way.
     */
    private static final int REQUEST_CAMERA = 0x41;
    private static final int REQUEST_LIBRARY = 0x42;

    ImageView ivTagImage;
    ClearEditText cetObjectName;

    private NearbyBluetoothModel mNearbyModel;
    private String mPictureName;

    public static void open(Context context, NearbyBluetoothModel model) {
        Intent intent = new Intent(context, AddCarChargerActivity.class);
        intent.putExtra(EXTRA_NEARBY_MODEL, model);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_car_charger;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setTitle(getString(R.string.add_a_device)).build();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mNearbyModel = (NearbyBluetoothModel) getIntent().getSerializableExtra(EXTRA_NEARBY_MODEL);
        // The field starts with the same default name that Skip would save.
        cetObjectName.setText(R.string.default_car);
    }

    void skipClick() {
        // Whatever has been typed is ignored; a photo that was picked is still applied.
        save(getString(R.string.default_car));
    }

    void onCameraClick() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    void onPhoneLibraryClick() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_LIBRARY);
    }

    void saveClick() {
        // The name is trimmed, so a name made only of spaces counts as empty and is rejected.
        String name = cetObjectName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(getString(R.string.car_name_required));
            return;
        }
        save(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if ((requestCode == REQUEST_CAMERA || requestCode == REQUEST_LIBRARY) && resultCode == RESULT_OK) {
            String name = CreateCarActivity.storePicture(this, data);
            // A null name means the picture could not be stored, and any earlier photo stays as it
            // was.
            if (name != null) {
                mPictureName = name;
                Glide.with(this).load(ImageFileHandler.getImageFile(this, name)).into(ivTagImage);
            }
        }
    }

    private void save(String name) {
        // Without a nearby model there is no charger to save, so the screen only closes.
        if (mNearbyModel == null) {
            finish();
            return;
        }
        SFObjectProfile car = CreateCarActivity.newCar(mNearbyModel);
        car.setObjectName(name);
        car.setLocalName(name);
        // The picture fields are set only when a photo was stored, so a car without a photo keeps
        // the defaults from newCar.
        if (mPictureName != null) {
            car.setPictureNameUUID(mPictureName);
            car.setIsPictureChanged(true);
        }
        CreateCarActivity.saveCar(this, car, mNearbyModel);
        finish();
    }
}
