/*
 * Parking part of the car pages, built on LocatorFragment with a fixed map container.
 * refreshParking repaints the photo and the floor/place text from the stored profile. A tap on the
 * photo opens the preview when a photo exists, otherwise the camera. The camera result then goes
 * through onPictureTaken, which stores the new name, deletes the old local file and uploads. Place
 * details come back from LocationDetailsActivity. Retake and delete events from the preview arrive
 * over the event bus.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.PhotoPreviewActivity;
import com.zenmebex.swiftfinder.event.RetakeParkingPhotoEvent;
import com.zenmebex.swiftfinder.event.ParkingPhotoDeletedEvent;
import com.zenmebex.base_model.util.ImageFileHandler;
import com.zenmebex.swiftfinder.util.PictureLoader;
import com.zenmebex.swiftfinder.view.RoundImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The parking part of the car pages: where the car was left (with the floor and place details the
 * user adds), the parking photo, and the map of the spot.
 */
public abstract class ParkingLocatorFragment extends LocatorFragment {
    /**
     * Different from the base codes 301 and 302; the base onActivityResult runs first and ignores
     * this code.
     */
    private static final int RC_LOCATION_DETAILS = 303;
    RoundImageView ivTakePhoto;
    FrameLayout fragmentSFMap;
    ImageView imageMapviewHolder;
    ImageView imageSatelliteStatus;
    TextView tvLocationDetails;
    ImageView imageMapViewZoom;
    RelativeLayout layoutMapWrap;

    @Override
    protected int mapContainerId() {
        return R.id.fragmentSFMap;
    }

    @Override
    protected void onMapShown() {
        imageMapviewHolder.setVisibility(View.GONE);
    }

    /**
     * The parking photo (or the placeholder) and the floor / place details.
     */
    protected void refreshParking() {
        SFObjectProfile p = profile();
        // A null photo view means the subclass hasn't bound its views yet, so nothing is drawn.
        if (p == null || ivTakePhoto == null) {
            return;
        }
        // Either a local file name or a remote URL counts as having a photo.
        if (TextUtils.isEmpty(p.getParkingPictureNameUUID()) && TextUtils.isEmpty(p.getParkingPictureNameUrl())) {
            ivTakePhoto.setImageResource(R.drawable.take_photo_placeholder);
        } else {
            PictureLoader.loadProfileParkingImage(getContext(), ivTakePhoto, p);
        }
        String floor = p.getLastSeenFloor();
        String details = p.getLastSeenPlace();
        if (TextUtils.isEmpty(floor) && TextUtils.isEmpty(details)) {
            tvLocationDetails.setText(R.string.dd_add_location_details);
        } else {
            // Floor "B2" and place "Row 4" show as "B2 · Row 4"; either one alone shows alone.
            tvLocationDetails.setText(TextUtils.isEmpty(floor) ? details : TextUtils.isEmpty(details) ? floor : floor + " · " + details);
        }
    }

    /**
     * A stored photo opens in the preview (delete / retake there); otherwise the camera.
     */
    protected void onParkingPhotoClick() {
        SFObjectProfile p = profile();
        if (p != null && (!TextUtils.isEmpty(p.getParkingPictureNameUUID()) || !TextUtils.isEmpty(p.getParkingPictureNameUrl()))) {
            // The preview is told which picture field to show via the "parkingPicName" key.
            PhotoPreviewActivity.open(getContext(), mObjectId, "parkingPicName");
        } else {
            takePicture();
        }
    }

    @Override
    protected void onPictureTaken(String fileName) {
        SFObjectProfile p = profile();
        // The previous name is kept so its file can be deleted once the profile points at the new
        // one.
        String old = p.getParkingPictureNameUUID();
        p.setParkingPictureNameUUID(fileName);
        p.setParkingPictureTimestamp(System.currentTimeMillis());
        // Marks the picture as changed; the upload call below follows.
        p.setIsParkingPictureChanged(true);
        DataModel.getInstance().getSfObjectHelper().updateSfObject(p);
        // Names starting with "http" are remote URLs, not local files, so only a local old picture
        // is deleted, and only after the record is updated.
        if (!TextUtils.isEmpty(old) && !old.startsWith("http")) {
            ImageFileHandler.delImageFile(getContext(), old);
        }
        UpdateAndSyncApiUtil.getInstance().actionUploadAllAndImage(mObjectId);
        refreshParking();
    }

    protected void openLocationDetails() {
        SFObjectProfile p = profile();
        // The dialog is prefilled with the current floor and place.
        LocationDetailsActivity.open4Result(this, RC_LOCATION_DETAILS, p.getLastSeenFloor(), p.getLastSeenPlace());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or missing data leaves the details unchanged.
        if (requestCode == RC_LOCATION_DETAILS && resultCode == Activity.RESULT_OK && data != null) {
            SFObjectProfile p = profile();
            p.setLastSeenFloor(data.getStringExtra(LocationDetailsActivity.FLOOR));
            p.setLastSeenPlace(data.getStringExtra(LocationDetailsActivity.LOCATION_DETAILS));
            // Marked dirty and stored before actionUpload2 is called.
            p.setIsDirty(true);
            DataModel.getInstance().getSfObjectHelper().updateSfObject(p);
            UpdateAndSyncApiUtil.getInstance().actionUpload2(mObjectId);
            refreshParking();
        }
    }

    /**
     * Retake from the photo preview.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetakeParkingPhoto(RetakeParkingPhotoEvent event) {
        takePicture();
    }

    /**
     * The server deleted the parking photo (photo preview): drop it here too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParkingPhotoDeleted(ParkingPhotoDeletedEvent event) {
        SFObjectProfile p = profile();
        if (p == null) {
            return;
        }
        String old = p.getParkingPictureNameUUID();
        // The same rule as in onPictureTaken: only a local file name is deleted, never a URL.
        if (!TextUtils.isEmpty(old) && !old.startsWith("http")) {
            ImageFileHandler.delImageFile(getContext(), old);
        }
        p.setParkingPictureNameUUID(null);
        p.setParkingPictureNameUrl(null);
        // Both names are cleared and the changed flag is reset, so no picture is marked as changed
        // after the delete.
        p.setIsParkingPictureChanged(false);
        DataModel.getInstance().getSfObjectHelper().updateSfObject(p);
        refreshParking();
    }
}
