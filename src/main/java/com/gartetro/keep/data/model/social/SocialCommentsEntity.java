/*
 * Models a paged comment list: SocialCommentsData carries a totalCount, the current page of
 * Comments, a lastPage flag and a lastId. Each comment's author is marked @Nullable, so callers
 * must check it before using it.
 */
package com.gartetro.keep.data.model.social;

import androidx.annotation.Nullable;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

public class SocialCommentsEntity extends CommonResponse {

    /**
     * totalCount is separate from comments.size(): one holds the overall count and the other only
     * the entries on this page.
     */
    public static class SocialCommentsData {
        private int totalCount;
        private List<Comments> comments;
        private boolean lastPage;
        private String lastId;

        public int getTotalCount() {
            return totalCount;
        }

        public List<Comments> getComments() {
            return comments;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public String getLastId() {
            return lastId;
        }
    }

    /**
     * Read-only comment with text and a createTime string that is not parsed into a date here.
     */
    public static class Comments {
        private String id;
        private String text;
        @Nullable
        private Author author;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        @Nullable
        public Author getAuthor() {
            return author;
        }

        public String getCreateTime() {
            return createTime;
        }
    }

    private SocialCommentsData data;

    public SocialCommentsData getData() {
        return data;
    }
}
