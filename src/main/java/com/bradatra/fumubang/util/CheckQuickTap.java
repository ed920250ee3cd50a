/*
 * Debounces clicks with one static timestamp shared by all callers: a call less than one second
 * after the last accepted call returns true and leaves the timestamp unchanged.
 */
package com.bradatra.fumubang.util;

public class CheckQuickTap {
    /*上次点击时间*/
    private static long lastClickTime;

    /**
     * 该方法在实现防重复点击的时候尤为适用
     * 可以过滤掉在事件连续快速触发的时候一些无用的点击操作<br/>
     * 连续多长时间内可产生有效判定的间隔可以在减小多重调用的同时保证用户的体验
     *
     * @return 是否点击过快
     */
    public static boolean isFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long timeD = currentTimeMillis - lastClickTime;

        if (( 0 < timeD) && (timeD < 1000)) {
            //过滤掉在一秒内点击的重复事件
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }
}
