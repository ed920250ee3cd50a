package com.bradatra.fumubang.activity.hotel.domain;

import java.io.Serializable;

/**
 * Play time chosen for one scenery ticket of a hotel package; sent as JSON in
 * hotel_scenery_time.
 */
public class HotelSceneryTime implements Serializable {

	private String ticket_id;
	private String play_time;

	public String getTicket_id() {
		return ticket_id;
	}

	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}

	public String getPlay_time() {
		return play_time;
	}

	public void setPlay_time(String play_time) {
		this.play_time = play_time;
	}
}
