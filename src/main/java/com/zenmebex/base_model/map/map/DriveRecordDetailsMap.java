/*
 * Base for a map of a single drive record. The constructor stores the activity and the start and
 * end step models, then calls initMap with the type and the container view. Subclasses therefore
 * build the map during construction. They draw the route from a DriveProfile and add markers for
 * search results.
 */
package com.zenmebex.base_model.map.map;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.zenmebex.base_model.bean.DriveStepModel;
import com.zenmebex.base_model.database.DriveProfile;
import com.zenmebex.base_model.util.PoiSearchResultModel;

public abstract class DriveRecordDetailsMap {

    protected AppCompatActivity activity;
    protected DriveStepModel mStartPoint;
    protected DriveStepModel mEndPoint;

    public DriveRecordDetailsMap(AppCompatActivity activity, DriveStepModel start, DriveStepModel end, ViewGroup container,int mapType) {
        this.activity = activity;
        this.mStartPoint=start;
        this.mEndPoint=end;
        initMap(mapType,container);
    }

    protected abstract void initMap(int type,ViewGroup container);

    public abstract void refreshRoute(DriveProfile driveProfile);
    public abstract void addMarker(PoiSearchResultModel model,String hashtag);

}
