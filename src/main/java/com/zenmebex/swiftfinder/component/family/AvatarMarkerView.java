/*
 * Builds a map marker view by inflating a custom marker layout into this frame, then offers two
 * setters: one puts a drawable into the round avatar image, the other formats a timestamp into the
 * time label. Every constructor funnels into init, so the child views are looked up once, before
 * either setter can be called.
 */
package com.zenmebex.swiftfinder.component.family;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.util.AppUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class AvatarMarkerView extends FrameLayout {
    private CircleImageView ivAvatar;
    private TextView tvTime;
    private RelativeLayout rlInfoWindow;

    public AvatarMarkerView(Context context) {
        this(context, null);
    }

    public AvatarMarkerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public AvatarMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_custom_marker, this, true);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvTime = findViewById(R.id.tv_time);
        rlInfoWindow = findViewById(R.id.rl_info_window);
    }

    public void setAvatar(Drawable drawable) {
        ivAvatar.setImageDrawable(drawable);
    }

    public void setTime(long timestamp) {
        // The info-window container is made visible only when a time is set; until then it keeps
        // the visibility the layout gives it.
        rlInfoWindow.setVisibility(VISIBLE);
        tvTime.setText(AppUtil.formatTime(getContext(), timestamp));
    }

}
