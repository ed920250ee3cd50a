/*
 * Holds four package-private fields in a Serializable class with no accessors.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape, and changing the
 * fields changes that value.
 */
public class NormalActivityContent implements Serializable {
    String aid;

    String content;

    boolean apply_config;

    String banner;
}
