/*
 * Empty class: it carries no data, only its own type.
 */
package com.bradatra.fumubang.domain;

public class EventDelOrder {
}
