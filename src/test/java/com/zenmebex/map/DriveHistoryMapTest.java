/*
 * Opens the drive history screen under Robolectric for a car and one of its drives, checking the
 * title, mileage, map markers, camera and the route polyline that comes back from the directions
 * service. Drives reach the screen through the application object, and the activity picks its car
 * and drive from the objectId and driveId extras. Around each test, RxJava's I/O scheduler is
 * swapped for the calling thread so that stored and synced data is in place before the next line;
 * the route still arrives on another thread, so the test polls the main looper for it. The last
 * test calls the route-end helper directly.
 */
package com.zenmebex.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.SupportMapFragment;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.DriveLocationModel;
import com.zenmebex.base_model.bean.DriveStepModel;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.SFApplication;
import com.zenmebex.swiftfinder.TestServer;
import com.zenmebex.swiftfinder.component.drive.history.DriveHistoryActivity;
import com.zenmebex.swiftfinder.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** A car's drive on its map: the markers and camera from the stored drive, the route from the server. */
@RunWith(RobolectricTestRunner.class)
public class DriveHistoryMapTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
        // Mapbox's request builders refuse a token that is not of the pk./sk. form.
        if (System.getProperty("swiftfinder.mapbox.token") == null) {
            // Set only when none is given, so a token passed to the JVM is kept.
            System.setProperty("swiftfinder.mapbox.token", "pk.local");
        }
    }

    @Before
    public void requestsInline() {
        // Every I/O scheduler is replaced by immediate, so work the app subscribes on I/O runs on
        // the calling thread; the reset after each test gives other classes the normal schedulers
        // back.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    private static DriveLocationModel at(double latitude, double longitude, long time) {
        DriveStepModel step = new DriveStepModel();
        // Coordinates are stored as strings on the step, and the time goes on the location that
        // wraps it.
        step.setLatitude(String.valueOf(latitude));
        step.setLongitude(String.valueOf(longitude));
        DriveLocationModel location = new DriveLocationModel();
        location.setLocation(step);
        location.setTime(time);
        return location;
    }

    private static void assertNear(LatLng expected, LatLng actual) {
        // Each coordinate may differ from the expected one by up to 1e-4 degrees.
        assertEquals(expected.getLatitude(), actual.getLatitude(), 1e-4);
        assertEquals(expected.getLongitude(), actual.getLongitude(), 1e-4);
    }

    @Test
    public void driveOpensWithItsEndsMarkedFramedAndTheRouteFromTheServer() throws Exception {
        SFObjectProfile car = new SFObjectProfile();
        car.setObjectId("me_SF-Car-61");
        car.setObjectName("Van");
        car.setLastSeenLat(47.61);
        car.setLastSeenLon(-122.20);
        DataModel.getInstance().getSfObjectHelper().saveSfObject(car);
        // The drive starts an hour back, and the destination is 1200_000 ms, that is 20 minutes,
        // after the start.
        long start = System.currentTimeMillis() - 3600_000L;
        DriveProfile drive = new DriveProfile();
        drive.setId("drive-61");
        drive.setObjectId("me_SF-Car-61");
        drive.setCreateTime(start);
        drive.setMileage(9);
        drive.setStart(at(47.60, -122.33, start));
        drive.setDestination(at(47.61, -122.20, start + 1200_000L));
        // The drive list hands its drives to the screen through the application.
        ((SFApplication) RuntimeEnvironment.getApplication()).setDriveProfiles(new ArrayList<>(Collections.singletonList(drive)));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), DriveHistoryActivity.class)
                .putExtra("objectId", "me_SF-Car-61").putExtra("driveId", "drive-61");
        // setup() carries the activity through create, start and resume; idling then runs what
        // those steps posted.
        DriveHistoryActivity screen = Robolectric.buildActivity(DriveHistoryActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A one-slot array holds the map, since the lambda can only capture an effectively final
        // variable.
        MapboxMap[] map = new MapboxMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Van", ((TextView) screen.findViewById(R.id.bar_title)).getText().toString());
        assertEquals(AppUtil.formatMileage((Context) screen, 9).toString(), ((TextView) screen.findViewById(R.id.tv_miles)).getText().toString());
        LatLng from = new LatLng(47.60, -122.33);
        LatLng to = new LatLng(47.61, -122.20);
        // Two markers, the start first and the destination second.
        assertEquals(2, map[0].getMarkers().size());
        assertNear(from, map[0].getMarkers().get(0).getPosition());
        assertNear(to, map[0].getMarkers().get(1).getPosition());
        // The camera frames both ends.
        LatLng target = map[0].getCameraPosition().target;
        assertTrue(target.getLatitude() >= 47.60 && target.getLatitude() <= 47.61);
        assertTrue(target.getLongitude() >= -122.33 && target.getLongitude() <= -122.20);

        // The route comes back from the directions service on its own thread.
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls for up to 10 seconds; if no polyline has come by then, get(0) fails the test with
        // an index error.
        while (map[0].getPolylines().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        Polyline route = map[0].getPolylines().get(0);
        List<LatLng> points = route.getPoints();
        // The route must begin at the start and end at the destination, whatever points lie
        // between.
        assertNear(from, points.get(0));
        assertNear(to, points.get(points.size() - 1));
    }

    @Test
    public void aCarSyncedWithoutALastSeenPlaceOpensItsDrive() throws Exception {
        // The car and its drives come from another phone; this one never saw the car.
        TestServer.addObject("anonymous", DataModel.getInstance().getClientId(), "me_SF-Car-62", "Coupe", true);
        // The sync stores the server's car locally with its name but without last-seen
        // coordinates, unlike the car saved in the first test.
        UpdateAndSyncApiUtil.getInstance().syncObject();
        shadowOf(Looper.getMainLooper()).idle();
        long start = System.currentTimeMillis() - 3600_000L;
        DriveProfile drive = new DriveProfile();
        drive.setId("drive-62");
        drive.setObjectId("me_SF-Car-62");
        drive.setCreateTime(start);
        drive.setStart(at(47.60, -122.33, start));
        drive.setDestination(at(47.61, -122.20, start + 1200_000L));
        ((SFApplication) RuntimeEnvironment.getApplication()).setDriveProfiles(new ArrayList<>(Collections.singletonList(drive)));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), DriveHistoryActivity.class)
                .putExtra("objectId", "me_SF-Car-62").putExtra("driveId", "drive-62");
        DriveHistoryActivity screen = Robolectric.buildActivity(DriveHistoryActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The title comes from the synced name even though this drive has no mileage set.
        assertEquals("Coupe", ((TextView) screen.findViewById(R.id.bar_title)).getText().toString());
    }

    @Test
    public void aDriveWithOneKnownEndOrOnlyStepsStillHasTwoEnds() {
        DriveProfile parked = new DriveProfile();
        // With only a start, two ends are still returned, and both are equal.
        parked.setStart(at(1, 2, 0));
        List<DriveLocationModel> ends = GeoUtils.getRouteLocations(parked);
        assertEquals(2, ends.size());
        assertEquals(ends.get(0), ends.get(1));

        DriveProfile stepped = new DriveProfile();
        DriveLocationModel a = at(1, 1, 0);
        DriveLocationModel c = at(3, 3, 2);
        // With only steps, the ends are the first and last step and the middle one is dropped; a
        // profile with nothing gives an empty list.
        stepped.setSteps(Arrays.asList(a, at(2, 2, 1), c));
        assertEquals(Arrays.asList(a, c), GeoUtils.getRouteLocations(stepped));
        assertTrue(GeoUtils.getRouteLocations(new DriveProfile()).isEmpty());
    }
}
