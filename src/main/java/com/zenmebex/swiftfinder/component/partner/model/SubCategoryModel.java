package com.zenmebex.swiftfinder.component.partner.model;

import java.io.Serializable;

/**
 * One drive sub-category of the bundled configuration. key is a string resource id (0 = show
 * name as written); select is the selection state of the list showing it.
 */
public class SubCategoryModel implements Serializable {
    private int key;
    private String name;
    private boolean select;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
