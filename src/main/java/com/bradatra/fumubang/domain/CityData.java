/*
 * Exposes its name field as the text shown by an IPickerViewData picker.
 */
package com.bradatra.fumubang.domain;

import com.contrarywind.interfaces.IPickerViewData;

public class CityData  implements IPickerViewData {
    String name;
    @Override
    public String getPickerViewText() {
        return name;
    }
}
