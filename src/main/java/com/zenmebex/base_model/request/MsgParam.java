/*
 * Holds one message creation time as a long; 0 when never set.
 */
package com.zenmebex.base_model.request;

public class MsgParam {
    private long msg_create_time;

    public long getMsgCreateTime() {
        return msg_create_time;
    }

    public void setMsgCreateTime(long msgCreateTime) {
        this.msg_create_time = msgCreateTime;
    }
}
