package com.zenmebex.base_model.response;

/**
 * The account's custom ringtones as the JSON text of a RingtoneBean.
 */
public class RingtoneResponse extends BaseResponse {
    private String ringtone;

    public String getRingtone() {
        return ringtone;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }
}
