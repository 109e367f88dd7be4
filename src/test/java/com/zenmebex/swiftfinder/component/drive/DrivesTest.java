/*
 * Robolectric tests follow a car's drive log from end to end. Before each test, setUp empties the
 * server's drive list, turns on auto-tracking, and registers a new car with its own id and MAC
 * address in the device layer. driveWithTheCar then simulates a Bluetooth connection, GPS fixes
 * and the passing of minutes on the looper, so that the app records a drive by itself. The tests
 * open the records screen and follow each activity it starts through next(), and they check the
 * counts, the pie slices, the map, the stored drives and the server answers. The car has to be
 * registered by setUp before driveWithTheCar can look it up.
 */
package com.zenmebex.swiftfinder.component.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;
import com.mapbox.mapboxsdk.plugins.places.common.PlaceConstants;
import com.miveren.widget.animatedpieview.AnimatedPieView;
import com.miveren.widget.animatedpieview.data.PieItem;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.CarInfo;
import com.zenmebex.base_model.bean.DeviceModel;
import com.zenmebex.base_model.bean.DriveSettingsBean;
import com.zenmebex.base_model.bean.ExtendedAttributesModel;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.TestServer;
import com.zenmebex.swiftfinder.component.drive.history.DriveHistoryActivity;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The car's drive log (the controllers are instrumented so that their clock is the looper's, and a
 * drive takes minutes): drives recorded while the car's charger is connected and drives added by
 * hand are counted in the drive records, and can be opened, classified, deleted and reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zenmebex.bus_ble.controller")
public class DrivesTest {
    /** The device layer outlives a test, so each test drives its own car. */
    private static int cars;
    /**
     * Object id of this test's car, in the form "car-drives-N".
     */
    private String car;
    /**
     * Bluetooth address of this test's car; driveWithTheCar connects and disconnects the car
     * through it.
     */
    private String mac;

    @BeforeClass
    public static void startServer() {
        // Starts the local backend that the app's drive requests and the direct calls in
        // clearServerDrives are sent to.
        TestServer.start();
        // The route and map image requests go to the local server too, with a token of the form
        // mapbox-java accepts.
        System.setProperty("swiftfinder.mapbox.token", "pk.local");
    }

