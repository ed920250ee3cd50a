/*
 * Models one optional add-on item in a tour plan, built from a taxi, scenic-spot or other-product
 * entity, and exposes a name, unit label, unit price and candidate dates for it. Each setter
 * copies those values from its entity; `otherType` then chooses the pricing rules. For type 1,
 * choosing a date re-prices the item from the scenic price list. For type 3 with `buy_limit` equal
 * to "1", a checkbox decides use and total instead of the count. The setters append to `dates`
 * without clearing it, so repeated setter calls accumulate dates.
 */
package com.bradatra.fumubang.activity.longtour;

import com.bradatra.fumubang.activity.longtour.domain.FreeTourPlanData;
import com.bradatra.fumubang.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OtherBusinessLogic {

    private FreeTourPlanData.PackTaxiEntity  packTaxiEntity;
    private FreeTourPlanData.PackScenicEntity packScenicEntity;
    private FreeTourPlanData.PackOtherArrEntity packOtherArrEntity;

    private String name;
    /**
     * Default label, kept by `setPackScenicEntity`, which never changes `unit`; the taxi and
     * other-product setters replace it.
     */
    private String unit = "/人";

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    boolean isChecked;

    private int otherType;
    float price;

    private ArrayList<String> dates = new ArrayList<>();

    /**
     * 如果needDate==true 则必须选中日期
     */
    boolean needDate;

    /**
     * 是否选中了日期
     */
    boolean selectDate;
    public int getOtherType() {
        return otherType;
    }

    public void setOtherType(int otherType) {
        this.otherType = otherType;
    }

    public FreeTourPlanData.PackTaxiEntity getPackTaxiEntity() {
        return packTaxiEntity;
    }

    /**
     * A taxi item always requires a date. Its candidate dates come from the caller's list rather
     * than from the entity, and they are appended to any dates already held.
     */
    public void setPackTaxiEntity(FreeTourPlanData.PackTaxiEntity packTaxiEntity, List<String> buySelectDate) {
        this.packTaxiEntity = packTaxiEntity;
        name = packTaxiEntity.getProduct_name();
        price = StringUtil.safeParseFloat(packTaxiEntity.getGoods_price());
        needDate = true;
        unit = "/" + packTaxiEntity.getPrice_units();
        dates.addAll(buySelectDate);
    }

    public String getUnit() {
        return unit;
    }

    public FreeTourPlanData.PackScenicEntity getPackScenicEntity() {
        return packScenicEntity;
    }

    public void setPackScenicEntity(FreeTourPlanData.PackScenicEntity packScenicEntity) {
        this.packScenicEntity = packScenicEntity;
        name = packScenicEntity.getData().getProduct_name();
        // The starting price is the first `price_data` entry. An empty list leaves `price` at 0
        // and `needDate` false, so no date is demanded.
        if (packScenicEntity.getPrice_data().size() > 0)
            price = StringUtil.safeParseFloat(packScenicEntity.getPrice_data().get(0).getGoods_price());
        if (packScenicEntity.getPrice_data().size() > 0)
            needDate = true;
        for(FreeTourPlanData.PackScenicEntity.PriceDataEntity entity: packScenicEntity.getPrice_data()) {
            dates.add(entity.getDate());
        }
    }

    public FreeTourPlanData.PackOtherArrEntity getPackOtherArrEntity() {
        return packOtherArrEntity;
    }

    /**
     * Sets no `needDate` and adds no dates, so this item never asks for a date unless another
     * setter did.
     */
    public void setPackOtherArrEntity(FreeTourPlanData.PackOtherArrEntity packOtherArrEntity) {
        this.packOtherArrEntity = packOtherArrEntity;
        name = packOtherArrEntity.getProduct_name();
        price = StringUtil.safeParseFloat(packOtherArrEntity.getGoods_price());
        unit = "/" + packOtherArrEntity.getPrice_rules();
    }

    public ArrayList<String> getDates() {
        return dates;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    int position;

    public String getName() {
        return name;
    }

    public boolean isNeedDate() {
        return needDate;
    }

    public float getPrice() {
        return price;
    }

    /**
     * 是否显示错误提示
     */
    boolean showError;

    public boolean isShowError() {
        return showError;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    int count;

    public void setSelectDate(boolean selectDate) {
        this.selectDate = selectDate;
    }



    public String getChooseDate() {
        return chooseDate;
    }

    /**
     * Only type 1 re-prices, and it reads `packScenicEntity`, so `setPackScenicEntity` must have
     * been called first. The first entry whose date equals `chooseDate` supplies the price. With
     * no match, the previous price stays.
     */
    public void setChooseDate(String chooseDate) {
        this.chooseDate = chooseDate;
        if (otherType == 1) {
            for (  FreeTourPlanData.PackScenicEntity.PriceDataEntity entity :packScenicEntity.getPrice_data() ) {
                if (chooseDate.equals(entity.getDate())) {
                    price =  StringUtil.safeParseFloat(entity.getGoods_price());
                    break;
                }

            }
        }

    }    String chooseDate;
    /**
     * For example, price 25.5 and count 2 give 51.0. A limited type 3 item that is unchecked gives
     * 0; once checked, it still multiplies by `count`.
     */
    public float getTotalPrice() {

        if (otherType == 3 && "1".equals(getPackOtherArrEntity().getBuy_limit())) {
            if(!isChecked)
            return 0;
        }
        return price * count;
    }

    /**
     * Limited type 3 items count as used when checked; every other item needs a positive count.
     */
    public boolean isUse() {
        if (otherType == 3 && "1".equals(getPackOtherArrEntity().getBuy_limit())) {
            return isChecked;
        } else {
            return count > 0;
        }

    }
}
