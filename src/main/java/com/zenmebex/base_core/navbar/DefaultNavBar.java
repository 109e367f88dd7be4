/*
 * Standard navigation bar with a title, an optional subtitle and a left and a right text button. A
 * Builder fills a Params object and build() hands it to the constructor. There BaseNavBar inflates
 * the layout and calls initViews, which copies each field onto its view; the public setters later
 * change single views through the same private helpers. By default the left button shows an
 * icon-font glyph and finishes the hosting Activity.
 */
package com.zenmebex.base_core.navbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmebex.base_core.R;

public class DefaultNavBar extends BaseNavBar<DefaultNavBar.Builder.Params> {

    public DefaultNavBar(Builder.Params params) {
        super(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.navigation_bar_default;
    }

    @Override
    public void initViews() {
        // The title gets no typeface, so it keeps the layout's font; only the two side buttons use
        // the icon font.
        applyText(R.id.bar_title, null, getParams().title);
        applyTextOrHide(R.id.bar_title_sub, getParams().subtitle);
        applyText(R.id.bar_right_text, getParams().iconTypeface, buildText(getParams().rightText, getParams().rightHtml));
        applyText(R.id.bar_left_text, getParams().iconTypeface, buildText(getParams().leftText, getParams().leftHtml));
        // Listeners are set before the clickable state because View.setOnClickListener marks the
        // view clickable. In the reverse order, a bar built with setLeftClickable(false) would
        // still accept clicks.
        applyClickListener(R.id.bar_left_text, getParams().leftClickListener);
        applyClickListener(R.id.bar_right_text, getParams().rightClickListener);
        applyClickableColor(R.id.bar_left_text, getParams().leftClickable, getParams().leftEnabledColor, getParams().leftDisabledColor);
        applyClickableColor(R.id.bar_right_text, getParams().rightClickable, getParams().rightEnabledColor, getParams().rightDisabledColor);
    }

    /**
     * Through applyText, null or empty text leaves the current text in place; these setters never
     * hide or clear a view.
     */
    public void setLeftText(String leftText) {
        applyText(R.id.bar_left_text, getParams().iconTypeface, buildText(leftText, null));
    }

    public void setLeftHtml(String leftHtml) {
        applyText(R.id.bar_left_text, getParams().iconTypeface, buildText(null, leftHtml));
    }

    public void setRightText(String rightText) {
        applyText(R.id.bar_right_text, getParams().iconTypeface, buildText(rightText, null));
    }

    public void setRightHtml(String rightHtml) {
        applyText(R.id.bar_right_text, getParams().iconTypeface, buildText(null, rightHtml));
    }

    public void setTitle(String title) {
        applyText(R.id.bar_title, null, title);
    }

    public void setLeftTextColor(@ColorInt int color) {
        ((TextView)findView(R.id.bar_left_text)).setTextColor(color);
    }

    public void setRightTextColor(@ColorInt int color) {
        ((TextView)findView(R.id.bar_right_text)).setTextColor(color);
    }

    /**
     * A null listener is ignored, so this cannot remove one. A non-null one also makes the view
     * clickable again, even after setRightClickable(false).
     */
    public void setRightClickListener(View.OnClickListener listener) {
        applyClickListener(R.id.bar_right_text, listener);
    }

    public void setLeftClickable(boolean isClickable) {
        applyClickableColor(R.id.bar_left_text, isClickable, getParams().leftEnabledColor, getParams().leftDisabledColor);
    }

    public void setRightClickable(boolean isClickable) {
        applyClickableColor(R.id.bar_right_text, isClickable, getParams().rightEnabledColor, getParams().rightDisabledColor);
    }

    /**
     * Plain text wins over HTML: leftText "Back" with the default leftHtml shows "Back". With both
     * null or empty the result is null, and applyText then leaves the view untouched.
     */
    private CharSequence buildText(String text, String html) {
        if (!TextUtils.isEmpty(text)) return text;
        if (!TextUtils.isEmpty(html)) return toHtml(html);
        return null;
    }

    private Spanned toHtml(String html) {
        // Html.fromHtml turns character references, such as the default leftHtml, into the
        // characters they name.
        return Html.fromHtml(html);
    }

    private void applyText(int id, Typeface typeface, CharSequence titleSource) {
        TextView tv = findView(id);
        // The typeface is applied even when there is no text, so text set later by a setter
        // renders in the icon font.
        if (typeface != null) tv.setTypeface(typeface);
        if (!TextUtils.isEmpty(titleSource)) {
            tv.setText(titleSource);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike applyText, empty input hides the view with GONE, so a bar built without a subtitle
     * takes no space for it.
     */
    private void applyTextOrHide(int id, String titleSource) {
        TextView tv = findView(id);

        if (TextUtils.isEmpty(titleSource)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(titleSource);
        }

    }

    private void applyClickListener(int id, View.OnClickListener listener) {
        View v = findView(id);
        if (listener != null) v.setOnClickListener(listener);
    }

    /**
     * Sets the clickable flag, then sets a color only if the one for the new state is non-zero;
     * with 0 the current color stays. Example: setLeftTextColors(red, 0) followed by
     * setLeftClickable(false) leaves the text red but unclickable.
     */
    private void applyClickableColor(int id, boolean clickable, int enabledColor, int disabledColor) {
        TextView v = findView(id);
        v.setClickable(clickable);
        if (clickable && enabledColor != 0) v.setTextColor(enabledColor);
        else if (!clickable && disabledColor != 0) v.setTextColor(disabledColor);
    }


    /**
     * The inherited BarParams and mParams are both built from the same arguments; the bar is
     * created from mParams only.
     */
    public static class Builder extends BarParams {
        private Params mParams;

        public Builder(Context context, ViewGroup container) {
            super(context, container);
            mParams = new Params(context, container);
        }

        /**
         * Without a container the bar goes into the first child of the Activity's decor view, so
         * context must be an Activity.
         */
        public Builder(Context context) {
            super(context, null);
            mParams = new Params(context, null);
        }

        /**
         * Each call inflates and adds another bar to the container, and every bar built by one
         * Builder shares the same Params instance.
         */
        public DefaultNavBar build() {
            return new DefaultNavBar(mParams);
        }

        @Override
        public BaseNavBar createNavBar() {
            return build();
        }

        public Builder setTitle(String title) {
            mParams.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            mParams.subtitle = subtitle;
            return this;
        }

        public Builder setRightText(String rightText) {
            mParams.rightText = rightText;
            return this;
        }

        public Builder setRightHtml(String rightHtml) {
            mParams.rightHtml = rightHtml;
            return this;
        }

        public Builder setLeftText(String leftText) {
            mParams.leftText = leftText;
            return this;
        }

        public Builder setLeftHtml(String leftHtml) {
            mParams.leftHtml = leftHtml;
            return this;
        }

        // 不显示，同时去掉点击事件
        public Builder clearLeft() {
            mParams.leftText = null;
            mParams.leftHtml = null;
            mParams.leftClickListener = null;
            return this;
        }

        // 不显示
        public Builder clearRight() {
            // rightClickListener is left in place, so initViews still attaches it to the right
            // view.
            mParams.rightText = null;
            mParams.rightHtml = null;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener listener) {
            mParams.rightClickListener = listener;
            return this;
        }

        public Builder setLeftClickListener(View.OnClickListener listener) {
            mParams.leftClickListener = listener;
            return this;
        }

        public Builder setLeftClickable(boolean isClickable) {
            mParams.leftClickable = isClickable;
            return this;
        }

        public Builder setRightClickable(boolean isClickable) {
            mParams.rightClickable = isClickable;
            return this;
        }

        /**
         * Uses the same color for both states, so toggling clickability does not change the color.
         */
        public Builder setLeftTextColor(@ColorInt int color) {
            mParams.leftEnabledColor = color;
            mParams.leftDisabledColor = color;
            return this;
        }

        public Builder setLeftTextColors(@ColorInt int enabledColor, @ColorInt int disabledColor) {
            mParams.leftEnabledColor = enabledColor;
            mParams.leftDisabledColor = disabledColor;
            return this;
        }

        public Builder setRightTextColor(@ColorInt int color) {
            mParams.rightEnabledColor = color;
            mParams.rightDisabledColor = color;
            return this;
        }


        public Builder setRightTextColors(@ColorInt int enabledColor, @ColorInt int disabledColor) {
            mParams.rightEnabledColor = enabledColor;
            mParams.rightDisabledColor = disabledColor;
            return this;
        }

        /**
         * Field initializers run after super(context, container) has set context, which
         * iconTypeface and the default left listener read.
         */
        public static class Params extends ContainerParams {

            public String title;
            public String subtitle;
            public String leftText;
            /**
             * HTML character reference drawn with iconTypeface; buildText uses it only when
             * leftText is empty.
             */
            public String leftHtml = "&#xe911;";
            public String rightText;
            public String rightHtml;
            public boolean leftClickable = true;
            public boolean rightClickable = true;
            /**
             * 0 means unset: applyClickableColor then keeps the current color, so fully
             * transparent black cannot be chosen.
             */
            @ColorInt public int leftEnabledColor = 0;
            @ColorInt public int rightEnabledColor = 0;
            @ColorInt public int leftDisabledColor = 0;
            @ColorInt public int rightDisabledColor = 0;
            /**
             * Loaded from the app's assets each time a Params is created, and used for both side
             * buttons.
             */
            public Typeface iconTypeface = Typeface.createFromAsset(this.context.getAssets(), "iconfont.ttf");
            public View.OnClickListener rightClickListener;
            /**
             * Default back action: finishes context, which must then be an Activity or the click
             * throws ClassCastException.
             */
            public View.OnClickListener leftClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            };

            public Params(Context context, ViewGroup container) {
                super(context, container);
            }
        }
    }
}
