/*
 * Turns coordinates into readable addresses, postcodes and place names, measures distances,
 * launches the Mapbox place-search screen and reads its result, and picks a drive's start and end
 * points. Reverse lookups use two backends: the platform Geocoder in the default locale, and
 * Mapbox geocoding with the static token in LocationHolder and the base URL from MapConfig. Every
 * lookup asks for one result and reads only the first feature or address. All lookups are blocking
 * calls; an IOException is printed and mapped to a fallback of the unknown-string resource, an
 * empty string, an empty list or null, depending on the method.
 */
package com.zenmebex.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.mapbox.api.geocoding.v5.MapboxGeocoding;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.api.geocoding.v5.models.GeocodingResponse;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.PlaceAutocomplete;
import com.mapbox.mapboxsdk.plugins.places.autocomplete.model.PlaceOptions;
import com.zenmebex.base_model.bean.DriveLocationModel;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.util.GeocodingResult;
import com.zenmebex.base_model.util.LocalLatLng;
import com.zenmebex.base_model.util.PoiSearchResultModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoUtils {

    /**
     * Returns "thoroughfare, locality, admin area", or uses the feature name first when the
     * thoroughfare is empty or the text "null"; e.g. no street gives "12, Springfield, Illinois".
     */
    public static String getAddress(Context context, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList == null || addressList.size() == 0) {
                return context.getString(R.string.unknow);
            } else {
                String firstName = addressList.get(0).getFeatureName();
                String secondName = addressList.get(0).getLocality();
                String thridName = addressList.get(0).getAdminArea();
                String address = addressList.get(0).getThoroughfare();
                if (TextUtils.isEmpty(address) || "null".equalsIgnoreCase(address)) {
                    // Locality or admin area may be null, which string concatenation prints as
                    // "null".
                    return (firstName + ", " + secondName + ", " + thridName);
                } else {
                    return (address + ", " + secondName + ", " + thridName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return context.getString(R.string.unknow);
        }
    }

    /**
     * Like getAddress without the admin area and with no space after the comma, e.g. "Main
     * St,Springfield".
     */
    public static String getShortAddress(Context context, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList == null || addressList.size() == 0) {
                return context.getString(R.string.unknow);
            } else {
                String firstName = addressList.get(0).getFeatureName();
                String secondName = addressList.get(0).getLocality();
                String address = addressList.get(0).getThoroughfare();
                if (isEmptyOrNull(address)) {
                    return firstName + "," + secondName;
                } else {
                    return address + "," + secondName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return context.getString(R.string.unknow);
        }
    }

    /**
     * Treats the literal text "null", in any case, the same as a null or empty value.
     */
    private static boolean isEmptyOrNull(String address) {
        return TextUtils.isEmpty(address) || "null".equalsIgnoreCase(address);
    }

    /**
     * Never returns null: an empty list stands for no match or an I/O failure.
     */
    public static List<Address> getAddresses(Context context, LocalLatLng latLng) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addressList = geocoder.getFromLocation(latLng.getLatitude(), latLng.getLongitude(), 1);
            if (addressList == null || addressList.size() == 0) {
                return new ArrayList<>();
            } else {
                return addressList;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Returns null both when nothing is found and on IOException, so callers must check it.
     */
    public static GeocodingResult getGeocodingResult(Context context, LocalLatLng latLng) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addressList = geocoder.getFromLocation(latLng.getLatitude(), latLng.getLongitude(), 1);
            if (addressList != null && addressList.size() > 0) {
                GeocodingResult geocodingResult = new GeocodingResult();
                geocodingResult.setPostCode(addressList.get(0).getPostalCode());
                geocodingResult.setAddress(addressList.get(0));
                return geocodingResult;
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
        return null;
    }


    public static String getPlaceName(Context context, LocalLatLng latLng) {
        // The country and region types make the first feature a coarse name rather than a street
        // address.
        MapboxGeocoding mapboxGeocoding = MapboxGeocoding.builder()
                .accessToken(LocationHolder.accessToken)
                .query(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()))
                .geocodingTypes("country", "region")
                .baseUrl(MapConfig.baseUrl())
                .build();
        try {
            // executeCall is a synchronous network request, so this blocks the calling thread.
            GeocodingResponse geocodingResponse = (GeocodingResponse) mapboxGeocoding.executeCall().body();
            if (geocodingResponse != null && geocodingResponse.features() != null && geocodingResponse.features().size() > 0) {
                CarmenFeature feature = geocodingResponse.features().get(0);
                return feature.placeName();
            } else {
                return context.getString(R.string.unknow);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return context.getString(R.string.unknow);
        }
    }


    /**
     * Returns only the postcode text of the first feature, or "" on no match or failure.
     */
    public static String getPostcode(double latitude, double longitude) {
        MapboxGeocoding mapboxGeocoding = MapboxGeocoding.builder()
                .accessToken(LocationHolder.accessToken)
                .query(Point.fromLngLat(longitude, latitude))
                .geocodingTypes("postcode")
                .baseUrl(MapConfig.baseUrl())
                .build();
        try {
            GeocodingResponse geocodingResponse = (GeocodingResponse) mapboxGeocoding.executeCall().body();
            if (geocodingResponse != null && geocodingResponse.features() != null && geocodingResponse.features().size() > 0) {
                CarmenFeature feature = geocodingResponse.features().get(0);
                return feature.text();
            } else {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Same request and fallback as getPostcode; the context is not used.
     */
    public static String getPostcodeAt(Context context, double latitude, double longitude) {
        MapboxGeocoding mapboxGeocoding = MapboxGeocoding.builder()
                .accessToken(LocationHolder.accessToken)
                .query(Point.fromLngLat(longitude, latitude))
                .geocodingTypes("postcode")
                .baseUrl(MapConfig.baseUrl())
                .build();
        try {
            GeocodingResponse geocodingResponse = (GeocodingResponse) mapboxGeocoding.executeCall().body();
            if (geocodingResponse != null && geocodingResponse.features() != null && geocodingResponse.features().size() > 0) {
                CarmenFeature feature = geocodingResponse.features().get(0);
                return feature.text();
            } else {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Distance in meters from the Mapbox LatLng.distanceTo between the two points.
     */
    public static double getDistance(double latP, double lngP, double latC, double lngC) {
        LatLng point1 = new LatLng(latP, lngP);
        LatLng point2 = new LatLng(latC, lngC);
        return point1.distanceTo(point2);
    }

    /**
     * Short address ("street,locality") of a drive's start point, as getShortAddress.
     */
    public static String getStartAddress(Context context, double latitude, double longitude) {
        return getShortAddress(context, latitude, longitude);
    }

    /**
     * Short address ("street,locality") of a drive's end point, as getShortAddress.
     */
    public static String getEndAddress(Context context, double latitude, double longitude) {
        return getShortAddress(context, latitude, longitude);
    }

    public static void startPlacePicker(Activity activity, int requestCode) {
        // Prefers the token already set in Mapbox and falls back to the static LocationHolder
        // token.
        String token = (Mapbox.getAccessToken() != null) ? Mapbox.getAccessToken() : LocationHolder.accessToken;
        // Results are limited to 10 suggestions on a light grey background.
        Intent intent = new PlaceAutocomplete.IntentBuilder()
                .accessToken(token)
                .placeOptions(PlaceOptions.builder()
                        .backgroundColor(Color.parseColor("#EEEEEE"))
                        .limit(10)
                        .build(2))
                .build(activity);
        activity.startActivityForResult(intent, requestCode);
    }


    public static void startPlacePickerAt(Activity activity, int requestCode, LocalLatLng latLng) {

        PlaceOptions.Builder builder = PlaceOptions.builder()
                .backgroundColor(Color.parseColor("#EEEEEE"))
                .limit(10);

        // Only biases suggestions toward latLng when it is given; null searches without proximity.
        if (latLng != null) {
            builder.proximity(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
        }

        String token = (Mapbox.getAccessToken() != null) ? Mapbox.getAccessToken() : LocationHolder.accessToken;
        Intent intent = new PlaceAutocomplete.IntentBuilder()
                .accessToken(token)
                .placeOptions(builder.build(2))
                .build(activity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null unless the result is RESULT_OK and the picked feature has a point geometry;
     * requestCode and mString are not read.
     */
    public static PoiSearchResultModel parsePlacePickerResult(int requestCode, int resultCode, Intent data, String mString) {
        if (resultCode == Activity.RESULT_OK) {
            CarmenFeature feature = PlaceAutocomplete.getPlace(data);
            if (feature != null) {
                Point center = (Point) feature.geometry();
                if (center != null) {
                    // Point stores longitude and latitude, so the values are read out by name to
                    // fit the latitude-first constructor.
                    return new PoiSearchResultModel(center.latitude(), center.longitude(), feature.placeName());
                }
            }

        }
        return null;
    }


    /**
     * Always returns either an empty list or exactly two points, start then end.
     */
    public static List<DriveLocationModel> getRouteLocations(DriveProfile driveProfile) {
        if (driveProfile == null) {
            return new ArrayList<>();
        }
        DriveLocationModel start = null;
        // An explicit start wins; otherwise the first recorded step is used.
        if (driveProfile.getStart() != null) {
            start = driveProfile.getStart();
        } else if (driveProfile.getSteps() != null && driveProfile.getSteps().size() > 0) {
            start = driveProfile.getSteps().get(0);
        }

        // An explicit destination wins; otherwise the last step, so a single step serves as both
        // start and end.
        DriveLocationModel end = null;
        if (driveProfile.getDestination() != null) {
            end = driveProfile.getDestination();
        } else if (driveProfile.getSteps() != null && driveProfile.getSteps().size() > 0) {
            end = driveProfile.getSteps().get(driveProfile.getSteps().size() - 1);
        }

        // When only one end is known it is repeated, so callers still get a two-element list.
        if (start != null && end == null) {
            List<DriveLocationModel> locationModelList = new ArrayList<>();
            locationModelList.add(start);
            locationModelList.add(start);
            return locationModelList;
        }else if (start == null && end != null) {
            List<DriveLocationModel> locationModelList = new ArrayList<>();
            locationModelList.add(end);
            locationModelList.add(end);
            return locationModelList;
        }else  if (start != null && end != null) {
            List<DriveLocationModel> locationModelList = new ArrayList<>();
            locationModelList.add(start);
            locationModelList.add(end);
            return locationModelList;
        }
        // Reached only when neither start, destination nor any step exists.
        return new ArrayList<>();
    }


}
