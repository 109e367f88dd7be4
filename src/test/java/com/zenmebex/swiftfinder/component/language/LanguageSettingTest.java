/*
 * Checks that the language chosen in settings is saved under the app_language preference and used
 * by screens opened afterwards, and that leaving without a choice keeps the saved value. The
 * choice is saved when the bar's Done text is tapped, and that tap also starts MainActivity again.
 */
package com.zenmebex.swiftfinder.component.language;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.MainActivity;
import com.zenmebex.swiftfinder.component.helpcenter.ContactUsActivity;
import com.zenmebex.swiftfinder.component.settings.SettingsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageSettingTest extends SettingsTestSupport {

    @Test
    public void chosenLanguageShowsOnTheScreensOpenedAfterwards() {
        Activity settings = openSettingsTab();
        tap(settings.findViewById(R.id.layoutLanguageSetting));
        LanguageSettingActivity language = next(settings, LanguageSettingActivity.class);
        // Row 5 is expected to be French, as the saved fr value shows, so reordering the languages
        // breaks this test.
        RecyclerView list = rows(language.findViewById(R.id.rv_language));
        tap(list.getChildAt(5).findViewById(R.id.rl_root));
        tap(language.findViewById(R.id.bar_right_text));

        assertEquals("fr", PreferenceHelper.getInstance(language).getString("app_language", ""));
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // A fresh settings tab is opened so the next screens are created after the change; the
        // form's title is then expected in French.
        Activity again = openSettingsTab();
        tap(again.findViewById(R.id.layoutFeedback));
        ContactUsActivity form = next(again, ContactUsActivity.class);
        assertEquals("Contactez-nous", text(form.getWindow().getDecorView(), R.id.bar_title));
    }

    @Test
    public void doneWithoutTappingARowKeepsTheSavedLanguage() {
        // The preference is written before the language screen opens, so the screen starts from a
        // saved es.
        PreferenceHelper.getInstance(openSettingsTab()).putString2("app_language", "es");
        Activity settings = openSettingsTab();
        tap(settings.findViewById(R.id.layoutLanguageSetting));
        LanguageSettingActivity language = next(settings, LanguageSettingActivity.class);
        // Done is tapped with no row touched, and the stored value must still be es afterwards.
        tap(language.findViewById(R.id.bar_right_text));

        assertEquals("es", PreferenceHelper.getInstance(language).getString("app_language", ""));
    }
}
