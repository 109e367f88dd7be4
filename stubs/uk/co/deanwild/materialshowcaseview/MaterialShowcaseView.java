// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview.MaterialShowcaseView): keeps what it was built with and shows nothing.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * This stub only stores the builder's values and never draws a highlight or text, unlike the
 * library's view.
 */
public class MaterialShowcaseView extends FrameLayout {
    private View target;
    private CharSequence contentText;
    private CharSequence dismissText;
    private int dismissTextColor;
    private int shapePadding;
    private long delay;

    public MaterialShowcaseView(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setShapePadding(int padding) {
            view.shapePadding = padding;
            return this;
        }

        public Builder setDismissText(int resId) {
            view.dismissText = activity.getString(resId);
            return this;
        }

        public Builder setDismissTextColor(int color) {
            view.dismissTextColor = color;
            return this;
        }

        public Builder setContentText(int resId) {
            view.contentText = activity.getString(resId);
            return this;
        }

        public Builder setDelay(int delayInMillis) {
            view.delay = delayInMillis;
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
