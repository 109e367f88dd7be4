/*
 * Navigation bar variant with a title, a right button and two left buttons. A Builder fills Params
 * and build() passes it to the constructor. BaseNavBar then inflates the layout and runs
 * initViews, which copies each field to its view; public setters later update single views through
 * the same helpers. Only the first left button has a clickable state and colors. By default both
 * left buttons show the same icon glyph and finish the Activity.
 */
package com.zenmebex.base_core.navbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmebex.base_core.R;

public class WebViewNavBar extends BaseNavBar<WebViewNavBar.Builder.Params> {

    /**
     * Holds the text colors the left button had from its layout, captured on the first
     * applyClickableColor call, which runs inside initViews before any color is set. The field has
     * no initializer, so the value stored during the superclass constructor survives. An
     * initializer would run afterwards and reset it to null.
     */
    private ColorStateList mLayoutTextColors;

    public WebViewNavBar(Builder.Params params) {
        super(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.navigation_bar_webview;
    }

    @Override
    public void initViews() {
        // Unlike the default bar there is no subtitle, and the right button has no clickable state
        // or colors.
        applyText(R.id.bar_title, null, getParams().title);
        applyText(R.id.bar_right_text, getParams().iconTypeface, buildText(getParams().rightText, getParams().rightHtml));
        applyText(R.id.bar_left_text, getParams().iconTypeface, buildText(getParams().leftText, getParams().leftHtml));
        applyText(R.id.bar_left_text2, getParams().iconTypeface, buildText(getParams().secondLeftText, getParams().secondLeftHtml));
        // Listeners go on before the clickable state, since setOnClickListener would make the view
        // clickable again.
        applyClickListener(R.id.bar_left_text, getParams().leftClickListener);
        applyClickListener(R.id.bar_left_text2, getParams().secondLeftClickListener);
        applyClickListener(R.id.bar_right_text, getParams().rightClickListener);
        applyClickableColor(R.id.bar_left_text, getParams().leftClickable, getParams().leftEnabledColor, getParams().leftDisabledColor);
    }

    /**
     * An empty or null argument leaves the current text; the view is never hidden here.
     */
    public void setLeftText(String leftText) {
        applyText(R.id.bar_left_text, getParams().iconTypeface, buildText(leftText, null));
    }

    public void setLeftHtml(String leftHtml) {
        applyText(R.id.bar_left_text, getParams().iconTypeface, buildText(null, leftHtml));
    }

    public void setSecondLeftText(String text) {
        applyText(R.id.bar_left_text2, getParams().iconTypeface, buildText(text, null));
    }

    public void setSecondLeftHtml(String html) {
        applyText(R.id.bar_left_text2, getParams().iconTypeface, buildText(null, html));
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

    /**
     * A null listener is ignored, and a non-null one makes the right view clickable.
     */
    public void setRightClickListener(View.OnClickListener listener) {
        applyClickListener(R.id.bar_right_text, listener);
    }

    /**
     * Reapplies the Builder's color for the new state, or the layout colors when that color is 0.
     */
    public void setLeftClickable(boolean isClickable) {
        applyClickableColor(R.id.bar_left_text, isClickable, getParams().leftEnabledColor, getParams().leftDisabledColor);
    }

    /**
     * Text comes first, then HTML: with secondLeftText unset, the default secondLeftHtml is
     * parsed. With both empty the result is null and applyText changes nothing.
     */
    private CharSequence buildText(String text, String html) {
        if (!TextUtils.isEmpty(text)) return text;
        if (!TextUtils.isEmpty(html)) return toHtml(html);
        return null;
    }

    private Spanned toHtml(String html) {
        return Html.fromHtml(html);
    }

    private void applyText(int id, Typeface typeface, CharSequence titleSource) {
        TextView tv = findView(id);
        if (typeface != null) tv.setTypeface(typeface);
        if (!TextUtils.isEmpty(titleSource)) {
            tv.setText(titleSource);
            tv.setVisibility(View.VISIBLE);
        }
    }

    private void applyClickListener(int id, View.OnClickListener listener) {
        View v = findView(id);
        if (listener != null) v.setOnClickListener(listener);
    }

    /**
     * A color of 0 means unset, and the view uses the layout's color. For example,
     * setLeftTextColors(0, grey) leaves the enabled state in the layout's color.
     */
    private void applyClickableColor(int id, boolean clickable, int enabledColor, int disabledColor) {
        TextView v = findView(id);
        v.setClickable(clickable);
        // Cached once per bar; only the left button passes through here, so restoring uses that
        // button's own layout colors.
        if (mLayoutTextColors == null) mLayoutTextColors = v.getTextColors();
        // Example: setLeftTextColors(blue, 0) followed by setLeftClickable(false) picks 0, so the
        // layout colors come back.
        int color = clickable ? enabledColor : disabledColor;
        if (color != 0) v.setTextColor(color);
        else v.setTextColor(mLayoutTextColors);
    }


    public static class Builder extends BarParams {
        private Params mParams;

        /**
         * BarParams also builds its own ContainerParams from these arguments; the bar uses only
         * mParams.
         */
        public Builder(Context context, ViewGroup container) {
            super(context, container);
            mParams = new Params(context, container);
        }

        public Builder(Context context) {
            super(context, null);
            mParams = new Params(context, null);
        }

        /**
         * Each call adds a new bar to the container, and all of them share this Builder's Params.
         */
        public WebViewNavBar build() {
            return new WebViewNavBar(mParams);
        }

        @Override
        public BaseNavBar createNavBar() {
            return build();
        }

        public Builder setTitle(String title) {
            mParams.title = title;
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

        public Builder setSecondLeftText(String secondLeftText) {
            mParams.secondLeftText = secondLeftText;
            return this;
        }

        public Builder setSecondLeftHtml(String secondLeftHtml) {
            mParams.secondLeftHtml = secondLeftHtml;
            return this;
        }

        // 不显示，同时去掉点击事件
        public Builder clearLeft() {
            mParams.leftText = null;
            mParams.leftHtml = null;
            mParams.leftClickListener = null;
            return this;
        }

        /**
         * Also drops the default listener, so the second left view gets none in initViews.
         */
        public Builder clearSecondLeft() {
            mParams.secondLeftText = null;
            mParams.secondLeftHtml = null;
            mParams.secondLeftClickListener = null;
            return this;
        }

        // 不显示
        public Builder clearRight() {
            // rightClickListener stays and is still attached by initViews.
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

        public Builder setSecondLeftClickListener(View.OnClickListener listener) {
            mParams.secondLeftClickListener = listener;
            return this;
        }

        public Builder setLeftClickable(boolean isClickable) {
            mParams.leftClickable = isClickable;
            return this;
        }

        /**
         * Passing 0 for either color restores the layout color for that state.
         */
        public Builder setLeftTextColors(@ColorInt int enabledColor, @ColorInt int disabledColor) {
            mParams.leftEnabledColor = enabledColor;
            mParams.leftDisabledColor = disabledColor;
            return this;
        }

        public static class Params extends ContainerParams {

            public String title;
            public String leftText;
            public String secondLeftText;
            /**
             * Both left buttons default to the same character reference, drawn with iconTypeface
             * when the matching text is empty.
             */
            public String leftHtml = "&#xe911;";
            public String secondLeftHtml = "&#xe911;";
            public String rightText;
            public String rightHtml;
            public boolean leftClickable = true;
            @ColorInt public int leftEnabledColor = 0;
            @ColorInt public int leftDisabledColor = 0;
            /**
             * Read after super(context, container) has set context, and loaded from assets for
             * every Params.
             */
            public Typeface iconTypeface = Typeface.createFromAsset(this.context.getAssets(), "iconfont.ttf");
            public View.OnClickListener rightClickListener;
            /**
             * Both default left listeners finish context, which must be an Activity.
             */
            public View.OnClickListener leftClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            };
            public View.OnClickListener secondLeftClickListener = new View.OnClickListener() {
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
