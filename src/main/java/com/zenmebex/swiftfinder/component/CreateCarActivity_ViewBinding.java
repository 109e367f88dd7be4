/*
 * Binds CreateCarActivity's view fields and five click handlers to the layout in source. Each
 * field is filled by looking up its id and checking its type. rl_camera, tv_bound, tv_canel,
 * tv_save and tv_buy_now also get debounced listeners that call onRlCameraClicked,
 * onTvBoundClicked, onTvCanelClicked, onTvSaveClicked and butNowClick. unbind reverses this in one
 * pass: it nulls all nineteen fields, detaches the five listeners and clears target, after which a
 * second call throws.
 */
package com.zenmebex.swiftfinder.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.view.ClearEditText;

public class CreateCarActivity_ViewBinding<T extends CreateCarActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove this view's listener; this field is rl_camera, and the next
     * four are tv_bound, tv_canel, tv_save and tv_buy_now, in that order.
     */
    private View view2131296874;

    private View view2131297142;

    private View view2131297152;

    private View view2131297321;

    private View view2131297148;

    @UiThread
    public CreateCarActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Views without a handler use findRequiredViewAsType, which does the lookup and the type
        // check in one step and throws if either fails.
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        // Each clickable view is looked up once and then reused: cast into its field, stored for
        // unbind, then given its listener.
        view = Utils.findRequiredView(source, R.id.rl_camera, "field 'rlCamera' and method 'onRlCameraClicked'");
        target.rlCamera = Utils.castView(view, R.id.rl_camera, "field 'rlCamera'", RelativeLayout.class);
        view2131296874 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRlCameraClicked();
            }
        });
        // cet_license_plate is checked only as an EditText, while the other input fields must be
        // ClearEditText; the layout's view types have to match these or binding throws.
        target.cetLicensePlate = Utils.findRequiredViewAsType(source, R.id.cet_license_plate, "field 'cetLicensePlate'", EditText.class);
        target.cetYear = Utils.findRequiredViewAsType(source, R.id.cet_year, "field 'cetYear'", ClearEditText.class);
        target.cetMake = Utils.findRequiredViewAsType(source, R.id.cet_make, "field 'cetMake'", ClearEditText.class);
        target.cetModel = Utils.findRequiredViewAsType(source, R.id.cet_model, "field 'cetModel'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_bound, "field 'tvBound' and method 'onTvBoundClicked'");
        target.tvBound = Utils.castView(view, R.id.tv_bound, "field 'tvBound'", TextView.class);
        view2131297142 = view;
        // Debounced, so a rapid double tap on tv_bound calls onTvBoundClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvBoundClicked();
            }
        });
        target.cetObjectName = Utils.findRequiredViewAsType(source, R.id.cet_object_name, "field 'cetObjectName'", ClearEditText.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvBoundTitle = Utils.findRequiredViewAsType(source, R.id.tv_bound_title, "field 'tvBoundTitle'", TextView.class);
        target.ivEnter = Utils.findRequiredViewAsType(source, R.id.iv_enter, "field 'ivEnter'", ImageView.class);
        target.tvLicensePlateTitle = Utils.findRequiredViewAsType(source, R.id.tv_license_plate_title, "field 'tvLicensePlateTitle'", TextView.class);
        target.tvYearTitle = Utils.findRequiredViewAsType(source, R.id.tv_year_title, "field 'tvYearTitle'", TextView.class);
        target.tvMakeTitle = Utils.findRequiredViewAsType(source, R.id.tv_make_title, "field 'tvMakeTitle'", TextView.class);
        target.tvModelTitle = Utils.findRequiredViewAsType(source, R.id.tv_model_title, "field 'tvModelTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_canel, "field 'tvCanel' and method 'onTvCanelClicked'");
        target.tvCanel = Utils.castView(view, R.id.tv_canel, "field 'tvCanel'", TextView.class);
        view2131297152 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvCanelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onTvSaveClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        view2131297321 = view;
        // With the debounce, a quick double tap on tv_save runs onTvSaveClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvSaveClicked();
            }
        });
        target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
        // tv_buy_now is bound to the activity method butNowClick.
        view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'butNowClick'");
        target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
        view2131297148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.butNowClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise reach the already-cleared view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the activity's fields releases the layout's views even while the activity
        // object is still alive.
        target.ivPhoto = null;
        target.rlCamera = null;
        target.cetLicensePlate = null;
        target.cetYear = null;
        target.cetMake = null;
        target.cetModel = null;
        target.tvBound = null;
        target.cetObjectName = null;
        target.tvAddress = null;
        target.tvBoundTitle = null;
        target.ivEnter = null;
        target.tvLicensePlateTitle = null;
        target.tvYearTitle = null;
        target.tvMakeTitle = null;
        target.tvModelTitle = null;
        target.tvCanel = null;
        target.tvSave = null;
        target.ivCamera = null;
        target.tvBuyNow = null;

        // Detaching each listener drops that view's reference to target before this binding
        // forgets the view.
        view2131296874.setOnClickListener(null);
        view2131296874 = null;
        view2131297142.setOnClickListener(null);
        view2131297142 = null;
        view2131297152.setOnClickListener(null);
        view2131297152 = null;
        view2131297321.setOnClickListener(null);
        view2131297321 = null;
        view2131297148.setOnClickListener(null);
        view2131297148 = null;

        this.target = null;
    }
}
