/*
 * Carries a DriveProfile with an int category; both are fixed at construction, since the class
 * exposes only getters.
 */
package com.zenmebex.swiftfinder.component.drive.event;

import com.zenmebex.base_model.database.DriveProfile;

public class UpdateDriveEvent {
  private DriveProfile driveProfile;
  private int category;

  public UpdateDriveEvent(DriveProfile driveProfile, int category) {
    this.driveProfile = driveProfile;
    this.category = category;
  }

  public DriveProfile getDriveProfile() {
    return driveProfile;
  }

  public int getCategory() {
    return category;
  }
}
