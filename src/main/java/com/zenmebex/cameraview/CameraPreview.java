package com.zenmebex.cameraview;

import android.view.Surface;
import android.view.View;

/**
 * The surface the camera draws its preview on. Implementations report size changes through
 * {@link #dispatchSurfaceChanged()}, which tells the camera to (re)start its preview there.
 */
abstract class CameraPreview {

    interface Callback {
        void onSurfaceChanged();
    }

    private Callback callback;
    private int width;
    private int height;

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    abstract Surface createSurface();

    abstract View getView();

    abstract Class getOutputClass();

    abstract void setDisplayOrientation(int displayOrientation);

    abstract boolean isReady();

    abstract Object getOutput();

    protected void dispatchSurfaceChanged() {
        if (callback != null) {
            callback.onSurfaceChanged();
        }
    }

    void setBufferSize(int width, int height) {
    }

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
