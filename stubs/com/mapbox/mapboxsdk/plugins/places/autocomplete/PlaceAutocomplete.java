// Stand-in for the Mapbox Places plugin for Android (built on the Mapbox Maps SDK 8.x, a renderer that cannot run on a JVM): same names, only what the app calls.
package com.mapbox.mapboxsdk.plugins.places.autocomplete;

import android.app.Activity;
import android.content.Intent;

import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.model.PlaceOptions;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.ui.PlaceAutocompleteActivity;

import static com.mapbox.mapboxsdk.plugins.places.common.PlaceConstants.ACCESS_TOKEN;
import static com.mapbox.mapboxsdk.plugins.places.common.PlaceConstants.PLACE_OPTIONS;
import static com.mapbox.mapboxsdk.plugins.places.common.PlaceConstants.RETURNING_CARMEN_FEATURE;

/** Starts the place autocomplete screen and reads the place it returns. */
public final class PlaceAutocomplete {
    private PlaceAutocomplete() {
    }

    /** The place chosen on the autocomplete screen, from its result Intent. */
    public static CarmenFeature getPlace(Intent data) {
        String json = data == null ? null : data.getStringExtra(RETURNING_CARMEN_FEATURE);
        return json == null ? null : CarmenFeature.fromJson(json);
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent();

        public IntentBuilder accessToken(String accessToken) {
            intent.putExtra(ACCESS_TOKEN, accessToken);
            return this;
        }

        public IntentBuilder placeOptions(PlaceOptions placeOptions) {
            intent.putExtra(PLACE_OPTIONS, placeOptions);
            return this;
        }

        public Intent build(Activity activity) {
            return intent.setClass(activity, PlaceAutocompleteActivity.class);
        }
    }
}
