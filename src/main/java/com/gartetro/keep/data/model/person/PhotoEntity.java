/*
 * Models a paged photo response: status fields such as ok and errorCode, plus a list of DataEntity
 * items. The outer class gets Lombok getters and setters, while each item gets getters, value
 * equality and a toString over its own fields.
 */
package com.gartetro.keep.data.model.person;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
public class PhotoEntity implements Serializable {

    private boolean ok;
    private int errorCode;
    private String now;
    private String version;
    private String lastId;
    private List<DataEntity> data;

    /**
     * Has no setters, so its fields cannot be changed through public methods once it exists.
     * Lombok equals and hashCode compare all sixteen fields, including likes and hasLiked.
     */
    @Getter
    @EqualsAndHashCode
    @ToString
    public static class DataEntity {

        private String _id;
        private String content;
        private String photo;
        private int stateValue;
        private String state;
        private int likes;
        private int comments;
        private String created;
        private String id;
        private boolean hasLiked;
        private String groupName;
        private String type;
        private String title;
        private String video;
        private int videoLength;
        private boolean videoVoice;
    }
}
