// Stand-in for the Mapbox Places plugin for Android (built on the Mapbox Maps SDK 8.x, a renderer that cannot run on a JVM): same names, only what the app calls.
package com.mapbox.mapboxsdk.plugins.places.autocomplete.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.geojson.Point;

/** Search and look settings of the place autocomplete screen. */
public class PlaceOptions implements Parcelable {
    public static final int MODE_FULLSCREEN = 1;
    public static final int MODE_CARDS = 2;

    private Point proximity;
    private int limit = 10;
    private int backgroundColor = Color.TRANSPARENT;
    private int viewMode = MODE_FULLSCREEN;

    PlaceOptions() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public Point proximity() {
        return proximity;
    }

    public int limit() {
        return limit;
    }

    public int backgroundColor() {
        return backgroundColor;
    }

    public int viewMode() {
        return viewMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these four settings cross the parcel; the plugin's PlaceOptions also carries
        // others, such as country, language and hint.
        dest.writeString(proximity == null ? null : proximity.toJson());
        dest.writeInt(limit);
        dest.writeInt(backgroundColor);
        dest.writeInt(viewMode);
    }

    public static final Creator<PlaceOptions> CREATOR = new Creator<PlaceOptions>() {
        @Override
        public PlaceOptions createFromParcel(Parcel in) {
            PlaceOptions options = new PlaceOptions();
            String point = in.readString();
            options.proximity = point == null ? null : Point.fromJson(point);
            options.limit = in.readInt();
            options.backgroundColor = in.readInt();
            options.viewMode = in.readInt();
            return options;
        }

        @Override
        public PlaceOptions[] newArray(int size) {
            return new PlaceOptions[size];
        }
    };

    public static class Builder {
        private final PlaceOptions options = new PlaceOptions();

        public Builder proximity(Point proximity) {
            options.proximity = proximity;
            return this;
        }

        public Builder limit(int limit) {
            options.limit = limit;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            options.backgroundColor = backgroundColor;
            return this;
        }

        public PlaceOptions build() {
            return build(MODE_FULLSCREEN);
        }

        public PlaceOptions build(int mode) {
            options.viewMode = mode;
            // Each build returns the builder's one shared object, so later builder calls change
            // options already built, unlike the plugin's builder, which makes a new object.
            return options;
        }
    }
}
