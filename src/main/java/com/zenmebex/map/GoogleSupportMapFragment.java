/*
 * Mapbox map fragment that lays a transparent full-size FrameLayout over its map view and reports
 * each touch press and release to an optional listener. The listener may be set or replaced at any
 * time, since the overlay reads it on every event.
 */
package com.zenmebex.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.maps.SupportMapFragment;

public class GoogleSupportMapFragment extends SupportMapFragment {

    private MapTouchListener touchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The overlay is added last, so it sits above the map views and sees touches first.
        TouchableWrapper wrapper = new TouchableWrapper(this.getActivity());
        wrapper.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // If the created view is not a ViewGroup, no overlay is added and no touches are reported.
        if (view != null && view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            group.addView(wrapper, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public void setTouchListener(MapTouchListener listener) {
        this.touchListener = listener;
    }

    public class TouchableWrapper extends FrameLayout {
        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Both press and release call onTouch, so one tap fires it twice; moves and cancels do
            // not.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (touchListener != null) {
                        touchListener.onTouch();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (touchListener != null) {
                        touchListener.onTouch();
                    }
            }
            // With no children and not clickable, the overlay does not consume the event, so the
            // map beneath still gets it.
            return super.dispatchTouchEvent(ev);
        }

    }

    public interface MapTouchListener {
        void onTouch();
    }
}
