/*
 * Serializable holder of drive settings with no logic of its own. It stores an id, autoTrack and
 * countryCode ints, a bizRates double, a timezone int, a report email, a personalRates value of
 * unfixed type, and two lists of custom subcategory strings, one personal and one biz. Every field
 * starts at 0 or null and changes only through its setter.
 */
package com.zenmebex.base_model.bean;

import java.io.Serializable;
import java.util.List;

public class DriveSettingsBean implements Serializable {

    private String id;
    private int autoTrack;
    private int countryCode;
    private double bizRates;
    private int timezone;
    /**
     * This is typed as Object, so Java serialization succeeds only if the value stored here is
     * itself Serializable at run time. Otherwise writing the bean throws NotSerializableException.
     */
    private Object personalRates;
    private String reportEmail;
    /**
     * The setters store the passed lists by reference, so later changes a caller makes to those
     * lists show up here too.
     */
    private List<String> personalCustomSubCategories;
    private List<String> bizCustomSubCategories;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAutoTrack() {
        return autoTrack;
    }

    public void setAutoTrack(int autoTrack) {
        this.autoTrack = autoTrack;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public double getBizRates() {
        return bizRates;
    }

    public void setBizRates(double bizRates) {
        this.bizRates = bizRates;
    }

    public int getTimezone() {
        return timezone;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public Object getPersonalRates() {
        return personalRates;
    }

    public void setPersonalRates(Object personalRates) {
        this.personalRates = personalRates;
    }

    public List<String> getPersonalCustomSubCategories() {
        return personalCustomSubCategories;
    }

    public void setPersonalCustomSubCategories(List<String> personalCustomSubCategories) {
        this.personalCustomSubCategories = personalCustomSubCategories;
    }

    public List<String> getBizCustomSubCategories() {
        return bizCustomSubCategories;
    }

    public void setBizCustomSubCategories(List<String> bizCustomSubCategories) {
        this.bizCustomSubCategories = bizCustomSubCategories;
    }

    public String getReportEmail() {
        return reportEmail;
    }

    public void setReportEmail(String reportEmail) {
        this.reportEmail = reportEmail;
    }
}
