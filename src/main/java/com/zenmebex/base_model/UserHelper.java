/*
 * Keeps the single locally stored user profile, the row with key 0, cached in memory, and offers
 * typed reads and writes for its extended attributes: owner id, emails, mute periods, Wi‑Fi mute
 * zones, settings, distance unit and drive options. The constructor loads or creates that row.
 * Each setter edits the cached object and then writes the whole profile back through the DAO, so
 * the cache and the row stay in step. Getters fall back to defaults when the attribute model or a
 * nested value is null, and they never create or save anything. updateSettings and
 * setDriveSettings merge server beans into the same model.
 */
package com.zenmebex.base_model;

import android.text.TextUtils;

import com.zenmebex.base_core.util.JsonUtils;
import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_core.log.XlogHelper;
import com.zenmebex.base_model.bean.DriveSettingsBean;
import com.zenmebex.base_model.bean.SettingsBean;
import com.zenmebex.base_model.bean.UserExtendedAttributesModel;
import com.zenmebex.base_model.bean.WifiZoneBean;
import com.zenmebex.base_model.config.SettingsModel;
import com.zenmebex.base_model.config.SilentTimePeriod;
import com.zenmebex.base_model.database.DataBaseManager;
import com.zenmebex.base_model.database.UserProfile;
import com.zenmebex.base_model.database.UserProfileDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Each instance loads its own copy of the profile in the constructor, so changes made through one
 * instance do not show up in another instance's cached object.
 */
public class UserHelper {
    /**
     * Taken once from the database manager singleton; every load, insert and update of the profile
     * row in this class goes through it.
     */
    private final UserProfileDao userProfileDao;
    /**
     * Never null after construction, because init either loads the row or inserts a fresh one.
     * Setters change this object first and then update the row from it.
     */
    private UserProfile userInfo;

    public UserHelper() {
        // The DAO must be assigned before init runs, because init loads through it and may insert
        // through it.
        userProfileDao = DataBaseManager.getInstance().getUserProfileDao();
        init();
    }

    private void init() {
        // Key 0 is the only profile row this class reads or writes.
        userInfo = userProfileDao.load(0L);
        // No stored row yet: a default profile with an empty ringtone list and a new attribute
        // model is inserted, so later update calls have a row to overwrite.
        if (userInfo == null) {
            userInfo = new UserProfile();
            userInfo.setId(0L);
            userInfo.setCustomRingtone(new ArrayList<>());
            userInfo.setUserExtendedAttributesModel(new UserExtendedAttributesModel());
            userProfileDao.insert(userInfo);
        }
        // The external utility is initialised only when a non-empty owner id is already stored. A
        // null model or a null or empty id skips the call.
        if (userInfo.getUserExtendedAttributesModel() != null
                && !TextUtils.isEmpty(userInfo.getUserExtendedAttributesModel().getOwnerUserId())) {
            DataModel.getInstance().getExternalUtils().initUser(userInfo.getUserExtendedAttributesModel().getOwnerUserId());
        }
    }

    /**
     * The passed profile replaces the cache, so every later setter edits and persists this object
     * instead of the previous one.
     */
    public void save(UserProfile userInfo) {
        this.userInfo = userInfo;
        userProfileDao.update(userInfo);
    }

    public UserProfile getUserInfo() {
        return userInfo;
    }

    /**
     * The row is kept rather than deleted. Token, icon URL and name become empty strings and
     * ringtones an empty list. The whole attribute model is replaced at once, so owner id, emails,
     * mute periods, Wi‑Fi zones and settings all return to a new model's defaults.
     */
    public void logout() {
        userInfo.setUserAuthToken("");
        userInfo.setUserIconUrl("");
        userInfo.setUserName("");
        userInfo.setCustomRingtone(new ArrayList<>());
        userInfo.setUserExtendedAttributesModel(new UserExtendedAttributesModel());
        userProfileDao.update(userInfo);
    }

    /**
     * When the model or its list is missing, the result is a new empty list that is not attached
     * to the profile, so adding to it stores nothing.
     */
    public List<SilentTimePeriod> getMuteList() {
        if (userInfo.getUserExtendedAttributesModel() != null && userInfo.getUserExtendedAttributesModel().getMutePeriods() != null) {
            return userInfo.getUserExtendedAttributesModel().getMutePeriods();
        }
        return new ArrayList<>();
    }


