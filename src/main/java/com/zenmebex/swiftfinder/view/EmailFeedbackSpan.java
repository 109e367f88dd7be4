/*
 * A clickable text span that, when tapped in an activity, passes that activity, an empty first
 * argument and the simple class name of the given screen to AppUtil.showError, and draws like a
 * standard underlined link.
 */
package com.zenmebex.swiftfinder.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenmebex.swiftfinder.util.AppUtil;

/**
 * A link in a text that opens a feedback e-mail to support, tagged with the screen it names.
 */
public class EmailFeedbackSpan extends ClickableSpan {
    private final Context context;
    private final Class<?> screen;

    public EmailFeedbackSpan(Context context, Class<?> screen) {
        this.context = context;
        this.screen = screen;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Only an Activity context reaches showError; with any other context, such as the
        // application, a tap does nothing.
        if (context instanceof Activity) {
            AppUtil.showError((Activity) context, "", screen.getSimpleName());
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }
}
