/*
 * Verifies that the personal detail screen offers a cancel action while an SOS is active, and that
 * confirming the cancel turns it back into a send action. An SOS is first started on the server,
 * and the model returned is put into the PeopleHelper singleton before the screen is built, so the
 * screen starts from that state.
 */
package com.zenmebex.swiftfinder.component.family;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmebex.base_model.PeopleHelper;
import com.zenmebex.base_model.bean.SosModel;
import com.zenmebex.swiftfinder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MeDetailTest extends FamilyTestSupport {

    @Test
    public void activeSosIsShownAndCancelledOnTheServer() throws Exception {
        JsonObject start = new JsonObject();
        start.addProperty("type", 1);
        // The sos object from the server's reply is parsed into SosModel with Gson, so its JSON
        // keys have to match the model's fields.
        JsonObject sent = call(token, "sos/update", start).getAsJsonObject("sos");
        SosModel sos = new com.google.gson.Gson().fromJson(sent, SosModel.class);
        PeopleHelper.getInstance().setSosModel(sos);

        // An empty people_care_for_me list goes in the intent, so the screen starts with no
        // guardians.
        MeDetailActivity screen = Robolectric.buildActivity(MeDetailActivity.class,
                new android.content.Intent().putParcelableArrayListExtra("people_care_for_me", new ArrayList<>()))
                .setup().get();
        idle();
        TextView button = screen.findViewById(R.id.tv_sos_send);
        assertEquals(screen.getString(R.string.abroad_sos_me_cancel), button.getText().toString());

        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(screen.getString(R.string.abroad_sos_me_send), button.getText().toString());
        // The server's answer to the cancel is what the screen now holds.
        assertEquals(0, PeopleHelper.getInstance().getSosModel().getSos_status());
    }
}
