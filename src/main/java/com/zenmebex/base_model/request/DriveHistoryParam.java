/*
 * Asks for the drive history of one object over a from/to range, with a category value. The boxed
 * fields let each one stay null.
 */
package com.zenmebex.base_model.request;

public class DriveHistoryParam {
    private String obj_id;
    private Long from;
    private Long to;
    private Integer categories;

    public String getObjId() {
        return obj_id;
    }

    public void setObjId(String obj_id) {
        this.obj_id = obj_id;
    }

    /**
     * Unboxes from, so it throws NullPointerException if from was never set or was set to null.
     */
    public long getFrom() {
        return from;
    }

    public void setFrom(Long from) {
        this.from = from;
    }

    public Long getTo() {
        return to;
    }

    public void setTo(long to) {
        this.to = to;
    }

    public Integer getCategories() {
        return categories;
    }

    public void setCategories(Integer categories) {
        this.categories = categories;
    }
}
