/*
 * One exercise as Gson reads it from the backend, with fields matched by name, so _id keeps the
 * key as sent; Lombok's @Data adds accessors and equality.
 */
package com.gartetro.keep.data.model.home;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DailyExerciseData implements Serializable {
    private String _id;
    private String name;
    private String gender;
    private String picture;
    private String description;
    private String useType;
    private String audio;
    private List<Cover> covers;
    private List<HomeEquipment> equipment;
    private List<DailyExerciseDataVideo> videos;
}
