/*
 * Empty subclass of BaseBean that adds no members.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

public class TestDomain extends BaseBean {
}
