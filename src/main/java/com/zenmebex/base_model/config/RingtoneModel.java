/*
 * Holds one ringtone's id, name, tone list and a current-selection flag, with chaining setters.
 * Identity is the id alone: equals and hashCode ignore the other three fields.
 */
package com.zenmebex.base_model.config;

import java.io.Serializable;
import java.util.List;

public class RingtoneModel implements Serializable {
    private boolean isCurrentRingtone;
    private int id;
    /**
     * Stored and returned by reference, so edits to the list through a getter change this model.
     */
    private List<Integer> tone;
    private String name;

    public boolean isCurrentRingtone() {
        return isCurrentRingtone;
    }

    /**
     * The field is isCurrentRingtone but the accessor pair is
     * isCurrentRingtone/setCurrentRingtone.
     */
    public RingtoneModel setCurrentRingtone(boolean currentRingtone) {
        isCurrentRingtone = currentRingtone;
        return this;
    }

    public int getId() {
        return id;
    }

    public RingtoneModel setId(int id) {
        this.id = id;
        return this;
    }

    public List<Integer> getTone() {
        return tone;
    }

    public RingtoneModel setTone(List<Integer> tone) {
        this.tone = tone;
        return this;
    }

    public String getName() {
        return name;
    }

    public RingtoneModel setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a RingtoneModel, even
        // with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        RingtoneModel ringtoneModel = (RingtoneModel) o;

        // Two models with id 3 but different names are equal, so List.contains, remove or a
        // HashSet treat them as the same ringtone.
        return id == ringtoneModel.id;

    }

    @Override
    public int hashCode() {
        // Returns id directly, which stays consistent with equals because both use only id.
        return id;
    }
}
