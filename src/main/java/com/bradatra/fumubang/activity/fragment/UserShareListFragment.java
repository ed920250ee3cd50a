/*
 * Shows a collapsing header above a two-tab pager of user share lists, and updates that header
 * from events on the default EventBus. The fragment is registered on the bus from onCreate to
 * onDestroy, so its three subscriber methods can run between those calls. The pager adapter stores
 * each page fragment it creates or restores, so a city-change event can refresh both lists. A
 * share-count event fills the header and supplies the rules URL that the two detail listeners
 * open. The add button sends users with no stored user info to login, and everyone else to the
 * order chooser.
 */
package com.bradatra.fumubang.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.MyChooseSharedOrder;
import com.bradatra.fumubang.activity.XBJXActivity;
import com.bradatra.fumubang.activity.eventbus_domain.ChangeCityMessageEvent;
import com.bradatra.fumubang.activity.eventbus_domain.ShareCountMessageEvent;
import com.bradatra.fumubang.activity.eventbus_domain.ShowJXPageMessageEvent;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserShareListFragment extends Fragment {
    private String mParam1;
    private String mParam2;

    /**
     * The manager is kept only in a field and is not part of the arguments Bundle. The pager does
     * not use it; its pages are held by this fragment's child manager.
     */
    public static UserShareListFragment newInstance(String param1, String param2, FragmentManager fragmentManager) {
        UserShareListFragment fragment = new UserShareListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.fragmentManager = fragmentManager;
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was built without newInstance, and then both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
        // This pairs with the unregister in onDestroy; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_share_list, container, false);
        // Binding must run before initView, because initView dereferences the bound views and
        // replaces some of the listeners the binding attaches.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    FragmentManager fragmentManager;
    @BindView(R.id.tv_share_title)
    TextView tvShareTitle;
    @BindView(R.id.tv_share_count)
    TextView tvShareCount;
    @BindView(R.id.fl_radius)
    FrameLayout flRadius;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_add_share)
    ImageView ivAddShare;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_view_detail)
    TextView tvViewDetail;
    @BindView(R.id.tv_xbjx)
    TextView tvXbjx;
    @BindView(R.id.tv_xbjx_top)
    TextView tv_xbjx_top;
    @BindView(R.id.tv_xbjx_click_view)
    TextView tvXbjxClickView;
    @BindView(R.id.ll_share_count)
    LinearLayout llShareCount;
    @BindView(R.id.ll_view_detail)
    LinearLayout llViewDetail;
    @BindView(R.id.tv_user_share_title)
    TextView tvUserShareTitle;
    @BindView(R.id.ll_xbjx)
    LinearLayout llXbjx;
    @BindView(R.id.tv_banner_text)
    TextView tvBannerText;

    /**
     * These stay null until the pager creates or restores the page, which is why onCityChange
     * checks each one.
     */
    private UserShareListDataFragment defaultFragment;
    private UserShareListDataFragment nearbyFragment;

    private void initView() {
        // The pages are created and held by this fragment's child manager.
        MainAdapter adapter = new MainAdapter(getChildFragmentManager());
        viewpager.setAdapter(adapter);
        // The tab labels come from MainAdapter.getPageTitle once the tabs are linked to the pager.
        tab.setupWithViewPager(viewpager);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The alpha grows linearly with the collapse: with a scroll range of 300 and an
                // offset of -150, alpha is |-150 × 1/300| = 0.5, and at -300 it reaches 1.
                float percent = 1f / appBarLayout.getTotalScrollRange();
                toolbar.setAlpha(Math.abs(verticalOffset * percent));
                // The top label appears only when the bar is fully collapsed and the llXbjx
                // section is visible; any re-expansion hides it.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (llXbjx.getVisibility() == View.VISIBLE) {
                        tv_xbjx_top.setVisibility(View.VISIBLE);
                    }
                }else{
                    tv_xbjx_top.setVisibility(View.GONE);
                }
            }
        });
        llViewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareUrl stays null until the first ShareCountMessageEvent; llViewDetail becomes
                // visible only in onEvent, after that URL is set.
                Browser.Builder builder = new Browser.Builder(getActivity(), shareUrl);
                builder.setTitle("分享规则");
                builder.showBar(true);
                builder.builder().show();
            }
        });

        // ButterKnife attached its own listener here first, so this one replaces it, and clicks on
        // this view open the rules page instead of reaching onViewClicked.
        tvViewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Browser.Builder builder = new Browser.Builder(getActivity(), shareUrl);
                builder.setTitle("分享规则");
                builder.showBar(true);
                builder.builder().show();
            }
        });

        tvXbjxClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check keeps the click area from launching the activity while its section is
                // hidden.
                if (llXbjx.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(getActivity(), XBJXActivity.class);
                    startActivity(intent);
                }
            }
        });

        // A status of "1" shows the section and any other non-empty value hides it. A null or
        // empty status leaves the visibility set by the layout, until a ShowJXPageMessageEvent
        // changes it.
        if (!TextUtils.isEmpty(RootApp.getRootApp().child_news_open_status)) {
            if ("1".equals(RootApp.getRootApp().child_news_open_status)) {
                llXbjx.setVisibility(View.VISIBLE);
            } else {
                llXbjx.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Set in onAttach and read in onResume for the analytics call.
     */
    Activity mActivity;
    /**
     * Holds the rule URL from the latest share-count event; both detail listeners read it when
     * clicked.
     */
    private String shareUrl;

    @Subscribe
    public void onEvent(ShareCountMessageEvent event) {
        // The count shows only from 200 up: an event with 250 shows "250人", and one with 199 hides
        // the count row's number.
        if (event.shareCount >= 200) {
            tvShareCount.setVisibility(View.VISIBLE);
            tvShareCount.setText(event.shareCount + "人");
        } else {
            tvShareCount.setVisibility(View.GONE);
        }
        tvBannerText.setText(event.banner_text);
        // The row and the detail link are revealed on every event, whatever the count.
        llShareCount.setVisibility(View.VISIBLE);
        shareUrl = event.shareRuleUrl;
        llViewDetail.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onCityChange(ChangeCityMessageEvent event) {
        // Only pages the adapter has already produced are refreshed.
        if(defaultFragment != null){
            defaultFragment.refresh();
        }
        if(nearbyFragment != null){
            nearbyFragment.refresh();
        }
    }

    @Subscribe
    public void checkJXPage(ShowJXPageMessageEvent event) {
        if (event.isShow()) {
            llXbjx.setVisibility(View.VISIBLE);
        } else {
            llXbjx.setVisibility(View.GONE);
            // The top label is hidden here as well, because the offset listener never hides it
            // while the bar stays collapsed.
            tv_xbjx_top.setVisibility(View.GONE);
        }
    }

    public class MainAdapter extends FragmentPagerAdapter {
        public MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 requests type "2" and position 0 requests "1". FragmentPagerAdapter calls
            // getItem only when it holds no fragment for that position, so these fields are also
            // set in instantiateItem for pages restored from saved state.
            UserShareListDataFragment fragment = UserShareListDataFragment.newInstance((position == 1 ? "2" : "1"), "");
            if (position == 0) {
                defaultFragment = fragment;
            } else {
                nearbyFragment = fragment;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The parent returns the fragment the child manager already holds for this position,
            // or calls getItem to make one, so the fields are set either way.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                defaultFragment = (UserShareListDataFragment) item;
            } else {
                nearbyFragment = (UserShareListDataFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // The count is fixed at two, so position is always 0 or 1 and the else branches mean
            // the second page.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "默认";
            } else {
                return "附近";
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Only an Activity context is kept; any other context leaves mActivity null, and onResume
        // then skips the analytics call.
        if (context instanceof Activity) {
            mActivity = ((Activity) context);
        }
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    @OnClick({R.id.rl_head, R.id.iv_add_share, R.id.tv_view_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_add_share:
                // With no stored user info, login opens with the "needContinue" extra and request
                // code 100. The return keeps the chooser from opening at the same time.
                if (StringUtil.getUserInfo(getActivity()) == null) {
                    UIHelper.toast(getActivity(), "请先登录");
                    Intent intent = new Intent(getActivity(), OneKeyLoginActivity.class);
                    intent.putExtra("needContinue", true);
                    startActivityForResult(intent, 100);
                    return;
                }
                MyChooseSharedOrder.start(getActivity());
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            // The city ID is joined with "" to turn it into the String the helper takes, and is
            // logged on every resume.
            UmEventHelper.umCountEventWithCityID("v37_greatest_usershare", StringUtil.queryCityID(mActivity) + "", mActivity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
