/*
 * Response model carrying a list of course type tags, each with an id, photo and name. Lombok
 * getters apply only to the outer data field, not to the nested classes.
 */
package com.gartetro.keep.data.model.course;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class TVCourseMapEntity extends CommonResponse {

    private DataEntity data;


    public static class DataEntity {

        private List<CourseTag> courseTypes;

        public static class CourseTag {

            private String id;
            private String photo;
            private String name;
        }
    }
}
