/*
 * Holds the data of one ticket in a single flat object: its sale and festival days, sell limit
 * time, IDs, price strings, validity times, cart limits, count, headcount and third_part. Every
 * field is a String reached through a plain getter and setter, so unset fields read as null and no
 * parsing or checking happens here. Unlike TicketOfShowDomain.DataEntity, it has no contract type,
 * partner price, description, sort price or int use-time fields.
 */
package com.bradatra.fumubang.activity.cart.domain;

public class TicketOfViewDomain {
    
    /**
     * ticket_day
     */
    private String ticket_day ;
    
    /**
     * festival_day
     */
    private String festival_day ;
    
    /**
     * sell_limit_time
     */
    private String sell_limit_time ;

    /**
     * ticket_day, festival_day and sell_limit_time are kept as raw strings, and no format is
     * checked on them.
     */
    public String getTicket_day() {
      return ticket_day;
    }

    public void setTicket_day(String ticket_day) {
      this.ticket_day = ticket_day;
    }

    public String getFestival_day() {
      return festival_day;
    }

    public void setFestival_day(String festival_day) {
      this.festival_day = festival_day;
    }

    public String getSell_limit_time() {
      return sell_limit_time;
    }

    public void setSell_limit_time(String sell_limit_time) {
      this.sell_limit_time = sell_limit_time;
    }

    /**
     * ticket_id 门票ID
     */
    private String ticket_id ;
    
    /**
     * tname 门票名字
     */
    private String tname ;
    
    /**
     * market_price 市场价
     */
    private String market_price ;
    
    /**
     * goods_price 本店价
     */
    private String goods_price ;
    
    /**
     * third_code
     * 第三方产品id
     */
    private String third_code ;
    
    /**
     * app_price APP专享
     */
    private String app_price ;
    
    /**
     * ticket_time
     */
    private String ticket_time ;
    
    /**
     * valid_start_time
     */
    private String valid_start_time ;
    
    /**
     * valid_end_time
     */
    private String valid_end_time ;
    
    // 购物车限量
    private String limit_min ;
    
    /**
     * limit_max and limit_min are strings, so callers must parse them, and no order between them
     * is enforced.
     */
    private String limit_max ;
    
    /**
     * number is a plain string rather than a counted value, so it holds whatever a caller sets.
     */
    private String number ;

    public String getTicket_id() {
      return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
      this.ticket_id = ticket_id;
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

    /**
     * Reads people_num, which is declared just below; like the other fields, it is null until set.
     */
    public String getPeople_num() {
      return people_num;
    }

    public void setPeople_num(String people_num) {
      this.people_num = people_num;
    }
    
    // 人数
    private String people_num;
    
    
    // 第三方上家
    private String third_part ;
    
    /**
     * third_part is kept apart from third_code, and setting one does not touch the other.
     */
    public String getThird_part() {
      return third_part;
    }

    public void setThird_part(String third_part) {
      this.third_part = third_part;
    }
  

}
