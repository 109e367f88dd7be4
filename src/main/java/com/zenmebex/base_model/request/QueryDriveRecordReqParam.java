/*
 * Queries drive records for one object using a timestamp, a scope string, a list of category ints
 * and a report email address.
 */
package com.zenmebex.base_model.request;

import java.io.Serializable;
import java.util.List;

public class QueryDriveRecordReqParam implements Serializable {
    private String obj_id;
    /**
     * Primitive long, so it reads 0 until set.
     */
    private long drive_query_timestamp_ms;
    private String drive_query_scope;
    /**
     * Stored as given; null until set.
     */
    private List<Integer> categories;
    /**
     * Unlike the other fields this one is camelCase, so anything that reads field names sees
     * reportEmail rather than a snake_case key.
     */
    private String reportEmail;
    public String getObjectId() {
        return obj_id;
    }

    public void setObjectId(String obj_id) {
        this.obj_id = obj_id;
    }
    public long getDriveQueryTimestampMs() {
        return this.drive_query_timestamp_ms;
    }
    public void setDriveQueryTimestampMs(long drive_query_timestamp_ms) {
        this.drive_query_timestamp_ms = drive_query_timestamp_ms;
    }
    public String getDriveQueryScope() {
        return this.drive_query_scope;
    }
    public void setDriveQueryScope(String drive_query_scope) {
        this.drive_query_scope = drive_query_scope;
    }
    public List<Integer> getCategories() {
        return categories;
    }

    public void setCategories(List<Integer> categories) {
        this.categories = categories;
    }

    public String getReportEmail() {
        return reportEmail;
    }

    public void setReportEmail(String reportEmail) {
        this.reportEmail = reportEmail;
    }

}