    /**
     * When the model is null, the fallback is a detached new instance, and edits made to it are
     * not saved.
     */
    public UserExtendedAttributesModel getUserExtendedAttributesModel() {
        if (userInfo.getUserExtendedAttributesModel() != null) {
            return userInfo.getUserExtendedAttributesModel();
        }
        return new UserExtendedAttributesModel();
    }

    /**
     * Creates and attaches a model if the profile has none, sets one field, then writes the whole
     * row. The other single-field setters below follow the same steps.
     */
    public void setOwnerUserId(String ownerUserId) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        userExtendedAttributesModel.setOwnerUserId(ownerUserId);
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    /**
     * Returns an empty string only when the attribute model itself is missing; otherwise the
     * model's stored id is returned as it is.
     */
    public String getOwnerUserId() {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            return "";
        }
        return userExtendedAttributesModel.getOwnerUserId();
    }

    /**
     * Sets only the user email; the report email is a separate field, set by setReportEmail and by
     * setDriveSettings.
     */
    public void setUserEmail(String email) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        userExtendedAttributesModel.setUserEmail(email);
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    public void setReportEmail(String email) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        userExtendedAttributesModel.setReportEmail(email);
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    /**
     * Creates the attribute model and its nested settings when either is missing, so the flag is
     * stored even on a bare profile.
     */
    public void setCrowdFindingEnabled(boolean enabled) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        SettingsModel settings = userExtendedAttributesModel.getSettings();
        if (settings == null) {
            settings = new SettingsModel();
        }
        settings.setCrowdFindingEnabled(enabled);
        userExtendedAttributesModel.setSettings(settings);
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    /**
     * Read-only: a missing model or missing settings are replaced with throwaway defaults, so the
     * result is a new SettingsModel's default and nothing is written.
     */
    public boolean getCrowdFindingStatus() {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        SettingsModel settings = userExtendedAttributesModel.getSettings();
        if (settings == null) {
            settings = new SettingsModel();
        }
        return settings.isCrowdFindingEnabled();
    }


    /**
     * An index of -1 appends the given object. Any other index must name an existing entry: that
     * entry keeps its identity and only its begin and end are copied from the argument. For
     * example, with two stored periods, index 1 edits the second entry in place and the list keeps
     * two entries. An out-of-range index makes List.get throw before anything is written.
     */
    public void setMuteList(SilentTimePeriod mute, int index) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }

        List<SilentTimePeriod> mutePeriods = userExtendedAttributesModel.getMutePeriods();
        if (mutePeriods == null) {
            mutePeriods = new ArrayList<>();
        }

        if (index == -1) {
            mutePeriods.add(mute);
        } else {
            SilentTimePeriod time = mutePeriods.get(index);
            time.setBegin(mute.getBegin());
            time.setEnd(mute.getEnd());
        }
        userExtendedAttributesModel.setMutePeriods(mutePeriods);
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    /**
     * Removes the first entry equal to the argument by SilentTimePeriod.equals. If none matches,
     * the list is unchanged but the profile is still written.
     */
    public void deleteMuteTime(SilentTimePeriod mute) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        List<SilentTimePeriod> mutePeriods = userExtendedAttributesModel.getMutePeriods();
        if (mutePeriods == null) {
            mutePeriods = new ArrayList<>();
        }
        mutePeriods.remove(mute);
        userExtendedAttributesModel.setMutePeriods(mutePeriods);
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);

    }


    /**
     * The value is stored exactly as given; no check is made on its range.
     */
    public void setMuteUntilDate(long muteUntilDate) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        SettingsModel settings = userExtendedAttributesModel.getSettings();
        if (settings == null) {
            settings = new SettingsModel();
        }
        settings.setMuteUntilDate(muteUntilDate);
        userExtendedAttributesModel.setSettings(settings);
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    /**
     * Read-only, with the same throwaway defaults as getCrowdFindingStatus.
     */
    public long getMuteUntilDate() {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        SettingsModel settings = userExtendedAttributesModel.getSettings();
        if (settings == null) {
            settings = new SettingsModel();
        }
        return settings.getMuteUntilDate();
    }

    /**
     * Duplicates are detected with WifiZoneBean.equals. On a match the method returns before
     * anything is attached or written, so a missing attribute model also stays missing.
     */
    public void setWifiZone(WifiZoneBean wifiZone) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }

        List<WifiZoneBean> muteWifiZones = userExtendedAttributesModel.getMuteWifiZones();
        if (muteWifiZones == null) {
            muteWifiZones = new ArrayList<>();
        }

        if (muteWifiZones.contains(wifiZone)) {
            return;
        }

        muteWifiZones.add(wifiZone);
        userExtendedAttributesModel.setMuteWifiZones(muteWifiZones);
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    /**
     * Replaces the whole zone list with the argument, including null, with no duplicate check.
     * After a null, getWifiZoneList returns a detached empty list.
     */
    public void updateMuteWifiZone(List<WifiZoneBean> zones) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        userExtendedAttributesModel.setMuteWifiZones(zones);
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    /**
     * Replaces the whole period list with the argument, including null, so any seeded default
     * period is dropped as well.
     */
    public void updateMutePeriods(List<SilentTimePeriod> mutePeriod) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        userExtendedAttributesModel.setMutePeriods(mutePeriod);
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    /**
     * Same fallback as getMuteList: a detached empty list when the model or its zone list is null.
     */
    public List<WifiZoneBean> getWifiZoneList() {
        if (userInfo.getUserExtendedAttributesModel() != null && userInfo.getUserExtendedAttributesModel().getMuteWifiZones() != null) {
            return userInfo.getUserExtendedAttributesModel().getMuteWifiZones();
        }
        return new ArrayList<>();
    }


    /**
     * Removes the first zone equal to the argument. A missing zone still causes a write of the
     * unchanged list.
     */
    public void deleteSilentWifiZone(WifiZoneBean wifiZone) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        List<WifiZoneBean> muteWifiZones = userExtendedAttributesModel.getMuteWifiZones();
        if (muteWifiZones == null) {
            muteWifiZones = new ArrayList<>();
        }
        muteWifiZones.remove(wifiZone);
        userExtendedAttributesModel.setMuteWifiZones(muteWifiZones);
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    /**
     * Returns true when the model is missing, and also when its zone list is null, whatever the
     * stored flag says.
     */
    public boolean isMuteInAnyWifi() {
        if (userInfo.getUserExtendedAttributesModel() != null && userInfo.getUserExtendedAttributesModel().getMuteWifiZones() != null) {
            return userInfo.getUserExtendedAttributesModel().isMuteInAnyWifi();
        }
        return true;
    }

    /**
     * The flag is stored even while the zone list is null, but isMuteInAnyWifi then still reports
     * true until a zone list exists.
     */
    public void setMuteInAnyWifi(boolean mute) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        userExtendedAttributesModel.setMuteInAnyWifi(mute);
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    /**
     * Only the flag changes; isDirty is the only reader of it in this class.
     */
    public void setDirty(boolean isDirty) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        userExtendedAttributesModel.setDirty(isDirty);
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    /**
     * A missing model yields a new model's default without saving anything.
     */
    public boolean isDirty() {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        return userExtendedAttributesModel.isDirty();
    }

    /**
     * Merges a server settings bean into the model. Mute periods are merged by the rule below; the
     * other fields are overwritten.
     */
    public void updateSettings(SettingsBean settingsBean) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        // Per-owner preference flag, defaulting to true, that records whether the built-in quiet
        // period may still be added for this owner id.
        boolean emptyMute = PreferenceHelper.getInstance(DataModel.getInstance().getContext()).
                getBoolean(userExtendedAttributesModel.getOwnerUserId(), true);
        List<SilentTimePeriod> mutePeriods = settingsBean.getMutePeriods();
        if (mutePeriods == null) {
            mutePeriods = new ArrayList<>();
        }
        SettingsModel settings = userExtendedAttributesModel.getSettings();
        if (settings == null) {
            settings = new SettingsModel();
        }
        // These three values always come from the server bean. Any other fields of the existing
        // settings object are kept.
        settings.setCrowdFindingEnabled(settingsBean.isCrowdFindingEnabled());
        settings.setMuteUntilDate(settingsBean.getMuteUntilDate());
        settings.setSmartMuteDuration(settingsBean.getSmartMuteDuration());
        // Three cases. An empty server list while the flag is still true adds one 21:00 to 08:00
        // period and clears the flag. A non-empty server list replaces the local list. An empty
        // list after the flag was cleared leaves local periods untouched. For example, a first
        // sync with no periods stores the default, and a later empty sync keeps the user's edits.
        if (mutePeriods.size() == 0 && emptyMute) {
            XlogHelper.logDebug("UserHelper", "add default silent time zone");
            // The flag is cleared before the default is added, so the default is added at most
            // once per owner id while preferences persist.
            PreferenceHelper.getInstance(DataModel.getInstance().getContext()).
                    putBoolean2(userExtendedAttributesModel.getOwnerUserId(), false);
            SilentTimePeriod timePeriod = new SilentTimePeriod();
            timePeriod.setBegin("21:00");
            timePeriod.setEnd("08:00");
            mutePeriods.add(timePeriod);
            userExtendedAttributesModel.setMutePeriods(mutePeriods);
        } else if (mutePeriods.size() > 0) {
            XlogHelper.logDebug("UserHelper", "set silent time zone from server");
            userExtendedAttributesModel.setMutePeriods(mutePeriods);
        }
        // Unlike mute periods, these values are overwritten unconditionally, so a null zone list
        // from the server clears the local zones.
        userExtendedAttributesModel.setSettings(settings);
        userExtendedAttributesModel.setMuteWifiZones(settingsBean.getWifiZone());
        userExtendedAttributesModel.setMuteInAnyWifi(settingsBean.isMuteInAnyWifi());
        userExtendedAttributesModel.setDistanceUnit(settingsBean.getDistanceUnit());
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    public void setDistanceUnit(int distanceUnit) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        userExtendedAttributesModel.setDistanceUnit(distanceUnit);
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    /**
     * Returns 0 only when the attribute model is missing.
     */
    public int getDistanceUnit() {
        if (userInfo.getUserExtendedAttributesModel() == null) {
            return 0;
        }
        return userInfo.getUserExtendedAttributesModel().getDistanceUnit();
    }

    /**
     * The constant is used only when no attribute model exists; otherwise the model's stored rate
     * is returned as it is.
     */
    public double getBizRate() {
        if (userInfo.getUserExtendedAttributesModel() == null) {
            return 0.0003603962;
        }
        return userInfo.getUserExtendedAttributesModel().getBizRates();
    }

    /**
     * Creates missing model and settings objects the same way setCrowdFindingEnabled does.
     */
    public void setSmartMuteDuration(long duration) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        SettingsModel settings = userExtendedAttributesModel.getSettings();
        if (settings == null) {
            settings = new SettingsModel();
        }
        settings.setSmartMuteDuration(duration);
        userExtendedAttributesModel.setSettings(settings);
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    /**
     * Read-only; a missing model or settings yields a new SettingsModel's default.
     */
    public long getSmartMuteDuration() {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        SettingsModel settings = userExtendedAttributesModel.getSettings();
        if (settings == null) {
            settings = new SettingsModel();
        }
        return settings.getSmartMuteDuration();
    }

    public void setDriveSettings(DriveSettingsBean bean) {
        // A null bean is ignored entirely and nothing is written.
        if (bean == null) {
            return;
        }
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        // Sub-category lists are overwritten only when the bean carries them, so a partial bean
        // keeps the local lists.
        if (bean.getPersonalCustomSubCategories() != null) {
            userExtendedAttributesModel.setPersonalCustomSubCategories(bean.getPersonalCustomSubCategories());
        }
        if (bean.getBizCustomSubCategories() != null) {
            userExtendedAttributesModel.setBizCustomSubCategories(bean.getBizCustomSubCategories());
        }
        // Personal rates are not kept in the profile model. They are serialised to JSON and stored
        // in preferences under a fixed key, so getDriveSetting does not return them.
        if (bean.getPersonalRates() != null) {
            PreferenceHelper.getInstance(DataModel.getInstance().getContext()).putString2("drive_sub_category_rate", JsonUtils.toJson(bean.getPersonalRates()));
        }
        // These four fields are copied unconditionally, so values the bean leaves unset overwrite
        // the local ones.
        userExtendedAttributesModel.setAutoTrack(bean.getAutoTrack());
        userExtendedAttributesModel.setBizRates(bean.getBizRates());
        userExtendedAttributesModel.setCountryCode(bean.getCountryCode());
        userExtendedAttributesModel.setReportEmail(bean.getReportEmail());
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    /**
     * A missing model gives a new model's default report email; nothing is saved.
     */
    public String getReportEmail() {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        return userExtendedAttributesModel.getReportEmail();
    }

    /**
     * Appends without a duplicate check, so adding the same name twice stores it twice.
     */
    public void addPersonalCustomSubcategory(String customSub) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }

        List<String> customSubs = userExtendedAttributesModel.getPersonalCustomSubCategories();
        if (customSubs == null) {
            customSubs = new ArrayList<>();
        }
        customSubs.add(customSub);
        userExtendedAttributesModel.setPersonalCustomSubCategories(customSubs);
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    /**
     * Same rules as the personal variant, applied to the business list.
     */
    public void addBizCustomSubcategory(String customSub) {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }

        List<String> customSubs = userExtendedAttributesModel.getBizCustomSubCategories();
        if (customSubs == null) {
            customSubs = new ArrayList<>();
        }
        customSubs.add(customSub);
        userExtendedAttributesModel.setBizCustomSubCategories(customSubs);
        userInfo.setUserExtendedAttributesModel(userExtendedAttributesModel);
        userProfileDao.update(userInfo);
    }

    /**
     * Returns the stored list when present, otherwise a detached empty list.
     */
    public List<String> getPersonalCustomSubCategories() {
        if (userInfo.getUserExtendedAttributesModel() != null && userInfo.getUserExtendedAttributesModel().getPersonalCustomSubCategories() != null) {
            return userInfo.getUserExtendedAttributesModel().getPersonalCustomSubCategories();
        }
        return new ArrayList<>();
    }

    public List<String> getBizCustomSubCategories() {
        if (userInfo.getUserExtendedAttributesModel() != null && userInfo.getUserExtendedAttributesModel().getBizCustomSubCategories() != null) {
            return userInfo.getUserExtendedAttributesModel().getBizCustomSubCategories();
        }
        return new ArrayList<>();
    }

    /**
     * Builds a new bean from the model. Report email and personal rates are not included.
     */
    public DriveSettingsBean getDriveSetting() {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userInfo.getUserExtendedAttributesModel() == null) {
            userExtendedAttributesModel = new UserExtendedAttributesModel();
        }
        DriveSettingsBean drive = new DriveSettingsBean();
        drive.setPersonalCustomSubCategories(userExtendedAttributesModel.getPersonalCustomSubCategories());
        drive.setAutoTrack(userExtendedAttributesModel.getAutoTrack());
        drive.setBizRates(userExtendedAttributesModel.getBizRates());
        drive.setBizCustomSubCategories(userExtendedAttributesModel.getBizCustomSubCategories());
        drive.setCountryCode(userExtendedAttributesModel.getCountryCode());
        // The offset is the default zone's distance from UTC in milliseconds at the current
        // instant, daylight saving included. For example, a zone two hours ahead of UTC at that
        // moment gives 7200000.
        TimeZone tz = TimeZone.getDefault();
        Calendar gc = GregorianCalendar.getInstance(tz);
        drive.setTimezone(tz.getOffset(gc.getTimeInMillis()));
        return drive;
    }

    /**
     * Unlike the other getters, this tests the local variable, and a missing model yields 1 rather
     * than a new model's default.
     */
    public int getAutoTrack() {
        UserExtendedAttributesModel userExtendedAttributesModel = userInfo.getUserExtendedAttributesModel();
        if (userExtendedAttributesModel == null) {
            return 1;
        }
        return userExtendedAttributesModel.getAutoTrack();
    }
}
