/*
 * Binds an AddCarChargerActivity to its layout. The constructor looks up the photo image and the
 * name-entry field and stores them on the activity. It also attaches debounced click listeners to
 * four views, and each listener forwards to the activity's skip, camera, phone-library or save
 * handler. The four clicked views are kept in fields only so that unbind can detach their
 * listeners. unbind may run once after construction, and it clears the activity's fields and these
 * references.
 */
package com.zenmebex.swiftfinder.component.partner.tutorials.charger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.view.ClearEditText;

public class AddCarChargerActivity_ViewBinding<T extends AddCarChargerActivity> implements Unbinder {
  protected T target;

  private View viewSkip;

  private View viewCamera;

  private View viewPhoneLibrary;

  private View viewSave;

  @UiThread
  public AddCarChargerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so the layout must contain both views with these types.
    target.ivTagImage = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivTagImage'", ImageView.class);
    target.cetObjectName = Utils.findRequiredViewAsType(source, R.id.cet_object_name, "field 'cetObjectName'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'skipClick'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onCameraClick'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_library, "method 'onPhoneLibraryClick'");
    viewPhoneLibrary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhoneLibraryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'saveClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.ivTagImage = null;
    target.cetObjectName = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds the
    // anonymous listener, which captures target.
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
    viewPhoneLibrary.setOnClickListener(null);
    viewPhoneLibrary = null;
    viewSave.setOnClickListener(null);
    viewSave = null;

    this.target = null;
  }
}
