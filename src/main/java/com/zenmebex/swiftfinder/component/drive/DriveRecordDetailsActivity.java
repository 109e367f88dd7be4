/*
 * Edits one drive record passed in the intent; every form change writes straight into the drive
 * field, and the amounts, place names and map route are redrawn from it. initTitle sets objectId
 * and drive, which initView and every handler read, and subclasses can replace loadDrive,
 * getTitleText, readForm, showAmounts and placeTime. Place changes travel through EventBus: the
 * picker result is posted as a PoiResultEvent, onPoiResultEvent stores the place and asks
 * StaticMapUtils for the route distance, and that answer comes back as a SetMilesForDetailEvent or
 * an Integer, both ending in setMileage. Save closes the screen only when the server stores the
 * drive; delete also closes for a drive whose type is not uploaded.
 */
package com.zenmebex.swiftfinder.component.drive;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_core.navbar.DefaultNavBar;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.DriveApiHelper;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.UserHelper;
import com.zenmebex.base_model.bean.DriveLocationModel;
import com.zenmebex.base_model.bean.DriveStepModel;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.database.SFObjectProfile;
import com.zenmebex.base_model.event.SetMilesForDetailEvent;
import com.zenmebex.base_model.map.map.DriveRecordDetailsMap;
import com.zenmebex.base_model.util.LocalLatLng;
import com.zenmebex.base_model.util.PoiSearchResultModel;
import com.zenmebex.base_model.util.ReqParamUtil;
import com.zenmebex.map.GeoUtils;
import com.zenmebex.map.StaticMapUtils;
import com.zenmebex.map.impl.DriveRecordDetailsMapImpl;
import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.base.EventBusAware;
import com.zenmebex.swiftfinder.component.drive.adapter.SubCategoryAdapter;
import com.zenmebex.swiftfinder.component.drive.event.DeleteDriveEvent;
import com.zenmebex.swiftfinder.component.drive.event.PoiResultEvent;
import com.zenmebex.swiftfinder.component.drive.event.UpdateDriveEvent;
import com.zenmebex.swiftfinder.component.drive.flowlayout.SpacesItemDecoration;
import com.zenmebex.swiftfinder.component.partner.model.SubCategoryModel;
import com.zenmebex.swiftfinder.dialog.TagInputDialog;
import com.zenmebex.swiftfinder.manager.DeviceTypeManager;
import com.zenmebex.swiftfinder.util.AppUtil;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.util.RxSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One recorded drive: its route on the map, distance, duration and claimable amount, the category
 * (business / personal) with a sub-category, parking, tolls and notes. Save stores the edits here
 * and on the server; delete removes the drive from both. Places can be changed through the place
 * search, and the distance then follows the driving route between them.
 */
public class DriveRecordDetailsActivity extends BaseActivity implements EventBusAware {
    private static final String TAG = "DriveRecordDetails";
    /**
     * Intent key for the DriveProfile; the screen edits the instance read from the intent, and
     * other screens hear of changes only through the posted events.
     */
    static final String EXTRA_DRIVE = "drive";
    static final String EXTRA_OBJECT_ID = "object_id";
    /**
     * Request codes that onActivityResult also uses to decide whether a picked place becomes the
     * start or the end.
     */
    private static final int REQUEST_START_LOCATION = 11;
    private static final int REQUEST_END_LOCATION = 12;
    /**
     * Tags carried by PoiResultEvent and passed to the map marker to name which end of the drive a
     * place belongs to.
     */
    private static final String POINT_START = "start";
    private static final String POINT_END = "end";
    /**
     * Stored category values; a drive with neither value gets no sub-categories, and with 0 the
     * sub-category list is hidden.
     */
    static final int CATEGORY_BUSINESS = 1;
    static final int CATEGORY_PERSONAL = 2;

