/*
 * Checks, through the settings tab, that tapping the fourth row of the phone ringtone list stores
 * bushwick_tarantella as the chosen phone tone, and that a newly opened list marks that row and
 * leaves row 0 unmarked.
 */
package com.zenmebex.swiftfinder.component.phoneringtone;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.settings.SettingsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneRingtoneTest extends SettingsTestSupport {

    private PhoneRingtoneActivity openPhoneRingtones() {
        Activity settings = openSettingsTab();
        tap(settings.findViewById(R.id.custom_phone_ringtone));
        return next(settings, PhoneRingtoneActivity.class);
    }

    @Test
    public void chosenPhoneToneIsKeptForTheRingingPhone() {
        RecyclerView list = rows(openPhoneRingtones().findViewById(R.id.rv_phone_ringtones));
        // The row index and the raw resource asserted below belong together; if the list order
        // changes, both must change.
        tap(list.getChildAt(3).findViewById(R.id.rl_root));

        assertEquals(R.raw.bushwick_tarantella, PhoneRingtoneActivity.getChosenTone(list.getContext()));
        // A second activity is built, so its check mark can only come from the stored choice and
        // not from the first screen's adapter.
        RecyclerView reopened = rows(openPhoneRingtones().findViewById(R.id.rv_phone_ringtones));
        assertEquals(View.VISIBLE, reopened.getChildAt(3).findViewById(R.id.iv_is_choose).getVisibility());
        assertEquals(View.GONE, reopened.getChildAt(0).findViewById(R.id.iv_is_choose).getVisibility());
    }
}
