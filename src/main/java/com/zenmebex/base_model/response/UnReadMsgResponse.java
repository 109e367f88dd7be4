/*
 * Carries one count of unread messages; the field is an int, so it reads 0 when absent.
 */
package com.zenmebex.base_model.response;

/**
 * Messages still unread after marking.
 */
public class UnReadMsgResponse extends BaseResponse {
    private int unread_message_num;

    public int getUnReadMsgNum() {
        return unread_message_num;
    }

    public void setUnReadMsgNum(int unReadMsgNum) {
        this.unread_message_num = unReadMsgNum;
    }
}
