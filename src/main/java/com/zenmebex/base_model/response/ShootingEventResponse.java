/*
 * Carries a list of ShootingModel entries, which the accessors read and replace by reference with
 * no copying or checks.
 */
package com.zenmebex.base_model.response;

import com.zenmebex.base_model.model.ShootingModel;

import java.util.List;

public class ShootingEventResponse extends BaseResponse{
    private List<ShootingModel> mass_shooting_list;

    public List<ShootingModel> getShootingList(){
        return mass_shooting_list;
    }

    public void setShootingList(List<ShootingModel> shootingList){
        this.mass_shooting_list = shootingList;
    }

}
