/*
 * Copies each text update from the bound clearable field into the certificate number of the
 * CertsEntity held in that field's tag.
 */
package com.bradatra.fumubang.activity.longtour;

import com.bradatra.fumubang.activity.longtour.domain.CertsEntity;
import com.bradatra.fumubang.selfview.MyClearableEditText;

public class ContactTextUpdate implements MyClearableEditText.TextUpdated {
    MyClearableEditText editText;

    public  void bindView(MyClearableEditText editText){
        this.editText = editText;
    }
    @Override
    public void callback(String result) {
        // bindView must run before any callback, and the tag must be a CertsEntity, or this cast
        // fails.
        CertsEntity certs = (CertsEntity) editText.getTag();
        certs.setCert_no(result);
    }
}