    @BindView(R.id.fl_map)
    FrameLayout flMap;
    @BindView(R.id.rl_map)
    RelativeLayout rlMap;
    @BindView(R.id.tv_drive_miles)
    TextView tvDriveMiles;
    @BindView(R.id.tv_drive_time)
    TextView tvDriveTime;
    @BindView(R.id.tv_drive_money)
    TextView tvDriveMoney;
    @BindView(R.id.iv_start_locator)
    ImageView ivStartLocator;
    @BindView(R.id.iv_edit_start)
    ImageView ivEditStart;
    @BindView(R.id.iv_end_locator)
    ImageView ivEndLocator;
    @BindView(R.id.iv_edit_end)
    ImageView ivEditEnd;
    @BindView(R.id.et_parking)
    EditText etParking;
    @BindView(R.id.et_toolls)
    EditText etToolls;
    @BindView(R.id.et_drive_detail)
    EditText etDriveDetail;
    @BindView(R.id.rb_business)
    RadioButton rbBusiness;
    @BindView(R.id.rb_personal)
    RadioButton rbPersonal;
    @BindView(R.id.rg_category)
    RadioGroup radioGroup;
    @BindView(R.id.rv_sub_category)
    RecyclerView rvSunCategory;
    @BindView(R.id.tv_start_location)
    TextView tvStartLocation;
    @BindView(R.id.tv_end_location)
    TextView tvEndLocation;

    /**
     * The drive being edited, shared with subclasses and changed in place by the form handlers
     * before it is saved.
     */
    protected DriveProfile drive;
    protected String objectId;
    private DriveRecordDetailsMap map;
    private SubCategoryAdapter subCategoryAdapter;
    /**
     * Rebuilt by showSubCategories and handed to the adapter; the select listener compares the
     * tapped model by identity against these entries.
     */
    private final List<SubCategoryModel> subCategories = new ArrayList<>();

    public static void open(Context context, DriveProfile drive) {
        Intent intent = new Intent(context, DriveRecordDetailsActivity.class);
        intent.putExtra(EXTRA_DRIVE, drive);
        intent.putExtra(EXTRA_OBJECT_ID, drive.getObjectId());
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_drive_record_details;
    }

    /** The drive this screen edits, from the intent. */
    protected DriveProfile loadDrive() {
        return (DriveProfile) getIntent().getSerializableExtra(EXTRA_DRIVE);
    }

    protected String getTitleText() {
        // The car's name when the object is stored, otherwise the generic drive details title.
        SFObjectProfile car = DataModel.getInstance().getSfObjectHelper().getSFObjectById(objectId);
        return car != null ? car.getObjectName() : getString(R.string.drive_details);
    }

    @Override
    protected void initTitle() {
        // Set before loadDrive because an override of loadDrive may read objectId.
        objectId = getIntent().getStringExtra(EXTRA_OBJECT_ID);
        drive = loadDrive();
        new DefaultNavBar.Builder(this)
                .setTitle(getTitleText())
                .setLeftHtml("&#xe911;")
                .setLeftClickListener(v -> finish())
                .build();
    }

