/*
 * Opens a screen where the user picks either a device or an issue. open() passes the kind of
 * choice as an intent extra, and initView reads it back to set the title and show the matching
 * fragment. That fragment reports the pick itself and finishes this activity.
 */
package com.zenmebex.swiftfinder.component.helpcenter;

import android.content.Context;
import android.content.Intent;

import com.zenmebex.base_core.fragment.FragmentSwitcher;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;

public class ChoiceActivity extends BaseActivity {
    private static final String POSITION = "choice_position";
    private DefaultNavBar navigationBar;

    public static final int CHOICE_DEVICE = 0;
    public static final int CHOICE_ISSUE = 1;

    public static void open(Context context, int position) {
        Intent intent = new Intent(context, ChoiceActivity.class);
        intent.putExtra(POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        DefaultNavBar.Builder builder =
                new DefaultNavBar.Builder(this).setTitle("Device").setLeftHtml("&#xe911;");
        navigationBar = builder.build();
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 0, which is CHOICE_DEVICE, and any value other than 0 shows
        // the issue list.
        int position = getIntent().getIntExtra(POSITION, 0);
        FragmentSwitcher switcher = new FragmentSwitcher(getSupportFragmentManager(),
                R.id.framlayout);
        if (position == CHOICE_DEVICE) {
            // This relies on navigationBar having already been built in initTitle.
            navigationBar.setTitle("Device");
            switcher.show(new ChoiceDeviceFragment());
        } else {
            navigationBar.setTitle("Issue");
            switcher.show(new ChoiceIssueFragment());
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_help;
    }

    @Override
    protected void initData() {

    }
}
