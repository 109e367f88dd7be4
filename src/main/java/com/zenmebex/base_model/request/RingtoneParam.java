/*
 * Holds one ringtone value as a plain string, null until set.
 */
package com.zenmebex.base_model.request;

public class RingtoneParam {
    private String ringtone;

    public String getRingtone() {
        return ringtone;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }
}
