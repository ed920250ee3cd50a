/*
 * Holds one goods entry: ids, prices, reservation counts, exchange codes, child and passport
 * lists, a QR code, snapshot fields and return-display fields. Most members are plain getters and
 * setters over fields; setProduct_detail is the exception, since it also splits the detail text
 * into pro1, pro2 and pro3. Lists are stored and returned by reference, never copied, so callers
 * share them with this object.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Goods implements Serializable {

    String total_num; // 总房间数
    String pro1; // 适住人数
    String pro2; //   面积
    String pro3;//竞拍活动加价幅度


    private String qr_code;//二维码
    String goods_id; // 产品id
    private int is_reserve; // 是否可以预约
    private int adult_num;
    private int reserve_total; // 可预约总数
    private int used_reserve_num; // 已预约总数
    private int reserve_num; // 使用预约数
    String group_tickets_name; // 套餐名称
    String product_detail; // 产品明细
    private int is_cert;//是否需要实名认证
    ArrayList<ChildrenInfo> children_info;
    private ArrayList<ChildrenInfo> reserve_passport;

    /**
     * Returns the same ArrayList object that was set, so edits through the getter change this
     * Goods; reserve_passport works the same way.
     */
    public ArrayList<ChildrenInfo> getChildren_info() {
        return children_info;
    }

    public void setChildren_info(ArrayList<ChildrenInfo> children_info) {
        this.children_info = children_info;
    }

    /**
     * Returns the stored list itself, which is null if setCodes was never called.
     */
    public List<ReserveData.ReserveListBean.CodesBean> getCodes() {
        return codes;
    }

    public void setCodes(List<ReserveData.ReserveListBean.CodesBean> codes) {
        this.codes = codes;
    }

    /**
     * Declared below its accessors, which Java allows.
     */
    private List<ReserveData.ReserveListBean.CodesBean> codes;//兑换码

    private int child_num;
    String goods_price; // 产品价格
    String app_price; // app价格

    String rec_id;

    String display_return;
    int display_return_status;

    private boolean is_show_return;
    private String is_click_return_msg;

    public int getAdult_num() {
        return adult_num;
    }

    public void setAdult_num(int adult_num) {
        this.adult_num = adult_num;
    }

    public String getIs_reserve_ticket() {
        return is_reserve_ticket;
    }

    public void setIs_reserve_ticket(String is_reserve_ticket) {
        this.is_reserve_ticket = is_reserve_ticket;
    }

    /**
     * Kept as a String, so a check for 1 or 0 is a string comparison, not an int one.
     */
    private String is_reserve_ticket;//是否预约券 1是 0 否

    private boolean snapshot_status;
    //快照状态

    public boolean isSnapshot_status() {
        return snapshot_status;
    }

    public void setSnapshot_status(boolean snapshot_status) {
        this.snapshot_status = snapshot_status;
    }

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getSnapshot_url() {
        return snapshot_url;
    }

    public void setSnapshot_url(String snapshot_url) {
        this.snapshot_url = snapshot_url;
    }


    private String snapshot_url; // 快照url

    public String getPro3() {
        return pro3;
    }

    public void setPro3(String pro3) {
        this.pro3 = pro3;
    }

    public String getDisplay_return() {
        return display_return;
    }

    public void setDisplay_return(String display_return) {
        this.display_return = display_return;
    }

    public int getDisplay_return_status() {
        return display_return_status;
    }

    public void setDisplay_return_status(int display_return_status) {
        this.display_return_status = display_return_status;
    }

    public String getPro1() {
        return pro1;
    }

    public void setPro1(String pro1) {
        this.pro1 = pro1;
    }

    public String getPro2() {
        return pro2;
    }

    public void setPro2(String pro2) {
        this.pro2 = pro2;
    }

    public String getApp_price() {
        return app_price;
    }

    public void setApp_price(String app_price) {
        this.app_price = app_price;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getGroup_tickets_name() {
        return group_tickets_name;
    }

    public void setGroup_tickets_name(String group_tickets_name) {
        this.group_tickets_name = group_tickets_name;
    }

    public String getProduct_detail() {
        return product_detail;
    }

    public void setProduct_detail(String product_detail) {
        // The raw text is stored first, so it stays assigned even if the parsing below throws; a
        // null argument throws NullPointerException at replace.
        this.product_detail = product_detail;

        // Turns both <br/> and </br> into |, trims the ends, then splits on |. For example
        // "A<br/>B</br>C" becomes "A|B|C" and gives pro1=A, pro2=B, pro3=C, while "A<br/>B" sets
        // only pro1 and pro2.
        String str = product_detail.replace("<br/>","|")
                .replace("</br>","|").trim();
        // String.split drops trailing empty pieces, so "A<br/>" yields one piece and sets only
        // pro1, and a detail that is just "<br/>" yields none and sets nothing; a leading break
        // gives an empty pro1. A | already in the text also acts as a separator.
        String[] str_arr = str.split("\\|");
        // Fields the piece count does not reach keep their earlier values: after "A|B|C" and then
        // "D", pro1 is D but pro2 and pro3 still hold B and C.
        if (str_arr.length >= 2){
            pro1 = str_arr[0];
            pro2 = str_arr[1];
        }
        // An empty or all-whitespace detail trims to "", which split returns as one empty piece,
        // so pro1 becomes empty.
        if (str_arr.length == 1){
            pro1 = str_arr[0];
        }
        // Checked on its own because the first branch covers only two pieces; pieces after the
        // third are ignored.
        if (str_arr.length >= 3){
            pro3 = str_arr[2];
        }
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public int getIs_reserve() {
        return is_reserve;
    }

    public void setIs_reserve(int is_reserve) {
        this.is_reserve = is_reserve;
    }

    public int getReserve_total() {
        return reserve_total;
    }

    public void setReserve_total(int reserve_total) {
        this.reserve_total = reserve_total;
    }

    public int getUsed_reserve_num() {
        return used_reserve_num;
    }

    public void setUsed_reserve_num(int used_reserve_num) {
        this.used_reserve_num = used_reserve_num;
    }

    public int getReserve_num() {
        return reserve_num;
    }

    public void setReserve_num(int reserve_num) {
        this.reserve_num = reserve_num;
    }

    public int getChild_num() {
        return child_num;
    }

    public void setChild_num(int child_num) {
        this.child_num = child_num;
    }

    public int getIs_cert() {
        return is_cert;
    }

    public void setIs_cert(int is_cert) {
        this.is_cert = is_cert;
    }

    public ArrayList<ChildrenInfo> getReserve_passport() {
        return reserve_passport;
    }

    public void setReserve_passport(ArrayList<ChildrenInfo> reserve_passport) {
        this.reserve_passport = reserve_passport;
    }

    public boolean isIs_show_return() {
        return is_show_return;
    }

    public void setIs_show_return(boolean is_show_return) {
        this.is_show_return = is_show_return;
    }

    public String getIs_click_return_msg() {
        return is_click_return_msg;
    }

    public void setIs_click_return_msg(String is_click_return_msg) {
        this.is_click_return_msg = is_click_return_msg;
    }
}
