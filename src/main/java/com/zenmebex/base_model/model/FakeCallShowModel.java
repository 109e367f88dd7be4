/*
 * Holds the settings shown for one fake call: a ring mode, a call method, a time value and the
 * contact from the update parameter. It is a plain mutable holder with no parceling or validation.
 */
package com.zenmebex.base_model.model;

import com.zenmebex.base_model.request.FakeCallUpdateParam;

public class FakeCallShowModel {
    private int ringWay;
    private int callMethod;
    private long callTime;
    /**
     * Refers to the nested contact type inside FakeCallUpdateParam, so a change to that type's
     * shape affects this holder too.
     */
    private FakeCallUpdateParam.FakecallBean.ContactListBean contactListBean;

    public int getRingWay() {
        return ringWay;
    }

    public void setRingWay(int ringWay) {
        this.ringWay = ringWay;
    }

    public int getCallMethod() {
        return callMethod;
    }

    public void setCallMethod(int callMethod) {
        this.callMethod = callMethod;
    }

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    public FakeCallUpdateParam.FakecallBean.ContactListBean getContactListBean() {
        return contactListBean;
    }

    public void setContactListBean(FakeCallUpdateParam.FakecallBean.ContactListBean contactListBean) {
        this.contactListBean = contactListBean;
    }
}
