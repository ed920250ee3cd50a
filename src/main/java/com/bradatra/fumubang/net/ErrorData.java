/*
 * Holds one detail error string, which is both public and exposed through a getter and setter.
 */
package com.bradatra.fumubang.net;

public class ErrorData {

    public String detailError;

    public String getDetailError() {
        return detailError;
    }

    public void setDetailError(String detailError) {
        this.detailError = detailError;
    }
}
