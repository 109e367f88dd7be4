/*
 * Tests tag sharing against the local test server. One account asks the server for an
 * eight-character code covering a tag, and other accounts redeem it, either through
 * sf_cross/execute or by typing it into AddShareObjectActivity. The owner then removes a sharee
 * from the tag's detail screen. Requests run inline because each test swaps the IO scheduler for
 * an immediate one and restores it afterwards. The phone's own account is the token "anonymous"
 * with this device's client id.
 */
package com.zenmebex.swiftfinder.component.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.ExtendedAttributesModel;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.TestServer;
import com.zenmebex.swiftfinder.component.devicedetail.ThingDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Sharing a tag: a code made by one account gives the tag to another, and the owner can take it back. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @BeforeClass
    public static void startServer() {
        // Started once for the class; no test here resets its contents, and each test uses a tag
        // id no other test uses.
        TestServer.start();
    }

    @Before
    public void requestsInline() {
        // Makes RxJava io() work run on the calling thread, so a click's request finishes before
        // performClick returns and only main-looper posts are left for idle.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    /**
     * Runs what the last taps left on the main looper (ButterKnife re-enables clicks there), so
     * the next test starts with working buttons.
     */
    @After
    public void resetHooks() {
        idle();
        // Restores the default schedulers so the swap does not reach other test classes.
        RxJavaHooks.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's own tag, on the server and stored here (ids name the account and the device type). */
    private static void ownTag(String id, String name) throws Exception {
        // Registered under the token "anonymous" and this phone's client id, the same pair the
        // last test uses to make a code for its own tag.
        TestServer.addObject("anonymous", DataModel.getInstance().getClientId(), id, name, false);
        SFObjectProfile profile = new SFObjectProfile();
        profile.setObjectId(id);
        profile.setObjectName(name);
        profile.setExtendedAttributes(new ExtendedAttributesModel());
        DataModel.getInstance().getSfObjectHelper().saveSfObject(profile);
    }

    /**
     * Request body for sf_cross/execute: the code under verification_code.
     */
    private static JsonObject code(String code) {
        JsonObject body = new JsonObject();
        body.addProperty("verification_code", code);
        return body;
    }

    /** A code, made by the given account, that shares its object. */
    private static String shareCode(String token, String client, String id) throws Exception {
        JsonObject create = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add(id);
        create.add("sf_obj_id_list", ids);
        create.addProperty("cross_action", 1);
        // The account passed in makes the code, and it is read from the answer's
        // verification_code.
        return TestServer.post("sf_cross/create", token, client, create).get("verification_code").getAsString();
    }

    /** Types the code into the code boxes and taps Done. */
    private static Activity enterCode(String code) {
        // Each call builds a new add screen, fills it and taps Done; idle then runs the
        // main-looper tasks the tap left before any dialog is read.
        Activity add = tapDoneOn(code, Robolectric.buildActivity(AddShareObjectActivity.class).setup().get());
        idle();
        return add;
    }

    private static Activity tapDoneOn(String code, Activity add) {
        ViewGroup boxes = add.findViewById(R.id.v_code);
        // One character per box, in order; the loop runs once per box, so a code shorter than the
        // box count throws StringIndexOutOfBoundsException and extra characters are ignored.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(String.valueOf(code.charAt(i)));
        }
        // Done is tapped without idle, so the leaving test can destroy the activity before the
        // main-looper work runs.
        add.findViewById(R.id.tv_done).performClick();
        return add;
    }

    private static String dialogMessage() {
        // Throws ClassCastException if the latest dialog is not the support AlertDialog, and
        // NullPointerException if no dialog was shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The tag's detail screen on its sharing page, with the page's list laid out. */
    private static Activity sharingPage(String id) {
        // setup takes the activity through create, start and resume for the intent built by
        // openIntent.
        Activity detail = Robolectric.buildActivity(ThingDetailActivity.class,
                ThingDetailActivity.openIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        idle();
        // The page shows what is stored at first and asks the server each time it comes back.
        ViewPager pages = detail.findViewById(R.id.vp_thing_detail);
        // Selecting page 2, then 0, then 2 again makes the sharing page come back once, so it asks
        // the server instead of showing only the stored list.
        pages.setCurrentItem(2);
        pages.setCurrentItem(0);
        pages.setCurrentItem(2);
        idle();
        RecyclerView sharees = detail.findViewById(R.id.rv_shared_name);
        // The list is laid out by hand at 480 by 800 pixels so its rows exist as children that can
        // be counted and clicked.
        sharees.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        sharees.layout(0, 0, 480, 800);
        return detail;
    }

    @Test
    public void codeMadeHereGivesTheTagToFriendsWhoCanBeRemovedAgain() throws Exception {
        ownTag("me_SF-Tag-11", "Umbrella");
        // Shared with nobody: the page says so.
        Activity before = sharingPage("me_SF-Tag-11");
        // Shared with nobody, the placeholder holder is visible, checked before any code exists.
        assertTrue(before.findViewById(R.id.ll_recyclerview_holder).isShown());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TagShareActivity.class).putExtra("device_id", "me_SF-Tag-11");
        Activity share = Robolectric.buildActivity(TagShareActivity.class, open).setup().get();
        // Asks the server for a code; with inline requests, idle leaves it shown in tv_v_code.
        share.findViewById(R.id.tv_get_v_code).performClick();
        idle();
        String code = ((TextView) share.findViewById(R.id.tv_v_code)).getText().toString();
        assertEquals(8, code.length());

        // Two friends enter the code on their phones and get the tag.
        JsonObject answer = TestServer.post("sf_cross/execute", "friend-token", "friend-phone", code(code));
        assertEquals(0, answer.get("status_code").getAsInt());
        assertEquals("me_SF-Tag-11", answer.getAsJsonArray("sf_obj_list").get(0).getAsJsonObject().get("id").getAsString());
        // The same code works for a second account, so one code can share with several.
        assertEquals(0, TestServer.post("sf_cross/execute", "friend2-token", "friend2-phone", code(code)).get("status_code").getAsInt());

        // The owner's sharing page lists both friends; removing one takes the tag back from them.
        Activity detail = sharingPage("me_SF-Tag-11");
        RecyclerView sharees = detail.findViewById(R.id.rv_shared_name);
        assertTrue(sharees.isShown());
        assertFalse(detail.findViewById(R.id.ll_recyclerview_holder).isShown());
        // One row per friend; the 800-pixel layout must fit both rows for the count to match.
        assertEquals(2, sharees.getChildCount());
        sharees.getChildAt(0).findViewById(R.id.iv_close).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, DataModel.getInstance().getSfObjectHelper().getSFObjectById("me_SF-Tag-11").getShared_account_list().size());
        JsonObject query = new JsonObject();
        query.addProperty("obj_id", "me_SF-Tag-11");
        // The removed friend's query of the tag now gets status_code -10, no longer the 0 seen on
        // redemption.
        assertEquals(-10, TestServer.post("sf_object/query", "friend-token", "friend-phone", query).get("status_code").getAsInt());
    }

    @Test
    public void enteringAFriendsCodeAddsTheirTagHere() throws Exception {
        // The lender's tag exists only on the server under another account; the phone gets it only
        // by entering the code.
        TestServer.addObject("lender-token", "lender-phone", "lender_SF-Tag-12", "Bike", false);
        String code = shareCode("lender-token", "lender-phone", "lender_SF-Tag-12");

        enterCode(code);

        SFObjectProfile bike = DataModel.getInstance().getSfObjectHelper().getSFObjectById("lender_SF-Tag-12");
        assertNotNull(bike);
        assertEquals("Bike", bike.getObjectName());
        assertEquals("Bike was added.", dialogMessage());
    }

    @Test
    public void leavingBeforeTheAnswerStillAddsTheTagAndShowsNoDialog() throws Exception {
        TestServer.addObject("lender-token", "lender-phone", "lender_SF-Tag-14", "Scooter", false);
        String code = shareCode("lender-token", "lender-phone", "lender_SF-Tag-14");
        // The controller is kept so the activity can be taken through pause, stop and destroy
        // after Done.
        org.robolectric.android.controller.ActivityController<AddShareObjectActivity> add =
                Robolectric.buildActivity(AddShareObjectActivity.class).setup();
        tapDoneOn(code, add.get());

        // The screen is destroyed before idle runs, so whatever the tap posted runs against a
        // finished activity; the tag must still be stored and no AlertDialog shown.
        add.pause().stop().destroy();
        idle();
        assertNotNull(DataModel.getInstance().getSfObjectHelper().getSFObjectById("lender_SF-Tag-14"));
        // instanceof is also false when no dialog exists at all, so that case passes too.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void unknownCodeAndOwnTagAreRefused() throws Exception {
        // A code the server never issued brings the v_code_expired message.
        enterCode("ZZZZZZZZ");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.v_code_expired), dialogMessage());

        ownTag("me_SF-Tag-13", "Hat");
        // Made by the phone's own account for its own tag, then entered on the same phone.
        String own = shareCode("anonymous", DataModel.getInstance().getClientId(), "me_SF-Tag-13");
        enterCode(own);
        assertTrue(dialogMessage().contains("Hat"));
    }
}
