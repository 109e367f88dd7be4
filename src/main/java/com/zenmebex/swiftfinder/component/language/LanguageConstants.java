/*
 * Language codes used as keys of the AppLanguageUtils locale table and saved by the language
 * settings screen. They are lookup keys only: the Locale for each comes from that table, for
 * example jp gives Locale.JAPANESE.
 */
package com.zenmebex.swiftfinder.component.language;

public class LanguageConstants {
    /**
     * 跟随系统
     */
    public static final String DEFAULT = "default";
    /**
     * 英语
     */
    public static final String ENGLISH = "en";
    /**
     * 阿语
     */
    public static final String ARABIC = "ar";
    /**
     * 西班牙语
     */
    public static final String SPANISH = "es";
    /**
     * 法语
     */
    public static final String FRENCE = "fr";
    /**
     * 日语
     */
    public static final String JAPANESE = "jp";
    /**
     * 韩语
     */
    public static final String KOREAN = "ko";
    /**
     * 简体中文
     */
    public static final String SIMPLIFIED_CHINESE = "cn";
}
