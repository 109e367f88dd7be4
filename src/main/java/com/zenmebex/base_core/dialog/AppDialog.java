/*
 * Builds and shows dialogs from a layout id or a ready view. DialogBuilder records every setting
 * in a DialogParams. create makes a new AppDialog, whose DialogController wraps its window, and
 * has the params inflate or attach the content, fill views by id and size the window before the
 * cancel, dismiss and key listeners are set. After that, the dialog's own setters reach the same
 * views through the controller's ViewHolder.
 */
package com.zenmebex.base_core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zenmebex.base_core.R;

public class AppDialog extends Dialog {
    private DialogController controller;

    public AppDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The controller starts without a ViewHolder. The setters below need one, so they work
        // only on a dialog that DialogBuilder.create has filled, and throw NullPointerException on
        // a dialog built directly.
        controller = new DialogController(this, getWindow());
    }

    public void setText(int id, CharSequence text) {
        controller.setText(id, text);
    }

    public void setImageResource(int id, int resId) {
        controller.setImageResource(id, resId);
    }

    public void setImageUrl(int id, String url) {
        controller.setImageUrl(id, url);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        controller.setOnClickListener(id, listener);
    }

    private <T extends View> T findView(int id) {
        return controller.findView(id);
    }

    public void setTextColor(int id, int color) {
        controller.setTextColor(id, color);
    }


    /**
     * 采用链式调用
     *
     * build.create() dialog
     */
    public static class DialogBuilder {

        /**
         * Shared by every dialog this builder creates, so settings made after create still affect
         * later create calls.
         */
        private final DialogController.DialogParams params;

        public DialogBuilder(Context context) {
            // Uses the library's dialog style as the theme.
            this(context, R.style.dialog);

        }

        public DialogBuilder(Context context, int themeResId) {
            params = new DialogController.DialogParams(context, themeResId);
        }

        //indirectly set Layout
        public DialogBuilder setLayout(int layoutId) {
            // Layout id and custom view exclude each other: whichever setter is called last wins,
            // because each clears the other.
            params.customView = null;
            params.layoutId = layoutId;
            return this;
        }

        //directly set customView
        public DialogBuilder setView(View view) {
            params.customView = view;
            params.layoutId = 0;
            return this;
        }

        //set TextView's text
        public DialogBuilder setText(int viewId, CharSequence text) {
            // A second call with the same view id replaces the first value.
            params.texts.put(viewId, text);
            return this;
        }

        //set ImageView's resource
        public DialogBuilder setImageResource(int viewId, int resourceId) {
            params.imageResources.put(viewId, resourceId);
            return this;
        }

        //set ImageView's imageURL
        public DialogBuilder setImageUrl(int viewId, String imageUrl) {
            params.imageUrls.put(viewId, imageUrl);
            return this;
        }

        //set TextView's text color
        public DialogBuilder setTextColor(int viewId, int color) {
            params.textColors.put(viewId, color);
            return this;
        }

        public DialogBuilder setOnClickListener(int viewId, View.OnClickListener listener) {
            params.clickListeners.put(viewId, listener);
            return this;
        }

        //宽度填充父布局
        public DialogBuilder setFullWidth() {
            // Only the width changes; a later setSize overrides it.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            return this;
        }

        public DialogBuilder setFromBottom(boolean useAnimation) {
            // Without animation, an animation set earlier is kept; gravity moves to the bottom
            // either way.
            if (useAnimation) {
                params.animationRes = R.style.dialog_from_bottom_anim;
            }
            params.gravity = Gravity.BOTTOM;
            return this;
        }

        public DialogBuilder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public DialogBuilder setScaleAnimation() {
            params.animationRes = R.style.dialog_scale_anim;
            return this;
        }

        public DialogBuilder setAnimation(int resId) {
            params.animationRes = resId;
            return this;
        }


        public DialogBuilder setCancelable(boolean cancelable) {
            // Defaults to true in DialogParams.
            params.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            params.onCancelListener = listener;
            return this;
        }

        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            params.onDismissListener = listener;
            return this;
        }


        public DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            params.onKeyListener = listener;
            return this;
        }

        public AppDialog create() {
            // A new dialog is made on each call; apply then throws IllegalArgumentException if
            // neither a layout nor a view was set.
            AppDialog dialog = new AppDialog(params.context, params.themeResId);
            //to apply inflated view to the dialog
            params.apply(dialog.controller);

            dialog.setCancelable(params.cancelable);
            // Outside-touch cancel is turned on only for a cancelable dialog.
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // Cancel and dismiss listeners are set even when null, while the key listener is set
            // only when given.
            dialog.setOnCancelListener(params.onCancelListener);
            dialog.setOnDismissListener(params.onDismissListener);
            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }

            return dialog;
        }

        /**
         * Each call builds and shows a fresh dialog.
         */
        public AppDialog show() {
            AppDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
