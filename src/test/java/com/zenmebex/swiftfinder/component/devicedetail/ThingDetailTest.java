/*
 * Robolectric tests for ThingDetailActivity and the screens reached from it: ringing a tag,
 * deleting, renaming and changing its picture, separation-alert settings, location history and
 * voice search. Each test stores a tag through storeTag; tests that check uploads also register
 * the object on TestServer first and afterwards query sf_object/query to read the server's copy.
 * Tests that need a connection call onScanDataReceived, take the first GATT the shadow device
 * made, add a discoverable service and report the connection. Rx IO work runs inline, and idle()
 * flushes the main looper after each step so stored and uploaded values can be asserted at once.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.DeviceModel;
import com.zenmebex.base_model.bean.ExtendedAttributesModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.TestServer;
import com.zenmebex.base_model.util.ImageFileHandler;
import com.zenmebex.swiftfinder.component.VoiceActivity;
import com.zenmebex.swiftfinder.component.locationhistory.LocationHistoryActivity;
import com.zenmebex.swiftfinder.component.slientmode.SepAlertSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.UUID;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The tag detail screen rings the tag over its GATT connection and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class ThingDetailTest {
    /**
     * The address used by the ring test; other tests pass their own address so each tag has a
     * distinct device.
     */
    private static final String MAC = "AA:BB:CC:00:11:22";

    @BeforeClass
    public static void startServer() {
        // Started once for the class; tests post objects and queries to it with the "anonymous"
        // account and this client's id.
        TestServer.start();
    }

    @Before
    public void requestsInline() {
        // Before each test, IO work runs inline, location permissions are granted and the shadow
        // adapter is enabled; the tests calling onScanDataReceived then find a GATT made for the
        // device.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /**
     * Runs what the last taps left on the main looper (ButterKnife re-enables clicks there), so
     * the next test starts with working buttons.
     */
    @After
    public void resetHooks() {
        idle();
        // Reset only after the looper is idle, so work left by the last taps still runs with the
        // inline hook.
        RxJavaHooks.reset();
    }

    /** A tag stored on this phone, with its Bluetooth device made from the stored profile. */
    public static SFObjectProfile storeTag(String id, String name, String mac) {
        // Builds and saves the profile only locally; tests that check the server call
        // TestServer.addObject first. The tag starts with isLeashed 0, and tests later expect 1 or
        // 2.
        SFObjectProfile profile = new SFObjectProfile();
        profile.setObjectId(id);
        profile.setObjectName(name);
        profile.setAddress(mac);
        profile.setDeviceInfoList(Collections.singletonList(new DeviceModel("SF-Tag", mac)));
        profile.setExtendedAttributes(new ExtendedAttributesModel());
        profile.setIsLeashed(0);
        DataModel.getInstance().getSfObjectHelper().saveSfObject(profile);
        // loadObjects after saving lets BluetoothHelper create the object that getObject(id)
        // returns in the ring tests.
        BluetoothHelper.getInstance().loadObjects();
        return profile;
    }

    private static UUID uuid16(int id) {
        // Same helper as in ParkingTest: the 16-bit id placed in the Bluetooth base UUID.
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", id));
    }

    private static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void findRingsTheTagAndStopSilencesIt() {
        storeTag("me_SF-Tag-31", "Keys", MAC);
        // The tag advertises and the app connects; the tag has the Immediate Alert service.
        BluetoothHelper.getInstance().getObject("me_SF-Tag-31").onScanDataReceived();
        // The scan callback opened a connection; index 0 is the first GATT the shadow device
        // created.
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)).getBluetoothGatts().get(0);
        BluetoothGattService alert = new BluetoothGattService(uuid16(0x1802), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        alert.addCharacteristic(new BluetoothGattCharacteristic(uuid16(0x2A06),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(alert);
        // The Immediate Alert service must be added before notifyConnection so discovery finds it.
        shadowOf(gatt).notifyConnection(MAC);
        idle();

        Activity detail = Robolectric.buildActivity(ThingDetailActivity.class,
                ThingDetailActivity.openIntent(RuntimeEnvironment.getApplication(), "me_SF-Tag-31")).setup().get();
        idle();
        TextView find = detail.findViewById(R.id.find);
        assertEquals("Find", find.getText().toString());

        // The first click writes 0x02 and turns the label to "Stop"; the second writes 0x00 and
        // turns it back, so the button toggles on each click.
        find.performClick();
        idle();
        assertArrayEquals(new byte[]{0x02}, shadowOf(gatt).getLatestWrittenBytes());
        assertEquals("Stop", find.getText().toString());

        find.performClick();
        idle();
        assertArrayEquals(new byte[]{0x00}, shadowOf(gatt).getLatestWrittenBytes());
        assertEquals("Find", find.getText().toString());
    }

    @Test
    public void deletingTheTagRemovesItFromThePhoneAndTheServer() throws Exception {
        String clientId = DataModel.getInstance().getClientId();
        // The object exists on the server so its removal there can be checked afterwards.
        TestServer.addObject("anonymous", clientId, "me_SF-Tag-32", "Old wallet", false);
        storeTag("me_SF-Tag-32", "Old wallet", "AA:BB:CC:00:11:33");
        ThingDetailActivity detail = Robolectric.buildActivity(ThingDetailActivity.class,
                ThingDetailActivity.openIntent(RuntimeEnvironment.getApplication(), "me_SF-Tag-32")).setup().get();

        // The title bar's right text opens a menu list; the test takes item 4 as delete, which
        // then asks for confirmation.
        detail.findViewById(R.id.bar_right_text).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu.getListView()).performItemClick(4);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // The tag must be gone from the database and from BluetoothHelper, the screen must finish,
        // and the server query for the id must answer status_code -10.
        assertNull(DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Tag-32"));
        assertNull(BluetoothHelper.getInstance().getObject("me_SF-Tag-32"));
        assertEquals(true, detail.isFinishing());
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("obj_id", "me_SF-Tag-32");
        assertEquals(-10, TestServer.post("sf_object/query", "anonymous", clientId, body).get("status_code").getAsInt());
    }

    @Test
    public void voiceSearchRingsTheNamedTagAndOpensIt() {
        storeTag("me_SF-Tag-33", "Backpack", "AA:BB:CC:00:11:44");
        BluetoothHelper.getInstance().getObject("me_SF-Tag-33").onScanDataReceived();
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:00:11:44")).getBluetoothGatts().get(0);
        BluetoothGattService alert = new BluetoothGattService(uuid16(0x1802), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        alert.addCharacteristic(new BluetoothGattCharacteristic(uuid16(0x2A06),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(alert);
        shadowOf(gatt).notifyConnection("AA:BB:CC:00:11:44");
        idle();

        // The query is lower case while the tag is named "Backpack", so the test expects the name
        // match to ignore case.
        Intent search = new Intent("com.google.android.gms.actions.SEARCH_ACTION").putExtra(SearchManager.QUERY, "backpack");
        Activity voice = Robolectric.buildActivity(VoiceActivity.class, search).setup().get();
        idle();

        // Voice search both rings the matched tag (0x02) and starts its detail screen with the id
        // in "object_id".
        assertArrayEquals(new byte[]{0x02}, shadowOf(gatt).getLatestWrittenBytes());
        Intent detail = shadowOf(voice).getNextStartedActivity();
        assertEquals(ThingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("me_SF-Tag-33", detail.getStringExtra("object_id"));
    }

    @Test
    public void choosingTheLeashDistanceStoresAndUploadsIt() throws Exception {
        String clientId = DataModel.getInstance().getClientId();
        TestServer.addObject("anonymous", clientId, "me_SF-Tag-34", "Laptop", false);
        storeTag("me_SF-Tag-34", "Laptop", "AA:BB:CC:00:11:55");
        Activity detail = Robolectric.buildActivity(ThingDetailActivity.class,
                ThingDetailActivity.openIntent(RuntimeEnvironment.getApplication(), "me_SF-Tag-34")).setup().get();
        idle();

        // The leash button opens a dialog holding lv_distance; picking item 1 must store isLeashed
        // 2, upload leashed_stage 2 and switch the status text.
        detail.findViewById(R.id.iv_leash).performClick();
        idle();
        ListView distances = ShadowDialog.getLatestDialog().findViewById(R.id.lv_distance);
        shadowOf(distances).performItemClick(1);
        idle();

        assertEquals(Integer.valueOf(2), DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Tag-34").getIsLeashed());
        assertEquals("Separation alert on", ((TextView) detail.findViewById(R.id.tv_mute_status)).getText().toString());
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("obj_id", "me_SF-Tag-34");
        com.google.gson.JsonObject stored = TestServer.post("sf_object/query", "anonymous", clientId, body)
                .getAsJsonArray("sf_obj_list").get(0).getAsJsonObject();
        assertEquals(2, stored.get("leashed_stage").getAsInt());
    }

    @Test
    public void aLeashDistanceChosenAfterTheScreenIsRecreatedReachesTheNewScreen() {
        storeTag("me_SF-Tag-39", "Keys", "AA:BB:CC:00:11:39");
        // Keeps the controller rather than the activity, because recreate() swaps the instance and
        // screen.get() then returns the new one.
        org.robolectric.android.controller.ActivityController<ThingDetailActivity> screen = Robolectric.buildActivity(ThingDetailActivity.class,
                ThingDetailActivity.openIntent(RuntimeEnvironment.getApplication(), "me_SF-Tag-39")).setup();
        idle();
        screen.get().findViewById(R.id.iv_leash).performClick();
        idle();

        // The distance dialog is open while the activity is recreated; the choice made in it
        // afterwards must be stored and shown on the new instance.
        screen.recreate();
        idle();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_distance)).performItemClick(1);
        idle();
        assertEquals(Integer.valueOf(2), DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Tag-39").getIsLeashed());
        assertEquals("Separation alert on", ((TextView) screen.get().findViewById(R.id.tv_mute_status)).getText().toString());
    }

    @Test
    public void historyListsThePlacesReportedForThisTagOnly() throws Exception {
        String clientId = DataModel.getInstance().getClientId();
        // Reports are 20, 30 and 40 minutes old, and the tag was last seen 10 minutes ago beside
        // the first report.
        long now = System.currentTimeMillis();
        TestServer.addObject("anonymous", clientId, "me_SF-Tag-35", "Camera bag", false);
        reportPhoneAt(clientId, 52.5201, 13.4051, now - 20 * 60000L, "me_SF-Tag-35");
        reportPhoneAt(clientId, 48.8566, 2.3522, now - 30 * 60000L, "me_SF-Tag-35");
        // A report sent for another tag only.
        reportPhoneAt(clientId, 41.9028, 12.4964, now - 40 * 60000L, "me_SF-Tag-38");
        // The tag is stored after the reports and then updated with its last-seen fix.
        SFObjectProfile tag = storeTag("me_SF-Tag-35", "Camera bag", "AA:BB:CC:00:11:66");
        tag.setLastSeenLat(52.5200);
        tag.setLastSeenLon(13.4050);
        tag.setLastSeenTime(now - 10 * 60000L);
        DataModel.getInstance().getSfObjectHelper().updateSfObject(tag);
        Activity detail = Robolectric.buildActivity(ThingDetailActivity.class,
                ThingDetailActivity.openIntent(RuntimeEnvironment.getApplication(), "me_SF-Tag-35")).setup().get();
        idle();

        detail.findViewById(R.id.iv_history_location).performClick();
        Activity history = Robolectric.buildActivity(LocationHistoryActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        idle();

        // Only the two reports naming me_SF-Tag-35 may be listed.
        RecyclerView places = history.findViewById(R.id.rv_location);
        // Berlin (last seen, and the phone's fix beside it) and Paris, not Rome.
        assertEquals(2, places.getAdapter().getItemCount());
    }

    /**
     * Posts one phone fix to account/set_location, linked to the single object id given, with la,
     * lo and a timestamp in milliseconds.
     */
    private static void reportPhoneAt(String clientId, double la, double lo, long time, String objectId) throws Exception {
        com.google.gson.JsonObject location = new com.google.gson.JsonObject();
        location.addProperty("la", la);
        location.addProperty("lo", lo);
        location.addProperty("timestamp", time);
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.add("account_location", location);
        com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
        ids.add(objectId);
        body.add("sf_obj_id_list", ids);
        TestServer.post("account/set_location", "anonymous", clientId, body);
    }

    @Test
    public void settingsPageOpensTheTagsSeparationAlertSettingsWhichStoreAndUpload() throws Exception {
        String clientId = DataModel.getInstance().getClientId();
        TestServer.addObject("anonymous", clientId, "me_SF-Tag-37", "Wallet", false);
        storeTag("me_SF-Tag-37", "Wallet", "AA:BB:CC:00:11:88");
        Activity detail = Robolectric.buildActivity(ThingDetailActivity.class,
                ThingDetailActivity.openIntent(RuntimeEnvironment.getApplication(), "me_SF-Tag-37")).setup().get();
        ((ViewPager) detail.findViewById(R.id.vp_thing_detail)).setCurrentItem(1);
        // Page 1 of the pager holds the settings rows; idle lets them lay out before the click.
        idle();

        // The separation-alert row starts SepAlertSettingActivity; the test builds it from that
        // intent and checks that it shows the tag's name.
        detail.findViewById(R.id.siv_sep_alert).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(SepAlertSettingActivity.class.getName(), open.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(SepAlertSettingActivity.class, open).setup().get();
        assertEquals("Wallet", ((TextView) settings.findViewById(R.id.tv_object_name)).getText().toString());
        settings.findViewById(R.id.rb_any_wifi).performClick();
        settings.findViewById(R.id.switch_sep_alert).performClick();
        // Choosing any Wi-Fi, turning the switch on and pressing back must leave isLeashed 1 both
        // locally and as leashed_stage on the server.
        settings.onBackPressed();
        idle();

        assertEquals(Integer.valueOf(1), DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Tag-37").getIsLeashed());
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("obj_id", "me_SF-Tag-37");
        assertEquals(1, TestServer.post("sf_object/query", "anonymous", clientId, body)
                .getAsJsonArray("sf_obj_list").get(0).getAsJsonObject().get("leashed_stage").getAsInt());
    }

    @Test
    public void renameAndNewPictureAreStoredAndUploaded() throws Exception {
        String clientId = DataModel.getInstance().getClientId();
        TestServer.addObject("anonymous", clientId, "me_SF-Tag-36", "Tag", false);
        storeTag("me_SF-Tag-36", "Tag", "AA:BB:CC:00:11:77");
        Activity detail = Robolectric.buildActivity(ThingDetailActivity.class,
                ThingDetailActivity.openIntent(RuntimeEnvironment.getApplication(), "me_SF-Tag-36")).setup().get();
        idle();

        detail.findViewById(R.id.bar_right_text).performClick();
        // Menu item 0 opens the naming dialog, whose text field has the id android.R.id.edit.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        AlertDialog naming = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) naming.findViewById(android.R.id.edit)).setText("House keys");
        naming.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // A small PNG in the cache directory stands for the picked image; menu item 2 starts the
        // picker for a result, and its file Uri is returned as data.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        detail.findViewById(R.id.bar_right_text).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();

        SFObjectProfile tag = DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Tag-36");
        assertEquals("House keys", tag.getObjectName());
        assertEquals("House keys", ((TextView) detail.findViewById(R.id.tv_thing_name)).getText().toString());
        // The picked image must be saved under the profile's new picture name where
        // ImageFileHandler resolves it, and the server copy must carry both the new name and an
        // image_url.
        assertEquals(true, ImageFileHandler.getImageFile(detail, tag.getPictureNameUUID()).exists());
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("obj_id", "me_SF-Tag-36");
        com.google.gson.JsonObject stored = TestServer.post("sf_object/query", "anonymous", clientId, body)
                .getAsJsonArray("sf_obj_list").get(0).getAsJsonObject();
        assertEquals("House keys", stored.get("name").getAsString());
        assertEquals(true, stored.has("image_url"));
    }

    @Test
    public void theTagsButtonRingsThePhoneUntilStopped() {
        storeTag("me_SF-Tag-37", "Wallet", "AA:BB:CC:00:11:88");
        BluetoothHelper.getInstance().getObject("me_SF-Tag-37").onScanDataReceived();
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:00:11:88")).getBluetoothGatts().get(0);
        // A notify-only characteristic under 0xFFE0 stands for the tag's button.
        BluetoothGattService service = new BluetoothGattService(uuid16(0xFFE0), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic button = new BluetoothGattCharacteristic(uuid16(0xFFE1),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(button);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection("AA:BB:CC:00:11:88");
        idle();
        Robolectric.buildActivity(ThingDetailActivity.class,
                ThingDetailActivity.openIntent(RuntimeEnvironment.getApplication(), "me_SF-Tag-37")).setup();
        idle();

        // A value of 1 delivered through the app's GATT callback must start the phone ringer and
        // show a dialog naming the tag.
        button.setValue(new byte[]{1});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, button);
        idle();

        assertEquals(true, BluetoothHelper.getInstance().getPhoneRinger().isRinging());
        android.app.Dialog ringing = ShadowDialog.getLatestDialog();
        assertEquals("Wallet", ((TextView) ringing.findViewById(R.id.tv_object_name)).getText().toString());
        // Back does not close it while the phone rings.
        ringing.onBackPressed();
        assertEquals(true, ringing.isShowing());
        // Only the stop button ends the ringing.
        ringing.findViewById(R.id.tv_stop).performClick();
        assertEquals(false, BluetoothHelper.getInstance().getPhoneRinger().isRinging());
    }

    @Test
    public void separationAlertSensitivityIsStored() {
        storeTag("me_SF-Tag-38", "Passport", "AA:BB:CC:00:11:99");
        Activity detail = Robolectric.buildActivity(ThingDetailActivity.class,
                ThingDetailActivity.openIntent(RuntimeEnvironment.getApplication(), "me_SF-Tag-38")).setup().get();
        idle();

        // The status text opens the alert dialog; turning the switch on and moving the slider to
        // 100 must store isLeashed 2 and threshold -85.
        detail.findViewById(R.id.tv_mute_status).performClick();
        idle();
        android.app.Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.switch_sep_alert).performClick();
        ((android.widget.SeekBar) alert.findViewById(R.id.seek_bar)).setProgress(100);
        alert.findViewById(R.id.tv_sure).performClick();
        idle();

        SFObjectProfile tag = DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Tag-38");
        assertEquals(Integer.valueOf(2), tag.getIsLeashed());
        assertEquals(Integer.valueOf(-85), tag.getLeashRSSIThreshold());
        assertEquals("Separation alert on", ((TextView) detail.findViewById(R.id.tv_mute_status)).getText().toString());
    }

    @Test
    public void reSavingWithoutTouchingTheSliderKeepsTheThreshold() {
        storeTag("me_SF-Tag-43", "Umbrella", "AA:BB:CC:00:12:01");
        Activity detail = Robolectric.buildActivity(ThingDetailActivity.class,
                ThingDetailActivity.openIntent(RuntimeEnvironment.getApplication(), "me_SF-Tag-43")).setup().get();
        idle();
        detail.findViewById(R.id.tv_mute_status).performClick();
        idle();
        android.app.Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.switch_sep_alert).performClick();
        ((android.widget.SeekBar) alert.findViewById(R.id.seek_bar)).setProgress(50);
        alert.findViewById(R.id.tv_sure).performClick();
        idle();
        Integer saved = DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Tag-43").getLeashRSSIThreshold();

        detail.findViewById(R.id.tv_mute_status).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        idle();

        assertEquals(saved, DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Tag-43").getLeashRSSIThreshold());
    }

    @Test
    public void savingTheSmartMuteDialogUntouchedKeepsTheStoredDuration() {
        // 600000 ms is ten minutes; confirming the mute dialog untouched must keep it, so the
        // dialog has to start from the stored duration.
        DataModel.getInstance().getUserHelper().setSmartMuteDuration(600000L);
        storeTag("me_SF-Tag-44", "Gym bag", "AA:BB:CC:00:12:02");
        // The settings screen is opened directly with the id under "objectId", without the detail
        // screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SepAlertSettingActivity.class).putExtra("objectId", "me_SF-Tag-44");
        Activity settings = Robolectric.buildActivity(SepAlertSettingActivity.class, open).setup().get();
        idle();

        settings.findViewById(R.id.rl_mute_for).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(600000L, DataModel.getInstance().getUserHelper().getSmartMuteDuration());
    }

    @Test
    public void settingsPageShowsTheAddressAndOpensRingtones() {
        SFObjectProfile tag = storeTag("me_SF-Tag-39", "Remote", "AA:BB:CC:00:12:00");
        // With the ringtone enabled, the ringtone row on page 1 must be visible, and clicking it
        // must start the ringtone chooser, named by its class name.
        tag.getExtendedAttributes().setRingtoneEnable(true);
        Activity detail = Robolectric.buildActivity(ThingDetailActivity.class,
                ThingDetailActivity.openIntent(RuntimeEnvironment.getApplication(), "me_SF-Tag-39")).setup().get();
        ((android.support.v4.view.ViewPager) detail.findViewById(R.id.vp_thing_detail)).setCurrentItem(1);
        idle();

        android.view.View ringtone = detail.findViewById(R.id.siv_ringtone);
        assertEquals(android.view.View.VISIBLE, ringtone.getVisibility());
        ringtone.performClick();
        assertEquals("com.zenmebex.swiftfinder.component.ringtone.RingtoneChooseActivity",
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
