/*
 * Holds an error code and an error message, both strings.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class FMBServerError implements Serializable {
    private String error_code;
    private String error_msg;

    public FMBServerError() {
    }
    
    /**
     * Takes the message before the code, the reverse of field order, so swapped arguments land in
     * the wrong fields; the explicit no-arg constructor remains because declaring this one removes
     * the implicit default.
     */
    public FMBServerError(String error_msg, String error_code) {
        this.error_msg = error_msg;
        this.error_code = error_code;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
