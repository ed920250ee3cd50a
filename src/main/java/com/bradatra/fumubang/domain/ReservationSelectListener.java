/*
 * Single-method callback receiving an ArrayList of strings, so a lambda can implement it.
 */
package com.bradatra.fumubang.domain;

import java.util.ArrayList;

public interface ReservationSelectListener {
    void onResult(ArrayList<String> data);
}
