/*
 * An empty class with no fields or methods, so an instance carries nothing but its type.
 */
package com.bradatra.fumubang.activity.eventbus_domain;

public class RefreshAppointmentList {
}
