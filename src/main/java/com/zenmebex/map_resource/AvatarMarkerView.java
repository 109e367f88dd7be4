/*
 * A map marker view that inflates layout_custom_marker into itself and exposes setters for a
 * circular avatar image and a time label. Each setTime call also makes the info window visible and
 * fills it with the text from TimeFormatter.formatTime.
 */
package com.zenmebex.map_resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class AvatarMarkerView extends FrameLayout {

    private CircleImageView avatarView;
    private TextView timeView;
    private RelativeLayout infoWindow;

    public AvatarMarkerView(Context context) {
        this(context, null);
    }

    public AvatarMarkerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initViews runs whichever constructor is used.
     */
    public AvatarMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing true for attachToRoot adds the layout's views as children of this FrameLayout,
        // so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_marker, this, true);
        avatarView = findViewById(R.id.iv_avatar);
        timeView = findViewById(R.id.tv_time);
        infoWindow = findViewById(R.id.rl_info_window);
    }

    public void setAvatar(Drawable drawable) {
        avatarView.setImageDrawable(drawable);
    }

    public void setTime(long time) {
        infoWindow.setVisibility(VISIBLE);
        timeView.setText(TimeFormatter.formatTime(getContext(), time));
    }
}
