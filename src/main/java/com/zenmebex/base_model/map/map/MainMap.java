/*
 * Stores the activity and calls initMap with the type, leaving all map setup to subclasses.
 */
package com.zenmebex.base_model.map.map;

import android.support.v7.app.AppCompatActivity;

public abstract class MainMap {
  protected AppCompatActivity activity;

  public MainMap(AppCompatActivity activity, int type) {
    this.activity = activity;
    initMap(type);
  }

  protected abstract void initMap(int type);

}
