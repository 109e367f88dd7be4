/*
 * Loads the stored user profile into the form and lets the user pick an avatar image from any app
 * that supplies one. The picked image is copied into the pictures folder through
 * CreateCarActivity.storePicture. mAvatar carries the chosen avatar from the pick to Done, which
 * writes the alias and the avatar back to the profile and closes the screen.
 */
package com.zenmebex.swiftfinder.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.database.UserProfile;
import com.zenmebex.base_model.util.ImageFileHandler;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;

/**
 * The user's own avatar and alias, as people they care for see them. Done stores both in the
 * profile; an empty alias falls back to the user name where it is shown.
 */
public class EditProfileActivity extends BaseActivity {

    /**
     * Used only to recognise the avatar pick among results in onActivityResult.
     */
    private static final int PICK_AVATAR_REQUEST_CODE = 1;

    private ImageView ivAvatar;
    private EditText  etAlias;
    /**
     * Holds either the profile's stored avatar or the absolute path of a newly copied file; when
     * empty, the account's icon URL is shown instead.
     */
    private String    mAvatar;

    public static void open(Context context) {
        context.startActivity(new Intent(context, EditProfileActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void initTitle() {
        new DefaultNavBar.Builder(this).setTitle(getString(R.string.edit_profile))
                .setLeftHtml("&#xe911;")
                .setLeftClickListener(view -> finish())
                .setRightText(getString(R.string.done))
                .setRightClickListener(view -> saveProfile())
                .build();
    }

    @Override
    protected void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        etAlias = findViewById(R.id.et_alias);
        ivAvatar.setOnClickListener(view -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_AVATAR_REQUEST_CODE));
    }

    @Override
    protected void initData() {
        UserProfile profile = DataModel.getInstance().getUserHelper().getUserInfo();
        mAvatar = profile.getAvatar();
        // When no alias is set, the field shows the user name, so pressing Done without edits
        // stores the user name as the alias.
        etAlias.setText(TextUtils.isEmpty(profile.getAlias()) ? profile.getUserName() : profile.getAlias());
        showAvatar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null, for example when the picker is cancelled, so the URI is read
        // defensively.
        Uri uri = data == null ? null : data.getData();
        if (requestCode == PICK_AVATAR_REQUEST_CODE && resultCode == RESULT_OK && uri != null) {
            // The picked link may not be readable later, so a copy in the pictures folder is kept.
            String name = CreateCarActivity.storePicture(this, data);
            if (name != null) {
                // The absolute file path is what gets saved, so Glide and later screens load the
                // local copy.
                mAvatar = ImageFileHandler.getImageFile(this, name).getAbsolutePath();
                showAvatar();
            }
        }
    }

    private void showAvatar() {
        String url = TextUtils.isEmpty(mAvatar)
                ? DataModel.getInstance().getUserHelper().getUserInfo().getUserIconUrl() : mAvatar;
        // The login icon stands in while loading and when neither the file nor the URL can be
        // loaded.
        Glide.with(this).load(url).placeholder(R.drawable.ic_settings_login)
                .error(R.drawable.ic_settings_login).into(ivAvatar);
    }

    private void saveProfile() {
        // Only the alias and avatar of the stored profile are changed; the other fields are
        // written back as they were read.
        UserProfile profile = DataModel.getInstance().getUserHelper().getUserInfo();
        profile.setAlias(etAlias.getText().toString().trim());
        profile.setAvatar(mAvatar);
        DataModel.getInstance().getUserHelper().save(profile);
        finish();
    }
}
