/*
 * Robolectric tests of peaceful greetings sent about an incident, run against TestServer. A
 * guardian account and a cared-for account are linked through an invite, and an incident is added
 * through the incident-feed account. Each test then drives one side through its screen,
 * SayHiListActivity for the asked person or PeacefulGreetingActivity for the guardian, and checks
 * the other side through direct server calls. Both tests host a PeopleFragment before opening a
 * greeting screen, and call idle after every launch or click before asserting.
 */
package com.zenmebex.swiftfinder.component.abroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.PeopleHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.TestServer;
import com.zenmebex.swiftfinder.component.family.FamilyTestSupport;
import com.zenmebex.swiftfinder.component.family.fragment.PeopleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Peaceful greetings about an incident: a guardian asks, the person near it answers "I'm safe". */
@RunWith(RobolectricTestRunner.class)
public class SayHiTest extends FamilyTestSupport {

    /**
     * Adds a mass-shooting incident at fixed Tulsa, OK coordinates as the incident-feed account
     * and returns the id from the reply's incident object. An ageMs of 0 or less sends no time_ms
     * at all. A positive age backdates the incident: 2 * 24 * 3600 * 1000 = 172,800,000 ms puts it
     * two days before now.
     */
    private static String incidentId(long ageMs) throws Exception {
        JsonObject incident = new JsonObject();
        incident.addProperty("city", "Tulsa");
        incident.addProperty("state", "OK");
        incident.addProperty("latitude", 36.154);
        incident.addProperty("longtitude", -95.9928);
        if (ageMs > 0) {
            incident.addProperty("time_ms", System.currentTimeMillis() - ageMs);
        }
        return call("test-incident-feed", "mass_shooting/add", incident).getAsJsonObject("incident").get("id").getAsString();
    }

    /**
     * Builds a request body holding one string property; callers add more properties to the
     * returned object.
     */
    private static JsonObject body(String key, String value) {
        JsonObject body = new JsonObject();
        body.addProperty(key, value);
        return body;
    }

    @Test
    public void askedPersonAnswersThatTheyAreSafeAndTheGuardianIsTold() throws Exception {
        // The carer is the account token + "-carer", linked to this user by SosTest's helper.
        String carer = SosTest.carerOfThisUser(token);
        host(new PeopleFragment());
        String incident = incidentId(0);
        // The id under which the carer knows this user, read from the first entry of the carer's
        // list.
        String me = call(carer, "familysafe/listpeoples", new JsonObject())
                .getAsJsonArray("people_i_care_for_list").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject greeting = body("cared_for_account_id", me);
        greeting.addProperty("security_incident", incident);
        // A status_code of 0 means the server accepted the greeting.
        assertEquals(0, call(carer, "familysafe/sayhi", greeting).get("status_code").getAsInt());

        // The incidentId extra names the incident whose greetings the list shows.
        SayHiListActivity screen = Robolectric.buildActivity(SayHiListActivity.class,
                new Intent().putExtra("incidentId", incident)).setup().get();
        idle();
        RecyclerView list = screen.findViewById(R.id.rv_say_hi);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(rowWithText(list, "Asked whether you are safe"));

        // The answer is given from the screen, so the same list must then show the reply text.
        screen.findViewById(R.id.btn_safe).performClick();
        idle();
        assertNotNull(rowWithText(list, "I'm safe"));
        JsonObject asked = body("cared_for_account_id", me);
        asked.addProperty("security_incident", incident);
        JsonArray answered = call(carer, "familysafe/sayhilist", asked).getAsJsonArray("say_hi_list");
        // After the answer, the server reports reply_status 1 for the greeting.
        assertEquals(1, answered.get(0).getAsJsonObject().get("reply_status").getAsInt());
        // told is OR-ed over every message, so a single message of type 16 anywhere in the carer's
        // list is enough.
        boolean told = false;
        for (JsonElement m : call(carer, "sf_message/list", new JsonObject()).getAsJsonArray("message_list")) {
            told |= m.getAsJsonObject().get("message_type").getAsInt() == 16;
        }
        assertTrue("the guardian got no message", told);
    }

    @Test
    public void guardianSendsAGreetingAndSeesTheAnswer() throws Exception {
        JsonObject invite = new JsonObject();
        invite.addProperty("classify", 1);
        invite.addProperty("permission", 0xff);
        // In this test, this user is the guardian: the invite is posted with its own token and the
        // app's client id, and the child account token + "-child" accepts it.
        String code = TestServer.post("familysafe/createcareinvitecode", token, DataModel.getInstance().getClientId(), invite)
                .getAsJsonObject("user_care_graph_action_info").get("verification_code").getAsString();
        String child = token + "-child";
        JsonObject accept = body("verification_code", code);
        accept.addProperty("permission", 0xff);
        call(child, "familysafe/acceptinvite", accept);
        host(new PeopleFragment());
        String childId = PeopleHelper.getInstance().getPeopleICareForList().get(0).getId();
        // Two days old: not among the last day's incidents that the app keeps.
        String incident = incidentId(2 * 24 * 3600 * 1000L);

        // The same intent opens the screen twice, once to send the greeting and once to read the
        // answer.
        Intent open = new Intent().putExtra("peopleId", childId).putExtra("incidentId", incident);
        PeacefulGreetingActivity screen = Robolectric.buildActivity(PeacefulGreetingActivity.class, open).setup().get();
        idle();
        // The incident line starts with the incident's city followed by a space.
        assertTrue(((TextView) screen.findViewById(R.id.tv_incident)).getText().toString().startsWith("Tulsa "));
        screen.findViewById(R.id.rb_remind_30).performClick();
        screen.findViewById(R.id.btn_send).performClick();
        idle();
        TextView status = screen.findViewById(R.id.tv_status);
        assertTrue(status.getText().toString(), status.getText().toString().contains("waiting"));
        // The child's copy of the greeting carries the chosen reminder: 30 * 60 * 1000 = 1,800,000
        // ms for the 30-minute option.
        JsonObject received = call(child, "familysafe/sayhilist", body("security_incident", incident))
                .getAsJsonArray("say_hi_list").get(0).getAsJsonObject();
        assertEquals(30 * 60 * 1000L, received.get("remind_interval_ms").getAsLong());

        // The child replies through the server alone, and a newly built screen must then show the
        // reply.
        call(child, "familysafe/sayhireply", body("security_incident", incident));
        PeacefulGreetingActivity again = Robolectric.buildActivity(PeacefulGreetingActivity.class, open).setup().get();
        idle();
        assertTrue(((TextView) again.findViewById(R.id.tv_status)).getText().toString().contains("I'm safe"));
    }
}
