/*
 * Models a paged list of entries: getData returns an EntryListData with the entries plus two
 * cursor strings and a lastPage flag. The nested EntryType enum maps each kind of entry to the
 * lowercase string returned by getValue.
 */
package com.gartetro.keep.data.model.social;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

public class EntryListEntity extends CommonResponse {

    /**
     * Each constant supplies its own getValue body, so the string differs from name():
     * ARTICLE.name() is "ARTICLE" while ARTICLE.getValue() is "article".
     */
    public enum EntryType {
        TRAINING {
            @Override
            public String getValue() {
                return "training";
            }
        },
        NORMAL {
            @Override
            public String getValue() {
                return "normal";
            }
        },
        ARTICLE {
            @Override
            public String getValue() {
                return "article";
            }
        };

        /**
         * Abstract, so every constant must override it, and a new constant without its own body
         * will not compile.
         */
        public abstract String getValue();
    }

    private EntryListData data;

    /**
     * Paging data; lastId and lastOrderValue are both exposed as strings, while lastPage has no
     * getter in this class.
     */
    public static class EntryListData {
        private List<EntryData> entries;
        private String lastId;
        private String lastOrderValue;
        private boolean lastPage;

        public List<EntryData> getEntries() {
            return entries;
        }

        public String getLastId() {
            return lastId;
        }

        public String getLastOrderValue() {
            return lastOrderValue;
        }
    }

    public EntryListData getData() {
        return data;
    }
}
