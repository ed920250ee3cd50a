/*
 * Pairs a String type with an int ntype; the two-argument constructor sets both, and the
 * no-argument one leaves type null and ntype 0 until the setters run.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

/**
 * 一级分类(名称与类型值)
 */
public class TypeClass1 implements Serializable {
    private String type;
    private int ntype;

    public TypeClass1() {
    }

    public TypeClass1(String type, int ntype) {
        this.type = type;
        this.ntype = ntype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNtype() {
        return ntype;
    }

    public void setNtype(int ntype) {
        this.ntype = ntype;
    }
}
