/*
 * Wraps a TextureView, inflated into the given parent, as a camera preview target whose
 * SurfaceTexture is the output. Its listener passes each new or changed texture size to setSize,
 * rebuilds the view transform for the current display orientation, then calls
 * dispatchSurfaceChanged; on destruction it sets the size to zero. getSurfaceTexture,
 * createSurface and setBufferSize all read the view's current texture, so they depend on isReady
 * being true first. setDisplayOrientation and the size callbacks both end in updateTransform,
 * which remaps the texture corners for 90, 180 and 270 degrees.
 */
package com.zenmebex.cameraview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(14)
class TextureCameraPreview extends CameraPreview {

    private final TextureView textureView;

    /**
     * Display rotation in degrees, read only by updateTransform; a negative value such as -90
     * gives -90 % 180 == -90 in Java and so gets the identity transform.
     */
    private int displayOrientation;

    @Override
    Object getOutput() {
        return getSurfaceTexture();
    }

    TextureCameraPreview(Context context, ViewGroup parent) {
        // With a non-null parent, View.inflate attaches the layout and returns the parent, so the
        // lookup below searches the whole parent.
        final View view = View.inflate(context, R.layout.texture_view, parent);
        textureView = view.findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Size is stored before updateTransform because that method reads getWidth and
                // getHeight.
                setSize(width, height);
                updateTransform();
                dispatchSurfaceChanged();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                setSize(width, height);
                updateTransform();
                dispatchSurfaceChanged();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the texture itself, after which
                // isReady reports false.
                setSize(0, 0);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    @Override
    @TargetApi(15)
    void setBufferSize(int width, int height) {
        // Needs an available texture: before onSurfaceTextureAvailable getSurfaceTexture returns
        // null.
        textureView.getSurfaceTexture().setDefaultBufferSize(width, height);
    }

    @Override
    Surface createSurface() {
        // Each call wraps the same texture in a new Surface.
        return new Surface(textureView.getSurfaceTexture());
    }

    SurfaceTexture getSurfaceTexture() {
        return textureView.getSurfaceTexture();
    }

    @Override
    View getView() {
        return textureView;
    }

    @Override
    Class getOutputClass() {
        return SurfaceTexture.class;
    }

    @Override
    void setDisplayOrientation(int displayOrientation) {
        this.displayOrientation = displayOrientation;
        updateTransform();
    }

    @Override
    boolean isReady() {
        return textureView.getSurfaceTexture() != null;
    }

    /**
     * Should be called when the surface size, or the display orientation, is changed.
     */
    void updateTransform() {
        Matrix matrix = new Matrix();
        // Both 90 and 270 match here; e.g. with width 1080 and height 1920 at 90, the top-right
        // corner (1080,0) maps to (0,0) and top-left (0,0) to (0,1920).
        if (displayOrientation % 180 == 90) {
            final int width = getWidth();
            final int height = getHeight();
            // 中央点から見たテクスチャの大きさは幅高さが逆
            // I.e., when the display is rotated 90 degrees,
            //       the width of the texture as a percentage against the center point is the same as the height of the surface and vice versa

            matrix.setPolyToPoly(
                    new float[]{
                            0.f, 0.f,  // 左上
                            width, 0.f,    // 右上
                            0.f, height,   // 左下
                            width, height, // 右下
                    }, 0,
                    displayOrientation == 90 ?
                            // 左下-左上-右下-右上
                            new float[]{
                                    0.f, height,   // 左下
                                    0.f, 0.f,      // 左上
                                    width, height, // 右下
                                    width, 0.f,    // 右上
                            } :
                            // 右上-右下-左上-左下
                            new float[]{
                                    width, 0.f,    // 右上
                                    width, height, // 右下
                                    0.f, 0.f,      // 左上
                                    0.f, height,   // 左下
                            }, 0,
                    4);
        } else if (displayOrientation == 180) {
            // Rotation is about the view centre with integer halves, e.g. 1080x1920 turns about
            // (540,960).
            matrix.postRotate(180, getWidth() / 2, getHeight() / 2);
        }
        // For 0 degrees the matrix stays identity, clearing any earlier rotation.
        textureView.setTransform(matrix);
    }
}
