/*
 * Full-screen preview of an object's picture, reached through open with a device id and a mode
 * string. initView loads the stored profile by that id and picks the parking picture or the
 * profile picture by mode; mode picName also swaps the bottom actions for a single share button.
 * From here the user can share the shown picture or ask for a retake through an event. After
 * confirmation the user can also delete the parking picture on the server, which on success clears
 * the local name and notifies listeners by event.
 */
package com.zenmebex.swiftfinder.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.database.DataBaseManager;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.event.RetakeParkingPhotoEvent;
import com.zenmebex.swiftfinder.event.ParkingPhotoDeletedEvent;
import com.zenmebex.base_model.util.ImageFileHandler;
import com.zenmebex.swiftfinder.util.PictureLoader;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class PhotoPreviewActivity extends BaseActivity {

	private static final String TAG = "PhotoPreviewActivity";
	@BindView(R.id.tv_done)
	TextView tvDone;
	@BindView(R.id.photoview)
	PhotoView photoview;
	@BindView(R.id.iv_delete)
	ImageView ivDelete;
	@BindView(R.id.iv_camera)
	ImageView ivCamera;
	@BindView(R.id.iv_share)
	ImageView ivShare;
	@BindView(R.id.rl_bottom_bar)
	RelativeLayout rlBottomBar;
	@BindView(R.id.iv_share_right)
	ImageView ivShareRight;
	private SFObjectProfile sfObject;

	/**
	 * The extras deviceId and from written here are the only inputs initView and share read; from
	 * is compared with picName and parkingPicName.
	 */
	public static void open(Context context, String deviceId, String from) {
		Intent intent = new Intent(context, PhotoPreviewActivity.class);
		intent.putExtra("deviceId", deviceId);
		intent.putExtra("from", from);
		context.startActivity(intent);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_photo_preview;
	}

	@Override
	protected void initTitle() {

	}

	@Override
	protected void initView() {
		String deviceId = getIntent().getStringExtra("deviceId");
		// sfObject comes from the local database by the id passed to open, and it is read later by
		// the picture loaders, share and the delete request.
		sfObject = DataBaseManager.getInstance().getSfObjectHelper().getSFObjectById(deviceId);

		String from = getIntent().getStringExtra("from");
		// In picName mode, delete, bottom share and camera are hidden and only the right-hand
		// share stays, so the parking actions cannot be reached.
		if (TextUtils.equals(from, "picName")) {
			ivDelete.setVisibility(View.GONE);
			ivShare.setVisibility(View.GONE);
			ivCamera.setVisibility(View.GONE);
			ivShareRight.setVisibility(View.VISIBLE);
		}
		// Any mode other than parkingPicName, including a missing extra, shows the profile
		// picture.
		if (TextUtils.equals(from, "parkingPicName")) {
			PictureLoader.loadProfileParkingImage(this, photoview, sfObject);
		} else {
			PictureLoader.loadProfileImage(this, photoview, sfObject);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected boolean hideScreen() {
		return true;
	}

	@OnClick({R.id.tv_done, R.id.iv_share, R.id.iv_camera, R.id.iv_delete, R.id.iv_share_right})
	public void onClick(View view) {
		// One handler serves all five bound views, which are told apart by id; both share views
		// lead to the same share method.
		switch (view.getId()) {
			case R.id.tv_done:
				finish();
				break;
			case R.id.iv_delete:
				// Deletion waits for the dialog's positive button; cancel just closes the dialog.
				new AlertDialog.Builder(this)
						.setTitle(R.string.warning)
						.setMessage(R.string.delete_parking_picture)
						.setPositiveButton(R.string.delete, (dialog, which) -> {
							reqDelParkingImage();
						})
						.setNegativeButton(R.string.cancel, null)
						.show();
				break;
			case R.id.iv_camera:
				// Posts a RetakeParkingPhotoEvent on the default bus, then closes the preview.
				EventBus.getDefault()
						.post(new RetakeParkingPhotoEvent());
				finish();
				break;
			case R.id.iv_share:
			case R.id.iv_share_right:
				share();
				break;
		}
	}

	private void share() {
		Intent share = new Intent(Intent.ACTION_SEND);
		// These flags let the receiving app open the shared URI.
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		// The picture shown: the parking picture in parking mode, else the profile picture. With no
		// picture name, the file name placeholder_image.png is used.
		String name = TextUtils.equals(getIntent().getStringExtra("from"), "parkingPicName")
				? sfObject.getParkingPictureNameUUID() : sfObject.getPictureNameUUID();
		String uuidName = (name == null) ? "placeholder_image.png" : name;
		Uri u;
		// From API 24, an app targeting that level gets an exception when it passes a file URI to
		// another app in an intent. So the file is wrapped through FileProvider with the authority
		// from R.string.file_authority, and older versions get a plain file URI built from the
		// file path.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			File image = ImageFileHandler.getImageFile(PhotoPreviewActivity.this, uuidName);
			u = FileProvider.getUriForFile(PhotoPreviewActivity.this, getString(R.string.file_authority), image);
		} else {
			u = Uri
					.parse("file://" + ImageFileHandler.getImageFile(PhotoPreviewActivity.this, uuidName));
		}
		share.setDataAndType(u, "image/png");
		share.putExtra(Intent.EXTRA_STREAM, u);
		// The chooser, titled by share_to, lets the user pick the receiving app.
		startActivity(Intent.createChooser(share, getString(R.string.share_to)));
	}

	private void reqDelParkingImage() {
		// Every path out of the request, whether success, failure response or error, hides this
		// loading indicator again.
		showLoading();
		addSubscription(HttpHelper.getApiService()
				.delParkingImage(ReqParamUtil.getDelParkingImageParam(sfObject.getObjectId()))
				.compose(RxSchedulers.applySchedulers())
				.subscribe(response -> {
					// Only on success is the local parking picture name cleared,
					// ParkingPhotoDeletedEvent posted and the screen closed. A failure response is logged and the preview stays open.
					if (response.success()) {
						hideLoading();
						EventBus.getDefault()
								.post(new ParkingPhotoDeletedEvent());
						sfObject.setParkingPictureNameUUID(null);
						finish();
					} else {
						hideLoading();
						XlogHelper.logError(TAG, "del parking image failed in PhotoPreviewActivity error msg : "
								+ response.getErrorMsg());
					}
				}, error -> {
					// A request error is logged, the loading indicator removed and the screen left
					// as it was.
					hideLoading();
					XlogHelper.logError(TAG, "del parking image request error in PhotoPreviewActivity : "
							+ error.getMessage());
				}));
	}
}
