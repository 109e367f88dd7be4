/*
 * Seeds the local server with one tag and one car for the anonymous account under the app's own
 * client id, reopens MainActivity, and reads the names from the rows of whichever
 * ThingListFragment is visible. Each test makes Rx IO work run inline, so server round-trips
 * finish inside the calls that start them. After each test the hooks are reset and the main looper
 * is drained. openMainScreenAgain must run after the objects are stored, since the reopened screen
 * is the one that loads them.
 */
package com.zenmebex.swiftfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.swiftfinder.component.MainActivity;
import com.zenmebex.swiftfinder.component.things.ThingListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The things and cars tabs of the main screen list what the account holds on the server. */
@RunWith(RobolectricTestRunner.class)
public class ThingListTest {
    /**
     * TestServer.start returns the URL already held in the system property, so calling it here as
     * well as from the plugin starts at most one server.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void requestsInline() {
        // Schedulers.immediate runs IO-scheduled work on the calling thread, so the assertions
        // need no waiting on background threads.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void resetHooks() {
        // Restoring the default schedulers keeps the inline override from leaking into later tests
        // in the same JVM.
        RxJavaHooks.reset();
        // Runs what a click left queued (ButterKnife re-enables clicks from the looper).
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The second start of the main screen signs in anonymously and brings the account's objects. */
    private Activity openMainScreenAgain() {
        // Granted before both starts below, so the first run and the returned run see the same
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The first instance is driven through its whole lifecycle and destroyed; only the second
        // start, which per the method's doc signs in and fetches the account's objects, is
        // returned.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Delivers what the start posted to the main looper, such as results of the inline
        // requests, before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The list of the tab on screen, laid out so its rows exist. */
    private static RecyclerView visibleList(Activity main) {
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ThingListFragment && fragment.isVisible()) {
                RecyclerView list = fragment.getView().findViewById(R.id.rv_things);
                // An explicit exact 480x800 measure and layout makes the RecyclerView attach rows
                // as children; without it getChildCount can stay 0.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                return list;
            }
        }
        // Reached when no ThingListFragment is visible, for example if the tab switch did not
        // happen.
        throw new AssertionError("no things list on screen");
    }

    private static List<String> rows(Activity main) {
        RecyclerView list = visibleList(main);
        List<String> names = new ArrayList<>();
        // Only attached children are counted, so a row below the 800-pixel layout would be missed;
        // with one row per tab, nothing is.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_thing_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void thingsTabListsTheAccountsTags() throws Exception {
        String clientId = DataModel.getInstance().getClientId();
        TestServer.addObject("anonymous", clientId, "me_SF-201", "Keys", false);
        // With car set, addObject sends type 2 plus a carInfo extended attribute, which is what
        // puts this object on the cars tab instead of the things tab.
        TestServer.addObject("anonymous", clientId, "me_BP-202", "Family car", true);
        // Tab 0 is stored as the last tab so the reopened screen opens on the things tab; the test
        // switches to cars itself.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putInt("last_current_tab", 0);

        Activity main = openMainScreenAgain();

        assertEquals(1, rows(main).size());
        assertTrue(rows(main).contains("Keys"));
        // The tab switch is handled through the looper, so it is drained before the list is read
        // again.
        main.findViewById(R.id.menu_car).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows(main).size());
        assertTrue(rows(main).contains("Family car"));
    }

    @Test
    public void addButtonOpensTheAddDeviceScreen() {
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putInt("last_current_tab", 0);
        Activity main = openMainScreenAgain();
        ((View) visibleList(main).getParent().getParent()).findViewById(R.id.btn_add_thing).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("com.zenmebex.swiftfinder.component.newdiscovery.DeviceTypeListActivity", next.getComponent().getClassName());
    }
}
