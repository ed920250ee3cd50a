/*
 * Holds a name, a certificate number and a certificate type as strings. The no-argument
 * constructor leaves all three null. The three-argument constructor assigns them in that order, so
 * passing certType and certNum swapped compiles but stores each in the wrong field.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class InputIdCardInfo implements Serializable {
    private String name;
    private String certNum;
    private String certType;

    public InputIdCardInfo() {
    }
    
    public InputIdCardInfo(String name, String certNum, String certType) {
        this.name = name;
        this.certNum = certNum;
        this.certType = certType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertNum() {
        return certNum;
    }

    public void setCertNum(String certNum) {
        this.certNum = certNum;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }
}
