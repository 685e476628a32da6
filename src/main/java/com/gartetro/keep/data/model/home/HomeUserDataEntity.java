/*
 * Wraps a home user data payload on top of the shared CommonResponse fields. equals and hashCode
 * first defer to CommonResponse and then add the single data field, so two instances match only
 * when both the inherited state and the payloads match.
 */
package com.gartetro.keep.data.model.home;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.io.Serializable;

/**
 * Home User Data Entity
 */
public class HomeUserDataEntity extends CommonResponse implements Serializable{

    private HomeUserDataContent data;

    public void setData(HomeUserDataContent data) {
        this.data = data;
    }

    public HomeUserDataContent getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HomeUserDataEntity(data=" + getData() + ")";
    }

    /**
     * equals asks the other object's canEqual, so a subclass that narrows this to its own type
     * stays unequal to a plain HomeUserDataEntity in both directions.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof HomeUserDataEntity;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof HomeUserDataEntity)) {
            return false;
        }
        HomeUserDataEntity that = (HomeUserDataEntity) other;
        if (!that.canEqual(this)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        HomeUserDataContent thisData = getData();
        HomeUserDataContent thatData = that.getData();
        return thisData == null ? thatData == null : thisData.equals(thatData);
    }

    @Override
    public int hashCode() {
        // Seeds with the inherited hash plus 59, then mixes in data; with an inherited hash of 1
        // and null data this gives 60 * 59 = 3540.
        int result = super.hashCode() + 59;
        HomeUserDataContent thisData = getData();
        return result * 59 + (thisData == null ? 0 : thisData.hashCode());
    }
}
