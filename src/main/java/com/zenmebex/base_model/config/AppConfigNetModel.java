/*
 * Wraps one AppConfigModel with an integer status code; config stays null and status_code 0 until
 * their setters run.
 */
package com.zenmebex.base_model.config;

public class AppConfigNetModel {


    private AppConfigModel config;
    private int status_code;

    public AppConfigModel getConfig() {
        return config;
    }

    public void setConfig(AppConfigModel config) {
        this.config = config;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

}
