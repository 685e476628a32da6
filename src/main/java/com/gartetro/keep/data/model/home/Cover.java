package com.gartetro.keep.data.model.home;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A picture of an exercise with numbered points on it: each point's x and y are fractions of the
 * picture's width, and its tip explains what to watch there.
 */
@Data
public class Cover implements Serializable {
    private String url;
    private List<CoordinatesEntity> coordinates;

    @Data
    public static class CoordinatesEntity implements Serializable {
        private double x;
        private double y;
        private String tip;
    }
}
