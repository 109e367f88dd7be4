package com.zenmebex.base_model.bean;

/**
 * Alexa link state of the account (login / sync answer "alexa_settings").
 */
public class AlexaSettings {

    private boolean bound;

    public boolean isBound() {
        return bound;
    }
}
