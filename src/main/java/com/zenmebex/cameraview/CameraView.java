/*
 * start() resolves a camera id from the wanted facing, opens that camera, applies flash, focus and
 * JPEG rotation, sets the preview rotation, binds the preview texture and starts the preview. A
 * non-null camera means open: setFacing restarts an open camera, and setFlash and setAutoFocus
 * re-apply the parameters to it at once. The preview callback rebinds the texture whenever the
 * surface changes after start. The shared cameraInfo is filled by findCamera and read by the
 * rotation helpers, so findCamera must run before them. The capturing flag lets only one picture
 * be in flight at a time.
 */
package com.zenmebex.cameraview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A camera preview with photo capture over the framework camera (android.hardware.Camera).
 * start() opens the camera of the chosen facing and shows its preview, stop() releases it;
 * takePicture() hands the JPEG bytes to every Callback.onPictureTaken.
 */
public class CameraView extends FrameLayout {
    private static final String TAG = "CameraView";

    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_TORCH = 2;
    public static final int FLASH_AUTO = 3;
    public static final int FLASH_RED_EYE = 4;

    /**
     * Indexed by the FLASH_* constants, so the order here must match their values.
     */
    private static final String[] FLASH_MODES = {
            Camera.Parameters.FLASH_MODE_OFF,
            Camera.Parameters.FLASH_MODE_ON,
            Camera.Parameters.FLASH_MODE_TORCH,
            Camera.Parameters.FLASH_MODE_AUTO,
            Camera.Parameters.FLASH_MODE_RED_EYE,
    };

    private final CameraPreview preview;
    private final List<Callback> callbacks = new ArrayList<>();
    /**
     * Reused for every lookup; after findCamera it describes the camera being opened, which is
     * what the rotation helpers rely on.
     */
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

    private Camera camera;
    /**
     * Stays -1 when findCamera finds no camera at all.
     */
    private int cameraId = -1;
    private int facing = FACING_BACK;
    private int flash = FLASH_AUTO;
    private boolean autoFocus;
    private boolean showingPreview;
    private boolean capturing;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preview = new TextureCameraPreview(context, this);
        // An open camera is rebound to the new surface and restarts its preview only if start had
        // shown it; while the camera is closed nothing happens, because start binds the texture
        // itself.
        preview.setCallback(() -> {
            if (camera != null) {
                setUpPreview();
                if (showingPreview) {
                    camera.startPreview();
                }
            }
        });
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** Opens the camera and shows its preview; nothing happens when the device has no such camera. */
    public void start() {
        // A second start while the camera is open does nothing.
        if (camera != null) {
            return;
        }
        cameraId = findCamera(facing);
        if (cameraId < 0) {
            Log.w(TAG, "no camera");
            return;
        }
        // Camera.open throws a RuntimeException when the camera is busy or unavailable; camera is
        // left null so a later start can try again.
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open camera " + cameraId, e);
            camera = null;
            return;
        }
        applyParameters();
        camera.setDisplayOrientation(displayOrientation());
        // When the surface is not ready yet, the preview callback binds it once it arrives.
        if (preview.isReady()) {
            setUpPreview();
        }
        camera.startPreview();
        showingPreview = true;
        for (Callback callback : callbacks) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        showingPreview = false;
        // Cleared so that after reopening, takePicture is not blocked by a capture whose JPEG
        // never came back.
        capturing = false;
        camera.release();
        camera = null;
        for (Callback callback : callbacks) {
            callback.onCameraClosed(this);
        }
    }

    public boolean isCameraOpened() {
        return camera != null;
    }

    public void setFacing(int facing) {
        if (this.facing == facing) {
            return;
        }
        this.facing = facing;
        // Restarting makes findCamera run again for the new facing and refill cameraInfo.
        if (camera != null) {
            stop();
            start();
        }
    }

    public int getFacing() {
        return facing;
    }

    public void setFlash(int flash) {
        this.flash = flash;
        if (camera != null) {
            applyParameters();
        }
    }

    public int getFlash() {
        return flash;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
        if (camera != null) {
            applyParameters();
        }
    }

    public boolean getAutoFocus() {
        return autoFocus;
    }

    /** Takes a still picture; the preview resumes once the JPEG has been handed over. */
    public void takePicture() {
        // Presses during a capture are ignored until the JPEG callback clears capturing.
        if (camera == null || capturing) {
            return;
        }
        capturing = true;
        camera.takePicture(null, null, (data, cam) -> {
            capturing = false;
            for (Callback callback : callbacks) {
                callback.onPictureTaken(this, data);
            }
            // The camera may have been stopped while the picture was taken; then the preview is
            // not restarted.
            if (camera != null) {
                camera.startPreview();
            }
        });
    }

    private int findCamera(int facing) {
        // Any value other than FACING_FRONT asks for the back camera.
        int wanted = facing == FACING_FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int i = 0, count = Camera.getNumberOfCameras(); i < count; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == wanted) {
                return i;
            }
        }
        // no camera faces that way: use the first one there is
        if (Camera.getNumberOfCameras() > 0) {
            Camera.getCameraInfo(0, cameraInfo);
            return 0;
        }
        return -1;
    }

    private void setUpPreview() {
        try {
            // Only SurfaceTexture outputs are bound; another output class leaves the camera with
            // no preview target.
            if (preview.getOutputClass() == SurfaceTexture.class) {
                camera.setPreviewTexture((SurfaceTexture) preview.getOutput());
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Flash and focus modes, each only when the camera supports it. */
    private void applyParameters() {
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Out-of-range values are clamped to the ends: 7 picks red-eye, -1 picks off.
        String flashMode = FLASH_MODES[Math.max(0, Math.min(flash, FLASH_MODES.length - 1))];
        // An unsupported mode leaves the camera's current flash mode unchanged; the focus mode
        // below is handled the same way.
        if (flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        String focusMode = autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_FIXED;
        if (focusModes != null && focusModes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        parameters.setRotation(pictureRotation());
        camera.setParameters(parameters);
    }

    private int screenRotationDegrees() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the screen counts as unrotated.
        switch (wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** Preview rotation as Camera.setDisplayOrientation documents it (front cameras are mirrored). */
    private int displayOrientation() {
        int degrees = screenRotationDegrees();
        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For example, a front camera mounted at 270 with the screen at 90 gives (360 - 360 %
            // 360) % 360 = 0.
            result = (360 - (cameraInfo.orientation + degrees) % 360) % 360;
        } else {
            // For example, a back camera mounted at 90 with the screen at 0 gives 90.
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        // The preview view also learns the screen rotation every time the camera orientation is
        // computed.
        preview.setDisplayOrientation(degrees);
        return result;
    }

    /** Rotation written into the JPEG so the photo is upright. */
    private int pictureRotation() {
        int degrees = screenRotationDegrees();
        // Front photos add the screen rotation instead of subtracting it: mount 270 and screen 90
        // give 0, where a back camera at 90 with the screen at 90 also gives 0.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (cameraInfo.orientation + degrees) % 360;
        }
        return (cameraInfo.orientation - degrees + 360) % 360;
    }

    /**
     * Each method is empty by default, so listeners override only what they need; every listener
     * is called in the order it was added.
     */
    public abstract static class Callback {

        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
