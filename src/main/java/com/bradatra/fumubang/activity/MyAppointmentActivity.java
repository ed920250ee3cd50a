/*
 * Shows the current user's appointments in two sections, venue and hotel, switched by two text
 * buttons that toggle which container is visible. The venue section is built in onCreate: a
 * four-tab TabLayout kept in step with a ViewPager of AppointmentListFragment pages with status
 * codes "1" to "4", and the "type" extra picks the starting tab. The hotel section (a list page
 * and a record page) is built only the first time it is selected, either by a click or by the
 * isFirstShowHotelPage extra. Back navigation finishes the screen and, when isToIndex is set,
 * opens the index page first.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.fragment.AppointmentListFragment;
import com.bradatra.fumubang.activity.fragment.HotelAppointmentListFragment;
import com.bradatra.fumubang.activity.fragment.HotelAppointmentRecordListFragment;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;

import java.util.ArrayList;

public class MyAppointmentActivity extends BaseActivity {
    @BindView(R.id.tv_venue)
    TextView tvVenue;
    @BindView(R.id.tv_hotel)
    TextView tvHotel;
    @BindView(R.id.rl_venue)
    RelativeLayout rlVenue;
    @BindView(R.id.tablayout_hotel)
    TabLayout tablayoutHotel;
    @BindView(R.id.viewpager_hotel)
    ViewPager viewpagerHotel;
    @BindView(R.id.rl_hotel)
    RelativeLayout rlHotel;
    /**
     * Venue tab bar and pager are looked up with findViewById in initView, not bound by
     * ButterKnife like the hotel views.
     */
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Index i holds the fragment for status code i+1, so its order must match the titles; the
     * adapter and the tab listener both index it by position.
     */
    ArrayList<AppointmentListFragment> appointmentListFragments = new ArrayList<>();
    ArrayList<Fragment> hotelAppointmentListFragments = new ArrayList<>();
    AppointmentListAdapter appointmentListAdapter;
    /**
     * Starting status code for the venue tabs, replaced in onCreate; the hotel section reuses it
     * to choose its first page.
     */
    String type = "2";

    boolean isToIndex = true;
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<String> hotelAppointmentTitles = new ArrayList<>();
    boolean isFirstShowHotelPage;
    boolean showRecordListFragment;
    /**
     * Guards initHotelAppointmentPageListener so the hotel tabs and fragments are added only once.
     */
    boolean isInitHotelBookingPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives "1"; a blank value is also mapped to "1" by the check below.
        type = getIntent().getExtras().getString("type", "1");
        if (StringUtil.isblank(type)) {
            type = "1";
        }
        isToIndex = getIntent().getExtras().getBoolean("isToIndex", true);
        isFirstShowHotelPage = getIntent().getExtras().getBoolean("isFirstShowHotelPage", false);
        showRecordListFragment = getIntent().getExtras().getBoolean("showRecordListFragment", false);
        setContentView(R.layout.activity_my_appointment);
        ButterKnife.bind(this);
        initView();
        // Calls the click handler directly to build and show the hotel section; this needs
        // ButterKnife.bind above to have set tvHotel, rlHotel and the other bound views.
        if (isFirstShowHotelPage) {
            onViewClicked(tvHotel);
        }
    }

    private void initView() {
        initBackTitle("我的预约");
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        initListener();
    }

    /**
     * When isToIndex is false this only finishes, returning to whatever screen is below.
     */
    public void back() {
        if (isToIndex) {
            UIHelper.toIndexPage(getThisActivity());
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void initListener() {
        titles.add("可预约");
        titles.add("待打卡");
        titles.add("已结束");
        titles.add("已取消");
        // The tab whose 1-based position equals type is added as selected and becomes nav_index,
        // e.g. type "3" gives i=2 and nav_index 2; a type outside "1".."4" leaves nav_index at 0.
        int nav_index = 0;
        for (int i = 0; i < titles.size(); i++) {
            if (type.equals("" + (i + 1))) {
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)), true);
                nav_index = i;
            } else {
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)), false);
            }
        }
        AppointmentListFragment fragment = null;
        // Builds one fragment per status code in tab order, so fragment i carries code i+1.
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    fragment = AppointmentListFragment.newInstance("1");
                    break;
                case 1:
                    fragment = AppointmentListFragment.newInstance("2");
                    break;
                case 2:
                    fragment = AppointmentListFragment.newInstance("3");
                    break;
                case 3:
                    fragment = AppointmentListFragment.newInstance("4");
                    break;
            }
            appointmentListFragments.add(fragment);
        }

        // Null check because the header back image may not be in this layout.
        View v = findViewById(R.id.imageView_headback);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
                AppointmentListFragment fragment = appointmentListFragments.get(tab.getPosition());
                // Of the four pages, only the one with code "4" is refreshed on each selection.
                if ("4".equals(fragment.type)) {
                    fragment.refresh();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        appointmentListAdapter = new AppointmentListAdapter(getSupportFragmentManager());
        // A limit of 4 with four pages keeps every page alive instead of destroying off-screen
        // ones.
        viewPager.setOffscreenPageLimit(4);
        // Swipes move the tab highlight through this listener, while tab taps move the pager
        // through onTabSelected, keeping both in sync.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(appointmentListAdapter);
        // Applied after setAdapter so the pager opens on the tab chosen from type.
        viewPager.setCurrentItem(nav_index);
    }

    /**
     * Serves the prebuilt fragments from appointmentListFragments by position.
     */
    public class AppointmentListAdapter extends FragmentPagerAdapter {

        public AppointmentListAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int index) {
            return appointmentListFragments.get(index);
        }

        @Override
        public int getCount() {
            return appointmentListFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles repeat the titles list; both must change together to stay consistent.
            switch (position) {
                case 0:
                    return "可预约";
                case 1:
                    return "待打卡";
                case 2:
                    return "已结束";
                case 3:
                    return "已取消";
            }
            return "";
        }
    }

    /**
     * Runs at most once, the first time the hotel button is handled, because of the
     * isInitHotelBookingPage flag.
     */
    private void initHotelAppointmentPageListener() {
        hotelAppointmentTitles.add("可预约");
        hotelAppointmentTitles.add("预约记录");
        int nav_index = 0;
        for (int i = 0; i < hotelAppointmentTitles.size(); i++) {
            // Reuses the venue type: "1" selects the first hotel page, "2" the second, and any
            // other value leaves nav_index at 0.
            if (type.equals("" + (i + 1))) {
                tablayoutHotel.addTab(tablayoutHotel.newTab().setText(hotelAppointmentTitles.get(i)), true);
                nav_index = i;
            } else {
                tablayoutHotel.addTab(tablayoutHotel.newTab().setText(hotelAppointmentTitles.get(i)), false);
            }
        }
        Fragment fragment;
        for (int i = 0; i < 2; i++) {
            // Page 0 is the hotel list fragment (given an empty argument), page 1 the record list.
            if (i == 0) {
                fragment = HotelAppointmentListFragment.newInstance("");
            } else {
                fragment = new HotelAppointmentRecordListFragment();
            }
            hotelAppointmentListFragments.add(fragment);
        }

        tablayoutHotel.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpagerHotel.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The showRecordListFragment extra overrides the type-based choice and opens the record
        // page.
        if (showRecordListFragment) {
            nav_index = 1;
        }
        HotelAppointmentListAdapter hotelAppointmentListAdapter = new HotelAppointmentListAdapter(getSupportFragmentManager());
        // With two pages, a limit of 2 keeps both alive.
        viewpagerHotel.setOffscreenPageLimit(2);
        viewpagerHotel.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayoutHotel));
        viewpagerHotel.setAdapter(hotelAppointmentListAdapter);
        viewpagerHotel.setCurrentItem(nav_index);
    }

    public class HotelAppointmentListAdapter extends FragmentPagerAdapter {

        public HotelAppointmentListAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int index) {
            return hotelAppointmentListFragments.get(index);
        }

        @Override
        public int getCount() {
            return hotelAppointmentListFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from hotelAppointmentTitles, which is filled in the same order as the
            // fragments.
            return hotelAppointmentTitles.get(position);
        }
    }

    /**
     * The hotel-related extras are not set here, so onCreate reads both as false.
     */
    public static void start(Context contenxt, String type, boolean isToIndex) {
        Intent intent = new Intent(contenxt, MyAppointmentActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isToIndex", isToIndex);
        contenxt.startActivity(intent);
    }

    public static void start(Context contenxt, String type, boolean isToIndex, boolean isFirstShowHotelPage, boolean showRecordListFragment) {
        Intent intent = new Intent(contenxt, MyAppointmentActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isToIndex", isToIndex);
        intent.putExtra("isFirstShowHotelPage", isFirstShowHotelPage);
        intent.putExtra("showRecordListFragment", showRecordListFragment);
        contenxt.startActivity(intent);
    }

    /**
     * Only the first hotel selection builds its pages; each click then shows one section, hides
     * the other and restyles both buttons.
     */
    @OnClick({R.id.tv_venue, R.id.tv_hotel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_venue:
                rlVenue.setVisibility(View.VISIBLE);
                rlHotel.setVisibility(View.GONE);
                changeStyle(tvVenue, true);
                changeStyle(tvHotel, false);
                break;
            case R.id.tv_hotel:
                if (!isInitHotelBookingPage) {
                    isInitHotelBookingPage = true;
                    initHotelAppointmentPageListener();
                }
                rlVenue.setVisibility(View.GONE);
                rlHotel.setVisibility(View.VISIBLE);
                changeStyle(tvVenue, false);
                changeStyle(tvHotel, true);
                break;
        }
    }

    /**
     * Selected buttons get white text on the round background; unselected ones get dark text on
     * the grey variant.
     */
    private void changeStyle(TextView textView, boolean isSelected) {
        if (isSelected) {
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.btn_round_50);
        } else {
            textView.setTextColor(getResources().getColor(R.color.c_333333));
            textView.setBackgroundResource(R.drawable.btn_round_50_grey);
        }
    }
}
