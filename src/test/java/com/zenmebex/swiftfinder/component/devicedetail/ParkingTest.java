/*
 * Robolectric tests that drive ParkingDetailsActivity, and the screens it opens, through real
 * clicks against a TestServer started once for the class. Each test seeds a car with storeCar,
 * which registers it on the server and in the local database and adds a device when a mac is
 * given. The test then opens the car with openCar and checks the stored profile, started intents,
 * scheduled alarms or bytes written to a shadow GATT. connectCar builds a connected fake device
 * whose service the app discovers. Rx IO work runs inline and idle() flushes the main looper after
 * each step, so every effect has landed before the next assertion.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.CarInfo;
import com.zenmebex.base_model.bean.DeviceModel;
import com.zenmebex.base_model.bean.ExtendedAttributesModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.TestServer;
import com.zenmebex.swiftfinder.component.PhotoPreviewActivity;
import com.zenmebex.swiftfinder.receiver.ExpiryTimeNotificationReceiver;
import com.zenmebex.base_model.util.ImageFileHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/** The car screen: the parking photo opens in the preview and deletes; the meter timer reminds. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {
    /**
     * Runs once before any test in the class; storeCar and the server-backed URL in the photo test
     * rely on the server being up.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void requestsInline() {
        // Routes work scheduled on Schedulers.io() to the calling thread, so uploads and database
        // writes finish before the following assertion reads them.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    /**
     * Runs what the last taps left on the main looper (ButterKnife re-enables clicks there), so
     * the next test starts with working buttons.
     */
    @After
    public void resetHooks() {
        idle();
        // Resetting only after the looper is idle keeps the inline IO hook, and the arrow test's
        // computation hook, from reaching the next test.
        RxJavaHooks.reset();
    }

    private static void idle() {
        // Runs every task queued on the main looper; UI updates, dialogs and click re-enabling are
        // posted there, so tests call this after each tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A car of this phone's account, on the server and stored here, with its device when mac is given. */
    private static SFObjectProfile storeCar(String id, String name, String mac) throws Exception {
        // Registers the object on TestServer under the "anonymous" account and this client's id,
        // so the server holds it as well as the local database.
        TestServer.addObject("anonymous", DataModel.getInstance().getClientId(), id, name, true);
        SFObjectProfile car = new SFObjectProfile();
        car.setObjectId(id);
        car.setObjectName(name);
        ExtendedAttributesModel attributes = new ExtendedAttributesModel();
        attributes.setCarInfo(new CarInfo());
        // With a mac the car gets one "SF-Car" device entry and the "parking" feature; without one
        // it gets an empty device list, as in the photo and floor tests.
        if (mac != null) {
            car.setAddress(mac);
            car.setDeviceInfoList(Collections.singletonList(new DeviceModel("SF-Car", mac)));
            attributes.setFeatures(Collections.singletonList("parking"));
        } else {
            attributes.setDevices(Collections.emptyList());
        }
        car.setExtendedAttributes(attributes);
        // Saving must come before loadObjects so BluetoothHelper builds its object from the stored
        // profile; connectCar's getObject(id) depends on that order.
        DataModel.getInstance().getSfObjectHelper().saveSfObject(car);
        BluetoothHelper.getInstance().loadObjects();
        return car;
    }

    private static Activity openCar(String id) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ParkingDetailsActivity.class)
                .putExtra(ParkingDetailsActivity.EXTRA_OBJECT_ID, id);
        // setup() takes the activity through create, start and resume; the idle afterwards runs
        // whatever those steps posted.
        Activity car = Robolectric.buildActivity(ParkingDetailsActivity.class, open).setup().get();
        idle();
        return car;
    }

    @Test
    public void parkingPhotoOpensInThePreviewAndDeletes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SFObjectProfile car = storeCar("me_SF-Car-21", "Van", null);
        // The photo is written at the path ImageFileHandler resolves for the name later stored as
        // the parking picture, so the screen finds a local file.
        File photo = ImageFileHandler.getImageFile(app, "parking-van.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8x8 PNG is enough to be a decodable image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        car.setParkingPictureNameUUID("parking-van.png");
        DataModel.getInstance().getSfObjectHelper().updateSfObject(car);

        Activity carScreen = openCar("me_SF-Car-21");
        // With a parking picture present, the photo button opens the preview, marked by the "from"
        // extra as a parking picture.
        carScreen.findViewById(R.id.iv_take_photo).performClick();
        Intent preview = shadowOf(carScreen).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("parkingPicName", preview.getStringExtra("from"));

        Activity previewScreen = Robolectric.buildActivity(PhotoPreviewActivity.class, preview).setup().get();
        // Share sends the parking picture that the preview shows.
        previewScreen.findViewById(R.id.iv_share).performClick();
        // Share starts a chooser, so the intent actually shared is wrapped inside its
        // EXTRA_INTENT.
        Intent sent = shadowOf(previewScreen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/parking-van.png"));
        // Flushes the looper so the delete button accepts its click after the share tap.
        idle();
        previewScreen.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(previewScreen.isFinishing());
        // Deleting has three checked effects: the stored picture name is cleared, the file is
        // removed and the car screen's label falls back to the add-location prompt.
        assertNull(DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Car-21").getParkingPictureNameUUID());
        assertFalse(photo.exists());
        assertEquals(app.getString(R.string.dd_add_location_details),
                ((TextView) carScreen.findViewById(R.id.tv_location_details)).getText().toString());
    }

    @Test
    public void parkingPhotoKeptOnlyOnTheServerOpensInThePreview() throws Exception {
        SFObjectProfile car = storeCar("me_SF-Car-27", "Coupe", null);
        // The car has only a server URL built from the address TestServer.start() returns and no
        // local name, yet the photo button must still open the preview.
        car.setParkingPictureNameUrl(TestServer.start() + "image/parking-coupe.jpg");
        DataModel.getInstance().getSfObjectHelper().updateSfObject(car);

        Activity carScreen = openCar("me_SF-Car-27");
        carScreen.findViewById(R.id.iv_take_photo).performClick();

        Intent preview = shadowOf(carScreen).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("parkingPicName", preview.getStringExtra("from"));
    }

    @Test
    public void meterTimerStoresTheExpiryAndSetsTheReminders() throws Exception {
        storeCar("me_SF-Car-22", "Sedan", "AA:BB:CC:00:22:01");
        Activity carScreen = openCar("me_SF-Car-22");

        carScreen.findViewById(R.id.tv_set_timer).performClick();
        AlertDialog durations = (AlertDialog) ShadowDialog.getLatestDialog();
        // The test treats item 2 of the duration list as one hour.
        shadowOf(durations.getListView()).performItemClick(2);
        idle();

        long expiry = DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Car-22").getExpiryTime();
        // Integer division truncates: an expiry 60 minutes ahead read a few milliseconds later
        // gives 59, so the 58–60 range absorbs that and the time the test takes.
        long minutes = (expiry - System.currentTimeMillis()) / 60000;
        assertTrue("expires in about an hour: " + minutes, minutes >= 58 && minutes <= 60);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) carScreen.getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm returns the earliest alarm without removing it; its PendingIntent
        // must target ExpiryTimeNotificationReceiver with this car's id.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        Intent reminder = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ExpiryTimeNotificationReceiver.class.getName(), reminder.getComponent().getClassName());
        assertEquals("me_SF-Car-22", reminder.getStringExtra("objectId"));
        assertTrue(((TextView) carScreen.findViewById(R.id.tv_set_timer)).getText().toString().startsWith("Meter expires at"));
    }

    @Test
    public void floorAndPlaceDetailsAreKeptForTheSpot() throws Exception {
        storeCar("me_SF-Car-23", "Pickup", null);
        Activity carScreen = openCar("me_SF-Car-23");

        carScreen.findViewById(R.id.tv_location_details).performClick();
        // The details screen is started for a result; the test builds it from that intent and
        // hands its result back with receiveResult, since Robolectric does not deliver it between
        // activities.
        Intent ask = shadowOf(carScreen).getNextStartedActivityForResult().intent;
        Activity details = Robolectric.buildActivity(LocationDetailsActivity.class, ask).setup().get();
        ((TextView) details.findViewById(R.id.et_floor)).setText("B2");
        ((TextView) details.findViewById(R.id.et_floor_details)).setText("Row 4 by the lift");
        details.findViewById(R.id.btn_save).performClick();
        shadowOf(carScreen).receiveResult(ask, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        idle();

        SFObjectProfile car = DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Car-23");
        assertEquals("B2", car.getLastSeenFloor());
        // Only the floor is checked on the profile; the label joins floor and place with " · ".
        assertEquals("B2 · Row 4 by the lift", ((TextView) carScreen.findViewById(R.id.tv_location_details)).getText().toString());
    }

    /** A car with its charger device connected; the device has the car service (voltage, FM). */
    private static BluetoothGatt connectCar(String id, String mac) throws Exception {
        // Location permission and an enabled adapter are set before the scan callback below, which
        // must open the GATT connection read back at index 0.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SFObjectProfile car = storeCar(id, "Hatchback", mac);
        // storeCar gave the device only "parking"; the FM and voltage features are added and saved
        // before the scan.
        car.getExtendedAttributes().setFeatures(Arrays.asList("parking", "car_fm", "car_voltage"));
        DataModel.getInstance().getSfObjectHelper().updateSfObject(car);
        BluetoothHelper.getInstance().getObject(id).onScanDataReceived();
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(uuid16(0xFFF0), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(uuid16(0xFFF1),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        service.addCharacteristic(new BluetoothGattCharacteristic(uuid16(0xFFF2),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        // Reports the device as connected; service discovery then finds the service added just
        // before.
        shadowOf(gatt).notifyConnection(mac);
        idle();
        return gatt;
    }

    private static UUID uuid16(int id) {
        // Puts the 16-bit id in the first eight hex digits of the Bluetooth base UUID, e.g. 0xFFF0
        // gives 0000fff0-0000-1000-8000-00805f9b34fb.
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", id));
    }

    @Test
    public void savingTheFmChannelSendsItToTheCarDevice() throws Exception {
        BluetoothGatt gatt = connectCar("me_SF-Car-24", "AA:BB:CC:00:22:02");
        Activity carScreen = openCar("me_SF-Car-24");
        ((ViewPager) carScreen.findViewById(R.id.vp_parking_details)).setCurrentItem(2);
        // Showing page 2 alone makes the screen write command 0x01 to the device.
        idle();
        assertArrayEquals(new byte[]{0x01}, shadowOf(gatt).getLatestWrittenBytes());

        ((TextView) carScreen.findViewById(R.id.et_fm)).setText("98.5");
        // 98.5 x 10 = 985 = 0x03D9, so the bytes after command 2 are 0xD9 then 0x03.
        carScreen.findViewById(R.id.btn_save).performClick();
        idle();

        // Command 2 with the channel x 10 (985) as uint16, little endian.
        assertArrayEquals(new byte[]{0x02, (byte) 0xD9, 0x03}, shadowOf(gatt).getLatestWrittenBytes());
    }

    @Test
    public void holdingTheArrowStepsTheChannelUntilLetGo() throws Exception {
        TestScheduler clock = new TestScheduler();
        // A TestScheduler as the computation scheduler makes the repeat timer advance only through
        // advanceTimeBy.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        connectCar("me_SF-Car-26", "AA:BB:CC:00:22:04");
        Activity carScreen = openCar("me_SF-Car-26");
        ((ViewPager) carScreen.findViewById(R.id.vp_parking_details)).setCurrentItem(2);
        idle();
        TextView channel = carScreen.findViewById(R.id.et_fm);
        // Starting from an empty field, 1000 ms at one step per 100 ms gives 10 steps of 0.1, i.e.
        // 1.0.
        channel.setText("");

        View right = carScreen.findViewById(R.id.ll_right_arrow);
        right.performLongClick();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        // One step of 0.1 every 100 ms.
        assertEquals(1.0, Double.parseDouble(channel.getText().toString()), 1e-9);

        // ACTION_UP ends the hold, so the next simulated second must leave the value at 1.0.
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals(1.0, Double.parseDouble(channel.getText().toString()), 1e-9);
    }

    @Test
    public void lowBatteryVoltageWarnsOnTheCarScreen() throws Exception {
        BluetoothGatt gatt = connectCar("me_SF-Car-25", "AA:BB:CC:00:22:03");
        Activity carScreen = openCar("me_SF-Car-25");

        BluetoothGattCharacteristic voltage = gatt.getService(uuid16(0xFFF0)).getCharacteristic(uuid16(0xFFF1));
        // The value 112, low byte first, must be shown as 11.2 V, i.e. in tenths of a volt.
        voltage.setValue(new byte[]{112, 0});
        // Calls the app's own GATT callback as if the device had sent a notification.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, voltage);
        idle();

        assertEquals("11.2 V", ((TextView) carScreen.findViewById(R.id.tv_voltage)).getText().toString());
        // The low-voltage dialog must quote the same reading as the label.
        android.app.Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) warning.findViewById(R.id.tv_message)).getText().toString().contains("11.2 V"));
    }
}
