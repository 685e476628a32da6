/*
 * Read-only exercise summary with display fields, a difficulty int and a userCount int.
 */
package com.gartetro.keep.data.model.training;

public class ExerciseEntity {
    /**
     * id has no getter in this class, unlike the other fields.
     */
    private String id;
    private String name;
    private String title;
    private String picture;
    private String schema;
    private int difficulty;
    private int userCount;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getSchema() {
        return schema;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getUserCount() {
        return userCount;
    }
}
