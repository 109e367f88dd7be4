/*
 * Holds the greeting list for an incident. There is only a getter, so this class never changes the
 * list itself.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.model.PeacefulGreetingModel;

import java.util.List;

/**
 * Peaceful greetings about one incident, newest first.
 */
public class SayHiListResponse extends BaseResponse {
    private List<PeacefulGreetingModel> say_hi_list;

    public List<PeacefulGreetingModel> getSayHiList() {
        return say_hi_list;
    }
}
