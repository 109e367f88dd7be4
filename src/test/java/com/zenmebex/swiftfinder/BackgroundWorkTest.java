/*
 * Exercises the entry points the system calls (the application start, boot and wake broadcasts,
 * the alarm receiver, FCM and Umeng pushes, geofence broadcasts, the Wi-Fi receiver and the
 * scheduled sync job) under Robolectric, checking the services they start, the alarms they arm,
 * the notifications they post and the data they store or send. Receivers and services are called
 * directly or built with Robolectric, and the main looper is idled after steps that post to it.
 * Started services pile up in one queue, so tests either drain it first or search every entry.
 * Tests that reach the account sign in with a fresh random token.
 */
package com.zenmebex.swiftfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.google.gson.JsonObject;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.WifiZoneBean;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.manager.PhoneRinger;
import com.zenmebex.bus_ble.manager.QuietZoneManager2;
import com.zenmebex.swiftfinder.component.devicedetail.ThingDetailTest;
import com.zenmebex.swiftfinder.manager.location.LocationReporter;
import com.zenmebex.swiftfinder.manager.place.GeofenceHelper;
import com.zenmebex.swiftfinder.receiver.AlarmReceiver;
import com.zenmebex.swiftfinder.receiver.ExpiryTimeNotificationReceiver;
import com.zenmebex.swiftfinder.receiver.WakeReceiver;
import com.zenmebex.swiftfinder.receiver.WifiStateReceiver;
import com.zenmebex.swiftfinder.service.ForegroundService;
import com.zenmebex.swiftfinder.service.MyFcmService;
import com.zenmebex.swiftfinder.service.SFRunningService;
import com.zenmebex.swiftfinder.service.UmengPushService;
import com.zenmebex.swiftfinder.service.job.SyncJob;
import com.zenmebex.swiftfinder.service.job.SyncJobCreator;
import com.zenmebex.swiftfinder.service.task.StartupTask;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** What the system starts: the application, boot and alarms, push, geofences, Wi-Fi, the sync job. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void requestsInline() {
        // Every I/O scheduler is replaced by immediate, so requests and database work finish
        // before the call returns; the hooks are reset after each test.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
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

    private static String startedService() {
        // Takes the next intent off the shadow's queue of started services, so each call consumes
        // one; gives null once the queue is empty.
        Intent started = shadowOf(app()).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    private static void clearStartedServices() {
        // Pops started services until none is left, so later reads see only what the test itself
        // starts.
        while (shadowOf(app()).getNextStartedService() != null) {
            // drained
        }
    }

    /** A push message, as Firebase delivers it to the app's messaging service. */
    private static void push(String code, String... extras) {
        // The code goes in notification_code and into the title and body, so a test finds its
        // notification as "Title " plus the code.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("notification_code", code)
                .putExtra("gcm.notification.title", "Title " + code).putExtra("gcm.notification.body", "Body " + code);
        // Extras come as key, value pairs; an odd count throws on the last key.
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        // The service is created and handed the message as a start command with id 1; idling then
        // runs what it posted.
        Robolectric.buildService(MyFcmService.class, message).create().startCommand(0, 1);
        idle();
    }

    private static boolean notificationTitled(String title) {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a missing title into "null" rather than throwing.
            if (title.equals(String.valueOf(shadowOf(n).getContentTitle()))) {
                return true;
            }
        }
        return false;
    }

    private static String signIn() {
        // A new random token per call, set on the stored user info and returned for the test's own
        // server requests.
        String token = "bg-" + UUID.randomUUID();
        DataModel.getInstance().getUserHelper().getUserInfo().setUserAuthToken(token);
        return token;
    }

    @Test
    public void applicationStartRunsToItsEndAndStartsTheForegroundService() {
        assertTrue(app() instanceof SFApplication);
        // Its last step: the application listens for geofence events.
        assertTrue(EventBus.getDefault().isRegistered(app()));
        boolean started = false;
        // Every started service is drained, and the flag records whether any of them is
        // ForegroundService, in whatever order they were started.
        for (String name; (name = startedService()) != null; ) {
            started |= name.equals(ForegroundService.class.getName());
        }
        assertTrue(started);
        assertNotNull(DataModel.getInstance().getUserHelper().getUserInfo());
    }

    @Test
    public void bootAndTheWakeAlarmStartTheRunningService() {
        clearStartedServices();
        // setPackage limits delivery to this app's receivers; idling delivers it.
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName()));
        idle();
        boolean started = false;
        for (String name; (name = startedService()) != null; ) {
            started |= name.equals(SFRunningService.class.getName());
        }
        assertTrue(started);

        new WakeReceiver().onReceive(app(), new Intent(WakeReceiver.ACTION_WAKE));
        // Read without idling, so the wake receiver must start the service within onReceive
        // itself.
        assertEquals(SFRunningService.class.getName(), startedService());
        // The running service arms the next wake.
        Robolectric.buildService(SFRunningService.class).create().startCommand(0, 1);
        // Starting the running service must leave an alarm scheduled.
        assertNotNull(shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    @Test
    public void alarmTickRecordsForegroundTimeAndArmsTheNextTick() {
        clearStartedServices();
        // An empty intent is enough for the receiver, which starts a service with the tick action
        // spelled as the app spells it.
        new AlarmReceiver().onReceive(app(), new Intent());
        Intent tick = shadowOf(app()).getNextStartedService();
        assertEquals("com.swiftfinder.receiver.forgroundTime", tick.getAction());

        // The tick intent is fed back into ForegroundService, and the next alarm it arms must
        // target AlarmReceiver, so the ticks form a chain.
        Robolectric.buildService(ForegroundService.class, tick).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm next = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(AlarmReceiver.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushAboutATagOrThePhoneIsShownAndRingsOrStops() {
        SFObjectProfile tag = ThingDetailTest.storeTag("me_SF-Tag-71", "Keys", "AA:BB:CC:00:71:01");
        // Marked lost and written back, so code 0 has a flag to clear.
        tag.setIsLost(true);
        DataModel.getInstance().getSfObjectHelper().updateSfObject(tag);

        // 0: the lost tag was found by someone.
        push("0", "objectId", "me_SF-Tag-71");
        assertFalse(DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Tag-71").getIsLost());
        assertTrue(notificationTitled("Title 0"));
        // 1-3: an event of a tag.
        push("2", "sfobject_id", "me_SF-Tag-71");
        assertTrue(notificationTitled("Title 2"));
        // 4: ring the phone, then stop it.
        PhoneRinger phone = BluetoothHelper.getInstance().getPhoneRinger();
        // Code 4 with obj_name "phone" is steered by the action extra, "ring" or "stop", acting on
        // the shared ringer.
        push("4", "obj_name", "phone", "action", "ring");
        assertTrue(phone.isRinging());
        push("4", "obj_name", "phone", "action", "stop");
        assertFalse(phone.isRinging());
    }

    @Test
    public void pushKeepsTheAppAliveSetsTheParkingAlarmAndShowsMessages() throws Exception {
        clearStartedServices();
        // 5: keep alive, by FCM and by Umeng (which hands other codes on to the same service).
        push("5");
        // Code 5 must start a service whose action is alivefromfcm.
        assertEquals("com.zenmebex.swiftfinder.service.alivefromfcm", shadowOf(app()).getNextStartedService().getAction());
        UmengPushService umeng = Robolectric.buildService(UmengPushService.class).create().get();
        // The Umeng body carries code 24 in its extra, with the notice as escaped JSON inside the
        // message string, the same shape the FCM push below uses.
        umeng.onMessage(app(), new Intent().putExtra("body", "{\"body\":{\"title\":\"t\",\"text\":\"x\"},\"extra\":"
                + "{\"notification_code\":\"24\",\"message_info\":\"j0\",\"message\":\"{\\\"message_id\\\":\\\"m0\\\","
                + "\\\"message_content\\\":\\\"Bridge open\\\"}\"}}"));
        // Handled in place, with no service started that Android 8 would refuse in the background.
        assertNull(shadowOf(app()).getNextStartedService());

        // 6: the parking meter's expiry reminder is set from the stored car.
        SFObjectProfile car = ThingDetailTest.storeTag("me_SF-Car-72", "Car", "AA:BB:CC:00:72:01");
        // The expiry lies an hour ahead, so the reminder for it is in the future when code 6
        // arrives.
        car.setExpiryTime(System.currentTimeMillis() + 3600_000L);
        DataModel.getInstance().getSfObjectHelper().updateSfObject(car);
        push("6");
        boolean armed = false;
        // All scheduled alarms are searched, since earlier steps armed others; an intent that
        // names no component is skipped.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            armed |= target.getComponent() != null && target.getComponent().getClassName().equals(ExpiryTimeNotificationReceiver.class.getName());
        }
        assertTrue(armed);

        // 24: a notice, shown as a notification.
        push("24", "message_info", "j1", "message", "{\"message_id\":\"m1\",\"message_content\":\"Road closed\"}");
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean shown = false;
        boolean handedOn = false;
        // Both texts are looked for across every notification, the one pushed by FCM and the one
        // handed on from Umeng.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            shown |= "Road closed".equals(String.valueOf(shadowOf(n).getContentText()));
            handedOn |= "Bridge open".equals(String.valueOf(shadowOf(n).getContentText()));
        }
        assertTrue(shown);
        // The notice that came by Umeng is shown too.
        assertTrue(handedOn);
    }

    @Test
    public void geofenceEntrySendsThePhonesLocationToTheServer() throws Exception {
        String token = signIn();
        // Location permission and both providers are set up so that the reporter's request for the
        // phone's position can be served.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        // The fence's first report is its initial state; the next one is an entry.
        for (int i = 0; i < 2; i++) {
            // The same fence event 1 is sent twice with the same place and fence ids.
            app().sendBroadcast(new Intent("com.zenmebex.swiftfinder.receiver.geofence.amap")
                    .putExtra("event", 1).putExtra("customId", "place-71").putExtra("fenceid", "f-71"));
            idle();
        }
        // The reporter asks for the fix from its own thread: wait for that request to be made.
        Field executor = LocationReporter.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(LocationReporter.getInstance())).submit(() -> { }).get(10, TimeUnit.SECONDS);
        idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        // The shadow hands the simulated location to the app's listeners; idling runs the report
        // it triggers.
        shadowOf(locations).simulateLocation(fix);
        idle();

        // The account's stored locations are read back with the same token and client id; the
        // first entry carries the reported la and lo.
        JsonObject stored = TestServer.post("account/get_location", token, DataModel.getInstance().getClientId(), new JsonObject());
        JsonObject location = stored.getAsJsonArray("account_location_list").get(0).getAsJsonObject();
        assertEquals(48.85, location.get("la").getAsDouble(), 1e-6);
        assertEquals(2.35, location.get("lo").getAsDouble(), 1e-6);
    }

    @Test
    public void aFencesFirstReportOfLeavingIsNotTakenForItsInitialState() {
        // Event 2 comes as the fence's first report, and place-73 must not end up among the
        // helper's geofence ids.
        app().sendBroadcast(new Intent("com.zenmebex.swiftfinder.receiver.geofence.amap")
                .putExtra("event", 2).putExtra("customId", "place-73").putExtra("fenceid", "f-73"));
        idle();
        assertFalse(GeofenceHelper.getInstance().getGeofenceIds().contains("place-73"));
    }

    @Test
    public void leavingTheQuietZonesWifiUnmutesOnceTheLossIsConfirmed() {
        WifiZoneBean home = new WifiZoneBean();
        home.setSsid("HomeNet");
        home.setZoneName("Home");
        DataModel.getInstance().getUserHelper().setWifiZone(home);
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo joined = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(joined);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        new WifiStateReceiver().onReceive(app(), new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, joined));
        assertTrue(QuietZoneManager2.getInstance().muted);

        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        // No active network is left, and the intent carries a disconnected Wi-Fi info.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new WifiStateReceiver().onReceive(app(), new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, lost));
        // A short drop keeps the zone's mute; after the confirm time the zone is checked again.
        assertTrue(QuietZoneManager2.getInstance().muted);
        // Moves the main looper's clock 11 seconds on and runs the delayed recheck; the confirm
        // delay must be shorter than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(QuietZoneManager2.getInstance().muted);
    }

    @Test
    public void theScheduledSyncJobBringsTheAccountsObjects() throws Exception {
        String token = signIn();
        // The object exists only on the server for this account until the job runs.
        TestServer.addObject(token, DataModel.getInstance().getClientId(), "me_SF-Tag-73", "Backpack", false);

        StartupTask.start();
        // Starting up must schedule exactly one request under the sync job's tag.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(SyncJob.TAG).size());
        // android-job creates the job from its tag and runs it.
        Job job = new SyncJobCreator().create(SyncJob.TAG);
        // onRunJob is not public, so it is opened by reflection and called with null params; with
        // I/O run inline, the sync is done by the time it returns SUCCESS.
        Method run = Job.class.getDeclaredMethod("onRunJob", Job.Params.class);
        run.setAccessible(true);
        assertEquals(Job.Result.SUCCESS, run.invoke(job, new Object[]{null}));

        // The name from the server is now in the local store.
        assertEquals("Backpack", DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Tag-73").getObjectName());
    }
}
