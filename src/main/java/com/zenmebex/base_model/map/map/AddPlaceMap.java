/*
 * Holds shared state for a map screen that adds a place: the host activity, a marker image, a
 * progress value, the chosen coordinate and the device location. The constructor stores its
 * arguments and then calls initMap. Subclasses therefore build their map during construction,
 * before their own field initialisers run and before any listener can be set. Static helpers
 * convert a radius in metres to a zoom level or to a pixel width.
 */
package com.zenmebex.base_model.map.map;

import android.content.res.Resources;
import android.location.Location;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.widget.ImageView;

import com.zenmebex.base_model.util.LocalLatLng;

public abstract class AddPlaceMap {
  protected AppCompatActivity activity;
  private LocalLatLng mCurrentLatLng;
  protected float currentProgress;

  /**
   * listener stays null until this is called, including during initMap.
   */
  public void setListener(OnAddPlaceMapClickListener listener) {
    this.listener = listener;
  }

  protected OnAddPlaceMapClickListener listener;

  private Location mMyLocation;
  protected ImageView imageView;

  public AddPlaceMap(AppCompatActivity activity, int type, ImageView image, float progress) {
    this.activity = activity;
    this.imageView=image;
    currentProgress = progress;
    initMap(type);
  }

  public float getCurrentProgress() {
    return currentProgress;
  }

  public void setCurrentProgress(float currentProgress) {
    this.currentProgress = currentProgress;
  }

  public LocalLatLng getCurrentLatLng() {
    return mCurrentLatLng;
  }

  public void setCurrentLatLng(double latitude, double longitude) {
    this.mCurrentLatLng = new LocalLatLng(latitude, longitude);
  }

  public Location getMyLocation() {
    return mMyLocation;
  }

  public void setMyLocation(Location myLocation) {
    mMyLocation = myLocation;
  }

  /**
   * Clamps currentZoom to the range 1 to 18. It then returns the smaller of that and log2 of
   * (40075017 × cos(latitude)) divided by four times the radius. Example: at the equator with
   * radius 1000, log2(40075017 / 4000) is about 13.3, so a current zoom of 15 becomes about 13.3.
   */
  public static float getZoomByLatlng(float latitude, float radius, float currentZoom) {
    float thisZoom = currentZoom >= 1 ? currentZoom : 1;
    thisZoom = thisZoom <= 18 ? thisZoom : 18;
    double thisRadius = radius;
    return (float) Math.min(thisZoom, Math.log(
        (40075017 * Math.cos(Math.toRadians(latitude))) / (thisRadius * 2 * 2))
        / Math.log(2));
  }

  /**
   * Converts a radius in metres to pixels at the given zoom, using 256-pixel tiles. Example: at
   * the equator with radius 1000 and zoom 13, 1000 / 40075017 × 256 × 8192 is about 52.3, which
   * rounds to 52.
   */
  public static int getWidth(float radius, double latitude, float currentZoom) {
    return (int) Math.round(radius / (40075017 * Math.cos(Math.toRadians(latitude))) * (256 * Math
        .pow(2, currentZoom)));
  }

  public static float dipToPx(Resources res, float dip) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, res.getDisplayMetrics());
  }

  protected abstract void initMap(int type);

  public abstract void changeZoom();

  public abstract void changeRadius();

  public interface OnAddPlaceMapClickListener {
    void onLocationChange(LocalLatLng latLng);

    void onCameraIdle();
  }

  public abstract void animateCameraWithoutZoom(double latitude, double longitude);

  public abstract void mapLocatorClick();
}
