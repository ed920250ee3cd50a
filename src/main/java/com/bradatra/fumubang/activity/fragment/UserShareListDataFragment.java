/*
 * Shows a two-column staggered grid of user shares, fetched page by page from the user-share list
 * endpoint, with pull-to-refresh and load-more both driving load(). The order argument picks the
 * list. For "1", the first page also posts the share count, rule URL and banner text over
 * EventBus. For "2", loading waits until fine-location permission is held; until then the empty
 * panel's button asks for permission, starts a Baidu LocationClient, stores the first fix on
 * RootApp and then calls load(). Fields set in onCreateView (width, overOptions,
 * placeholderColors) are read later by the adapter's onBind and by each response.
 */
package com.bradatra.fumubang.activity.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.request.RequestOptions;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.MyBaseAdapter;
import com.bradatra.fumubang.activity.base.MyListBaseFragment;
import com.bradatra.fumubang.activity.eventbus_domain.ShareCountMessageEvent;
import com.bradatra.fumubang.activity.usershare.UserShareDetailActivity;
import com.bradatra.fumubang.domain.JXListData;
import com.bradatra.fumubang.domain.PermissionClickListener;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.GlideUtil;
import com.bradatra.fumubang.util.PermissionsUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * page, pageSize, isHaveMore and page(...) are not declared here and come from MyListBaseFragment;
 * this class resets page to 1 on pull and reads isHaveMore before loading more.
 */
public class UserShareListDataFragment extends MyListBaseFragment {

    /**
     * Argument key for the list order passed to the server; the values "1" and "2" also change
     * behaviour in this class.
     */
    private static final String ARG_PARAM1 = "order";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stays null when no arguments were supplied; every "x".equals(mOrder) check then fails, so
     * the list loads at once with no event or permission handling.
     */
    private String mOrder;
    private String mParam2;

    MyBaseAdapter baseAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;

    @BindView(R.id.btn_location)
    Button btnLocation;

    @BindView(R.id.fl_loading)
    FrameLayout flLoading;

    @BindView(R.id.iv_error)
    ImageView ivError;

    Context mContext;

    RequestOptions options;

    /**
     * Used as the pixel width of one grid column when scaling each cover image's height in onBind.
     */
    int width;  // 图片的宽度

    private String permission;

    public UserShareListDataFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UserShareListDataFragment.
     */
    public static UserShareListDataFragment newInstance(String param1, String param2) {
        // Arguments travel in a Bundle so they are restored when the fragment is recreated;
        // onCreate reads them back.
        UserShareListDataFragment fragment = new UserShareListDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mOrder = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The same permission string is used for the runtime check in initSmartRefreshLayout and
        // for the button's request.
        permission = Manifest.permission.ACCESS_FINE_LOCATION;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        options = GlideUtil.getoption(R.drawable.ic_share_photo);

        View convertView = inflater.inflate(R.layout.fragment_user_share_list_data, container, false);
        ButterKnife.bind(this, convertView);

        // Example: a 1080 px wide screen whose 30 dp margin converts to 90 px gives width = (1080
        // - 90) / 2 = 495.
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        int margin = DensityUtils.dip2px(getContext(), 30f);


        width = (deviceWidth - margin) / 2;

        // Two vertical spans, so each column is about width pixels wide and item heights may
        // differ.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // Each bind fills the text fields, hides optional badges, sizes the cover to keep the
        // banner's aspect ratio and loads it with a per-item placeholder colour.
        baseAdapter = new MyBaseAdapter<JXListData.DataEntity>(R.layout.user_share_list_recycler_item) {
            @Override
            public void onBind(MyBaseViewHolder holder, JXListData.DataEntity entity, int position) {
                holder.setText(R.id.tv_view_count, entity.getClicknum());
                holder.setText(R.id.tv_share_title, entity.getTitle());
                holder.setText(R.id.nickname, entity.getUsername());
                holder.loadImgWithOption(R.id.head, entity.getUser_face(), options);

                TextView tvLocation = holder.getView(R.id.tv_location);
                // An empty or null distance hides the label entirely rather than leaving a blank
                // gap.
                if (TextUtils.isEmpty(entity.getDistance_num())) {
                    tvLocation.setVisibility(View.GONE);
                } else {
                    tvLocation.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_location, entity.getDistance_num());
                }
                ImageView ivPlay = holder.getView(R.id.iv_play);
                // Only the exact string "1" shows the play icon; null or any other value hides it,
                // and the same rule applies to the is_great badge below.
                if ("1".equals(entity.getHas_video())) {
                    ivPlay.setVisibility(View.VISIBLE);
                } else {
                    ivPlay.setVisibility(View.GONE);
                }

                // 设置分享图
                ImageView ivShareImg = holder.getView(R.id.iv_share_img);

                ViewGroup.LayoutParams layoutParams = ivShareImg.getLayoutParams();
                // Adding 0f forces float division so the ratio isn't truncated; e.g. a banner 600
                // wide and 800 high with width 495 gives 800 / 600 * 495 = 660 px.
                layoutParams.height = (int) ((entity.getBanner_height() + 0f) / entity.getBanner_width() * width);
                ivShareImg.setLayoutParams(layoutParams);

                // overOptions is shared by all items, so its placeholder is set again on every
                // bind from this entity's stored index into placeholderColors.
                overOptions.placeholder(placeholderColors.get(entity.getPlaceholder()));
                holder.loadImgWithOption(R.id.iv_share_img, entity.getBanner(), overOptions);

                TextView tvJX = holder.getView(R.id.tv_jx);
                if ("1".equals(entity.getIs_great())) { // 是精选
                    tvJX.setVisibility(View.VISIBLE);

                } else {    // 不是精选
                    tvJX.setVisibility(View.GONE);
                }
            }
        };
        recyclerView.setAdapter(baseAdapter);

