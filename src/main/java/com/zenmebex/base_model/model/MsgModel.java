/*
 * Represents one message record: the account, the creation time, a read flag, the content text,
 * the id and the type. It is passed between Android components as a Parcelable. Equality and
 * hashing use message_id alone, so two instances with the same id count as the same message in
 * sets and maps even if their other fields differ.
 */
package com.zenmebex.base_model.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class MsgModel implements Parcelable {
    private String account_id;
    private long create_time;
    /**
     * has_read and message_type are stored as ints, and getters and setters pass them through
     * unchanged.
     */
    private int has_read;
    private String message_content;
    private String message_id;
    private int message_type;

    public String getAccountId() {
        return account_id;
    }

    public void setAccountId(String accountId) {
        this.account_id = accountId;
    }

    public long getCreateTime() {
        return create_time;
    }

    public void setCreateTime(long createTime) {
        this.create_time = createTime;
    }

    public int getHasRead() {
        return has_read;
    }

    public void setHasRead(int hasRead) {
        this.has_read = hasRead;
    }

    public String getMessageContent() {
        return message_content;
    }

    public void setMessageContent(String messageContent) {
        this.message_content = messageContent;
    }

    public String getMessageId() {
        return message_id;
    }

    public void setMessageId(String messageId) {
        this.message_id = messageId;
    }

    public int getMessageType() {
        return message_type;
    }

    public void setMessageType(int messageType) {
        this.message_type = messageType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here (string, long, int, string, string, int) must match the Parcel
     * constructor exactly, since primitives are read back by position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account_id);
        dest.writeLong(this.create_time);
        dest.writeInt(this.has_read);
        dest.writeString(this.message_content);
        dest.writeString(this.message_id);
        dest.writeInt(this.message_type);
    }

    public MsgModel() {
    }

    protected MsgModel(Parcel in) {
        this.account_id = in.readString();
        this.create_time = in.readLong();
        this.has_read = in.readInt();
        this.message_content = in.readString();
        this.message_id = in.readString();
        this.message_type = in.readInt();
    }

    public static final Parcelable.Creator<MsgModel> CREATOR = new Parcelable.Creator<MsgModel>() {
        @Override
        public MsgModel createFromParcel(Parcel source) {
            return new MsgModel(source);
        }

        @Override
        public MsgModel[] newArray(int size) {
            return new MsgModel[size];
        }
    };

    /**
     * Compares only message_id. If both ids are null, Objects.equals returns true, so two id-less
     * messages are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class check keeps a subclass instance from equalling a plain MsgModel.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MsgModel msgModel = (MsgModel) o;
        return Objects.equals(message_id, msgModel.message_id);
    }

    /**
     * Hashes the same single field that equals compares, which keeps the equals and hashCode
     * contract in place for hash-based collections.
     */
    @Override
    public int hashCode() {
        return Objects.hash(message_id);
    }
}
