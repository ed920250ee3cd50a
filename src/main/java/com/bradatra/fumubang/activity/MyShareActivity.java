/*
 * Lists the user's shares on two tab pages, published and draft, each a ShareListFragment marked
 * by a save_type of "1" or "2". The "tab_type" extra, from the launch intent or a later one,
 * chooses which page to show and which lists to reload after a short delay. Every later resume
 * reloads both lists; the resume right after creation or a new intent is skipped because a load
 * was already scheduled. changeCount appends an item count to a tab title.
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
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.fragment.ShareListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyShareActivity extends BaseActivity {

    /**
     * Values accepted in the "tab_type" extra. They match the save_type strings given to the two
     * fragments.
     */
    public static String TAB_TYPE_PUBLISHED = "1";
    public static String TAB_TYPE_DRAFT = "2";

    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vp_content;

    private List<Fragment> tabFragments = new ArrayList<>();//用以保存Fragment
    private List<String> tabIndicators = new ArrayList<>();//用以保存Tab的名字
    String tab_type;

    ContentPagerAdapter contentPagerAdapte;

    /**
     * True from creation or a new intent until the next onResume, which then skips its refresh of
     * the lists.
     */
    boolean isFirstInit = true;//是否是第一次加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_recommend);
        ButterKnife.bind(this);
        initView();
        initListener();
        initTabAndFragment();
        initTab();
        // Reads straight from getExtras(), so the launching intent must carry extras, as start
        // provides.
        tab_type = getIntent().getExtras().getString("tab_type");
        // Sends the launch intent through the same path as later intents. That path sets
        // isFirstInit and schedules the default tab selection.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent without extras leaves tab_type and the current tab unchanged.
        if(intent.getExtras() == null)
            return;
        tab_type = intent.getExtras().getString("tab_type");
        isFirstInit = true;
        initDefaultChecked();
        super.onNewIntent(intent);
    }

    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        vp_content = (ViewPager) findViewById(R.id.vp_content);
    }

    private void initListener() {
        contentPagerAdapte = new ContentPagerAdapter(getSupportFragmentManager());
        vp_content.setAdapter(contentPagerAdapte);
        textViewHeadbartitle.setText(getString(R.string.txt14));
        imageViewHeadback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyShareActivity.super.onBackPressed();
            }
        });
    }


    private void initDefaultChecked() {

        if(TAB_TYPE_DRAFT.equals(tab_type)) {
            // Drafts: after 300 ms the pager and tab move to position 1, and only the draft list
            // is force-refreshed.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    //延迟执行，防止viewpager尚未加载完成而缺少数据
                    vp_content.setCurrentItem(1);
                    tabLayout.getTabAt(1).select();
                    if(tabFragments.size() > 1) {
                        ((ShareListFragment) tabFragments.get(1)).forceRefresh();
                    }

                }
            }, 300);
        }
        else if(TAB_TYPE_PUBLISHED.equals(tab_type)){
            // Published: after 300 ms position 0 is shown, its list is force-refreshed, and the
            // draft list gets a plain refresh. A tab_type matching neither value schedules
            // nothing.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    //延迟执行，防止viewpager尚未加载完成而缺少数据
                    vp_content.setCurrentItem(0);
                    tabLayout.getTabAt(0).select();
                    if(tabFragments.size() > 0) {
                        ((ShareListFragment) tabFragments.get(0)).forceRefresh();
                        if(tabFragments.size() > 1) {
                            ((ShareListFragment) tabFragments.get(1)).refresh();
                        }
                    }

                }
            }, 300);
        }
    }

    /**
     * 初始化Fragment和Tab
     * 在此添加需要Tab和相应Fragment
     */
    private void initTabAndFragment() {
        ShareListFragment shareListFragment1 = null;
        tabIndicators.add(getString(R.string.txt185));
        shareListFragment1 = new ShareListFragment();
        shareListFragment1.save_type = "1";
        //保存fragment
        tabFragments.add(shareListFragment1);

        ShareListFragment shareListFragment2 = new ShareListFragment();
        shareListFragment2.save_type = "2";
        //保存tab的名字
        tabIndicators.add(getString(R.string.txt186));
        //保存fragment
        tabFragments.add(shareListFragment2);
        // Both lists are filled after the adapter was attached in initListener, so the adapter is
        // told its count has changed.
        contentPagerAdapte.notifyDataSetChanged();
    }

    /**
     * 初始化Tab
     */
    private void initTab() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        ViewCompat.setElevation(tabLayout, 10);
        // setupWithViewPager builds the tabs from the adapter's page titles and links selection
        // both ways, so the tab labels come from tabIndicators rather than being added by hand.
        tabLayout.setupWithViewPager(vp_content);
    }

    /**
     * viewpager的适配器
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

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

    public static void start(Context context,String tab_type) {
        Intent starter = new Intent(context, MyShareActivity.class);
        starter.putExtra("tab_type",tab_type);
        context.startActivity(starter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume because initDefaultChecked already scheduled a refresh.
        // Later resumes, such as returning from another screen, refresh every list.
        if(!isFirstInit) {
            for (int i = 0; i < tabFragments.size(); i++) {
                ((ShareListFragment) tabFragments.get(i)).refresh();
            }
        }
        isFirstInit = false;
    }

    /**
     * Example: changeCount(4, "2") sets tab 1 to the draft label followed by two spaces and 4. Any
     * type other than "1" updates tab 1.
     */
    public void changeCount(int count, String type) {
        if ("1".equals(type)) {
            tabLayout.getTabAt(0).setText(getString(R.string.txt185) + "  " + count);
            // tabIndicators changes too, because the linked TabLayout rebuilds its tab text from
            // getPageTitle when the adapter reports a change, which would otherwise drop the
            // count.
            tabIndicators.set(0,getString(R.string.txt185) + "  " + count);
        } else {
            tabLayout.getTabAt(1).setText(getString(R.string.txt186) + "  " + count);
            tabIndicators.set(1,getString(R.string.txt186) + "  " + count);
        }
        contentPagerAdapte.notifyDataSetChanged();
    }
}
