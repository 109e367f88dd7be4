/*
 * Loads pictures into image views with Glide, choosing between a stored local file and a remote
 * URL. File names are resolved through getImageFile of the imported base_model ImageFileHandler,
 * while URLs go to Glide unchanged, and each load shows an error drawable if Glide fails. The
 * device and profile loaders share one rule: a picture UUID that is non-empty and not an http or
 * https URL selects the local file, and anything else selects the separate URL field. The class
 * holds no state and no method returns a result.
 */
package com.zenmebex.swiftfinder.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenmebex.base_model.util.ImageFileHandler;
import com.bumptech.glide.RequestBuilder;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.model.PeopleModel;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.swiftfinder.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PictureLoader {
    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";

    /**
     * Static helpers only; the throw also blocks instantiation through reflection.
     */
    private PictureLoader() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void loadImage(Context context, ImageView imageView, String pictureName) {
        if (!TextUtils.isEmpty(pictureName)) {
            if (pictureName.startsWith(HTTP_PREFIX) || pictureName.startsWith(HTTPS_PREFIX)) {
                Glide.with(context).load(ImageFileHandler
                        .getImageFile(context, pictureName.substring(pictureName.lastIndexOf('/') + 1))).error(R.drawable.placeholder_image).into(imageView);
            } else {
                if (!pictureName.endsWith(".png")) {
                    RequestBuilder mRequestBuilder =
                            Glide.with(context).load(ImageFileHandler.getImageFile(context, pictureName + ".png")).error(R.drawable.placeholder_image);
                    mRequestBuilder.into(imageView);
                } else {
                    Glide.with(context).load(ImageFileHandler.getImageFile(context, pictureName)).error(R.drawable.placeholder_image).into(imageView);

                }

            }
        }
    }

    public static void loadDeviceImage(Context context, ImageView imageView, BleDevice device) {

        if (device != null && device.getSfObject() != null && device.getSfObject().getObjectProfile() != null) {
            boolean isNeedDounload = !TextUtils.isEmpty(device.getSfObject().getObjectProfile().getPictureNameUUID()) && !device.getSfObject().getObjectProfile().getPictureNameUUID().startsWith(HTTP_PREFIX) && !device.getSfObject().getObjectProfile().getPictureNameUUID().startsWith(HTTPS_PREFIX);

            Glide.with(context).load(isNeedDounload ? ImageFileHandler.getImageFile(context, device.getSfObject().getObjectProfile().getPictureNameUUID()) : device.getSfObject().getObjectProfile()
                    .getPictureNameUrl()).error(R.drawable.placeholder_image).into(imageView);

        }
    }


    /**
     * Applies the same choice to the parking fields. dontTransform stops Glide from applying the
     * view's scale-type transformation, and a failed load shows the take-photo placeholder instead
     * of the general one.
     */
    public static void loadDeviceParkingImage(Context context, ImageView imageView, BleDevice device) {

        if (device != null && device.getSfObject() != null && device.getSfObject().getObjectProfile() != null) {
            boolean isNeedDounload = !TextUtils.isEmpty(device.getSfObject().getObjectProfile().getParkingPictureNameUUID()) && !device.getSfObject().getObjectProfile().getParkingPictureNameUUID().startsWith(HTTP_PREFIX) && !device.getSfObject().getObjectProfile().getParkingPictureNameUUID().startsWith(HTTPS_PREFIX);

            Glide.with(context).load(isNeedDounload ? ImageFileHandler.getImageFile(context, device.getSfObject().getObjectProfile()
                    .getParkingPictureNameUUID
                            ()) : device.getSfObject().getObjectProfile().getParkingPictureNameUrl()).dontTransform().error(R.drawable
                    .take_photo_placeholder).into(imageView);

        }
    }

    /**
     * Uses the same rule as loadDeviceImage but takes the profile directly, returns early on null,
     * and loads the image untransformed.
     */
    public static void loadProfileImage(Context context, ImageView imageView, SFObjectProfile objectProfile) {

        if (objectProfile == null) {
            return;
        }
        boolean isNeedDounload = !TextUtils.isEmpty(objectProfile.getPictureNameUUID()) && !objectProfile.getPictureNameUUID().startsWith(HTTP_PREFIX) && !objectProfile.getPictureNameUUID().startsWith
                (HTTPS_PREFIX);

        Glide.with(context).load(isNeedDounload ? ImageFileHandler.getImageFile(context, objectProfile.getPictureNameUUID()) : objectProfile
                .getPictureNameUrl()).dontTransform().error(R.drawable.placeholder_image).into(imageView);

    }

    /**
     * Applies the parking-field version of loadProfileImage, with the take-photo placeholder on
     * failure.
     */
    public static void loadProfileParkingImage(Context context, ImageView imageView, SFObjectProfile objectProfile) {

        if (objectProfile == null) {
            return;
        }
        boolean isNeedDounload = !TextUtils.isEmpty(objectProfile.getParkingPictureNameUUID()) && !objectProfile.getParkingPictureNameUUID().startsWith(HTTP_PREFIX) && !objectProfile.getParkingPictureNameUUID().startsWith
                (HTTPS_PREFIX);

        Glide.with(context).load(isNeedDounload ? ImageFileHandler.getImageFile(context, objectProfile.getParkingPictureNameUUID()) : objectProfile
                .getParkingPictureNameUrl()).dontTransform().error(R.drawable.take_photo_placeholder).into(imageView);

    }

    /**
     * Shows the person's avatar, or the signed-in user's icon URL when the avatar is null or
     * empty, with the login icon while loading and on failure. The user's icon URL is read on
     * every call, even when the avatar is used.
     */
    public static void loadAvatar(Context context, CircleImageView imageView, PeopleModel peopleModel) {

        String userIcon = DataModel.getInstance().getUserHelper().getUserInfo().getUserIconUrl();
        Glide.with(context).load(TextUtils.isEmpty(peopleModel.getAvatar()) ? userIcon : peopleModel.getAvatar()).placeholder(R.drawable.ic_settings_login).error(R.drawable
                .ic_settings_login).into(imageView);
    }
}
