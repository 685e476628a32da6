package com.gartetro.keep.data.model.home;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A step's commentary: clips played during the step (duration), clips for the rest before the
 * next step (commentaryGap), and the counts whose count sound is skipped (ignoreList).
 */
@Data
public class CommentaryData implements Serializable {
    private IgnoreList ignoreList;
    private List<CommentaryItemData> duration;
    private List<CommentaryItemData> commentaryGap;

    /** One clip: resource is an audio name or a {{step}}/{{step.next}} placeholder, played at pointValue seconds. */
    @Data
    public static class CommentaryItemData implements Serializable {
        private float pointValue;
        private String resource;
    }

    @Data
    public static class IgnoreList implements Serializable {
        private List<Integer> count;
    }
}
