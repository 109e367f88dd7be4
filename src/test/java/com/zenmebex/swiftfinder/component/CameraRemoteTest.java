/*
 * Drives the camera remote of one tag in Robolectric: a tag is stored, its helper object is told
 * it was seen in a scan, and the shadow GATT of its device is given a service 0xFFE0 with a
 * notifying characteristic 0xFFE1 and told it connected. The detail screen's menu then opens
 * CameraActivity, and a changed value on the characteristic stands in for a button press. The
 * first test expects exactly one picture file afterwards. The second never connects; it only
 * checks that tapping the thumbnail before any picture starts no activity.
 */
package com.zenmebex.swiftfinder.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.TestServer;
import com.zenmebex.swiftfinder.component.devicedetail.ThingDetailActivity;
import com.zenmebex.swiftfinder.component.devicedetail.ThingDetailTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.UUID;

/** The tag's button is the camera shutter while the camera remote is open. */
@RunWith(RobolectricTestRunner.class)
public class CameraRemoteTest {
    /**
     * The same address is used when storing the tag and when looking up its shadow device, so the
     * GATT found is the one the tag's connection opened.
     */
    private static final String MAC = "AA:BB:CC:00:44:01";

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * Expands a 16-bit id into the Bluetooth base UUID; 0xFFE0 gives
     * 0000ffe0-0000-1000-8000-00805f9b34fb.
     */
    private static UUID uuid16(int id) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", id));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pressingTheTagsButtonTakesAPicture() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // Only this test enables the adapter, because only it needs the tag connected.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Registers camera 0 with the shadow so the camera screen finds a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ThingDetailTest.storeTag("me_SF-Tag-41", "Selfie tag", MAC);
        BluetoothHelper.getInstance().getObject("me_SF-Tag-41").onScanDataReceived();
        // Relies on onScanDataReceived having opened a GATT to this device; if it did not, the
        // list is empty and get(0) throws.
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(uuid16(0xFFE0), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic button = new BluetoothGattCharacteristic(uuid16(0xFFE1),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(button);
        // The service is offered before the connection is reported, so it already exists when the
        // app looks for services after connecting.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(MAC);
        idle();

        // Tag screen, menu, camera remote.
        Activity detail = Robolectric.buildActivity(ThingDetailActivity.class,
                ThingDetailActivity.openIntent(RuntimeEnvironment.getApplication(), "me_SF-Tag-41")).setup().get();
        detail.findViewById(R.id.bar_right_text).performClick();
        // Index 3 is the menu entry that starts the camera remote; the next started activity is
        // its intent.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(3);
        Intent open = shadowOf(detail).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        idle();

        button.setValue(new byte[]{1});
        // Calling the app's GATT callback directly plays the tag notifying its button
        // characteristic with value 1.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, button);
        idle();
        // The camera screen's background handler has its own looper, which is drained separately;
        // the main looper is then drained again for what it posted back.
        shadowOf(camera.getBackgroundHandler().getLooper()).idle();
        idle();

        idle();
        File[] pictures = new File(Environment.getExternalStorageDirectory(), "SwiftFinder").listFiles();
        // listFiles gives null when the SwiftFinder folder was never created, which is counted as
        // 0 so the test fails on the count rather than on a null.
        assertEquals(1, pictures == null ? 0 : pictures.length);
    }

    @Test
    public void tappingTheThumbnailBeforeAnyPictureOpensNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ThingDetailTest.storeTag("me_SF-Tag-42", "Tripod tag", "AA:BB:CC:00:44:02");
        Activity detail = Robolectric.buildActivity(ThingDetailActivity.class,
                ThingDetailActivity.openIntent(RuntimeEnvironment.getApplication(), "me_SF-Tag-42")).setup().get();
        detail.findViewById(R.id.bar_right_text).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(3);
        Intent open = shadowOf(detail).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        idle();

        camera.findViewById(R.id.iv_photo).performClick();
        idle();

        // A null next activity means the tap on the thumbnail started nothing.
        assertNull(shadowOf(camera).getNextStartedActivity());
    }
}
