/*
 * Robolectric test of the SOS flow against TestServer. A carer account is linked to the test user,
 * and SendSosActivity is opened with location permission granted and GPS on. A GPS fix is then
 * injected through the shadow LocationManager, and simulated time is advanced past the countdown.
 * The carer's view of this user, fetched from familysafe/listpeoples, is checked at each step: no
 * sos before the countdown ends, sos_status 1 with the injected coordinates after it, and
 * sos_status 0 once MeDetailActivity ends it. carerOfThisUser is package-visible and is also used
 * by SayHiTest.
 */
package com.zenmebex.swiftfinder.component.abroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.PeopleHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.TestServer;
import com.zenmebex.swiftfinder.component.family.FamilyTestSupport;
import com.zenmebex.swiftfinder.component.family.MeDetailActivity;
import com.zenmebex.swiftfinder.component.family.SendSosDialog;
import com.zenmebex.swiftfinder.component.family.fragment.PeopleFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** SOS: sent when the countdown runs out, seen by the carer, then ended. */
@RunWith(RobolectricTestRunner.class)
public class SosTest extends FamilyTestSupport {

    /**
     * Runs once before the class's tests; a token already given as a system property is kept.
     */
    @BeforeClass
    public static void mapboxToken() {
        // Mapbox's request builders refuse a token that is not of the pk./sk. form.
        if (System.getProperty("swiftfinder.mapbox.token") == null) {
            // pk.local carries the pk. prefix that the builders accept.
            System.setProperty("swiftfinder.mapbox.token", "pk.local");
        }
    }

    /** The carer (another phone) invites this user, who accepts with every permission. */
    static String carerOfThisUser(String token) throws Exception {
        // The carer's account is addressed through call as token + "-carer".
        String carer = token + "-carer";
        JsonObject invite = new JsonObject();
        invite.addProperty("classify", 1);
        invite.addProperty("permission", 0xff);
        // The invite's code comes back under user_care_graph_action_info.verification_code.
        String code = call(carer, "familysafe/createcareinvitecode", invite)
                .getAsJsonObject("user_care_graph_action_info").get("verification_code").getAsString();
        JsonObject accept = new JsonObject();
        accept.addProperty("verification_code", code);
        accept.addProperty("permission", 0xff);
        // Accepting is posted as this user, with its own token and the app's client id, so the
        // app's account becomes the cared-for one.
        TestServer.post("familysafe/acceptinvite", token, DataModel.getInstance().getClientId(), accept);
        return carer;
    }

    /** This user as the carer's people list shows them. */
    private static JsonObject seenByCarer(String carer) throws Exception {
        // Only the first entry is read, which matches this user while it is the only person the
        // carer cares for.
        return call(carer, "familysafe/listpeoples", new JsonObject())
                .getAsJsonArray("people_i_care_for_list").get(0).getAsJsonObject();
    }

    @Test
    public void sosGoesOutWhenTheCountdownEndsAndTheCarerSeesItUntilItIsEnded() throws Exception {
        String carer = carerOfThisUser(token);
        host(new PeopleFragment());
        // Once the PeopleFragment has loaded, exactly one account cares for this user.
        assertEquals(1, PeopleHelper.getInstance().getPeopleCareForMeList().size());

        Application app = RuntimeEnvironment.getApplication();
        // Permissions and the GPS provider are set before the screen is built, so its start-up
        // already sees location access.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        SendSosActivity screen = Robolectric.buildActivity(SendSosActivity.class).setup().get();
        idle();
        RecyclerView carers = screen.findViewById(R.id.rv_people);
        assertEquals(1, carers.getAdapter().getItemCount());

        // A fix with 12 m accuracy, stamped with the current time; its coordinates are what the
        // carer must later see.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(41.8781);
        fix.setLongitude(-87.6298);
        fix.setAccuracy(12);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();

        // Nothing is sent before the countdown runs out.
        assertFalse(seenByCarer(carer).has("sos"));
        // Twelve seconds of simulated time run every main-looper task that falls due in that span,
        // which must bring the count to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        idle();
        assertEquals("0", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());

        // Scans the screen's fragments for the sent dialog; if several matched, the last one would
        // be kept.
        SendSosDialog sent = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SendSosDialog) {
                sent = (SendSosDialog) fragment;
            }
        }
        assertNotNull("the SOS-sent dialog is not showing", sent);
        JsonObject sos = seenByCarer(carer).getAsJsonObject("sos");
        assertEquals(1, sos.get("sos_status").getAsInt());
        // The server keeps the position under location.la and location.lo; a tolerance of 1e-6
        // degrees allows for floating-point round-trips.
        assertEquals(41.8781, sos.getAsJsonObject("location").get("la").getAsDouble(), 1e-6);
        assertEquals(-87.6298, sos.getAsJsonObject("location").get("lo").getAsDouble(), 1e-6);

        // Closing the sent dialog finishes the SOS screen.
        sent.getView().findViewById(R.id.tv_close).performClick();
        idle();
        assertTrue(screen.isFinishing());

        // Ending it from the "me" screen.
        MeDetailActivity me = Robolectric.buildActivity(MeDetailActivity.class,
                new Intent().putParcelableArrayListExtra("people_care_for_me",
                        new ArrayList<>(PeopleHelper.getInstance().getPeopleCareForMeList()))).setup().get();
        // The screen was given the cared-for-me list as a parcelable ArrayList extra, copied from
        // PeopleHelper.
        idle();
        // While an SOS is active, the send button reads the cancel string.
        TextView button = me.findViewById(R.id.tv_sos_send);
        assertEquals(me.getString(R.string.abroad_sos_me_cancel), button.getText().toString());
        // The tap asks for confirmation, and only the positive button ends the SOS.
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Once the SOS is ended, the sos object stays in the carer's view with status 0.
        assertEquals(0, seenByCarer(carer).getAsJsonObject("sos").get("sos_status").getAsInt());
    }
}
