/*
 * Callback contract with two argument-free void hooks, onSuccess and onOperate.
 */
package com.bradatra.fumubang.domain;

public interface ResultCallback {
    void onSuccess();
    void onOperate();
}
