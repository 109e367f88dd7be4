package com.zenmebex.base_model.util;

import android.location.Address;

/**
 * Result of a reverse geocoding: the address found and its postal code.
 */
public class GeocodingResult {
    private Address address;
    private String postCode;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }
}
