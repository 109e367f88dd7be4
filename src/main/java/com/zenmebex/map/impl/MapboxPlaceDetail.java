/*
 * Shows one saved place on a Mapbox map: its centre marker, a circle of its radius and avatar
 * markers for the people attached to it. initMap copies the place's coordinates into
 * mPlaceLocation, or 0,0 when the place or its location is missing, and builds the map fragment
 * with a starting zoom. onMapReady stores the map and loads a style, after which the centre marker
 * and circle are drawn, the camera is moved and avatar markers start loading. People are emitted
 * on an io thread, turned into marker views on the main thread and added once Glide delivers each
 * image.
 */
package com.zenmebex.map.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.maps.android.ui.IconGenerator;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;
import com.zenmebex.base_model.map.map.PlaceDetailMap;
import com.zenmebex.base_model.model.PeopleModel;
import com.zenmebex.base_model.model.PlacesModel;
import com.zenmebex.map.GeoUtils;
import com.zenmebex.map.R;
import com.zenmebex.map_resource.AvatarMarkerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MapboxPlaceDetail extends PlaceDetailMap implements MapboxMap.OnMapClickListener, OnMapReadyCallback {

    /**
     * Null until onMapReady; moveCamera and the marker methods depend on it.
     */
    private MapboxMap mapboxMap;

    public MapboxPlaceDetail(AppCompatActivity activity, int containerId, PlacesModel placeModel) {
        super(activity, containerId, placeModel);
    }

    @Override
    protected void initMap(int containerId) {
        LatLng center;
        if (mPlaceModel != null && mPlaceModel.getLocation() != null) {
            // From here on mPlaceLocation is the place position used by moveCamera,
            // drawCurrentMarker and the avatar distance check.
            mPlaceLocation.setLatitude(mPlaceModel.getLocation().getLa());
            mPlaceLocation.setLongitude(mPlaceModel.getLocation().getLo());
            center = new LatLng(mPlaceModel.getLocation().getLa(), mPlaceModel.getLocation().getLo());
        } else {
            center = new LatLng(0, 0);
            mPlaceLocation.setLatitude(0);
            mPlaceLocation.setLongitude(0);
        }

        // When latitude is 0 the fixed zoom 16 is used and getRadius is never called, so a null
        // mPlaceModel on the fallback path is not dereferenced; a real place lying exactly on
        // latitude 0 also gets 16.
        float zoom = mPlaceLocation.getLatitude() == 0 ? 16f : getZoom((float) mPlaceLocation.getLatitude(), (float) mPlaceModel.getRadius(), 18f);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(center)
                .zoom(zoom)
                .build();
        MapboxMapOptions options = MapboxMapOptions.createFromAttributes(activity, null)
                .camera(cameraPosition);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance(options);
        fragmentManager.beginTransaction().replace(containerId, mapFragment).commit();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void moveCamera() {
        LatLng center = new LatLng(mPlaceLocation.getLatitude(), mPlaceLocation.getLongitude());
        // Needs mPlaceModel non-null and mapboxMap set; it is first called from onStyleLoaded.
        float zoom = getZoom((float) center.getLatitude(), (float) mPlaceModel.getRadius(), 18f);
        mapboxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", this::onStyleLoaded);
    }

    private void onStyleLoaded(@NonNull Style style) {
        mapboxMap.addOnMapClickListener(this);
        mapboxMap.getUiSettings().setRotateGesturesEnabled(false);
        // The place is drawn and the camera moved before the async avatar loading starts, and its
        // markers appear later.
        drawCurrentMarker();
        moveCamera();
        loadAvatarMarkers();
    }

    @Override
    public boolean onMapClick(@NonNull LatLng point) {
        if (listener != null) {
            listener.onMapClick();
        }
        // Returning false leaves the click unconsumed for other map click listeners.
        return false;
    }


    private void drawCurrentMarker() {
        LatLng point = new LatLng(mPlaceLocation.getLatitude(), mPlaceLocation.getLongitude());
        // The marker and the circle share one point, so the circle is centred on the marker.
        mapboxMap.addMarker(new MarkerOptions().icon(IconFactory.getInstance(activity).fromResource(R.drawable.map_icon_current_marker)).position(point));
        mapboxMap.addPolygon(new PolygonOptions()
                .addAll(createCirclePoints(point, mPlaceModel.getRadius()))
                .fillColor(ContextCompat.getColor(activity, R.color.mapbox_bg_color51))
                .alpha(0.3f)
                .strokeColor(ContextCompat.getColor(activity, R.color.mapbox_bg_color51)));
    }

    // Approximates a circle of the given radius (in metres) around the center as polygon points.
    private static List<LatLng> createCirclePoints(LatLng latLng, double radius) {
        int degreeStep = 2;
        // 360 / 2 gives 180; with i running 0 to 180 inclusive the list holds 181 points, the last
        // repeating the first at bearing 360 to close the circle.
        int numPoints = (int) Math.floor(360 / degreeStep);
        double EARTH_RADIUS = 6366198;
        // Radius over the earth radius is the angular distance in radians; a 50 m radius gives 50
        // / 6366198, about 0.0000079.
        double angularDistance = radius / EARTH_RADIUS;
        double lat = latLng.getLatitude() * Math.PI / 180;
        double lon = latLng.getLongitude() * Math.PI / 180;
        double point_lat;
        double point_lon;
        List<LatLng> positions = new ArrayList<>();
        for (int i = 0; i <= numPoints; i++) {
            double bearing = i * degreeStep * Math.PI / 180;
            // Spherical destination point: the latitude reached by moving angularDistance from the
            // centre along bearing, with the longitude offset derived from it on the next line.
            point_lat = Math.asin(Math.sin(lat) * Math.cos(angularDistance) + Math.cos(lat) * Math.sin(angularDistance) * Math.cos(bearing));
            point_lon = (lon + Math.atan2(Math.sin(bearing) * Math.sin(angularDistance) * Math.cos(lat), Math.cos(angularDistance) - Math.sin(lat) * Math.sin(point_lat)));

            positions.add(new LatLng(point_lat * 180 / Math.PI, point_lon * 180 / Math.PI));
        }
        return positions;
    }

    private void loadAvatarMarkers() {
        // subscribeOn runs emitPeople on an io thread, and observeOn delivers each person to
        // onNext on the main thread, where views can be built.
        Observable.create((Observable.OnSubscribe<PeopleModel>) this::emitPeople)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PeopleModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PeopleModel people) {
                        addPersonMarker(people);
                    }

                    void addPersonMarker(PeopleModel people) {
                        IconGenerator iconGenerator = new IconGenerator(activity);
                        AvatarMarkerView customView = new AvatarMarkerView(activity);
                        // People farther from the place centre than its radius get their location
                        // timestamp shown on the avatar; people inside it show no time.
                        if (GeoUtils.getDistance(people.getLocation().getLa(), people.getLocation().getLo(), mPlaceLocation.getLatitude(), mPlaceLocation.getLongitude()) > mPlaceModel.getRadius()) {
                            customView.setTime(people.getLocation().getTimestamp());
                        }
                        iconGenerator.setContentView(customView);
                        iconGenerator.setBackground(null);

                        // Skips the image load and marker when the map has not been stored.
                        if (mapboxMap == null) return;
                        // Glide loads asynchronously, so markers appear in the order images finish
                        // rather than list order, and only onResourceReady adds a marker.
                        Glide.with(activity)
                                .load(people.getAvatar())
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        customView.setAvatar(resource);
                                        // The icon is rendered only after the avatar is set,
                                        // because makeIcon draws the view as it stands into a
                                        // bitmap.
                                        Bitmap bitmap = iconGenerator.makeIcon();
                                        mapboxMap.addMarker(new MarkerOptions().icon(IconFactory.getInstance(activity).fromBitmap(bitmap)).position(new LatLng(people.getLocation().getLa(), people.getLocation().getLo())));
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                    }
                });
    }

    private void emitPeople(Subscriber<? super PeopleModel> subscriber) {
        // Each person is emitted in list order and then the stream completes; an empty list
        // completes at once with no markers.
        for (PeopleModel people : mPlaceModel.getPeopleList()) {
            subscriber.onNext(people);
        }
        subscriber.onCompleted();
    }
}