    @Override
    protected void initView() {
        // Either empty, or holding the start at index 0 and the end at index 1; when empty the map
        // gets null points and both place texts stay blank.
        List<DriveLocationModel> ends = MapUtil.getStartAndEndLocation(drive);
        map = new DriveRecordDetailsMapImpl(this, ends.isEmpty() ? null : ends.get(0).getLocation(),
                ends.isEmpty() ? null : ends.get(1).getLocation(), rlMap, R.id.fl_map, drive);
        tvStartLocation.setText(ends.isEmpty() ? "" : ends.get(0).getName());
        tvEndLocation.setText(ends.isEmpty() ? "" : ends.get(1).getName());
        etParking.setText(drive.getParking());
        etToolls.setText(drive.getTolls());
        etDriveDetail.setText(drive.getDetails());
        // The button is checked before the group's change listener is attached further down, so
        // restoring the saved category does not clear the stored sub-category.
        if (drive.getCategory() == CATEGORY_BUSINESS) {
            rbBusiness.setChecked(true);
        } else if (drive.getCategory() == CATEGORY_PERSONAL) {
            rbPersonal.setChecked(true);
        }
        rvSunCategory.setLayoutManager(new GridLayoutManager(this, 3));
        rvSunCategory.addItemDecoration(new SpacesItemDecoration(8));
        subCategoryAdapter = new SubCategoryAdapter(this, subCategories);
        subCategoryAdapter.setOnAddClickListener(new SubCategoryAdapter.OnTagClickListener() {
            @Override
            public void onAddClickListener(int position) {
                addSubCategory();
            }

            @Override
            public void onTagSelectListener(int position, SubCategoryModel model) {
                // Only the tapped model stays selected; the drive stores the id from subCategoryId
                // and the amount is shown again with it.
                for (SubCategoryModel m : subCategories) {
                    m.setSelect(m == model);
                }
                drive.setSubCategory(subCategoryId(model));
                subCategoryAdapter.notifyDataSetChanged();
                showAmounts();
            }
        });
        rvSunCategory.setAdapter(subCategoryAdapter);
        // Picking another category starts the sub-category choice over.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            EventTracker.trackEvent("drive", TAG, "category");
            // Any checked id other than the business button counts as personal.
            drive.setCategory(checkedId == R.id.rb_business ? CATEGORY_BUSINESS : CATEGORY_PERSONAL);
            drive.setSubCategory("");
            showSubCategories();
            showAmounts();
        });
        showSubCategories();
        showAmounts();
    }

    @Override
    protected void initData() {

    }

    /** Distance, duration and the amount the drive may be claimed for. */
    protected void showAmounts() {
        tvDriveMiles.setText(AppUtil.formatMileage(this, drive.getMileage()));
        tvDriveTime.setText(MapUtil.getInstance().getDriveTime(drive));
        tvDriveMoney.setText(AppUtil.formatMoney(this, drive.getMileage(), drive.getCategory(),
                drive.getSubCategory(), number(etParking) + number(etToolls)));
    }

    /**
     * An empty field or one Double.parseDouble rejects counts as 0, so the amount can still be
     * shown while the user is typing.
     */
    private static double number(EditText editText) {
        try {
            return TextUtils.isEmpty(editText.getText()) ? 0 : Double.parseDouble(editText.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The configured sub-categories of the drive's category followed by the user's own; the drive's
     * one is marked. An unclassified drive has none.
     */
    private void showSubCategories() {
        // Each rebuild creates new model objects, so the selection shown comes only from the
        // drive's stored sub-category.
        subCategories.clear();
        if (drive.getCategory() == CATEGORY_BUSINESS || drive.getCategory() == CATEGORY_PERSONAL) {
            boolean business = drive.getCategory() == CATEGORY_BUSINESS;
            for (SubCategoryModel configured : DeviceTypeManager.getInstance().getSubCategories(business)) {
                SubCategoryModel model = new SubCategoryModel();
                model.setKey(configured.getKey());
                model.setName(configured.getName());
                subCategories.add(model);
            }
            UserHelper user = DataModel.getInstance().getUserHelper();
            List<String> custom = business ? user.getBizCustomSubCategories() : user.getPersonalCustomSubCategories();
            // A null list of the user's own names is treated as empty.
            for (String name : custom == null ? Collections.<String>emptyList() : custom) {
                SubCategoryModel model = new SubCategoryModel();
                model.setName(name);
                subCategories.add(model);
            }
            for (SubCategoryModel model : subCategories) {
                // A model is marked when its id equals the stored value: a configured one by its
                // resource entry name, one of the user's own by its text.
                model.setSelect(TextUtils.equals(subCategoryId(model), drive.getSubCategory()));
            }
        }
        // Hidden only for category 0; any other value shows the list, even when it is empty.
        rvSunCategory.setVisibility(drive.getCategory() == 0 ? View.GONE : View.VISIBLE);
        subCategoryAdapter.setSubCategoryLists(subCategories);
    }

    /** A configured sub-category is stored by its resource name, the user's own by its text. */
    private String subCategoryId(SubCategoryModel model) {
        // A key of 0 marks one of the user's own entries, which are never given a key, so its text
        // is stored instead of a resource entry name.
        return model.getKey() != 0 ? getResources().getResourceEntryName(model.getKey()) : model.getName();
    }

    private void addSubCategory() {
        TagInputDialog dialog = TagInputDialog.newInstance(getString(R.string.add_sub_category));
        dialog.show(getFragmentManager(), "sub category");
        dialog.setSureListener(name -> {
            // An empty name adds nothing.
            if (TextUtils.isEmpty(name)) {
                return;
            }
            // Any category other than business adds to the personal list.
            if (drive.getCategory() == CATEGORY_BUSINESS) {
                DataModel.getInstance().getUserHelper().addBizCustomSubcategory(name);
            } else {
                DataModel.getInstance().getUserHelper().addPersonalCustomSubcategory(name);
            }
            // The list is rebuilt so the new entry appears; it is not selected, since the drive's
            // sub-category is unchanged.
            showSubCategories();
        });
    }

    /** Copies what the form holds into the drive. */
    protected void readForm() {
        // Text fields are trimmed before they are stored, and the update time is set to now.
        drive.setParking(etParking.getText().toString().trim());
        drive.setTolls(etToolls.getText().toString().trim());
        drive.setDetails(etDriveDetail.getText().toString().trim());
        drive.setUpdateTime(System.currentTimeMillis());
    }

    /**
     * Stores the drive here, then on the server; done runs on the main thread with the server's
     * answer.
     */
    protected void storeDrive(Runnable done) {
        // Saved on this phone before the server call, so the edits stay here even when the upload
        // fails.
        DataModel.getInstance().getDriveHelper().saveDrive(drive);
        showLoading();
        // The callback is moved to the main thread with runOnUiThread; done runs only when the
        // server stored the drive, otherwise a toast is shown and the screen stays open.
        DriveApiHelper.getInstance().addDrive(drive, stored -> runOnUiThread(() -> {
            hideLoading();
            if (stored) {
                done.run();
            } else {
                showToast("failed");
            }
        }));
    }

    @OnClick(R.id.tv_save)
    public void onSaveClick() {
        EventTracker.trackEvent("drive", TAG, "save");
        // The form is copied into the drive first so that both the local save and the upload carry
        // the edits.
        readForm();
        storeDrive(() -> {
            EventBus.getDefault().post(new UpdateDriveEvent(drive, drive.getCategory()));
            finish();
        });
    }

    @OnClick(R.id.iv_delete)
    public void onDeleteClick() {
        EventTracker.trackEvent("drive", TAG, "delete");
        new AlertDialog.Builder(this)
                .setMessage(R.string.drive_delete_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog, which) -> deleteDrive())
                .show();
    }

    /** A drive the server never had is deleted here all the same, whatever the server answers. */
    private void deleteDrive() {
        // The id is kept in a local so the deletion and the event refer to it after the request
        // returns.
        String driveId = drive.getId();
        showLoading();
        addSubscription(HttpHelper.getApiService()
                .deleteDriveRecord(ReqParamUtil.getDeleteDriveParam(Collections.singletonList(driveId), true))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(res -> {
                    hideLoading();
                    // An error callback deletes nothing, even for a drive that was never uploaded;
                    // only a normal response reaches this check.
                    if (res.success() || drive.getType() != DriveApiHelper.TYPE_UPLOADED) {
                        DataModel.getInstance().getDriveHelper().deleteDrive(driveId);
                        EventBus.getDefault().post(new DeleteDriveEvent(driveId));
                        finish();
                    } else {
                        XlogHelper.logError(TAG, "delete drive failed " + res.getErrorMsg());
                        showToast("failed");
                    }
                }, e -> {
                    hideLoading();
                    XlogHelper.logError(TAG, "delete drive throwable " + e);
                    showToast("failed");
                }));
    }

    @OnClick(R.id.rl_start_location)
    public void onStartLocationClick() {
        // The picker opens at the current start, or with null when the drive has no start point.
        GeoUtils.startPlacePickerAt(this, REQUEST_START_LOCATION, latLng(drive.getStart()));
    }

    @OnClick(R.id.rl_end_location)
    public void onEndLocationClick() {
        GeoUtils.startPlacePickerAt(this, REQUEST_END_LOCATION, latLng(drive.getDestination()));
    }

    /**
     * Coordinates are stored as strings and parsed here; returns null when the point or its
     * location is missing.
     */
    private static LocalLatLng latLng(DriveLocationModel point) {
        if (point == null || point.getLocation() == null) {
            return null;
        }
        return new LocalLatLng(Double.parseDouble(point.getLocation().getLatitude()),
                Double.parseDouble(point.getLocation().getLongitude()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass only.
        if (requestCode != REQUEST_START_LOCATION && requestCode != REQUEST_END_LOCATION) {
            return;
        }
        PoiSearchResultModel place = GeoUtils.parsePlacePickerResult(requestCode, resultCode, data, TAG);
        // A null result from the parser leaves both places unchanged.
        if (place != null) {
            // The place goes through EventBus as a PoiResultEvent rather than being stored
            // directly; onPoiResultEvent on this screen receives it.
            EventBus.getDefault().post(new PoiResultEvent(new LocalLatLng(place.getLatitude(), place.getLongitude()),
                    place.getName(), requestCode == REQUEST_START_LOCATION ? POINT_START : POINT_END));
        }
    }

    /** A place picked for the start or the end; the distance is then asked of the route service. */
    @Subscribe
    public void onPoiResultEvent(PoiResultEvent event) {
        // The event's point tag decides which end is replaced; anything other than start replaces
        // the destination.
        boolean start = POINT_START.equals(event.getmLocationPoint());
        DriveLocationModel old = start ? drive.getStart() : drive.getDestination();
        DriveLocationModel point = new DriveLocationModel();
        DriveStepModel step = new DriveStepModel();
        step.setLatitude(String.valueOf(event.getmPoint().getLatitude()));
        step.setLongitude(String.valueOf(event.getmPoint().getLongitude()));
        point.setLocation(step);
        point.setName(event.getmAddress());
        // A replaced place keeps the old place's time; a place set for the first time takes
        // placeTime, which here is the current time.
        point.setTime(old != null ? old.getTime() : placeTime(start));
        if (start) {
            drive.setStart(point);
            tvStartLocation.setText(point.getName());
        } else {
            drive.setDestination(point);
            tvEndLocation.setText(point.getName());
        }
        // The marker gets the same point tag, telling the map which end it marks.
        map.addMarker(new PoiSearchResultModel(event.getmPoint().getLatitude(), event.getmPoint().getLongitude(),
                event.getmAddress()), event.getmLocationPoint());
        // The distance is asked for only once both places are known; the answer arrives later as
        // an event and lands in setMileage.
        if (drive.getStart() != null && drive.getDestination() != null) {
            StaticMapUtils.getInstance().fetchDriveDistance(drive.getStart().getLocation(), drive.getDestination().getLocation());
        }
    }

    /** Time given to a newly picked place: the form's time on the add screen. */
    protected long placeTime(boolean start) {
        // The base screen has no time fields, so a newly set place gets the current time.
        return System.currentTimeMillis();
    }

    /** The driving distance between the places, from the route service. */
    @Subscribe
    public void onSetMilesForDetailEvent(SetMilesForDetailEvent event) {
        setMileage(event.getDistance());
    }

    /** The straight-line distance, posted when the route service cannot be reached. */
    @Subscribe
    public void onStraightDistance(Integer meters) {
        setMileage(meters);
    }

    /**
     * Both distance handlers pass meters; the drive stores that value, then the amounts and the
     * map route are redrawn from the updated drive.
     */
    private void setMileage(int meters) {
        drive.setMileage(meters);
        showAmounts();
        map.refreshRoute(drive);
    }
}
