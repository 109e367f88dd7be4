/*
 * Base for a map centred on one coordinate. It also carries the user's own places, a time zone, a
 * time, and two flags named isMe and isSos. The constructor stores every argument before calling
 * initMap, so the subclass can use them all while building the map. It implements BaseMap without
 * a type argument.
 */
package com.zenmebex.base_model.map.map;

import android.support.v7.app.AppCompatActivity;

import com.zenmebex.base_model.model.PlacesModel;
import com.zenmebex.base_model.util.LocalLatLng;

import java.util.List;

public abstract class NeighbourhoodMap implements BaseMap {
  protected AppCompatActivity activity;
  protected LocalLatLng latLng;
  /**
   * Null until setListener is called, which can only happen after the constructor, and therefore
   * after initMap, has returned.
   */
  protected NeighbourhoodMapListener listener;
  protected List<PlacesModel> selfPlaces;
  protected int timeZone;
  protected boolean isMe;
  protected boolean isSos;
  protected long time;

  public void setListener(NeighbourhoodMapListener listener) {
    this.listener = listener;
  }

  public NeighbourhoodMap(AppCompatActivity activity, LocalLatLng localLatLng, int type,
      List<PlacesModel> selfPlaceModel, int timeZone,long time, boolean isMe, boolean isSos) {
    this.activity = activity;
    this.latLng = localLatLng;
    this.selfPlaces = selfPlaceModel;
    this.timeZone = timeZone;
    this.time=time;
    this.isMe = isMe;
    this.isSos = isSos;
    initMap(type);
  }

  protected abstract void initMap(int type);

  public interface NeighbourhoodMapListener {
    void onClick(double latitude, double longitude);

    void onMapReady();
  }
}
