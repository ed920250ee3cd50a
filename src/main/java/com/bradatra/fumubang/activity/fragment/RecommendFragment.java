/*
 * Puts the content fragments given to getInstance into a pager, with a tab strip above it. titles
 * is kept in step with pages and gets one empty title per fragment. Views are bound with
 * ButterKnife in onCreateView and unbound in onDestroyView.
 */
package com.bradatra.fumubang.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Container of the parenting articles / Q&A pages: a tab strip over a pager holding the given
 * content fragments. With a single page (BnmActivity passes the BabyAskMainFragment) the tab
 * strip is hidden.
 */
public class RecommendFragment extends Fragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Filled only by getInstance. A fragment the system rebuilds through the empty constructor
     * starts with no pages.
     */
    private final List<Fragment> pages = new ArrayList<Fragment>();
    private final List<String> titles = new ArrayList<String>();
    private Unbinder unbinder;

    public RecommendFragment() {
    }

    public static RecommendFragment getInstance(Fragment... contentFragments) {
        RecommendFragment fragment = new RecommendFragment();
        for (Fragment f : contentFragments) {
            fragment.pages.add(f);
            fragment.titles.add("");
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        unbinder = ButterKnife.bind(this, view);
        vpContent.setAdapter(new ContentPagerAdapter(getChildFragmentManager()));
        // Keeps every page alive off screen; Math.max holds the limit at 1 when there are no
        // pages. For example, 3 pages give a limit of 3.
        vpContent.setOffscreenPageLimit(Math.max(1, pages.size()));
        tabLayout.setupWithViewPager(vpContent);
        // The tabs are linked to the pager before they are hidden, so a single page still works
        // with no strip.
        tabLayout.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so that a second onDestroyView does not unbind again.
            unbinder = null;
        }
    }

    class ContentPagerAdapter extends FragmentPagerAdapter {

        ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Always the empty string that getInstance added.
            return titles.get(position);
        }
    }
}
