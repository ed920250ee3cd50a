/*
 * Holds an area id and name, and supplies the name as the display text required by the picker
 * library's IPickerViewData interface.
 */
package com.bradatra.fumubang.domain;

import com.contrarywind.interfaces.IPickerViewData;
import java.io.Serializable;

public class AreaInfo implements Serializable, IPickerViewData {
    private String id;
    private String name;

    /**
     * Returns name directly, so this gives null for an entry whose name was never set.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
