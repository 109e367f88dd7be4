/*
 * Connects DebugActivity to its layout. The constructor looks up five views by id in source,
 * stores four of them in the activity's fields, and wires each view to its handler: the three
 * switches to the checked-change methods, and clicks to onUmengClicked and onViewClicked. It also
 * keeps its own reference to every view, so that unbind can detach the listeners and null the
 * activity's fields. After unbind, target is null, and a second unbind call throws.
 */
package com.zenmebex.swiftfinder.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.view.SettingItemView;

public class DebugActivity_ViewBinding<T extends DebugActivity> implements Unbinder {
  protected T target;

  private View enableDriveView;

  private View showMapLineView;

  private View umengView;

  private View showMoreHistoryView;

  private View sendLogView;

  @UiThread
  public DebugActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks the id; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.enable_drive, "field 'enableDrive' and method 'onEnableDrvieChecked'");
    target.enableDrive = Utils.castView(view, R.id.enable_drive, "field 'enableDrive'", SwitchCompat.class);
    enableDriveView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onEnableDrvieChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_map_line, "field 'showMapLine' and method 'onShowMapLineChecked'");
    target.showMapLine = Utils.castView(view, R.id.show_map_line, "field 'showMapLine'", SwitchCompat.class);
    showMapLineView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onShowMapLineChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.umeng, "field 'umeng' and method 'onUmengClicked'");
    target.umeng = Utils.castView(view, R.id.umeng, "field 'umeng'", SettingItemView.class);
    umengView = view;
    // DebouncingOnClickListener drops repeat clicks until the first one has been handled, so a
    // double tap logs the device info once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onUmengClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_more_history, "field 'showMoreHistory' and method 'onShowMoreHistoryChecked'");
    target.showMoreHistory = Utils.castView(view, R.id.show_more_history, "field 'showMoreHistory'", SwitchCompat.class);
    showMoreHistoryView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onShowMoreHistoryChecked(buttonView, isChecked);
      }
    });
    // send_log gets only a click handler and no activity field, so sendLogView is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.send_log, "method 'onViewClicked'");
    sendLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since every view reference below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.enableDrive = null;
    target.showMapLine = null;
    target.umeng = null;
    target.showMoreHistory = null;

    ((CompoundButton) enableDriveView).setOnCheckedChangeListener(null);
    enableDriveView = null;
    ((CompoundButton) showMapLineView).setOnCheckedChangeListener(null);
    showMapLineView = null;
    umengView.setOnClickListener(null);
    umengView = null;
    ((CompoundButton) showMoreHistoryView).setOnCheckedChangeListener(null);
    showMoreHistoryView = null;
    sendLogView.setOnClickListener(null);
    sendLogView = null;

    // target is cleared last; it is what marks the bindings as released for the check above.
    this.target = null;
  }
}
