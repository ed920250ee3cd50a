/*
 * Represents one order in the pay flow and works out what is owed on it. The UserOrderDetail
 * constructor copies names, money strings, coupon and app-discount data and builds the ticket
 * list, while other callers fill the same fields through setters and addTicket. getAllPayMoney,
 * getMoneyForReturn and getWenHuiOrderMoney all start from money and subtract discounts. The first
 * and last also add a shipping fee picked from shopUser's shipping types, using
 * currentSelectedShippingType as a list index. shopUser and a valid index must be in place before
 * calShipping or getCurrentShippingTypeFlag is called, since both read shopUser without a null
 * check.
 */
package com.bradatra.fumubang.activity.coupon.domain;

import android.text.TextUtils;

import com.bradatra.fumubang.activity.cart.domain.CarOrderExtendField;
import com.bradatra.fumubang.activity.cart.domain.ShopUser;
import com.bradatra.fumubang.domain.Address;
import com.bradatra.fumubang.domain.Goods;
import com.bradatra.fumubang.domain.ShippingFee.DataEntity.ShippingTypesEntity.ShippingMethodTemplateEntity;
import com.bradatra.fumubang.domain.UserOrderDetail;
import com.bradatra.fumubang.domain.UserOrderTicket;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of an instance succeeds only if every
 * non-transient object it reaches is serializable too, including the ShopUser, Address, ticket and
 * extension objects.
 */
public class ChartItem implements Serializable{
    
    // 订单名称
    String title;
    // 商品图片
    String banner;
    
    boolean isShowCouponTag ;
    
    /**
     * 选中的配送方式位置 从0开始
     */
    private int currentSelectedShippingType ;
    
    public boolean isShowCouponTag() {
      return isShowCouponTag;
    }

    public void setShowCouponTag(boolean isShowCouponTag) {
      this.isShowCouponTag = isShowCouponTag;
    }

    public int getCurrentSelectedShippingType() {
      return currentSelectedShippingType;
    }

    /**
     * Zero-based index into the shipping lists of shopUser's shipping types. It defaults to 0 and
     * is not range-checked here, so a value past the end makes the shipping_type 1 path of the
     * total methods, calShipping and getCurrentShippingTypeFlag throw.
     */
    public void setCurrentSelectedShippingType(int currentSelectedShippingType) {
      this.currentSelectedShippingType = currentSelectedShippingType;
    }

    public ShopUser getShopUser() {
      return shopUser;
    }

    public void setShopUser(ShopUser shopUser) {
      this.shopUser = shopUser;
    }

    /**
     * May stay null: the total methods then fall back to the plain shipping_fee field, but
     * calShipping and getCurrentShippingTypeFlag dereference it directly.
     */
    ShopUser shopUser ;
    
    /**
     * 是否合单
     */
    boolean combineOrder;
    
    // 已保存地址id
    String aid;

    
    
    public boolean isCombineOrder() {
      return combineOrder;
    }

    public void setCombineOrder(boolean combineOrder) {
      this.combineOrder = combineOrder;
    }

    String app_activity;
    
    public String getApp_activity() {
      return app_activity;
    }

    public void setApp_activity(String app_activity) {
      this.app_activity = app_activity;
    }

    // 是否是app专享赠送优惠券
    String giveCouPon ;
    
    public String getGiveCouPon() {
      return giveCouPon;
    }

    public void setGiveCouPon(String giveCouPon) {
      this.giveCouPon = giveCouPon;
    }

    // 是否显示提示
    boolean showTip ;
    
    public boolean isShowTip() {
      return showTip;
    }

    public void setShowTip(boolean showTip) {
      this.showTip = showTip;
    }

    private List<CarOrderExtendField> ext_info ;

    public List<CarOrderExtendField> getExt_info() {
      return ext_info;
    }

    public void setExt_info(List<CarOrderExtendField> ext_info) {
      this.ext_info = ext_info;
    }

    public String getAid() {
      return aid;
    }

    public void setAid(String aid) {
      this.aid = aid;
    }

    // 总金额
    String allmoney;
    
    // 订单金额
    String money;
    
    public String getMoney() {
      return money;
    }

    public void setMoney(String money) {
      this.money = money;
    }
    // 是否是app专属活动
    boolean is_app_vip_activity ;
    
    public boolean isIs_app_vip_activity() {
      return is_app_vip_activity;
    }

    public void setIs_app_vip_activity(boolean is_app_vip_activity) {
      this.is_app_vip_activity = is_app_vip_activity;
    }

