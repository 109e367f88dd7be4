/*
 * Carries a single drive id; the no-argument constructor leaves it null, and no setter exists.
 */
package com.zenmebex.swiftfinder.component.drive.event;

public class DeleteDriveEvent {
  private String driveId;

  public DeleteDriveEvent() {
  }

  public DeleteDriveEvent(String driveId) {
    this.driveId = driveId;
  }

  public String getDriveId() {
    return driveId;
  }
}
