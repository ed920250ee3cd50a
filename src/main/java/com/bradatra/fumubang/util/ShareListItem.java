/*
 * Holds one immutable list row of text and an optional icon, made only through its Builder. The
 * Builder's context turns string and drawable resource ids into values at the moment they are set.
 */
package com.bradatra.fumubang.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One row of a simple icon-and-text list dialog (share targets, settings choices).
 */
public class ShareListItem {

    private final CharSequence content;
    private final Drawable icon;

    /**
     * Fields are copied once, so changing the builder later does not affect a built item.
     */
    private ShareListItem(Builder builder) {
        this.content = builder.content;
        this.icon = builder.icon;
    }

    public CharSequence getContent() {
        return content;
    }

    /**
     * May be null for a text-only row.
     */
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        // Null content gives "" rather than the text "null".
        return content == null ? "" : content.toString();
    }

    public static class Builder {

        private final Context context;
        private CharSequence content;
        private Drawable icon;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            // The resource is resolved at once, so a later call to content replaces it.
            return content(context.getString(contentRes));
        }

        public Builder icon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder icon(int iconRes) {
            // Id 0 means no icon, which leaves it null.
            return icon(iconRes == 0 ? null : context.getResources().getDrawable(iconRes));
        }

        public ShareListItem build() {
            return new ShareListItem(this);
        }
    }
}
