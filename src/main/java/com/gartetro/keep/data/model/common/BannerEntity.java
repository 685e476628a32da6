/*
 * Response model that adds a list of banner items to the shared status fields; equality also
 * compares the inherited fields.
 */
package com.gartetro.keep.data.model.common;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Banner公共实体
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BannerEntity extends CommonResponse {

    private List<BannerData> data;

    /**
     * Lombok generates getters, setters, equals and hashCode for each banner entry.
     */
    @Data
    public static class BannerData {
        private String photo;
        private String ipadPhoto;
        private String url;
        private String _id;
    }
}
