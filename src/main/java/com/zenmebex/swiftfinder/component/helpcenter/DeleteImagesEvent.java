package com.zenmebex.swiftfinder.component.helpcenter;

import android.net.Uri;

import java.util.ArrayList;

/**
 * Posted when the photo viewer closes after images were deleted: the screenshots that remain.
 */
public class DeleteImagesEvent {
    private final ArrayList<Uri> imageUris;

    public DeleteImagesEvent(ArrayList<Uri> imageUris) {
        this.imageUris = imageUris;
    }

    public ArrayList<Uri> getImageUris() {
        return imageUris;
    }
}
