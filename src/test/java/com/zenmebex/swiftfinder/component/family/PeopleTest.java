/*
 * Drives the people tab through inviting, accepting a code, changing a guardian's permission,
 * removing a guardian, and opening a cared-for person's map and history. Each result is checked
 * both on screen and on the server. openPeopleTab hosts a fresh tab and sets the activity and list
 * fields the tests then read. Screens the tab starts are caught as intents from the Robolectric
 * shadow and built by hand. Server setup runs under this test's token or tokens derived from it,
 * and PeopleHelper's singleton lists are compared with what the server reports.
 */
package com.zenmebex.swiftfinder.component.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmebex.base_model.PeopleHelper;
import com.zenmebex.base_model.model.PeopleModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.family.fragment.PeopleFragment;
import com.zenmebex.swiftfinder.component.family.model.NoPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends FamilyTestSupport {

    /**
     * Set by openPeopleTab, which a test must call before tapping rows, since both fields start
     * null.
     */
    private AppCompatActivity tab;
    private RecyclerView list;

    private void openPeopleTab() {
        tab = host(new PeopleFragment()).get();
        list = tab.findViewById(R.id.rv_people);
    }

    /**
     * Numbers go in as JSON numbers and any other value is cast to String, so a value of another
     * type throws ClassCastException; body("classify", 1) gives {"classify":1}.
     */
    private static JsonObject body(String key, Object value) {
        JsonObject body = new JsonObject();
        if (value instanceof Number) {
            body.addProperty(key, (Number) value);
        } else {
            body.addProperty(key, (String) value);
        }
        return body;
    }

    /** Another phone's user creates an invitation for this user; its code. */
    private static String inviteFrom(String otherToken, int classify) throws Exception {
        JsonObject request = body("classify", classify);
        request.addProperty("permission", 0xff);
        // The code belongs to otherToken's invitation, so whoever accepts it becomes linked to
        // that account.
        return call(otherToken, "familysafe/createcareinvitecode", request)
                .getAsJsonObject("user_care_graph_action_info").get("verification_code").getAsString();
    }

    @Test
    public void invitingAPersonShowsACodeFromTheServerToShare() throws Exception {
        openPeopleTab();
        rowWithText(list, "Add a person").performClick();
        idle();
        // Robolectric does not launch the next activity by itself; the intent is taken from the
        // tab's shadow and the screen is built from it below.
        Intent started = shadowOf(tab).getNextStartedActivity();
        assertEquals(GetInviteCodeActivity.class.getName(), started.getComponent().getClassName());

        GetInviteCodeActivity screen = Robolectric.buildActivity(GetInviteCodeActivity.class, started).setup().get();
        String code = ((TextView) screen.findViewById(R.id.tv_invite_code)).getText().toString();
        assertEquals(8, code.length());
        // The code is the server's: another phone sees this user behind it.
        JsonObject graph = call("test-other-" + code, "familysafe/getusergraph", body("verification_code", code));
        assertEquals(0, graph.get("status_code").getAsInt());

        screen.findViewById(R.id.tv_share_with_email).performClick();
        // The share tap starts a chooser, and the mail intent sits inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }

    @Test
    public void noPhoneOnTheInviteScreenOpensTheSurveyThatCloses() {
        openPeopleTab();
        rowWithText(list, "Add a person").performClick();
        idle();
        GetInviteCodeActivity screen = Robolectric.buildActivity(GetInviteCodeActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.tv_no_phone).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoPhoneActivity.class.getName(), started.getComponent().getClassName());

        NoPhoneActivity survey = Robolectric.buildActivity(NoPhoneActivity.class, started).setup().get();
        // Compares a literal string, so changing that resource text breaks the test.
        assertEquals("No phone?", ((TextView) survey.findViewById(R.id.tv1)).getText().toString());
        survey.findViewById(R.id.bar_right_text).performClick();
        // isFinishing is true right after the tap with no idle, so the survey closes at once.
        assertTrue(survey.isFinishing());
    }

    @Test
    public void acceptingAnInviteCodeListsTheGuardian() throws Exception {
        String guardian = token + "-guardian";
        String code = inviteFrom(guardian, 1);
        openPeopleTab();
        // Before any code is accepted, the tab shows the prompt row for someone who cares for this
        // user.
        assertNotNull(rowWithText(list, "Someone who cares for you"));

        rowWithText(list, "Accept a request").performClick();
        // The accept flow uses two dialogs in turn: the latest dialog is first the code input, and
        // after idle a new latest dialog asks for confirmation; reading getLatestDialog in that
        // order picks each one.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_invite_code)).setText(code);
        ((AlertDialog) input).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Exactly one guardian must be held in PeopleHelper, and the prompt row must have given
        // way to the guardian's row.
        assertEquals(1, PeopleHelper.getInstance().getPeopleCareForMeList().size());
        assertNotNull(rowWithText(list, "Cares for me"));
        assertNull(rowWithText(list, "Someone who cares for you"));
    }

    /** This user accepts a guardian's invitation through the server and opens the people tab. */
    private String guardianCaresForMe() throws Exception {
        String guardian = token + "-guardian";
        JsonObject accept = body("verification_code", inviteFrom(guardian, 1));
        accept.addProperty("permission", 0xff);
        // Accepting before openPeopleTab means the tab's first load already includes the guardian.
        call(token, "familysafe/acceptinvite", accept);
        openPeopleTab();
        return guardian;
    }

    @Test
    public void permissionTakenFromAGuardianIsStoredOnTheServer() throws Exception {
        guardianCaresForMe();
        rowWithText(list, "Cares for me").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        // Item 0 of the guardian's action list opened the permission dialog, which is now the
        // latest dialog.
        AlertDialog permissions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Unticks "See my location history".
        permissions.getListView().performItemClick(null, 2, 2);
        // The link started at 0xff, so unticking that one entry and confirming should clear bit 4
        // while bit 128 stays set, as checked below.
        permissions.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        PeopleModel guardian = PeopleHelper.getInstance().getPeopleCareForMeList().get(0);
        int permission = call(token, "familysafe/getguardianpermission", body("guardian_account_id", guardian.getId()))
                .get("permission").getAsInt();
        assertEquals(0, permission & 4);
        assertEquals(128, permission & 128);
        // The model in PeopleHelper must hold the same value as the server after the change.
        assertEquals(permission, guardian.getPermission());
    }

    @Test
    public void removedGuardianLeavesTheListAndTheServer() throws Exception {
        guardianCaresForMe();
        rowWithText(list, "Cares for me").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the action list removes the guardian, and the tab is checked straight after
        // idle.
        idle();

        assertNull(rowWithText(list, "Cares for me"));
        assertNotNull(rowWithText(list, "Someone who cares for you"));
        // listpeoples is called with a null body, and its people_care_for_me_list must come back
        // empty.
        assertEquals(0, call(token, "familysafe/listpeoples", null).getAsJsonArray("people_care_for_me_list").size());
    }

    @Test
    public void caredForPersonOpensOnTheMapAndShowsTheirHistory() throws Exception {
        // This user invites a person, who accepts on their phone and reports where they are.
        JsonObject request = body("classify", 1);
        request.addProperty("permission", 0xff);
        String code = call(token, "familysafe/createcareinvitecode", request)
                .getAsJsonObject("user_care_graph_action_info").get("verification_code").getAsString();
        String child = token + "-child";
        JsonObject accept = body("verification_code", code);
        accept.addProperty("permission", 0xff);
        // This user created the code and the child token accepts it, making the child someone this
        // user cares for; the child then reports a location so the history screen has something to
        // show.
        assertEquals(0, call(child, "familysafe/acceptinvite", accept).get("status_code").getAsInt());
        JsonObject location = new JsonObject();
        location.addProperty("la", 40.7128);
        location.addProperty("lo", -74.006);
        // The timestamp is taken at run time, so the report is current.
        location.addProperty("timestamp", System.currentTimeMillis());
        JsonObject report = new JsonObject();
        report.add("account_location", location);
        call(child, "account/set_location", report);

        openPeopleTab();
        assertEquals(1, PeopleHelper.getInstance().getPeopleICareForList().size());
        rowWithText(list, "I care for").performClick();
        idle();
        // Tapping the cared-for row starts the map screen; only the started class is checked, not
        // the map's content.
        Intent map = shadowOf(tab).getNextStartedActivity();
        assertEquals(NeighbourhoodActivity.class.getName(), map.getComponent().getClassName());

        PeopleModel person = PeopleHelper.getInstance().getPeopleICareForList().get(0);
        // The history screen is opened through its static open helper rather than from the map,
        // and the intent it starts is built into the activity.
        PeopleLocationHistoryActivity.open(tab, person, false);
        Intent history = shadowOf(tab).getNextStartedActivity();
        PeopleLocationHistoryActivity screen = Robolectric.buildActivity(PeopleLocationHistoryActivity.class, history)
                .setup().get();
        idle();
        RecyclerView rows = screen.findViewById(R.id.rv_location);
        assertNotNull(rows.getAdapter());
        // A non-empty adapter after idle shows the location reported above came back into the
        // history list.
        assertTrue(rows.getAdapter().getItemCount() > 0);
    }
}
