/*
 * Gathers a help request and makes it Parcelable so the request can be handed between screens. A
 * request holds a device, an issue, a reply address, detail text and a list of screenshot Uris.
 * The four strings and the Uri list go out through writeToParcel and come back through the Parcel
 * constructor in the same order.
 */
package com.zenmebex.base_model.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterModel implements Parcelable {
    private String device;
    private String issue;
    private String replyMail;
    private String detail;
    private List<Uri> screenShots;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getReplyMail() {
        return replyMail;
    }

    public void setReplyMail(String replyMail) {
        this.replyMail = replyMail;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public List<Uri> getScreenShots() {
        // A null list yields a new empty ArrayList on each call, so items added to that returned
        // list are not stored. Use setScreenShots to attach screenshots.
        if (screenShots == null) {
            return new ArrayList<>();
        }
        return screenShots;
    }

    public void setScreenShots(List<Uri> screenShots) {
        this.screenShots = screenShots;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.device);
        dest.writeString(this.issue);
        dest.writeString(this.replyMail);
        dest.writeString(this.detail);
        // writeTypedList writes a length and then each Uri through its own writeToParcel. A null
        // list is written as length -1.
        dest.writeTypedList(this.screenShots);
    }

    public HelpCenterModel() {
    }

    protected HelpCenterModel(Parcel in) {
        this.device = in.readString();
        this.issue = in.readString();
        this.replyMail = in.readString();
        this.detail = in.readString();
        // Uri.CREATOR rebuilds each element. A stored length of -1 gives back null, which
        // getScreenShots then turns into an empty list.
        this.screenShots = in.createTypedArrayList(Uri.CREATOR);
    }

    public static final Parcelable.Creator<HelpCenterModel> CREATOR = new Parcelable.Creator<HelpCenterModel>() {
        @Override
        public HelpCenterModel createFromParcel(Parcel source) {
            return new HelpCenterModel(source);
        }

        @Override
        public HelpCenterModel[] newArray(int size) {
            return new HelpCenterModel[size];
        }
    };
}
