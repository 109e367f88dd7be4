/*
 * A map marker whose only content is a place-type icon. setPlaceImage uses the static
 * getPlaceImageRes lookup to map the TYPE_ codes to drawables, and callers can also use that
 * lookup on its own.
 */
package com.zenmebex.map_resource;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PlaceMarkerView extends FrameLayout {

    /**
     * Place-type codes 0 to 5 accepted by setPlaceImage and getPlaceImageRes. Each code selects
     * one drawable.
     */
    public static final int TYPE_HOME = 0;
    public static final int TYPE_SCHOOL = 1;
    public static final int TYPE_WORK = 2;
    public static final int TYPE_GYM = 3;
    public static final int TYPE_GROCERY_STORE = 4;
    public static final int TYPE_OTHER = 5;

    private ImageView placeTypeView;

    public PlaceMarkerView(Context context) {
        this(context, null);
    }

    public PlaceMarkerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaching to this FrameLayout makes iv_place_type findable just below. setPlaceImage
        // relies on this having run in the constructor.
        LayoutInflater.from(context).inflate(R.layout.layout_custom_place_marker, this, true);
        placeTypeView = findViewById(R.id.iv_place_type);
    }

    public void setPlaceImage(int placeType) {
        placeTypeView.setImageResource(getPlaceImageRes(placeType));
    }

    /**
     * Any value other than 0 to 4, including TYPE_OTHER, negatives and unknown codes, falls
     * through to map_ic_other, so the method always returns a drawable id.
     */
    public static int getPlaceImageRes(int placeType) {
        int resId;
        switch (placeType) {
            case TYPE_HOME:
                resId = R.drawable.map_ic_home;
                break;
            case TYPE_SCHOOL:
                resId = R.drawable.map_ic_school;
                break;
            case TYPE_WORK:
                resId = R.drawable.map_ic_work;
                break;
            case TYPE_GYM:
                resId = R.drawable.map_ic_gym;
                break;
            case TYPE_GROCERY_STORE:
                resId = R.drawable.map_ic_grocery_store;
                break;
            case TYPE_OTHER:
            default:
                resId = R.drawable.map_ic_other;
                break;
        }
        return resId;
    }
}
