/*
 * Plays a guardian and a cared-for person against the local server: the guardian's inherited token
 * creates a care invite code, a second token accepts it, and hosting PeopleFragment loads the
 * person so their id can open PermissionConfigurationActivity. The first test fills one contact in
 * PeopleEmergencyEditActivity, picks country code 44 from the dialog's NumberPicker, removes the
 * second placeholder and saves. It then checks the server, the still open screen and a fresh one.
 * The second test feeds two saved contacts straight through the intent and checks that confirming
 * the country dialog for each row keeps the names in order.
 */
package com.zenmebex.swiftfinder.component.abroad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.PeopleHelper;
import com.zenmebex.base_model.request.EmergencyUpdateParam.EmergencyContactListBean;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.TestServer;
import com.zenmebex.swiftfinder.component.family.FamilyTestSupport;
import com.zenmebex.swiftfinder.component.family.fragment.PeopleFragment;
import com.zenmebex.swiftfinder.manager.EmergencyCountryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A guardian edits the emergency contacts of the person they care for and reads them back. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyContactsTest extends FamilyTestSupport {

    /**
     * Depth-first search of the view tree; returns the first NumberPicker met, or null when the
     * tree has none.
     */
    private static NumberPicker wheelIn(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = wheelIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editedContactsAreStoredWithTheirCountryCodeAndShownAgain() throws Exception {
        JsonObject invite = new JsonObject();
        invite.addProperty("classify", 1);
        invite.addProperty("permission", 0xff);
        // The invite code is read from user_care_graph_action_info.verification_code in the
        // server's answer and handed to the second account.
        String code = TestServer.post("familysafe/createcareinvitecode", token, DataModel.getInstance().getClientId(), invite)
                .getAsJsonObject("user_care_graph_action_info").get("verification_code").getAsString();
        // The cared-for side is played by a second token derived from the guardian's.
        String child = token + "-child";
        JsonObject accept = new JsonObject();
        accept.addProperty("verification_code", code);
        accept.addProperty("permission", 0xff);
        call(child, "familysafe/acceptinvite", accept);
        host(new PeopleFragment());
        // get(0) assumes the accepted invite made this person the only entry in the list the
        // fragment loaded.
        String childId = PeopleHelper.getInstance().getPeopleICareForList().get(0).getId();

        PermissionConfigurationActivity contacts = Robolectric.buildActivity(PermissionConfigurationActivity.class,
                new Intent().putExtra("peopleId", childId)).setup().get();
        idle();
        RecyclerView shown = contacts.findViewById(R.id.rv_emergency);
        // Nothing saved yet: two rows to fill in, below the contacts' header on the screen.
        assertEquals(2, shown.getAdapter().getItemCount());
        // getLocationInWindow fills x and y; index 1 is y. With the edit link at y 100 and height
        // 40, the list must start at 140 or lower.
        int[] list = new int[2];
        int[] header = new int[2];
        View editLink = contacts.findViewById(R.id.tv_emergency_edit);
        shown.getLocationInWindow(list);
        editLink.getLocationInWindow(header);
        assertTrue(list[1] >= header[1] + editLink.getHeight());

        contacts.findViewById(R.id.tv_emergency_edit).performClick();
        Intent edit = shadowOf(contacts).getNextStartedActivity();
        PeopleEmergencyEditActivity editor = Robolectric.buildActivity(PeopleEmergencyEditActivity.class, edit).setup().get();
        idle();
        RecyclerView rows = editor.findViewById(R.id.rv_people);
        // rowWithText gives null when no row shows the text, so the assertion below confirms the
        // first placeholder row exists.
        View first = rowWithText(rows, contacts.getString(R.string.emergency_contact_name_1));
        assertNotNull(first);
        ((EditText) first.findViewById(R.id.et_name)).setText("Anna");
        ((EditText) first.findViewById(R.id.et_phone_num)).setText("7700900123");
        first.findViewById(R.id.iv_right_arrow).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker wheel = wheelIn(picker.getWindow().getDecorView());
        // Leaves the wheel on the last country whose tel is "44"; if none matches, the wheel is
        // not moved and the server check on "44" fails.
        for (int i = 0; i < EmergencyCountryManager.getInstance().getCountries().size(); i++) {
            if ("44".equals(EmergencyCountryManager.getInstance().getCountries().get(i).getTel())) {
                wheel.setValue(i);
            }
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The second placeholder row is removed.
        View second = rowWithText(rows, contacts.getString(R.string.emergency_contact_name_2));
        second.findViewById(R.id.iv_selected).performClick();
        idle();

        // bar_right_text saves the edited contacts, which should end the editor.
        editor.findViewById(R.id.bar_right_text).performClick();
        idle();
        assertTrue(editor.isFinishing());

        // Stored on the server ...
        JsonObject query = new JsonObject();
        // Queried by the person's id, so the list shows what was stored for them and not for the
        // guardian.
        query.addProperty("owner_account_id", childId);
        JsonArray stored = TestServer.post("emergencycontact/query", token, DataModel.getInstance().getClientId(), query)
                .getAsJsonArray("emergency_contact_list");
        assertEquals(1, stored.size());
        assertEquals("44", stored.get(0).getAsJsonObject().get("country").getAsString());
        // ... shown on the open screen, and read back by a new one.
        assertNotNull(rowWithText(shown, "+44 7700900123"));
        PermissionConfigurationActivity again = Robolectric.buildActivity(PermissionConfigurationActivity.class,
                new Intent().putExtra("peopleId", childId)).setup().get();
        idle();
        RecyclerView reread = again.findViewById(R.id.rv_emergency);
        // The new screen shows only the saved contact and no second placeholder.
        assertEquals(1, reread.getAdapter().getItemCount());
        assertNotNull(rowWithText(reread, "Anna"));
        assertNotNull(rowWithText(reread, "+44 7700900123"));
    }

    @Test
    public void changingCountriesKeepsEachContactsName() {
        // Both contacts share phone "555" and country "1"; only their names tell them apart.
        ArrayList<EmergencyContactListBean> saved = new ArrayList<>();
        for (String name : new String[]{"Alice", "Bob"}) {
            EmergencyContactListBean contact = new EmergencyContactListBean();
            contact.setName(name);
            contact.setPhone("555");
            contact.setCountry("1");
            saved.add(contact);
        }
        // The contacts come in through the "data" extra, so this test never touches the server.
        PeopleEmergencyEditActivity editor = Robolectric.buildActivity(PeopleEmergencyEditActivity.class,
                new Intent().putExtra("peopleId", "someone").putParcelableArrayListExtra("data", saved)).setup().get();
        idle();
        RecyclerView rows = editor.findViewById(R.id.rv_people);
        for (String name : new String[]{"Alice", "Bob"}) {
            rowWithText(rows, name).findViewById(R.id.iv_right_arrow).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs main-looper tasks due within the next second, including delayed ones, before
            // the next row's dialog is opened.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        // Read from the adapter's data rather than the views, so a name overwritten by a country
        // change shows up even if the row text was not redrawn.
        List<EmergencyContactListBean> data = ((PeopleEmergencyEditActivity.MyAdapter) rows.getAdapter()).getData();
        assertEquals("Alice", data.get(0).getName());
        assertEquals("Bob", data.get(1).getName());
    }
}
