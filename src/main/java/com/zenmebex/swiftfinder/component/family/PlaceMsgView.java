/*
 * Inflates view_place_msg into this LinearLayout and fills its avatar, text and time from a
 * MsgModel whose messageContent is JSON parsed into MsgContentModel. getMsgText is static, so
 * MessageAdapter builds the same sentence without a view, and the close icon only forwards taps to
 * the listener.
 */
package com.zenmebex.swiftfinder.component.family;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmebex.base_ble.util.TimeFormatUtil;
import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_model.model.MsgContentModel;
import com.zenmebex.base_model.model.MsgModel;
import com.zenmebex.base_model.model.PeopleModel;
import com.zenmebex.swiftfinder.R;

/**
 * One family message: who it is about, what happened (by message type) and when, with a close
 * control. Used by the message pop-up; the message list uses the same text.
 */
public class PlaceMsgView extends LinearLayout {

    private final ImageView ivAvatar;
    private final TextView  tvContent;
    private final TextView  tvTime;
    /**
     * Only one listener is kept; a later setOncloseListener replaces it, and while it is null,
     * close taps do nothing.
     */
    private OnCloseListener oncloseListener;

    public interface OnCloseListener {
        void onClose();
    }

    public PlaceMsgView(Context context) {
        this(context, null);
    }

    public PlaceMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_place_msg, this, true);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvContent = findViewById(R.id.tv_msg_content);
        tvTime = findViewById(R.id.tv_msg_time);
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (oncloseListener != null) {
                oncloseListener.onClose();
            }
        });
    }

    public void setOncloseListener(OnCloseListener listener) {
        this.oncloseListener = listener;
    }

    public void showMsg(MsgModel msg) {
        // A null message leaves the view showing whatever it showed before.
        if (msg == null) {
            return;
        }
        tvContent.setText(getMsgText(getContext(), msg));
        tvTime.setText(TimeFormatUtil.format(msg.getCreateTime(), getContext().getString(R.string.msg_time_format)));
        // The content is parsed again here for the avatar; when it or its people is null, no image
        // load is started, and a failed load shows ic_settings_login.
        MsgContentModel content = JsonUtils.fromJson(msg.getMessageContent(), MsgContentModel.class);
        if (content != null && content.getPeople() != null) {
            Glide.with(this).load(content.getPeople().getAvatar()).error(R.drawable.ic_settings_login).into(ivAvatar);
        }
    }

    /**
     * The sentence for a message: the person's alias (or name) in a text chosen by message type.
     * A place message names the place; unknown types without a place get the generic text.
     */
    public static String getMsgText(Context context, MsgModel msg) {
        MsgContentModel content = JsonUtils.fromJson(msg.getMessageContent(), MsgContentModel.class);
        PeopleModel people = content == null ? null : content.getPeople();
        // Missing content or people gives the unknow text as the name; otherwise the alias is used
        // unless it is empty, in which case the name is used.
        String name = people == null ? context.getString(R.string.unknow)
                : TextUtils.isEmpty(people.getAlias()) ? people.getName() : people.getAlias();
        switch (msg.getMessageType()) {
            case 21:
                return context.getString(R.string.msg_lost, name);
            case 23:
                return context.getString(R.string.msg_say_hi, name);
            case 25:
                return context.getString(R.string.msg_sos, name);
            case 27:
            // Types 27, 28 and 29 share one text.
            case 28:
            case 29:
                return context.getString(R.string.msg_incident, name);
            default:
                // Every other type uses the place text only when the content has a non-empty place
                // name. For example, a type not listed above that has a place name gets msg_place
                // with both the person's name and the place.
                if (content != null && !TextUtils.isEmpty(content.getPlaceName())) {
                    return context.getString(R.string.msg_place, name, content.getPlaceName());
                }
                return context.getString(R.string.msg_general, name);
        }
    }
}
