/*
 * Has no fields, so an instance carries meaning only through its type.
 */
package com.bradatra.fumubang.domain;

/**
 * 双击tab列表回到顶部
 *
 */

public class DoubleTapBackToTopEvent {
     public DoubleTapBackToTopEvent(){

     }
}
