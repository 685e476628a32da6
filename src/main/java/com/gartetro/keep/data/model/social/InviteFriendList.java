/*
 * Models a paged invite list: getData returns a DataEntity holding a pageIndex, a lastPage flag
 * and a list of shared User objects.
 */
package com.gartetro.keep.data.model.social;

import com.gartetro.keep.data.model.common.CommonResponse;

import java.util.List;

public class InviteFriendList extends CommonResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Paging here uses an int index plus lastPage, unlike the string cursors in other list
         * models.
         */
        private int pageIndex;
        private boolean lastPage;
        private List<User> friendList;

        public int getPageIndex() {
            return pageIndex;
        }

        public List<User> getFriendList() {
            return friendList;
        }

        public boolean isLastPage() {
            return lastPage;
        }
    }
}
