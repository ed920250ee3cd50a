/*
 * Adds no fields or methods; its state is only what BaseBean declares.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;

public class UserAccount extends BaseBean implements Serializable {
}