        baseAdapter.setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                // Positions index baseAdapter.data, the list onSuccess fills, so the clicked
                // entity matches the item on screen.
                JXListData.DataEntity entity = (JXListData.DataEntity) baseAdapter.data.get(position);
                UserShareDetailActivity.start(getActivity(), entity.getSid()); // 进入详情页面
            }
        });

        initSmartRefreshLayout();
        initListener();
        initPlaceholder();

        return convertView;
    }

    private void initListener() {
        // On tap, asks PermissionsUtil for fine location; once granted, startLocation() gets a
        // fix, and that fix triggers load().
        btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开启定位权限
                PermissionsUtil.getPermission(new PermissionClickListener() {
                    @Override
                    public void onGranted() {
                        startLocation();
                    }

                    @Override
                    public void onGetPermissionFailed() {

                    }

                }, getActivity(), permission);
            }
        });
    }

    /**
     * Glide options for cover images; onBind changes their placeholder right before each load.
     */
    RequestOptions overOptions;

    /**
     * Holds eight pale colours; each entity keeps an index into this list, so its placeholder
     * colour stays the same across rebinds.
     */
    ArrayList<ColorDrawable> placeholderColors;
    private void initPlaceholder() {
        overOptions = new RequestOptions();
        placeholderColors = new ArrayList<>();

        placeholderColors.add(new ColorDrawable(Color.parseColor("#fcebeb")));
        placeholderColors.add(new ColorDrawable(Color.parseColor("#f7e9f1")));
        placeholderColors.add(new ColorDrawable(Color.parseColor("#ece8f2")));
        placeholderColors.add(new ColorDrawable(Color.parseColor("#f9ede8")));
        placeholderColors.add(new ColorDrawable(Color.parseColor("#f9eedc")));
        placeholderColors.add(new ColorDrawable(Color.parseColor("#eff3de")));
        placeholderColors.add(new ColorDrawable(Color.parseColor("#e4f4f6")));
        placeholderColors.add(new ColorDrawable(Color.parseColor("#e8eded")));
    }

    /**
     * Wires refresh and load-more to load() and decides whether the first load starts immediately.
     */
    private void initSmartRefreshLayout() {

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull returns to the first page; onSuccess then replaces the old items instead
                // of appending.
                page = 1;
                load();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When the base class reports no more pages, the footer shows no-more-data and no
                // request is made.
                if (!isHaveMore) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    load();
                }
            }
        });

        // For order "2", the empty panel starts visible and loading begins only if fine location
        // is already granted. Below Android 6.0 permissions are granted at install time, so that
        // branch always loads.
        if ("2".equals(mOrder)) { // 附近
            llNoData.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int i = ContextCompat.checkSelfPermission(getContext(), permission);
                if (i == PackageManager.PERMISSION_GRANTED) { // 已经开启

                    llNoData.setVisibility(View.GONE);
                    smartRefreshLayout.autoRefresh();
                }
            } else {

                llNoData.setVisibility(View.GONE);
                smartRefreshLayout.autoRefresh();
            }
        } else {
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Requests the current page with the user id (empty when not logged in), the city id and the
     * last stored coordinates; the response either replaces the list (page 1) or extends it.
     */
    private void load() {
        llNoData.setVisibility(View.GONE);

        String uid = "";
        if (StringUtil.getUserInfo(getActivity()) != null) {
            uid = StringUtil.getUserInfo(getActivity()).getUid();
        }
        String latitude = RootApp.getRootApp().lat;
        String longitude = RootApp.getRootApp().longitude;

        // "4.9E-324" is the text form of Double.MIN_VALUE; a coordinate with that text is sent as
        // empty strings instead.
        if ("4.9E-324".equals(latitude) || "4.9E-324".equals(longitude)) {
            latitude = "";
            longitude = "";
        }

        String city_id = "" + StringUtil.queryCityID(getActivity());

        // Page and size are sent as text, and the third argument is always "1".
        RetrofitUtil.getFmbApiService().getUserShareList(page + "", pageSize + "", "1", uid, city_id,
                latitude, longitude, mOrder)
                .compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserver<JXListData>() {
                    @Override
                    public void onError(String errMsg) {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();

                        flLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(JXListData data) {
                        if (page == 1) {
                            if ("1".equals(mOrder)) {
                                ShareCountMessageEvent event = new ShareCountMessageEvent();
                                // The event carries the server's total count, not the size of this
                                // page.
                                event.shareCount = data.getPager().getTotal();
                                event.shareRuleUrl = data.getShare_rule();
                                event.banner_text = data.getBanner_text();
                                EventBus.getDefault().post(event);
                            }

                            // Clearing here rather than before the request keeps the old items on
                            // screen until the new first page arrives.
                            baseAdapter.data.clear();
                        }

                        if (data.getData() != null) {
                            baseAdapter.data.addAll(data.getData());
                        }

                        if (data.getData() != null) {
                            // Indexes are set on the same objects just added and before
                            // notifyDataSetChanged, so the first bind already sees them; with
                            // eight colours each gets a value from 0 to 7.
                            Random random = new Random();
                            for (int i = 0; i < data.getData().size(); i++) {
                                data.getData().get(i).setPlaceholder(random.nextInt(placeholderColors.size()));
                            }
                        }

                        // Hands the server's total, page number and page size to the base class's
                        // page(...), which the load-more check relies on.
                        page(data.getPager().getTotal(), data.getPager().getPage(),
                                data.getPager().getPage_size());
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();

                        List list = baseAdapter.data;
                        // When the merged list is still empty, the panel switches to the
                        // no-results text and image and hides the location button.
                        if (list == null || list.size() == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                            tvErrorMsg.setText("您附近没有相关分享推荐～");
                            ivError.setImageResource(R.drawable.user_share_list_no_data);
                            btnLocation.setVisibility(View.GONE);
                        }

                        flLoading.setVisibility(View.GONE);

                        // A full refresh is used because page 1 may have replaced every item.
                        baseAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Can be called from outside at any time; the null checks make it do nothing before
     * onCreateView has bound the views. The list is cleared right after starting the refresh, so
     * stale items vanish while the request runs.
     */
    public void refresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
            if (baseAdapter != null) {
                List data = baseAdapter.data;
                if (data != null) {
                    data.clear();
                    baseAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the page becomes visible with order "2", sends an analytics event tagged with
        // the city id. mContext is checked because the hint can arrive before onAttach.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {  // 可见
            if ("2".equals(mOrder)) { // "附近"
                // 友盟
                if (mContext != null) {
                    UmEventHelper.umCountEventWithCityID("v411_gg_nearby", "" + StringUtil.queryCityID(mContext), mContext);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        // Stopping here keeps location callbacks from calling load() once the views are being torn
        // down.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        super.onDestroyView();
    }

    /************************************ 定位部分 ***************************************/
    LocationClient mLocationClient;

    private void startLocation() {

        // The client and its listener are built only on the first call; later taps reuse them and
        // only restart location.
        if (mLocationClient == null) {
            try {
                mLocationClient = new LocationClient(getContext());
            } catch (Exception e) {
                e.printStackTrace();
                // If the client cannot be built, the method returns before showing the loading
                // overlay, and the next tap tries again.
                return;
            }

            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            // Passing false leaves cached locations allowed.
            option.disableCache(false);
            mLocationClient.setLocOption(option);
            // 百度监听
            mLocationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Stopping first makes each start yield a single fix; load() then sends the
                    // new coordinates, which are stored as text on RootApp.
                    stopLocation();
                    RootApp.getRootApp().lat = bdLocation.getLatitude() + "";
                    RootApp.getRootApp().longitude = bdLocation.getLongitude() + "";

                    load();
                }
            });

        }
        // Hides the empty panel and shows loading until the fix arrives; stopLocation hides the
        // overlay again.
        llNoData.setVisibility(View.GONE);
        flLoading.setVisibility(View.VISIBLE);
        requestLocation();
    }

    private void stopLocation() {
        // 停止定位服务
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        // The overlay is hidden even when the client wasn't running.
        flLoading.setVisibility(View.GONE);

    }


    /***
     * 开始请求定位
     */
    public void requestLocation() {
        //重新开启定位
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            // start() is skipped while the client is already running, so repeated taps don't
            // restart a pending request.
            mLocationClient.start();
        }
    }
}
