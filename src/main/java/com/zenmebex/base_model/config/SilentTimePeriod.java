/*
 * Holds a begin and an end value as free-form strings and implements Android's Parcelable so
 * instances can travel in a Bundle or Intent. writeToParcel and the Parcel constructor work as a
 * pair: they must write and read the same fields in the same order, begin then end.
 */
package com.zenmebex.base_model.config;

import android.os.Parcel;
import android.os.Parcelable;

public class SilentTimePeriod implements Parcelable
{
    private String begin;
    private String end;

    public String getBegin ()
    {
        return begin;
    }

    public void setBegin (String begin)
    {
        this.begin = begin;
    }

    public String getEnd ()
    {
        return end;
    }

    public void setEnd (String end)
    {
        this.end = end;
    }


    @Override
    public int describeContents ()
    {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags)
    {
        dest.writeString (this.begin);
        dest.writeString (this.end);
    }

    public SilentTimePeriod ()
    {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; swapping these two lines would swap begin
     * and end.
     */
    protected SilentTimePeriod (Parcel in)
    {
        this.begin = in.readString ();
        this.end = in.readString ();
    }

    public static final Parcelable.Creator<SilentTimePeriod> CREATOR =
            new Parcelable.Creator<SilentTimePeriod> ()
            {
                public SilentTimePeriod createFromParcel (Parcel source)
                {
                    return new SilentTimePeriod (source);
                }

                public SilentTimePeriod[] newArray (int size)
                {
                    return new SilentTimePeriod[size];
                }
            };
}
