/*
 * Maps language codes to Locales and applies them to app resources. getLocaleByLanguage is the
 * shared lookup: a known code returns its table entry. Any other code falls back to the device
 * locale when the table covers that locale's language, and to English otherwise. changeAppLanguage
 * edits the given context's resource configuration in place. attachBaseContext, on Android N and
 * later, instead returns a new context built with the chosen locale.
 */
package com.zenmebex.swiftfinder.component.language;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppLanguageUtils {

    /**
     * Keys match the LanguageConstants codes. The "default" entry captures Locale.getDefault()
     * once, at class initialisation.
     */
    private static Map<String, Locale> sAllLanguages = new HashMap<String, Locale>(8) {
        {
            put("default", Locale.getDefault());
            put("en", Locale.ENGLISH);
            put("ar", new Locale("ar", ""));
            put("es", new Locale("es", ""));
            put("fr", Locale.FRENCH);
            put("jp", Locale.JAPANESE);
            put("ko", Locale.KOREAN);
            put("cn", Locale.SIMPLIFIED_CHINESE);
        }
    };


    /**
     * Change app language.
     *
     * @param context  The context.
     */

    public static void changeAppLanguage(Context context, String target) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale targetLocale = AppLanguageUtils.getLocaleByLanguage(target);
        // API 17 added setLocale; older versions assign the public locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //使用 Api17 的新方式，setLocale
            config.setLocale(targetLocale);
        } else {
            config.locale = targetLocale;
        }
        // Writes the edited configuration back to the same Resources, so later lookups through
        // them use the target locale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }


    /**
     * check language is support in our product
     *
     * @param language language
     * @return true if support,others false
     */
    private static boolean isSupportLanguage(String language) {
        boolean isSuport = false;
        if (sAllLanguages.containsKey(language)) {
            isSuport = true;
        } else {
            isSuport = false;
        }
        return isSuport;
    }

    /**
     * Returns the code unchanged when it is a table key, otherwise "en"; null or an unknown code
     * such as "de" yields "en".
     */
    public static String getSupportLanguage(String language) {

        if (isSupportLanguage(language)) {
            return language;
        } else {
            return LanguageConstants.ENGLISH;
        }
    }

    /**
     * get the Locale for the given language; an unsupported language falls back to
     * the system locale if its language is supported, otherwise to English
     *
     * @param language user decided language
     * @return locale
     */
    public static Locale getLocaleByLanguage(String language) {
        Locale locale;
        if (isSupportLanguage(language)) {
            locale = sAllLanguages.get(language);
        } else {
            locale = Locale.getDefault();
            boolean isSupport = false;
            // Only the language parts are compared, so a device locale of fr_CA matches the fr
            // entry and is returned as fr_CA. The "default" entry is in the table too, so a device
            // language unchanged since class loading always matches it.
            for (String lang : sAllLanguages.keySet()) {
                if (TextUtils.equals(sAllLanguages.get(lang).getLanguage(), locale.getLanguage())) {
                    isSupport = true;
                    break;
                }
            }
            if (!isSupport) {
                locale = Locale.ENGLISH;
            }
        }
        return locale;
    }


    /**
     * Attach base context context.
     *
     * @param context  the context
     * @param language the language
     * @return the context
     */
    public static Context attachBaseContext(Context context, String language) {
        // Below API 24 the context is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, language);
        }
        return context;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = AppLanguageUtils.getLocaleByLanguage(language);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Setting both the primary locale and a one-entry LocaleList makes the chosen locale the
        // only one in the resource locale list.
        configuration.setLocales(new LocaleList(locale));
        // The incoming context is left as it was; only the returned context carries the new
        // locale.
        context = context.createConfigurationContext(configuration);
        return context;
    }


}
