/*
 * recordLaunch counts launches. shouldShowRateDialog compares that count, the install time and the
 * last prompt time against the remote rating prompt, and showRateDialog records the prompt and
 * shows the dialog. Counters live in SettingsStore; the answered version lives in preferences.
 */
package com.zenmebex.swiftfinder.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.AppConfigManager;
import com.zenmebex.base_model.config.AppConfigModel;
import com.zenmebex.swiftfinder.dialog.RateUsDialog;
import com.zenmebex.swiftfinder.manager.SettingsStore;

import org.joda.time.DateTime;

/**
 * Asks for a store rating once the app has been used long enough, as the remote config's rating
 * prompt says (days since install, launches, days between prompts). A "like" opens the store page,
 * a "not like" the feedback mail; either ends the prompts until the next version.
 */
public class RateUsHelper {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** The app version in which the user answered (liked or not); no more prompts in it. */
    private static final String PREF_DONE_VERSION = "rate_us_done_version";
    private final Context context;
    private final SettingsStore store;

    public RateUsHelper(Context context) {
        this.context = context;
        this.store = SettingsStore.getInstance(context);
    }

    /**
     * Each call adds one launch toward the prompt's uses threshold.
     */
    public void recordLaunch() {
        store.setLaunchCount(store.getLaunchCount() + 1);
    }

    public boolean shouldShowRateDialog() {
        AppConfigModel.RatingPromptBean prompt = AppConfigManager.getInstance().getConfigRatingPrompt();
        // Nothing shows without a remote prompt, or once this version was answered, whether that
        // is known from the in-memory flag or from the stored version name.
        if (prompt == null || prompt.isDeclinedThisVersion() || AppUtil.getVersionName(context).equals(
                PreferenceHelper.getInstance(context).getString(PREF_DONE_VERSION, ""))) {
            return false;
        }
        // Preview mode skips the counters but still respects an answer already given.
        if (prompt.isPreviewMode()) {
            return true;
        }
        // All three conditions must hold. With uses 5, days 3 and remind period 2, a fifth launch
        // four days after install and three days after the last prompt shows the dialog; a fourth
        // launch does not.
        long now = System.currentTimeMillis();
        return store.getLaunchCount() >= prompt.getUsesUntilPrompt()
                && now - store.getInstallTime().getMillis() >= prompt.getDaysUntilPrompt() * DAY_MS
                && now - store.getLastRatePromptTime().getMillis() >= prompt.getRemindPeriod() * DAY_MS;
    }

    public void showRateDialog() {
        // The prompt is recorded before showing, so the remind period counts from this showing
        // whichever button is pressed.
        store.setRatePromptCount(store.getRatePromptCount() + 1);
        store.setLastRatePromptTime(new DateTime());
        showDialog(context);
    }

    /** Shows the dialog now, whatever the counters say (from Settings). */
    public void show(Activity activity) {
        // The prompt count and time are left untouched.
        showDialog(activity);
    }

    private void showDialog(Context host) {
        RateUsDialog dialog = new RateUsDialog(host);
        dialog.setListener(new RateUsDialog.RateUsListener() {
            @Override
            public void onRemindLaterClick(Dialog d) {
                // This restarts the remind period from now without ending the prompts.
                store.setLastRatePromptTime(new DateTime());
            }

            @Override
            public void onNotLikeClick(Dialog d) {
                decline();
                // The feedback screen needs an Activity; from showRateDialog the host is the
                // constructor's context, which may not be one.
                if (host instanceof Activity) {
                    AppUtil.showError((Activity) host, "", "feedback");
                }
            }

            @Override
            public void onLikeClick(Dialog d) {
                decline();
                openStore(host);
            }
        });
        dialog.show();
    }

    private void decline() {
        // The version is stored in preferences so the stop survives restarts. The flag on the
        // loaded prompt stops prompting at once.
        PreferenceHelper.getInstance(context).putString2(PREF_DONE_VERSION, AppUtil.getVersionName(context));
        AppConfigModel.RatingPromptBean prompt = AppConfigManager.getInstance().getConfigRatingPrompt();
        if (prompt != null) {
            prompt.setDeclinedThisVersion(true);
        }
    }

    private static void openStore(Context host) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + host.getPackageName()));
        if (!(host instanceof Activity)) {
            // Starting an activity from a non-Activity context requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            host.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app for market links, the web store page opens instead, with the same flags.
            host.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + host.getPackageName()))
                    .addFlags(intent.getFlags()));
        }
    }
}
