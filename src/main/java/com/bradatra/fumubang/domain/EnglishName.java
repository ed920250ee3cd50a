/*
 * Stores a first and a last name and can render them as a JSON string through getPar.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class EnglishName implements Serializable {
    private String first;
    private String last;

    /** The guest as the JSON object the order request sends, e.g. {"first":"Tom","last":"Lee"}. */
    public String getPar() {
        // fastjson's JSONObject(true) uses an ordered map, so first always precedes last; nulls
        // become "", e.g. first null and last "Lee" give {"first":"","last":"Lee"}.
        com.alibaba.fastjson.JSONObject o = new com.alibaba.fastjson.JSONObject(true);
        o.put("first", first == null ? "" : first);
        o.put("last", last == null ? "" : last);
        return o.toJSONString();
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }
}
