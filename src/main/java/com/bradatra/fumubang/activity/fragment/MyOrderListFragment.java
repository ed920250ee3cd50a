/*
 * Shows the user's orders as tabs over a ViewPager, one OrderListFragment page per order status,
 * plus a search icon that opens OrderSearchActivity. onCreateView binds the views, builds the
 * pager adapter, fills the tabFragments and tabIndicators lists that the adapter reads, and links
 * tab taps and page swipes in both directions. The host BaseActivity saved in onAttach supplies
 * the fragment manager, the city id and navigation. onPause and onResume together reload the
 * visible page when the user comes back, and onHiddenChanged reloads it when the fragment is shown
 * again.
 */
package com.bradatra.fumubang.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.bradatra.fumubang.activity.OrderSearchActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 点我的订单fragment
 */
public class MyOrderListFragment extends Fragment implements View.OnClickListener, TabLayout.OnTabSelectedListener {


    public static final String SHARE_BUTTON = RootApp.getRootApp().getString(R.string.txt1256);
    BaseActivity baseFragmentActivity;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    ContentPagerAdapter contentPagerAdapte;

    View headbar;
    TextView textView_headbartitle;
    ImageView imageView_headback;
    /**
     * Order status code whose tab starts selected; 0 selects the first tab, and 5 switches to a
     * single-tab mode with its own title and a hidden tab bar.
     */
    int type = 0;
    int currentTab = 0;
    private List<Fragment> tabFragments = new ArrayList<Fragment>();
    private List<String> tabIndicators = new ArrayList<String>();

    /**
     * Set in onPause while the fragment is visible and consumed by onResume to decide whether the
     * current page reloads.
     */
    boolean isNeedRefresh = false;
    private TextView textview_nodata;
    /**
     * Static labels shared by every instance: GO_CANCEL is null until the first onCreateView, the
     * others start from application resources at class load, and onCreateView overwrites all six,
     * some with different resource ids, so readers see the values from the latest view creation.
     */
    public static String GO_CANCEL;
    public static String GO_RETURN_GOODS = RootApp.getRootApp().getString(R.string.txt2140);
    public static String GO_CONFIRM = RootApp.getRootApp().getString(R.string.txt1260);
    public static String GO_RE_BUY = RootApp.getRootApp().getString(R.string.txt1258);
    public static String GO_PAYNOW = RootApp.getRootApp().getString(R.string.txt1223);
    public static String PARTER_INFO = RootApp.getRootApp().getString(R.string.txt1254);
    View sView;//沉浸式状态栏