    /**
     * 订单实际金额（包含运费）
     * @return
     */
    public String getAllPayMoney(){
      float money_ = StringUtil.safeParseMoneyFloat(money);
      float shipping_fee_sel = 0 ;
      float publish_shipping_fee ;
      // If shape_type is "1" or there is no shopUser, the fee comes from the stored shipping_fee.
      // Otherwise shipping_type 1 takes the price of the template at currentSelectedShippingType,
      // and any other type takes shopUser's flat fee.
      if ("1".equals(getShape_type()) || shopUser == null) {
        publish_shipping_fee = StringUtil.safeParseMoneyFloat(this.shipping_fee);
      }else {
        // 可配送的
        if (1 == shopUser.getShipping_types().getShipping_type()) {
          ShippingMethodTemplateEntity mi = shopUser.getShipping_types().getShipping_method_template().get(currentSelectedShippingType) ;
          shipping_fee_sel = StringUtil.safeParseMoneyFloat(mi.getPrice());
        }else {
          shipping_fee_sel = StringUtil.safeParseMoneyFloat(shopUser.getShipping_fee()) ;
        }
        publish_shipping_fee = shipping_fee_sel ;
      }
      float coupon_money_ = StringUtil.safeParseMoneyFloat(coupon_money);
      // The app discount and the wenHui amount are each counted only when their flag is set, so
      // amount strings left behind with the flag off are ignored.
      float app_sub_money_ = isIs_app_sub_money() ? StringUtil.safeParseMoneyFloat(app_sub_money) : 0f ;

      // APP立減
      float appDel = app_sub_money_ ;
      
      // 文惠
      float wenHui = isSupportWenHui ?  StringUtil.safeParseMoneyFloat(wenHuiMoney) : 0f; 
      
      // Example: money 100, shipping 10, coupon 20, app discount 5 and wenHui 15 give 100 + 10 -
      // 20 - 5 - 15 = 70 before formatting; nothing here keeps the result from going below zero.
      return StringUtil.formatMoney(money_ + publish_shipping_fee - coupon_money_ - appDel - wenHui) ;
    }
    
    /**
     * Uses the same discounts as getAllPayMoney but leaves out shipping and wenHui, and
     * coupon_money is subtracted whatever coupon holds. For example, money 100, coupon 20 and app
     * discount 5 give 75.
     */
    public String getMoneyForReturn(){
      float money_ = StringUtil.safeParseMoneyFloat(money);
      float coupon_money_ = StringUtil.safeParseMoneyFloat(coupon_money);
      float app_sub_money_ = isIs_app_sub_money() ? StringUtil.safeParseMoneyFloat(app_sub_money) : 0f ;
      return StringUtil.formatMoney(money_ - coupon_money_ - app_sub_money_) ;
    }

    // 是否是app专属价格
    boolean is_app_vip_price ;
    
    public boolean isIs_app_vip_price() {
      return is_app_vip_price;
    }

    public void setIs_app_vip_price(boolean is_app_vip_price) {
      this.is_app_vip_price = is_app_vip_price;
    }

    // 是否有APP立减
    boolean is_app_sub_money ;
    
    public boolean isIs_app_sub_money() {
      return is_app_sub_money;
    }

    public void setIs_app_sub_money(boolean is_app_sub_money) {
      this.is_app_sub_money = is_app_sub_money;
    }

    // APP立减金额
    String app_sub_money ;
    
    public String getApp_sub_money() {
      return app_sub_money;
    }

    public void setApp_sub_money(String app_sub_money) {
      this.app_sub_money = app_sub_money;
    }

    // 运费
    String shipping_fee ;
    
    public String getShipping_fee() {
      return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
      this.shipping_fee = shipping_fee;
    }

    // 地址信息
    Address address ;
    
    public Address getAddress() {
      return address;
    }

    public void setAddress(Address address) {
      this.address = address;
    }

    boolean expand ;
    
    public boolean isExpand() {
      return expand;
    }

    public void setExpand(boolean expand) {
      this.expand = expand;
    }
    // 优惠券减去的总金额
    String coupon_money ;
    
    // 订单号
    String order_sn ;
    
    public String getCoupon_money() {
      return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
      this.coupon_money = coupon_money;
    }
    
    public String getOrder_sn() {
      return order_sn;
    }

    public void setOrder_sn(String order_sn) {
      this.order_sn = order_sn;
    }

    boolean item;
    
    public boolean isItem() {
      return item;
    }

    public void setItem(boolean item) {
      this.item = item;
    }
    // 已保存手机号
    String phone;
    
    public String getPhone() {
      return phone;
    }

