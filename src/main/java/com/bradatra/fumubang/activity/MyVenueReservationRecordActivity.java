/*
 * Shows reservation records in three tabs, each backed by a VenueReservationRecordFragment in a
 * ViewPager. The fragments are given the record types "2", "3" and "4" in tab order. onCreate
 * reads the intent extras and then builds the view. initListener adds the tabs, preselecting the
 * one whose type matches the requested type, and creates the fragments. It then links tab
 * selection and page swipes in both directions and installs the adapter. Leaving the screen by the
 * back key or the header back view can first open the index page, as the isToIndex extra decides.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.fragment.VenueReservationRecordFragment;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;

import java.util.ArrayList;

public class MyVenueReservationRecordActivity extends BaseActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    AppointmentListAdapter appointmentListAdapter;
    /**
     * Index i holds the fragment for type i+2, in the same order as titles and the adapter's page
     * titles.
     */
    ArrayList<VenueReservationRecordFragment> appointmentListFragments = new ArrayList<>();


    String type = "2";

    private String orderSN;

    boolean isToIndex = true;
    boolean showRecordListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default "1" matches no tab, so the first tab, type "2", is shown.
        type = getIntent().getExtras().getString("type","1");
        if(StringUtil.isblank(type)){
            type = "1";
        }
        orderSN = getIntent().getExtras().getString("orderSN");
        isToIndex = getIntent().getExtras().getBoolean("isToIndex",true);
        showRecordListFragment = getIntent().getExtras().getBoolean("showRecordListFragment",false);
        setContentView(R.layout.activity_my_venue_reservation_record);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        initBackTitle("预约记录");
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        initListener();
    }

    /**
     * Shared by the system back key and the header back view, so both exits behave the same.
     */
    public void back() {
        if(isToIndex){
            UIHelper.toIndexPage(getThisActivity());
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    ArrayList<String> titles = new ArrayList<>();

    private void initListener() {

        // tab index whose type ("2".."4") matches the requested one
        int firstPageIndex = 0;

        titles.add("待打卡");
        titles.add("已结束");
        titles.add("已取消");
        // Tab i stands for type i+2. For type "3", i=1 matches, so the second tab is added as
        // selected and firstPageIndex becomes 1. If no tab matches, every tab is added unselected
        // and page 0 is shown.
        for (int i = 0; i < titles.size(); i++) {
            if (type.equals("" + (i + 2))) {
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)), true);
                firstPageIndex = i;
            } else {
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)), false);
            }
        }
        VenueReservationRecordFragment fragment = null;
        // Builds the fragments in the same order as the tabs, so a tab position also indexes
        // appointmentListFragments.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                fragment = VenueReservationRecordFragment.newInstance("2",orderSN);
            } else if (i == 1) {
                fragment = VenueReservationRecordFragment.newInstance("3",orderSN);
            } else if (i == 2) {
                fragment = VenueReservationRecordFragment.newInstance("4",orderSN);
            }
            appointmentListFragments.add(fragment);
        }
        View headBack = findViewById(R.id.imageView_headback);
        // The header back view is looked up by id and only wired when the layout contains it.
        if (headBack != null) {
            headBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the third tab, whose fragment has type "4", is refreshed on each selection.
                // The other tabs keep their loaded data.
                MyVenueReservationRecordActivity.this.viewPager.setCurrentItem(tab.getPosition(), true);
                VenueReservationRecordFragment fragment = appointmentListFragments.get(tab.getPosition());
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
        // A limit of 3 with three pages keeps every fragment alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(3);
        // Page swipes update the selected tab, and the tab listener above moves the pager, which
        // keeps the two in sync.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setAdapter(appointmentListAdapter);

        // Runs after setAdapter, so the pager already has its pages when it jumps to the
        // preselected tab.
        viewPager.setCurrentItem(firstPageIndex);
    }

    /**
     * Puts no showRecordListFragment extra, so onCreate reads the default false.
     */
    public static void start(Context context,String type,boolean isToIndex,String orderSN){

        Intent starter = new Intent(context, MyVenueReservationRecordActivity.class);
        starter.putExtra("type",type);
        starter.putExtra("orderSN",orderSN);
        starter.putExtra("isToIndex",isToIndex);
        context.startActivity(starter);
    }


    public class AppointmentListAdapter extends FragmentPagerAdapter {

        public AppointmentListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances created in initListener rather than new ones, so the tab
            // listener and the pager refer to the same fragments.
            return appointmentListFragments.get(position);
        }

        @Override
        public int getCount() {
            return appointmentListFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles repeat the entries in titles by position. Any position above 2 yields
            // an empty title.
            String title = "";
            switch (position) {
                case 0:
                    title = "待打卡";
                    break;
                case 1:
                    title = "已结束";
                    break;
                case 2:
                    title = "已取消";
                    break;

            }
            return title;
        }
    }

}
