/*
 * A mutable key/value pair of strings. The empty constructor lets bean-based deserializers create
 * it and then fill it through the setters.
 */
package com.bradatra.fumubang.statistics;

/**
 * One key/value pair of an Event.
 */
public class Parameter {

    private String key;
    private String value;

    public Parameter() {
    }

    public Parameter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
