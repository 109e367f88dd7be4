package com.zenmebex.swiftfinder.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

/**
 * Binds the four views and click handlers of WxLoginActivity. Each click goes through
 * ButterKnife's DebouncingOnClickListener, which drops rapid repeat taps.
 */
public class WxLoginActivity_ViewBinding<T extends WxLoginActivity> implements Unbinder {
  protected T target;

  /**
   * One field per clicked view, kept only so unbind can detach its listener.
   */
  private View view2131296357;

  private View view2131297147;

  private View view2131296346;

  private View view2131296344;

  @UiThread
  public WxLoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTellUser = Utils.findRequiredViewAsType(source, R.id.tv_tell_user, "field 'tvTellUser'", TextView.class);
    target.tvTermsOfService = Utils.findRequiredViewAsType(source, R.id.tv_terms_of_service, "field 'tvTermsOfService'", TextView.class);
    // findRequiredView throws if the layout lacks this id, so every bound id must exist in
    // activity_wx_login.
    view = Utils.findRequiredView(source, R.id.btn_wx_login, "field 'btnWxLogin' and method 'onWxLoginClick'");
    target.btnWxLogin = Utils.castView(view, R.id.btn_wx_login, "field 'btnWxLogin'", Button.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onWxLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_a_device, "field 'tvBuyDevice' and method 'onBuyClick'");
    target.tvBuyDevice = Utils.castView(view, R.id.tv_buy_a_device, "field 'tvBuyDevice'", TextView.class);
    view2131297147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBuyClick();
      }
    });
    // The Facebook and email buttons have listeners only; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.btn_facebook_login, "method 'onFacebookLoginClick'");
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFacebookLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_email_login, "method 'onEmailLoginClick'");
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEmailLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTellUser = null;
    target.tvTermsOfService = null;
    target.btnWxLogin = null;
    target.tvBuyDevice = null;

    // Listeners are cleared so the views stop holding references to the activity.
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131297147.setOnClickListener(null);
    view2131297147 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;

    this.target = null;
  }
}
