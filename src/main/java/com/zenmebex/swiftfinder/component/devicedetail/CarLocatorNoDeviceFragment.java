/*
 * onCreateView binds the views, sets the description and hides the buy button when the config has
 * no car buy link; resumeView refreshes the parking info again. Most click methods pass straight
 * to the parking actions of the base class. The bind action opens the device type list, and the
 * buy action opens the link in a browser.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenmebex.base_model.AppConfigManager;
import com.zenmebex.base_model.config.TrackingDeviceType;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.newdiscovery.DeviceTypeListActivity;
import com.zenmebex.swiftfinder.util.EventTracker;

/**
 * Car page for a car without a device: the parking spot the user keeps by hand (photo, floor and
 * details, map), with a way to bind a device to the car or to buy one.
 */
public class CarLocatorNoDeviceFragment extends ParkingLocatorFragment {
    private static final String TAG = "CarLocatorNoDeviceFragment";
    TextView tvBoundDescription;
    TextView tvBound;
    TextView tvBuy;
    private Unbinder unbinder;

    public static CarLocatorNoDeviceFragment newInstance(String objectId) {
        CarLocatorNoDeviceFragment fragment = new CarLocatorNoDeviceFragment();
        fragment.setArguments(args(objectId));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_locator_no_device, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvBoundDescription.setText(R.string.dd_bound_description);
        // The buy button shows only when the config has a car buy link; buyLink searches the
        // config again on every call.
        tvBuy.setVisibility(TextUtils.isEmpty(buyLink()) ? View.GONE : View.VISIBLE);
        initSafety();
        refreshParking();
        return view;
    }

    @Override
    protected void resumeView() {
        refreshParking();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView.
        unbinder.unbind();
    }

    public void onIvTakePhotoClick() {
        EventTracker.trackEvent("click_status", TAG, "parkingPhoto");
        onParkingPhotoClick();
    }

    public void onImageMapviewHolder() {
        showMap();
    }

    public void onImageSatelliteStatus() {
        routeToObject(false);
    }

    public void onTvLocationDetailsClick() {
        openLocationDetails();
    }

    public void onImageMapViewZoom() {
        zoomMap();
    }

    public void onLocationDetailCameraClick() {
        takePicture();
    }

    public void onTvBound() {
        EventTracker.trackEvent("click_status", TAG, "bindDevice");
        // Starts from the device type list, from which a device can be bound to this car.
        DeviceTypeListActivity.open(getContext());
    }

    public void buyClick() {
        EventTracker.trackEvent("click_status", TAG, "buy");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(buyLink())));
        } catch (ActivityNotFoundException | NullPointerException e) {
            showToast(getString(R.string.dd_no_browser));
        }
    }

    /**
     * The buy link of the car device type in the app config.
     */
    private static String buyLink() {
        // A missing type list gives null; otherwise the first car-factory type with a non-empty
        // link wins.
        if (AppConfigManager.getInstance().getTrackingDeviceTypeList() != null) {
            for (TrackingDeviceType type : AppConfigManager.getInstance().getTrackingDeviceTypeList()) {
                if ("sfCarFactory".equals(type.getFactoryId()) && !TextUtils.isEmpty(type.getBuyLink())) {
                    return type.getBuyLink();
                }
            }
        }
        return null;
    }
}
