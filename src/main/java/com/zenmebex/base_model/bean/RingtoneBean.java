package com.zenmebex.base_model.bean;

import com.zenmebex.base_model.config.RingtoneModel;

import java.util.List;

/**
 * The account's custom ringtones as the JSON text the ringtone query / set calls carry.
 */
public class RingtoneBean {

    private List<RingtoneModel> ringtones;

    public List<RingtoneModel> getRingtones() {
        return ringtones;
    }

    public void setRingtones(List<RingtoneModel> ringtones) {
        this.ringtones = ringtones;
    }
}
