/*
 * Id, name and picture of a plan, with Lombok accessors.
 */
package com.gartetro.keep.data.model.home;

import lombok.Data;

@Data
public class HomeJoinedPlanEntity {
    private String id;
    private String name;
    private String picture;
}
