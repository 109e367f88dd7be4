/*
 * Applies a list of object changes. doNext sends each entry to the SFObjectActionManager call that
 * matches its action string, then syncs owner devices. It uses the same action values and mapping
 * as the object loop of the sync response, but it handles no account or settings and skips the
 * found check after each entry. Unknown actions are skipped.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.DataModel;
import com.zenmebex.base_model.bean.SfObjectListBean;
import com.zenmebex.base_model.util.SFObjectActionManager;

import java.util.List;

public class UpdateObjectResponse extends BaseResponse {

    private List<SfObjectListBean> sf_obj_list;

    /**
     * Each entry's action is matched against these values. String switch cases compare with
     * equals, so the data must carry them exactly, including case.
     */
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


    public List<SfObjectListBean> getSf_obj_list() {
        return sf_obj_list;
    }

    public void setSf_obj_list(List<SfObjectListBean> sf_obj_list) {
        this.sf_obj_list = sf_obj_list;
    }

    public void doNext() {
        // A null list skips the loop, but the device sync below still runs. Each entry must have a
        // non-null action, because a switch on a null String throws NullPointerException.
        if (getSf_obj_list() != null) {
            for (SfObjectListBean objectListBean : getSf_obj_list()) {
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
                    case ACTION_UPDATE_IMAGE:
                        SFObjectActionManager.getInstance().actionUpdateImage(objectListBean);
                        break;
                    // update_image2 goes to the parking-image update, not the general image update
                    // above.
                    case ACTION_UPDATE_IMAGE_2:
                        SFObjectActionManager.getInstance().actionUpdateParkingImage(objectListBean);
                        break;
                    case ACTION_UPDATE_ALL:
                        SFObjectActionManager.getInstance().actionUpdateAll(objectListBean);
                        break;
                    // upload_all, upload_image and upload_image2 share actionUploadAllAndImage,
                    // and only plain upload uses actionUpload.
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
                    default:break;
                }
            }
        }

        // Runs once after all entries are handled, so the sync comes after every change from this
        // response.
        DataModel.getInstance().getExternalUtils().syncOwnerDevices();
    }

}
