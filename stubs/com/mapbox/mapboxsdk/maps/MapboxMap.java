// Stand-in for the Mapbox Maps SDK for Android 8.x (a native OpenGL renderer that cannot run on a JVM): same names, only what the app calls.
package com.mapbox.mapboxsdk.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.mapbox.mapboxsdk.annotations.Annotation;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.Polygon;
import com.mapbox.mapboxsdk.annotations.PolygonOptions;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one MapView: camera, style, annotations and listeners. Nothing is drawn. As in the
 * SDK, a style loads later on the main looper, and every camera change ends with OnCameraIdle,
 * also posted on the main looper.
 */
public final class MapboxMap {
    private static final double MAX_ZOOM = 25.5;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection;
    private final List<Annotation> annotations = new ArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new ArrayList<>();
    private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private CameraPosition cameraPosition;
    private Style style;
    private long nextId;

    MapboxMap(MapView mapView, MapboxMapOptions options) {
        projection = new Projection(this, mapView);
        CameraPosition camera = options.getCamera();
        cameraPosition = camera != null && camera.target != null ? camera : new CameraPosition(new LatLng(0, 0), 0, 0, 0);
        uiSettings.setRotateGesturesEnabled(options.getRotateGesturesEnabled());
    }

    public void setStyle(String uri) {
        setStyle(uri, null);
    }

    /** The style is null until it has loaded; then the callback runs, then the camera settles (idle). */
    public void setStyle(String uri, Style.OnStyleLoaded callback) {
        style = null;
        Style loading = new Style(uri);
        // The URI is never fetched or parsed, so any string, even one that names no style, ends as
        // a loaded style with its callback run, whereas the SDK loads the style from the URI and
        // can fail to.
        handler.post(() -> {
            style = loading;
            if (callback != null) {
                callback.onStyleLoaded(loading);
            }
            notifyCameraIdle();
        });
    }

    public Style getStyle() {
        return style;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition(this);
        notifyCameraIdle();
    }

    /** Ends at once where the animation would end. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Moves the map content by screen pixels (a pan). */
    public void scrollBy(float x, float y) {
        LatLng target = projection.fromScreenLocation(new PointF(projection.getWidth() / 2f - x, projection.getHeight() / 2f - y));
        cameraPosition = new CameraPosition(target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
    }

    /** Camera that shows the bounds inside the padding (left, top, right, bottom pixels). */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        double west = Projection.x(bounds.getLonWest()), east = Projection.x(bounds.getLonEast());
        double north = Projection.y(bounds.getLatNorth()), south = Projection.y(bounds.getLatSouth());
        double unit = projection.worldSize(0);
        double width = Math.max(1, projection.getWidth() - padding[0] - padding[2]);
        double height = Math.max(1, projection.getHeight() - padding[1] - padding[3]);
        double zoom = Math.min(log2(width / ((east - west) * unit)), log2(height / ((south - north) * unit)));
        double centerY = (north + south) / 2;
        LatLng center = new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * centerY)))),
                (bounds.getLonWest() + bounds.getLonEast()) / 2);
        // Tilt and bearing always come back as 0 here, while the SDK keeps the map's current
        // bearing and tilt when only bounds and padding are given.
        return new CameraPosition(center, Math.max(0, Math.min(MAX_ZOOM, zoom)), 0, 0);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    public Marker addMarker(MarkerOptions markerOptions) {
        return add(markerOptions.getMarker());
    }

    public Polyline addPolyline(PolylineOptions polylineOptions) {
        return add(polylineOptions.getPolyline());
    }

    public Polygon addPolygon(PolygonOptions polygonOptions) {
        return add(polygonOptions.getPolygon());
    }

    private <T extends Annotation> T add(T annotation) {
        annotation.setId(nextId++);
        annotation.setMapboxMap(this);
        annotations.add(annotation);
        return annotation;
    }

    public void removePolyline(Polyline polyline) {
        removeAnnotation(polyline);
    }

    public void removeAnnotation(Annotation annotation) {
        annotations.remove(annotation);
        annotation.setMapboxMap(null);
    }

    public List<Annotation> getAnnotations() {
        return new ArrayList<>(annotations);
    }

    public List<Marker> getMarkers() {
        return ofType(Marker.class);
    }

    public List<Polyline> getPolylines() {
        return ofType(Polyline.class);
    }

    public List<Polygon> getPolygons() {
        return ofType(Polygon.class);
    }

    private <T> List<T> ofType(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Annotation annotation : annotations) {
            if (type.isInstance(annotation)) {
                list.add(type.cast(annotation));
            }
        }
        return list;
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.add(listener);
    }

    public void removeOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListeners.remove(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.remove(listener);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void notifyCameraIdle() {
        handler.post(() -> {
            for (OnCameraIdleListener listener : new ArrayList<>(cameraIdleListeners)) {
                listener.onCameraIdle();
            }
        });
    }

    /** A tap on the view: the topmost marker under it takes it, otherwise the map click listeners. */
    boolean onTap(PointF point) {
        List<Marker> markers = getMarkers();
        float density = (float) (projection.worldSize(0) / 512);
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            float w = bitmap == null ? 24 * density : bitmap.getWidth();
            float h = bitmap == null ? 24 * density : bitmap.getHeight();
            PointF at = projection.toScreenLocation(marker.getPosition());
            if (Math.abs(point.x - at.x) <= w / 2 && point.y <= at.y && point.y >= at.y - h) {
                if (markerClickListener != null) {
                    // The listener's return value is ignored, and no marker is ever selected or
                    // shown with an info window, unlike the SDK, which selects the marker when no
                    // listener consumes the click.
                    markerClickListener.onMarkerClick(marker);
                }
                return true;
            }
        }
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : new ArrayList<>(mapClickListeners)) {
            if (listener.onMapClick(latLng)) {
                return true;
            }
        }
        return false;
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        boolean onMapClick(@NonNull LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(@NonNull Marker marker);
    }
}
