/*
 * Holds the data for setting an account's location: postal code, phone, position code, a location
 * bean, a list of turnover places and a list of object ids. It has getters and setters only and no
 * checks, so each field stays null until its setter runs.
 */
package com.zenmebex.base_model.request;

import com.zenmebex.base_model.bean.SFLocationBean;
import com.zenmebex.base_model.model.AccountTurnoverPlaceListBean;

import java.util.List;

public class AccountSetLocationParam {
    private String postal_code;
    private String phone;
    private String position_code;

    private SFLocationBean account_location;
    private List<AccountTurnoverPlaceListBean> account_turnover_place_list;

    /**
     * Ids of the objects this location change applies to; null until setSfObjIdList is called.
     */
    private List<String> sf_obj_id_list;

    public String getPostalCode() {
        return postal_code;
    }

    public void setPostalCode(String postalCode) {
        this.postal_code = postalCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public SFLocationBean getAccountLocation() {
        return account_location;
    }

    public void setAccountLocation(SFLocationBean accountLocation) {
        this.account_location = accountLocation;
    }

    public List<AccountTurnoverPlaceListBean> getAccountTurnoverPlaceList() {
        return account_turnover_place_list;
    }

    /**
     * Assigns the caller's list directly, so later changes to that list show through this object.
     */
    public void setAccountTurnoverPlaceList(List<AccountTurnoverPlaceListBean> accountTurnoverPlaceList) {
        this.account_turnover_place_list = accountTurnoverPlaceList;
    }

    public List<String> getSfObjIdList() {
        return sf_obj_id_list;
    }

    public void setSfObjIdList(List<String> sfObjIdList) {
        this.sf_obj_id_list = sfObjIdList;
    }

    public String getPositionCode() {
        return position_code;
    }

    /**
     * The parameter keeps the snake_case name, unlike the other setters, but it writes the same
     * position_code field that getPositionCode returns.
     */
    public void setPositionCode(String position_code) {
        this.position_code = position_code;
    }
}
