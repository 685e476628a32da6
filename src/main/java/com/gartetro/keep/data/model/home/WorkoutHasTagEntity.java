/*
 * Exposes all five hashtag section fields through getters. Only sectionName and plans have
 * setters, so color, picture and hashTagId cannot be changed through this class's methods.
 */
package com.gartetro.keep.data.model.home;

import com.gartetro.keep.data.model.training.SlimCourseData;

import java.util.List;

/**
 * A hashtag section: its plans, and the tag with its colour and picture.
 */
public class WorkoutHasTagEntity {
    private String sectionName;
    private String color;
    private String picture;
    private String hashTagId;
    /**
     * setPlans stores the given list itself, so later changes to that list show here.
     */
    private List<SlimCourseData> plans;


    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setPlans(List<SlimCourseData> plans) {
        this.plans = plans;
    }

    public String getSectionName() {
        return sectionName;
    }

    public List<SlimCourseData> getPlans() {
        return plans;
    }

    public String getHashTagId() {
        return hashTagId;
    }

    public String getColor() {
        return color;
    }

    public String getPicture() {
        return picture;
    }
}
