/*
 * Holds the message ids to mark as a Set, so each id appears once.
 */
package com.zenmebex.base_model.request;

import java.util.Set;

public class MsgMarkParam {
    private Set<String> message_id;

    public Set<String> getMsgId() {
        return message_id;
    }

    public void setMsgId(Set<String> msgId) {
        this.message_id = msgId;
    }
}
