/*
 * Holds current and max combo counts as ints defaulting to zero; unlike its siblings it does not
 * extend CommonResponse.
 */
package com.gartetro.keep.data.model.person;

import lombok.Getter;

@Getter
public class DataCenterComboEntity {
    private int currentCombo;
    private int maxCombo;
}
