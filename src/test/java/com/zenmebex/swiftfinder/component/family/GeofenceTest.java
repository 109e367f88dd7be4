/*
 * Checks that a place added by someone who cares for this user becomes a geofence on this device,
 * and that the fence goes once the place is deleted on the server. The care link and the place are
 * created through server calls under two tokens. Hosting the places screen makes the app load
 * them, and the fence ids are then read straight from the geofence client by reflection. The
 * deletion is followed by an explicit place-list refresh and an idle, so the reload finishes
 * before the fences are read again.
 */
package com.zenmebex.swiftfinder.component.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.google.gson.JsonObject;
import com.zenmebex.base_model.map.GeoFenceManager;
import com.zenmebex.swiftfinder.component.family.fragment.PlacesFragment;
import com.zenmebex.swiftfinder.manager.place.GeofenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeofenceTest extends FamilyTestSupport {

    /** Ids of the fences the phone's geofence client holds. */
    private static List<String> fenceIds() throws Exception {
        // Reaches the private geoFenceManager of the GeofenceHelper singleton, then that manager's
        // private client field, since neither is exposed; renaming either field makes this helper
        // fail at run time with NoSuchFieldException.
        Field manager = GeofenceHelper.class.getDeclaredField("geoFenceManager");
        manager.setAccessible(true);
        GeoFenceManager fences = (GeoFenceManager) manager.get(GeofenceHelper.getInstance());
        Field client = fences.getClass().getDeclaredField("client");
        client.setAccessible(true);
        List<String> ids = new ArrayList<>();
        List<GeoFence> all = ((GeoFenceClient) client.get(fences)).getAllGeoFence();
        // getAllGeoFence can give null, which is reported here as an empty list, so the final
        // isEmpty check still holds when no fence is left.
        if (all != null) {
            for (GeoFence fence : all) {
                ids.add(fence.getCustomId());
            }
        }
        return ids;
    }

    @Test
    public void placeOfAGuardianIsFencedOnThisPhoneUntilDeleted() throws Exception {
        // A guardian invites this user, who accepts; the guardian then adds a place.
        String guardian = token + "-guardian";
        JsonObject invite = new JsonObject();
        invite.addProperty("classify", 1);
        invite.addProperty("permission", 0xff);
        // The guardian creates the code and this user's token accepts it, so the link runs from
        // the guardian to this user.
        String code = call(guardian, "familysafe/createcareinvitecode", invite)
                .getAsJsonObject("user_care_graph_action_info").get("verification_code").getAsString();
        JsonObject accept = new JsonObject();
        accept.addProperty("verification_code", code);
        accept.addProperty("permission", 0xff);
        call(token, "familysafe/acceptinvite", accept);
        JsonObject location = new JsonObject();
        location.addProperty("la", 51.5);
        location.addProperty("lo", -0.12);
        JsonObject place = new JsonObject();
        // The fence's custom id is expected to equal this sf_place_id, which is why the same
        // string is searched for among the fence ids below.
        place.addProperty("sf_place_id", "PlaceInfo_school-" + token);
        place.addProperty("name", "School");
        place.addProperty("radius", 200);
        place.addProperty("type", 1);
        place.add("location", location);
        JsonObject add = new JsonObject();
        add.add("place", place);
        assertEquals(0, call(guardian, "familysafe/placeadd", add).get("status_code").getAsInt());

        // The assertion follows straight after hosting the places screen, so the fence must exist
        // by the time host returns.
        host(new PlacesFragment());
        assertTrue(fenceIds().contains("PlaceInfo_school-" + token));

        // The guardian deletes it; the place push (code 11) makes this phone reload its places.
        JsonObject delete = new JsonObject();
        delete.addProperty("sf_place_id", "PlaceInfo_school-" + token);
        call(guardian, "familysafe/placedelete", delete);
        // idle runs the refresh's queued work before the fences are read; without it the deleted
        // place's fence could still be listed.
        PlaceMsgHelper.refreshPlaceList();
        idle();
        assertTrue(fenceIds().isEmpty());
    }
}
