/*
 * Plain holder whose single public int, more_activity, starts at 1 on every new instance.
 */
package com.bradatra.fumubang.domain;

// 首页footer数据
public class IndexFooterDomain
{
    public int more_activity = 1;
}
