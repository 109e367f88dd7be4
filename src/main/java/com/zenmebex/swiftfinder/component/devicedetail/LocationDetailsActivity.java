/*
 * Collects a floor and free-text place details and returns them to the fragment that opened it.
 * open4Result passes any previous values, and initView puts them in the two text fields and fills
 * a grid of floor labels whose taps overwrite the floor field. Save returns both fields' text with
 * RESULT_OK under FLOOR and LOCATION_DETAILS, while cancel finishes without setting a result.
 * Touching the floor layout moves focus to it and hides the soft keyboard.
 */
package com.zenmebex.swiftfinder.component.devicedetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.base.BaseActivity;
import com.zenmebex.swiftfinder.component.devicedetail.adapter.GridViewAdapter;
import com.zenmebex.swiftfinder.util.EventTracker;
import com.zenmebex.swiftfinder.view.ClearEditText;

public class LocationDetailsActivity extends BaseActivity {
    /**
     * FLOOR is the key for both the incoming and the returned floor; details arrive under
     * "placeDetails" but are returned under LOCATION_DETAILS.
     */
    public static final String FLOOR = "floor";
    public static final String LOCATION_DETAILS = "location_details";
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.et_floor)
    ClearEditText etFloor;
    @BindView(R.id.et_floor_details)
    ClearEditText etFloorDetails;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.ll_floor)
    LinearLayout llFloor;
    private static final String TAG = "LocationDetailsActivity";
    /**
     * Labels shown in the grid; a tapped grid position indexes straight into this array.
     */
    private String[] floors = {"B1", "B2", "B3", "B4", "F1", "F2", "F3", "F4"};
    private GridViewAdapter mAdapter;

    /**
     * The result comes back to this fragment's onActivityResult with the given requestCode.
     */
    public static void open4Result(Fragment fragment, int requestCode, String floor, String
            placeDetails) {
        Intent intent = new Intent(fragment.getActivity(), LocationDetailsActivity.class);
        intent.putExtra(FLOOR, floor);
        intent.putExtra("placeDetails", placeDetails);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_location_details;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initGridView();
        hideSoftInputMethod();
        String floor = getIntent().getStringExtra(FLOOR);
        String placeDetails = getIntent().getStringExtra("placeDetails");
        // A null or empty extra leaves the field as the layout set it.
        if (!TextUtils.isEmpty(floor)) {
            etFloor.setText(floor);
        }
        if (!TextUtils.isEmpty(placeDetails)) {
            etFloorDetails.setText(placeDetails);
        }
    }

    /**
     * llFloor is made focusable so it can take focus away from the edit texts, then the keyboard
     * is hidden for both; returning false lets the touch carry on normally.
     */
    private void hideSoftInputMethod() {
        llFloor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                llFloor.setFocusable(true);
                llFloor.setFocusableInTouchMode(true);
                llFloor.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etFloor.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(etFloorDetails.getWindowToken(), 0);
                return false;
            }
        });
    }


    @Override
    protected boolean setStatusBar() {
        return true;
    }

    private void initGridView() {
        mAdapter = new GridViewAdapter(floors, this);
        // A transparent selector removes the default highlight on tapped grid cells.
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridview.setAdapter(mAdapter);
        gridview.setOnItemClickListener((parent, view, position, id) -> etFloor.setText(floors[position]));
    }

    @OnClick({R.id.btn_cancel, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                EventTracker.trackEvent("click_status", TAG, "cancel");
                // No setResult here, so the caller receives RESULT_CANCELED.
                finish();
                break;
            case R.id.btn_save:
                EventTracker.trackEvent("click_status", TAG, "save");
                Intent intent = new Intent();
                // Either field may be empty; the text is returned as is, with no check.
                intent.putExtra(FLOOR, etFloor.getText().toString());
                intent.putExtra(LOCATION_DETAILS, etFloorDetails.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

}
