package com.bradatra.fumubang.activity.longtour;

import com.bradatra.fumubang.activity.longtour.domain.FreeTourPlanData;
import com.bradatra.fumubang.util.StringUtil;

/**
 * One insurance product of the trip plan. count is the number of insured travellers, checked
 * whether the user takes it; position is the adapter row that shows it.
 */
public class InSureBusinessLogic {

    private FreeTourPlanData.PackInsurArrEntity packInsurArrEntity;
    float price;
    int count;
    boolean isChecked;
    int position;

    public FreeTourPlanData.PackInsurArrEntity getPackInsurArrEntity() {
        return packInsurArrEntity;
    }

    /**
     * The price per traveller is parsed from goods_price.
     */
    public void setPackInsurArrEntity(FreeTourPlanData.PackInsurArrEntity packInsurArrEntity) {
        this.packInsurArrEntity = packInsurArrEntity;
        price = StringUtil.safeParseFloat(packInsurArrEntity.getGoods_price());
    }

    public float getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Price times count, e.g. 30 x 3 = 90.
     */
    public float getTotalPrice() {
        return price * count;
    }
}
