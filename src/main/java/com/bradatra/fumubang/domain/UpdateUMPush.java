/*
 * Empty class with no fields or methods; it only declares a type.
 */
package com.bradatra.fumubang.domain;

public class UpdateUMPush  {
}
