/*
 * Drives the per-tag ringtone list against the local test server. Each test makes a tag named Keys
 * for the test's account, syncs it into the app and opens its list from the settings tab. It then
 * taps rows and checks the choice stored locally, the copy on the server and the rows shown. Rows
 * are found by position: a title at 0, three default tones at 1 to 3, a custom title at 4, the add
 * row at 5 and custom tones from 6.
 */
package com.zenmebex.swiftfinder.component.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.TestServer;
import com.zenmebex.swiftfinder.component.settings.SettingsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class RingtoneChooseTest extends SettingsTestSupport {

    /**
     * Id of the tag made by the latest openKeysRingtones call; tests use it to find that tag in
     * the local store and in the server's answer.
     */
    private String tagId;
    /**
     * Settings activity that started the ringtone screen; kept so a test can open the list again
     * and read the next started intent from it.
     */
    private Activity host;

    /** The account owns the tag "Keys"; its ringtone screen is open. */
    private RingtoneChooseActivity openKeysRingtones() throws Exception {
        return openKeysRingtones(true);
    }

    /** As above; without attributes, the tag is kept here with none, as in an older database. */
    private RingtoneChooseActivity openKeysRingtones(boolean withAttributes) throws Exception {
        // a smart tag: the type ("SF-Tag") is read from the object id
        tagId = "u1_SF-Tag-" + UUID.randomUUID().toString().replace("-", "");
        // The tag is sent as the only entry of sf_obj_list, with its extended attributes as an
        // empty JSON object in string form.
        JsonObject tag = new JsonObject();
        tag.addProperty("id", tagId);
        tag.addProperty("name", "Keys");
        tag.addProperty("type", 1);
        tag.addProperty("extended_attr", "{}");
        JsonObject body = new JsonObject();
        body.add("sf_obj_list", new JsonArray());
        body.getAsJsonArray("sf_obj_list").add(tag);
        // Posting with the test's token and this phone's client id puts the tag on the account the
        // app is signed in with; syncObject then pulls it into the local store, and idle runs what
        // the answer posted to the main thread.
        TestServer.post("sf_object/add", token, DataModel.getInstance().getClientId(), body);
        UpdateAndSyncApiUtil.getInstance().syncObject();
        idle();
        if (!withAttributes) {
            // Clears the attributes on the profile held by the Bluetooth helper after the sync, so
            // the later tap starts from a null attribute model.
            BluetoothHelper.getInstance().getObject(tagId).getSfObject().getObjectProfile().setExtendedAttributes(null);
        }
        host = openSettingsTab();
        // open is given the settings activity, so the intent is queued on it and next(host, ...)
        // can read it.
        RingtoneChooseActivity.open(host, tagId);
        return next(host, RingtoneChooseActivity.class);
    }

    @Test
    public void toneChosenForATagIsKeptAndUploaded() throws Exception {
        RingtoneChooseActivity screen = openKeysRingtones();
        RecyclerView list = rows(screen.findViewById(R.id.rv_choose_ringtone));
        // row 0 is the "system ringtones" title, row 2 the second default tone
        tap(list.getChildAt(2).findViewById(R.id.rl_root));

        // rows lays the list out again, so the row shown is the one rebound after the tap.
        assertEquals(View.VISIBLE, rows(list).getChildAt(2).findViewById(R.id.iv_is_choose).getVisibility());
        // The id 2 matches the tapped row 2, the second default tone; it is read from the object
        // helper, not from the screen.
        assertEquals(2, DataModel.getInstance().getSfObjectHelper().getSFObjectById(tagId)
                .getExtendedAttributes().getSelectedRingtoneId());
        // If no entry in the answer has this test's id, attributes stays null and the contains
        // call below throws, so the test errors out.
        JsonObject answer = TestServer.post("sf_object/sync", token, DataModel.getInstance().getClientId(), new JsonObject());
        String attributes = null;
        for (JsonElement e : answer.getAsJsonArray("sf_obj_list")) {
            if (tagId.equals(e.getAsJsonObject().get("id").getAsString())) {
                attributes = e.getAsJsonObject().get("extended_attr").getAsString();
            }
        }
        // The attributes arrive as a JSON string, so the check looks for the serialized key and
        // value instead of parsing; the string is also the failure message.
        assertTrue(attributes, attributes.contains("\"selectedRingtoneId\":2"));
    }

    @Test
    public void toneChosenForATagWithoutAttributesIsKept() throws Exception {
        RingtoneChooseActivity screen = openKeysRingtones(false);
        // Same row 2 as above; passing shows the choice is stored even though the attributes
        // started as null.
        tap(rows(screen.findViewById(R.id.rv_choose_ringtone)).getChildAt(2).findViewById(R.id.rl_root));

        assertEquals(2, DataModel.getInstance().getSfObjectHelper().getSFObjectById(tagId)
                .getExtendedAttributes().getSelectedRingtoneId());
    }

    @Test
    public void composedRingtoneIsSavedOnTheServerAndListed() throws Exception {
        RingtoneChooseActivity screen = openKeysRingtones();
        RecyclerView list = rows(screen.findViewById(R.id.rv_choose_ringtone));
        // after the 3 default tones: custom title, then the "add" row
        tap(list.getChildAt(5).findViewById(R.id.rl_edit_ringtone));
        RingtoneEditActivity edit = next(screen, RingtoneEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_ringtone_name)).setText("Doorbell");
        // The three taps give the first three notes expected below (1, 10, 0); the other five of
        // the eight slots are 15, the value an all-rest ringtone uses in the last test.
        tap(edit.findViewById(R.id.one));
        tap(edit.findViewById(R.id.threeUp));
        tap(edit.findViewById(R.id.pause));
        // bar_right_text saves; the screen finishing is the first sign the save went through.
        tap(edit.findViewById(R.id.bar_right_text));

        assertTrue(edit.isFinishing());
        assertEquals(Arrays.asList(1, 10, 0, 15, 15, 15, 15, 15),
                DataModel.getInstance().getUserHelper().getUserInfo().getCustomRingtone().get(0).getTone());
        // ringtone/query returns the account's ringtones as one JSON string under "ringtone", so
        // the name is checked as text.
        String saved = TestServer.post("ringtone/query", token, DataModel.getInstance().getClientId(), new JsonObject())
                .get("ringtone").getAsString();
        assertTrue(saved, saved.contains("\"name\":\"Doorbell\""));
        // the tag's ringtone list, opened again, shows the new tone under the custom title
        RingtoneChooseActivity.open(host, tagId);
        RecyclerView again = rows(next(host, RingtoneChooseActivity.class).findViewById(R.id.rv_choose_ringtone));
        assertEquals("Doorbell", text(again.getChildAt(6), R.id.tv_ringtone_name));
    }

    @Test
    public void aStoredRingtoneOfOnlyRestsCanBeChosen() throws Exception {
        JsonObject stored = new JsonObject();
        // One ringtone with id 4 whose eight notes are all 15, the rest value seen in the composed
        // tone above.
        stored.addProperty("ringtone", "{\"ringtones\":[{\"id\":4,\"name\":\"Hush\",\"tone\":[15,15,15,15,15,15,15,15]}]}");
        // It is stored on the server before the tag and screen exist, and the row 6 check shows
        // the list picks it up from there.
        TestServer.post("ringtone/set", token, DataModel.getInstance().getClientId(), stored);
        RingtoneChooseActivity screen = openKeysRingtones();
        RecyclerView list = rows(screen.findViewById(R.id.rv_choose_ringtone));
        assertEquals("Hush", text(list.getChildAt(6), R.id.tv_ringtone_name));
        tap(list.getChildAt(6).findViewById(R.id.rl_root));

        assertEquals(View.VISIBLE, rows(list).getChildAt(6).findViewById(R.id.iv_is_choose).getVisibility());
        // The stored id is the ringtone's own id 4, not its row index 6.
        assertEquals(4, DataModel.getInstance().getSfObjectHelper().getSFObjectById(tagId)
                .getExtendedAttributes().getSelectedRingtoneId());
    }
}
