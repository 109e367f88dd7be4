/*
 * Schedules and runs a periodic android-job that syncs the signed-in user's objects. schedule()
 * does nothing if a request with this tag already exists. Each run calls the sync endpoint, waits
 * for its answer and applies it with doNext. A run without an auth token does nothing and reports
 * success.
 */
package com.zenmebex.swiftfinder.service.job;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.HttpHelper;
import com.zenmebex.base_model.response.SyncResponse;
import com.zenmebex.base_model.util.ReqParamUtil;

import java.util.concurrent.TimeUnit;

/**
 * Periodic background sync of the account's objects with the server, while a user is signed in
 * and the network is up.
 */
public class SyncJob extends Job {
    public static final String TAG = "sf_sync_job";
    private static final String LOG_TAG = "SyncJob";

    /**
     * Every 15 minutes (android-job's shortest period); an already scheduled job is kept.
     */
    public static void schedule() {
        if (!JobManager.instance().getAllJobRequestsForTag(TAG).isEmpty()) {
            return;
        }
        // The 5-minute flex lets android-job run the job in the last 5 minutes of each 15-minute
        // period. Because requirements are enforced, a run waits until a network is connected.
        new JobRequest.Builder(TAG)
                .setPeriodic(TimeUnit.MINUTES.toMillis(15), TimeUnit.MINUTES.toMillis(5))
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .setRequirementsEnforced(true)
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        // An empty token means nobody is signed in, so this run is skipped as a success rather
        // than logged as a failure.
        if (TextUtils.isEmpty(DataModel.getInstance().getUserHelper().getUserInfo().getUserAuthToken())) {
            return Result.SUCCESS;
        }
        try {
            // toBlocking().first() blocks the job's worker thread until the first response
            // arrives. An error from the call is rethrown as a RuntimeException and handled below.
            SyncResponse response = HttpHelper.getApiService().syncObject(ReqParamUtil.getSyncParam()).toBlocking().first();
            if (!response.success()) {
                XlogHelper.logError(LOG_TAG, "sync job failed " + response.getErrorMsg());
                return Result.FAILURE;
            }
            // The server's sync result is applied only after the success check above passes.
            response.doNext();
            return Result.SUCCESS;
        } catch (RuntimeException e) {
            XlogHelper.logError(LOG_TAG, "sync job error " + e);
            return Result.FAILURE;
        }
    }
}
