/*
 * Connects SilentModeSettingActivity to its layout: six view fields are looked up by id and cast
 * to their types, and four clickable views are tied to the activity's click methods. unbind()
 * reverses this by clearing the fields and listeners, and it can run only once.
 */
package com.zenmebex.swiftfinder.component.slientmode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class SilentModeSettingActivity_ViewBinding<T extends SilentModeSettingActivity>
    implements Unbinder {
  protected T target;

  private View view2131296583;

  private View view2131296586;

  private View view2131296896;

  private View view2131296587;

  /**
   * Must run after the activity's layout is set, since each required lookup fails with an
   * exception when its id is missing from source.
   */
  @UiThread public SilentModeSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rvMuteTime = Utils.findRequiredViewAsType(source, R.id.rv_silent_time_period, "field 'rvMuteTime'", RecyclerView.class);
    target.rbAnyWifi = Utils.findRequiredViewAsType(source, R.id.rb_any_wifi, "field 'rbAnyWifi'", RadioButton.class);
    target.rbSpecifiedWifi = Utils.findRequiredViewAsType(source, R.id.rb_specified_wifi, "field 'rbSpecifiedWifi'", RadioButton.class);
    target.rgWifi = Utils.findRequiredViewAsType(source, R.id.rg_wifi, "field 'rgWifi'", RadioGroup.class);
    target.tvMuteForDuration = Utils.findRequiredViewAsType(source, R.id.tv_mute_for_time, "field 'tvMuteForDuration'", TextView.class);
    // The debouncing listener ignores rapid repeat taps, so one quick double tap opens one dialog
    // or page.
    view2131296896 = Utils.findRequiredView(source, R.id.rl_mute_for, "method 'onMuteForClick'");
    view2131296896.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMuteForClick();
      }
    });
    view2131296583 = Utils.findRequiredView(source, R.id.iv_faq1, "method 'faq1Click'");
    view2131296583.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.faq1Click();
      }
    });
    view2131296586 = Utils.findRequiredView(source, R.id.iv_faq4, "method 'faq4Click'");
    view2131296586.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.faq4Click();
      }
    });
    view2131296587 = Utils.findRequiredView(source, R.id.iv_faq5, "method 'faq5Click'");
    view2131296587.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.faq5Click();
      }
    });
  }

  /**
   * Clears each bound field and click listener so the views no longer hold the activity; the local
   * copy is taken before the null check.
   */
  @CallSuper @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.rvMuteTime = null;
    target.rbAnyWifi = null;
    target.rbSpecifiedWifi = null;
    target.rgWifi = null;
    target.tvMuteForDuration = null;

    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;

    this.target = null;
  }
}
