package com.zenmebex.swiftfinder.component.family.model;

import java.io.Serializable;

/**
 * A default row of the people list, read from the configuration: its label and picture as resource ids, the relationship type it adds, and whether the user may delete it or a real person replaces it.
 */
public class DefaultPeopleModel implements Serializable {
    private int defaultName;
    private int defaultType;
    private int defaultImage;
    private boolean delete;
    private boolean replace;

    public int getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(int defaultName) {
        this.defaultName = defaultName;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    public int getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public boolean isReplace() {
        return replace;
    }

    public void setReplace(boolean replace) {
        this.replace = replace;
    }
}
