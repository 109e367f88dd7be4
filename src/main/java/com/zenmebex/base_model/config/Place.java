/*
 * Models a postal address with a known flag and can be built two ways. One copies eleven stored
 * place fields from an SFObjectProfile. The other copies nine fields from an
 * android.location.Address and marks the place known. Every setter returns this, so values can
 * also be chained onto a new Place(). A freshly constructed Place has known false and all strings
 * null.
 */
package com.zenmebex.base_model.config;

import android.location.Address;
import android.support.annotation.NonNull;

import com.zenmebex.base_model.database.SFObjectProfile;

public class Place {
    private boolean known;
    private String thoroughfare;
    private String subThoroughfare;
    private String locality;
    private String subLocality;
    private String administrativeArea;
    private String subAdministrativeArea;
    private String postalCode;
    private String country;
    private String ISOCountryCode;
    private String name;

    /**
     * Leaves known false and every string null, unlike createFromAddress, which forces known to
     * true.
     */
    public Place() {

    }

    /**
     * Returns null for a null profile instead of throwing, so callers must check the result.
     * Otherwise it copies all eleven fields, including known and name, from the profile's
     * Pl-prefixed getters.
     */
    public static Place createPlaceFromCursor(SFObjectProfile profile) {
        if (profile == null) {
            return null;
        }
        Place place = new Place();
        place.setKnown(profile.getPlKnown());
        place.setThoroughfare(profile.getPlThrghf());
        place.setSubThoroughfare(profile.getPlSubThrghf());
        place.setLocality(profile.getPlLocality());
        place.setSubLocality(profile.getPlSubLocality());
        place.setAdministrativeArea(profile.getPlAdminArea());
        place.setSubAdministrativeArea(profile.getPlSubAdminArea());
        place.setPostalCode(profile.getPlPostalCode());
        place.setCountry(profile.getPlCountry());
        place.setISOCountryCode(profile.getPlISOCountryCode());
        place.setName(profile.getPlName());

        return place;
    }


    public static Place createFromAddress(@NonNull Address address) {
        Place place = new Place();
        // Always true here, because the values come from a resolved Address rather than stored
        // data.
        place.setKnown(true);
        place.setThoroughfare(address.getThoroughfare());
        place.setSubThoroughfare(address.getSubThoroughfare());
        place.setLocality(address.getLocality());
        place.setSubLocality(address.getSubLocality());
        place.setAdministrativeArea(address.getAdminArea());
        place.setSubAdministrativeArea(address.getSubAdminArea());
        place.setPostalCode(address.getPostalCode());
        // Address.getCountryName fills country and getCountryCode fills ISOCountryCode, so the two
        // fields hold a display name and a code respectively.
        place.setCountry(address.getCountryName());
        place.setISOCountryCode(address.getCountryCode());
        // name is never set on this path and stays null, unlike createPlaceFromCursor, which
        // copies it.
        return place;
    }

    public boolean isKnown() {
        return known;
    }

    public Place setKnown(boolean known) {
        this.known = known;
        return this;
    }

    public String getThoroughfare() {
        return thoroughfare;
    }

    public Place setThoroughfare(String thoroughfare) {
        this.thoroughfare = thoroughfare;
        return this;
    }

    public String getSubThoroughfare() {
        return subThoroughfare;
    }

    public Place setSubThoroughfare(String subThoroughfare) {
        this.subThoroughfare = subThoroughfare;
        return this;
    }

    public String getLocality() {
        return locality;
    }

    public Place setLocality(String locality) {
        this.locality = locality;
        return this;
    }

    public String getSubLocality() {
        return subLocality;
    }

    public Place setSubLocality(String subLocality) {
        this.subLocality = subLocality;
        return this;
    }

    public String getAdministrativeArea() {
        return administrativeArea;
    }

    public Place setAdministrativeArea(String administrativeArea) {
        this.administrativeArea = administrativeArea;
        return this;
    }

    public String getSubAdministrativeArea() {
        return subAdministrativeArea;
    }

    public Place setSubAdministrativeArea(String subAdministrativeArea) {
        this.subAdministrativeArea = subAdministrativeArea;
        return this;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public Place setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public Place setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getISOCountryCode() {
        return ISOCountryCode;
    }

    public Place setISOCountryCode(String ISOCountryCode) {
        this.ISOCountryCode = ISOCountryCode;
        return this;
    }

    public String getName() {
        return name;
    }

    public Place setName(String name) {
        this.name = name;
        return this;
    }
}
