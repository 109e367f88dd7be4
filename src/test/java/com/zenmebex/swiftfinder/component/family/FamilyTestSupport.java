package com.zenmebex.swiftfinder.component.family;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.swiftfinder.TestServer;


import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Shared set-up of the family tests: one local backend for the JVM, a fresh server account per
 * test (the app's auth token), and requests that run at once so the main looper only has to be
 * idled to see their answers.
 */
public abstract class FamilyTestSupport {

    protected String token;

    private final List<ActivityController<?>> hosts = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void newAccount() throws Exception {
        // Work the app queued before this test (its start-up) runs under the old account.
        idle();
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        token = "test-" + UUID.randomUUID();
        DataModel.getInstance().getUserHelper().getUserInfo().setUserAuthToken(token);
    }

    @After
    public void resetHooks() {
        idle();
        for (ActivityController<?> controller : hosts) {
            controller.pause().stop().destroy();
        }
        RxJavaHooks.reset();
    }

    /** Runs what the app posted to the main thread, including answers that arrived meanwhile. */
    protected static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Calls the backend directly, as another phone (its own token) or as this test's user. */
    protected static JsonObject call(String authToken, String action, JsonObject body) throws Exception {
        // This test's user calls from the app's own phone; another user from a phone of their own.
        boolean self = authToken.equals(DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken());
        return TestServer.post(action, authToken, self ? DataModel.getInstance().getClientId() : "client-" + authToken, body);
    }

    /** Shows the fragment in a plain host screen, as a tab of the main screen would. */
    protected ActivityController<AppCompatActivity> host(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        hosts.add(controller);
        idle();
        return controller;
    }

    /** The first list row whose text includes the given words, laid out so it can be tapped. */
    protected static View rowWithText(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (containsText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    protected static boolean containsText(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
