/*
 * Describes one feedback question with its id, type, question text, slider labels and selectable
 * options. Equality and hashing go by id alone, so two entries with the same id count as one in
 * sets and maps.
 */
package com.gartetro.keep.data.model.training.feed;

import java.util.List;

public class FeedbackControlEntity {

    private String       id;
    private String       type;
    private String       question;
    private List<String> sliderDesc;
    private List<Option> options;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getQuestion() {
        return question;
    }

    public List<Option> getOptions() {
        return options;
    }

    public List<String> getSliderDesc() {
        return sliderDesc;
    }

    @Override
    public boolean equals(Object obj) {
        // Precondition: when obj is a FeedbackControlEntity its id must be non-null, because
        // equals is called on it; a null id on this side simply compares unequal.
        return obj instanceof FeedbackControlEntity && ((FeedbackControlEntity) obj).id.equals(id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, keeping the hash consistent with the id-only equality.
        return id == null ? 0 : id.hashCode();
    }

    /**
     * One selectable answer, with separate image URLs for its unchecked and checked states.
     */
    public static class Option {
        private String id;
        private String title;
        private String uncheckPicUrl;
        private String checkPicUrl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUncheckPicUrl() {
            return uncheckPicUrl;
        }

        public String getCheckPicUrl() {
            return checkPicUrl;
        }
    }
}
