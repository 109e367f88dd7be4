package com.zenmebex.base_model.map.map;

import android.content.Context;
import android.location.Location;
import android.support.v4.app.Fragment;

import com.zenmebex.base_model.util.LocalLatLng;

/**
 * Map base whose operations default to empty bodies. Each override supplies the behaviour.
 */
public abstract class ThingsMap implements BaseMap {
    public static final int ZOOM_MIN_DISTANCE = 250;
    public static final int ZOOM_PADDING = 100;

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    /**
     * Defaults to true until init sets it.
     */
    protected boolean mIsSelf = true;

    protected Context mContext;
    /**
     * Never assigned here, so getCurrLocation returns null unless a subclass sets it.
     */
    protected Location mCurrLocation;

    protected ThingsMapCallback mThingsMapCallback;


    /**
     * 初始化地图，保存上下文、回调以及是否为自身位置
     * @param mapType 地图类型，可设置为普通模式 {@code MAP_TYPE_NORMAL}，或者卫星模式 {@code MAP_TYPE_SATELLITE}
     * @param fragment the {@code Fragment} to get context from, also used as the callback
     * @param isSelf indicates it is self location or target location
     * @param latitude 设定初始化地图的纬度
     * @param longitude 设定初始化地图的经度
     */
    public void init(int mapType, Fragment fragment, boolean isSelf, double latitude, double longitude){
        // The context is null if the fragment is not attached.
        mContext = fragment.getContext();
        // Throws ClassCastException unless the fragment implements ThingsMapCallback.
        mThingsMapCallback = (ThingsMapCallback) fragment;
        mIsSelf = isSelf;
    }

    /**
    * 异步获取地图，默认空实现<br>
    *
    * @see #init(int, Fragment, boolean, double, double)
    */
    public void getMapAsync(){
    };

    /**
     * 设置地图模式<br>
     *
     * @param mapType 地图类型，可设置为普通模式 {@code MAP_TYPE_NORMAL}，或者卫星模式 {@code MAP_TYPE_SATELLITE}
     */
    public void setMapType(int mapType){
    }

    /**
     * 传入经纬度地址使地图跳至指定位置<br>
     *
     * @param location 定位采样点
     */
    public void moveCamera(Location location){
    }

    /**
     * 缩放地图大小至刚好包含目前标记的点<br>
     */
    public void zoomMap(){
    }

    /**
     * 在地图上画出起始点和目标点之间的路线<br>
     *
     * @param origin 起始点 （自身）
     * @param dest 目标点 （目标所在地点）
     * @param isDottedLine 路线为虚线还是实线
     */
    public void mapRoute(LocalLatLng origin, LocalLatLng dest, boolean isDottedLine){
    }

    /**
     * 释放地图所使用的资源<br>
     */
    public void disconnect(){
    }

    /**
     * 开始定位更新<br>
     */
    public void startLocationUpdates(){
    }

    /**
     * Default is empty, as with the other operations here.
     */
    public void stopLocationUpdates(){
    }

    /**
     * 在目标位置显示圈<br>
     */
    public void displayTargetCircle(Location location) {

    }

    /**
     * 删除目标位置的圈<br>
     */
    public void removeTargetCircle() {

    }

    /**
     * 在目标位置显示标记<br>
     */
    public void displayTargetMarker(Location location) {

    }

    // Getters
    public Location getCurrLocation(){return mCurrLocation;}

    /**
     * map与caller之间的回调接口<br />
     */
    public interface ThingsMapCallback {
        /**
         * 地图准备好时回调
         *
         */
        void onMapOK();

        /**
         * 当定位变化.<br />
         *
         * @param location 当前定位
         */
        void onLocationChanged(Location location);

        /**
         * 当地图被点击....<br />
         *
         * @param latitude 被选的纬度
         * @param longitude 被选的经度
         */
        void onMapClick(double latitude, double longitude);
    }
}
