/*
 * Holds a string-resource id and a drawable-resource id as EditNameTypeAdapter fills them, 0 when
 * unset or unresolved; setters return this so calls can be chained.
 */
package com.zenmebex.swiftfinder.component.partner.model;

import java.io.Serializable;

public class EditNameModel implements Serializable {
    private int editName;
    private int editImage;

    public int getEditName() {
        return editName;
    }

    public EditNameModel setEditName(int editName) {
        this.editName = editName;
        return this;
    }

    public int getEditImage() {
        return editImage;
    }

    public EditNameModel setEditImage(int editImage) {
        this.editImage = editImage;
        return this;
    }
}
