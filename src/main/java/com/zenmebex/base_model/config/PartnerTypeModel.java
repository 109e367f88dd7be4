/*
 * Describes one partner by name, description and logo string, plus two lists of supported items.
 * The three String setters return this for chaining, while the two list setters return void. Being
 * Serializable with ArrayList fields, the lists travel with the object when it is serialized.
 */
package com.zenmebex.base_model.config;

import java.io.Serializable;
import java.util.ArrayList;

public class PartnerTypeModel implements Serializable {
    private String name;
    private String desc;
    private String logo;
    /**
     * Typed as ArrayList rather than List, so callers must pass an ArrayList. The getter returns
     * the stored list itself, not a copy.
     */
    private ArrayList<String> smartTagSupport;
    private ArrayList<String> carChargerSupport;

    public String getName() {
        return name;
    }

    public PartnerTypeModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public PartnerTypeModel setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public PartnerTypeModel setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public ArrayList<String> getSmartTagSupport() {
        return smartTagSupport;
    }

    /**
     * Returns void, so it ends a chain started with the String setters.
     */
    public void setSmartTagSupport(ArrayList<String> smartTagSupport) {
        this.smartTagSupport = smartTagSupport;
    }

    public ArrayList<String> getCarChargerSupport() {
        return carChargerSupport;
    }

    public void setCarChargerSupport(ArrayList<String> carChargerSupport) {
        this.carChargerSupport = carChargerSupport;
    }
}
