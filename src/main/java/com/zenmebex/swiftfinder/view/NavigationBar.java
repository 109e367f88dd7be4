/*
 * Builds a navigation bar with a header image, a title, a subtitle and a tappable text-or-icon
 * item on each side. Builder setters write into one Params object, and build() wraps it in a
 * NavigationBar. initViews, which overrides the base hook, then copies those values onto the views
 * of the layout named by getLayoutId. The public setters change single views afterwards, reusing
 * the same private bind helpers, so they follow the same empty-value and zero-color rules as the
 * first binding.
 */
package com.zenmebex.swiftfinder.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmebex.base_core.navbar.BaseNavBar;
import com.zenmebex.swiftfinder.R;

/**
 * 右侧icon 加 文字
 */
public class NavigationBar extends BaseNavBar<NavigationBar.Builder.Params> {

    public NavigationBar(NavigationBar.Builder.Params params) {
        super(params);
    }

    /**
     * 初始化导航栏
     */
    @Override
    public void initViews() {
        // Listeners are bound before clickable state on purpose: Android's setOnClickListener
        // makes a view clickable, so binding a listener after bindClickable would re-enable a side
        // that Params marks as not clickable. The title gets a null typeface so it keeps the
        // layout's font, while both side items use the icon typeface.
        loadImage(R.id.civ_header, getParams().headerUrl);
        //主标题
        bindText(R.id.bar_title,
                null,
                getParams().title);
        //副标题
        bindTextOrHide(R.id.bar_title_sub,
                getParams().subtitle);

        //右侧item
        bindText(R.id.bar_right_text,
                getParams().iconTypeface,
                pickText(getParams().rightText, getParams().rightIcon));

        //左侧item
        bindText(R.id.bar_left_text,
                getParams().iconTypeface,
                pickText(getParams().leftText, getParams().leftIcon));
        //左侧点击事件
        bindClick(R.id.bar_left_text, getParams().leftClickListener);
        //右侧点击事件
        bindClick(R.id.bar_right_text, getParams().rightClickListener);

        //左侧点击状态
        bindClickable(R.id.bar_left_text, getParams().leftClickable, getParams().leftClickableColor, getParams().leftDisabledColor);
        //右侧点击状态
        bindClickable(R.id.bar_right_text, getParams().rightClickable, getParams().rightClickableColor, getParams().rightDisabledColor);

    }

    /**
     * Glide is tied to the Params context, and the result goes into the header ImageView once
     * loaded.
     */
    private void loadImage(int resId, String url) {
        ImageView imageView = (ImageView) findView(resId);
        Glide.with(getParams().context).load(url)
                .into(imageView);
    }

    /**
     * The string goes in as pickText's plain-text choice, so it is shown as is. A null or empty
     * string leaves the current text and visibility unchanged, because bindText skips empty
     * values.
     */
    public void setLeftText(String str) {
        bindText(R.id.bar_left_text, getParams().iconTypeface, pickText(str, null));
    }

    /**
     * The string goes in as pickText's HTML choice, so entity strings such as the default leftIcon
     * are parsed before display.
     */
    public void setLeftHtml(String html) {
        bindText(R.id.bar_left_text, getParams().iconTypeface, pickText(null, html));
    }

    public void setRightText(String str) {
        bindText(R.id.bar_right_text, getParams().iconTypeface, pickText(str, null));
    }

    public void setRightHtml(String html) {
        bindText(R.id.bar_right_text, getParams().iconTypeface, pickText(null, html));
    }

    /**
     * A null typeface keeps the title's current font.
     */
    public void setTitle(String str) {
        bindText(R.id.bar_title, null, str);
    }

    /**
     * This color holds until the next bindClickable on this view sets a non-zero color.
     */
    public void setLeftTextColor(@ColorInt int color) {
        TextView leftText = (TextView) findView(R.id.bar_left_text);
        leftText.setTextColor(color);
    }

    public void setRightTextColor(@ColorInt int color) {
        TextView rightText = (TextView) findView(R.id.bar_right_text);
        rightText.setTextColor(color);
    }

    /**
     * A null listener leaves any listener already set in place.
     */
    public void setRightClickListener(View.OnClickListener clickListener) {
        bindClick(R.id.bar_right_text, clickListener);
    }

    /**
     * The view is recolored with the builder's left colors for the new state; zero colors leave
     * the current color.
     */
    public void setLeftClickable(boolean enable) {
        bindClickable(R.id.bar_left_text, enable, getParams().leftClickableColor, getParams().leftDisabledColor);
    }

    public void setRightClickable(boolean enable) {
        bindClickable(R.id.bar_right_text, enable, getParams().rightClickableColor, getParams().rightDisabledColor);
    }

    /**
     * Plain text wins over HTML. For example, rightText "Save" with any rightIcon gives "Save".
     * With empty text, the HTML is parsed. If both are empty the result is null, which bindText
     * ignores.
     */
    private CharSequence pickText(String text, String html) {
        if (!TextUtils.isEmpty(text)) {
            return text;
        } else if (!TextUtils.isEmpty(html)) {
            return toHtml(html);
        }
        return null;
    }

