package com.bradatra.fumubang.domain;

import java.io.Serializable;

/**
 * One selectable option of a filter category (see CategoryBean).
 */
public class OptionItemBean implements Serializable {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
