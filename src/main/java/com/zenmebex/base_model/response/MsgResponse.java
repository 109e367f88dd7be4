/*
 * Wraps one page of messages from the server. The accessor names say "Msg" but use the
 * message_list field, so the order is kept exactly as received.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.model.MsgModel;

import java.util.List;

/**
 * One page of messages, newest first.
 */
public class MsgResponse extends BaseResponse {
    private List<MsgModel> message_list;

    public List<MsgModel> getMsgList() {
        return message_list;
    }

    public void setMsgList(List<MsgModel> msgList) {
        this.message_list = msgList;
    }
}
