/*
 * Shows one tracked object: a header with its name and picture, a tab strip over three pages built
 * for the same object id, and a nav-bar menu whose entries depend on whether the user is a sharee
 * and whether Bluetooth currently holds the object. Every action reads the stored profile afresh
 * through profile(), changes it, saves it through the object helper, asks UpdateAndSyncApiUtil to
 * upload it, posts a BleObjectEvent for the object id and redraws the header. Deletion is static
 * and takes any BaseActivity, showing loading on it and finishing it once the server confirms.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.base_model.util.UpdateAndSyncApiUtil;
import com.zenmebex.bus_ble.BluetoothHelper;
import com.zenmebex.bus_ble.event.BleObjectEvent;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.CameraActivity;
import com.zenmebex.swiftfinder.component.PhotoPreviewActivity;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.base_model.util.ImageFileHandler;
import com.zenmebex.swiftfinder.util.PictureLoader;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * One tag: its picture and name on top, and three pages (locator, settings, sharing). The menu
 * renames the tag, changes its picture, turns its button into a camera shutter, or deletes it.
 */
public class ThingDetailActivity extends BaseActivity {
    private static final String TAG = "ThingDetailActivity";
    /**
     * Intent key for the object id; openIntent writes it and initTitle reads it back.
     */
    static final String EXTRA_OBJECT_ID = "object_id";
    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private static final int RC_CAMERA = 401;
    private static final int RC_GALLERY = 402;

    private String mObjectId;
    private DefaultNavBar mNavBar;
    private ImageView ivPicture;
    private TextView tvName;
    /**
     * File the camera app was asked to write into, kept until its result comes back so
     * onActivityResult can check that it got content and take its name; stays null when
     * takePicture could not get a file.
     */
    private File mPendingPicture;

    public static Intent openIntent(Context context, String objectId) {
        return new Intent(context, ThingDetailActivity.class).putExtra(EXTRA_OBJECT_ID, objectId);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_thing_detail;
    }

    /**
     * Looks the object up again on every call instead of caching it, so each action works on what
     * is stored now; returns null when no object has this id, which initView handles by closing
     * the screen.
     */
    private SFObjectProfile profile() {
        return DataModel.getInstance().getSfObjectHelper().getSFObjectById(mObjectId);
    }

