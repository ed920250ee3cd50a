/*
 * Single-method callback handed a BalanceInfo, so lambdas and method references can implement it.
 */
package com.bradatra.fumubang.domain;

public interface InitUserBalanceUIListener
{
    void onChanged(BalanceInfo info);
}
