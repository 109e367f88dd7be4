/*
 * Plain data holder for one object entry: an action string, identifying and display fields, state
 * flags, timestamps and two lists of accounts. It has no logic, and each field has a getter and
 * setter named after the field as written, such as getBattery_level.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.bean.AccountListBean;

import java.util.List;

public class SfObjListBean {
    /**
     * Action string for this entry; this class only stores it and never checks its value.
     */
    private String action;


    private int battery_level;
    private long created_time;
    private String factory_id;
    private String id;
    private long image_timestamp;
    /**
     * The lost state is a boolean, so its getter takes the boolean bean form isIs_lost, while the
     * shared state below is an int.
     */
    private boolean is_lost;
    private long park_expiry_time;
    private String image_url;
    /**
     * Stored as an int, not a boolean, and this class puts no range on it.
     */
    private int is_shared;
    private String name;
    private long timestamp;
    private int type;
    /**
     * Owners and the users the object is shared with are kept in two separate lists. Either list
     * stays null until set, as the class assigns no defaults.
     */
    private List<AccountListBean> owner_user_list;
    private List<AccountListBean> shared_user_list;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getBattery_level() {
        return battery_level;
    }

    public void setBattery_level(int battery_level) {
        this.battery_level = battery_level;
    }

    public long getCreated_time() {
        return created_time;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public String getFactory_id() {
        return factory_id;
    }

    public void setFactory_id(String factory_id) {
        this.factory_id = factory_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getImage_timestamp() {
        return image_timestamp;
    }

    public void setImage_timestamp(long image_timestamp) {
        this.image_timestamp = image_timestamp;
    }

    public boolean isIs_lost() {
        return is_lost;
    }

    public void setIs_lost(boolean is_lost) {
        this.is_lost = is_lost;
    }

    public long getPark_expiry_time() {
        return park_expiry_time;
    }

    public void setPark_expiry_time(long park_expiry_time) {
        this.park_expiry_time = park_expiry_time;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getIs_shared() {
        return is_shared;
    }

    public void setIs_shared(int is_shared) {
        this.is_shared = is_shared;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public List<AccountListBean> getOwner_user_list() {
        return owner_user_list;
    }

    public void setOwner_user_list(List<AccountListBean> owner_user_list) {
        this.owner_user_list = owner_user_list;
    }

    public List<AccountListBean> getShared_user_list() {
        return shared_user_list;
    }

    public void setShared_user_list(List<AccountListBean> shared_user_list) {
        this.shared_user_list = shared_user_list;
    }
}
