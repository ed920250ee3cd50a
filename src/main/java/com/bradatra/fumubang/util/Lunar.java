/*
 * Serializable holder of one lunar date's numeric fields and their display strings, with no
 * behavior of its own.
 */
package com.bradatra.fumubang.util;

import java.io.Serializable;

public class Lunar implements Serializable {
	public boolean isLeap;
	public int lunarYear;
	public String lunarYearStr;
	public int lunarMonth;
	public String lunarMonthStr;
	public int lunarDay;
	public String lunarDayStr;
	public String chineseEra;
	public String animals;
	public int leapMonth;
	public String lunarOnDrawStr;
}
