/*
 * Connects the main screen's layout to MainActivity. Eight views are written into the activity's
 * fields, and twelve views get debounced click listeners that forward to no-argument activity
 * methods; four of those twelve are also stored in fields. Each listener-bearing view is also kept
 * in a private field of this binding, because unbind needs it to remove the listener even where
 * the activity holds no reference. The constructor must run on the UI thread once the layout under
 * source exists, and unbind reverses every step and can run only once.
 */
package com.zenmebex.swiftfinder.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Listener-bearing views, one per click target, held until unbind; the first four are also
   * exposed through activity fields, and the rest only here.
   */
  private View viewMuteAction;

  private View viewMsg;

  private View viewClose;

  private View viewSettings;

  private View viewPermissionAllow;

  private View viewPermissionClose;

  private View viewCrimeReport;

  private View viewSos;

  private View viewSiren;

  private View viewHarassmentRecorder;

  private View viewFakeCall;

  private View viewFakeVoice;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the field and the listener share one instance. A missing id or a view of another type
    // throws here, and the message names the field or method from the description string.
    view = Utils.findRequiredView(source, R.id.iv_mute_action, "field 'ivMute' and method 'muteClick'");
    target.ivMute = Utils.castView(view, R.id.iv_mute_action, "field 'ivMute'", ImageView.class);
    viewMuteAction = view;
    // The debouncing listener ignores further clicks briefly after one is handled, so a fast
    // double tap calls muteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.muteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onMsgClick'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMsgClick();
      }
    });
    // Field-only views use the one-step lookup that checks the type directly, and no listener is
    // attached.
    target.tvBadgeCount = Utils.findRequiredViewAsType(source, R.id.tv_badge_count, "field 'tvBadgeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'closeMsg'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeMsg();
      }
    });
    target.rlMsg = Utils.findRequiredViewAsType(source, R.id.rl_msg, "field 'rlMsg'", RelativeLayout.class);
    target.rlPermission = Utils.findRequiredViewAsType(source, R.id.rl_permission, "field 'rlPermission'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_settings, "field 'ivSettings' and method 'onSettingClick'");
    target.ivSettings = Utils.castView(view, R.id.iv_settings, "field 'ivSettings'", ImageView.class);
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingClick();
      }
    });
    // bottomBar is taken as a plain View, so no type check is done.
    target.bottomBar = Utils.findRequiredView(source, R.id.bottomBar, "field 'bottomBar'");
    // From here on the views are click targets only: the activity has no field for them, so this
    // binding's private field is the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.btn_permission_allow, "method 'onPermissionAllow'");
    viewPermissionAllow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPermissionAllow();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_permission_close, "method 'onPermissionClose'");
    viewPermissionClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPermissionClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crime_report, "method 'onCrimeClick'");
    viewCrimeReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCrimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sos, "method 'sosClick'");
    viewSos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sosClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_siren, "method 'sirenClick'");
    viewSiren = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sirenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Harassment_recorder, "method 'harassmentClick'");
    viewHarassmentRecorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.harassmentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fake_call, "method 'fakeCallClick'");
    viewFakeCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fakeCallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fake_voice, "method 'fakeVoiceClick'");
    viewFakeVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fakeVoiceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding; a second call throws rather than touching fields already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the activity's references to the layout's views; any later use of these fields in the
    // activity meets null.
    target.ivMute = null;
    target.ivMsg = null;
    target.tvBadgeCount = null;
    target.ivClose = null;
    target.rlMsg = null;
    target.rlPermission = null;
    target.ivSettings = null;
    target.bottomBar = null;

    // Each listener is removed before its view reference is dropped, so the anonymous listeners,
    // which capture the activity as target, no longer tie it to the views.
    viewMuteAction.setOnClickListener(null);
    viewMuteAction = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewPermissionAllow.setOnClickListener(null);
    viewPermissionAllow = null;
    viewPermissionClose.setOnClickListener(null);
    viewPermissionClose = null;
    viewCrimeReport.setOnClickListener(null);
    viewCrimeReport = null;
    viewSos.setOnClickListener(null);
    viewSos = null;
    viewSiren.setOnClickListener(null);
    viewSiren = null;
    viewHarassmentRecorder.setOnClickListener(null);
    viewHarassmentRecorder = null;
    viewFakeCall.setOnClickListener(null);
    viewFakeCall = null;
    viewFakeVoice.setOnClickListener(null);
    viewFakeVoice = null;

    // Clearing target last marks the binding as spent for the guard above.
    this.target = null;
  }
}
