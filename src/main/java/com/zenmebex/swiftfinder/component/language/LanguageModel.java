package com.zenmebex.swiftfinder.component.language;

/**
 * One row of the language list: the name shown, the app language code and whether it is the
 * chosen row. Saved as JSON under "choose_language", so the field names are the JSON keys.
 */
public class LanguageModel {
    private String language;
    private String languageCode;
    private boolean isChoose;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
