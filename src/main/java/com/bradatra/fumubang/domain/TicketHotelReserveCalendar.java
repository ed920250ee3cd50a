/*
 * Wraps one DataBean, on top of BaseBean's fields, that holds a date range, a date_price value and
 * a month. All of them stay Strings: nothing here parses dates or prices, or checks that
 * start_date comes before end_date.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;

public class TicketHotelReserveCalendar extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private AllDateBean all_date;
        /**
         * date_price is one String for the whole DataBean, not a per-date collection; any
         * structure inside it is left to the caller to read.
         */
        private String date_price;
        private String month;

        public AllDateBean getAll_date() {
            return all_date;
        }

        public void setAll_date(AllDateBean all_date) {
            this.all_date = all_date;
        }

        public String getDate_price() {
            return date_price;
        }

        public void setDate_price(String date_price) {
            this.date_price = date_price;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        /**
         * start_date and end_date are separate nullable Strings, so either bound may be missing on
         * its own.
         */
        public static class AllDateBean implements Serializable {
            private String start_date;
            private String end_date;

            public String getStart_date() {
                return start_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }
        }
    }
}
