/*
 * Robolectric tests that run the app's data layer against a local TestServer, started once for the
 * class. Each test writes state through the DataModel helpers or the server, then calls restart,
 * which runs DataModel.init again with the build settings, so the assertions read back what a
 * fresh start loads. RxJava io work runs on the calling thread, so sync and upload calls finish
 * before the next line and can be asserted directly.
 */
package com.zenmebex.base_model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.bean.DeviceModel;
import com.zenmebex.base_model.bean.DriveLocationModel;
import com.zenmebex.base_model.bean.DriveStepModel;
import com.zenmebex.base_model.bean.ExtendedAttributesModel;
import com.zenmebex.base_model.bean.WifiZoneBean;
import com.zenmebex.base_model.config.TrackingDeviceType;
import com.zenmebex.base_model.database.DBSQLiteOpenHelper;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;
import com.zenmebex.swiftfinder.BuildConfig;
import com.zenmebex.swiftfinder.TestServer;
import com.zenmebex.swiftfinder.manager.SettingsStore;
import com.zenmebex.swiftfinder.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The local store, the app config and the server's answers turned into local records. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void requestsInline() {
        // With this hook, any subscribeOn(Schedulers.io()) runs on the test thread; without it,
        // sync results could arrive after the assertions.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void resetHooks() {
        // Resetting keeps the immediate io scheduler from carrying over into other tests.
        RxJavaHooks.reset();
    }

    /** The data layer opened again as the next start of the app opens it. */
    private static void restart() {
        Application app = RuntimeEnvironment.getApplication();
        DataModel m = DataModel.getInstance();
        // The notification language, external utils and client id are taken from the current
        // instance, so the restarted layer keeps the same values as before.
        m.init(app, BuildConfig.DEBUG, BuildConfig.APPLICATION_ID, m.getNotificationLanguage(),
                BuildConfig.SERVER_URL_GLOBAL, BuildConfig.SERVER_URL_CN, m.getExternalUtils(), BuildConfig.APP_NAME,
                SettingsStore.getInstance(app).getSettingsKey(), AppUtil.getDeviceId(app), m.getClientId());
    }

    private static String signIn() {
        // A random token for each call keeps the server-side accounts of separate tests apart, and
        // saving the user info stores the token with it.
        String token = "data-" + UUID.randomUUID();
        DataModel.getInstance().getUserHelper().getUserInfo().setUserAuthToken(token);
        DataModel.getInstance().getUserHelper().save(DataModel.getInstance().getUserHelper().getUserInfo());
        return token;
    }

    /**
     * Builds a named place whose coordinates sit on a nested step model, the shape used for a
     * drive's start and destination.
     */
    private static DriveLocationModel place(String name, String latitude, String longitude) {
        DriveStepModel step = new DriveStepModel();
        step.setLatitude(latitude);
        step.setLongitude(longitude);
        DriveLocationModel location = new DriveLocationModel();
        location.setLocation(step);
        location.setName(name);
        return location;
    }

    @Test
    public void objectsProfileAndDrivesSurviveARestart() {
        SFObjectProfile tag = new SFObjectProfile();
        tag.setObjectId("me_SF-Tag-81");
        tag.setObjectName("Passport");
        tag.setAddress("AA:BB:CC:00:81:01");
        tag.setBatteryLevel(77);
        tag.setDeviceInfoList(Collections.singletonList(new DeviceModel("SF-Tag", "AA:BB:CC:00:81:01")));
        ExtendedAttributesModel attributes = new ExtendedAttributesModel();
        attributes.setSelectedRingtoneId(4);
        tag.setExtendedAttributes(attributes);
        DataModel.getInstance().getSfObjectHelper().saveSfObject(tag);
        DataModel.getInstance().getUserHelper().getUserInfo().setUserName("Ana");
        DataModel.getInstance().getUserHelper().save(DataModel.getInstance().getUserHelper().getUserInfo());
        WifiZoneBean zone = new WifiZoneBean();
        zone.setSsid("HomeNet");
        zone.setZoneName("Home");
        DataModel.getInstance().getUserHelper().setWifiZone(zone);
        DriveProfile drive = new DriveProfile();
        drive.setId("drive-81");
        drive.setObjectId("me_SF-Tag-81");
        drive.setMileage(12);
        drive.setStart(place("Home", "47.60", "-122.33"));
        drive.setDestination(place("Work", "47.61", "-122.20"));
        DataModel.getInstance().getDriveHelper().saveDrive(drive);

        // Everything above was written through the helpers, so after restart each value must come
        // back from storage, including nested lists and the extended attributes.
        restart();

        SFObjectProfile stored = DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Tag-81");
        assertEquals("Passport", stored.getObjectName());
        assertEquals(77, (int) stored.getBatteryLevel());
        assertEquals("SF-Tag", stored.getDeviceInfoList().get(0).getType());
        assertEquals(4, stored.getExtendedAttributes().getSelectedRingtoneId());
        assertEquals("Ana", DataModel.getInstance().getUserHelper().getUserInfo().getUserName());
        assertEquals("HomeNet", DataModel.getInstance().getUserHelper().getWifiZoneList().get(0).getSsid());
        DriveProfile back = DataModel.getInstance().getDriveHelper().getDrive("drive-81");
        assertEquals(12, back.getMileage());
        assertEquals("Work", back.getDestination().getName());
        assertEquals("47.60", back.getStart().getLocation().getLatitude());
        // The drive must also be found through its car's object id, not only through its own id.
        assertEquals(1, DataModel.getInstance().getDriveHelper().getDrivesByCar("me_SF-Tag-81").size());
    }

    @Test
    public void userNameSurvivesARestartAfterANewerVersionBesideTheOldDatabaseFile() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty database file under the helper's name is created and the stored last version is
        // set to an older value, so restart meets an upgrade next to an existing file; the user
        // name must survive that path.
        app.openOrCreateDatabase(DBSQLiteOpenHelper.DATABASE_NAME, 0, null).close();
        DataModel.getInstance().getUserHelper().getUserInfo().setUserName("Ana");
        DataModel.getInstance().getUserHelper().save(DataModel.getInstance().getUserHelper().getUserInfo());
        PreferenceHelper.getInstance(app).putString2("last_version_used", "4.0.0");

        restart();

        assertEquals("Ana", DataModel.getInstance().getUserHelper().getUserInfo().getUserName());
    }

    private static List<String> deviceTypeNames() {
        List<String> names = new ArrayList<>();
        for (TrackingDeviceType type : AppConfigManager.getInstance().getTrackingDeviceTypeList()) {
            names.add(type.getName());
        }
        return names;
    }

    @Test
    public void appConfigComesFromTheShippedAssetThenFromItsCopyUntilTheVersionChanges() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // First start: the shipped asset, copied to disk.
        assertEquals(java.util.Arrays.asList("Smart Tag", "Car Charger"), deviceTypeNames());
        // The copy sits in the app's external files under config, and later steps edit it in place
        // to show which source restart read.
        File copy = new File(app.getExternalFilesDir("config"), "swiftfinder_config.json");
        assertTrue(copy.exists());

        // Later starts read the copy (which a server fetch may have replaced)...
        String text = new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8);
        // Renaming the first device type marks the copy, so reading Key Tag after restart proves
        // the copy was used rather than the asset.
        Files.write(copy.toPath(), text.replace("\"Smart Tag\"", "\"Key Tag\"").getBytes(StandardCharsets.UTF_8));
        restart();
        assertEquals("Key Tag", deviceTypeNames().get(0));

        // ...until an update of the app, which installs its own asset again.
        PreferenceHelper.getInstance(app).putString2("last_version_used", "0.1");
        restart();
        assertEquals("Smart Tag", deviceTypeNames().get(0));
        // Installing the asset again must also store the current version as the last version used.
        assertEquals(DataModel.getInstance().getCurrentVersion(), PreferenceHelper.getInstance(app).getString("last_version_used", ""));
    }

    @Test
    public void deviceTypesFromAConfigCopyWithAnUnknownKeyAreKept() throws Exception {
        // Reads the copy the app wrote at start and adds an unknown batteryType key next to the
        // renamed first type; parsing must still yield both device types.
        File copy = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("config"), "swiftfinder_config.json");
        String text = new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8);
        Files.write(copy.toPath(), text.replace("\"Smart Tag\"", "\"Key Tag\", \"batteryType\": \"CR2032\"")
                .getBytes(StandardCharsets.UTF_8));

        restart();

        assertEquals(java.util.Arrays.asList("Key Tag", "Car Charger"), deviceTypeNames());
    }

    @Test
    public void syncAnswerBecomesLocalRecords() throws Exception {
        String token = signIn();
        // The server gets an object owned by this token and client id, which the next sync should
        // bring down as a local record.
        TestServer.addObject(token, DataModel.getInstance().getClientId(), "me_SF-Tag-82", "Umbrella", false);

        UpdateAndSyncApiUtil.getInstance().syncObject();

        SFObjectProfile synced = DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Tag-82");
        assertNotNull(synced);
        assertEquals("Umbrella", synced.getObjectName());
        assertFalse(DataModel.getInstance().getUserHelper().getOwnerUserId().isEmpty());
        // A sync must also set an owner user id and store a positive list timestamp in the
        // preferences, not only save the object.
        assertTrue(PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getLong("sf_obj_list_timestamp", 0) > 0);
    }

    @Test
    public void updateOfAnObjectChangedElsewhereIsRefusedAndTheAppResyncs() throws Exception {
        String token = signIn();
        String clientId = DataModel.getInstance().getClientId();
        // A friend shares their bike with this account; the phone syncs it in.
        TestServer.addObject("friend-83", "friend-phone-83", "friend_SF-Tag-83", "Bike", false);
        // The friend creates a share of the bike with cross_action 1 and gets a verification code
        // back; this account executes the share with that code, and the sync then brings the bike
        // in.
        JsonObject create = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add("friend_SF-Tag-83");
        create.add("sf_obj_id_list", ids);
        create.addProperty("cross_action", 1);
        String code = TestServer.post("sf_cross/create", "friend-83", "friend-phone-83", create).get("verification_code").getAsString();
        JsonObject accept = new JsonObject();
        accept.addProperty("verification_code", code);
        TestServer.post("sf_cross/execute", token, clientId, accept);
        UpdateAndSyncApiUtil.getInstance().syncObject();
        assertEquals("Bike", DataModel.getInstance().getSfObjectHelper().getSFObjectById("friend_SF-Tag-83").getObjectName());

        // The friend renames it; this phone, not yet told, uploads its older copy.
        TestServer.addObject("friend-83", "friend-phone-83", "friend_SF-Tag-83", "Red bike", false);
        // This uploads the phone's older copy, and the assertion below expects the local record to
        // end with the friend's newer name.
        UpdateAndSyncApiUtil.getInstance().actionUpload2("friend_SF-Tag-83");

        assertEquals("Red bike", DataModel.getInstance().getSfObjectHelper().getSFObjectById("friend_SF-Tag-83").getObjectName());
    }

    @Test
    public void accountTakenOverElsewhereSignsThisPhoneOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String token = signIn();
        TestServer.addObject(token, DataModel.getInstance().getClientId(), "me_SF-Tag-84", "Laptop", false);
        UpdateAndSyncApiUtil.getInstance().syncObject();
        assertNotNull(DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Tag-84"));

        // The same account signs in on another phone; this phone's next request is refused.
        TestServer.post("account/login", token, "other-phone-84", new JsonObject());
        // The next sync uses the token and client id that the other phone's sign-in has
        // superseded.
        UpdateAndSyncApiUtil.getInstance().syncObject();

        // Signing out must remove the local object, clear the stored token, and send a broadcast
        // with the single sign-on action.
        assertNull(DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Tag-84"));
        assertEquals("", DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken());
        boolean told = false;
        // One matching action among all broadcasts sent during the test is enough.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            told |= "com.zenmebex.swiftfinder.action.single.sign.on".equals(sent.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void anAssetPictureCutShortByAFullDiskIsNotReportedAsCopied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The picture directory comes from ImageFileHandler, and mkdirs makes sure it exists
        // before a link is placed in it.
        File dir = new File(com.zenmebex.base_model.util.ImageFileHandler.getPicturePath(app));
        dir.mkdirs();
        // Writing the first picture fails part-way, as on a full disk.
        File first = new File(dir, app.getAssets().list("images")[0]);
        // Deleting first lets createSymbolicLink succeed, since that call fails when the path
        // already exists.
        first.delete();
        // The first asset's name now points at /dev/full, where writes fail for lack of space, so
        // the copy can open the file but cannot finish, and copyAssetImagesToExternalDir must
        // return false.
        Files.createSymbolicLink(first.toPath(), new File("/dev/full").toPath());
        assertFalse(com.zenmebex.base_model.util.ImageFileHandler.copyAssetImagesToExternalDir(app));
    }
}
