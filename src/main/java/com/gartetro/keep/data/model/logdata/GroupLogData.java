package com.gartetro.keep.data.model.logdata;

import com.gartetro.keep.data.model.training.UnitDataForTrain;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One exercise of a training log: what was planned and what was done.
 */
@Data
public class GroupLogData implements Serializable {
    private String name;
    private String exercise;
    private String type;
    private int totalSec;
    private int actualSec;
    private int totalRep;
    private int actualRep;
    private List<String> equipments;
    private List<UnitDataForTrain> equipmentDataList;
}
