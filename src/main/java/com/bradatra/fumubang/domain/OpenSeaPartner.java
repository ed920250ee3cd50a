/*
 * Declares a class with no fields or methods of its own.
 */
package com.bradatra.fumubang.domain;

public class OpenSeaPartner {
}
