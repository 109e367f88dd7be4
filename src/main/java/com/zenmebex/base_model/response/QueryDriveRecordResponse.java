/*
 * Carries a drive-record query result and turns its records into DriveProfile objects. Besides the
 * record list it holds a list of timestamps and a scope string, which only have plain accessors.
 * toDriveProfiles is the one method with logic. It copies each DriveRecordBean's scalar fields
 * straight across, and parses the start, destination, extended-attribute and steps fields from
 * JSON text with JsonUtils before attaching them to the profile.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_model.bean.DriveExtendedAttributesModel;
import com.zenmebex.base_model.bean.DriveLocationModel;
import com.zenmebex.base_model.bean.DriveRecordBean;
import com.zenmebex.base_model.database.DriveProfile;

import java.util.ArrayList;
import java.util.List;

public class QueryDriveRecordResponse extends BaseResponse {

    private List<Long> driveDistributionsTimestamps;

    private String drive_query_scope;
    private List<DriveRecordBean> sf_drive_list;

    public List<Long> getDriveDistributionsTimestamps() {
        return driveDistributionsTimestamps;
    }

    public void setDriveDistributionsTimestamps(List<Long> driveDistributionsTimestamps) {
        this.driveDistributionsTimestamps = driveDistributionsTimestamps;
    }

    public String getDriveQueryScope() {
        return drive_query_scope;
    }

    public void setDriveQueryScope(String drive_query_scope) {
        this.drive_query_scope = drive_query_scope;
    }

    public List<DriveRecordBean> getDriveRecordList() {
        return sf_drive_list;
    }

    public void setDriveRecordList(List<DriveRecordBean> sf_drive_list) {
        this.sf_drive_list = sf_drive_list;
    }

    /**
     * Builds a new list on every call, with one profile per record in list order. A null or empty
     * record list yields an empty list, never null. For three records the result has three
     * profiles, the first built from the first record.
     */
    public List<DriveProfile> toDriveProfiles() {
        List<DriveProfile> profileList = new ArrayList<>();
        if (null != sf_drive_list && sf_drive_list.size() > 0) {
            for (DriveRecordBean driveRecordBean : sf_drive_list) {
                DriveProfile profile = new DriveProfile();
                profile.setId(driveRecordBean.getId());
                profile.setObjectId(driveRecordBean.getObjectId());
                profile.setSubCategory(driveRecordBean.getSubCategory());
                profile.setDetails(driveRecordBean.getDetails());
                // Tolls and parking are stored on the profile as text, so they go through
                // String.valueOf instead of being copied as they are.
                profile.setTolls(String.valueOf(driveRecordBean.getTolls()));
                profile.setParking(String.valueOf(driveRecordBean.getParking()));
                profile.setCategory(driveRecordBean.getCategory());
                profile.setMileage(driveRecordBean.getMileage());
                profile.setAutoCreate(driveRecordBean.getAutoCreate());
                profile.setCreateTime(driveRecordBean.getCreateTime());
                // The record's last-update value becomes the profile's update time, though the two
                // types name it differently.
                profile.setUpdateTime(driveRecordBean.getLastUpdate());
                // Every profile built here gets type 1, whatever the record holds.
                profile.setType(1);

                // Start, destination and extended attributes are single JSON objects, while steps
                // is a JSON array parsed into a list of locations. All four are parsed again from
                // the record's text on every call.
                DriveLocationModel start = JsonUtils.fromJson(driveRecordBean.getStart(), DriveLocationModel.class);
                DriveLocationModel destination = JsonUtils.fromJson(driveRecordBean.getDestination()
                        , DriveLocationModel.class);
                DriveExtendedAttributesModel extendedAttributesModel = JsonUtils.fromJson(driveRecordBean.getExtendedAttributes()
                        , DriveExtendedAttributesModel.class);
                List<DriveLocationModel> steps = JsonUtils.fromJsonList(driveRecordBean.getSteps()
                        , DriveLocationModel.class);
                profile.setExtendedAttributes(extendedAttributesModel);
                profile.setStart(start);
                profile.setDestination(destination);
                profile.setSteps(steps);
                profileList.add(profile);
            }
        }

        return profileList;
    }
}
