/*
 * onSuccess takes a BalanceInfo and onError a string; having two methods, it needs a class, not a
 * lambda.
 */
package com.bradatra.fumubang.domain;

public interface InitUserBalanceListener
{
    void onSuccess(BalanceInfo info);

    void onError(String error);
}
