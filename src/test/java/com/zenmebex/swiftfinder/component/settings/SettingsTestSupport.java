package com.zenmebex.swiftfinder.component.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.swiftfinder.TestServer;
import com.zenmebex.swiftfinder.component.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.UUID;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Shared set-up of the settings and help tests: the local backend, a fresh signed-in account per
 * test, requests that run at once, and the steps a user takes between screens.
 */
public abstract class SettingsTestSupport {
    protected String token;

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void signedInAccount() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        token = "test-" + UUID.randomUUID();
        DataModel.getInstance().getUserHelper().getUserInfo().setUserAuthToken(token);
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    /** Runs what the app posted to the main thread (answers, and the click debouncer's reset). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Activity openSettingsTab() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Taps a view, as a user does, and lets the app settle. */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    /** Starts the screen that from asked for, checking it is the expected one. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return started;
    }

    /** Lays a list out so that its rows exist. */
    protected static RecyclerView rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The settings the server keeps for this test's account. */
    protected JsonObject serverSettings() throws Exception {
        JsonObject answer = TestServer.post("sf_object/sync", token, DataModel.getInstance().getClientId(), new JsonObject());
        return answer.getAsJsonObject("account_settings");
    }
}
