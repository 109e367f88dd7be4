/*
 * Holds one unit option as a short unit label, a full unit label and a selected flag, each read
 * and set through plain getters and setters.
 */
package com.zenmebex.swiftfinder.component.drive;

import java.io.Serializable;

/**
 * Serializable lets instances be written with Java serialization, so every field added here must
 * be serializable too.
 */
public class UnitsModel implements Serializable {

    /**
     * smallUnits : 小单位
     * units : 单位
     * isSelect : 是否选中
     */

    private String smallUnits;
    private String units;
    private boolean isSelect;

    public String getSmallUnits() {
        return smallUnits;
    }

    public void setSmallUnits(String smallUnits) {
        this.smallUnits = smallUnits;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
