package com.zenmebex.swiftfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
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

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The way into the app: the tutorial's start button, then sign-in through each provider. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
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
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void reset() {
        RxJavaHooks.reset();
        Locale.setDefault(locale);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tutorialStartOpensSignInForAChinaUser() throws Exception {
        Locale.setDefault(Locale.CHINA);
        Activity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        tutorial.findViewById(R.id.tv_next).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());

        tutorial.findViewById(R.id.tv_get_start).performClick();
        assertEquals(WxLoginActivity.class, LaunchTest.follow(tutorial).getClass());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void weChatSignInEndsOnMainScreenWithTheServersAccount() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        Activity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        View weChatButton = login.findViewById(R.id.btn_wx_login);
        assertEquals(View.VISIBLE, weChatButton.getVisibility());
        weChatButton.performClick();
        idle();

        assertSignedInOnMainScreen(login, 1);
    }

    @Test
    public void facebookSignInEndsOnMainScreenWithTheServersAccount() throws Exception {
        Activity login = Robolectric.buildActivity(WxLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_facebook_login).performClick();
        awaitMainLooperWork();   // the reachability check answers from its own thread
        idle();

        // The SDK's login screen answers the way it does: the login result in the result intent.
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertNotNull("Facebook login was not started", asked);
        Parcelable request = asked.intent.getBundleExtra("com.facebook.LoginFragment:Request")
                .getParcelable("request");
        AccessToken token = new AccessToken("fb-token-of-tester", FacebookSdk.getApplicationId(), "4711",
                Arrays.asList("email", "public_profile"), Collections.emptyList(), AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600_000L), new Date(), new Date(System.currentTimeMillis() + 3600_000L));
        Class<?> requestClass = Class.forName("com.facebook.login.LoginClient$Request");
        Method createTokenResult = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", requestClass, AccessToken.class);
        createTokenResult.setAccessible(true);
        Parcelable result = (Parcelable) createTokenResult.invoke(null, request, token);
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", result));
        idle();

        assertSignedInOnMainScreen(login, 3);
        assertTrue(DataModel.getInstance().getUserHelper().getUserInfo().getUserIconUrl().contains("4711"));
    }

    /** Login answered: the permission step, then the main screen, and the account is the server's. */
    private void assertSignedInOnMainScreen(Activity login, int origin) throws Exception {
        Activity notificationStep = LaunchTest.follow(login);
        assertEquals(NotificationPermissionActivity.class, notificationStep.getClass());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        notificationStep.findViewById(R.id.tv_not_now).performClick();
        assertEquals(MainActivity.class, LaunchTest.follow(notificationStep).getClass());

        String token = DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken();
        assertFalse(TextUtils.isEmpty(token));
        assertFalse("anonymous".equals(token));
        String accountId = DataModel.getInstance().getUserHelper().getOwnerUserId();
        assertFalse(TextUtils.isEmpty(accountId));
        JsonObject answer = TestServer.post("sf_object/sync", token, DataModel.getInstance().getClientId(), new JsonObject());
        assertEquals(accountId, answer.getAsJsonObject("curr_account").get("id").getAsString());
        assertEquals(origin, PreferenceHelper.getInstance(login).getInt("login_origin", 0));
    }

    /** Waits (bounded) until a background thread has posted work to the main looper. */
    static void awaitMainLooperWork() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
    }
}
