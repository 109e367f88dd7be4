/*
 * Mutable holder of a car choice: an object id, a car name and the chosen position. The id is
 * stored in a field named object but is read and written through getObjectId and setObjectId.
 */
package com.zenmebex.swiftfinder.component.drive.event;

public class SelectCarEvent {
  private String object;
  private String carName;
  private int selectPosition;

  public SelectCarEvent(String object, String carName, int selectPosition) {
    this.object = object;
    this.carName = carName;
    this.selectPosition = selectPosition;
  }

  public String getObjectId() {
    return object;
  }

  public void setObjectId(String object) {
    this.object = object;
  }

  public String getCarName() {
    return carName;
  }

  public void setCarName(String carName) {
    this.carName = carName;
  }

  public int getSelectPosition() {
    return selectPosition;
  }

  public void setSelectPosition(int selectPosition) {
    this.selectPosition = selectPosition;
  }
}
