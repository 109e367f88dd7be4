/*
 * Binds two row types: a day header that only shows the day text, and a message row whose sentence
 * comes from PlaceMsgView.getMsgText, so it matches the pop-up.
 */
package com.zenmebex.swiftfinder.component.family.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmebex.base_ble.util.TimeFormatUtil;
import com.zenmebex.base_model.model.MsgModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.family.PlaceMsgView;
import com.zenmebex.swiftfinder.component.family.model.MessageMultiItemModel;

import java.util.List;

/**
 * The message list: a day header row, then one row per message with its text, time of day and an
 * unread dot while the server has it unread.
 */
public class MessageAdapter extends BaseMultiItemQuickAdapter<MessageMultiItemModel, BaseViewHolder> {

    public MessageAdapter(List<MessageMultiItemModel> data) {
        super(data);
        // Only these two item types have a layout.
        addItemType(MessageMultiItemModel.ITEM_DAY, R.layout.item_msg_day);
        addItemType(MessageMultiItemModel.ITEM_MSG, R.layout.item_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageMultiItemModel item) {
        if (item.getItemType() == MessageMultiItemModel.ITEM_DAY) {
            helper.setText(R.id.tv_day, item.getDay());
            // Header rows stop here, because they hold no message.
            return;
        }
        MsgModel msg = item.getPlacesModel();
        // hasRead 0 means unread: the text gets text_color1 and the dot is shown. Any other value
        // gives text_color2 and hides the dot.
        boolean unread = msg.getHasRead() == 0;
        helper.setText(R.id.tv_msg_content, PlaceMsgView.getMsgText(mContext, msg))
                .setText(R.id.tv_msg_time, TimeFormatUtil.formatTime(msg.getCreateTime()))
                .setTextColor(R.id.tv_msg_content, ContextCompat.getColor(mContext, unread ? R.color.text_color1 : R.color.text_color2))
                .setVisible(R.id.view_unread, unread);
    }
}
