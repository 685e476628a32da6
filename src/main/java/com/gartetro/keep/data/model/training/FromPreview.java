/*
 * Marker annotation listing the string values it accepts as constants.
 */
package com.gartetro.keep.data.model.training;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source retention means the annotation is gone at runtime, so it can only document intent and
 * cannot be checked through reflection.
 */
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.SOURCE)
public @interface FromPreview {
    // Annotation members declared this way are implicitly public static final String constants.
    String TRAINING_PAUSE = "pause";
    String TRAINING_REST = "rest";
    String TRAINING_VIDEO_PLAY = "videoPlay";
    String OTHER = "other";
}
