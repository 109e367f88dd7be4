/*
 * Posts shooting incidents to the local server under a fixed feed account, places the user in
 * Seattle through LocationHolder, and drives ShootingActivity, SayHiNeighbourhoodActivity and
 * NeighbourhoodActivity. The first test also has a neighbour send an SOS at the user's own
 * coordinates and checks its effect on safety. Each incident's time is set relative to now, so its
 * age decides which period tab lists it. The first test follows a row to the map, opens its hazard
 * panel, and then opens the user's own neighbourhood. Its last checks read the incidents loaded
 * into the application object. The last test checks that opening another person's neighbourhood
 * leaves an intent built earlier for the user's own unchanged.
 */
package com.zenmebex.swiftfinder.component.abroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmebex.base_model.model.ShootingModel;
import com.zenmebex.map.LocationHolder;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.SayHiNeighbourhoodActivity;
import com.zenmebex.swiftfinder.component.family.FamilyTestSupport;
import com.zenmebex.swiftfinder.component.family.NeighbourhoodActivity;
import com.zenmebex.swiftfinder.SFApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The crime report lists the incidents of the chosen period and opens one on the neighbourhood map. */
@RunWith(RobolectricTestRunner.class)
public class NeighbourhoodTest extends FamilyTestSupport {

    /**
     * Runs before any test in the class and keeps a token already set from outside.
     */
    @BeforeClass
    public static void mapboxToken() {
        // Mapbox's request builders refuse a token that is not of the pk./sk. form.
        if (System.getProperty("swiftfinder.mapbox.token") == null) {
            System.setProperty("swiftfinder.mapbox.token", "pk.local");
        }
    }

    /**
     * time_ms is now minus ageMs, so an ageMs of 3,600,000 is an incident one hour old; injured is
     * always 2.
     */
    private static void incident(String city, String state, double lat, double lon, int killed, long ageMs) throws Exception {
        JsonObject incident = new JsonObject();
        incident.addProperty("title", "Shooting in " + city);
        incident.addProperty("city", city);
        incident.addProperty("state", state);
        incident.addProperty("latitude", lat);
        incident.addProperty("longtitude", lon);
        incident.addProperty("killed", killed);
        incident.addProperty("injured", 2);
        incident.addProperty("time_ms", System.currentTimeMillis() - ageMs);
        // A fixed account posts the incidents, so they are not tied to the token under test.
        call("test-incident-feed", "mass_shooting/add", incident);
    }

