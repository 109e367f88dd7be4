package com.zenmebex.swiftfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.swiftfinder.component.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's own controls: the mute-all button on the things tab. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @After
    public void idleLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void muteAllForAnHourStoresTheEndTimeAndClearsAgain() {
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putInt("last_current_tab", 0);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mute = main.findViewById(R.id.iv_mute_action);
        assertEquals(View.VISIBLE, mute.getVisibility());

        mute.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog choices = ShadowDialog.getLatestDialog();
        long before = System.currentTimeMillis();
        choices.findViewById(R.id.tv_mute_1_hour).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long until = DataModel.getInstance().getUserHelper().getMuteUnitDate();
        assertTrue(until >= before + 3600_000L && until <= System.currentTimeMillis() + 3600_000L);
        assertTrue(!choices.isShowing());

        // Tapping again while muted offers to clear the mute.
        mute.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DataModel.getInstance().getUserHelper().getMuteUnitDate() <= System.currentTimeMillis());
    }
}
