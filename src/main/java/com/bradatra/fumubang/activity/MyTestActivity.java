/*
 * Shows a DayPickerView covering three months starting from the current one. Its date checker
 * accepts every day and reports the same price string "8" for each day. The activity also inflates
 * an options menu with a settings item.
 */
package com.bradatra.fumubang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.selfview.datepicker.DayPickerView;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;

import java.util.Calendar;
import java.util.Date;

public class MyTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_test);
        DayPickerView dv = (DayPickerView)findViewById(R.id.dv);
        Date dates[] = new Date[3];
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Each pass stores the current time and then adds one month, giving today and the same day
        // one and two months later. Starting on the 31st, the next entry falls on the last day of
        // a shorter month, and later entries keep that day.
        for(int i = 0; i< 3; i++){
            // getTime returns a new Date on each call, so later add calls do not change entries
            // already stored.
            dates[i] = cal.getTime();
            cal.add(Calendar.MONTH,1);
        }
        dv.setDates(dates);
        dv.setDateSelecter(new EggCalendar.DateSelecter(){
            @Override
            public void dateSelect(Date date) {

            }

            @Override
            public void unavailable() {

            }
        });
        dv.setDateChecker(new EggCalendar.DateChecker(){
            @Override
            public boolean isValidDate(Date date) {
                return true;
            }

            @Override
            public boolean isValidDate(int index, Date date) {
                return true;
            }

            @Override
            public String queryDayPrice(String date) {
                return "8";
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_my_test, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement

        if (id == R.id.action_settings) {

            return true;

        }

        return super.onOptionsItemSelected(item);

    }
}
