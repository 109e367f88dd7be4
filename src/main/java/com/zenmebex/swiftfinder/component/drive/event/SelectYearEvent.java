/*
 * Holds a year choice as a long timestamp plus an isAllYear flag, both set in the constructor and
 * replaceable through setters; the flag's getter is isAllYear().
 */
package com.zenmebex.swiftfinder.component.drive.event;

public class SelectYearEvent {
  private long timestamp;
  private boolean isAllYear;

  public SelectYearEvent(long timestamp,boolean isAllYear) {
    this.timestamp = timestamp;
    this.isAllYear=isAllYear;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public boolean isAllYear() {
    return isAllYear;
  }

  public void setAllYear(boolean allYear) {
    isAllYear = allYear;
  }
}
