/*
 * Mutable holder of a LocalLatLng point with two strings, an address and a location point, all
 * given to the constructor and each replaceable through its setter.
 */
package com.zenmebex.swiftfinder.component.drive.event;

import com.zenmebex.base_model.util.LocalLatLng;

public class PoiResultEvent{
  private String mAddress;
  private LocalLatLng mPoint;
  private String mLocationPoint;

  /**
   * Arguments come in the order point, address, location point, which differs from the field
   * order.
   */
  public PoiResultEvent(LocalLatLng mPoint, String mAddress, String mLocationPoint) {
    this.mPoint = mPoint;
    this.mAddress = mAddress;
    this.mLocationPoint = mLocationPoint;
  }

  public String getmLocationPoint() {
    return mLocationPoint;
  }

  public void setmLocationPoint(String mLocationPoint) {
    this.mLocationPoint = mLocationPoint;
  }

  public LocalLatLng getmPoint() {
    return mPoint;
  }

  public void setmPoint(LocalLatLng mPoint) {
    this.mPoint = mPoint;
  }

  public String getmAddress() {
    return mAddress;
  }

  public void setmAdress(String mAddress) {
    this.mAddress = mAddress;
  }
}
