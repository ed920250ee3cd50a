/*
 * Turns a raw API response string into a business object.
 */
package com.bradatra.fumubang.activity.base;

public interface ApiResParser {
	public Object toBusinessDomain(String res);
}
