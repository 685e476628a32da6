/*
 * Course list response that nests data, then results, then a scroll id plus course items. Lombok
 * getters cover only the outer class, so the nested beans expose no accessors.
 */
package com.gartetro.keep.data.model.course;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class CourseEntity extends CommonResponse {

    private DataBean data;

    public static class DataBean {
        private ResultsBean results;

        public static class ResultsBean {
            private String scrollId;
            private List<CourseDataWithStringList> data;
        }
    }
}
