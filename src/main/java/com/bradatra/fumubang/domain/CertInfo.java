/*
 * Holds a certificate record made of a name, a certificate name and a certificate number. All
 * three are strings with plain accessors and no format checks.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class CertInfo implements Serializable {
    private String cert_name;
    /**
     * Kept as a string, so leading zeros or letters are preserved. Nothing validates its form.
     */
    private String cert_no;
    private String name;

    public String getCert_name() {
        return cert_name;
    }

    public void setCert_name(String cert_name) {
        this.cert_name = cert_name;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
