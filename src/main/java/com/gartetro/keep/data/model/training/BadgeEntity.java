/*
 * Models a response whose payload is a list of badges, reusing the badge data type from the person
 * package.
 */
package com.gartetro.keep.data.model.training;

import com.gartetro.keep.data.model.common.CommonResponse;
import com.gartetro.keep.data.model.person.BadgesWallEntity;

import java.util.List;

public class BadgeEntity extends CommonResponse {

    /**
     * Returned directly by getData, so it may be null.
     */
    private List<BadgesWallEntity.BadgeData> data;

    public List<BadgesWallEntity.BadgeData> getData() {
        return data;
    }
}
