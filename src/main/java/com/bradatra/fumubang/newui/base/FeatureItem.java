/*
 * Holds one row for a multi-type adapter: getItemType tells the adapter which layout to use, and
 * the row carries a title and a list of id-and-name tags.
 */
package com.bradatra.fumubang.newui.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class FeatureItem implements MultiItemEntity {
    public List<FeatureIDANdName> tags = new ArrayList<>();
    public String title;
    public int itemType;

    public FeatureItem(int itemType, String title, List<FeatureIDANdName> tags) {
        // Copies the given tags into this item's own list; a null argument leaves that list empty
        // rather than null.
        if (tags != null) {
            this.tags.addAll(tags);
        }

        this.itemType = itemType;
        this.title = title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public static class FeatureIDANdName{
        private String id;
        private String name;
        /**
         * Public and mutable, and false unless the three-argument constructor sets it.
         */
        public boolean isStar;

        public FeatureIDANdName(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public FeatureIDANdName(String id, String name, boolean isStar) {
            this.id = id;
            this.name = name;
            this.isStar = isStar;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
