/*
 * Tests the message list and the message pop-up against server data. Each test first has a person
 * this user cares for send an SOS, which leaves one unread message on the server for this user.
 * The first test opens the message screen and leaves it with back. It then checks the server's
 * unread count and the last UnReadMsgCountEvent posted on the default EventBus. The second test
 * rebuilds a MsgModel from the stored message, shows it in a MsgDialog and closes it.
 */
package com.zenmebex.swiftfinder.component.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenmebex.base_model.event.UnReadMsgCountEvent;
import com.zenmebex.base_model.model.MsgModel;
import com.zenmebex.swiftfinder.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends FamilyTestSupport {

    /**
     * Every unread count posted while this test object is registered, in posting order; the
     * assertions use only the last entry.
     */
    private final List<Integer> unreadCounts = new ArrayList<>();

    /**
     * No thread mode is given, so EventBus delivers on the posting thread and the counts are added
     * as the posts happen.
     */
    @Subscribe
    public void onUnread(UnReadMsgCountEvent event) {
        unreadCounts.add(event.getUnReadMsgCount());
    }

    /** A person this user cares for sends an SOS; the server keeps a message for this user. */
    private void caredForPersonSendsSos() throws Exception {
        JsonObject invite = new JsonObject();
        invite.addProperty("classify", 1);
        invite.addProperty("permission", 0xff);
        // Here this user creates the code and the child token accepts it, the reverse of the
        // guardian case, so the SOS comes from someone this user cares for.
        String code = call(token, "familysafe/createcareinvitecode", invite)
                .getAsJsonObject("user_care_graph_action_info").get("verification_code").getAsString();
        String child = token + "-child";
        JsonObject accept = new JsonObject();
        accept.addProperty("verification_code", code);
        accept.addProperty("permission", 0xff);
        call(child, "familysafe/acceptinvite", accept);
        JsonObject sos = new JsonObject();
        sos.addProperty("type", 1);
        call(child, "sos/update", sos);
    }

    /**
     * Sends an empty message_id array to markashasread and returns unread_message_num from the
     * reply; the test uses it as a count query, expecting 1 before the screen opens and 0 after.
     */
    private int serverUnread() throws Exception {
        JsonObject none = new JsonObject();
        none.add("message_id", new JsonArray());
        return call(token, "sf_message/markashasread", none).get("unread_message_num").getAsInt();
    }

    @Test
    public void readingMessagesMarksThemReadAndLowersTheUnreadCount() throws Exception {
        caredForPersonSendsSos();
        assertEquals(1, serverUnread());
        // Registration comes after the server setup, and the finally block unregisters even when
        // an assertion fails, since the default bus outlives this test object.
        EventBus.getDefault().register(this);
        try {
            ActivityController<MsgActivity> controller = Robolectric.buildActivity(MsgActivity.class).setup();
            idle();
            RecyclerView list = controller.get().findViewById(R.id.rv_msg);
            assertNotNull(rowWithText(list, "sent an SOS"));

            // Leaving with back is the step expected to mark the messages read; the server count
            // is read only after idle lets that request finish.
            controller.get().onBackPressed();
            idle();

            assertEquals(0, serverUnread());
            // The main screen's badge follows this count.
            assertFalse(unreadCounts.isEmpty());
            // Only the last posted count is checked, so extra counts posted earlier do not fail
            // the test.
            assertEquals(0, (int) unreadCounts.get(unreadCounts.size() - 1));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void messagePopUpShowsTheMessageUntilClosed() throws Exception {
        caredForPersonSendsSos();
        JsonObject page = new JsonObject();
        // The list is read with msg_create_time 0 and its first entry is taken, which is expected
        // to be the SOS message created above.
        page.addProperty("msg_create_time", 0);
        JsonObject stored = call(token, "sf_message/list", page).getAsJsonArray("message_list").get(0).getAsJsonObject();
        MsgModel msg = new MsgModel();
        msg.setMessageId(stored.get("message_id").getAsString());
        msg.setMessageType(stored.get("message_type").getAsInt());
        msg.setCreateTime(stored.get("create_time").getAsLong());
        msg.setMessageContent(stored.get("message_content").getAsString());

        // A blank support Fragment is hosted to get an AppCompatActivity whose fragment manager
        // can show the dialog.
        AppCompatActivity host = host(new android.support.v4.app.Fragment()).get();
        MsgDialog dialog = MsgDialog.newInstance(msg);
        dialog.show(host.getSupportFragmentManager(), "msg");
        idle();
        assertTrue(containsText(dialog.getView(), "sent an SOS"));

        dialog.getView().findViewById(R.id.iv_close).performClick();
        idle();
        // isAdded turns false once the close tap has dismissed the dialog and idle has run the
        // fragment transaction.
        assertFalse(dialog.isAdded());
    }
}
