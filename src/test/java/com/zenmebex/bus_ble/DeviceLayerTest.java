/*
 * Drives the Bluetooth layer through Robolectric's shadows of the adapter, scanner and GATT
 * client, checking what it does with advertisements, connections, button notifications,
 * characteristic writes and lost connections. Helpers build a scan result from raw advertisement
 * bytes and hand it to the app's own scan callback, then finish the connection the app opens by
 * giving the shadow GATT client a service and reporting it connected. Steps that post work to the
 * main looper are followed by idling it, since the layer reacts there. The layer's helpers are
 * singletons shared by all tests, so each test uses its own tag id and address.
 */
package com.zenmebex.bus_ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.WifiZoneBean;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.bus_ble.controller.SFController;
import com.zenmebex.bus_ble.device.BleDevice;
import com.zenmebex.bus_ble.discovery.DeviceDiscoveryListener;
import com.zenmebex.bus_ble.discovery.NearbyBluetoothModel;
import com.zenmebex.bus_ble.manager.PhoneRinger;
import com.zenmebex.bus_ble.manager.QuietZoneManager2;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.TestServer;
import com.zenmebex.swiftfinder.component.devicedetail.ThingDetailTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** The device layer under the radio's shadows: advertisements, connection, button and separation. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLayerTest {
    private static final String MAC = "AA:BB:CC:00:99:01";
    /** The button characteristic of the last tag connected. */
    private static BluetoothGattCharacteristic button;

    @BeforeClass
    public static void startServer() {
        // Runs once before any test in the class, so every test finds it already started.
        TestServer.start();
    }

    @Before
    public void radioOn() {
        // Granted before every test, together with an enabled adapter, so the layer's scans and
        // connections are not held back by the permission or radio state that an earlier test left
        // behind.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // No quiet zone or silent period is set: whatever an earlier test muted is lifted.
        QuietZoneManager2.getInstance().recheckQuietZone();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock, so work the
        // layer delays for later stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scan the app runs, as the radio's scanner holds it. */
    private static ScanCallback scan() {
        // startScan registers the app's callback with the shadow scanner; the first registered
        // callback is taken, and iterator().next() throws if the app registered none.
        BluetoothHelper.getInstance().startScan();
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().iterator().next();
    }

    /** An advertisement carrying the given local name, as the radio reports it. */
    private static ScanResult advertisement(String mac, String name, int rssi) throws Exception {
        // Builds two length-prefixed advertising structures: the name under type 0x09, then a
        // manufacturer-specific structure of type 0xFF with three payload bytes. Each length byte
        // counts the type byte plus the data, so "SF-Tag" (6 bytes) gives a 13-byte record: 7,
        // 0x09, six name bytes, then 4, 0xFF and the three payload bytes.
        byte[] bytes = name.getBytes("UTF-8");
        byte[] record = new byte[bytes.length + 7];
        record[0] = (byte) (bytes.length + 1);
        record[1] = 0x09;
        System.arraycopy(bytes, 0, record, 2, bytes.length);
        int i = bytes.length + 2;
        record[i++] = 4;
        record[i++] = (byte) 0xFF;
        record[i++] = 0x34;
        record[i++] = 0x12;
        record[i] = 0x01;
        // The record parser is reached by reflection and opened with setAccessible; it is static,
        // so invoke gets a null receiver, and the array is cast to Object so that it is passed as
        // a single argument rather than spread as varargs.
        Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
        parse.setAccessible(true);
        // The adapter's remote device for the address is paired with the parsed record, the given
        // signal strength and a timestamp of 0.
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac),
                (ScanRecord) parse.invoke(null, (Object) record), rssi, 0);
    }

    private static UUID uuid16(int id) {
        // Places a 16-bit id in the Bluetooth base UUID: 0xFFE0 gives
        // 0000ffe0-0000-1000-8000-00805f9b34fb.
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", id));
    }

    /** A stored, leashed tag seen by the scan: the app connects to it and the tag answers. */
    private static BluetoothGatt connectedTag(String id, String mac) throws Exception {
        SFObjectProfile profile = ThingDetailTest.storeTag(id, "Keys", mac);
        // Leashing is written back to the store before the advertisement arrives, since the
        // connection is expected to follow from the scan of a leashed tag.
        profile.setIsLeashed(1);
        DataModel.getInstance().getSfObjectHelper().updateSfObject(profile);
        scan().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement(mac, "SF-Tag", -70));
        idle();
        // The first GATT client the app opened to this address; get(0) throws if the advertisement
        // led to no connect.
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(uuid16(0xFFE0), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // Replaced on every call, so a test must read it only after its own connectedTag.
        button = new BluetoothGattCharacteristic(uuid16(0xFFE1),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(button);
        // The service is made discoverable and the signal strength set before the connection is
        // reported, so the discovery and signal reads that follow the connection find them.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).setRssi(-70);
        // Reporting the connection fires the app's GATT callback; idling then runs what the layer
        // posts in answer.
        shadowOf(gatt).notifyConnection(mac);
        idle();
        return gatt;
    }

    private static List<Notification> separationAlerts() {
        Application app = RuntimeEnvironment.getApplication();
        List<Notification> alerts = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Only notifications titled with the separation alert string are kept, so other
            // notifications the layer posts are not counted.
            if (app.getString(R.string.separation_alert).equals(shadowOf(n).getContentTitle().toString())) {
                alerts.add(n);
            }
        }
        return alerts;
    }

    @Test
    public void advertisementOfAStoredTagConnectsItsObjectAndUpdatesStateAndRange() throws Exception {
        BluetoothGatt gatt = connectedTag("me_SF-Tag-91", MAC);

        BleDevice device = BluetoothHelper.getInstance().getObject("me_SF-Tag-91");
        assertEquals(MAC, gatt.getDevice().getAddress());
        assertEquals(2, device.getState());
        // The signal is read every few seconds while connected: -70 dBm is the middle range.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(-70, device.getRssi());
        assertEquals(SFController.Range.MEDIUM, device.getController().getRange());
    }

    @Test
    public void onlyNewTagsOfAKnownKindAreOfferedForAdding() throws Exception {
        ThingDetailTest.storeTag("me_SF-Tag-92", "Wallet", "AA:BB:CC:00:99:02");
        List<NearbyBluetoothModel> offered = new ArrayList<>();
        // Every offered model is collected; the listener is removed before the assertions so that
        // the shared helper does not go on feeding this list in later scans.
        DeviceDiscoveryListener listener = offered::add;
        BluetoothHelper.getInstance().addDiscoveryListener(listener);
        ScanCallback scan = scan();

        // Three advertisements: an unknown address with the tag's name, an unknown address with
        // another name, and the address of the tag stored above; only the first may be offered.
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("AA:BB:CC:00:99:03", "SF-Tag", -55));
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("AA:BB:CC:00:99:04", "Headphones", -50));
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement("AA:BB:CC:00:99:02", "SF-Tag", -60));
        BluetoothHelper.getInstance().removeDiscoveryListener(listener);

        assertEquals(1, offered.size());
        assertEquals("AA:BB:CC:00:99:03", offered.get(0).getAddress());
        // The advertised name "SF-Tag" is matched to the device type named "Smart Tag", and the
        // offer keeps the advertisement's signal strength of -55.
        assertEquals("Smart Tag", offered.get(0).getDeviceType().getName());
        assertEquals(-55, offered.get(0).getRssi());
    }

    @Test
    public void tagsButtonRingsThePhoneAndTheNextPressStopsIt() throws Exception {
        BluetoothGatt gatt = connectedTag("me_SF-Tag-94", "AA:BB:CC:00:99:06");
        PhoneRinger phone = BluetoothHelper.getInstance().getPhoneRinger();

        // The same one-byte value is delivered twice: the first change starts the ringer with this
        // tag's id, and the second, identical change stops it, so a press toggles the ringer
        // whatever the value.
        button.setValue(new byte[]{1});
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, button);
        idle();
        assertTrue(phone.isRinging());
        assertEquals("me_SF-Tag-94", phone.getRingingId());

        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, button);
        idle();
        assertFalse(phone.isRinging());
    }

    @Test
    public void notificationsAreSwitchedOnThroughTheClientConfigurationOnly() throws Exception {
        ThingDetailTest.storeTag("me_SF-Tag-96", "Keys", "AA:BB:CC:00:99:08");
        // No leash is set here; the stored object's scan-data callback by itself makes the app
        // open the GATT client that get(0) then takes.
        BluetoothHelper.getInstance().getObject("me_SF-Tag-96").onScanDataReceived();
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:00:99:08")).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(uuid16(0xFFE0), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notifying = new BluetoothGattCharacteristic(uuid16(0xFFE1),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The user description comes first, as a tag may list it.
        BluetoothGattDescriptor description = new BluetoothGattDescriptor(uuid16(0x2901), BluetoothGattDescriptor.PERMISSION_READ);
        // The enable value must end up in the 0x2902 configuration descriptor, while the 0x2901
        // description ahead of it keeps a null value.
        BluetoothGattDescriptor config = new BluetoothGattDescriptor(uuid16(0x2902), BluetoothGattDescriptor.PERMISSION_WRITE);
        notifying.addDescriptor(description);
        notifying.addDescriptor(config);
        service.addCharacteristic(notifying);
        shadowOf(gatt).addDiscoverableService(service);
        // Lets the shadow accept the app's request to turn on notifications for this
        // characteristic.
        shadowOf(gatt).allowCharacteristicNotification(notifying);
        shadowOf(gatt).notifyConnection("AA:BB:CC:00:99:08");
        idle();

        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, config.getValue());
        assertNull(description.getValue());
    }

    @Test
    public void twoRingtonesPickedInARowReachTheTagInTurn() throws Exception {
        BluetoothGatt gatt = connectedTag("me_SF-Tag-95", "AA:BB:CC:00:99:07");
        // A writable 0xFFE2 characteristic is added to the already connected service; getService()
        // finds it because adding the button to its service linked the two.
        button.getService().addCharacteristic(new BluetoothGattCharacteristic(uuid16(0xFFE2),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BleDevice device = BluetoothHelper.getInstance().getObject("me_SF-Tag-95");

        // Both ringtones are set before the looper runs. Running one task puts the first write of
        // 1, 2, 3 on the client, and idling the rest gives 4, 5, so the second call neither
        // replaces nor drops the first.
        device.setRingtone(Arrays.asList(1, 2, 3));
        device.setRingtone(Arrays.asList(4, 5));
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertArrayEquals(new byte[]{1, 2, 3}, shadowOf(gatt).getLatestWrittenBytes());
        idle();
        assertArrayEquals(new byte[]{4, 5}, shadowOf(gatt).getLatestWrittenBytes());
    }

    @Test
    public void lostConnectionRaisesTheSeparationAlertUnlessAQuietZoneMutesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothGatt gatt = connectedTag("me_SF-Tag-93", "AA:BB:CC:00:99:05");

        shadowOf(gatt).notifyDisconnection("AA:BB:CC:00:99:05");
        idle();
        assertEquals(0, BluetoothHelper.getInstance().getObject("me_SF-Tag-93").getState());
        assertEquals(1, separationAlerts().size());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        // At home, a quiet zone: the phone joins its network and the next loss stays silent.
        WifiZoneBean home = new WifiZoneBean();
        home.setSsid("HomeNet");
        home.setZoneName("Home");
        // The zone is matched by SSID: the active network is Wi-Fi, the connection info reports
        // "HomeNet", and the receiver is called directly with the network-state intent.
        DataModel.getInstance().getUserHelper().setWifiZone(home);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        new com.zenmebex.swiftfinder.receiver.WifiStateReceiver().onReceive(app,
                new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        assertTrue(QuietZoneManager2.getInstance().muted);

        // The same tag reconnects and is lost again while the zone is muted.
        shadowOf(gatt).notifyConnection("AA:BB:CC:00:99:05");
        idle();
        shadowOf(gatt).notifyDisconnection("AA:BB:CC:00:99:05");
        idle();
        assertTrue(separationAlerts().isEmpty());
        // The held alert would go out once the zone is left; this test leaves it unsent.
        QuietZoneManager2.getInstance().removeEntry("me_SF-Tag-93");
    }
}
