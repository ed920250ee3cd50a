package com.bradatra.fumubang.activity.hotel.domain;

import java.io.Serializable;

/**
 * An entry of a hotel's city_area (the area it belongs to). The app keeps the list but reads
 * nothing from its entries.
 */
public class CityArea implements Serializable {
}
