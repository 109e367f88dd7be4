/*
 * Carries what a login reply returns: current account, account settings, Alexa settings, drive
 * settings, account list and object list. doNext() applies it in a fixed order: identity fields
 * from curr_account, then account settings, the Alexa bound flag and drive settings, then each
 * object entry is dispatched by its action string to SFObjectActionManager. It finishes by syncing
 * owner devices, checking quiet zones and posting LoginSuccessByDevicesEvent, so listeners receive
 * the event only after all local updates above.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_core.util.PreferenceHelper;
import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.PeopleHelper;
import com.zenmebex.base_model.bean.AccountListBean;
import com.zenmebex.base_model.bean.AlexaSettings;
import com.zenmebex.base_model.bean.DriveSettingsBean;
import com.zenmebex.base_model.bean.SettingsBean;
import com.zenmebex.base_model.bean.SfObjectListBean;
import com.zenmebex.base_model.event.LoginSuccessByDevicesEvent;
import com.zenmebex.base_model.util.SFObjectActionManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginResponse extends BaseResponse {
    /**
     * Action strings compared with each object's getAction(); three upload variants share a single
     * handler below.
     */
    private static final String ACTION_UPLOAD_ALL = "upload_all";
    private static final String ACTION_UPLOAD_IMAGE_2 = "upload_image2";
    private static final String ACTION_UPLOAD_IMAGE = "upload_image";
    private static final String ACTION_UPLOAD = "upload";
    private static final String ACTION_NO_CHANGE = "no_change";
    private static final String ACTION_ADD = "add";
    private static final String ACTION_DELETE = "delete";
    private static final String ACTION_UPDATE = "update";
    private static final String ACTION_UPDATE_IMAGE = "update_image";
    private static final String ACTION_UPDATE_IMAGE_2 = "update_image2";
    private static final String ACTION_UPDATE_ALL = "update_all";
    private DriveSettingsBean drive_settings;
    /**
     * Not read by doNext(); only exposed through getAccountlist.
     */
    private List<AccountListBean> account_list;
    private List<SfObjectListBean> sf_obj_list;
    private AlexaSettings alexa_settings;
    private SettingsBean account_settings;
    private AccountListBean curr_account;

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

    public AccountListBean getCurrentAccount() {
        return curr_account;
    }

    public void setCurrentAccount(AccountListBean curr_account) {
        this.curr_account = curr_account;
    }

    /**
     * Does not check the status code, so callers decide when to apply it; each null section is
     * skipped except drive settings, which are set even when null.
     */
    public void doNext() {
        // Owner id, email (taken from the account name), login log, avatar, alias and SOS model
        // all come from this one account, so a reply without it leaves those values unchanged.
        if (curr_account != null) {
            DataModel.getInstance().getUserHelper().setOwnerUserId(curr_account.getId());
            DataModel.getInstance().getUserHelper().setUserEmail(curr_account.getName());
            DataModel.getInstance().getExternalUtils().logLogin(curr_account.getId());
            DataModel.getInstance().getUserHelper().getUserInfo().setAvatar(curr_account.getAvatar());
            DataModel.getInstance().getUserHelper().getUserInfo().setAlias(curr_account.getAlias());
            PeopleHelper.getInstance().setSosModel(curr_account.getSos());
        }
        if (account_settings != null) {
            DataModel.getInstance().getUserHelper().updateSettings(account_settings);
        }
        if (alexa_settings != null) {
            PreferenceHelper.getInstance(DataModel.getInstance().getContext())
                    .putBoolean2("alexa_is_bind", alexa_settings.isBound());
        }
        // No null check here, so a reply lacking drive settings passes null to setDriveSettings.
        DataModel.getInstance().getUserHelper().setDriveSettings(getDriveSettings());
        if (getSfObjectList() != null) {
            for (SfObjectListBean sfObjectListBean: getSfObjectList()) {
                // A switch on a String compares by equals after a hash lookup, so an entry whose
                // action is null throws NullPointerException at this point.
                switch (sfObjectListBean.getAction()) {
                    case ACTION_NO_CHANGE:
                        SFObjectActionManager.getInstance().actionNoChange(sfObjectListBean);
                        break;
                    case ACTION_ADD:
                        SFObjectActionManager.getInstance().actionAdd(sfObjectListBean);
                        break;
                    case ACTION_DELETE:
                        SFObjectActionManager.getInstance().actionDelete(sfObjectListBean);
                        break;
                    case ACTION_UPDATE:
                        SFObjectActionManager.getInstance().actionUpdate(sfObjectListBean);
                        break;
                    case ACTION_UPDATE_IMAGE:
                        SFObjectActionManager.getInstance().actionUpdateImage(sfObjectListBean);
                        break;
                    // update_image2 goes to the parking image handler, not to actionUpdateImage.
                    case ACTION_UPDATE_IMAGE_2:
                        SFObjectActionManager.getInstance().actionUpdateParkingImage(sfObjectListBean);
                        break;
                    case ACTION_UPDATE_ALL:
                        SFObjectActionManager.getInstance().actionUpdateAll(sfObjectListBean);
                        break;
                    case ACTION_UPLOAD:
                        SFObjectActionManager.getInstance().actionUpload(sfObjectListBean);
                        break;
                    // upload_image, upload_image2 and upload_all all reach
                    // actionUploadAllAndImage, while plain upload uses actionUpload.
                    case ACTION_UPLOAD_IMAGE:
                        SFObjectActionManager.getInstance().actionUploadAllAndImage(sfObjectListBean);
                        break;
                    case ACTION_UPLOAD_IMAGE_2:
                        SFObjectActionManager.getInstance().actionUploadAllAndImage(sfObjectListBean);
                        break;
                    case ACTION_UPLOAD_ALL:
                        SFObjectActionManager.getInstance().actionUploadAllAndImage(sfObjectListBean);
                        break;
                    // Unrecognised action strings are ignored and the loop moves to the next
                    // entry.
                    default:
                        break;
                }
            }
        }
        // Runs after the loop whether or not an object list was present.
        DataModel.getInstance().getExternalUtils().syncOwnerDevices();
        DataModel.getInstance().getExternalUtils().checkQuietZone();

        EventBus.getDefault().post(new LoginSuccessByDevicesEvent());
    }
}
