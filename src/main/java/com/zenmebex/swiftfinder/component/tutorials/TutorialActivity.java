/*
 * Runs a five-page swipeable tutorial and then leaves it for either WxLoginActivity or
 * MainActivity. initView fills a ViewPager with the page fragments and adds a listener. The
 * listener keeps currentPosition in step with the selected page and hides the next button on the
 * last page. onNextClick moves one page on from currentPosition, and onGetStartClick picks the
 * next activity through AppUtil.needWxLogin() and finishes this one.
 */
package com.zenmebex.swiftfinder.component.tutorials;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.MainActivity;
import com.zenmebex.swiftfinder.component.WxLoginActivity;
import com.zenmebex.swiftfinder.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends BaseActivity {

    private static final String TAG = "TutorialActivity";
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Index of the page last reported by onPageSelected; both the next button and the visibility
     * checks read it.
     */
    private int currentPosition = 0;

    public static void open(Context context) {
        context.startActivity(new Intent(context, TutorialActivity.class));
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        // The order of adding is the page order, and the listener's size() - 2 and size() - 1
        // checks count from the end of this list.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new FirstFragment());
        fragments.add(new SecondFragment());
        fragments.add(new ThirdFragment());
        fragments.add(new FourthFragment());
        fragments.add(new FifthFragment());
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With five pages, position 3 is the fourth page. Swiping forward from it,
                // position equals currentPosition and the button stays visible; once
                // onPageSelected sets currentPosition to 4, offsets above 0.5 hide it. Swiping
                // back from the last page also gives position 3 with currentPosition 4, so the
                // button stays hidden until page 3 is selected.
                if (position == fragments.size() - 2) {
                    if (position != currentPosition) {
                        if (positionOffset > 0.5) {
                            tvNext.setVisibility(View.GONE);
                        }
                    } else {
                        tvNext.setVisibility(View.VISIBLE);
                    }
                } else if (position != fragments.size() - 1) {
                    tvNext.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.tv_next)
    public void onNextClick() {
        // Counts from currentPosition, so a click moves on from the last selected page, not from a
        // page still mid-swipe.
        viewPager.setCurrentItem(currentPosition + 1, true);
    }

    @OnClick(R.id.tv_get_start)
    public void onGetStartClick() {
        if (AppUtil.needWxLogin()) {
            WxLoginActivity.open(this);
            // Finishing after either start takes the tutorial off the back stack, so Back does not
            // return to it.
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected boolean setStatusBar() {
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tutorials;
    }

    private class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public MyAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
