package com.zenmebex.swiftfinder.model;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One country of the emergency-contact picker: its name and international dialling code (without
 * the "+", e.g. "1").
 */
public class EmergencyCountryModel implements IPickerViewData {
    private final String name;
    private final String tel;

    public EmergencyCountryModel(String name, String tel) {
        this.name = name;
        this.tel = tel;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    @Override
    public String getPickerViewText() {
        return name + " +" + tel;
    }
}
