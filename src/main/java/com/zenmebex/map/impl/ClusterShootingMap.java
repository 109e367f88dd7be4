package com.zenmebex.map.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.zenmebex.base_model.map.map.BaseMap;
import com.zenmebex.base_model.map.map.ShootingViewMap;
import com.zenmebex.base_model.model.ShootingModel;
import com.zenmebex.map.MapBoundsUtils;
import com.zenmebex.map.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shooting incidents as markers on a map another screen already shows (its getMap() is a ready
 * MapboxMap). A marker's index is its position in the list given to initCluster. The selected
 * marker is blue, the others red.
 */
public class ClusterShootingMap extends ShootingViewMap implements MapboxMap.OnMarkerClickListener {
    private MapboxMap mapboxMap;
    private List<Marker> markers;

    public ClusterShootingMap(Context context, BaseMap baseMap) {
        super(context, baseMap);
    }

    @Override
    protected void init(BaseMap baseMap) {
        markers = new ArrayList<>();
        mapboxMap = (MapboxMap) baseMap.getMap();
        mapboxMap.setOnMarkerClickListener(this);
    }

    /**
     * Replaces the markers of an earlier list.
     */
    @Override
    public void initCluster(List<ShootingModel> shootingModels) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (ShootingModel model : shootingModels) {
            markers.add(mapboxMap.addMarker(new MarkerOptions()
                    .icon(icon(R.drawable.map_ic_locator_red))
                    .position(new LatLng(model.getLatitude(), model.getLongtitude()))));
        }
    }

    /**
     * Taps on markers that are not shootings (the screen's own markers) are left alone.
     */
    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        int index = markers.indexOf(marker);
        if (index < 0) {
            return false;
        }
        if (listener != null) {
            listener.onMarkerClick(marker.getPosition().getLongitude(), marker.getPosition().getLatitude(), index);
        }
        return true;
    }

    /**
     * A tap on the map away from the markers.
     */
    @Override
    public void onMapClick(double longitude, double latitude) {
        if (listener != null) {
            listener.onMapClick();
        }
    }

    @Override
    public void refreshSingleMarkerWithoutZoom(int position) {
        for (int i = 0; i < markers.size(); i++) {
            markers.get(i).setIcon(icon(i == position ? R.drawable.map_ic_blue_marker_big : R.drawable.map_ic_locator_red));
        }
    }

    /**
     * Highlights the marker and zooms the camera onto it (its own position is used, whatever the
     * order of the coordinates passed in).
     */
    @Override
    public void refreshSingleMarkerWithZoom(int position, double longitude, double latitude) {
        refreshSingleMarkerWithoutZoom(position);
        if (position >= 0 && position < markers.size()) {
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markers.get(position).getPosition(), 15));
        }
    }

    /**
     * Fits the camera to the given point and the shooting nearest to it.
     */
    @Override
    public void showMarkWithMinDistance(double latitude, double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        Marker nearest = null;
        for (Marker marker : markers) {
            if (nearest == null || point.distanceTo(marker.getPosition()) < point.distanceTo(nearest.getPosition())) {
                nearest = marker;
            }
        }
        if (nearest != null) {
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
                    MapBoundsUtils.getBoundsWithPadding(point, nearest.getPosition(), 200), 200));
        }
    }

    @Override
    public void showMarksInMap() {
        if (markers.size() != 0) {
            mapboxMap.moveCamera(CameraUpdateFactory.newLatLngBounds(MapBoundsUtils.getBoundsForPoints(positions(), 200), 200));
        }
    }

    @Override
    public void showMarksInMapWithAnimate() {
        if (markers.size() != 0) {
            mapboxMap.animateCamera(CameraUpdateFactory.newLatLngBounds(MapBoundsUtils.getBoundsForPoints(positions(), 400), 400));
        }
    }

    private List<LatLng> positions() {
        List<LatLng> list = new ArrayList<>();
        for (Marker marker : markers) {
            list.add(marker.getPosition());
        }
        return list;
    }

    private Icon icon(int drawable) {
        return IconFactory.getInstance(context).fromResource(drawable);
    }
}
