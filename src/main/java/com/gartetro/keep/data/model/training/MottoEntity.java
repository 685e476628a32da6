/*
 * Models a response that can carry one motto in data or several in dataList, with Lombok
 * generating accessors, equals, hashCode and toString.
 */
package com.gartetro.keep.data.model.training;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = true makes equals and hashCode include the parent's fields, so two responses with
 * equal data but different parent state are unequal.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class MottoEntity extends CommonResponse {
    private MottoData data;
    private List<MottoData> dataList;

    /**
     * MottoData compares on _id, author and content only.
     */
    @EqualsAndHashCode(callSuper = false)
    @Data
    public static class MottoData {
        private String _id;
        private String author;
        private String content;
    }
}
