/*
 * Course model whose equipment, training point and course type fields arrive as string lists. The
 * list keys are accepted under either of two names.
 */
package com.gartetro.keep.data.model.course;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 数据里courseType、equipmentsName、trainingpointsName是String数组
 */
public class CourseDataWithStringList extends AbstractCourseData {

    @SerializedName(value = "equipments_name", alternate = {"equipments"})
    private List<String> equipmentsName;        //训练设备
    @SerializedName(value = "trainingpoints_name", alternate = {"trainingpoints"})
    private List<String> trainingpointsName;
    /**
     * Has no annotation, so Gson matches only the exact key courseType.
     */
    private List<String> courseType;

}
