/*
 * Pairs a string key with a fastjson JSONObject. Both are held by reference exactly as given and
 * stay null until their setters run, and nothing here ties the key to the object's contents.
 */
package com.bradatra.fumubang.domain;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 名称与其原始json对象
 */
public class KeyAndJsonValue implements Serializable {
    private String key;
    private JSONObject jsonObject;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
