package com.bradatra.fumubang.activity.base;

/**
 * Result of an apiPost made with an ApiResParser: the raw response text and the object the parser
 * made from it, or an FMBServerError when the server or the network reported an error.
 */
public class ApiRes {

    private String content;
    private Object businessDomain;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getBusinessDomain() {
        return businessDomain;
    }

    public void setBusinessDomain(Object businessDomain) {
        this.businessDomain = businessDomain;
    }
}
