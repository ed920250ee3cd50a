/*
 * Writes and reads a diff_price flag and a HotelBookingInfo under fixed extra keys, so the setter
 * and both getters must use the same key strings. Given a null Bundle, the getters return false or
 * null.
 */
package com.bradatra.fumubang.util;

import android.content.Intent;
import android.os.Bundle;

import com.bradatra.fumubang.domain.HotelBookingInfo;

/**
 * 功能描述：用于处理业务中的传参信息，统一管理
 * <p>
 */

public class IntentUtil {

    public static void setDiffPriceInfo(Intent intent, boolean isDiffPrice, HotelBookingInfo hotelBookingInfo){
        intent.putExtra("diff_price",isDiffPrice);
        // A null booking info is not written, so hotelBookingInfo later returns null for it.
        if(hotelBookingInfo!=null){
            intent.putExtra("hotel_booking_info",hotelBookingInfo);
        }
    }

    public static boolean getIsDiffPrice(Bundle bundle){
        if(bundle==null){
            return false;
        }
        return bundle.getBoolean("diff_price",false);
    }

    public static HotelBookingInfo hotelBookingInfo(Bundle bundle){
        if(bundle==null){
            return null;
        }
        if(bundle.containsKey("hotel_booking_info")){
            // Returns null when the key is absent.
            return (HotelBookingInfo) bundle.getSerializable("hotel_booking_info");
        }
        return null;
    }

}
