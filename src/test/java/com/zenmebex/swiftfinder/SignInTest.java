/*
 * Walks the way into the app under Robolectric: the tutorial's start button, each login provider
 * on WxLoginActivity, the permission steps after login, forced sign-out and the agreement links.
 * Server calls run inline through an RxJava IO hook that is set before each test and cleared after
 * it, and their answers are drained by idling the main looper. LaunchTest.follow builds each next
 * screen from the intent the previous screen started. Every provider test ends in
 * assertSignedInOnMainScreen, which passes the notification step to reach MainActivity, asks
 * TestServer which account the stored token belongs to, and checks the stored login origin code.
 */
package com.zenmebex.swiftfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.firebase.ui.auth.AuthUI;
import com.google.gson.JsonObject;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.AppConfigManager;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.config.SwiftFinderLinksModel;
import com.zenmebex.swiftfinder.component.LocationPermissionActivity;
import com.zenmebex.swiftfinder.component.MainActivity;
import com.zenmebex.swiftfinder.component.NotificationPermissionActivity;
import com.zenmebex.swiftfinder.component.WxLoginActivity;
import com.zenmebex.swiftfinder.component.tutorials.TutorialActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The way into the app: the tutorial's start button, then sign-in through each provider. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Captured when each test instance is created, before any test body changes the locale, so
     * that reset can restore it.
     */
    private final Locale locale = Locale.getDefault();

    @BeforeClass
    public static void startServer() {
        TestServer.start();
        // The Facebook SDK's own background calls (app settings, Graph) would leave this machine.
        FacebookSdk.setExecutor(command -> {
        });
    }

    @Before
    public void requestsInline() {
        // Makes Schedulers.io() resolve to the immediate scheduler, so a server call finishes
        // inside the click that makes it; reset clears the hook again.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void reset() {
        RxJavaHooks.reset();
        // Runs what a click left queued (ButterKnife re-enables clicks from the looper).
        shadowOf(Looper.getMainLooper()).idle();
        // Without this, the China locale set by the tutorial test would stay the default for later
        // tests in the same JVM.
        Locale.setDefault(locale);
    }

    /**
     * Runs every task now due on the main looper; called after clicks because results and
     * follow-up starts arrive there.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tutorialStartOpensSignInForAChinaUser() throws Exception {
        // Set before the activity is built, so anything the screen derives from the default locale
        // while it is created sees China.
        Locale.setDefault(Locale.CHINA);
        Activity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // tv_next moves the pager forward one page, from 0 to 1.
        tutorial.findViewById(R.id.tv_next).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());

        tutorial.findViewById(R.id.tv_get_start).performClick();
        idle();
        // follow builds the screen the tutorial started, so its class shows where the start button
        // leads.
        assertEquals(WxLoginActivity.class, LaunchTest.follow(tutorial).getClass());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void weChatSignInEndsOnMainScreenWithTheServersAccount() throws Exception {
        // A bare PackageInfo with matching package names is enough for the shadow package manager
        // to list com.tencent.mm as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        Activity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        View weChatButton = login.findViewById(R.id.btn_wx_login);
        // The test expects this button to be visible once the package above is installed.
        assertEquals(View.VISIBLE, weChatButton.getVisibility());
        weChatButton.performClick();
        idle();

        // 1 is the login_origin code this path must store.
        assertSignedInOnMainScreen(login, 1);
    }

    @Test
    public void facebookSignInEndsOnMainScreenWithTheServersAccount() throws Exception {
        Activity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_facebook_login).performClick();
        // The reachability check answers from its own thread before the SDK's login starts.
        idleUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);

        // The SDK's login screen answers the way it does: the login result in the result intent.
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        // Unlike the peek used in the wait above, this call removes the request it returns.
        assertNotNull("Facebook login was not started", asked);
        // The SDK's own request is taken out of the launch intent so that the result built below
        // refers to the same request.
        Parcelable request = asked.intent.getBundleExtra("com.facebook.LoginFragment:Request")
                .getParcelable("request");
        // The token carries user id 4711 and expires in one hour; the last assertion looks for
        // 4711 in the icon URL, so that id must reach the stored profile.
        AccessToken token = new AccessToken("fb-token-of-tester", FacebookSdk.getApplicationId(), "4711",
                Arrays.asList("email", "public_profile"), Collections.emptyList(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600_000L), new Date(), new Date(System.currentTimeMillis() + 3600_000L));
        // createTokenResult is not public, so it is found and called by reflection; the class and
        // method names must match the bundled SDK or the lookup throws.
        Class<?> requestClass = Class.forName("com.facebook.login.LoginClient$Request");
        Method createTokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", requestClass, AccessToken.class);
        createTokenResult.setAccessible(true);
        Parcelable result = (Parcelable) createTokenResult.invoke(null, request, token);
        // The result is delivered under the same intent that was started, which is how Robolectric
        // matches it to the pending request and its request code.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", result));
        idle();

        // 3 is the login_origin code this path must store.
        assertSignedInOnMainScreen(login, 3);
        assertTrue(DataModel.getInstance().getUserHelper().getUserInfo().getUserIconUrl().contains("4711"));
    }

    @Test
    public void emailSignInEndsOnMainScreenWithTheServersAccount() throws Exception {
        Activity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        // Without Google Play services (as here) the email button only says so.
        login.findViewById(R.id.btn_email_login).performClick();
        idle();
        assertEquals(login.getString(R.string.can_not_login_with_email), ShadowToast.getTextOfLatestToast());

        // With them, it opens FirebaseUI's sign-in screen, whose answer comes back as RC_SIGN_IN.
        Intent signIn = AuthUI.getInstance().createSignInIntentBuilder().build();
        // The FirebaseUI intent is resolved through the package manager to learn which activity
        // handles it, and that activity is then built directly.
        ActivityInfo screen = login.getPackageManager().resolveActivity(signIn, 0).activityInfo;
        Activity kickoff = Robolectric.buildActivity(Class.forName(screen.name)
                .asSubclass(Activity.class), signIn).setup().get();
        // collect returns inputs and buttons depth-first in layout order; the test relies on the
        // first two being the email and password fields and the third being the sign-in button.
        List<View> fields = new ArrayList<>();
        collect(kickoff.getWindow().getDecorView(), fields);
        ((EditText) fields.get(0)).setText("tester@example.org");
        ((EditText) fields.get(1)).setText("secret-password");
        fields.get(2).performClick();
        idle();
        // Submitting the form must finish the FirebaseUI screen, which leaves its result code and
        // result intent on the shadow.
        assertTrue(kickoff.isFinishing());
        // The result is handed to the login screen as RC_SIGN_IN, as the system would do on
        // return, and the login then continues as it does for the other providers.
        shadowOf(login).callOnActivityResult(WxLoginActivity.RC_SIGN_IN,
                shadowOf(kickoff).getResultCode(), shadowOf(kickoff).getResultIntent());
        idle();

        // The settings header names the account by the email it signed in with.
        Activity main = assertSignedInOnMainScreen(login, 2);
        // The settings icon opens a screen whose tv_email field must show the signed-in address.
        main.findViewById(R.id.iv_settings).performClick();
        Activity settings = LaunchTest.follow(main);
        assertEquals("tester@example.org", ((TextView) settings.findViewById(R.id.tv_email)).getText().toString());
    }

    /** The email field, the password field and the sign-in button, in screen order. */
    private static void collect(View view, List<View> out) {
        // Matching views are added without descending into them, and only ViewGroups are searched,
        // so children come in child-index order, depth first.
        if (view instanceof EditText || view instanceof Button) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * The launch ends on MainActivity, and the single sign-on broadcast must then start
     * WxLoginActivity with FLAG_ACTIVITY_CLEAR_TASK so that the login screen replaces the whole
     * task.
     */
    @Test
    public void forcedSignOutOpensSignInOverEverything() throws Exception {
        // Marks the tutorial as seen, so the launcher route ends on MainActivity.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("new_feature_view", false);
        Activity main = LaunchTest.launch(LaunchTest.launcherIntent());
        main.sendBroadcast(new Intent("com.zenmebex.swiftfinder.action.single.sign.on"));
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WxLoginActivity.class.getName(), next.getComponent().getClassName());
        // The bit is tested with a mask because other flags may be set as well.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /**
     * Declining notifications leads to the location step; granting location there must open
     * MainActivity and finish the location step.
     */
    @Test
    public void locationStepAsksForLocationThenOpensMainScreen() throws Exception {
        Activity notificationStep = Robolectric.buildActivity(NotificationPermissionActivity.class).setup().get();
        notificationStep.findViewById(R.id.tv_not_now).performClick();
        idle();
        Activity locationStep = LaunchTest.follow(notificationStep);
        assertEquals(LocationPermissionActivity.class, locationStep.getClass());

        locationStep.findViewById(R.id.btn_grant_access).performClick();
        idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(locationStep).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Robolectric does not answer permission requests by itself, so the test grants them on
        // the shadow application and then reports 0 (PERMISSION_GRANTED); the two entries assume
        // exactly two permissions were asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        locationStep.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        assertEquals(MainActivity.class, LaunchTest.follow(locationStep).getClass());
        assertTrue(locationStep.isFinishing());
    }

    /**
     * Both links sit in one TextView, and each must open the address AppConfigManager holds for
     * it.
     */
    @Test
    public void eachAgreementLinkOpensItsOwnPage() {
        Activity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        TextView terms = login.findViewById(R.id.tv_terms_of_service);
        SwiftFinderLinksModel links = AppConfigManager.getInstance().getSwiftFinderLinks();

        assertEquals(links.getTermsOfServiceLink(), tapLink(terms, login.getString(R.string.tutorials_terms_of_setvice)));
        assertEquals(links.getPrivacyPolicyLink(), tapLink(terms, login.getString(R.string.tutorials_privacy_policy)));
    }

    /** Taps the link over the given words and returns the address of the page it opens. */
    private static String tapLink(TextView view, String words) {
        // The text must be a Spanned that carries URLSpans, or this cast fails.
        Spanned text = (Spanned) view.getText();
        int start = text.toString().indexOf(words);
        // A URLSpan's onClick starts an ACTION_VIEW intent with its URL as data, which the next
        // line reads back.
        text.getSpans(start, start + words.length(), URLSpan.class)[0].onClick(view);
        return shadowOf((Activity) view.getContext()).getNextStartedActivity().getDataString();
    }

    /** Login answered: the permission step, then the main screen, and the account is the server's. */
    private Activity assertSignedInOnMainScreen(Activity login, int origin) throws Exception {
        // The login screen must hand off to the notification step first.
        Activity notificationStep = LaunchTest.follow(login);
        assertEquals(NotificationPermissionActivity.class, notificationStep.getClass());
        // Location is granted up front so that leaving the notification step goes straight to
        // MainActivity instead of to the location step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        notificationStep.findViewById(R.id.tv_not_now).performClick();
        idle();
        Activity main = LaunchTest.follow(notificationStep);
        assertEquals(MainActivity.class, main.getClass());

        // The stored token must be a real one: neither empty nor the anonymous placeholder.
        String token = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        assertFalse(TextUtils.isEmpty(token));
        assertFalse("anonymous".equals(token));
        String accountId = DataModel.getInstance().getUserHelper().getOwnerUserId();
        assertFalse(TextUtils.isEmpty(accountId));
        // The server's curr_account id for this token must equal the owner id the app stored,
        // which shows that the app kept the server's account.
        JsonObject answer = TestServer.post("sf_object/sync", token, DataModel.getInstance().getClientId(), new JsonObject());
        assertEquals(accountId, answer.getAsJsonObject("curr_account").get("id").getAsString());
        // origin is the code each provider test passes (1 for btn_wx_login, 2 for email, 3 for
        // Facebook), and 0 is the fallback when nothing was stored.
        assertEquals(origin, PreferenceHelper.getInstance(login).getInt("login_origin", 0));
        return main;
    }

    /** Runs the main looper until done holds; bounded, for answers that come from other threads. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is ten seconds away; the loop idles once before the first check and again
        // after each 5 ms sleep, and it returns silently on timeout, leaving the caller's next
        // assertion to fail.
        long end = System.currentTimeMillis() + 10_000;
        for (idle(); !done.getAsBoolean() && System.currentTimeMillis() < end; idle()) {
            Thread.sleep(5);
        }
    }
}
