/*
 * Queues set-location and object-update requests on one background thread and sends each with a
 * blocking Retrofit call. The eagerly created singleton owns a single-thread executor, so tasks
 * run one at a time in the order they were submitted, and each waits for the previous request to
 * finish. Each task builds its parameters through ReqParamUtil when it runs, not when it is
 * queued. It calls success() on a non-null body and prints and drops any IOException, and no
 * result reaches the caller.
 */
package com.zenmebex.base_model.util;

import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.response.SetLocationResponse;
import com.zenmebex.base_model.response.UpdateObjectResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

public class UpdateLocationExecutor {
    /**
     * One worker means requests never overlap and keep FIFO order. Because the singleton lives for
     * the whole process, the pool is never shut down.
     */
    private final ExecutorService pool = Executors.newSingleThreadExecutor();
    private  static UpdateLocationExecutor sInstance=new UpdateLocationExecutor();

    private UpdateLocationExecutor() {
    }

    public static UpdateLocationExecutor getInstance() {
        return sInstance;
    }

    /**
     * Wraps the single id in a one-element list. Unlike setLocationList, a null id is still
     * queued.
     */
    public void setLocation(String devices, String event) {
        List<String> list = new ArrayList<>();
        list.add(devices);
        LocationThread runnable = new LocationThread(list, event);
        pool.execute(runnable);
    }

    public void setLocationList(List<String> devices, String event) {
        // A null or empty list returns without queueing anything, so no empty request is sent.
        if (devices == null || devices.size() == 0) {
            return;
        }
        LocationThread runnable = new LocationThread(devices, event);
        pool.execute(runnable);
    }

    /**
     * Only used as a Runnable. The executor calls run() on its own worker thread, and this Thread
     * object is never started itself.
     */
    private static class LocationThread extends Thread {
        private List<String> devices;
        private String event;

        public LocationThread(List<String> devices, String event) {
            this.devices = devices;
            this.event = event;
        }

        @Override
        public void run() {
            Call<SetLocationResponse> setLocationCall =
                    HttpHelper.getApiService().setLocation(ReqParamUtil.getSetLocationParam(devices, event));
            try {
                // execute() blocks the worker until the response arrives. Retrofit returns a null
                // body for a non-2xx status, and the null check below covers that case.
                Response<SetLocationResponse> execute = setLocationCall.execute();
                SetLocationResponse res = execute.body();
                if (res != null) {
                    res.success();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void updateObject(String deviceId) {
        UpdateThread runnable = new UpdateThread(deviceId);
        pool.execute(runnable);
    }

    private static class UpdateThread extends Thread {
        private String objectId;

        public UpdateThread(String objectId) {
            this.objectId = objectId;
        }

        @Override
        public void run() {
            // Sends the same update-without-image parameters as actionUpload2, but as a blocking
            // call on the executor's thread.
            Call<UpdateObjectResponse> updateCall = HttpHelper.getApiService().syncUpdateObject(ReqParamUtil.getUpdateObjectBesidesImageParam(objectId));
            try {
                Response<UpdateObjectResponse> execute = updateCall.execute();
                UpdateObjectResponse res = execute.body();
                if (res != null) {
                    res.success();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
