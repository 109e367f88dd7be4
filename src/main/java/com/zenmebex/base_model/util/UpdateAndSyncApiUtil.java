/*
 * Runs fire-and-forget RxJava 1 server calls for location fetch, object sync, settings update and
 * object update and query, through one lazily created shared instance. Each method builds its
 * parameters with ReqParamUtil, sends the request on the io scheduler and drops the subscription,
 * so callers get nothing back. On success most handlers call the response's doNext; a location
 * fetch instead saves each returned object. Failures are only logged through XlogHelper, except
 * the settings update, which records the result in the user's dirty flag. The location update is
 * the one method that skips Rx and queues on UpdateLocationExecutor's single worker thread.
 */
package com.zenmebex.base_model.util;

import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.ApiService;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.bean.SfObjectListBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observable;

public class UpdateAndSyncApiUtil {
    private static final String TAG = "UpdateAndSyncApiUtil";
    /**
     * Created on first call to getInstance, which is synchronized so concurrent first calls share
     * one instance.
     */
    private static UpdateAndSyncApiUtil instance;
    /**
     * Captured once in the constructor. reqGetLocation, actionUpload and actionUpload2 use this
     * copy, while the other methods call HttpHelper.getApiService() each time.
     */
    private ApiService apiService;

    private UpdateAndSyncApiUtil() {
        apiService = HttpHelper.getApiService();
    }

    public static synchronized UpdateAndSyncApiUtil getInstance() {
        if (instance == null) {
            instance = new UpdateAndSyncApiUtil();
        }
        return instance;
    }

    /**
     * Returns as soon as the task is queued. The request then runs later on the executor's thread
     * with a fixed event name.
     */
    public void updateLocation(String deviceId) {
        UpdateLocationExecutor.getInstance().setLocation(deviceId, "event_set_location_status_change");
    }

    public void reqGetLocation(String devices) {
        apiService.getLocation(ReqParamUtil.getGetLocationParam(devices)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.success()) {
                // Runs on the main thread because of observeOn, saving the returned objects one at
                // a time in response order.
                for ( SfObjectListBean bean : response.getSfObjList() ) {
                    SFObjectActionManager.getInstance().saveLocation(bean);
                }
            } else {
                XlogHelper.logError(TAG, "get location failed in error msg : " + response.getErrorMsg());
            }
        }, throwable -> {
            XlogHelper.logError(TAG, "get location throwable in error msg : " + throwable.toString());
        });
    }

    public void syncObject() {
        // Starting from just("") moves getSyncParam into flatMap, so the parameters are built on
        // the io thread at subscription. With no observeOn, doNext also runs on an io thread.
        Observable.just("").flatMap(s -> HttpHelper.getApiService().syncObject(ReqParamUtil.getSyncParam()))
                .subscribeOn(Schedulers.io()).subscribe(syncResponse -> {
            if (!syncResponse.success()) {
                XlogHelper.logError(TAG, "切换到后台 sync failed error msg " + syncResponse.getErrorMsg());
            } else {
                syncResponse.doNext();
            }
        }, throwable -> {
            XlogHelper.logError(TAG, "切换到后台 sync and error " + throwable.toString());
        });

    }

    /**
     * The dirty flag records whether the server holds the latest settings. Success clears it, and
     * both a failed response and a thrown error set it, so a later call can resend.
     */
    public void updateSettings() {
        HttpHelper.getApiService().updateSettings(ReqParamUtil.getSettingsParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.success()) {
                        DataModel.getInstance().getUserHelper().setDirty(false);
                    } else {
                        DataModel.getInstance().getUserHelper().setDirty(true);
                    }
                }, throwable -> {
                    DataModel.getInstance().getUserHelper().setDirty(true);
                    XlogHelper.logError(TAG, "update settings failed " + throwable.toString());
                });
    }

    /**
     * Sends the mark-as-lost parameters. Without observeOn, doNext runs on the io thread.
     */
    public void actionUpload(String scanDeviceID) {
        apiService.updateObject(ReqParamUtil.getMarkAsLostAndUpdateIsLostParam(scanDeviceID))
                .subscribeOn(Schedulers.io()).subscribe(res -> {
            if (!res.success()) {
                XlogHelper.logError(TAG, "upload object besides image failed " + res.getErrorMsg());
            } else {
                res.doNext();
            }
        }, throwable -> {
            XlogHelper.logError(TAG, "upload object besides image throwable " + throwable.toString());
        });
    }

    /**
     * Matches actionUpload except that it sends the object update without the image.
     */
    public void actionUpload2(String scanDeviceID) {
        apiService.updateObject(ReqParamUtil.getUpdateObjectBesidesImageParam(scanDeviceID))
                .subscribeOn(Schedulers.io()).subscribe(res -> {
            if (!res.success()) {
                XlogHelper.logError(TAG, "upload object besides image failed " + res.getErrorMsg());
            } else {
                res.doNext();
            }

        }, throwable -> {
            XlogHelper.logError(TAG, "upload object besides image throwable " + throwable.toString());
        });
    }

    public void actionUploadAllAndImage(String deviceId) {
        // The device id is emitted inside the Observable so that getUpdateObjectParam runs in
        // flatMap on the io thread rather than on the caller's thread.
        Observable.create((Observable.OnSubscribe<String>) emitter -> emitter.onNext(deviceId))
                .flatMap(s -> HttpHelper.getApiService().updateObject(ReqParamUtil.getUpdateObjectParam(s)))
                .subscribeOn(Schedulers.io()).subscribe(res -> {
            if (!res.success()) {
                XlogHelper.logError(TAG, "upload object all and image failed " + res.getErrorMsg());
            } else {
                res.doNext();
            }
        }, throwable -> {
            XlogHelper.logError(TAG, "upload object all and image throwable " + throwable.toString());
        });
    }

    public void queryObjectShare(String deviceId) {
        // Unlike the upload methods, this one observes on the main thread, so doNext runs there.
        HttpHelper.getApiService().queryObject(ReqParamUtil.getQueryObjectParam
                (deviceId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.success()) {
                response.doNext();
            } else {
                XlogHelper.logError(TAG, "query failed " + response.getErrorMsg());
            }
        }, throwable -> {
            XlogHelper.logError(TAG, "query failed " + throwable.toString());
        });
    }
}