    @Before
    public void setUp() throws Exception {
        // Requests on the IO scheduler run inline, so idling the looper shows their results.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // The drive log's clock (instrumented above) follows the looper's, starting from today.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Location permissions are granted and Bluetooth is turned on before the car is loaded, so
        // that the Bluetooth connection and the GPS fixes in driveWithTheCar reach the app.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Runs before the new car is added, so the server holds no drives from earlier tests.
        clearServerDrives();
        DriveSettingsBean settings = new DriveSettingsBean();
        // With auto-tracking set, the drive in driveWithTheCar is recorded without any user
        // action; the first test relies on this when it expects one stored drive.
        settings.setAutoTrack(1);
        DataModel.getInstance().getUserHelper().setDriveSettings(settings);
        // Worked example: the third test gets "car-drives-3" and the address AA:BB:CC:00:22:03,
        // while the tenth gets ...:0A, because %02X writes two uppercase hex digits.
        cars++;
        car = "car-drives-" + cars;
        mac = String.format("AA:BB:CC:00:22:%02X", cars);
        SFObjectProfile profile = new SFObjectProfile();
        profile.setObjectId(car);
        profile.setObjectName("Family car");
        profile.setAddress(mac);
        // The car's only device is an "SF-Car" with the car's own address, and it is the one
        // connected through the GATT shadow in driveWithTheCar.
        profile.setDeviceInfoList(Collections.singletonList(new DeviceModel("SF-Car", mac)));
        ExtendedAttributesModel attributes = new ExtendedAttributesModel();
        attributes.setCarInfo(new CarInfo());
        profile.setExtendedAttributes(attributes);
        DataModel.getInstance().getSfObjectHelper().saveSfObject(profile);
        // Reloads the saved objects so that getObject(car) in driveWithTheCar finds the car saved
        // just above.
        BluetoothHelper.getInstance().loadObjects();
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each test starts from an account without drives on the server. */
    private static void clearServerDrives() throws Exception {
        // Uses this phone's client id, so the request reaches the same account the app uses.
        String client = DataModel.getInstance().getClientId();
        JsonObject range = new JsonObject();
        range.addProperty("from", 0);
        JsonArray ids = new JsonArray();
        // Posts to drive/history with "from" set to 0 and collects the id of every drive in
        // sf_drive_list; if the list is empty, the delete request carries an empty id list.
        for (JsonElement drive : TestServer.post("drive/history", "anonymous", client, range).getAsJsonArray("sf_drive_list")) {
            ids.add(drive.getAsJsonObject().get("id"));
        }
        JsonObject delete = new JsonObject();
        delete.add("sf_drive_id_list", ids);
        TestServer.post("drive/delete", "anonymous", client, delete);
    }

    /** A location fix, as the phone's GPS reports it. */
    private static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix has a 10 m accuracy and carries the times of the shadowed clocks, so it fits the
        // looper time that the drive log follows.
        location.setAccuracy(10);
        location.setTime(ShadowSystem.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Runs the app's location handling for this fix before the caller moves on.
        idle();
    }

    /** Drives from home to work: the car's charger connects, the phone moves, the charger disconnects. */
    private void driveWithTheCar() {
        // The scan data makes the app open a GATT connection to the car; the next line takes the
        // first GATT the shadow recorded for that address.
        BluetoothHelper.getInstance().getObject(car).onScanDataReceived();
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).getBluetoothGatts().get(0);
        // Reports the connection, which stands for the car's charger being connected.
        shadowOf(gatt).notifyConnection(mac);
        idle();
        // Worked example: the first two fixes are about 2.0 km apart in a straight line, and the
        // fix after the disconnect is about 2.4 km further on; the test then expects a stored
        // mileage above 3000.
        fix(40.7128, -74.0060);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        fix(40.7300, -74.0000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        // Reports the disconnection, which stands for the charger being unplugged; one more fix
        // and a minute of looper time follow it.
        shadowOf(gatt).notifyDisconnection(mac);
        idle();
        fix(40.7500, -73.9900);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }

    private static Activity openRecords() {
        // setup() takes the activity through create, start and resume, and the idle call then runs
        // the loads it posted.
        Activity records = Robolectric.buildActivity(DrivesRecordsActivity.class).setup().get();
        idle();
        return records;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<Float> pie(Activity records) {
        List<Float> values = new ArrayList<>();
        // Reads the values in the chart's config rather than its drawing, so the number of slices
        // is known without running the animation.
        for (PieItem item : ((AnimatedPieView) records.findViewById(R.id.pie_chart)).getConfig().getData()) {
            values.add(item.getValue());
        }
        return values;
    }

    /** Starts the activity the given one opened last. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the most recent started intent off the shadow's queue, so a later call sees the
        // next one and not this one again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the activity from that same intent, so any extras it carries reach the new
        // screen.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Waits for an answer of the local server that arrives on a background thread. */
    private static void awaitText(Activity activity, int id) throws InterruptedException {
        // Polls every 10 ms for up to 5 s, idling the looper each time; on timeout it returns
        // quietly and leaves the failure to the assertions that follow.
        long deadline = System.nanoTime() + 5_000_000_000L;
        while (text(activity, id).isEmpty() && System.nanoTime() < deadline) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void trackedAndHandAddedDrivesAreCountedInTheRecords() throws Exception {
        driveWithTheCar();
        List<DriveProfile> stored = DataModel.getInstance().getDriveHelper().getDrivesByCar(car);
        assertEquals(1, stored.size());
        // The tracked drive is stored for this car with a mileage above 3000.
        assertTrue(stored.get(0).getMileage() > 3000);

        Activity records = openRecords();
        assertEquals("1 drives", text(records, R.id.tv_drives));

        // The user adds the drive back home by hand, from the drive list.
        records.findViewById(R.id.iv_drive_log).performClick();
        DriveRecordsListActivity list = next(records, DriveRecordsListActivity.class);
        list.findViewById(R.id.bar_right_text).performClick();
        AddDriveManuallyActivity add = next(list, AddDriveManuallyActivity.class);
        // The hand-added drive runs in the opposite direction, from the office point back to the
        // home point.
        pickPlace(add, R.id.rl_start_location, 40.7500, -73.9900, "Office");
        pickPlace(add, R.id.rl_end_location, 40.7128, -74.0060, "Home");
        // The distance comes from a server answer on a background thread, so the test waits for
        // the field to fill before submitting.
        awaitText(add, R.id.tv_drive_miles);
        add.findViewById(R.id.rb_business).performClick();
        add.findViewById(R.id.tv_submit).performClick();
        idle();

        assertTrue(add.isFinishing());
        // The records screen is still open and now counts two drives: the business one added by
        // hand and the tracked one, which is still unclassified.
        assertEquals("2 drives", text(records, R.id.tv_drives));
        assertTrue(text(records, R.id.tv_business_drives).endsWith("1 drives"));
        assertTrue(text(records, R.id.tv_unclassified).endsWith("1 drives"));
        assertEquals(2, pie(records).size());
    }

    @Test
    public void aDriveOpensInDetailsAndIsClassifiedThenDeleted() throws Exception {
        driveWithTheCar();
        Activity records = openRecords();
        assertTrue(text(records, R.id.tv_unclassified).endsWith("1 drives"));

        records.findViewById(R.id.iv_drive_log).performClick();
        DriveRecordsListActivity list = next(records, DriveRecordsListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_drive_list);
        // A RecyclerView creates its row views only when laid out, so it is given a 480x800 area
        // before the rows are counted.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals(1, rows.getChildCount());
        assertEquals("Unclassified", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_category)).getText().toString());
        // Its map opens the route browser on this drive.
        rows.getChildAt(0).findViewById(R.id.iv_drive_record).performClick();
        Activity history = next(list, DriveHistoryActivity.class);
        assertEquals(text(records, R.id.tv_miles), text(history, R.id.tv_miles));
        rows.getChildAt(0).performClick();
        DriveRecordDetailsActivity details = next(list, DriveRecordDetailsActivity.class);
        assertEquals(text(details, R.id.tv_drive_miles), text(records, R.id.tv_miles));
        // Its map shows the route line with pins at its start and end.
        MapboxMap[] map = new MapboxMap[1];
        ((SupportMapFragment) details.getSupportFragmentManager().findFragmentById(R.id.fl_map)).getMapAsync(m -> map[0] = m);
        assertEquals(1, map[0].getPolylines().size());
        assertEquals(2, map[0].getMarkers().size());

        // Classified as a personal drive: the records count it there.
        details.findViewById(R.id.rb_personal).performClick();
        ((EditText) details.findViewById(R.id.et_parking)).setText("4.50");
        details.findViewById(R.id.tv_save).performClick();
        idle();
        assertTrue(details.isFinishing());
        assertTrue(text(records, R.id.tv_personal_drives).endsWith("1 drives"));
        // Once the drive is classified as personal, the unclassified count drops to 0 and the pie
        // keeps a single slice.
        assertTrue(text(records, R.id.tv_unclassified).endsWith("0 drives"));
        assertEquals(1, pie(records).size());

        // Deleted from its details: gone from the records, this phone and the server.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        assertEquals("Personal", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_category)).getText().toString());
        rows.getChildAt(0).performClick();
        details = next(list, DriveRecordDetailsActivity.class);
        // The parking fee entered as "4.50" comes back as "4.5".
        assertEquals("4.5", ((EditText) details.findViewById(R.id.et_parking)).getText().toString());
        details.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(details.isFinishing());
        assertEquals("0 drives", text(records, R.id.tv_drives));
        assertTrue(DataModel.getInstance().getDriveHelper().getDrivesByCar(car).isEmpty());
    }

    @Test
    public void theReportOfTheMonthIsSentToTheGivenAddress() throws Exception {
        driveWithTheCar();
        Activity records = openRecords();
        records.findViewById(R.id.tv_report_drives).performClick();
        idle();
        // The report dialog is a framework DialogFragment tagged "report drives", and the e-mail
        // address is typed into its et_category field.
        android.app.DialogFragment dialog = (android.app.DialogFragment) records.getFragmentManager().findFragmentByTag("report drives");
        ((EditText) dialog.getView().findViewById(R.id.et_category)).setText("me@example.com");
        dialog.getView().findViewById(R.id.tv_sure).performClick();
        idle();
        assertEquals("OK", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPastMonthWithoutDrivesIsShownAsTheChosenMonth() {
        Activity records = openRecords();
        records.findViewById(R.id.tv_date).performClick();
        idle();
        Dialog calendar = ShadowDialog.getLatestDialog();
        // Tapping the "‹" label and then "Jan" picks January of the previous year, as the final
        // assertion expects.
        tap(calendar, "\u2039");
        tap(calendar, "Jan");
        idle();
        assertEquals("0 drives", text(records, R.id.tv_drives));
        assertEquals("January " + (DateTime.now().getYear() - 1), text(records, R.id.tv_date));
    }

    private static void tap(Dialog dialog, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole dialog window for views showing the label; get(0) throws if nothing
        // matches.
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Chooses a place in the place search for the start or end of the drive. */
    private static void pickPlace(Activity form, int row, double latitude, double longitude, String name) {
        form.findViewById(row).performClick();
        Intent search = shadowOf(form).getNextStartedActivity();
        // Point.fromLngLat takes the longitude first, so the arguments are swapped here.
        CarmenFeature place = CarmenFeature.builder().geometry(Point.fromLngLat(longitude, latitude))
                .address(name).placeName(name).text(name).properties(new JsonObject()).build();
        // Returns the chosen place as the search screen's result, in the form the form reads from
        // RETURNING_CARMEN_FEATURE.
        shadowOf(form).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra(PlaceConstants.RETURNING_CARMEN_FEATURE, place.toJson()));
        idle();
    }
}
