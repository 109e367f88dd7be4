/*
 * Shows a live camera preview for one Bluetooth device, looked up by the id passed to open(), and
 * takes a photo either from the shutter button or from a CameraDoingEvent that carries that
 * device's id. While the screen is resumed, it keeps the device in camera mode, stays registered
 * with EventBus and runs the camera; onPause undoes all three. Each captured JPEG goes through
 * mCallback to a background thread created on first use. That thread writes the photo under the
 * external storage root and, when the write succeeds, loads it into the thumbnail that
 * onPhotoClick opens in a viewer app.
 */
package com.zenmebex.swiftfinder.component;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.event.CameraDoingEvent;
import com.zenmebex.base_core.permission.PermissionRequest;
import com.zenmebex.cameraview.CameraView;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.partner.BaseTutorialsActivity;
import com.zenmebex.swiftfinder.util.EventTracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraActivity extends BaseTutorialsActivity {
    /**
     * Device found in initData from the intent's object id; onResume, onPause and onCameraEvent
     * all read it.
     */
    private BleDevice bledevice;
    private static final String TAG = "CameraActivity";
    /**
     * Intent extra key, "CameraActivity.extra_object_id"; open() writes it and initData reads it
     * back.
     */
    private static final String EXTRA_OBJECT_ID = CameraActivity.class.getSimpleName() + ".extra_object_id";
    // flash modes in the same order as FLASH_ICONS: auto, off, on
    private static final int[] FLASH_OPTIONS = {
            3,
            0,
            1,
    };

    /**
     * Indexed by mCurrentFlash in step with FLASH_OPTIONS, so both arrays must keep the same
     * length: one index, wrapped by FLASH_OPTIONS.length, picks from each.
     */
    private static final int[] FLASH_ICONS = {
            R.drawable.camera_vector_flash_auto,
            R.drawable.camera_vector_flash_off,
            R.drawable.camera_vector_flash_on,
    };

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_take_photo_mask)
    ImageView ivPictureMask;
    @BindView(R.id.iv_take_picture)
    ImageView ivTakePicture;
    /**
     * Index into FLASH_OPTIONS and FLASH_ICONS; it starts at 0 and only onSwitchFlashClick changes
     * it.
     */
    private int mCurrentFlash;
    @BindView(R.id.camera)
    CameraView mCameraView;
    /**
     * Created on first use by getBackgroundHandler and shut down in onDestroy; null means no
     * worker thread is running.
     */
    private Handler mBackgroundHandler;
    /**
     * Most recently saved photo, set only after a successful write in saveImageToGallery; it stays
     * null until the first save, and while it is null onPhotoClick does nothing.
     */
    private File mImageFile;
    @BindView(R.id.iv_switch_flash)
    ImageView ivSwitchFlash;

    /**
     * Passes the device id as an extra so initData can find the matching BleDevice.
     */
    public static void open(Context context, String objectId) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(EXTRA_OBJECT_ID, objectId);
        context.startActivity(intent);
    }

    @Override
    protected boolean setStatusBar() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_camera_view;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        // Without this callback, pictures taken by the camera view never reach onPictureTaken and
        // are never saved.
        mCameraView.addCallback(mCallback);
    }

    @Override
    protected void initData() {
        String objectId = getIntent().getStringExtra(EXTRA_OBJECT_ID);
        bledevice = BluetoothHelper.getInstance().getObject(objectId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means camera events trigger a capture only
        // while this screen is in the foreground, and each register is matched by one unregister.
        EventBus.getDefault().register(this);
        bledevice.setCameraMode(true);
        // Without camera permission the screen closes instead of starting the preview.
        if (PermissionRequest.hasPermission(this, Manifest.permission.CAMERA)) {
            mCameraView.start();
            mCameraView.setAutoFocus(true);
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaves camera mode and stops receiving events before the camera stops, in reverse of
        // onResume.
        bledevice.setCameraMode(false);
        EventBus.getDefault().unregister(this);
        mCameraView.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the worker thread's looper. On API 18 and later quitSafely lets messages already
        // due run first, while quit drops everything pending; clearing the field lets
        // getBackgroundHandler start a fresh thread if it is called again.
        if (mBackgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
    }

    @OnClick(R.id.iv_take_picture)
    void onTakePictureClick() {
        EventTracker.trackEvent("click_status", TAG, "takeSelfie");
        // The mask fades from fully opaque to transparent over 500 ms, and setFillAfter keeps it
        // transparent afterwards, giving a shutter flash. The captured bytes then arrive in
        // mCallback.onPictureTaken; onCameraEvent also runs this method.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        ivPictureMask.setAnimation(animation);
        ivPictureMask.setVisibility(View.VISIBLE);
        mCameraView.takePicture();
    }

    @OnClick(R.id.iv_switch_flash)
    void onSwitchFlashClick() {
        EventTracker.trackEvent("click_status", TAG, "switchFlash");
        // Cycles 0 → 1 → 2 → 0. From index 0 one click gives index 1 (off icon, option 0), the
        // next gives index 2 (on icon, option 1), and the third wraps back to index 0 (auto icon,
        // option 3).
        mCurrentFlash = (mCurrentFlash + 1) % FLASH_OPTIONS.length;
        ivSwitchFlash.setImageResource(FLASH_ICONS[mCurrentFlash]);
        mCameraView.setFlash(FLASH_OPTIONS[mCurrentFlash]);
    }

    @OnClick(R.id.iv_switch_camera)
    void onSwitchCameraClick() {
        EventTracker.trackEvent("click_status", TAG, "switchFacing");
        // The front camera switches to the back one, and any other facing to the front.
        int facing = mCameraView.getFacing();
        // toggle between the two camera facings
        mCameraView.setFacing(facing == CameraView.FACING_FRONT ?
                CameraView.FACING_BACK : CameraView.FACING_FRONT);
    }

    @OnClick(R.id.iv_photo)
    void onPhotoClick() {
        EventTracker.trackEvent("click_status", TAG, "image");
        // Nothing has been saved yet, so there is no photo to open.
        if (mImageFile == null) {
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getString(R.string.file_authority), mImageFile);
        } else {
            uri = Uri.fromFile(mImageFile);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The grant flags let the receiving viewer open the content URI without holding storage
        // permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        // If no installed app handles viewing images, the exception is only printed and the tap
        // does nothing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread because onTakePictureClick touches views; the id check ignores
     * events for other devices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraEvent(CameraDoingEvent event) {
        if (event.getObjectId().equals(bledevice.getObjectId())) {
            onTakePictureClick();
        }
    }

    /**
     * Only onPictureTaken does real work; the open and close callbacks just log.
     */
    private CameraView.Callback mCallback
            = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            Log.d(TAG, "onCameraOpened");
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Log.d(TAG, "onCameraClosed");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            final CameraActivity act = CameraActivity.this;
            // The save runs on the background handler's thread, which keeps disk writes off the
            // main thread; posted saves run one at a time, in order.
            getBackgroundHandler().post(() -> {
                if (PermissionRequest.hasPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // saveImageToGallery replaces mImageFile only after a successful write, so
                    // comparing against the previous reference shows whether this picture was
                    // saved. On failure the thumbnail keeps showing the last photo.
                    final File previous = mImageFile;
                    saveImageToGallery(act, data);
                    if (mImageFile != previous) {
                        // Glide and the ImageView are used on the main thread, so the thumbnail
                        // update hops back to it; it loads the in-memory bytes rather than reading
                        // the file back.
                        act.runOnUiThread(() -> {
                            Glide.with(act)
                                    .load(data)
                                    .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().transition(R.anim.anim_picture_scale))
                                    .into(ivPhoto);
                        });
                    }
                } else {
                    // Without write permission the photo is dropped and only this message is
                    // shown.
                    Toast.makeText(act, R.string.camera_error_write, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };


    /**
     * The first call starts a single HandlerThread named "background"; later calls reuse its
     * handler until onDestroy clears it.
     */
    final Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper());
        }
        return mBackgroundHandler;
    }

    public void saveImageToGallery(final Context ctx, final byte[] bytes) {
        // Files go into a SwiftFinder folder at the root of external storage rather than an
        // app-private directory, so other apps and the media scanner can reach them.
        File sdCardDir = android.os.Environment.getExternalStorageDirectory();
        File folder = new File(sdCardDir, "SwiftFinder");
        // If the folder cannot be created, opening the stream below throws, the error is logged
        // and the photo is not kept.
        if (!folder.exists()) {
            folder.mkdir();
        }
        // Named by the current time in milliseconds, for example 1234567890123.jpg, so successive
        // shots normally get distinct names.
        String fileName = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(folder, fileName);
        OutputStream os = null;
        try {
            os = new FileOutputStream(imageFile);
            os.write(bytes);
            os.close();
        } catch (IOException e) {
            Log.w(TAG, "Cannot write to " + imageFile, e);
            // Returning before the assignment below leaves mImageFile unchanged and skips the
            // media scan.
            return;
        } finally {
            // Also closes the stream on the failure path; an error from this close is swallowed
            // because the outcome is already decided.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e2) {
                    // Ignore
                }
            }
        }

        // Recorded only after the bytes are written. The scan then adds the file to the media
        // store so gallery apps list it, and its completion callback ignores the result.
        mImageFile = imageFile;
        MediaScannerConnection.scanFile(this, new String[]{imageFile.getAbsolutePath()},
                new String[]{"image/jpeg"}, (path, uri) -> {
                });
    }
}
