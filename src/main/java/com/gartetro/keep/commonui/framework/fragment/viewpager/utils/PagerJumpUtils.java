/*
 * Carries a tab jump target between pager fragments as a JSON string under the Bundle key
 * "JUMP_INDEX", built from a chain of JumpIndexModel objects with the shared Gson from JsonUtils.
 * A caller first builds the bundle with buildJumpBundle. The receiving fragment reads it with
 * extractJumpIndex, which also removes the key so the jump is applied once. createNextJumpBundle
 * then hands the remaining inner level on to a nested pager.
 */
package com.gartetro.keep.commonui.framework.fragment.viewpager.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.gartetro.keep.common.utils.json.JsonUtils;

import java.io.Serializable;

public class PagerJumpUtils {

    /**
     * Reuses the given bundle or makes a new one, and with an empty mainTabId returns it with no
     * jump entry. With a sub tab the chain has two levels: ("home", "feed") gives main "home"
     * whose next is "feed", and both levels carry the same config.
     */
    public static Bundle buildJumpBundle(Bundle bundle, String config, String mainTabId, String subTabId) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (TextUtils.isEmpty(mainTabId)) {
            return bundle;
        } else {
            JumpIndexModel jumpIndexModel;
            if (TextUtils.isEmpty(subTabId)) {
                jumpIndexModel = new JumpIndexModel(mainTabId, null, config);
            } else {
                jumpIndexModel = new JumpIndexModel(mainTabId, new JumpIndexModel(subTabId, null, config), config);
            }
            bundle.putString("JUMP_INDEX", JsonUtils.getGson().toJson(jumpIndexModel));
            return bundle;
        }
    }

    public static JumpIndexModel extractJumpIndex(Bundle arguments) {
        if (arguments == null) {
            return null;
        } else {
            String jumpJson = arguments.getString("JUMP_INDEX");
            if (TextUtils.isEmpty(jumpJson)) {
                return null;
            } else {
                // Removing the key consumes the jump, so a later call on the same arguments
                // returns null instead of jumping again.
                arguments.remove("JUMP_INDEX");
                return JsonUtils.getGson().fromJson(jumpJson, JumpIndexModel.class);
            }
        }
    }

    public static Bundle createNextJumpBundle(JumpIndexModel jumpIndex) {
        if (jumpIndex == null) {
            return null;
        } else {
            Bundle bundle = new Bundle();
            // When the model has no next level, Gson writes the JSON literal null, and
            // extractJumpIndex reads that back as a null model.
            bundle.putString("JUMP_INDEX", JsonUtils.getGson().toJson(jumpIndex.getNextIndexModel()));
            return bundle;
        }
    }

    /**
     * One level of the jump chain: a tab id, the optional next level for a nested pager, and a
     * config string that clearConfig sets to an empty string rather than null.
     */
    public static final class JumpIndexModel implements Serializable {
        private final String tabId;
        private final JumpIndexModel nextIndex;
        private String config;

        public JumpIndexModel(String tabId, JumpIndexModel nextIndex, String config) {
            this.tabId = tabId;
            this.nextIndex = nextIndex;
            this.config = config;
        }

        public String getTabId() {
            return tabId;
        }

        public JumpIndexModel getNextIndexModel() {
            return nextIndex;
        }

        public String getConfig() {
            return config;
        }

        public void clearConfig() {
            config = "";
        }
    }
}
