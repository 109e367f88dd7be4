/*
 * Holds shared state for a map screen that edits an existing place: the activity, a progress
 * value, a marker image, the chosen coordinate and the device location. The constructor stores the
 * starting coordinate before calling initMap, so the subclass can centre the map on it while
 * building. The listener reports map clicks and camera idle events and stays null during initMap.
 * Static helpers turn a radius in metres into a zoom level or a pixel width.
 */
package com.zenmebex.base_model.map.map;

import android.content.res.Resources;
import android.location.Location;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.widget.ImageView;

import com.zenmebex.base_model.util.LocalLatLng;

public abstract class EditPlaceMap {
  protected AppCompatActivity activity;

  protected float currentProgress;
  private LocalLatLng mCurrentLatLng;
  protected ImageView imageView;

  public void setListener(OnEditPlaceMapClickListener listener) {
    this.listener = listener;
  }

  protected OnEditPlaceMapClickListener listener;

  private Location mMyLocation;

  public EditPlaceMap(AppCompatActivity activity, int type, float progress, LocalLatLng localLatLng,
      ImageView image) {
    this.activity = activity;

    currentProgress = progress;
    this.imageView=image;
    // This is set before initMap, so the subclass sees the place's coordinate during setup.
    mCurrentLatLng = localLatLng;
    initMap(type);
  }

  public void setCurrentProgress(float currentProgress) {
    this.currentProgress = currentProgress;
  }

  public LocalLatLng getCurrentLatLng() {
    return mCurrentLatLng;
  }

  public void setCurrentLatLng(double latitude, double longitude) {
    mCurrentLatLng = new LocalLatLng(latitude, longitude);
  }

  public Location getMyLocation() {
    return mMyLocation;
  }

  public void setMyLocation(Location myLocation) {
    mMyLocation = myLocation;
  }

  /**
   * Clamps the zoom to the range 1 to 18 and caps it at the level where four radii span the
   * earth's width at this latitude. Example: at latitude 60 with radius 500, log2(20037508.5 /
   * 2000) is about 13.3.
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
   * Converts a radius in metres to pixels using 256-pixel tiles. Example: at latitude 60 with
   * radius 500 and zoom 14, 500 / 20037508.5 × 4194304 is about 104.7, which rounds to 105.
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

  public interface OnEditPlaceMapClickListener {
    void onMapClick();

    void onCameraIdle();
  }

  public abstract void animateCameraWithoutZoom(double latitude, double longitude);

  public abstract void mapLocatorClick();
}
