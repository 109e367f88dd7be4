/*
 * Full-screen pager over the issue image URIs passed in by open(), with a position counter and a
 * delete button. initData builds one Glide-loaded ImageView per URI and hands them to
 * ViewPagerAdapter. A confirmed delete removes a URI from a working copy and rebuilds the adapter
 * from that copy, using mSelectPosition, updated while paging, as the index. On destroy, a
 * difference in size between the copy and the received list posts a DeleteImagesEvent on EventBus
 * carrying the remaining URIs.
 */
package com.zenmebex.swiftfinder.component.helpcenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class IssuePhotoViewActivity extends BaseActivity {
    public static final String IMAGE_URIS = "image_uris";
    public static final String CLICK_POSITION = "click_position";
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_image_count)
    TextView tvImageCount;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    private ArrayList<Uri> mImageUris;
    private int mClickPosition;
    private ArrayList<Uri> mCopyImageUris;
    private int mSelectPosition;

    @Override
    protected int getContentView() {
        return R.layout.activity_issue_photo_view;
    }

    /**
     * Static entry point: the URI list and the tapped index travel as intent extras and are read
     * back in initData.
     */
    public static void open(Context context, ArrayList<Uri> imageUris, int clickPosition) {
        Intent intent = new Intent(context, IssuePhotoViewActivity.class);
        intent.putExtra(CLICK_POSITION, clickPosition);
        intent.putParcelableArrayListExtra(IMAGE_URIS, imageUris);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this)
                .setTitle("Contact Us")
                .setLeftHtml("&#xe911;")
                .build();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // mImageUris keeps the list as received, and every deletion happens on mCopyImageUris;
        // onDestroy compares the two sizes.
        mImageUris = getIntent().getParcelableArrayListExtra(IMAGE_URIS);
        mCopyImageUris = new ArrayList<>(mImageUris);
        mClickPosition = getIntent().getIntExtra(CLICK_POSITION, 0);
        List<ImageView> imageViews = new ArrayList<>();
        //生成ImageView放到adapter
        for (Uri imageSource : mImageUris) {
            ImageView imageView = new ImageView(this);
            Glide.with(this).load(imageSource)
                    .into(imageView);
            imageViews.add(imageView);
        }
        //设置图片序号
        tvImageCount.setText(mClickPosition + 1 + "/" + mCopyImageUris.size());
        ViewPagerAdapter adapter = new ViewPagerAdapter(imageViews);
        viewpager.setAdapter(adapter);
        // Opens on the tapped image; a missing extra gives index 0.
        viewpager.setCurrentItem(mClickPosition);
        //滑动监听
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Records the position ViewPager reports while scrolling; deleteImage uses this
                // value as the index to remove.
                mSelectPosition = position;

            }

            @Override
            public void onPageSelected(int position) {
                tvImageCount.setText(viewpager.getCurrentItem() + 1 + "/" + mCopyImageUris.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Pager adapter whose pages are prebuilt ImageViews. instantiateItem returns the view itself
     * as the page object, which is why isViewFromObject compares by identity.
     */
    class ViewPagerAdapter extends PagerAdapter {
        private List<ImageView> mImages;

        ViewPagerAdapter(List<ImageView> images) {
            mImages = images;
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the prebuilt view for this position to the container and returns it as the page
            // key.
            container.addView(mImages.get(position));
            return mImages.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(mImages.get(position));
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    @OnClick(R.id.iv_delete)
    public void deleteImage() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.reminder)
                .setMessage(R.string.delete_parking_picture)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    // Removal is by index, not by URI value, so equal URIs in the list are told
                    // apart by position.
                    mCopyImageUris.remove(mSelectPosition);
                    if (mCopyImageUris.size() == 0) {
                        finish();
                    }

                    // The pager is rebuilt from scratch, with fresh ImageViews for the remaining
                    // URIs, instead of updating the old adapter.
                    List<ImageView> imageSources = new ArrayList<>();
                    for (Uri uri : mCopyImageUris) {
                        ImageView imageView = new ImageView(this);
                        Glide.with(this).load(uri).into(imageView);
                        imageSources.add(imageView);
                    }
                    ViewPagerAdapter adapter = new ViewPagerAdapter(imageSources);
                    viewpager.setAdapter(adapter);
                    // The counter is read from the pager's current item against the smaller copy;
                    // deleting one of three leaves a total of 2.
                    tvImageCount.setText(viewpager.getCurrentItem() + 1 + "/" + mCopyImageUris.size());
                })
                .show();
    }

    /**
     * 用于退出activity更新上个activity
     */
    @Override
    protected void onDestroy() {
        // Only sizes are compared, so the event is posted only after at least one deletion, and it
        // carries the URIs that remain.
        if (mCopyImageUris.size() != mImageUris.size()) {
            EventBus.getDefault().post(new DeleteImagesEvent(mCopyImageUris));
        }
        super.onDestroy();
    }

}
