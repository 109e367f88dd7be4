/*
 * Carries one object's record as a Parcelable so it can cross Android component or process
 * boundaries: identity, status flags, timestamps, image references, owner and shared users,
 * devices, last location and last connection info. writeToParcel and the Parcel constructor form a
 * pair that must handle the same fields in the same order with matching types, since a Parcel
 * holds no field names. CREATOR is the entry point Android uses to rebuild instances. Getters and
 * setters pass references straight through, so changes made to a returned list show up in the
 * bean.
 */
package com.zenmebex.base_model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SfObjectListBean implements Parcelable {

    private String id;
    private int type;
    private long timestamp;
    private long image_timestamp;
    private long image2_timestamp;
    private String action;
    private long created_time;
    private int leashed_stage;
    private boolean is_lost;
    private boolean is_found;
    private String name;
    private long park_expiry_time;
    private int battery_level;
    /**
     * Stored as an int, not a boolean, and returned unchanged by isShared.
     */
    private int is_shared;
    /**
     * Ownership and sharing are held twice: as plain user id lists here and as AccountListBean
     * lists below. Nothing in this class keeps the two views consistent.
     */
    private List<String> owner_user_id_list;
    private List<String> shared_user_id_list;
    private List<AccountListBean> shared_user_list;
    private List<AccountListBean> owner_user_list;
    private List<DeviceListBean> deviceinfolist;
    private String history_data;
    private String extended_attr;
    private SFLocationBean last_location;
    private LastConnectInfo last_connect_info;
    private String image_url;
    private String image2_url;

    /**
     * Accessor names differ from the field last_connect_info; the value is parcelled after
     * image2_url.
     */
    public LastConnectInfo getLastConnectAccountInfo() {
        return last_connect_info;
    }

    public void setLastConnectAccountInfo(LastConnectInfo last_connect_info) {
        this.last_connect_info = last_connect_info;
    }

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

    public String getExtended_attr() {
        return extended_attr;
    }

    public void setExtended_attr(String extended_attr) {
        this.extended_attr = extended_attr;
    }

    public String getHistory_data() {
        return history_data;
    }

    public void setHistory_data(String history_data) {
        this.history_data = history_data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getImage2_timestamp() {
        return image2_timestamp;
    }

    public void setImage2_timestamp(long image2_timestamp) {
        this.image2_timestamp = image2_timestamp;
    }

    public String getImage2_url() {
        return image2_url;
    }

    public void setImage2_url(String image2_url) {
        this.image2_url = image2_url;
    }

    public long getImage_timestamp() {
        return image_timestamp;
    }

    public void setImage_timestamp(long image_timestamp) {
        this.image_timestamp = image_timestamp;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getLeashed_stage() {
        return leashed_stage;
    }

    public void setLeashed_stage(int leashed_stage) {
        this.leashed_stage = leashed_stage;
    }

    public boolean isLost() {
        return is_lost;
    }

    public void setIs_lost(boolean is_lost) {
        this.is_lost = is_lost;
    }

    public int isShared() {
        return is_shared;
    }

    public void setIs_shared(int is_shared) {
        this.is_shared = is_shared;
    }

    public SFLocationBean getLast_location() {
        return last_location;
    }

    public void setLast_location(SFLocationBean last_location) {
        this.last_location = last_location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPark_expiry_time() {
        return park_expiry_time;
    }

    public void setPark_expiry_time(long park_expiry_time) {
        this.park_expiry_time = park_expiry_time;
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

    public List<String> getOwner_user_id_list() {
        return owner_user_id_list;
    }

    public void setOwner_user_id_list(List<String> owner_user_id_list) {
        this.owner_user_id_list = owner_user_id_list;
    }

    public List<String> getShared_user_id_list() {
        return shared_user_id_list;
    }

    public void setShared_user_id_list(List<String> shared_user_id_list) {
        this.shared_user_id_list = shared_user_id_list;
    }

    public boolean isFound() {
        return is_found;
    }

    public void setIs_found(boolean is_found) {
        this.is_found = is_found;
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

    public List<DeviceListBean> getDeviceinfolist() {
        return deviceinfolist;
    }

    public void setDeviceinfolist(List<DeviceListBean> deviceinfolist) {
        this.deviceinfolist = deviceinfolist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format, and it does not follow the field declaration
        // order; for example, owner_user_list is written before the id lists. Any new field must
        // go at the same position here and in the Parcel constructor, or every later read lands on
        // the wrong bytes.
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeLong(this.timestamp);
        dest.writeLong(this.image_timestamp);
        dest.writeLong(this.image2_timestamp);
        dest.writeString(this.action);
        dest.writeLong(this.created_time);
        dest.writeInt(this.leashed_stage);
        // Each flag is written as one byte, 1 for true and 0 for false, and read back with != 0.
        dest.writeByte(this.is_lost ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_found ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeLong(this.park_expiry_time);
        dest.writeInt(this.battery_level);
        dest.writeInt(this.is_shared);
        // writeTypedList writes a count followed by each element's own writeToParcel, without
        // class names. A null list is written as -1 and comes back as null from
        // createTypedArrayList.
        dest.writeTypedList(this.owner_user_list);
        dest.writeTypedList(this.shared_user_list);
        // String lists keep null as null in the same way, and an empty list round-trips as empty.
        dest.writeStringList(this.owner_user_id_list);
        dest.writeStringList(this.shared_user_id_list);
        dest.writeString(this.history_data);
        dest.writeString(this.extended_attr);
        // Nested Parcelables are written with their class name so readParcelable can locate the
        // CREATOR; a null location round-trips as null.
        dest.writeParcelable(this.last_location, flags);
        dest.writeString(this.image_url);
        dest.writeString(this.image2_url);
        dest.writeParcelable(this.last_connect_info, flags);
        // writeList tags each element with its type rather than writing a typed list, so the
        // reader must supply a class loader that can load DeviceListBean.
        dest.writeList(this.deviceinfolist);
    }

    /**
     * Leaves every reference null, every number zero and both flags false.
     */
    public SfObjectListBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; nothing checks this by name, so
     * a mismatch puts values in the wrong fields.
     */
    protected SfObjectListBean(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.timestamp = in.readLong();
        this.image_timestamp = in.readLong();
        this.image2_timestamp = in.readLong();
        this.action = in.readString();
        this.created_time = in.readLong();
        this.leashed_stage = in.readInt();
        this.is_lost = in.readByte() != 0;
        this.is_found = in.readByte() != 0;
        this.name = in.readString();
        this.park_expiry_time = in.readLong();
        this.battery_level = in.readInt();
        this.is_shared = in.readInt();
        // Needs AccountListBean.CREATOR because typed lists carry no class names.
        this.owner_user_list = in.createTypedArrayList(AccountListBean.CREATOR);
        this.shared_user_list = in.createTypedArrayList(AccountListBean.CREATOR);
        this.owner_user_id_list = in.createStringArrayList();
        this.shared_user_id_list = in.createStringArrayList();
        this.history_data = in.readString();
        this.extended_attr = in.readString();
        // The SFLocationBean class loader resolves the class name written by writeParcelable.
        this.last_location = in.readParcelable(SFLocationBean.class.getClassLoader());
        this.image_url = in.readString();
        this.image2_url = in.readString();
        this.last_connect_info = in.readParcelable(LastConnectInfo.class.getClassLoader());
        // readList fills an existing list, so one is created first. readList adds nothing when the
        // stored count is -1, so a deviceinfolist that was null when written comes back empty, not
        // null.
        this.deviceinfolist = new ArrayList<>();
        in.readList(this.deviceinfolist, DeviceListBean.class.getClassLoader());
    }

    /**
     * Static field Android requires to recreate single instances and arrays of this type from a
     * Parcel.
     */
    public static final Creator<SfObjectListBean> CREATOR = new Creator<SfObjectListBean>() {
        @Override
        public SfObjectListBean createFromParcel(Parcel source) {
            return new SfObjectListBean(source);
        }

        @Override
        public SfObjectListBean[] newArray(int size) {
            return new SfObjectListBean[size];
        }
    };
}
