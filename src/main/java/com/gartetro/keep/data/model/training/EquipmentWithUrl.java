/*
 * Describes a piece of equipment by id, name and url. equals and hashCode both rely only on the
 * id, so HashSet and HashMap treat entries with the same id as one.
 */
package com.gartetro.keep.data.model.training;

public class EquipmentWithUrl {
    /**
     * Backs both setId and getId, and it is the only field used for identity.
     */
    private String _id;
    private String name;
    private String url;

    public void setId(String id) {
        this._id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Ignores name and url: two instances with id "a" but different names are equal, while any
     * object that is not an EquipmentWithUrl is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof EquipmentWithUrl) {
            EquipmentWithUrl equipment = (EquipmentWithUrl) obj;
            return _id.equals(equipment.getId());
        }
        return false;
    }

    /**
     * Hashes only the id and uses 0 when it is null, matching the id-only equals.
     */
    @Override
    public int hashCode() {
        return _id != null ? _id.hashCode() : 0;
    }
}
