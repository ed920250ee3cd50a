/*
 * Holds a list of address records on top of BaseBean's fields, each record a UserAddressBean of
 * seven strings. The list is returned as stored and may be null, so callers check it before
 * iterating.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class UserAddress extends BaseBean implements Serializable {
    private List<UserAddressBean> user_address;

    public List<UserAddressBean> getUser_address() {
        return user_address;
    }

    public void setUser_address(List<UserAddressBean> user_address) {
        this.user_address = user_address;
    }

    public static class UserAddressBean implements Serializable {
        /**
         * The address is split across province_name, city_name, area_name and address; no method
         * here joins them, so a full line must be built by the caller.
         */
        private String address;
        private String area_name;
        private String city_name;
        /**
         * is_default is a String rather than a boolean, so it has to be compared as text, and a
         * null value is possible.
         */
        private String is_default;
        /**
         * mobile and receiver are stored as given, with no format checks.
         */
        private String mobile;
        private String province_name;
        private String receiver;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }
    }
}