    /**
     * Starts as an empty list so both addTicket overloads and the constructor can append straight
     * away. setTickets swaps in the caller's list itself, and a null there would make later
     * appends throw.
     */
    List<TicketInfo> tickets = new ArrayList<TicketInfo>();

    public List<TicketInfo> getTickets() {
      return tickets;
    }

    public void setTickets(List<TicketInfo> tickets) {
      this.tickets = tickets;
    }

    public String getTitle() {
      return title;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public String getBanner() {
      return banner;
    }

    public void setBanner(String banner) {
      this.banner = banner;
    }

    public String getAllmoney() {
      return allmoney;
    }

    public void setAllmoney(String allmoney) {
      this.allmoney = allmoney;
    }

    public String getCoupon() {
      return coupon;
    }

    public void setCoupon(String coupon) {
      this.coupon = coupon;
    }

    public String getNote() {
      return note;
    }

    public void setNote(String note) {
      this.note = note;
    }

    // 配送方式
    String shape_type ;
    
    
    
    public String getShape_type() {
      return shape_type;
    }

    public void setShape_type(String shape_type) {
      this.shape_type = shape_type;
    }

    public void setPhone(String phone) {
      this.phone = phone;
    }


    public String getUsername() {
      return username;
    }

    public void setUsername(String username) {
      this.username = username;
    }



    public boolean isHead() {
      return head;
    }

    public void setHead(boolean head) {
      this.head = head;
    }

    /**
     * A non-empty coupon is what makes getWenHuiOrderMoney subtract coupon_money; the other totals
     * subtract coupon_money without looking at it.
     */
    String coupon;
    /**
     * Starts as an empty string, but the UserOrderDetail constructor replaces it with whatever
     * getPostscript returns.
     */
    String note = "";
    String username;
    boolean head;


    

    
    public ChartItem() {
    }
    
    public ChartItem(UserOrderDetail item) {
      this.title = item.getOrder_name();
      // sum and money go through cleanMoney, while shipping_fee below is copied as received.
      this.allmoney = StringUtil.cleanMoney(item.getSum_money());
      this.money = StringUtil.cleanMoney(item.getMoney());
      this.order_sn = item.getOrder_sn();
      this.note = item.getPostscript();
      this.banner = item.getBanner();
      this.shipping_fee = item.getShipping_fee();
      // coupon_money gets a fixed one-character prefix in front of the amount, with "0.00" as the
      // amount when use_coupon is not "1". The total methods later parse this same prefixed
      // string.
      if ("1".equals(item.getUse_coupon())) {
        coupon_money = "\uffe5" + item.getCoupon_money() ;    
      }else {
        coupon_money = "\uffe5" + "0.00";  
      }
      
      // Tickets are built only from the first activity's goods, and only for a non-combined order
      // with at least one activity; a combined order leaves the list empty.
      if(!item.isCombineOrder() && item.getActivity().size() > 0){
        for (Goods goods : item.getActivity().get(0).getGoods()) {
          TicketInfo tickInfo = new TicketInfo(goods);
          tickets.add(tickInfo);
        }
      }
            
      // Scans every activity: any app_activity of "2" sets is_app_vip_activity, and the first
      // goods item with a positive app_price sets is_app_vip_price. The break leaves just the
      // inner goods loop, and neither flag is ever set back to false here.
      for (UserOrderTicket userOrderTicket : item.getActivity()) {
        if ("2".equals(userOrderTicket.getApp_activity())) {
          is_app_vip_activity = true ;
        }
        for (Goods goodsTemp : userOrderTicket.getGoods()) {
          if (StringUtil.safeParseMoneyFloat(goodsTemp.getApp_price()) > 0) {
            is_app_vip_price = true ;
            break ;
          }
        }
      }
      // The app discount flag is raised only for a positive amount, which is kept in its string
      // form made by concatenation. A zero amount leaves the flag false and app_sub_money unset.
      if (item.getApp_sub_money() > 0) {
        is_app_sub_money = true ;
        app_sub_money = item.getApp_sub_money() + "";
      }
      // ext_info stays null when the detail has none.
      if (item.getExt_info() != null) {
        ext_info = item.getExt_info() ;
      }
    }

    /**
     * Appends a ticket without cart or ticket IDs and returns nothing; the overload below also
     * sets those IDs and hands back the new entry.
     */
    public void addTicket(String tname,Integer count,String ticket_time,String goods_price, String ticket_) {
      TicketInfo info = new TicketInfo();
      info.setCount(count);
      info.setTicketname(tname);
      info.setCurrentChooseTime(ticket_time);
      info.setTickets_type(ticket_);
      info.setGoods_price(goods_price);
      tickets.add(info);
    }

    
    /**
     * Returns the same TicketInfo object it appended, so changes the caller makes to it show up in
     * tickets.
     */
    public TicketInfo addTicket(String tname,Integer count,String ticket_time,String goods_price, long cartid,
            long tid,String ticket_){
        TicketInfo info = new TicketInfo();
        info.setCount(count);
        info.setTicketname(tname);
        info.setCurrentChooseTime(ticket_time);
        info.setGoods_price(goods_price);
        info.setCartid(cartid);
        info.setTickets_type(ticket_);
        info.setTid(tid);
        tickets.add(info);
        return info;
   }
    
    /**
     * 计算运费
     */
    public void calShipping(){
      // shipping_type 1 takes the fee string at the selected index of getShippingTypeList rather
      // than the template list the total methods read. The stored fee only reaches a total when
      // shape_type is "1", since the other paths read shopUser directly.
      if (1 == shopUser.getShipping_types().getShipping_type()) {
        List<String> timePeriodList = shopUser.getShipping_types().getShippingTypeList();  
        setShipping_fee(timePeriodList.get(getCurrentSelectedShippingType()));
      }else {
        setShipping_fee(shopUser.getShipping_fee());
      }
    }
    
    /**
     * 计算运费标识
     * @return
     */
    public String getCurrentShippingTypeFlag(){
      // Returns the selected template's flag for shipping_type 1 and "0" for every other type.
      if (1 == shopUser.getShipping_types().getShipping_type()) {
        ShippingMethodTemplateEntity mi = shopUser.getShipping_types().getShipping_method_template().get(currentSelectedShippingType) ;
        return mi.getFlag() ;  
      }else {
        return "0";
      }
    }
    

    /**
     * 是否支持文惠
     */
    boolean isSupportWenHui ;
    
    /**
     * 文惠id
     */
    String wenHuiId ;
    
    /**
     * 文惠抵用金额
     */
    String wenHuiMoney ;

    /**
     * 第三方平台id
     */
    String third_uid ;

    public String getThird_uid() {
      return third_uid;
    }

    public void setThird_uid(String third_uid) {
      this.third_uid = third_uid;
    }

    public boolean isSupportWenHui() {
      return isSupportWenHui;
    }

    /**
     * isSupportWenHui gates the wenHuiMoney deduction in getAllPayMoney; getWenHuiOrderMoney never
     * subtracts wenHuiMoney.
     */
    public void setSupportWenHui(boolean isSupportWenHui) {
      this.isSupportWenHui = isSupportWenHui;
    }

    public String getWenHuiId() {
      return wenHuiId;
    }

    public void setWenHuiId(String wenHuiId) {
      this.wenHuiId = wenHuiId;
    }

    public String getWenHuiMoney() {
      return wenHuiMoney;
    }

    public void setWenHuiMoney(String wenHuiMoney) {
      this.wenHuiMoney = wenHuiMoney;
    }
    
    /**
     * 获取文惠订单的金额
     * @return
     */
    public float getWenHuiOrderMoney(){
      float money_wenHui = StringUtil.safeParseMoneyFloat(getMoney());
      // Unlike in getAllPayMoney, coupon_money is taken off only when a coupon is set, and the
      // wenHui amount itself is not subtracted.
      if (!TextUtils.isEmpty(getCoupon())) {
        money_wenHui = money_wenHui - StringUtil.safeParseMoneyFloat(this.coupon_money);
      }
      if (isIs_app_sub_money()) {
        // 减去立减金额
        money_wenHui = money_wenHui - StringUtil.safeParseMoneyFloat(getApp_sub_money());
      }
      
      ShopUser shopUser = getShopUser() ;
      float publish_shipping_fee ;
      // Uses the same shipping choice as getAllPayMoney, so both totals use the same fee.
      if ("1".equals(getShape_type()) || shopUser == null) {
        publish_shipping_fee = StringUtil.safeParseMoneyFloat(shipping_fee);
      }else {
        // 可配送的
        if (1 == shopUser.getShipping_types().getShipping_type()) {
          ShippingMethodTemplateEntity mi = shopUser.getShipping_types().getShipping_method_template().get(currentSelectedShippingType) ;
          publish_shipping_fee = StringUtil.safeParseMoneyFloat(mi.getPrice());
        }else {
          publish_shipping_fee = StringUtil.safeParseMoneyFloat(shopUser.getShipping_fee()) ;
        }
      }
      // Returned as a raw float with no formatting. For example, money 100, a coupon set with
      // coupon_money 20, app discount 5 and shipping 10 give 85.
      return money_wenHui + publish_shipping_fee;
    }
}
