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
import com.google.gson.JsonParser;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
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
        if (System.getProperty("swiftfinder.server") == null) {
            System.setProperty("swiftfinder.server", LocalServer.start(0).url());
        }
    }

    @Before
    public void newAccount() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        token = "test-" + UUID.randomUUID();
        DataModel.getInstance().getUserHelper().getUserInfo().setUserAuthToken(token);
    }

    @After
    public void resetHooks() {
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
        JsonObject req = new JsonObject();
        req.addProperty("Action", action);
        req.addProperty("AuthToken", authToken);
        // This test's user calls from the app's own phone; another user from a phone of their own.
        boolean self = authToken.equals(DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken());
        req.addProperty("ClientID", self ? DataModel.getInstance().getClientId() : "client-" + authToken);
        if (body != null) {
            req.add("ReqParam", body);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("swiftfinder.server")
                + action).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(req.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            String t = scanner.useDelimiter("\\A").next(); System.out.println("DEBUG call " + action + " -> " + t);
            return new JsonParser().parse(t).getAsJsonObject();
        }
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
        System.out.println("DEBUG rows=" + list.getChildCount() + " items=" + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()));
        for (int i = 0; i < list.getChildCount(); i++) dump(list.getChildAt(i));
        return null;
    }

    static void dump(View v) {
        if (v instanceof TextView) System.out.println("DEBUG text " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i));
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
