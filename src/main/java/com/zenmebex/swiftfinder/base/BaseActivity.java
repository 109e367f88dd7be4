/*
 * Common base for the app's activities. It applies the saved app language to each activity
 * context, supplies a loading dialog that cannot be cancelled, and collects Rx subscriptions so
 * they can be unsubscribed in onDestroy. Activities that implement EventBusAware are registered
 * with EventBus in onCreate and unregistered in onDestroy. While resumed, every activity except
 * WxLoginActivity listens for the single sign-on broadcast, which dismisses any call and restarts
 * at WxLoginActivity in a fresh task; most activities also replay a saved fake call on resume.
 */
package com.zenmebex.swiftfinder.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zenmebex.base_core.dialog.AppDialog;
import com.zenmebex.base_core.fragment.BaseCoreActivity;
import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.model.FakeCallShowModel;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.component.SplashActivity;
import com.zenmebex.swiftfinder.component.WxLoginActivity;
import com.zenmebex.swiftfinder.component.camouflage.FakeCallPhoneActivity;
import com.zenmebex.swiftfinder.component.camouflage.FakeCallWeChatActivity;
import com.zenmebex.swiftfinder.component.language.AppLanguageUtils;
import com.zenmebex.swiftfinder.service.CallServiceManager;
import com.zenmebex.swiftfinder.util.EventTracker;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends BaseCoreActivity {
    private SingleSignOnReceiver mReceiver;
    /**
     * Created lazily by addSubscription and stays null if nothing is ever added, which is why
     * onDestroy checks for null.
     */
    public CompositeSubscription compositeSubscription = null;

    public void addSubscription(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(subscription);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //标记 EventBusAware 的界面需要注册 EventBus
        if (this instanceof EventBusAware) {
            // The isRegistered check avoids a second register call, which EventBus rejects with an
            // exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once the composite is unsubscribed, any subscription added to it later is unsubscribed
        // as soon as it is added.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        //标记 EventBusAware 的界面需要注销 EventBus
        if (this instanceof EventBusAware) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(newBase, PreferenceHelper.getInstance(newBase).getString("app_language", "default")));
    }

    @Override
    protected AppDialog getLoadingDialog() {
        return new AppDialog.DialogBuilder(this).
                setLayout(R.layout.dialog_base_loading)
                .setCancelable(false).
                        create();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // WxLoginActivity is left out of both the sign-on receiver and the fake call, since it is
        // the screen the broadcast leads to.
        boolean isWxLoginActivity = this instanceof WxLoginActivity;
        EventTracker.trackResume(this);

        if (!isWxLoginActivity) {
            // A new receiver is made on each resume and unregistered in onPause. On
            // WxLoginActivity mReceiver stays null, so onPause skips the unregister call.
            mReceiver = new SingleSignOnReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.zenmebex.swiftfinder.action.single.sign.on");
            // From Android 13 a dynamically registered receiver needs an export flag;
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mReceiver, intentFilter);
            }
        }

        // No fake call is started on the splash screen, on the login screen, or on either fake
        // call screen.
        if (!isWxLoginActivity && !(this instanceof SplashActivity) && !(this instanceof FakeCallWeChatActivity) && !(this instanceof FakeCallPhoneActivity)) {
            startFakeCall();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventTracker.trackPause(this);
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    private void startWxLoginActivity() {
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the login screen becomes
        // its only activity.
        startActivity(new Intent(this, WxLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }


    /**
     * Replays the fake call saved as JSON, and does nothing when fromJson yields null. If the
     * stored call time has already passed, it is moved to 50 ms from now; for example, a time 10 s
     * in the past becomes now plus 50 ms.
     */
    private void startFakeCall() {
        String fakeCallShow = PreferenceHelper.getInstance(this).getString("fake_call_show", "");
        FakeCallShowModel fakeCallShowModel = JsonUtils.fromJson(fakeCallShow, FakeCallShowModel.class);
        if (fakeCallShowModel != null) {
            if (System.currentTimeMillis() - fakeCallShowModel.getCallTime() > 0) {
                fakeCallShowModel.setCallTime(System.currentTimeMillis() + 50);
            }
            CallServiceManager.getInstance().showFakeCall(fakeCallShowModel);
        }
    }

    private class SingleSignOnReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared ignoring case; on a match any call is dismissed first and
            // then the login screen is opened.
            if ("com.zenmebex.swiftfinder.action.single.sign.on".equalsIgnoreCase(intent.getAction())) {
                CallServiceManager.getInstance().dismissCall();
                startWxLoginActivity();
            }
        }
    }
}
