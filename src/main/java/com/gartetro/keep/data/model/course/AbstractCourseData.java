/*
 * Course fields shared by the course models, filled by Gson. Alternate names let one field accept
 * differently named JSON keys.
 */
package com.gartetro.keep.data.model.course;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public abstract class AbstractCourseData {

    /**
     * Accepts "_id" or "id"; if both are present, Gson keeps the last one it reads.
     */
    @SerializedName(value = "_id", alternate = {"id"})
    private String _id;
    private String source;
    /**
     * Filled from "days" or "count", whichever the payload uses.
     */
    @SerializedName(value = "days", alternate = {"count"})
    private int days;           //课程天数（周数）
    @SerializedName(value = "name", alternate = {"title"})
    private String name;        //课程名称
    private int difficulty;     //难度系数
    private String type;        //课程类型
    private boolean outdoor;    //是否户外
    private String picture;     //课程图片
    private String description; //课程描述
    private List<String> tags;        //课程的标签列表
    private int pioneer;        //是否为先行者专享课程
    private int averageDuration; //训练平均时长
    private String reason;      //推荐原因
}
