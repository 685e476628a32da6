/*
 * Holds a list of equipment entries and guarantees callers never receive null from getEquipments.
 */
package com.gartetro.keep.data.model.training;

import java.util.ArrayList;
import java.util.List;

public class BaseDynamicDataWithEquipment {
    private List<EquipmentWithUrl> equipments;

    /**
     * Creates the list lazily and returns the stored instance, so elements a caller adds stay in
     * this object.
     */
    public List<EquipmentWithUrl> getEquipments() {
        // A null list is replaced with an empty ArrayList on first access, so callers can iterate
        // without a null check.
        if (equipments == null) {
            equipments = new ArrayList<>();
        }
        return equipments;
    }
}
