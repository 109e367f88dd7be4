/*
 * Wraps a dialog's root view, inflated from a layout or given directly, and finds child views by
 * id, caching each one found behind a weak reference. Every setter looks the view up through
 * findView and does nothing when the id is absent.
 */
package com.zenmebex.base_core.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

class ViewHolder {
    private View rootView = null;
    private Context context;
    /**
     * Keyed by view id; the weak references let the cache hold views without keeping them alive.
     */
    private SparseArray<WeakReference<View>> viewCache;

    public ViewHolder() {
        viewCache = new SparseArray<>();
    }

    public ViewHolder(Context context, int layoutId) {
        viewCache = new SparseArray<>();
        this.context = context;
        // Inflated without a parent, so no parent layout params are generated for the root view.
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public void setText(int id, CharSequence text) {
        TextView textView = findView(id);
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setTextColor(int id, Integer color) {
        TextView textView = findView(id);
        if (textView != null) {
            // color is unboxed, so a null Integer throws NullPointerException.
            textView.setTextColor(color);
        }
    }

    public void setImageResource(int id, Integer resource) {
        ImageView imageView = findView(id);
        if (imageView != null) {
            imageView.setImageResource(resource);
        }
    }

    public void loadImage(int id, String imageUrl) {
        ImageView imageView = findView(id);
        if (imageView != null) {
            // Glide uses the context given at construction, or the image view's context if none was given.
            Glide.with(context != null ? context : imageView.getContext()).load(imageUrl).into(imageView);
        }
    }


    public void setOnClickListener(int id, View.OnClickListener listener) {
        View view = findView(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public <T extends View> T findView(int id) {
        View view = null;
        WeakReference<View> reference = viewCache.get(id);
        if (reference != null) {
            view = reference.get();
        } else {
            // rootView must be set by now. An id that is not found is not cached and is looked up
            // again next time.
            view = rootView.findViewById(id);
            if (view != null) {
                viewCache.put(id, new WeakReference<View>(view));
            }
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }
}
