package com.zenmebex.swiftfinder.component.family.model;

/**
 * One bar of the crime chart: the crime's label and its rate against a national average of 100.
 */
public class CrimeFormatModel {
    private final String crimeType;
    private final int crimeProbability;

    public CrimeFormatModel(String crimeType, int crimeProbability) {
        this.crimeType = crimeType;
        this.crimeProbability = crimeProbability;
    }

    public String getCrimeType() {
        return crimeType;
    }

    public int getCrimeProbability() {
        return crimeProbability;
    }
}
