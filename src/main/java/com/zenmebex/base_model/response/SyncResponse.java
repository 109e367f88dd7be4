/*
 * Applies a sync result to local state. doNext stores the current account's owner id,
 * unread-message count and SOS model, then account settings, the Alexa bound flag and drive
 * settings. It then dispatches each object entry to SFObjectActionManager by its action string,
 * updates the lost state of found objects, and ends by syncing owner devices and checking the
 * quiet zone. doServerAdd is a separate pass over the same list that handles only the two
 * server-add actions and returns a MAC address for each added entry that has devices.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.PeopleHelper;
import com.zenmebex.base_model.bean.AccountListBean;
import com.zenmebex.base_model.bean.AlexaSettings;
import com.zenmebex.base_model.bean.DeviceListBean;
import com.zenmebex.base_model.bean.DriveSettingsBean;
import com.zenmebex.base_model.bean.NaInfoListBean;
import com.zenmebex.base_model.bean.SettingsBean;
import com.zenmebex.base_model.bean.SfObjectListBean;
import com.zenmebex.base_model.event.AddActionSuccessAction;
import com.zenmebex.base_model.event.UnReadMsgCountEvent;
import com.zenmebex.base_model.util.SFObjectActionManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SyncResponse extends BaseResponse {

    private List<SfObjectListBean> sf_obj_list;
    private AccountListBean curr_account;
    private List<AccountListBean> account_list;
    private SettingsBean account_settings;
    private DriveSettingsBean drive_settings;

    private AlexaSettings alexa_settings;

    private List<NaInfoListBean> sf_na_info_list;

    public DriveSettingsBean getDriveSettings() {
        return drive_settings;
    }

    public void setDriveSettings(DriveSettingsBean drive_settings) {
        this.drive_settings = drive_settings;
    }

    public AlexaSettings getAlexaSettings() {
        return alexa_settings;
    }

    public void setAlexaSettings(AlexaSettings alexa_settings) {
        this.alexa_settings = alexa_settings;
    }

    public SettingsBean getAccountSettings() {
        return account_settings;
    }

    public void setAccountSettings(SettingsBean account_settings) {
        this.account_settings = account_settings;
    }

    public List<AccountListBean> getAccountlist() {
        return account_list;
    }

    public void setAccountlist(List<AccountListBean> account_list) {
        this.account_list = account_list;
    }

    public List<SfObjectListBean> getSfObjectList() {
        return sf_obj_list;
    }

    public void setSfObjectList(List<SfObjectListBean> sf_obj_list) {
        this.sf_obj_list = sf_obj_list;
    }

    public List<NaInfoListBean> getNaInfoList() {
        return sf_na_info_list;
    }

    public void setSf_na_info_list(List<NaInfoListBean> sf_na_info_list) {
        this.sf_na_info_list = sf_na_info_list;
    }

    public AccountListBean getCurrentAccount() {
        return curr_account;
    }

    public void setCurrentAccount(AccountListBean curr_account) {
        this.curr_account = curr_account;
    }

    private static final String ACTION_ADD = "add";
    private static final String ACTION_DELETE = "delete";
    private static final String ACTION_UPDATE = "update";
    private static final String ACTION_UPDATE_IMAGE = "update_image";
    private static final String ACTION_UPDATE_IMAGE_2 = "update_image2";
    private static final String ACTION_UPDATE_ALL = "update_all";
    private static final String ACTION_UPLOAD_ALL = "upload_all";
    private static final String ACTION_UPLOAD = "upload";
    private static final String ACTION_UPLOAD_IMAGE = "upload_image";
    private static final String ACTION_UPLOAD_IMAGE_2 = "upload_image2";
    private static final String ACTION_NO_CHANGE = "no_change";
    /**
     * These two actions are public, unlike the others, and only doServerAdd handles them; in
     * doNext they fall to the default case.
     */
    public static final String ACTION_SERVER_ADD_OBJECT = "server_add_obj";
    public static final String ACTION_SERVER_ADD_DEVICE = "server_add_device";

    private static final String TAG = "SyncResponse";

    public void doNext() {
        // Without a current account this whole block is skipped, so this call leaves the owner id,
        // unread count and SOS model untouched.
        if (curr_account != null) {
            DataModel.getInstance().getUserHelper().setOwnerUserId(curr_account.getId());
            // The unread count is posted on the default EventBus rather than stored here.
            EventBus.getDefault().post(new UnReadMsgCountEvent(curr_account.getUnreadMsgNumber()));

            PeopleHelper.getInstance().setSosModel(curr_account.getSos());
        }
        if (account_settings != null) {
            DataModel.getInstance().getUserHelper().updateSettings(account_settings);
        }
        if (alexa_settings != null) {
            // Only the bound flag of the Alexa settings is kept, as a boolean preference under the
            // key "alexa_is_bind".
            PreferenceHelper.getInstance(DataModel.getInstance().getContext()).putBoolean2("alexa_is_bind", alexa_settings.isBound());
        }
        // Unlike the settings above, drive settings are passed on without a null check, so a
        // response without them still calls setDriveSettings with null.
        DataModel.getInstance().getUserHelper().setDriveSettings(getDriveSettings());
        if (getSfObjectList() != null) {
            // Each entry needs a non-null action, because a switch on a null String throws
            // NullPointerException; that would stop the loop and the device sync after it.
            for (SfObjectListBean objectListBean : getSfObjectList()) {
                switch (objectListBean.getAction()) {
                    case ACTION_NO_CHANGE:
                        SFObjectActionManager.getInstance().actionNoChange(objectListBean);
                        break;
                    case ACTION_ADD:
                        SFObjectActionManager.getInstance().actionAdd(objectListBean);
                        break;
                    case ACTION_DELETE:
                        SFObjectActionManager.getInstance().actionDelete(objectListBean);
                        break;
                    case ACTION_UPDATE:
                        SFObjectActionManager.getInstance().actionUpdate(objectListBean);
                        break;
                    // update_image and update_image2 go to different manager calls, and the second
                    // updates the parking image.
                    case ACTION_UPDATE_IMAGE:
                        SFObjectActionManager.getInstance().actionUpdateImage(objectListBean);
                        break;
                    case ACTION_UPDATE_IMAGE_2:
                        SFObjectActionManager.getInstance().actionUpdateParkingImage(objectListBean);
                        break;
                    case ACTION_UPDATE_ALL:
                        SFObjectActionManager.getInstance().actionUpdateAll(objectListBean);
                        break;
                    // upload_all, upload_image and upload_image2 all end in
                    // actionUploadAllAndImage, while plain upload has its own call.
                    case ACTION_UPLOAD_ALL:
                        SFObjectActionManager.getInstance().actionUploadAllAndImage(objectListBean);
                        break;
                    case ACTION_UPLOAD:
                        SFObjectActionManager.getInstance().actionUpload(objectListBean);
                        break;
                    case ACTION_UPLOAD_IMAGE:
                        SFObjectActionManager.getInstance().actionUploadAllAndImage(objectListBean);
                        break;
                    case ACTION_UPLOAD_IMAGE_2:
                        SFObjectActionManager.getInstance().actionUploadAllAndImage(objectListBean);
                        break;
                    default:
                        break;
                }

                // Runs after the switch for every entry, whatever its action, including unknown
                // ones. A found entry has its lost state updated by its id.
                if (objectListBean.isFound()) {
                    SFObjectActionManager.getInstance().updateIsLost(objectListBean.getId());
                }
            }
        }

        // Runs on every call, even when the response has no objects or no account.
        DataModel.getInstance().getExternalUtils().syncOwnerDevices();
        DataModel.getInstance().getExternalUtils().checkQuietZone();
    }

    /**
     * 处理新添加tracker
     */
    public List<String> doServerAdd() {
        // Collects one MAC per added entry that has device info, and entries with a null or empty
        // device list add nothing. For example, a server_add_device entry with two devices and a
        // server_add_obj entry with none give a list with one address, that of the first device.
        List<String> list = new ArrayList<>();
        if (getSfObjectList() != null) {
            for (SfObjectListBean objectListBean : getSfObjectList()) {
                // Actions other than the two server-add values are ignored in this pass.
                switch (objectListBean.getAction()) {
                    case ACTION_SERVER_ADD_DEVICE:
                        // For a device add, the object is synced by id before the manager records
                        // it; object adds skip this sync.
                        DataModel.getInstance().getExternalUtils().syncObject(objectListBean.getId());
                        SFObjectActionManager.getInstance().actionServerAddDevice(objectListBean);
                        if (objectListBean.getDeviceinfolist() != null && objectListBean.getDeviceinfolist().size() > 0) {
                            // Only the first device info is read. It must be a DeviceListBean, or
                            // the cast throws ClassCastException.
                            list.add(((DeviceListBean) objectListBean.getDeviceinfolist().get(0)).getMacAddr());
                        }
                        break;
                    case ACTION_SERVER_ADD_OBJECT:
                        SFObjectActionManager.getInstance().actionServerAddObject(objectListBean);
                        if (objectListBean.getDeviceinfolist() != null && objectListBean.getDeviceinfolist().size() > 0) {
                            list.add(((DeviceListBean) objectListBean.getDeviceinfolist().get(0)).getMacAddr());
                        }
                        break;
                }
            }
        }
        // Owner devices are synced even when nothing was added.
        DataModel.getInstance().getExternalUtils().syncOwnerDevices();
        // The success event is posted only when at least one MAC was collected, so adding only
        // objects without devices posts nothing.
        if (list.size() != 0) {
            EventBus.getDefault().post(new AddActionSuccessAction());
        }
        return list;
    }

}
