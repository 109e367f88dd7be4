package com.zenmebex.swiftfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.swiftfinder.component.MainActivity;
import com.zenmebex.swiftfinder.component.SplashActivity;
import com.zenmebex.swiftfinder.component.tutorials.TutorialActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The app's start, as a tap on the launcher icon does it: the Application from the manifest, the
 * launcher activity from its MAIN/LAUNCHER intent, then the main looper runs past the splash delay
 * and the screen the splash routes to is shown. Run with -Dswiftfinder.png=&lt;file&gt; to save
 * that screen as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Before
    public void requestsInline() {
        // Server requests run where they are made; their answers still arrive on the main looper.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
        // Runs what a click left queued (ButterKnife re-enables clicks from the looper).
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity and returns the screen it routes to, started from its intent. */
    static Activity launch(Intent launchIntent) throws Exception {
        Activity splash = Robolectric.buildActivity(Class.forName(launchIntent.getComponent().getClassName())
                .asSubclass(Activity.class), launchIntent).setup().get();
        System.out.println("Screen: " + splash.getClass().getSimpleName());
        assertTrue(splash instanceof SplashActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        return follow(splash);
    }

    static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
        return intent;
    }

    /** Starts the activity that from asked for last, the way the system would. */
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        return shown;
    }

    @Test
    public void firstLaunchShowsTheTutorial() throws Exception {
        Activity shown = launch(launcherIntent());
        assertEquals(TutorialActivity.class, shown.getClass());
        assertFalse(PreferenceHelper.getInstance(shown).getBoolean("new_feature_view", true));
        savePng(shown);
    }

    @Test
    public void laterLaunchShowsTheMainScreen() throws Exception {
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("new_feature_view", false);
        Activity shown = launch(launcherIntent());
        assertEquals(MainActivity.class, shown.getClass());
    }

    @Test
    public void shareLinkAddsTheSharedObject() throws Exception {
        // Another user owns a tag and makes a share code for it.
        TestServer.addObject("owner-token", "owner-phone", "owner_SF-101", "Bike", false);
        JsonObject body = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add("owner_SF-101");
        body.add("sf_obj_id_list", ids);
        body.addProperty("cross_action", 1);
        String code = TestServer.post("sf_cross/create", "owner-token", "owner-phone", body)
                .get("verification_code").getAsString();

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("snappwishswiftfinder://swiftfinder/addshareobject/" + code))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(DataModel.getInstance().getSfObjectHelper().getSFObjectById("owner_SF-101"));
        assertEquals("Bike", DataModel.getInstance().getSfObjectHelper().getSFObjectById("owner_SF-101").getObjectName());
    }

    /** Saves the window of the activity as a PNG when -Dswiftfinder.png names a file. */
    static void savePng(Activity activity) throws IOException {
        String path = System.getProperty("swiftfinder.png");
        if (path == null || path.isEmpty()) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth();
        int height = root.getHeight();
        if (width == 0 || height == 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
