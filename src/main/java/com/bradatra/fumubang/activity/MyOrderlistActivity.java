/*
 * Shows the user's orders as swipeable tab pages, one OrderListFragment per order status, opening
 * on the page that matches the "type" extra passed by start. onCreate must call initview,
 * initListener, initTabAndFragment and initTab in that order: first the header views, then the
 * empty pager adapter, then the tab and fragment lists the adapter reads from. Tab clicks move the
 * pager through onTabSelected, and pager swipes move the tab back through a
 * TabLayoutOnPageChangeListener. The back arrow and the back key both go to the index page.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.fragment.OrderListFragment;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class MyOrderlistActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, OrderListFragment.OnFragmentInteractionListener {
    /**
     * Kept in step with tabIndicators: entry i is the page shown under tab i, and the adapter
     * reads both lists by position.
     */
    private List<Fragment> tabFragments = new ArrayList<>();//用以保存Fragment
    private List<String> tabIndicators = new ArrayList<>();//用以保存Tab的名字
    View headbar;//头标签栏

    ImageView imageView_headback;
    TextView textView_headbartitle;

    /**
     * Order type requested by the caller, or 0 when the intent has no "type" extra. It picks the
     * starting tab, and the value 5 switches the screen to a single-tab mode.
     */
    int type = 0;
    /**
     * Shared label strings. They are filled at class load from the application context and set
     * again in each onCreate from this activity's resources.
     */
    public static String GO_RE_BUY = RootApp.getRootApp().getString(R.string.txt1258);
    public static String GO_PAYNOW = RootApp.getRootApp().getString(R.string.txt1223);
    public static String GO_RETURN_GOODS = RootApp.getRootApp().getString(R.string.txt2140);
    public static String GO_CONFIRM = RootApp.getRootApp().getString(R.string.txt1260);
    public static String PARTER_INFO = RootApp.getRootApp().getString(R.string.txt1254);
    public static String GO_CANCEL ;
    ContentPagerAdapter contentPagerAdapte;
    int currentTab = 0;
    public static final String SHARE_BUTTON = RootApp.getRootApp().getString(R.string.txt1256);//分享按钮
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private TextView textview_nodata;//空页面

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_orderlist);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("type"))
            type = bundle.getInt("type");
        // Re-reads the shared labels from this activity's resources on every creation. GO_CANCEL
        // has no initializer, so it stays null until the first onCreate runs.
        GO_RE_BUY = getString(R.string.txt132);
        GO_PAYNOW = getString(R.string.txt138);
        PARTER_INFO = getString(R.string.txt144);
        GO_CANCEL = getString(R.string.txt239);
        GO_RETURN_GOODS = getString(R.string.txt2140);
        GO_CONFIRM = getString(R.string.txt1260);
        ImmersionBar
                .with(this)
                .statusBarView(R.id.statusBarView)
                .navigationBarColor(R.color.white)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        initview();
        initListener();
        initTabAndFragment();
        initTab();
        // Type 5 shows a single list, so the tab strip is hidden and the header shows that list's
        // title instead.
        if (type==5){
            textView_headbartitle.setText(getString(R.string.txt9));
            tabLayout.setVisibility(View.GONE);
        }
        UmEventHelper.umCountEventWithCityID("v37_my_myOrderList",queryCityID()+"",getThisActivity());//订单列表事件统计
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void initview() {
        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);

        textView_headbartitle.setText(R.string.txt3);

        textview_nodata = (TextView) findViewById(R.id.textview_nodata);

        ImageView rightBtn = (ImageView)findViewById(R.id.btn_order_search);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getThisActivity(), OrderSearchActivity.class);
                startActivity(intent);
            }
        });

    }

    void initListener() {
        imageView_headback.setOnClickListener(this);

        // The adapter is attached while both lists are still empty. initTabAndFragment fills them
        // afterwards and then calls notifyDataSetChanged.
        contentPagerAdapte = new ContentPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(contentPagerAdapte);
        // A limit of 5 pages on each side is more than the pages there are, so every order list
        // stays created while the user swipes.
        vpContent.setOffscreenPageLimit(5);
    }

    /**
     * 初始化Fragment和Tab
     * 在此添加需要Tab和相应Fragment
     */
    private void initTabAndFragment() {
        String tabIndicators[] = new String[]{getString(R.string.txt125), getString(R.string.txt6), "待预约", getString(R.string.txt7)};
        if (type == 5) {
            tabIndicators = new String[]{getString(R.string.txt9)};
        }
        for (int indicator = 0; indicator < tabIndicators.length; indicator++) {
            //每个tab对应的订单类型
            OrderListFragment tabFragment = null;
            int new_type = 0;
            // Maps each tab position to the order type given to its fragment: positions 0, 1, 2
            // and 3 give types 0, 1, 6 and 3.
            switch (indicator) {
                case 0:
                    new_type = 0;
                    break;
                case 1:
                    new_type = 1;
                    break;
                case 2:
                    new_type = 6;
                    break;
                case 3:
                    new_type = 3;
                    break;
                case 4:
                    new_type = 4;
                    break;
            }
            // In single-list mode the one tab carries type 5, which equals the requested type, so
            // that tab is the selected one.
            if (type == 5)
                new_type = 5;

            // Example: a caller passing type 6 matches position 2, so that tab is added selected
            // and currentTab becomes 2. A type that matches no position leaves currentTab at 0.
            if (type == new_type) {
                tabLayout.addTab(tabLayout.newTab().setText(tabIndicators[indicator]), true);
                currentTab = indicator;
            } else
                tabLayout.addTab(tabLayout.newTab().setText(tabIndicators[indicator]), false);

            // The order type is passed to the fragment as a string, with null as the second
            // argument.
            tabFragment = OrderListFragment.newInstance(new_type + "", null);

            //保存fragment
            tabFragments.add(tabFragment);
            //保存tab的名字
            this.tabIndicators.add(tabIndicators[indicator]);
        }
        contentPagerAdapte.notifyDataSetChanged();
        vpContent.setCurrentItem(currentTab);
        // The listener is attached only after the tabs exist and the pager has been positioned.
        // Because of this, adding the selected tab above does not call onTabSelected, and the
        // pager is moved explicitly on the line before.
        tabLayout.setOnTabSelectedListener(this);
        vpContent.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    /**
     * 初始化Tab
     */
    private void initTab() {
        // Languages other than zh get scrolling tabs, so longer labels are not squeezed into equal
        // fixed widths.
        if (!"zh".equals(RootApp.language)) {
            //非中文环境下tab可滚动
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        ViewCompat.setElevation(tabLayout, 10);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageView_headback) {
            back();
        }
    }

    /**
     * viewpager的适配器
     */
    class ContentPagerAdapter extends FragmentStatePagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the prebuilt fragment at this position. getCount reads tabIndicators, so both
         * lists must have the same size.
         */
        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabIndicators.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabIndicators.get(position);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Smooth-scrolls the pager to the chosen tab. Together with the page change listener, this
        // keeps tab and page in sync both ways.
        vpContent.setCurrentItem(tab.getPosition(),true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void back() {
        UIHelper.toIndexPage(getThisActivity());
    }

    //处理back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to the index page. Every other key returns false
        // without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }

        return false;
    }

    /**
     * Launches this screen. The int goes into the "type" extra that onCreate reads to choose the
     * starting tab.
     */
    public static void start(Context context,int type) {
        Intent starter = new Intent(context, MyOrderlistActivity.class);
        starter.putExtra("type",type);
        context.startActivity(starter);
    }
}
