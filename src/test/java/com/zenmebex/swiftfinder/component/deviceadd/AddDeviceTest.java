/*
 * Robolectric tests of adding devices, run against TestServer. Before each test, RxJava's IO
 * scheduler is swapped for an immediate one so requests finish inline, Bluetooth is enabled and
 * location access is granted. advertise then feeds a built advertisement to every scan callback
 * the app has registered. Tests move between screens by clicking and handing the started intent to
 * next, which asserts the target screen and builds it. Results are checked locally through
 * storedWithAddress, on the server through onServer, and on a freshly built main screen through
 * thingsShown.
 */
package com.zenmebex.swiftfinder.component.deviceadd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.TestServer;
import com.zenmebex.swiftfinder.component.CreateCarActivity;
import com.zenmebex.swiftfinder.component.MainActivity;
import com.zenmebex.swiftfinder.component.newdiscovery.DeviceTypeListActivity;
import com.zenmebex.swiftfinder.component.newdiscovery.HelpActivity;
import com.zenmebex.swiftfinder.component.partner.NoPartnerActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.RingPhoneActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.RingTagActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.SepAlertResultActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.SepAlertTutorialsActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.SilentModeResultActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.SilentModeTutorialsActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.StopRingTagActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.charger.AddCarChargerActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.charger.TutorialsCarLocatorActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.charger.TutorialsChargerGreatActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.charger.TutorialsParkingActivity;
import com.zenmebex.swiftfinder.component.partner.tutorials.charger.TutorialsParkingSettingsActivity;
import com.zenmebex.swiftfinder.component.things.ThingListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Adding a device from the things tab: a tag or a car charger advertising nearby (Robolectric's
 * Bluetooth shadows play the radio) is listed, chosen, named and stored here and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    /**
     * Fixed addresses let stored objects be found again with storedWithAddress; the charger's
     * address differs from the tag's.
     */
    private static final String TAG_MAC = "C1:22:33:44:55:66";
    private static final String CHARGER_MAC = "C2:22:33:44:55:77";

    /**
     * Starts the test server once, before any test of the class.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void radioOnAndRequestsInline() {
        // Every Schedulers.io() request now runs on the calling thread at subscription, so server
        // results are in place once the looper has been idled.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Location access and an enabled adapter are both set before any screen starts scanning.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void resetHooks() {
        // Undoes the scheduler hook so it does not carry over to later test classes.
        RxJavaHooks.reset();
    }

    /** The main screen, started as the launcher does the second time (signed in, objects synced). */
    private static void openMainScreen() {
        // The last tab is stored as 0 before any main screen is built.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putInt("last_current_tab", 0);
        // A first main screen is built and fully torn down, then a second is built and left
        // running; idling the looper lets its queued work finish.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names the things list of the main screen shows, on the tab chosen by tabId (0 = as it opens). */
    private static List<String> thingsShown(int tabId) {
        // Builds a new main screen on each call. A tabId of 0 can stand for no click because
        // generated resource ids are never 0.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (tabId != 0) {
            main.findViewById(tabId).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only visible things lists count, so fragments of other tabs are left out.
            if (fragment instanceof ThingListFragment && fragment.isVisible()) {
                // Rows are read from a list laid out at 480 x 800, so only the rows that fit on
                // that screen are returned.
                RecyclerView list = laidOut(fragment.getView().findViewById(R.id.rv_things));
                for (int i = 0; i < list.getChildCount(); i++) {
                    names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_thing_name)).getText().toString());
                }
            }
        }
        return names;
    }

    /** The device type list (the things tab's add opens it) → the row at position → its scan screen. */
    private static NewSimplyAddDeviceActivity openScan(int row) {
        // row is a position in the device type list; the tests pass 0 for the tag scan and 1 for
        // the car charger scan.
        Activity types = Robolectric.buildActivity(DeviceTypeListActivity.class).setup().get();
        clickRow(types.findViewById(R.id.rv_device_type), row);
        return next(types, NewSimplyAddDeviceActivity.class);
    }

    /**
     * Casts to RecyclerView and gives it an exact 480 x 800 size at 0,0, so it creates child views
     * for the rows that fit. A view of any other type throws ClassCastException.
     */
    private static RecyclerView laidOut(View view) {
        RecyclerView list = (RecyclerView) view;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * The view's y position in its window; getLocationInWindow fills at with x, then y.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /**
     * The window y of the view's bottom edge; for example, a top of 120 and a height of 40 give
     * 160.
     */
    private static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    /**
     * row is a child index of the laid-out list, so it counts only rows on screen; the looper is
     * idled so the click's effects land.
     */
    private static void clickRow(View list, int row) {
        laidOut(list).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One advertisement: local name, and manufacturer data whose first payload byte is 1 (ready). */
    private static void advertise(String mac, String localName) throws Exception {
        byte[] name = localName.getBytes(StandardCharsets.US_ASCII);
        // Three length-prefixed records: 3 bytes for the first, 2 header bytes plus the name for
        // the second, and 6 for the manufacturer data. For "SF-Tag" this gives 3 + 2 + 6 + 6 = 17
        // bytes.
        byte[] adv = new byte[3 + 2 + name.length + 6];
        int i = 0;
        // Each record starts with a length byte that counts the type byte and the data after it.
        adv[i++] = 2;
        adv[i++] = 0x01;
        adv[i++] = 0x06;
        // The name record's length is name.length + 1, for example 7 for "SF-Tag".
        adv[i++] = (byte) (name.length + 1);
        adv[i++] = 0x09;
        System.arraycopy(name, 0, adv, i, name.length);
        i += name.length;
        // Length 5 covers the type byte and the four data bytes that follow; the last byte is
        // written without i++ because it ends the array.
        adv[i++] = 5;
        adv[i++] = (byte) 0xFF;
        adv[i++] = 0x59;
        adv[i++] = 0x00;
        adv[i++] = 1;
        adv[i] = 0x42;
        // ScanRecord's own parser builds the record, called by reflection, so the app reads the
        // same fields a real scan would give.
        Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
        ScanRecord record = (ScanRecord) parse.invoke(null, (Object) adv);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The result pairs the shadow adapter's device for mac with the record, an RSSI of -55 dBm
        // and a timestamp of 0.
        ScanResult result = new ScanResult(adapter.getRemoteDevice(mac), record, -55, 0);
        // Every callback registered with the shadow scanner gets the result; with no scan running
        // there are no callbacks and nothing happens.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first locally stored object whose address equals mac, or null if none does.
     */
    private static SFObjectProfile storedWithAddress(String mac) {
        for (SFObjectProfile profile : DataModel.getInstance().getSfObjectHelper().getSfObjects()) {
            if (mac.equals(profile.getAddress())) {
                return profile;
            }
        }
        return null;
    }

    /**
     * Queries the server for one object as the anonymous account, the same account given to
     * TestServer.addObject below. It fails with the whole answer unless status_code is 0, and
     * returns the first entry of sf_obj_list.
     */
    private static JsonObject onServer(String objectId) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("obj_id", objectId);
        JsonObject answer = TestServer.post("sf_object/query", "anonymous", DataModel.getInstance().getClientId(), body);
        assertEquals(answer.toString(), 0, answer.get("status_code").getAsInt());
        return answer.getAsJsonArray("sf_obj_list").get(0).getAsJsonObject();
    }

    /** The next screen from, which must be screen, started as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aTagNearbyIsListedChosenNamedAndStored() throws Exception {
        openMainScreen();
        NewSimplyAddDeviceActivity scan = openScan(0);

        advertise(TAG_MAC, "SF-Tag");
        advertise("C1:22:33:44:55:67", "SF-Tag");
        // On the screen, both rows stand below the header's picture and name.
        RecyclerView found = scan.findViewById(R.id.recyclerview);
        // Both adverts share a name but not an address, and each becomes its own row.
        assertEquals(2, found.getChildCount());
        assertTrue(top(found) >= bottom(scan.findViewById(R.id.device_name)));
        assertTrue(found.getHeight() >= found.getChildAt(0).getHeight() + found.getChildAt(1).getHeight());
        // The list is laid out again at a fixed size before a row's text is read.
        laidOut(found);
        // An SF-Tag advertisement is shown under the name Smart Tag.
        assertEquals("Smart Tag", ((TextView) found.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());

        // Choosing the first row opens a naming dialog.
        clickRow(found, 0);
        AlertDialog naming = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(R.id.cet_object_name)).setText("Keys");
        naming.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The name typed in the dialog is stored both locally and on the server.
        SFObjectProfile tag = storedWithAddress(TAG_MAC);
        assertNotNull(tag);
        assertEquals("Keys", tag.getObjectName());
        assertEquals("Keys", onServer(tag.getObjectId()).get("name").getAsString());
        // The scan screen then starts the tag tutorial and finishes.
        Intent tutorial = shadowOf(scan).getNextStartedActivity();
        assertEquals(RingTagActivity.class.getName(), tutorial.getComponent().getClassName());
        assertTrue(scan.isFinishing());
        // A new main screen, on its opening tab, lists the new tag.
        assertTrue(thingsShown(0).contains("Keys"));
    }

    @Test
    public void theNewTagsTutorialGoesFromRingingToSilentMode() throws Exception {
        openMainScreen();
        NewSimplyAddDeviceActivity scan = openScan(0);
        advertise(TAG_MAC, "SF-Tag");
        clickRow(scan.findViewById(R.id.recyclerview), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String tagId = storedWithAddress(TAG_MAC).getObjectId();

        RingTagActivity ring = next(scan, RingTagActivity.class);
        ring.findViewById(R.id.btn_ring_to_find).performClick();
        StopRingTagActivity stop = next(ring, StopRingTagActivity.class);
        stop.findViewById(R.id.btn_stop_ring).performClick();
        RingPhoneActivity phone = next(stop, RingPhoneActivity.class);
        phone.findViewById(R.id.btn_continue).performClick();
        SepAlertTutorialsActivity separation = next(phone, SepAlertTutorialsActivity.class);
        separation.findViewById(R.id.btn_enable).performClick();
        assertEquals(1, (int) DataModel.getInstance().getSfObjectHelper().getSFObjectById(tagId).getIsLeashed());
        SepAlertResultActivity enabled = next(separation, SepAlertResultActivity.class);
        enabled.findViewById(R.id.bar_right_text).performClick();
        SilentModeTutorialsActivity silent = next(enabled, SilentModeTutorialsActivity.class);
        silent.findViewById(R.id.tv_not_now).performClick();
        next(silent, SilentModeResultActivity.class);
    }

    @Test
    public void skippingTheTutorialsShowsTheNoPartnerScreenUntilToldNotTo() {
        // The tutorial is opened directly with an objectId extra, without adding a device first.
        Intent tutorial = new Intent(RuntimeEnvironment.getApplication(), SilentModeTutorialsActivity.class)
                .putExtra("objectId", "me_SF-Tag-1");
        Activity silent = Robolectric.buildActivity(SilentModeTutorialsActivity.class, tutorial).setup().get();
        silent.findViewById(R.id.bar_left_text).performClick();
        // The bundled configuration names no partners.
        NoPartnerActivity partners = next(silent, NoPartnerActivity.class);
        ((CheckBox) partners.findViewById(R.id.cb_do_not_show)).setChecked(true);
        partners.findViewById(R.id.tv_not_now).performClick();
        next(partners, MainActivity.class);

        // A second run of the same tutorial goes straight to the main screen.
        Activity again = Robolectric.buildActivity(SilentModeTutorialsActivity.class, tutorial).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        again.findViewById(R.id.bar_left_text).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notWorkingOpensTheScanHelpForTheKindOfDevice() {
        // Opened without the main screen; the help shown is the car charger's first step.
        NewSimplyAddDeviceActivity scan = openScan(1);
        scan.findViewById(R.id.tv_not_working).performClick();
        HelpActivity help = next(scan, HelpActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(help.getString(R.string.car_charger_help_first_step),
                ((TextView) help.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void aCarChargerWithoutACarBecomesANamedCar() throws Exception {
        openMainScreen();
        NewSimplyAddDeviceActivity scan = openScan(1);

        // The charger scan also hears a tag, yet lists only the SF-Car advertisement.
        advertise(TAG_MAC, "SF-Tag");
        advertise(CHARGER_MAC, "SF-Car");
        RecyclerView found = laidOut(scan.findViewById(R.id.recyclerview));
        assertEquals(1, found.getChildCount());
        clickRow(found, 0);

        // With no car stored, choosing the charger opens AddCarChargerActivity to name a new car.
        Intent naming = shadowOf(scan).getNextStartedActivity();
        assertEquals(AddCarChargerActivity.class.getName(), naming.getComponent().getClassName());
        Activity name = Robolectric.buildActivity(AddCarChargerActivity.class, naming).setup().get();
        ((EditText) name.findViewById(R.id.cet_object_name)).setText("Family car");
        name.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SFObjectProfile car = storedWithAddress(CHARGER_MAC);
        assertNotNull(car);
        assertEquals("Family car", car.getObjectName());
        // Car info is attached to the stored object, and the server's record mentions the
        // charger's address.
        assertNotNull(car.getExtendedAttributes().getCarInfo());
        JsonObject stored = onServer(car.getObjectId());
        assertEquals("Family car", stored.get("name").getAsString());
        assertTrue(stored.toString(), stored.toString().contains(CHARGER_MAC));
        assertTrue(scan.isFinishing());
        // The car tab of a new main screen lists the new car.
        assertTrue(thingsShown(R.id.menu_car).contains("Family car"));

        // The naming screen then starts the charger tutorials, and each next button opens the
        // following screen.
        TutorialsCarLocatorActivity locator = next(name, TutorialsCarLocatorActivity.class);
        locator.findViewById(R.id.btn_next).performClick();
        TutorialsParkingActivity parking = next(locator, TutorialsParkingActivity.class);
        parking.findViewById(R.id.btn_next).performClick();
        TutorialsParkingSettingsActivity settings = next(parking, TutorialsParkingSettingsActivity.class);
        settings.findViewById(R.id.btn_next).performClick();
        next(settings, TutorialsChargerGreatActivity.class);
    }

    @Test
    public void myCarWithoutADeviceIsCreatedWithTheCarForm() throws Exception {
        openMainScreen();
        Activity types = Robolectric.buildActivity(DeviceTypeListActivity.class).setup().get();
        // Row 5 of the type list opens the car form directly, with no device.
        clickRow(types.findViewById(R.id.rv_device_type), 5);
        CreateCarActivity create = next(types, CreateCarActivity.class);
        ((EditText) create.findViewById(R.id.cet_object_name)).setText("Camper");
        ((EditText) create.findViewById(R.id.cet_year)).setText("2019");
        create.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Keeps the last stored object named Camper, or null if there is none.
        SFObjectProfile car = null;
        for (SFObjectProfile profile : DataModel.getInstance().getSfObjectHelper().getSfObjects()) {
            car = "Camper".equals(profile.getObjectName()) ? profile : car;
        }
        assertNotNull(car);
        assertEquals("2019", car.getExtendedAttributes().getCarInfo().getYear());
        // The server records the new object with type 2.
        assertEquals(2, onServer(car.getObjectId()).get("type").getAsInt());
        assertTrue(types.isFinishing());
        assertTrue(thingsShown(R.id.menu_car).contains("Camper"));
    }

    @Test
    public void aCarChargerForANewVehicleIsSavedWithTheCarForm() throws Exception {
        // A car already stored on the server before the main screen syncs makes choosing the
        // charger open CarListChooseActivity.
        TestServer.addObject("anonymous", DataModel.getInstance().getClientId(), "bp_car-1", "Old car", true);
        openMainScreen();
        NewSimplyAddDeviceActivity scan = openScan(1);
        advertise(CHARGER_MAC, "SF-Car");
        clickRow(scan.findViewById(R.id.recyclerview), 0);

        Intent chooser = shadowOf(scan).getNextStartedActivity();
        Activity cars = Robolectric.buildActivity(CarListChooseActivity.class, chooser).setup().get();
        // Adding a new vehicle, instead of choosing the old car, opens the car form.
        cars.findViewById(R.id.tv_add_new_vehicle).performClick();
        Intent form = shadowOf(cars).getNextStartedActivity();
        assertEquals(CreateCarActivity.class.getName(), form.getComponent().getClassName());
        Activity create = Robolectric.buildActivity(CreateCarActivity.class, form).setup().get();
        ((EditText) create.findViewById(R.id.cet_object_name)).setText("Van");
        ((EditText) create.findViewById(R.id.cet_make)).setText("Ford");
        ((EditText) create.findViewById(R.id.cet_license_plate)).setText("AB 123");
        create.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SFObjectProfile car = storedWithAddress(CHARGER_MAC);
        assertNotNull(car);
        assertEquals("Van", car.getObjectName());
        assertEquals("Ford", car.getExtendedAttributes().getCarInfo().getMake());
        JsonObject stored = onServer(car.getObjectId());
        // The server keeps extended_attr as a string, which must include the plate.
        assertTrue(stored.toString(), stored.get("extended_attr").getAsString().contains("AB 123"));
        assertTrue(stored.toString(), stored.toString().contains(CHARGER_MAC));
        // Saving finishes both the car chooser and the scan screen.
        assertTrue(cars.isFinishing());
        assertTrue(scan.isFinishing());
    }
}
