/*
 * Describes an extra form as an int flag plus a list of ExtendValueBean entries, each holding one
 * field's name, type, values and constraint strings. Both the outer class and the nested bean only
 * store values through getters and setters. Nothing here validates an entry, so whatever reads the
 * list must interpret require, extend_validate and max_opts itself.
 */
package com.bradatra.fumubang.domain;

import java.util.List;

public class AdditionalForm {

    private int extendFlag;
    /**
     * Null until set, so iterate only after a null check.
     */
    private List<ExtendValueBean> extendValue;

    public int getExtendFlag() {
        return extendFlag;
    }

    public void setExtendFlag(int extendFlag) {
        this.extendFlag = extendFlag;
    }

    public List<ExtendValueBean> getExtendValue() {
        return extendValue;
    }

    public void setExtendValue(List<ExtendValueBean> extendValue) {
        this.extendValue = extendValue;
    }

    public static class ExtendValueBean {

        private String extend_name;
        /**
         * Kept apart from extend_value, so one entry can hold both strings independently; setting
         * one never changes the other.
         */
        private String extend_submit_value;
        /**
         * An int rather than a boolean, so the reader decides which values count as required; an
         * unset value reads as 0.
         */
        private int require;
        private String extend_value;
        private String extend_tishi;
        private String type;
        private String extend_validate;
        /**
         * Stored as a String; numeric use needs parsing and must handle null.
         */
        private String max_opts;

        public String getMax_opts() {
            return max_opts;
        }

        public void setMax_opts(String max_opts) {
            this.max_opts = max_opts;
        }

        public String getExtend_submit_value() {
            return extend_submit_value;
        }

        public void setExtend_submit_value(String extend_submit_value) {
            this.extend_submit_value = extend_submit_value;
        }

        public String getExtend_name() {
            return extend_name;
        }

        public void setExtend_name(String extend_name) {
            this.extend_name = extend_name;
        }

        public String getExtend_tishi() {
            return extend_tishi;
        }

        public void setExtend_tishi(String extend_tishi) {
            this.extend_tishi = extend_tishi;
        }

        public String getExtend_value() {
            return extend_value;
        }

        public void setExtend_value(String extend_value) {
            this.extend_value = extend_value;
        }

        public String getExtend_validate() {
            return extend_validate;
        }

        public void setExtend_validate(String extend_validate) {
            this.extend_validate = extend_validate;
        }

        public int getRequire() {
            return require;
        }

        public void setRequire(int require) {
            this.require = require;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
