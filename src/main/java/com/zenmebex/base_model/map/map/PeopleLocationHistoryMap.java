/*
 * Base for a map of people's location history. The constructor stores the activity and calls
 * initMap with the type. Subclasses add, refresh and show markers. The listener reports map
 * clicks, readiness, and marker taps with their coordinates and position.
 */
package com.zenmebex.base_model.map.map;

import android.support.v7.app.AppCompatActivity;

public abstract class PeopleLocationHistoryMap {

    public void setListener(OnPeopleLocationHistoryMapClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setListener is called, so initMap runs without it.
     */
    protected OnPeopleLocationHistoryMapClickListener listener;

    protected AppCompatActivity activity;

    public PeopleLocationHistoryMap(AppCompatActivity activity,int type){
        this.activity=activity;
        initMap(type);
    }

    protected abstract void initMap(int type);

    public interface OnPeopleLocationHistoryMapClickListener{
        void OnMapClick();
        void onMapReady();
        void onMarkerClick(double longitude, double latitude,int position);
    }

    public abstract void addMark(double latitude, double longitude,int position);
    public abstract void showMarksInMapWithAnimate();
    public abstract void showMarksInMap();
    public abstract void refreshSingleMarker(int position,double longitude,double latitude);
}
