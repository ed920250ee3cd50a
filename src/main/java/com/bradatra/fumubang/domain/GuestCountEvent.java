/*
 * Holds adult, child and room counts plus a list of child ages as Strings.
 */
package com.bradatra.fumubang.domain;

import java.util.ArrayList;

public class GuestCountEvent {
	int adultCount;
	int childCount;
	int roomCount;
	/**
	 * Starts as an empty list, not null; the getter and setter pass the same list object without
	 * copying.
	 */
	ArrayList<String> childAges = new ArrayList<String>();

	public ArrayList<String> getChildAges() {
		return childAges;
	}

	public void setChildAges(ArrayList<String> childAges) {
		this.childAges = childAges;
	}

	public int getAdultCount() {
		return adultCount;
	}

	public void setAdultCount(int adultCount) {
		this.adultCount = adultCount;
	}

	public int getRoomCount() {
		return roomCount;
	}

	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
	}

	public int getChildCount() {
		return childCount;
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}
}
