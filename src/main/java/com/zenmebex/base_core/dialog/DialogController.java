/*
 * Holds one dialog's window and, once set, the ViewHolder over its content, and forwards the
 * dialog's view setters to that holder. DialogParams collects the builder's settings. apply picks
 * the content source, makes a ViewHolder, stores it in the controller and puts its root view into
 * the dialog. It then fills the views by id and sets the window's gravity, animation and size. The
 * holder must be set by apply before any forwarding method is called.
 */
package com.zenmebex.base_core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

class DialogController {
    private AppDialog dialog;
    private Window window;

    /**
     * Null until DialogParams.apply sets it.
     */
    private ViewHolder holder;


    public DialogController(AppDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    public void setViewHolder(ViewHolder holder) {
        this.holder = holder;
    }

    public AppDialog getDialog() {
        return dialog;
    }

    public Window getWindow() {
        return window;
    }

    public void setText(int id, CharSequence text) {
        holder.setText(id, text);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        holder.setOnClickListener(id, listener);
    }

    public <T extends View> T findView(int id) {
        return holder.findView(id);
    }

    public void setImageResource(int id, int resId) {
        holder.setImageResource(id, resId);
    }

    public void setImageUrl(int id, String url) {
        holder.loadImage(id, url);
    }

    public void setTextColor(int id, int color) {
        holder.setTextColor(id, color);
    }


    //所有配置信息 & 数据
    public static class DialogParams {
        public int themeResId;
        public Context context;
        /**
         * True by default, so create turns on cancel by outside touch unless setCancelable(false)
         * is called.
         */
        public boolean cancelable = true;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnKeyListener onKeyListener;
        /**
         * 0 means no layout; apply then needs customView.
         */
        public int layoutId;
        public View customView;

        //文字内容
        SparseArray<CharSequence> texts = new SparseArray<>();

        //显示图片
        public SparseArray<Integer> imageResources;
        /**
         * Loaded through Glide in apply, after the plain image resources.
         */
        public SparseArray<String> imageUrls;

        //颜色
        public SparseArray<Integer> textColors;

        //点击事件
        public SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

        public int gravity;
        /**
         * Both sizes default to WRAP_CONTENT; setFullWidth, for example, gives a MATCH_PARENT
         * width and a WRAP_CONTENT height.
         */
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * 0 leaves the window's animation from the theme untouched.
         */
        public int animationRes = 0;


        public DialogParams(Context context, int themeResId) {
            // CENTER unless setFromBottom changes it to BOTTOM.
            gravity = Gravity.CENTER;

            imageResources = new SparseArray<>();
            imageUrls = new SparseArray<>();
            textColors = new SparseArray<>();
            this.context = context;
            this.themeResId = themeResId;
        }

        public void apply(DialogController controller) {
            ViewHolder v = null;
            // layoutId is checked first, so a set layout id wins over customView.
            if (layoutId != 0) { //如果设置了layout，就用holder inflate出rootView
                v = new ViewHolder(context, layoutId);
            } else {
                //否则用用户设置的view
                if (customView == null) {
                    // Having neither a layout nor a view is an error, thrown before the dialog
                    // gets any content.
                    throw new IllegalArgumentException("you need to use setContentView() before everything you want to do!");
                }
                v = new ViewHolder();
                v.setRootView(customView);
            }

            //存到controller中便于获取
            controller.setViewHolder(v);
            //把rootView set 进dialog
            controller.getDialog().setContentView(v.getRootView());

            //填充数据
            //设置text
            int textCount = texts.size();
            // Texts go in before colors, images, image URLs and click listeners; the holder skips
            // any id the root view does not contain.
            if (textCount > 0) {
                for (int i = 0; i < textCount; i++) {
                    v.setText(texts.keyAt(i), texts.valueAt(i));
                }
            }
            //设置颜色
            int colorsCount = textColors.size();
            if (colorsCount > 0) {
                for (int i = 0; i < colorsCount; i++) {
                    v.setTextColor(textColors.keyAt(i), textColors.valueAt(i));
                }
            }
            //设置imageResource
            int imageCount = imageResources.size();
            if (imageCount > 0) {
                for (int i = 0; i < imageCount; i++) {
                    v.setImageResource(imageResources.keyAt(i), imageResources.valueAt(i));
                }
            }
            //设置imageUrl
            int imagesCount = imageUrls.size();
            if (imagesCount > 0) {
                for (int i = 0; i < imagesCount; i++) {
                    v.loadImage(imageUrls.keyAt(i), imageUrls.valueAt(i));
                }
            }
            //设置click 监听器
            int clickCount = clickListeners.size();
            if (clickCount > 0) {
                for (int i = 0; i < clickCount; i++) {
                    v.setOnClickListener(clickListeners.keyAt(i), clickListeners.valueAt(i));
                }
            }


            //设置dialog的参数
            Window window = controller.getWindow();
            // Window settings come after the content is set.
            window.setGravity(gravity);//显示的位置
            if (animationRes != 0)
                window.setWindowAnimations(animationRes);//显示和退出时的动画

            // Width and height reach the window only through its attribute object, which is read,
            // changed and written back.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            window.setAttributes(params);

        }
    }
}
