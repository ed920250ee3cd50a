/*
 * Serializable user profile, built either empty or from a fastjson JSONObject, with plain getters
 * and setters for most fields. The JSON constructor copies the profile keys, derives gender from
 * the numeric type, and fills the children list from a child_info array. When a ukey is present,
 * it also passes that key to RootApp. getPhone_number turns a blank number into an empty string,
 * and haveLoginPackageGift tests the package_record text. The nested ShowHotelRightCardBean is a
 * separate holder that no UserInfo member refers to.
 */
package com.bradatra.fumubang.domain;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo implements Serializable {

    /**
     * Values for the type field, 0 to 5; the constructor's test type > 2 gives READY_BABA,
     * PREGNANT_BABA and BABA the gender "M", while the first three keep "F".
     */
    public static final int READY_MAMA = 0;
    public static final int PREGNANT_MAMA = 1;
    public static final int MAMA = 2;
    public static final int READY_BABA = 3;
    public static final int PREGNANT_BABA = 4;
    public static final int BABA = 5;
    private String uid;
    private String gender;
    private String username;
    private String headiconurl;
    private int level;
    private String score;
    private String pms_num;
    private String email;
    private int type;
    private String ukey;
    private String phone_number;
    private String realname;
    private String province;
    private String city;
    private String child_birthday;
    private String edc; // ‘年-月-日’
    private String child_gender;
    private String birthday;
    private String package_record_id;
    private String package_record;
    private String package_sign_img;
    private String help_url;// 帮助与反馈文案地址
    /**
     * Starts as "" rather than null, but the JSON constructor overwrites it with getString, which
     * yields null when the key is absent.
     */
    private String credit_url = "";// 我的余额文案地址
    private String complete_info_status; // 0，未完善 1，已完善
    private String customer_service;

    public String getCustomer_service() {
        return customer_service;
    }

    public void setCustomer_service(String customer_service) {
        this.customer_service = customer_service;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getHelp_url() {
        return help_url;
    }

    public void setHelp_url(String help_url) {
        this.help_url = help_url;
    }

    public String getCredit_url() {
        return credit_url;
    }

    public void setCredit_url(String credit_url) {
        this.credit_url = credit_url;
    }

    /**
     * Created up front so the JSON constructor can append to it; getChildren returns this live
     * list, so adding to the result changes this object.
     */
    private ArrayList<ChildInfo> children = new ArrayList<ChildInfo>();

    public static class ShowHotelRightCardBean {

        private String card_word_first;
        private String card_word_second;
        private boolean display; // 是否显示右上角浮标

        public String getCard_word_first() {
            return card_word_first;
        }

        public void setCard_word_first(String card_word_first) {
            this.card_word_first = card_word_first;
        }

        public String getCard_word_second() {
            return card_word_second;
        }

        public void setCard_word_second(String card_word_second) {
            this.card_word_second = card_word_second;
        }

        public boolean isDisplay() {
            return display;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }
    }

    public String getComplete_info_status() {
        return complete_info_status;
    }

    public void setComplete_info_status(String complete_info_status) {
        this.complete_info_status = complete_info_status;
    }

    public ArrayList<ChildInfo> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ChildInfo> children) {
        this.children = children;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUkey() {
        return ukey;
    }

    public void setUkey(String ukey) {
        this.ukey = ukey;
    }

    public String getPhone_number() {
        // When StringUtil.isblank reports the stored number blank, the result is "", so callers
        // get no null here; any other value is returned as stored.
        if (StringUtil.isblank(phone_number)) {
            return "";
        }
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getChild_birthday() {
        return child_birthday;
    }

    public void setChild_birthday(String child_birthday) {
        this.child_birthday = child_birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Leaves every field at its default: strings null except credit_url, which is "", int fields
     * 0, and children an empty list.
     */
    public UserInfo() {
    }

    /**
     * Missing string keys come back from getString as null and a missing level from getIntValue as
     * 0, so most absent keys simply leave the field empty; a missing or non-numeric type makes
     * Integer.parseInt throw NumberFormatException before uid and the later keys are read.
     */
    public UserInfo(JSONObject json) {
        setUsername(json.getString("username"));
        setHeadiconurl(json.getString("face_image_middle"));
        setLevel(json.getIntValue("level"));
        // Gender is preset to "F" and replaced only when the parsed type exceeds 2; for example,
        // type "1" keeps "F" and type "4" sets "M".
        setGender("F");
        setType(Integer.parseInt(json.getString("type")));
        if (Integer.parseInt(json.getString("type")) > 2) {// 3 及以上为爸爸
            setGender("M");
        }
        setUid(json.getString("uid"));
        setChild_birthday(json.getString("child_birthday"));
        setEdc(json.getString("edc"));
        setChild_gender(json.getString("child_gender"));
        setPhone_number(json.getString("phone_number"));
        setProvince(json.getString("province"));
        setCity(json.getString("city"));
        setPms_num(json.getString("pms_num"));
        setEmail(json.getString("email"));
        setBirthday(json.getString("birthday"));
        if (json.containsKey("realname")) {
            setRealname(json.getString("realname"));
        }
        setPackage_sign_img(json.getString("package_sign_img"));
        // The containsKey check also guards the RootApp.setUkey call, so a response without a ukey
        // leaves the app-wide value untouched.
        if (json.containsKey("ukey")) {
            setUkey(json.getString("ukey"));
            RootApp.setUkey(ukey);
        }
        // Each child_info element is cast to JSONObject, and its children_sex and children_birth
        // become a new ChildInfo appended in array order; without the key the list stays empty.
        if (json.containsKey("child_info")) {
            JSONArray array = json.getJSONArray("child_info");
            for (int i = 0; i < array.size(); i++) {
                JSONObject json2 = (JSONObject) array.get(i);
                ChildInfo ci = new ChildInfo();
                ci.setSex(json2.getString("children_sex"));
                ci.setBirthday(json2.getString("children_birth"));
                children.add(ci);
            }
        }
        // These fields are assigned directly rather than through setters; credit_url is replaced
        // even when its key is missing, so its "" default becomes null.
        complete_info_status = json.getString("complete_info_status");
        package_record = json.getString("package_record");
        package_record_id = json.getString("package_record_id");

        credit_url = json.getString("credit_url");
        help_url = json.getString("help_url");
        score = json.getString("score");
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadiconurl() {
        return headiconurl;
    }

    public void setHeadiconurl(String headiconurl) {
        this.headiconurl = headiconurl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPms_num() {
        return pms_num;
    }

    public void setPms_num(String pms_num) {
        this.pms_num = pms_num;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEdc() {
        return edc;
    }

    public void setEdc(String edc) {
        this.edc = edc;
    }

    public String getChild_gender() {
        return child_gender;
    }

    public void setChild_gender(String child_gender) {
        this.child_gender = child_gender;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    /**
     * True only when package_record is exactly the text "0"; null, "1" or any other value gives
     * false.
     */
    public boolean haveLoginPackageGift() {
        return "0".equals(package_record);
    }

    public String getPackage_sign_img() {
        return package_sign_img;
    }

    public void setPackage_sign_img(String package_sign_img) {
        this.package_sign_img = package_sign_img;
    }

    public String getPackage_record_id() {
        return package_record_id;
    }

    public void setPackage_record_id(String package_record_id) {
        this.package_record_id = package_record_id;
    }

    public String getPackage_record() {
        return package_record;
    }

    public void setPackage_record(String package_record) {
        this.package_record = package_record;
    }
}
