/*
 * Connects SepAlertSettingActivity to its layout: the constructor assigns the twelve @BindView
 * fields from the source view and attaches click handlers for the seven @OnClick methods. unbind
 * reverses all of it, clearing the fields and removing the listeners, and may be called only once.
 * A view id that is absent from the layout makes construction fail through the required-view
 * lookups.
 */
package com.zenmebex.swiftfinder.component.slientmode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SepAlertSettingActivity_ViewBinding<T extends SepAlertSettingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  /**
   * Each of these seven fields keeps a clickable view so unbind can remove the listener that the
   * constructor attached to it.
   */
  private View view2131297195;

  private View view2131296896;

  private View view2131296583;

  private View view2131296584;

  private View view2131296585;

  private View view2131296586;

  private View view2131296587;

  @UiThread
  public SepAlertSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted field name is used only to build the error message when the lookup fails or the
    // view has the wrong type.
    target.tvObjectName = Utils.findRequiredViewAsType(source, R.id.tv_object_name, "field 'tvObjectName'", TextView.class);
    target.switchSepAlert = Utils.findRequiredViewAsType(source, R.id.switch_sep_alert, "field 'switchSepAlert'", SwitchCompat.class);
    target.rlSepAlert = Utils.findRequiredViewAsType(source, R.id.rl_sep_alert, "field 'rlSepAlert'", RelativeLayout.class);
    target.ivObjectImage = Utils.findRequiredViewAsType(source, R.id.iv_object_image, "field 'ivObjectImage'", CircleImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rvMuteTime = Utils.findRequiredViewAsType(source, R.id.rv_silent_time_period, "field 'rvMuteTime'", RecyclerView.class);
    target.rbAnyWifi = Utils.findRequiredViewAsType(source, R.id.rb_any_wifi, "field 'rbAnyWifi'", RadioButton.class);
    target.rbSpecifiedWifi = Utils.findRequiredViewAsType(source, R.id.rb_specified_wifi, "field 'rbSpecifiedWifi'", RadioButton.class);
    target.rgWifi = Utils.findRequiredViewAsType(source, R.id.rg_wifi, "field 'rgWifi'", RadioGroup.class);
    target.tvMuteForDuration = Utils.findRequiredViewAsType(source, R.id.tv_mute_for_time, "field 'tvMuteForDuration'", TextView.class);
    target.rlSmartMute = Utils.findRequiredViewAsType(source, R.id.rl_smart_mute, "field 'rlSmartMute'", RelativeLayout.class);
    target.tvSmartMuteUnit = Utils.findRequiredViewAsType(source, R.id.tv_smart_mute_unit, "field 'tvSmartMuteUnit'", TextView.class);
    view2131297195 = Utils.findRequiredView(source, R.id.tv_exit, "method 'onExitSmartMuteClick'");
    // DebouncingOnClickListener drops clicks that follow too quickly after a handled one, so a
    // double tap opens the exit dialog only once.
    view2131297195.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitSmartMuteClick();
      }
    });
    // The smart-mute row and the five FAQ icons are wired the same way, each forwarding to its
    // matching handler in the activity.
    view2131296896 = Utils.findRequiredView(source, R.id.rl_mute_for, "method 'onMuteForClick'");
    view2131296896.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteForClick();
      }
    });
    view2131296583 = Utils.findRequiredView(source, R.id.iv_faq1, "method 'faq1Click'");
    view2131296583.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faq1Click();
      }
    });
    view2131296584 = Utils.findRequiredView(source, R.id.iv_faq2, "method 'faq2Click'");
    view2131296584.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faq2Click();
      }
    });
    view2131296585 = Utils.findRequiredView(source, R.id.iv_faq3, "method 'faq3Click'");
    view2131296585.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faq3Click();
      }
    });
    view2131296586 = Utils.findRequiredView(source, R.id.iv_faq4, "method 'faq4Click'");
    view2131296586.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faq4Click();
      }
    });
    view2131296587 = Utils.findRequiredView(source, R.id.iv_faq5, "method 'faq5Click'");
    view2131296587.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faq5Click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after unbinding; any code that runs
    // after this point and touches these fields would hit null.
    target.tvObjectName = null;
    target.switchSepAlert = null;
    target.rlSepAlert = null;
    target.ivObjectImage = null;
    target.recyclerView = null;
    target.rvMuteTime = null;
    target.rbAnyWifi = null;
    target.rbSpecifiedWifi = null;
    target.rgWifi = null;
    target.tvMuteForDuration = null;
    target.rlSmartMute = null;
    target.tvSmartMuteUnit = null;

    // Each listener is removed before its field is cleared, since the anonymous listeners hold a
    // reference to target.
    view2131297195.setOnClickListener(null);
    view2131297195 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;

    // Cleared last, so the guard above only trips once the whole unbind has finished.
    this.target = null;
  }
}
