/*
 * Lists drive ids for deletion along with a caller-chosen permanent flag, which defaults to false.
 */
package com.zenmebex.base_model.request;

import java.io.Serializable;
import java.util.List;

public class DeleteDriveParam implements Serializable {
    private boolean permanent;
    private List<String> sf_drive_id_list;

    public List<String> getDriveIdList() {
        return sf_drive_id_list;
    }

    /**
     * Named setDriveList, but it stores into sf_drive_id_list, the same list getDriveIdList
     * returns.
     */
    public void setDriveList(List<String> sf_drive_id_list) {
        this.sf_drive_id_list = sf_drive_id_list;
    }

    public boolean isPermanent() {
        return permanent;
    }

    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }
}
