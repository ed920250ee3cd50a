/*
 * Callback with onSuccess taking ReturnMoneyData and onError taking text; having two methods, it
 * cannot be a lambda.
 */
package com.bradatra.fumubang.domain;

public interface InitReturnMoneyListener
{
    void onSuccess(ReturnMoneyData info);

    void onError(String error);
}
