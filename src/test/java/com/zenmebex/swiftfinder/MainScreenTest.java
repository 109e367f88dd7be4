/*
 * Drives MainActivity under Robolectric and checks its controls by clicking views, then reading
 * back the dialogs, started intents and stored settings that the clicks leave behind. Every test
 * first stores tab 0 under "last_current_tab" before it builds the activity. Mute state is read
 * through the DataModel user helper, the rate prompt through the dialogs ShadowDialog recorded,
 * and the service start through the application's queue of started services. The @After step idles
 * the main looper so work queued by a click runs before the next test.
 */
package com.zenmebex.swiftfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.swiftfinder.component.MainActivity;
import com.zenmebex.swiftfinder.component.abroad.ShootingActivity;
import com.zenmebex.swiftfinder.dialog.RateUsDialog;
import com.zenmebex.swiftfinder.manager.SettingsStore;
import com.zenmebex.swiftfinder.service.SFRunningService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import org.joda.time.DateTime;

/**
 * The main screen's own controls: the mute-all button on the things tab, the message tab's mask,
 * and the rate prompt that comes by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Runs once before the first test, so all four tests share one server.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Tests end with clicks whose follow-up work may still sit on the main looper; idling here
     * runs that work so it cannot spill into the next test's setup.
     */
    @After
    public void idleLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Choosing one hour must store an end time one hour after the click, and a second click while
     * muted must offer to clear it.
     */
    @Test
    public void muteAllForAnHourStoresTheEndTimeAndClearsAgain() {
        // Index 0 is the things tab; the visibility assertion below depends on this tab being the
        // one restored.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putInt("last_current_tab", 0);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mute = main.findViewById(R.id.iv_mute_action);
        assertEquals(View.VISIBLE, mute.getVisibility());

        // The click only queues the dialog, so the looper is idled before the latest dialog is
        // read.
        mute.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog choices = ShadowDialog.getLatestDialog();
        // The clock is read just before the choice so the stored time can be bounded on both
        // sides.
        long before = System.currentTimeMillis();
        choices.findViewById(R.id.tv_mute_1_hour).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long until = DataModel.getInstance().getUserHelper().getMuteUntilDate();
        // 3600_000 ms is one hour; with before = 1000 and a later clock of 1005, until must lie
        // between 3601000 and 3601005, which allows for the time spent between the two reads.
        assertTrue(until >= before + 3600_000L && until <= System.currentTimeMillis() + 3600_000L);
        assertTrue(!choices.isShowing());

        // Tapping again while muted offers to clear the mute.
        mute.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing is only checked as an end time not after now, so a zero or any past timestamp
        // passes.
        assertTrue(DataModel.getInstance().getUserHelper().getMuteUntilDate() <= System.currentTimeMillis());
    }

    /**
     * Ids of the six items in the message tab's mask; assertMaskShown checks every one, so an item
     * added to the mask needs its id added here.
     */
    private static final int[] MASK_ITEMS = {R.id.tv_crime_report, R.id.tv_sos, R.id.tv_siren,
            R.id.tv_Harassment_recorder, R.id.tv_fake_call, R.id.tv_fake_voice};

    /**
     * isShown is true only when the view and all its ancestors are visible and attached, so a
     * hidden parent container also counts as hidden.
     */
    private static void assertMaskShown(Activity main, boolean shown) {
        for (int id : MASK_ITEMS) {
            assertEquals(shown, main.findViewById(id).isShown());
        }
    }

    @Test
    public void messageTabOpensTheMaskAndAChosenItemClosesIt() {
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putInt("last_current_tab", 0);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertMaskShown(main, false);

        // No looper idling follows these clicks, because the test expects the mask to open and
        // close synchronously.
        main.findViewById(R.id.menu_message).performClick();
        assertMaskShown(main, true);

        main.findViewById(R.id.tv_crime_report).performClick();
        // The crime report item must both start ShootingActivity and hide the mask;
        // getNextStartedActivity also removes the intent it returns.
        assertEquals(ShootingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertMaskShown(main, false);
    }

    /**
     * Scans every dialog recorded as shown rather than only the latest, since another dialog
     * opened afterwards would hide the rate prompt from getLatestDialog.
     */
    private static boolean rateDialogShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RateUsDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void rateDialogComesByItselfAfterTheConfiguredLaunchesAndDays() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getInstance(app).putInt("last_current_tab", 0);
        // Marked as shown so the launches below run without the first-launch showcase.
        SettingsStore.getInstance(app).setShowcaseShown(true);
        // The first launch of this version starts the counts.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The counts are overwritten after that first launch: the install time is moved three days
        // back, and the launch count is set to 3, so the next two launches make it 4 and then 5.
        SettingsStore.getInstance(app).setInstallTime(new DateTime().minusDays(3));
        SettingsStore.getInstance(app).setLaunchCount(3);

        // Launch 4 of the 5 the bundled config asks for: no prompt yet.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(rateDialogShown());
        Robolectric.buildActivity(MainActivity.class).setup();
        // The fifth launch reaches the configured count, so the prompt must now be up.
        assertTrue(rateDialogShown());
    }

    /**
     * Even when the showcase has not been shown yet, building MainActivity must start
     * SFRunningService and then mark the showcase as shown.
     */
    @Test
    public void firstLaunchWithTheShowcaseStillStartsTheRunningService() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getInstance(app).putInt("last_current_tab", 0);
        SettingsStore.getInstance(app).setShowcaseShown(false);
        // Empties the queue of started services so that only starts made by the launch below are
        // inspected; the loop body is empty because each call removes the intent it returns.
        while (shadowOf(app).getNextStartedService() != null) {
            // drained
        }

        Robolectric.buildActivity(MainActivity.class).setup();
        boolean started = false;
        // Drains every start made by the launch and sets started if any of them names
        // SFRunningService, whatever the order.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            started |= SFRunningService.class.getName().equals(service.getComponent().getClassName());
        }
        assertTrue(started);
        assertTrue(SettingsStore.getInstance(app).isShowcaseShown());
    }
}
