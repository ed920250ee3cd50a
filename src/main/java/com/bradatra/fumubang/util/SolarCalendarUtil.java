/*
 * Maps a Gregorian date to a holiday name and returns an empty string when none matches.
 * Fixed-date holidays are checked in a single if-else chain on month and day, and most names come
 * from string resources through RootApp. The April branch also computes Qingming's day from the
 * year.
 */
package com.bradatra.fumubang.util;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;

public class SolarCalendarUtil {

	/**
	 * month is 1-based (1 is January), and day is the day of the month.
	 */
	public static String getHolidayFromSolar(int year, int month, int day){
		String str = "";
		
		if(month == 1 && day == 1){
			//元旦
			return RootApp.getRootApp().getString(R.string.txt1749);
		}
		else if(month == 2 && day == 14){
			//情人节
			return RootApp.getRootApp().getString(R.string.txt1750);
		}
		else if(month == 3 && day == 8){
			//妇女节
			return RootApp.getRootApp().getString(R.string.txt1751);
		}
		else if(month == 3 && day == 12){
			//植树节
			return RootApp.getRootApp().getString(R.string.txt1757);
		}
		else if(month == 4){
			if(day == 1){
				//愚人节
				return RootApp.getRootApp().getString(R.string.txt1841);
			}
			else if(day >= 4 && day <=6){
				//清明节
				if(year <= 1999){
					// For 1999 and earlier: 1990 gives 90*0.2422 + 5.59 - 22 (integer 90/4) =
					// 5.388, truncated to 5, so only April 5 matches.
					int tempDay = (int) ((year - 1900) * 0.2422 + 5.59 - ((year - 1900) / 4));
					if(tempDay == day){
						return RootApp.getRootApp().getString(R.string.txt1842);
					}
				} 
				else {
					// For 2000 onward: 2024 gives 24*0.2422 + 4.81 - 6 = 4.6228, truncated to 4,
					// so April 4 matches while April 5 and 6 fall through to "".
					int tempDay = (int) ((year - 2000) * 0.2422 + 4.81 - ((year - 2000) / 4));
					if(tempDay == day){
						return RootApp.getRootApp().getString(R.string.txt1842);
					}
				}
			}
		}
		else if(month == 5 && day == 1){
			//劳动节
			return RootApp.getRootApp().getString(R.string.txt1752);
		}
		else if(month == 5 && day == 4){
			//五四青年节
			return RootApp.getRootApp().getString(R.string.txt1843);
		}
		else if(month == 5 && day == 12){
			//母亲节
			return RootApp.getRootApp().getString(R.string.txt1844);
		}
		else if(month == 6 && day == 1){
			//儿童节
			return RootApp.getRootApp().getString(R.string.txt1753);
		}
		else if(month == 7 && day == 1){
			//建党节
			return RootApp.getRootApp().getString(R.string.txt1845);
		}
		else if(month == 8 && day == 1){
			//建军节
			return RootApp.getRootApp().getString(R.string.txt1754);
		}
		else if(month == 9 && day == 10){
			//教师节
			return RootApp.getRootApp().getString(R.string.txt1755);
		}
		else if(month == 10 && day == 1){
			//国庆节
			return RootApp.getRootApp().getString(R.string.txt1756);
		}
		else if(month == 11 && day == 11) {
			// This date uses a literal string instead of a resource and reaches the caller through
			// the final return.
			str = "光棍节";
		}
		else if(month == 12 && day == 25){
			//圣诞节
			return RootApp.getRootApp().getString(R.string.txt1846);
		}
		
		// Non-holiday dates, and April 4–6 when the computed Qingming day differs, return the
		// empty string.
		return str;
	}
	
}
