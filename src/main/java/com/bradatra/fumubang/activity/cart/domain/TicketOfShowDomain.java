/*
 * Carries one date together with the tickets offered on it, as a plain data holder with no logic
 * beyond getters and setters. The nested DataEntity describes one ticket: its IDs, several price
 * strings, validity times, cart limits, counts, description and two int use-time fields. Prices,
 * limits and counts are all kept as strings, so any parsing or range check is left to callers.
 * Unset object fields read as null and unset int fields as 0.
 */
package com.bradatra.fumubang.activity.cart.domain;

import java.util.List;

public class TicketOfShowDomain {

  /**
   * Stored as any string or null; no format is checked here.
   */
  private String date;
  
  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  /**
   * Returns the very list handed to setData, not a copy, so callers that change it change this
   * object. It is null until setData is called.
   */
  public List<DataEntity> getData() {
    return data;
  }

  public void setData(List<DataEntity> data) {
    this.data = data;
  }

  // 门票具体信息
  private List<DataEntity> data;
  
  /**
   * Static nested class, so entries can be created without an enclosing TicketOfShowDomain.
   */
  public static class DataEntity{
    
    /**
     * ticket_id 门票ID
     */
    private String ticket_id;
    
    /**
     * tname 门票名字
     */
    private String tname;
    
    /**
     * market_price 市场价
     */
    private String market_price;
    
    /**
     * goods_price 本店价
     */
    private String goods_price;
    
    /**
     * third_code
     * 第三方产品id
     */
    private String third_code;
    
    /**
     * app_price APP专享
     */
    private String app_price;
    
    /**
     * ticket_time
     */
    private String ticket_time;
    
    /**
     * valid_start_time
     */
    private String valid_start_time;

    /**
     * valid_end_time
     */
    private String valid_end_time;
    
    // 购物车限量
    private String limit_min;
    
    /**
     * limit_max and limit_min are strings with no numeric check, and nothing here ensures the
     * minimum does not exceed the maximum.
     */
    private String limit_max;
    
    private String number ;
    
    private String people_num;

    /**
     * 实际使用时间
     */
    private int ticket_utime_;
    
    /**
     * ticket_utime_ is a field of its own, separate from ticket_utime further down; setting one
     * leaves the other at its old value, which is 0 if it was never set.
     */
    public int getTicket_utime_() {
      return ticket_utime_;
    }

    public void setTicket_utime_(int ticket_utime_) {
      this.ticket_utime_ = ticket_utime_;
    }

    public String getTicket_id() {
      return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
      this.ticket_id = ticket_id;
    }
    
    // 合同类型
    private String contract_type ;
    
    // 第三方上家
    private String third_part ;

    
    public String getThird_part() {
      return third_part;
    }

    public void setThird_part(String third_part) {
      this.third_part = third_part;
    }

    public String getContract_type() {
      return contract_type;
    }

    public void setContract_type(String contract_type) {
      this.contract_type = contract_type;
    }

    public String getTname() {
      return tname;
    }

    public void setTname(String tname) {
      this.tname = tname;
    }

    public String getMarket_price() {
      return market_price;
    }

    public void setMarket_price(String market_price) {
      this.market_price = market_price;
    }

    public String getGoods_price() {
      return goods_price;
    }

    public void setGoods_price(String goods_price) {
      this.goods_price = goods_price;
    }

    /**
     * Reads ticket_partner_price, which is declared lower in the class; field order does not
     * matter to Java methods.
     */
    public String getTicket_partner_price() {
      return ticket_partner_price;
    }

    public void setTicket_partner_price(String ticket_partner_price) {
      this.ticket_partner_price = ticket_partner_price;
    }

    public String getThird_code() {
      return third_code;
    }

    public void setThird_code(String third_code) {
      this.third_code = third_code;
    }

    public String getApp_price() {
      return app_price;
    }

    public void setApp_price(String app_price) {
      this.app_price = app_price;
    }

    public String getTicket_time() {
      return ticket_time;
    }

    public void setTicket_time(String ticket_time) {
      this.ticket_time = ticket_time;
    }

    public String getValid_start_time() {
      return valid_start_time;
    }

    public void setValid_start_time(String valid_start_time) {
      this.valid_start_time = valid_start_time;
    }

    public String getValid_end_time() {
      return valid_end_time;
    }

    public void setValid_end_time(String valid_end_time) {
      this.valid_end_time = valid_end_time;
    }

    public String getLimit_min() {
      return limit_min;
    }

    public void setLimit_min(String limit_min) {
      this.limit_min = limit_min;
    }

    public String getLimit_max() {
      return limit_max;
    }

    public void setLimit_max(String limit_max) {
      this.limit_max = limit_max;
    }

    public String getNumber() {
      return number;
    }

    public void setNumber(String number) {
      this.number = number;
    }

    public String getPeople_num() {
      return people_num;
    }

    public void setPeople_num(String people_num) {
      this.people_num = people_num;
    }

    /**
     * ticket_partner_price 同行价 
     */
    private String ticket_partner_price ;
    
    /**
     * info_desc 门票介绍
     */
    private String info_desc ;
    
    /**
     * sort_price 显示价格
     */
    private String sort_price ;

    public String getInfo_desc() {
      return info_desc;
    }

    public void setInfo_desc(String info_desc) {
      this.info_desc = info_desc;
    }

    /**
     * sort_price is stored as given and is not derived from the other price fields.
     */
    public String getSort_price() {
      return sort_price;
    }

    public void setSort_price(String sort_price) {
      this.sort_price = sort_price;
    }

    /**
     * 使用时间
     */
    private int ticket_utime;

    /**
     * Defaults to 0 when never set, since it is a primitive int.
     */
    public int getTicket_utime() {
      return ticket_utime;
    }

    public void setTicket_utime(int ticket_utime) {
      this.ticket_utime = ticket_utime;
    }
    
  }
}
