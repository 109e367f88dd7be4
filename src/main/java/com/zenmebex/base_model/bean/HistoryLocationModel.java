/*
 * Serializable record of one location fix together with a few extra fields. The fix holds la, lo,
 * alt, course, speed, both accuracies, floor, place, timestamp, status, source and client_id. The
 * extra fields are a timePeriod label, a locationState, an isHeader flag, a flat list of
 * PointStateModel and a list of such lists. All numeric fix values are stored as double, while
 * several setters accept int or float and widen the value on assignment. The only logic is the
 * null guard in the getter for pointStateModels.
 */
package com.zenmebex.base_model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryLocationModel implements Serializable {

    private double h_accuracy;
    private double alt;
    private String client_id;
    private double course;
    private double lo;
    private String floor;
    private double la;
    private double v_accuracy;
    private long timestamp;
    private double speed;
    private int status;
    private int source;
    private String place;
    private String timePeriod;
    private int locationState;
    private List<PointStateModel> pointStateModels;
    private List<List<PointStateModel>> lists;
    private boolean isHeader;

    public List<List<PointStateModel>> getLists() {
        return lists;
    }

    public void setLists(List<List<PointStateModel>> lists) {
        this.lists = lists;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public List<PointStateModel> getPointStateModels() {
        // Returns a fresh empty list when none was set, so callers can iterate without a null
        // check. Anything added to that returned list is lost.
        if (pointStateModels == null) {
            return new ArrayList<>();
        } else return pointStateModels;
    }

    public void setPointStateModels(List<PointStateModel> pointStateModels) {
        this.pointStateModels = pointStateModels;
    }

    public double getAlt() {
        return alt;
    }

    public void setAlt(double alt) {
        this.alt = alt;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public double getCourse() {
        return course;
    }

    /**
     * Two overloads exist. An int argument picks this one and is widened exactly, so 90 is stored
     * as 90.0.
     */
    public void setCourse(int course) {
        this.course = course;
    }

    public void setCourse(double course) {
        this.course = course;
    }


    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public double getH_accuracy() {
        return h_accuracy;
    }

    /**
     * Takes a float that is widened to double, so a value like 0.1f is stored as
     * 0.10000000149011612 rather than 0.1.
     */
    public void setH_accuracy(float h_accuracy) {
        this.h_accuracy = h_accuracy;
    }

    public double getLa() {
        return la;
    }

    public void setLa(double la) {
        this.la = la;
    }


    public double getLo() {
        return lo;
    }

    public void setLo(double lo) {
        this.lo = lo;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public double getSpeed() {
        return speed;
    }

    /**
     * Overloaded like setCourse: a call with an int binds here and a double binds to the next
     * overload, and both assign the same field.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    public double getV_accuracy() {
        return v_accuracy;
    }

    /**
     * Widens float to double in the same way as setH_accuracy.
     */
    public void setV_accuracy(float v_accuracy) {
        this.v_accuracy = v_accuracy;
    }

    public int getLocationState() {
        return locationState;
    }

    public void setLocationState(int locationState) {
        this.locationState = locationState;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }
}
