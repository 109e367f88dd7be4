package com.zenmebex.base_model.bean;

/**
 * The phone sent with a login: model, OS version and language.
 */
public class ClientInfoBean {

    private String model;
    private String os_version;
    private String language;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
