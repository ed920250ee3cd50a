/*
 * Empty Serializable type with no fields, so instances carry no state.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class Info implements Serializable
{
}
