/*
 * Pairs an arbitrary result object with a flag and an int message id; unlike the other beans here,
 * it is not Serializable.
 */
package com.bradatra.fumubang.domain;

/**
 * 带标记的请求结果
 */
public class RequestResult {
    private Object flag;
    private int messageID;
    /**
     * Object-typed, so readers must cast it.
     */
    private Object obj;

    public Object getFlag() {
        return flag;
    }

    public void setFlag(Object flag) {
        this.flag = flag;
    }

    public int getMessageID() {
        return messageID;
    }

    public void setMessageID(int messageID) {
        this.messageID = messageID;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
