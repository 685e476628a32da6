/*
 * Wraps a list of home sections on top of the shared CommonResponse fields, with equality and
 * hashing that combine the inherited state and the list.
 */
package com.gartetro.keep.data.model.home;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

public class PlatformHomeEntity extends CommonResponse {

    private List<PlatformHomeData> data;

    public List<PlatformHomeData> getData() {
        return data;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof PlatformHomeEntity;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PlatformHomeEntity)) {
            return false;
        }
        PlatformHomeEntity that = (PlatformHomeEntity) other;
        if (!that.canEqual(this)) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        // List equality needs the same size and pairwise equal sections in the same order; two
        // null lists also match.
        List<PlatformHomeData> thisData = getData();
        List<PlatformHomeData> thatData = that.getData();
        return thisData == null ? thatData == null : thisData.equals(thatData);
    }

    @Override
    public int hashCode() {
        // Mixes in the list's own hash; an empty list hashes to 1 by the List contract, so with an
        // inherited hash h the result is (h + 59) * 59 + 1.
        int result = super.hashCode() + 59;
        List<PlatformHomeData> thisData = getData();
        return result * 59 + (thisData == null ? 0 : thisData.hashCode());
    }
}
