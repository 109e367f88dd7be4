/*
 * Maps the sync job's tag to a new SyncJob for android-job and returns null for any other tag.
 */
package com.zenmebex.swiftfinder.service.job;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

/**
 * Gives android-job the app's jobs by tag.
 */
public class SyncJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        if (SyncJob.TAG.equals(tag)) {
            return new SyncJob();
        }
        return null;
    }
}