    public MyOrderListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.my_orderlist, container, false);
        ButterKnife.bind(this, rootview);
        GO_RE_BUY = getString(R.string.txt132);
        GO_PAYNOW = getString(R.string.txt138);
        PARTER_INFO = getString(R.string.txt144);
        GO_CANCEL = getString(R.string.txt239);
        GO_RETURN_GOODS = getString(R.string.txt2140);
        GO_CONFIRM = getString(R.string.txt1260);
        sView = rootview.findViewById(R.id.statusBarView);
        // initview must run first because it sets the title view that the type 5 branch changes
        // below, and initListener must run before initTabAndFragment, which notifies the adapter
        // that initListener creates.
        initview(rootview);
        initListener();
        //初始化TabLayout和Fragment
        initTabAndFragment();
        //初始化TabLayout外观
        initTab();
        if (type == 5) {
            textView_headbartitle.setText(getString(R.string.txt9));
            tabLayout.setVisibility(View.GONE);
        }
        //订单列表
        UmEventHelper.umCountEventWithCityID("v37_my_myOrderList", "" + getThisActivity().queryCityID(), getThisActivity());
        return rootview;
    }

    void initview(View rootview) {
        headbar = rootview.findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
        ((View) imageView_headback.getParent()).setVisibility(View.GONE); // with its word (my_orderlist)
        textView_headbartitle.setText(R.string.txt3);
        textview_nodata = (TextView) rootview.findViewById(R.id.textview_nodata);
        ImageView btn_order_search = (ImageView) rootview.findViewById(R.id.btn_order_search);
        btn_order_search.setVisibility(View.VISIBLE);
        btn_order_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itnt_search = new Intent(getThisActivity(), OrderSearchActivity.class);
                startActivity(itnt_search);
            }
        });
    }

    void initListener() {
        contentPagerAdapte = new ContentPagerAdapter(getThisActivity().getSupportFragmentManager());
        vpContent.setAdapter(contentPagerAdapte);
        // A limit of 5 on each side keeps all four status pages alive once created, so swiping
        // between them does not rebuild them.
        vpContent.setOffscreenPageLimit(5);
    }

    private void initTabAndFragment() {
        String[] indicators = new String[]{getString(R.string.txt125), getString(R.string.txt6), "待预约", getString(R.string.txt7)};
        if (type == 5) {
            indicators = new String[]{getString(R.string.txt9)};
        }
        tabFragments.clear();
        tabIndicators.clear();
        for (int i = 0; i < indicators.length; i++) {

            int itype = 0;
            // Maps the tab position to the status code passed to each page: positions 0, 1, 2 and
            // 3 become 0, 1, 6 and 3, so the third tab carries code 6; in mode 5 the code is
            // forced to 5.
            switch (i) {
                case 0:
                    itype = 0;
                    break;
                case 1:
                    itype = 1;
                    break;
                case 2:
                    itype = 6;
                    break;
                case 3:
                    itype = 3;
                    break;
                case 4:
                    itype = 4;
                    break;
            }
            if (type == 5) {
                itype = 5;
            }
            // The tab whose code equals type is added already selected and remembered in
            // currentTab; e.g. type 3 reaches itype 3 at i = 3, so the fourth tab starts selected.
            // If no code matches, currentTab stays 0.
            if (type == itype) {
                currentTab = i;
                tabLayout.addTab(tabLayout.newTab().setText(indicators[i]), true);
            } else
                tabLayout.addTab(tabLayout.newTab().setText(indicators[i]), false);

            OrderListFragment fragment;
            fragment = OrderListFragment.newInstance("" + itype, null);
            fragment.isIndex = true;

            tabFragments.add(fragment);
            tabIndicators.add(indicators[i]);
        }
        contentPagerAdapte.notifyDataSetChanged();
        vpContent.setCurrentItem(currentTab);
        // Listeners are attached only after the tabs are added, so the initial selection above
        // does not call onTabSelected and the pager is positioned explicitly instead; the
        // page-change listener moves the tab indicator when the user swipes.
        tabLayout.setOnTabSelectedListener(this);
        vpContent.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    private void initTab() {
        // Any language other than "zh" gets scrollable tabs, so labels keep their width and the
        // bar scrolls; "zh" gets fixed tabs that all show at once.
        if (!"zh".equals(RootApp.language)) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);  //SCROLLABLE
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        ViewCompat.setElevation(tabLayout, 10);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imageView_headback:
                back();
                break;

            default:
                break;
        }
    }


    class ContentPagerAdapter extends FragmentStatePagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (OrderListFragment) tabFragments.get(position);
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
        vpContent.setCurrentItem(tab.getPosition(), true);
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

    protected BaseActivity getThisActivity() {
        return baseFragmentActivity;
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        baseFragmentActivity = (BaseActivity) activity;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible again reloads the page under the current pager position through its
        // onRefresh.
        if (!hidden) {
            ((OrderListFragment) tabFragments.get(vpContent.getCurrentItem())).onRefresh();
            Log.d("skfjksd", "可见不可见isHIden:" + isHidden());

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("refresh:", "触发onResume");
        try {
            initImmersionBar();
            // Reloads only when the fragment is visible and it was paused while visible, e.g.
            // after returning from another screen; on the first resume the flag is false and
            // nothing reloads.
            if (!(isHidden()) & isNeedRefresh) {

                ((OrderListFragment) tabFragments.get(vpContent.getCurrentItem())).refreshCurPage();
                Log.d("refresh:", "触发刷新");

            }
            // The flag is cleared after the check; if the status bar setup or the reload throws,
            // the catch skips this line, so the flag stays set and the next resume tries again.
            isNeedRefresh = false;
        } catch (Exception e) {
        }
    }

    private void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
                .statusBarView(sView)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!(isHidden())) {
            isNeedRefresh = true;
        }
    }
}
