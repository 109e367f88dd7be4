package com.zenmebex.base_model.model;

/**
 * A place the account entered or left (type), reported with the account location. Two entries are
 * equal when place and type are.
 */
public class AccountTurnoverPlaceListBean {
    private String place_id;
    private int type;

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountTurnoverPlaceListBean)) {
            return false;
        }
        AccountTurnoverPlaceListBean other = (AccountTurnoverPlaceListBean) o;
        return type == other.type && (place_id == null ? other.place_id == null : place_id.equals(other.place_id));
    }

    @Override
    public int hashCode() {
        return 31 * (place_id == null ? 0 : place_id.hashCode()) + type;
    }
}
