/*
 * Holds one relationship option, which is an integer key, a string resource id used as its name,
 * and a selection flag, and can be passed between Android components as a Parcel.
 */
package com.zenmebex.swiftfinder.component.family.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RelationshipModel implements Parcelable {
    private int key;
    /**
     * This is a string resource id, such as RelationshipAdapter fills in, not display text.
     */
    private int name;
    private boolean isSelect;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as key, name, then flag. This must match the read order in the Parcel
        // constructor, or the values come back in the wrong fields.
        dest.writeInt(this.key);
        dest.writeInt(this.name);
        // The boolean travels as one byte, 1 or 0, and the reading side treats any nonzero byte as
        // true.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public RelationshipModel() {
    }

    protected RelationshipModel(Parcel in) {
        this.key = in.readInt();
        this.name = in.readInt();
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<RelationshipModel> CREATOR = new Parcelable
            .Creator<RelationshipModel>() {
        @Override
        public RelationshipModel createFromParcel(Parcel source) {
            return new RelationshipModel(source);
        }

        @Override
        public RelationshipModel[] newArray(int size) {
            return new RelationshipModel[size];
        }
    };
}
