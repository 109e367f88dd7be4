package com.zenmebex.base_model.request;

public class ShootingParam {
    /** 0, 1, 2: the last 24, 48 or 72 hours; 3: the last year (ShootHeaderView's choices). */
    private int time;
    /** 0: a range in hours, 1: the year. */
    private int type;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
