package com.zenmebex.base_model.event;

/**
 * EventBus event: the number of unread messages of the account.
 */
public class UnReadMsgCountEvent {

    private final int unReadMsgCount;

    public UnReadMsgCountEvent(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }
}
