/*
 * Fills a visa order's recipient section from an address bean, or hides it when no recipient
 * information is required.
 */
package com.bradatra.fumubang.activity.visa;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatra.fumubang.domain.VisaBasicInfo;
import com.bradatra.fumubang.util.StringUtil;

/**
 * 签证公用一些方法类
 */
public class VisaCommonUI {
    
    /**
     * 签证 订单的收件人信息
     */
    public static void initAddress(VisaBasicInfo.BaseDataBean.AddressBean adddressBean,
                                   LinearLayout layout,
                                   TextView ll_hint,
                                   TextView tv_address_name,
                                   TextView tv_address_phone,
                                   TextView tv_address_address,
                                   TextView tv_address_time,
                                   String deliveryTime) {
        // Any flag value other than "0", including null, shows the section. In the hidden branch
        // the text views are left untouched.
        if (adddressBean==null||"0".equals(adddressBean.getIs_need_visa())) {//不需要
            layout.setVisibility(View.GONE);
            // The hint view is optional, and callers may pass null.
            if (null!=ll_hint) {
                ll_hint.setVisibility(View.GONE);
            }
        }else {//需要收件人信息
            tv_address_name.setText(adddressBean.getReceiver());//收件人
            tv_address_phone.setText(adddressBean.getMobile());//收件人联系电话
            tv_address_address.setText(adddressBean.getAddress());//收件人地址
            // With a deliveryTime of "X", the time view shows "(请于X之前邮寄)". A blank value hides the
            // time view instead.
            if (StringUtil.isblank(deliveryTime)) {
                tv_address_time.setVisibility(View.GONE);//快递时间
            }else {
                tv_address_time.setText("(请于"+deliveryTime+"之前邮寄)");//快递时间
            }
        }
        

    }
    
    
}
