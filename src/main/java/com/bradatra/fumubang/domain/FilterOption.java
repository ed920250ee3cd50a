/*
 * Empty class with no fields or methods; only its type exists.
 */
package com.bradatra.fumubang.domain;

public class FilterOption {
}
