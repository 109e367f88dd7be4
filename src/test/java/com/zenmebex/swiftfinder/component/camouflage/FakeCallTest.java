/*
 * Robolectric test of a scheduled fake call. A caller is added in FakeCallEditActivity and stored
 * on the server, and a vibrating call in the ll_wechat style is set 5 seconds ahead.
 * FakeCallShowActivity then shows the call as pending, and advancing the main looper's clock makes
 * the application start FakeCallWeChatActivity. The fake_call_show preference holds the schedule:
 * it is non-empty once the call is set and empty once the call is answered.
 */
package com.zenmebex.swiftfinder.component.camouflage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.TestServer;
import com.zenmebex.swiftfinder.component.family.FamilyTestSupport;
import com.zenmebex.swiftfinder.view.PickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A fake call scheduled 5 s ahead rings then, WeChat style and vibrating, from the chosen caller. */
@RunWith(RobolectricTestRunner.class)
public class FakeCallTest extends FamilyTestSupport {

    /**
     * Moves simulated time forward, running main-looper tasks as they fall due. Calls add up, so
     * advance(3) followed by advance(2) reaches the 5-second mark.
     */
    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void scheduledCallRingsOnTimeInTheChosenStyle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakeCallEditActivity edit = Robolectric.buildActivity(FakeCallEditActivity.class).setup().get();
        idle();

        // A new caller is kept on the server for the account.
        edit.findViewById(R.id.ll_add).performClick();
        // The add button opens a dialog whose text field takes the caller's name.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = wheelOrText(ask.getWindow().getDecorView());
        name.setText("Mom");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The server's fakecall/query answer, posted with no body, lists the account's contacts
        // under fakecall.contact_list.
        JsonObject stored = TestServer.post("fakecall/query", token, DataModel.getInstance().getClientId(), null);
        assertEquals("Mom", stored.getAsJsonObject("fakecall").getAsJsonArray("contact_list").get(0)
                .getAsJsonObject().get("name").getAsString());
        RecyclerView callers = edit.findViewById(R.id.rv_people);
        assertNotNull(rowWithText(callers, "Mom"));

        // The bound buttons take one tap at a time (ButterKnife's debouncing), so let each settle.
        edit.findViewById(R.id.ll_wechat).performClick();
        idle();
        // Vibration is chosen, and the seconds picker is set to 5, the delay before the call
        // rings.
        edit.findViewById(R.id.rb_vibrator).performClick();
        ((PickerView) edit.findViewById(R.id.pv_second)).setSelected(5);
        edit.findViewById(R.id.btn_camouflage).performClick();
        assertTrue(edit.isFinishing());
        // Scheduling stores a non-empty fake_call_show preference.
        assertTrue(PreferenceHelper.getInstance(app).getString("fake_call_show", "").length() > 0);

        // The edit screen starts FakeCallShowActivity, which is then built from that same intent.
        Intent status = shadowOf(edit).getNextStartedActivity();
        assertEquals(FakeCallShowActivity.class.getName(), status.getComponent().getClassName());
        FakeCallShowActivity show = Robolectric.buildActivity(FakeCallShowActivity.class, status).setup().get();
        assertEquals(show.getString(R.string.camouflage_vibrator), ((TextView) show.findViewById(R.id.tv_ring_way)).getText().toString());
        assertEquals("Mom", ((TextView) show.findViewById(R.id.tv_name)).getText().toString());

        // At 3 seconds, nothing has been started through the application yet.
        advance(3);
        assertNull("rang too early", shadowOf(app).getNextStartedActivity());

        advance(2);
        // At 5 seconds, the ringing screen has been started through the application rather than
        // from an activity.
        Intent ringing = shadowOf(app).getNextStartedActivity();
        assertNotNull("the call did not ring", ringing);
        assertEquals(FakeCallWeChatActivity.class.getName(), ringing.getComponent().getClassName());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        // The controller is kept so the call screen can be taken through the rest of its lifecycle
        // at the end.
        ActivityController<FakeCallWeChatActivity> screen = Robolectric.buildActivity(FakeCallWeChatActivity.class, ringing).setup();
        FakeCallWeChatActivity call = screen.get();
        assertEquals("Mom", ((TextView) call.findViewById(R.id.tv_name)).getText().toString());
        // Answering stops the vibration and shows the answering panel with a timer at 00:00, since
        // no simulated time has passed since.
        call.findViewById(R.id.tv_answer).performClick();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_answering).getVisibility());
        assertEquals("00:00", ((TextView) call.findViewById(R.id.tv_time)).getText().toString());
        // Answered: nothing is scheduled any more.
        assertEquals("", PreferenceHelper.getInstance(app).getString("fake_call_show", ""));
        screen.pause().stop().destroy();
    }

    /**
     * Depth-first search of a view tree for its first EditText in child order, starting with the
     * view itself; returns null when there is none. It is run on the dialog's decor view, so the
     * name field is found without an id.
     */
    private static EditText wheelOrText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = wheelOrText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
