/*
 * Shows article categories as scrollable tabs above a ViewPager that holds one
 * RecommendContentFragment per category. The screen opens on the tab whose id matches the "cateID"
 * extra. Choosing a tab moves the pager, and swiping the pager moves the tab selection through
 * TabLayoutOnPageChangeListener. The last entry of the category list passed in is dropped before
 * any tabs are built. For a starting tab at index 4 or higher, a delayed task scrolls the tab
 * strip by an estimated offset.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.fragment.RecommendContentFragment;
import com.bradatra.fumubang.domain.ArticleCate;

import java.util.ArrayList;
import java.util.List;

public class AllRecommendActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Compared with each category's getCate_id to choose the starting tab.
     */
    String cateID;
    /**
     * tabFragments and tabIndicators are filled together and stay index-aligned; the pager count
     * comes from tabIndicators.
     */
    private List<Fragment> tabFragments = new ArrayList<>();
    private List<String> tabIndicators = new ArrayList<>();
    ContentPagerAdapter contentPagerAdapte;

    Handler handler = new Handler();
    /**
     * Index of the category matching cateID; it stays 0 when none matches.
     */
    int currentTab = 0;

    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    ArrayList<ArticleCate> cateArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_recommend);
        ButterKnife.bind(this);
        initView();
        // Both extras are read without null checks, so the screen expects the extras that start()
        // puts in.
        cateID = getIntent().getExtras().getString("cateID");
        cateArrayList = (ArrayList<ArticleCate>) getIntent().getExtras().getSerializable("cate");
        if (cateArrayList.size() > 0) {
            // The last category is removed, so a list of 5 categories produces 4 tabs.
            cateArrayList.remove(cateArrayList.size() - 1);
        }
        initListener();
        initTabAndFragment();
        initTab();

        // Runs 100 ms later so the tabs exist and have been laid out; only starting indexes of 4
        // and up are scrolled to.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentTab >= 4) {
                    recomputeTlOffset1(currentTab);
                }
            }
        }, 100);
    }

    private void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        vp_content = findViewById(R.id.vp_content);
    }

    private void initListener() {
        // The adapter is attached while both lists are still empty; initTabAndFragment fills them
        // and then calls notifyDataSetChanged.
        contentPagerAdapte = new ContentPagerAdapter(getSupportFragmentManager());
        vp_content.setAdapter(contentPagerAdapte);
        textViewHeadbartitle.setText(getString(R.string.txt973));
    }

    private void initTabAndFragment() {
        for (int i = 0; i < cateArrayList.size(); i++) {
            ArticleCate articleCate = cateArrayList.get(i);
            if (cateID.equals(articleCate.getCate_id())) {
                currentTab = i;
                // The matching tab is added already selected; the listener is registered only
                // after the loop, so this selection does not reach onTabSelected.
                tabLayout.addTab(tabLayout.newTab().setText(articleCate.getCate_name()), true);
            } else {
                tabLayout.addTab(tabLayout.newTab().setText(articleCate.getCate_name()), false);
            }
            tabIndicators.add(articleCate.getCate_name());
            RecommendContentFragment recommendContentFragment = new RecommendContentFragment();
            recommendContentFragment.cateID = articleCate.getCate_id();
            recommendContentFragment.cateName = articleCate.getCate_name();
            tabFragments.add(recommendContentFragment);
        }
        contentPagerAdapte.notifyDataSetChanged();
        // The pager is moved explicitly because the tab selections made while adding tabs are not
        // forwarded to it.
        vp_content.setCurrentItem(currentTab);
        tabLayout.setOnTabSelectedListener(this);
        vp_content.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    private void recomputeTlOffset1(int clickedPosition) {

        if (tabLayout.getTabAt(clickedPosition) != null) {
            tabLayout.getTabAt(clickedPosition).select();
        }
        // The estimate is in dp and is multiplied by screen density to get pixels.
        int width = (int) (getTablayoutOffsetWidth(clickedPosition) * getResources().getDisplayMetrics().density);
        // Posting the scroll lets it run after any pending layout of the tab strip.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.smoothScrollTo(width, 0);
            }
        });
    }

    private int getTablayoutOffsetWidth(int clickedPosition) {
        String tabStr = "";
        for (int i = 0; i < clickedPosition; i++) {
            tabStr += cateArrayList.get(i).getCate_name();
        }
        // Allows 14 dp per character of the earlier tab names plus 12 dp per earlier tab. For
        // example, with clickedPosition 2 and names "ab" and "cde", the result is 5×14 + 2×12 = 94
        // dp, which is 188 px at density 2.
        return tabStr.length() * 14 + clickedPosition * 12;
    }

    private void initTab() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        ViewCompat.setElevation(tabLayout, 10);
    }

    class ContentPagerAdapter extends FragmentStatePagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment for that index and calls refresh on it each time the
            // pager asks for it.
            RecommendContentFragment contentFragment = (RecommendContentFragment) tabFragments.get(position);
            contentFragment.refresh();
            return contentFragment;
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

    @OnClick(R.id.imageView_headback)
    public void onViewClicked() {
        // Bound to the header back arrow through the generated AllRecommendActivity_ViewBinding.
        super.onBackPressed();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        //选中了tab的逻辑
        vp_content.setCurrentItem(tab.getPosition(), true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * The list is passed as a Serializable extra under "cate", and onCreate casts it back to an
     * ArrayList.
     */
    public static void start(Context context, String cateID, ArrayList<ArticleCate> cateArrayList) {
        Intent intent = new Intent(context, AllRecommendActivity.class);
        intent.putExtra("cateID", cateID);
        intent.putExtra("cate", cateArrayList);
        context.startActivity(intent);
    }
}