    @Test
    public void incidentsOfThePeriodOpenOnTheMapWithTheNeighbourhoodsSafety() throws Exception {
        // Someone sent an SOS from this neighbourhood, which lowers its safety to B.
        JsonObject sos = new JsonObject();
        sos.addProperty("type", 1);
        JsonObject where = new JsonObject();
        where.addProperty("la", 47.6062);
        where.addProperty("lo", -122.3321);
        sos.add("location", where);
        call(token + "-neighbour", "sos/update", sos);
        // Ages are 1 hour, 2 hours and 30 days; the last is 2,592,000,000 ms, beyond the int
        // range, hence the 30L that keeps the product a long.
        incident("Seattle", "WA", 47.6070, -122.3330, 1, 3600 * 1000L);
        incident("Portland", "OR", 45.5152, -122.6784, 0, 2 * 3600 * 1000L);
        incident("Boise", "ID", 43.6150, -116.2023, 3, 30L * 24 * 3600 * 1000);
        Location me = new Location("gps");
        me.setLatitude(47.6062);
        me.setLongitude(-122.3321);
        // The reports measure distance from this location, which is also the point where the SOS
        // above was sent.
        LocationHolder.getInstance().setLastLocation(me);

        ShootingActivity report = Robolectric.buildActivity(ShootingActivity.class).setup().get();
        idle();
        RecyclerView list = report.findViewById(R.id.rv_shooting);
        // The last 24 hours hold the two recent incidents, not the one of a month ago.
        assertNotNull(rowWithText(list, "Oregon, Portland"));
        assertNull(rowWithText(list, "Idaho, Boise"));
        ((TabLayout) report.findViewById(R.id.tablayout)).getTabAt(1).select();
        idle();
        assertNotNull(rowWithText(list, "Idaho, Boise"));

        View nearest = rowWithText(list, "Seattle");
        // Seattle is both the nearest and the most recent incident, so it is expected at the top
        // whether rows are ordered by distance or by time.
        assertEquals(nearest, list.getChildAt(0));
        assertEquals("Washington, Seattle", ((TextView) nearest.findViewById(R.id.tv_shooting_city)).getText().toString());
        nearest.performClick();
        Intent open = shadowOf(report).getNextStartedActivity();
        assertEquals(SayHiNeighbourhoodActivity.class.getName(), open.getComponent().getClassName());

        SayHiNeighbourhoodActivity map = Robolectric.buildActivity(SayHiNeighbourhoodActivity.class, open).setup().get();
        idle();
        assertEquals(View.VISIBLE, map.findViewById(R.id.nh_view).getVisibility());
        // Grade B comes from the neighbour's SOS at these coordinates.
        assertEquals(map.getString(R.string.neighborhood_b), ((TextView) map.findViewById(R.id.tv_safety_level)).getText().toString());
        View hazard = map.findViewById(R.id.ll_hazardous_events);
        assertEquals(View.VISIBLE, hazard.getVisibility());
        hazard.performClick();
        idle();
        assertEquals("Washington, Seattle", ((TextView) map.findViewById(R.id.tv_shooting_city)).getText().toString());
        // shooting_died is filled with the killed count posted for Seattle, 1.
        assertEquals(map.getString(R.string.shooting_died, "1"), ((TextView) map.findViewById(R.id.tv_shooting_died)).getText().toString());
        assertNotNull(map.findViewById(R.id.tv_shooting_say_hi));

        // The user's own neighbourhood (from the "me" screen): its safety, and the incidents of
        // the last day loaded for the hazard sheet.
        NeighbourhoodActivity.open(report, null, me);
        NeighbourhoodActivity mine = Robolectric.buildActivity(NeighbourhoodActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(map.getString(R.string.neighborhood_b), ((TextView) mine.findViewById(R.id.tv_safety_level)).getText().toString());
        List<String> cities = new ArrayList<>();
        for (ShootingModel shooting : ((SFApplication) mine.getApplication()).getShootingModels()) {
            cities.add(shooting.getCity());
        }
        // The application holds the last day's incidents, so the 1-hour-old Seattle one is there
        // and the 30-day-old Boise one is not.
        assertTrue(cities.contains("Seattle"));
        assertFalse(cities.contains("Boise"));
    }

    @Test
    public void aFarIncidentOpensWithItsDetails() throws Exception {
        // Tulsa lies well away from the user in Seattle, with 4 killed.
        incident("Tulsa", "OK", 36.1540, -95.9928, 4, 3600 * 1000L);
        Location me = new Location("gps");
        me.setLatitude(47.6062);
        me.setLongitude(-122.3321);
        LocationHolder.getInstance().setLastLocation(me);
        ShootingActivity report = Robolectric.buildActivity(ShootingActivity.class).setup().get();
        idle();

        rowWithText(report.findViewById(R.id.rv_shooting), "Tulsa").performClick();
        SayHiNeighbourhoodActivity map = Robolectric.buildActivity(SayHiNeighbourhoodActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        idle();
        View hazard = map.findViewById(R.id.ll_hazardous_events);
        assertEquals(View.VISIBLE, hazard.getVisibility());
        hazard.performClick();
        idle();
        assertEquals("Oklahoma, Tulsa", ((TextView) map.findViewById(R.id.tv_shooting_city)).getText().toString());
        assertEquals(map.getString(R.string.shooting_died, "4"), ((TextView) map.findViewById(R.id.tv_shooting_died)).getText().toString());
        // A non-empty miles text shows a distance was computed from the user's location to the
        // incident.
        assertFalse(((TextView) map.findViewById(R.id.tv_shooting_miles)).getText().toString().isEmpty());
    }

    @Test
    public void theOwnNeighbourhoodKeepsItsModeAfterAnothersWasOpened() {
        Location me = new Location("gps");
        me.setLatitude(47.6062);
        me.setLongitude(-122.3321);
        // A bare Activity is enough to start from, since only the started intents are read.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        NeighbourhoodActivity.open(host, null, me);
        // The own-neighbourhood intent is kept before another open with an empty PeopleModel, so
        // the screen built from it shows whether that later open changed its mode.
        Intent mine = shadowOf(host).getNextStartedActivity();
        NeighbourhoodActivity.open(host, null, new com.zenmebex.base_model.model.PeopleModel());

        NeighbourhoodActivity screen = Robolectric.buildActivity(NeighbourhoodActivity.class, mine).setup().get();
        idle();
        // The history-location control is expected on the user's own neighbourhood.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_history_location).getVisibility());
    }
}
