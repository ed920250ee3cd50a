/*
 * Callback that receives a countdown tick tagged with an id.
 */
package com.bradatra.fumubang.newui.view;

public interface CountDownConsumer {
    public void onTick(String aid,long millisUntilFinished);
}
