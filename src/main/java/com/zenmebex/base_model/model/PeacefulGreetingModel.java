/*
 * Holds the state of a periodic greeting check between a guardian account and a cared-for account.
 * This includes the start, confirmation and reply times, two reminder intervals, a quiet-time
 * window, a reply status and incident text. It is sent between components as a Parcelable. The
 * accessor names differ from the snake_case field names, and the parcel order differs from the
 * declaration order, so every change must be checked against both the field list and the
 * write/read sequence.
 */
package com.zenmebex.base_model.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PeacefulGreetingModel implements Parcelable {

    private String cared_for_account_id;
    private long conformation_time_ms;
    private String security_incident;
    private int reply_status;
    private long no_disturb_time_end_ms;
    private long start_time_ms;
    private long no_disturb_time_start_ms;
    private String guardian_account_id;
    /**
     * There are two separate interval fields. remind_interval_ms is exposed as getAutoRemindTs(),
     * and remind_interval_cared_for_ms is exposed as getAutoRemindSayHiTs().
     */
    private long remind_interval_ms;
    private long remind_interval_cared_for_ms;
    private long reply_time_ms;

    /**
     * Returns the cared-for interval, not remind_interval_ms, despite being declared first among
     * the accessors.
     */
    public long getAutoRemindSayHiTs() {
        return remind_interval_cared_for_ms;
    }

    public void setAutoRemindSayHiTs(long autoRemindSayHiTs) {
        this.remind_interval_cared_for_ms = autoRemindSayHiTs;
    }

    public String getCareForId() {
        return cared_for_account_id;
    }

    public void setCareForId(String careForId) {
        cared_for_account_id = careForId;
    }

    /**
     * Maps to the field spelled conformation_time_ms.
     */
    public long getConfirmTs() {
        return conformation_time_ms;
    }

    public void setConfirmTs(long confirmTs) {
        conformation_time_ms = confirmTs;
    }

    public String getSecurityIncident() {
        return security_incident;
    }

    public void setSecurityIncident(String securityIncident) {
        security_incident = securityIncident;
    }

    public int getReplyStatus() {
        return reply_status;
    }

    public void setReplyStatus(int replyStatus) {
        reply_status = replyStatus;
    }

    /**
     * The quiet window is stored as two separate longs with no check that start precedes end. A
     * start of 0 and an end of 0 give an empty window, as far as this class is concerned.
     */
    public long getNoDisturbEndTs() {
        return no_disturb_time_end_ms;
    }

    public void setNoDisturbEndTs(long noDisturbEndTs) {
        no_disturb_time_end_ms = noDisturbEndTs;
    }

    public long getStartTs() {
        return start_time_ms;
    }

    public void setStartTs(long startTs) {
        start_time_ms = startTs;
    }

    public long getNoDisturbTimeStartTs() {
        return no_disturb_time_start_ms;
    }

    public void setNoDisturbTimeStartTs(long noDisturbTimeStartTs) {
        no_disturb_time_start_ms = noDisturbTimeStartTs;
    }

    public String getGuardianId() {
        return guardian_account_id;
    }

    public void setGuardianId(String guardianId) {
        guardian_account_id = guardianId;
    }

    public long getAutoRemindTs() {
        return remind_interval_ms;
    }

    public void setAutoRemindTs(long autoRemindTs) {
        remind_interval_ms = autoRemindTs;
    }

    public long getReplyTimeTs() {
        return reply_time_ms;
    }

    public void setReplyTimeTs(long replyTimeTs) {
        reply_time_ms = replyTimeTs;
    }

    public PeacefulGreetingModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order does not follow field declaration order. remind_interval_ms comes first,
     * then reply_time_ms, and remind_interval_cared_for_ms comes last. The three longs are
     * positionally indistinguishable, so swapping any two of them in one method would silently
     * exchange their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cared_for_account_id);
        dest.writeLong(this.conformation_time_ms);
        dest.writeString(this.security_incident);
        dest.writeInt(this.reply_status);
        dest.writeLong(this.no_disturb_time_end_ms);
        dest.writeLong(this.start_time_ms);
        dest.writeLong(this.no_disturb_time_start_ms);
        dest.writeString(this.guardian_account_id);
        dest.writeLong(this.remind_interval_ms);
        dest.writeLong(this.reply_time_ms);
        dest.writeLong(this.remind_interval_cared_for_ms);
    }

    /**
     * Mirrors writeToParcel line by line, reading remind_interval_ms, reply_time_ms and
     * remind_interval_cared_for_ms in that sequence. The string reads come back as null if null
     * was written.
     */
    protected PeacefulGreetingModel(Parcel in) {
        this.cared_for_account_id = in.readString();
        this.conformation_time_ms = in.readLong();
        this.security_incident = in.readString();
        this.reply_status = in.readInt();
        this.no_disturb_time_end_ms = in.readLong();
        this.start_time_ms = in.readLong();
        this.no_disturb_time_start_ms = in.readLong();
        this.guardian_account_id = in.readString();
        this.remind_interval_ms = in.readLong();
        this.reply_time_ms = in.readLong();
        this.remind_interval_cared_for_ms = in.readLong();
    }

    /**
     * Android's required static creator, which rebuilds single instances through the protected
     * constructor and allocates typed arrays.
     */
    public static final Parcelable.Creator<PeacefulGreetingModel> CREATOR = new Parcelable.Creator<PeacefulGreetingModel>() {
        @Override
        public PeacefulGreetingModel createFromParcel(Parcel source) {
            return new PeacefulGreetingModel(source);
        }

        @Override
        public PeacefulGreetingModel[] newArray(int size) {
            return new PeacefulGreetingModel[size];
        }
    };
}
