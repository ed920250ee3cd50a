package com.bradatra.fumubang.activity.hotel;

/**
 * Confirm-order screen of a hotel package that is not tickets_type "8". It takes the same extras
 * (ticket_id, aid, chanel_type, hotel_name, cert_desc, ext_begin_date, is_reserve, code, ...) and
 * the same booking and pay flow as HotelConfirmOrderTemplate2Activity, which it reuses; toPay is
 * inherited from there.
 */
public class HotelConfirmOrderActivity extends HotelConfirmOrderTemplate2Activity {
}