    /**
     * The typeface is applied only when given. Null or empty text neither clears nor hides the
     * view, so it keeps its layout text and visibility. Non-empty text also forces the view
     * visible.
     */
    private void bindText(int id, Typeface typeface, CharSequence text) {
        TextView textView = (TextView) findView(id);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike bindText, an empty value hides the view with GONE, so it takes up no space in the
     * layout.
     */
    private void bindTextOrHide(int id, String text) {
        TextView textView = (TextView) findView(id);
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    private void bindClick(int id, View.OnClickListener listener) {
        View view = findView(id);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Clickability is always set, but the color only changes when the matching color is non-zero.
     * Color.TRANSPARENT is 0, so the Params defaults keep the layout's color. For example,
     * leftColors(RED, 0) with clickable false leaves the color as it was.
     */
    private void bindClickable(int id, boolean clickable, @ColorInt int clickableColor, @ColorInt int disabledColor) {
        TextView textView = (TextView) findView(id);
        textView.setClickable(clickable);
        if (clickable && clickableColor != 0) {
            textView.setTextColor(clickableColor);
        } else if (!clickable && disabledColor != 0) {
            textView.setTextColor(disabledColor);
        }
    }

    private Spanned toHtml(String html) {
        return Html.fromHtml(html);
    }


    @Override
    public int getLayoutId() {
        return R.layout.navigation_bar_image;
    }

    /**
     * Fluent builder: every setter writes straight into the single Params object and returns this,
     * so call order only matters where two setters touch the same fields.
     */
    public static class Builder extends BaseNavBar.BarParams {
        private Params params4;

        /**
         * Each call builds a new NavigationBar over the same Params object.
         */
        @Override
        public BaseNavBar createNavBar() {
            return build();
        }

        public Builder(Context context, ViewGroup parent) {
            super(context, parent);
            params4 = new Params(context, parent);
        }

        /**
         * Builds without a parent ViewGroup.
         */
        public Builder(Context context) {
            super(context, null);
            params4 = new Params(context, null);
        }

        public NavigationBar build() {
            return new NavigationBar(params4);
        }

        public Builder title(String title) {
            params4.title = title;
            return this;
        }

        public Builder subtitle(String title) {
            params4.subtitle = title;
            return this;
        }

        public Builder rightText(String title) {
            params4.rightText = title;
            return this;
        }

        public Builder rightIcon(String icon) {
            params4.rightIcon = icon;
            return this;
        }

        public Builder leftText(String title) {
            params4.leftText = title;
            return this;
        }

        public Builder leftIcon(String icon) {
            params4.leftIcon = icon;
            return this;
        }

        /**
         * This also drops the default icon and the default finishing listener, so initViews binds
         * no text and no listener to the left item.
         */
        public Builder clearLeft() {
            params4.leftText = null;
            params4.leftIcon = null;
            params4.leftClickListener = null;
            return this;
        }

        /**
         * Only the text and icon are cleared here; any right click listener stays set.
         */
        public Builder clearRight() {
            params4.rightText = null;
            params4.rightIcon = null;
            return this;
        }

        public Builder rightClickListener(View.OnClickListener clickListener) {
            params4.rightClickListener = clickListener;
            return this;
        }

        public Builder leftClickListener(View.OnClickListener clickListener) {
            params4.leftClickListener = clickListener;
            return this;
        }

        /**
         * The same color is used whether the left item is clickable or disabled.
         */
        public Builder leftColor(@ColorInt int color) {
            params4.leftClickableColor = color;
            params4.leftDisabledColor = color;
            return this;
        }

        public Builder leftColors(@ColorInt int clickableColor, @ColorInt int disabledColor) {
            params4.leftClickableColor = clickableColor;
            params4.leftDisabledColor = disabledColor;
            return this;
        }

        public Builder rightColor(@ColorInt int color) {
            params4.rightClickableColor = color;
            params4.rightDisabledColor = color;
            return this;
        }

        public Builder rightColors(@ColorInt int clickableColor, @ColorInt int disabledColor) {
            params4.rightClickableColor = clickableColor;
            params4.rightDisabledColor = disabledColor;
            return this;
        }

        public Builder leftClickable(boolean clickable) {
            params4.leftClickable = clickable;
            return this;
        }

        public Builder rightClickable(boolean clickable) {
            params4.rightClickable = clickable;
            return this;
        }

        public Builder headerUrl(String headerUrl) {
            params4.headerUrl = headerUrl;
            return this;
        }

        /**
         * Default values read by initViews; fields are public and mutable, so the Builder writes
         * them directly.
         */
        public static class Params extends ContainerParams {
            public String title;
            public String subtitle;
            public String rightText;
            public String rightIcon;
            public String leftText;
            /**
             * HTML entity shown through iconTypeface whenever leftText is empty.
             */
            public String leftIcon = "&#xe911;";
            public boolean leftClickable = true;
            public boolean rightClickable = true;

            /**
             * Color.TRANSPARENT (0) on these four fields means keep the layout color, per
             * bindClickable.
             */
            @ColorInt
            public int leftClickableColor = Color.TRANSPARENT;
            @ColorInt
            public int rightClickableColor = Color.TRANSPARENT;
            @ColorInt
            public int leftDisabledColor = Color.TRANSPARENT;
            @ColorInt
            public int rightDisabledColor = Color.TRANSPARENT;

            public String headerUrl = "";

            /**
             * Field initializers run after the superclass constructor, and this one reads context
             * to load the font asset anew each time a Params is created.
             */
            public Typeface iconTypeface = Typeface.createFromAsset(context.getAssets(),
                    "iconfont.ttf");


            /**
             * By default the left item finishes the context as an Activity, so a Builder built
             * with a non-Activity context needs its own listener or clearLeft.
             */
            public View.OnClickListener leftClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            };

            public View.OnClickListener rightClickListener;

            public Params(Context context, ViewGroup parent) {
                super(context, parent);
            }
        }
    }
}
