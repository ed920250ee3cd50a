/*
 * Shows the reservation records for one order inside a single-page ViewPager, and chooses the back
 * destination from the screen that opened it. The start method puts "source" and "orderSN" into
 * the intent. onCreate reads both before the layout is set. The order number goes to the only
 * HotelReservationRecordFragment. The source is used later by back, which onBackPressed delegates
 * to.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.fragment.HotelReservationRecordFragment;
import com.bradatra.fumubang.util.UIHelper;

import java.util.ArrayList;

public class HotelReservationRecordActivity extends BaseActivity {


    @BindView(R.id.viewpager_hotel)
    ViewPager viewpagerHotel;


    String orderSN;
    String source;

    ArrayList<Fragment> hotelAppointmentListFragments = new ArrayList<Fragment>();
    ArrayList<String> hotelAppointmentTitles = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras is dereferenced without a check, so the activity must be launched with extras,
        // as start always supplies.
        orderSN = getIntent().getExtras().getString("orderSN");
        source = getIntent().getExtras().getString("source");

        setContentView(R.layout.activity_hotel_reservation_record);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initBackTitle("预约记录");
        initListener();
    }

    /**
     * Routing by source: "order_list" just finishes. "appointment_success" goes to the index page
     * and finishes. "order_payment" opens the order list with type 6 and finishes. "order_detail"
     * goes to the index page but keeps this activity. Any other value does nothing, so back is
     * swallowed.
     */
    public void back() {
        if ("order_list".equals(source)) {
            finish();
        } else if ("appointment_success".equals(source)) {
            UIHelper.toIndexPage(getThisActivity());
            finish();
        } else if ("order_payment".equals(source)) {
            Intent intent = new Intent(getThisActivity(), MyOrderlistActivity.class);
            intent.putExtra("type", 6);
            startActivity(intent);
            finish();
        } else if ("order_detail".equals(source)) {
            UIHelper.toIndexPage(getThisActivity());
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void initListener() {
        initHotelAppointmentPageListener();
    }

    /**
     * 初始化酒店预约页的viewpager
     */
    private void initHotelAppointmentPageListener() {
        // A title and a fragment are added as a pair, so both lists keep the same indexes for the
        // adapter.
        hotelAppointmentTitles.add("预约记录");
        HotelReservationRecordFragment hotelAppointmentFragment = HotelReservationRecordFragment.newInstance("", orderSN);
        hotelAppointmentListFragments.add(hotelAppointmentFragment);
        HotelAppointmentListAdapter hotelAppointmentListAdapter = new HotelAppointmentListAdapter(getSupportFragmentManager());
        // With a single page, this limit has no neighbours to preload.
        viewpagerHotel.setOffscreenPageLimit(1);
        viewpagerHotel.setAdapter(hotelAppointmentListAdapter);
        viewpagerHotel.setCurrentItem(0);
    }

    /**
     * Serves pages and titles from the activity's two parallel lists; position n must exist in
     * both.
     */
    public class HotelAppointmentListAdapter extends FragmentPagerAdapter {

        public HotelAppointmentListAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return hotelAppointmentListFragments.get(position);
        }

        @Override
        public int getCount() {
            return hotelAppointmentListFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return hotelAppointmentTitles.get(position);
        }
    }


    public static void start(Context context, String source, String orderSN) {
        Intent intent = new Intent(context, HotelReservationRecordActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("orderSN", orderSN);
        context.startActivity(intent);
    }
}
