/*
 * Holds the data of one user profile row as plain fields with getters and setters. UserProfileDao
 * fills it from a cursor in readEntity and writes it to a statement in bindValues. The ringtone
 * list and the extended attributes object stay as objects here; only the DAO's converters turn
 * them into JSON text for storage.
 */
package com.zenmebex.base_model.database;

import com.zenmebex.base_model.bean.UserExtendedAttributesModel;
import com.zenmebex.base_model.config.RingtoneModel;

import java.util.List;

/**
 * Entity mapped to table "user_profile" (see UserProfileDao). The app keeps a single row, id 0.
 */
public class UserProfile {
    /**
     * Null until the row is inserted. UserProfileDao.updateKeyAfterInsert then sets it to the new
     * row id, and hasKey treats null as having no key yet.
     */
    private Long id;
    private String userAuthToken;
    private String userName;
    private String userIconUrl;
    private String avatar;
    private String alias;
    /**
     * When null, bindValues binds nothing for this column, so it is stored as SQL NULL. A NULL
     * column reads back as null.
     */
    private List<RingtoneModel> customRingtone;
    private UserExtendedAttributesModel userExtendedAttributesModel;

    public UserProfile() {
    }

    /**
     * The argument order matches the column order, index 0 to 7, that
     * UserProfileDao.readEntity(Cursor, int) passes in. Adding a field means changing this
     * signature and that call together.
     */
    public UserProfile(Long id, String userAuthToken, String userName, String userIconUrl, String avatar, String alias,
            List<RingtoneModel> customRingtone, UserExtendedAttributesModel userExtendedAttributesModel) {
        this.id = id;
        this.userAuthToken = userAuthToken;
        this.userName = userName;
        this.userIconUrl = userIconUrl;
        this.avatar = avatar;
        this.alias = alias;
        this.customRingtone = customRingtone;
        this.userExtendedAttributesModel = userExtendedAttributesModel;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserAuthToken() {
        return userAuthToken;
    }

    public void setUserAuthToken(String userAuthToken) {
        this.userAuthToken = userAuthToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public List<RingtoneModel> getCustomRingtone() {
        return customRingtone;
    }

    /**
     * The list is kept as given and not copied, so later changes the caller makes to it show in
     * this entity, and they are saved on its next update.
     */
    public void setCustomRingtone(List<RingtoneModel> customRingtone) {
        this.customRingtone = customRingtone;
    }

    public UserExtendedAttributesModel getUserExtendedAttributesModel() {
        return userExtendedAttributesModel;
    }

    public void setUserExtendedAttributesModel(UserExtendedAttributesModel userExtendedAttributesModel) {
        this.userExtendedAttributesModel = userExtendedAttributesModel;
    }
}