    @Override
    protected void initTitle() {
        // Sets mObjectId, which profile(), the three pages and every menu action depend on.
        mObjectId = getIntent().getStringExtra(EXTRA_OBJECT_ID);
        // The title starts empty and mNavBar is kept so refreshHeader can put the object's name
        // into it later.
        mNavBar = new DefaultNavBar.Builder(this).setTitle("")
                .setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> finish())
                .setRightText(getString(R.string.dd_more))
                .setRightClickListener(v -> showMenu())
                .build();
    }

    @Override
    protected void initView() {
        // An unknown or already deleted object closes the screen before any views are looked up,
        // so refreshHeader below never gets a null profile.
        if (profile() == null) {
            finish();
            return;
        }
        ivPicture = findViewById(R.id.iv_thing_picture);
        tvName = findViewById(R.id.tv_thing_name);
        ivPicture.setOnClickListener(v -> PhotoPreviewActivity.open(this, mObjectId, "picName"));
        ViewPager pager = findViewById(R.id.vp_thing_detail);
        // The three pages are created once and held in this array, so getItem hands back the same
        // instances each time; titles below is matched to them by index.
        final Fragment[] pages = {TagLocatorFragment.newInstance(mObjectId),
                TagSettingsFragment.newInstance(mObjectId), TagShareFragment.newInstance(mObjectId)};
        final int[] titles = {R.string.dd_tab_locator, R.string.dd_tab_settings, R.string.dd_tab_share};
        // The limit equals the page count, 3, so the pager keeps every page alive rather than
        // dropping the ones off screen.
        pager.setOffscreenPageLimit(pages.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tl_thing_detail)).setupWithViewPager(pager);
        refreshHeader();
    }

    @Override
    protected void initData() {
    }

    private void refreshHeader() {
        SFObjectProfile p = profile();
        // A name the user set wins; when it is empty the local name is shown instead, both in the
        // header and in the nav-bar title.
        String name = TextUtils.isEmpty(p.getObjectName()) ? p.getLocalName() : p.getObjectName();
        tvName.setText(name);
        mNavBar.setTitle(name);
        PictureLoader.loadProfileImage(this, ivPicture, p);
    }

    /**
     * Owners rename, change the picture and delete; sharees only leave the share. The camera
     * remote needs the tag as a Bluetooth device of this phone.
     */
    private void showMenu() {
        boolean sharee = profile().isSharee();
        boolean device = BluetoothHelper.getInstance().getObject(mObjectId) != null;
        // The menu keeps string resource ids rather than positions, so the click handler maps the
        // tapped index back through this list and stays right whichever entries were left out; an
        // owner whose tag is a Bluetooth device gets five entries, a sharee without one gets a
        // single entry.
        final java.util.List<Integer> actions = new java.util.ArrayList<>();
        if (!sharee) {
            actions.add(R.string.dd_rename);
            actions.add(R.string.dd_take_picture);
            actions.add(R.string.dd_choose_picture);
        }
        if (device) {
            actions.add(R.string.dd_camera_remote);
        }
        // The last entry is always present: leave for a sharee, delete for an owner; both land in
        // the final else branch and go to confirmDelete.
        actions.add(sharee ? R.string.dd_remove : R.string.delete);
        String[] items = new String[actions.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = getString(actions.get(i));
        }
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
            int action = actions.get(which);
            if (action == R.string.dd_rename) {
                rename();
            } else if (action == R.string.dd_take_picture) {
                takePicture();
            } else if (action == R.string.dd_choose_picture) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), RC_GALLERY);
            } else if (action == R.string.dd_camera_remote) {
                CameraActivity.open(this, mObjectId);
            } else {
                confirmDelete();
            }
        }).show();
    }

    private void rename() {
        final EditText input = new EditText(this);
        input.setId(android.R.id.edit);
        input.setText(profile().getObjectName());
        new AlertDialog.Builder(this).setTitle(R.string.dd_rename).setView(input)
                .setPositiveButton(R.string.okay, (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    // Blank or whitespace-only input closes the dialog and changes nothing.
                    if (TextUtils.isEmpty(name)) {
                        return;
                    }
                    EventTracker.trackEvent("click_status", TAG, "rename");
                    SFObjectProfile p = profile();
                    p.setObjectName(name);
                    // The dirty flag is set before the profile is saved, then actionUpload2 is
                    // asked to upload this object and listeners of its id are told through the
                    // event.
                    p.setIsDirty(true);
                    DataModel.getInstance().getSfObjectHelper().updateSfObject(p);
                    UpdateAndSyncApiUtil.getInstance().actionUpload2(mObjectId);
                    EventBus.getDefault().post(new BleObjectEvent(mObjectId));
                    refreshHeader();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void takePicture() {
        // A random name with a .png ending; when ImageFileHandler returns no file the camera is
        // not started.
        mPendingPicture = ImageFileHandler.getImageFile(this, ImageFileHandler.randomPicName() + ".png");
        if (mPendingPicture == null) {
            return;
        }
        // Creates the folder so the camera app can write the file; the result of mkdirs is not
        // checked.
        mPendingPicture.getParentFile().mkdirs();
        // The output URI comes from LocatorFragment.pictureUri and write permission is granted on
        // it so the camera app can store the photo there.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, LocatorFragment.pictureUri(this, mPendingPicture))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, RC_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the profile and its picture unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String name = null;
        // A camera result counts only if the file now has content; File.length() is 0 for a
        // missing or empty file, so that case is dropped.
        if (requestCode == RC_CAMERA && mPendingPicture != null && mPendingPicture.length() > 0) {
            name = mPendingPicture.getName();
        } else if (requestCode == RC_GALLERY && data != null) {
            // A gallery pick is copied into a local file by LocatorFragment.copyPicture; a null
            // name from it means no picture is set.
            name = LocatorFragment.copyPicture(this, data.getData());
        }
        if (name != null) {
            setPicture(name);
        }
    }

    /**
     * The new picture replaces the old one here and is uploaded with the object.
     */
    private void setPicture(String fileName) {
        SFObjectProfile p = profile();
        // The old name is read first so its file can be removed once the new name is saved.
        String old = p.getPictureNameUUID();
        p.setPictureNameUUID(fileName);
        p.setPictureNameTimestamp(System.currentTimeMillis());
        p.setIsPictureChanged(true);
        DataModel.getInstance().getSfObjectHelper().updateSfObject(p);
        // Only a non-empty name that does not start with http is handed to delImageFile.
        if (!TextUtils.isEmpty(old) && !old.startsWith("http")) {
            ImageFileHandler.delImageFile(this, old);
        }
        // Uploads the object together with its new image, unlike rename, which uses actionUpload2.
        UpdateAndSyncApiUtil.getInstance().actionUploadAllAndImage(mObjectId);
        EventBus.getDefault().post(new BleObjectEvent(mObjectId));
        refreshHeader();
    }

    private void confirmDelete() {
        new AlertDialog.Builder(this).setTitle(R.string.warning)
                .setMessage(getString(R.string.dd_delete_confirm, profile().getObjectName()))
                .setPositiveButton(R.string.delete, (dialog, which) -> delete(this, mObjectId))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Deletes the object on the server (a sharee only leaves the share), then here: the stored
     * profile and its Bluetooth device. The screen closes.
     */
    static void delete(BaseActivity activity, String objectId) {
        activity.showLoading();
        activity.addSubscription(HttpHelper.getApiService().deleteObject(ReqParamUtil.getDeleteParam(objectId))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    activity.hideLoading();
                    // Both the response's success flag and its delete flag must be true; otherwise
                    // a toast is shown and the screen stays open with nothing removed.
                    if (response.success() && response.deleteSuccess()) {
                        // Local removal happens only after the server confirms: the stored
                        // profile, then the Bluetooth object, then the event for listeners, then
                        // the screen closes.
                        DataModel.getInstance().getSfObjectHelper().deleteObject(objectId);
                        BluetoothHelper.getInstance().removeObject(objectId);
                        EventBus.getDefault().post(new BleObjectEvent(objectId));
                        activity.finish();
                    } else {
                        activity.showToast(activity.getString(R.string.dd_delete_failed));
                    }
                }, e -> {
                    activity.hideLoading();
                    // Logged under this class's TAG whichever activity was passed in.
                    XlogHelper.logError(TAG, "delete failed " + e);
                    activity.showToast(activity.getString(R.string.dd_delete_failed));
                }));
    }
}
