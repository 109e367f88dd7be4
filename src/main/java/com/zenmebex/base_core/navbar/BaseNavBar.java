/*
 * Base for bars that inflate their own layout into a host view group while being constructed. The
 * constructor stores the params and calls attachView. attachView finds the container, inflates
 * getLayoutId() into it and then calls initViews. Both hooks are subclass overrides that run
 * before the subclass's field initializers, so a subclass field with an initializer would
 * overwrite whatever initViews stored in it.
 */
package com.zenmebex.base_core.navbar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseNavBar<P extends BaseNavBar.BarParams.ContainerParams> implements NavBarView {
    private P params;
    private View rootView;

    public P getParams() {
        return params;
    }

    public View getRootView() {
        return rootView;
    }

    public BaseNavBar(P params) {
        this.params = params;
        attachView();
    }

    public <T extends View> T findView(int id) {
        return this.rootView.findViewById(id);
    }

    private void attachView() {
        if (params.container == null) {
            // With no container given, context must be an Activity. The first child of its decor
            // view is used and written back into the shared params, so later bars built from the
            // same params reuse it.
            ViewGroup activityRoot = (ViewGroup) ((Activity) params.context).getWindow().getDecorView();
            params.container = (ViewGroup) activityRoot.getChildAt(0);
        }
        // If nothing was found, rootView stays null and initViews is skipped, so findView must not
        // be called afterwards.
        if (params.container == null) {
            return;
        }
        rootView = LayoutInflater.from(params.context).inflate(getLayoutId(), params.container, false);
        // attachToRoot is false so the view can be inserted at index 0, ahead of the container's
        // existing children.
        params.container.addView(rootView, 0);

        initViews();
    }

    public static abstract class BarParams {

        ContainerParams params;

        public BarParams(Context context, ViewGroup container) {
            params = new ContainerParams(context, container);
        }

        public abstract BaseNavBar createNavBar();

        public static class ContainerParams {
            public Context context;
            public ViewGroup container;

            public ContainerParams(Context context, ViewGroup container) {
                this.context = context;
                this.container = container;
            }
        }
    }
}
