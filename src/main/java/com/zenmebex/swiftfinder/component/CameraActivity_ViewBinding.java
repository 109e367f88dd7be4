/*
 * Connects CameraActivity's view fields and click handlers to a layout. The constructor finds each
 * view in source by id and stores it in the activity's field; clickable views also get a listener
 * that forwards to the matching handler method. Clickable views are kept in their own fields so
 * that unbind can detach the listeners, null every field it set and drop the target; unbind works
 * only once.
 */
package com.zenmebex.swiftfinder.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.cameraview.CameraView;
import com.zenmebex.swiftfinder.R;

public class CameraActivity_ViewBinding<T extends CameraActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the iv_switch_flash view so unbind can remove its listener; the next three fields do
     * the same for iv_photo, iv_take_picture and iv_switch_camera.
     */
    private View view2131296644;

    private View view2131296615;

    private View view2131296648;

    private View view2131296643;

    @UiThread
    public CameraActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException when the id is missing from source, and
        // castView throws when the view is not an ImageView; the description strings name what
        // failed.
        view = Utils.findRequiredView(source, R.id.iv_switch_flash, "field 'ivSwitchFlash' and method 'onSwitchFlashClick'");
        target.ivSwitchFlash = Utils.castView(view, R.id.iv_switch_flash, "field 'ivSwitchFlash'", ImageView.class);
        view2131296644 = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls onSwitchFlashClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSwitchFlashClick();
            }
        });
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCameraView'", CameraView.class);
        view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onPhotoClick'");
        target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        view2131296615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhotoClick();
            }
        });
        target.ivPictureMask = Utils.findRequiredViewAsType(source, R.id.iv_take_photo_mask, "field 'ivPictureMask'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_take_picture, "field 'ivTakePicture' and method 'onTakePictureClick'");
        target.ivTakePicture = Utils.castView(view, R.id.iv_take_picture, "field 'ivTakePicture'", ImageView.class);
        view2131296648 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTakePictureClick();
            }
        });
        // iv_switch_camera has no field in the activity, only a handler, so this stored view is
        // the sole reference unbind needs.
        view = Utils.findRequiredView(source, R.id.iv_switch_camera, "method 'onSwitchCameraClick'");
        view2131296643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSwitchCameraClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivSwitchFlash = null;
        target.mCameraView = null;
        target.ivPhoto = null;
        target.ivPictureMask = null;
        target.ivTakePicture = null;

        // Removing the listeners drops the views' references to the target activity.
        view2131296644.setOnClickListener(null);
        view2131296644 = null;
        view2131296615.setOnClickListener(null);
        view2131296615 = null;
        view2131296648.setOnClickListener(null);
        view2131296648 = null;
        view2131296643.setOnClickListener(null);
        view2131296643 = null;

        this.target = null;
    }
}
