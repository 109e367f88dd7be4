/*
 * Holds two resource ids, string and drawable, resolved by ScanTypeAdapter plus an integer
 * scanType copied straight from JSON; unlike EditNameModel the setters return void, so they cannot
 * be chained.
 */
package com.zenmebex.swiftfinder.component.partner.model;

import java.io.Serializable;

public class ScanTypeModel implements Serializable {
    private int scanName;
    private int scanImage;
    private int scanType;

    public int getScanType() {
        return scanType;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public int getScanName() {
        return scanName;
    }

    public void setScanName(int scanName) {
        this.scanName = scanName;
    }

    public int getScanImage() {
        return scanImage;
    }

    public void setScanImage(int scanImage) {
        this.scanImage = scanImage;
    }
}
