/*
 * Parcelable location sample holding a timestamp, client_id, status, la, lo and alt as doubles,
 * floor and place strings, course, speed and the two accuracies as floats, and a source int.
 * Instances cross component boundaries through writeToParcel and the protected Parcel constructor,
 * which CREATOR calls, and toString lists every field. It carries the same values as
 * HistoryLocationModel but keeps course, speed and the accuracies as float where that class uses
 * double.
 */
package com.zenmebex.base_model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SFLocationBean implements Parcelable {
    private long timestamp;
    private String client_id;
    private int status;
    private double lo;
    private double la;
    private double alt;
    private String floor;
    private String place;
    private float course;
    private float speed;
    private float h_accuracy;
    private float v_accuracy;
    private int source;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public double getLo() {
        return lo;
    }

    public void setLo(double lo) {
        this.lo = lo;
    }


    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }


    public double getAlt() {
        return alt;
    }

    public void setAlt(double alt) {
        this.alt = alt;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }


    public float getCourse() {
        return course;
    }

    public void setCourse(float course) {
        this.course = course;
    }


    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }


    public float getH_accuracy() {
        return h_accuracy;
    }

    public void setH_accuracy(float h_accuracy) {
        this.h_accuracy = h_accuracy;
    }

    public float getV_accuracy() {
        return v_accuracy;
    }

    public void setV_accuracy(float v_accuracy) {
        this.v_accuracy = v_accuracy;
    }


    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    @Override
    public String toString() {
        // Builds a single line with every field. String fields are quoted, so a null floor prints
        // as 'null' inside the quotes.
        return "SFLocationBean{" +
                "timestamp=" + timestamp +
                ", client_id='" + client_id + '\'' +
                ", status=" + status +
                ", lo=" + lo +
                ", la=" + la +
                ", alt=" + alt +
                ", floor='" + floor + '\'' +
                ", place='" + place + '\'' +
                ", course=" + course +
                ", speed=" + speed +
                ", h_accuracy=" + h_accuracy +
                ", v_accuracy=" + v_accuracy +
                ", source=" + source +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in declaration order: a long, a string, an int, three doubles, two strings, four
        // floats and a final int. The constructor must read the same types in the same sequence,
        // since a Parcel stores raw values with no names.
        dest.writeLong(this.timestamp);
        dest.writeString(this.client_id);
        dest.writeInt(this.status);
        dest.writeDouble(this.lo);
        dest.writeDouble(this.la);
        dest.writeDouble(this.alt);
        dest.writeString(this.floor);
        dest.writeString(this.place);
        // These are written with writeFloat, not writeDouble. Switching one side to double without
        // the other misaligns every value that follows.
        dest.writeFloat(this.course);
        dest.writeFloat(this.speed);
        dest.writeFloat(this.h_accuracy);
        dest.writeFloat(this.v_accuracy);
        dest.writeInt(this.source);
    }

    public SFLocationBean() {
    }

    /**
     * Mirrors writeToParcel step by step, so a new field must be appended at the same position in
     * both methods.
     */
    protected SFLocationBean(Parcel in) {
        this.timestamp = in.readLong();
        this.client_id = in.readString();
        this.status = in.readInt();
        this.lo = in.readDouble();
        this.la = in.readDouble();
        this.alt = in.readDouble();
        this.floor = in.readString();
        this.place = in.readString();
        this.course = in.readFloat();
        this.speed = in.readFloat();
        this.h_accuracy = in.readFloat();
        this.v_accuracy = in.readFloat();
        this.source = in.readInt();
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray allocates an empty typed
     * array of the requested size, so newArray(3) gives three nulls.
     */
    public static final Parcelable.Creator<SFLocationBean> CREATOR = new Parcelable.Creator<SFLocationBean>() {
        @Override
        public SFLocationBean createFromParcel(Parcel source) {
            return new SFLocationBean(source);
        }

        @Override
        public SFLocationBean[] newArray(int size) {
            return new SFLocationBean[size];
        }
    };
}
