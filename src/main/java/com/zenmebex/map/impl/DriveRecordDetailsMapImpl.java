package com.zenmebex.map.impl;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.zenmebex.base_model.bean.DriveStepModel;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.map.map.DriveRecordDetailsMap;
import com.zenmebex.base_model.util.PoiSearchResultModel;
import com.zenmebex.map.GoogleSupportMapFragment;

/**
 * Drive detail map embedded in a scrolling details container.
 */
public class DriveRecordDetailsMapImpl extends DriveRecordDetailsMap implements OnMapReadyCallback {
    private DriveProfile profile;

    public DriveRecordDetailsMapImpl(android.support.v7.app.AppCompatActivity activity, DriveStepModel outertStepModel, DriveStepModel homeStepModel, ViewGroup driveDetailsContainer, int mapChildContainer, DriveProfile profile) {
        super(activity, outertStepModel, homeStepModel, driveDetailsContainer, mapChildContainer);
        this.profile = profile;
    }


    @Override
    protected void initMap(int mapChildContainer, ViewGroup driveDetailsContainer) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        GoogleSupportMapFragment mapFragment = new GoogleSupportMapFragment();
        // Any touch on the map asks driveDetailsContainer and its ancestors not to intercept the
        // current gesture, so panning the map does not scroll the page.
        mapFragment.setTouchListener(() ->
                disallowParentIntercept(driveDetailsContainer));
        transaction.replace(mapChildContainer, mapFragment);
        transaction.commit();
        mapFragment.getMapAsync(this);
    }

    private static void disallowParentIntercept(ViewGroup driveDetailsContainer) {
        driveDetailsContainer.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11",
                DriveRecordDetailsMapImpl::onStyleLoaded);
    }

    private static void onStyleLoaded(Style style) {
    }

    @Override
    public void refreshRoute(DriveProfile profile) {
    }

    @Override
    public void addMarker(PoiSearchResultModel recommendModel, String activityHomeLabel) {
    }
}
