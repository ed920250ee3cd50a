/*
 * Shows the signed-in user's orders as a paged pull-to-refresh list, and the "type" argument
 * chooses where the data comes from. Type "6" loads a reservation list through a reactive Retrofit
 * call into ListViewAppointmentAdapter. Every other type posts to the order-list API, and the
 * reply arrives on mainHandler as message 100, where afterLoaddata parses it into
 * ListView_myorderlistAdapter. Rows use one of four layouts, and their buttons carry the row's
 * data in their tags and send clicks to the fragment's onClick, which opens detail, payment,
 * share, logistics or reservation screens or passes labelled buttons to doNextJob. Confirm and
 * delete replies come back through the same handler and reload from page one, sized to cover every
 * page already shown.
 */
package com.bradatra.fumubang.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.AppointmentChooseIDActivity;
import com.bradatra.fumubang.activity.AppointmentStoreActivity;
import com.bradatra.fumubang.activity.CancelOrderActivity;
import com.bradatra.fumubang.activity.ChildImageViewActivity;
import com.bradatra.fumubang.activity.HotelAppointmentRecordDetailActivity;
import com.bradatra.fumubang.activity.HotelBookingActivity;
import com.bradatra.fumubang.activity.HotelReservationRecordActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelDeatilActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelOrderdetailActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelPaymentOrderActivity;
import com.bradatra.fumubang.activity.MyOrderdetailActivity;
import com.bradatra.fumubang.activity.MyVenueReservationRecordActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.XListviewFragment;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep3Activity;
import com.bradatra.fumubang.activity.hotel.HotelGroupBuyingResultActivity;
import com.bradatra.fumubang.activity.hotel.HotelPaymentOrderActivity;
import com.bradatra.fumubang.activity.hotel.MyHotelOrderdetailActivity;
import com.bradatra.fumubang.activity.longtour.FreeTourOrderDetailActivity;
import com.bradatra.fumubang.activity.longtour.LongtourPayActivity;
import com.bradatra.fumubang.activity.usershare.CreateUserShareActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripOrderDetailActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripPaymentOrderActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripProductDetailsActivity;
import com.bradatra.fumubang.domain.AppointmentListData;
import com.bradatra.fumubang.domain.ChildrenInfo;
import com.bradatra.fumubang.domain.GetOrderApplyListData;
import com.bradatra.fumubang.domain.KFDataResult;
import com.bradatra.fumubang.domain.ReservationSelectListener;
import com.bradatra.fumubang.domain.ReserveData;
import com.bradatra.fumubang.domain.UserOrder;
import com.bradatra.fumubang.domain.UserOrderTicket;
import com.bradatra.fumubang.domain.hoteldetail.HotelOrderCodeResult;
import com.bradatra.fumubang.domain.hoteldetail.OrderDetailResult;
import com.bradatra.fumubang.domain.parameter.HotelOrderCodePar;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.newui.activity.ProductConfirmActivity;
import com.bradatra.fumubang.newui.activity.ProductDetailActivity;
import com.bradatra.fumubang.newui.activity.ProductOrderDetailActivity;
import com.bradatra.fumubang.newui.activity.ProductPaymentActivity;
import com.bradatra.fumubang.newui.base.BaseBottomDialog;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host must be a BaseActivity that also implements OnFragmentInteractionListener. One onAttach
 * override casts the host to BaseActivity and the other checks for the interface and throws if it
 * is missing. pageno, pagesize, the adapters' lists, the static button labels and the chosen hotel
 * code are fields that the load, bind and click paths below all read and write.
 */
public class OrderListFragment extends XListviewFragment implements View.OnClickListener {

    /**
     * ButterKnife binds this in onCreateView and it is null before that, so loaddata, the adapters
     * and the no-data helpers may only touch it after binding.
     */
    @BindView(R.id.listView_myorderlist)
    XListView listViewMyorderlist;
    @BindView(R.id.textview_nodata)
    TextView textviewNodata;

    /**
     * The host activity is captured in onAttach. It issues the apiPost requests, loads row images,
     * supplies the current UID for every request and is the context for the screens opened from
     * here.
     */
    BaseActivity baseActivity;
    /**
     * The inflater comes from the host's system service and is used by ListView_myorderlistAdapter
     * to build rows and combined child rows.
     */
    LayoutInflater inflater;
    /**
     * These are the image options for row thumbnails. optionsBanner is the variant used for the
     * top banner row, with its own placeholder drawable.
     */
    DisplayImageOptions options;
    DisplayImageOptions optionsBanner;

    /**
     * When true, onResume skips its automatic reload. The field is public so the owning screen can
     * set it.
     */
    public boolean isIndex;

    /**
     * The banner image and link are read from order_share_info on page one of type "4". The banner
     * row's binding and click handler read these fields at the moment they run, so both keep their
     * last values if a later reply lacks the key.
     */
    String shareRuleImg;
    String shareRuleUrl;

    /**
     * Set in onAttach(Context) and cleared in onDetach. The interface declares no methods, so
     * nothing is called through it here.
     */
    private OnFragmentInteractionListener mListener;
    private String mParam2;

    public OrderListFragment() {
        // Required empty public constructor
    }
    /**
     * An optional search keyword. When it is not blank, loaddata sends it as the "keyword"
     * parameter. The owner sets it and then triggers a reload.
     */
    public String searchKey = "";

    /**
     * Caches the host as BaseActivity and builds both image options and the inflater, which every
     * later bind needs. The cast throws ClassCastException for a host of any other class.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.baseActivity = (BaseActivity) activity;
        this.options = baseActivity.createImageLoadOption(R.drawable.image_default1);
        optionsBanner = baseActivity.createImageLoadOption(R.drawable.liveshow_head_zhanwei);
        this.inflater = (LayoutInflater) baseActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OrderListFragment.
     */
    public static OrderListFragment newInstance(String param1, String param2) {
        // param1 is stored under the key "type", and onCreate reads it back to pick both the data
        // source and the API filter. param2 only ends up in mParam2.
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Replaces the class-wide label strings with resource texts before any row is bound, so button
     * texts and the text comparisons in onClick and doNextJob use the same values. GO_RE_BUY,
     * GO_PAYNOW and PARTER_INFO get different resources here than their initialisers used.
     * GO_CANCEL has no initialiser and stays null until this runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GO_RE_BUY = getString(R.string.txt132);
        GO_PAYNOW = getString(R.string.txt138);
        PARTER_INFO = getString(R.string.txt144);
        GO_CANCEL = getString(R.string.txt239);
        GO_RETURN_GOODS = getString(R.string.txt2140);
        GO_CONFIRM = getString(R.string.txt1260);
        // Without arguments, type keeps its default "0" and the regular order list is loaded.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            mParam2 = getArguments().getString("param2");
        }
    }

    /**
     * The order of calls matters. ButterKnife binding must come before initListener, which
     * attaches an adapter to the bound list. Then loaddata issues the first request for the
     * current pageno before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false); //你自己定义的layout
        ButterKnife.bind(this,view);
        initListener();
        manual_setLoadingStatus();
        loaddata();
        return view;
    }
    /**
     * The footer currently attached to the list, or null. It is kept so addHisView and the load
     * callbacks can remove it before adding another, which keeps at most one footer on the list.
     */
    View footer;
    View hisOrder;

    /**
     * Replaces any existing footer with a freshly inflated his_layout footer. With split true, the
     * footer's split view is stretched after the next layout pass, once the list height is known.
     * For a list 1200 px high, i becomes 1160 and the split height 1060. The listener unregisters
     * itself before resizing, so the resize runs only once.
     */
    void addHisView(boolean split) {
        if (footer != null) getXListView().removeFooterView(footer);
        footer = getLayoutInflater().inflate(R.layout.his_layout, null);
        View view = footer.findViewById(R.id.split);
        initHisView(footer);
        getXListView().addFooterView(footer);
        if (split) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int i = getXListView().getHeight() - 40;

                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = i - 100;

                    view.setLayoutParams(layoutParams);
                }
            });
        }

    }

    /**
     * Tapping the footer's hisOrder view fetches a URL from getKeFuUrl, called with "0" and three
     * empty strings, and passes it to UIUtil.wXKF. A failure shows a toast with the error text.
     * AutoDispose ties the subscription to the activity's lifecycle.
     */
    void initHisView(View view) {
        hisOrder = view.findViewById(R.id.hisOrder);
        hisOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RetrofitUtil.getFmbApiService().getKeFuUrl("0", "", "", "")
                        .compose(Transformer.switchSchedulers())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                        .subscribe(new BaseObserver<KFDataResult>() {
                            @Override
                            public void onSuccess(KFDataResult kfDataResult) {
                                UIUtil.wXKF(getActivity(), kfDataResult.getData().getUrl());
                            }

                            @Override
                            public void onError(String e) {
                                UIHelper.toast(getActivity(), "发生错误:" + e + "-请稍后重试");
                            }
                        });
            }
        });
    }

    /**
     * Chooses the adapter by type: "6" gets the reservation adapter and every other type the order
     * adapter. getListViewData and loaddata must follow the same rule so that loads fill the list
     * actually shown.
     */
    void initListener() {
        initXlist();

        if (!"6".equals(type)) {
            listViewMyorderlist.setAdapter(listview_myorderlistadapter);
        } else {
            listViewMyorderlist.setAdapter(listViewAppointmentAdapter);
        }
    }

    /**
     * Fails fast with a RuntimeException naming the host when the host does not implement
     * OnFragmentInteractionListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected XListView getXListView() {
        return listViewMyorderlist;
    }

    /**
     * Returns the live backing list of whichever adapter initListener attached, not a copy.
     * Callers clear it or append to it directly and must then call notifyDataSetChanged on the
     * same adapter.
     */
    protected List getListViewData() {
        if (!"6".equals(type)) {
            return listview_myorderlistadapter.adapterlist;
        } else {
            return listViewAppointmentAdapter.reserve_list;
        }
    }

    /**
     * Requests page pageno with pagesize rows. Non-"6" types post uid, type, page, pagesize and
     * the optional keyword to the order-list API, and the answer arrives later on mainHandler as
     * message 100. Type "6" subscribes to get_my_reserve_list and handles the reply inline.
     * Callers that want a full refresh set pageno to 1 first.
     */
    @Override
    protected void loaddata() {
        if (!"6".equals(type)) {
            HashMap<String, String> parameter = new HashMap<String, String>();
            parameter.put("uid", baseActivity.getCurrentUID());
            parameter.put("type", "" + type);
            parameter.put("page", "" + pageno);
            parameter.put("pagesize", "" + pagesize);
            if (StringUtil.isnotblank(searchKey)) {
                parameter.put("keyword", searchKey);
            }
            Log.d("执行数据请求 f", this.type);
            baseActivity.apiPost(FMBConstant.API_USER_MY_ORDER_LIST, parameter, mainHandler, 100);
        } else {
            // Reservation branch. On page 1 the results replace the list, and later pages append;
            // paging state comes from pagemath2 and the total count.
            RetrofitUtil.getFmbApiService().get_my_reserve_list(baseActivity.getCurrentUID(), "" + pageno, "" + pagesize)
                    .compose(Transformer.switchSchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(baseActivity)))
                    .subscribe(new BaseObserver<AppointmentListData>() {
                        @Override
                        public void onSuccess(AppointmentListData data) {
                            // childInfos is stored even when the fragment is no longer added,
                            // because the reservation-code flow in onClick falls back to it later.
                            OrderListFragment.this.childInfos = data.getChildren_info();
                            // Returning early once the fragment is detached keeps the callback
                            // from touching views, resources or getActivity afterwards.
                            if (!isAdded()) {
                                return;
                            }
                            // The page size given to pagemath2 is the current pagesize.
                            OrderListFragment.this.pagemath2(data.getCount(), pagesize);
                            // Page 1 replaces the old rows, so a refresh does not duplicate
                            // entries.
                            if (pageno == 1) {
                                getListViewData().clear();
                            }
                            getListViewData().addAll(data.getList());
                            listViewAppointmentAdapter.notifyDataSetChanged();
                            OrderListFragment.this.onFinishLoadList(listViewMyorderlist);

                            Log.d("分页", pageno + ":" + totalpage + "pageCount"+ data.getCount() + "size:" + data.getPagesize());
                            // The footer shows only on the last page, and only when the server
                            // sets noshow_order_sql_count. On any other page, a footer left over
                            // from earlier is removed.
                            if (data.isNoshow_order_sql_count() && pageno == totalpage) {
                                addHisView(false);
                            } else if (footer != null) {
                                getXListView().removeFooterView(footer);
                            }

                            // An empty result turns off load-more and shows the no-data text.
                            if (getListViewData().isEmpty()) {
                                getXListView().setPullLoadEnable(false);
                                showNoDataInfo();
                            }
                            // An empty list with the flag set gets the footer in split mode, so it
                            // fills the list's height.
                            if (getListViewData().isEmpty() && data.isNoshow_order_sql_count()) {
                                addHisView(true);

                            }
                        }

                        @Override
                        public void onError(String e) {
                            // On error only the loading state ends and a toast shows; rows already
                            // loaded stay as they were.
                            if (!isAdded()) {
                                return;
                            }
                            OrderListFragment.this.onFinishLoadList(listViewMyorderlist);
                            UIHelper.toast(getActivity(), "发生错误:" + e + "-请稍后重试");
                        }
                    });
        }
        // This runs right after the request is issued, before any reply. The no-data text is
        // therefore hidden while loading and only comes back from the callbacks when the list ends
        // up empty.
        hideNoDataInfo();
    }

    /**
     * Button labels shared by the binders, onClick and doNextJob. Rows set these texts on their
     * buttons, and the handlers match the clicked button's text against them. The initialisers
     * read the application's resources when the class loads, and onCreate overwrites them.
     */
    public static String GO_CANCEL;
    public static String GO_RETURN_GOODS = RootApp.getRootApp().getString(R.string.txt2140);
    public static String GO_RE_BUY = RootApp.getRootApp().getString(R.string.txt1258);
    public static String GO_PAYNOW = RootApp.getRootApp().getString(R.string.txt1223);
    public static String GO_CONFIRM = RootApp.getRootApp().getString(R.string.txt1260);
    public static String PARTER_INFO = RootApp.getRootApp().getString(R.string.txt1254);

    /**
     * The order filter from the arguments. It is also sent as the "type" parameter and compared
     * with "1", "4" and "6" when binding and loading.
     */
    String type = "0";

    /**
     * Parses the order-list reply inside DoBusinessjob callbacks. doBusinessjob turns "list" into
     * UserOrder objects, updates paging through pagemath, manages the footer, replaces the rows on
     * page 1 and, on page 1 of type "4", prepends a banner placeholder. finaldo ends the loading
     * state and shows the no-data text when the list is empty. noData clears the rows.
     */
    protected void afterLoaddata(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String info, JSONObject jo) {
                if (!isAdded()) {
                    return;
                }
                Log.d("执行数据请求", "");

                // The footer is wanted only when noshow_order_sql_count is present and true. A
                // missing key leaves showHisOrder false.
                boolean showHisOrder = false;
                if (jo.containsKey("noshow_order_sql_count") && jo.getBoolean("noshow_order_sql_count")) {
                    showHisOrder = true;

                }

                List<UserOrder> dataBeans = JSON.parseObject(jo.getJSONArray("list").toJSONString(), new TypeReference<List<UserOrder>>() {
                });
                JSONObject page = jo.getJSONObject("page");
                // pagemath reads the "page" object and returns a flag. Together with showHisOrder,
                // that flag decides whether the footer is attached.
                boolean more = pagemath(page);
                if (showHisOrder && more) {
                    addHisView(false);
                } else if (footer != null) {
                    getXListView().removeFooterView(footer);
                }
                if (pageno == 1) {
                    getListViewData().clear();
                }
                // The banner placeholder is a UserOrder with isBanner set, which getItemViewType
                // maps to view type 3. It is added after the clear, so it sits first. Reading
                // order_share_info is wrapped in a catch, so a malformed object still leaves the
                // banner in place with the earlier image and link values.
                if (type.equals("4") && pageno == 1) {
                    UserOrder userOrder = new UserOrder();
                    userOrder.isBanner = true;
                    try {
                        if (jo.containsKey("order_share_info")) {
                            JSONObject order_share_info = jo.getJSONObject("order_share_info");
                            shareRuleImg = order_share_info.getString("image");
                            shareRuleUrl = order_share_info.getString("link_url");
                        }
                    } catch (Exception e) {
                    }
                    getListViewData().add(userOrder);
                }
                getListViewData().addAll(dataBeans);
                // An empty page with the flag set gets the footer in split mode.
                if (getListViewData().isEmpty() && showHisOrder) {
                    addHisView(true);
                }
                listview_myorderlistadapter.notifyDataSetChanged();
            }

            @Override
            public void finaldo() {
                // A null list means the view has gone, so no UI is updated.
                if (getXListView() == null) {
                    return;
                }
                onFinishLoadList(listViewMyorderlist);

                if (getListViewData().isEmpty()) {
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                }

            }

            @Override
            public void noData() {
                getListViewData().clear();
                listview_myorderlistadapter.notifyDataSetChanged();
            }
        }.dojob(msg, baseActivity);
    }

    /**
     * The single dispatcher for row widgets. Each case reads the data its binder put in the view's
     * tag, so binder and switch must agree on the tag's type. ll_orderlist expects the row holder,
     * the action and share buttons a UserOrder, delete the order number string, logistics the
     * shipping URL, and the reservation buttons a ListBean under R.id.tag_appointment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_orderlist:
                ListView_myorderlistViewHolder tag = (ListView_myorderlistViewHolder) v.getTag();
                UserOrder data = tag.data;
                // The first matching test picks the detail screen: new-system flag 1, then
                // order_type "2", then is_tripintl_order "1", then hotel, then group or free tour,
                // then order_type "11". Anything else opens MyOrderdetailActivity with the
                // platform type, and an order meeting several tests goes to the earliest.
                if (1 == data.getIs_new_system()) {
                    ProductOrderDetailActivity.start(baseActivity, data.getOrder_sn(), data.getPlatform_type());
                } else if ("2".equals(data.getOrder_type())) {
                    HotelAppointmentRecordDetailActivity.start(baseActivity, data.getOr_id());
                } else if ("1".equals(data.getIs_tripintl_order())) {
                    Intent intent4 = new Intent(baseActivity, InternationalHotelOrderdetailActivity.class);
                    intent4.putExtra("ordersn", data.getOrder_sn());
                    startActivity(intent4);
                } else if (data.isHotelOrder()) {
                    Intent intent4 = new Intent(baseActivity, MyHotelOrderdetailActivity.class);
                    intent4.putExtra("ordersn", data.getOrder_sn());
                    startActivity(intent4);
                } else if (data.isGroupTourOrder() || data.isFreeTourOrder()) {
                    Intent intent4 = new Intent(baseActivity, FreeTourOrderDetailActivity.class);
                    intent4.putExtra("ordersn", data.getOrder_sn());
                    startActivity(intent4);
                } else if ("11".equals(data.getOrder_type())) {
                    VaritripOrderDetailActivity.start(baseActivity, data.getOrder_sn());
                } else {
                    Intent intent4 = new Intent(baseActivity, MyOrderdetailActivity.class);
                    intent4.putExtra("ordersn", data.getOrder_sn());
                    intent4.putExtra("platform_type", data.getPlatform_type());
                    startActivity(intent4);
                }
                break;
            // The button's current label decides the action taken in doNextJob.
            case R.id.button_procancel:
                UserOrder userorder = (UserOrder) v.getTag();
                Button button = (Button) v;
                String buttontext = button.getText().toString();
                doNextJob(userorder, buttontext, button);
                break;
            case R.id.button_go:
                UserOrder userorder2 = (UserOrder) v.getTag();
                Button button2 = (Button) v;
                String buttontext2 = button2.getText().toString();
                // Confirming receipt is asked in a dialog first; every other label acts at once.
                if (GO_CONFIRM.equals(buttontext2)) {
                    UIHelper.showCommonDialog(getString(R.string.txt223),
                            getString(R.string.txt222),
                            getString(R.string.txt2139),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    doNextJob(userorder2, buttontext2, (Button) v);
                                }
                            }, getActivity());
                } else {
                    doNextJob(userorder2, buttontext2, button2);
                }
                break;
            case R.id.ll_delete_order:
                // Deleting needs confirmation in a common dialog. The tag holds the order number
                // stored by initOrderDel.
                String orderSn = (String) v.getTag();
                UIHelper.showCommonDialog("删除", "取消", "删除后则不可恢复，操作请三思哦", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delOrder(orderSn);
                    }
                }, getActivity());
                break;
            case R.id.btn_share:
                UserOrder userOrder = (UserOrder) v.getTag();
                GetOrderApplyListData.DataEntity dataEntity = new GetOrderApplyListData.DataEntity();
                // isShareBlack returns true when sharing is blocked for this user, and then the
                // click ends here.
                if (UIHelper.isShareBlack(userOrder.getUser_is_black(), userOrder.getUser_black_tishi(), baseActivity)) return;
                // A missing sid, or sid "0", starts a new share built from the first activity
                // entry. It passes the first template's stid when templates exist and an empty
                // stid otherwise. Any other sid opens that existing draft.
                if (TextUtils.isEmpty(userOrder.getSid()) || "0".equals(userOrder.getSid())) {
                    dataEntity.setAid(userOrder.getFirstAid());
                    dataEntity.setTitle(userOrder.getActivity().get(0).getTitle());
                    dataEntity.setBanner(userOrder.getActivity().get(0).getBanner());
                    dataEntity.setStyle(userOrder.getStyle());
                    dataEntity.setType(userOrder.getType() + "");
                    dataEntity.setTemplate_ext(userOrder.getTemplate_ext());
                    dataEntity.setOa_id(userOrder.getOa_id());
                    String type = dataEntity.getType();
                    String stid = "";
                    if (dataEntity.getTemplate_ext() != null && dataEntity.getTemplate_ext().size() > 0) {
                        stid = dataEntity.getTemplate_ext().get(0).getStid();
                    }

                    CreateUserShareActivity.startCreateNew(baseActivity, false, type, stid, dataEntity.getOa_id(), dataEntity.getAid(), dataEntity.getStyle(), dataEntity.getTitle(), userOrder.getComment_top_coupon_note());
                } else {
                    UIHelper.goToShareDraft(userOrder.getSid(), baseActivity.getCurrentUID(), baseActivity, userOrder.getComment_top_coupon_note());
                }
                break;
            case R.id.btn_logistics:
                String url = (String) v.getTag();
                // A blank URL shows a toast instead of opening the browser.
                if (StringUtil.isblank(url)) {
                    UIHelper.toast(getActivity(), getString(R.string.txt1237));
                    return;
                }
                Browser.Builder builder = new Browser.Builder(baseActivity, url);
                builder.setTitle(getString(R.string.txt1238));
                builder.showBar(true);
                builder.builder().show();
                break;
            case R.id.button_appointment_go:
                AppointmentListData.ListBean reserveListBean = (AppointmentListData.ListBean) v.getTag(R.id.tag_appointment);
                // Type "2" reservations let the user pick one of the codes parsed by UIUtil. Other
                // types either ask the Java API for hotel codes, for any non-zero new-system flag,
                // or open HotelBookingActivity with "0".
                if ("2".equals(reserveListBean.getType())) {
                    if (reserveListBean.getCodes() != null) {
                        ArrayList<String> reservationCodeParser = UIUtil.parseReservationCode(reserveListBean.getCodes());

                        UIUtil.showReservationCode(baseActivity, reservationCodeParser, new ReservationSelectListener() {
                            @Override
                            public void onResult(ArrayList<String> selectList) {
                                // Only the first selected code is used, and an empty selection
                                // does nothing.
                                if (selectList.size() == 0) {
                                    return;
                                }
                                ReserveData.ReserveListBean.CodesBean codeBeanByCode = UIUtil.getCodeBeanByCode(reserveListBean.getCodes(), selectList.get(0));
                                if (UIUtil.isNeedCert(codeBeanByCode.getIs_cert(), codeBeanByCode)) {

                                    // When the list saved by the last reservation load is empty,
                                    // the row's own children info is used instead. That fallback
                                    // is then kept in childInfos for later taps.
                                    if (childInfos == null || childInfos.size() == 0) {
                                        if (reserveListBean.getChildren_info() != null
                                                && reserveListBean.getChildren_info().size() > 0) {
                                            childInfos = reserveListBean.getChildren_info();
                                        }
                                    }

                                    // child_num and adult_num go through Integer.parseInt, so both
                                    // must be decimal integer strings or a NumberFormatException
                                    // is thrown.
                                    AppointmentChooseIDActivity.start(baseActivity, reserveListBean.getOrder_sn(), codeBeanByCode.getTicket_id(), childInfos, Integer.parseInt(codeBeanByCode.getChild_num()), Integer.parseInt(codeBeanByCode.getAdult_num()), codeBeanByCode.getIs_cert(), selectList.get(0));
                                } else {
                                    AppointmentStoreActivity.start(baseActivity,reserveListBean.getOrder_sn(), codeBeanByCode.getTicket_id(), null, null, selectList.get(0));
                                }
                            }
                        });
                    }
                } else {
                    // Any non-zero is_new_system counts as new here, while the detail and payment
                    // routing test for exactly 1.
                    if (reserveListBean.getIs_new_system() != 0) {
                        HotelOrderCodePar par = new HotelOrderCodePar();
                        par.setOrderSn(reserveListBean.getOrder_sn());
                        par.setUid(baseActivity.getCurrentUID());
                        par.setPlatformType(reserveListBean.getPlatform_type());
                        // On success the codes and the row's aid go to showRoomList. Errors are
                        // swallowed without feedback.
                        FmbJavaApiRetrofitUtil.getJavaApiService().hotelOrderCode(par)
                                .compose(Transformer.switchSchedulers())
                                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(baseActivity)))
                                .subscribe(new BaseObserver<HotelOrderCodeResult>() {
                                    @Override
                                    public void onSuccess(HotelOrderCodeResult ob) {
                                        showRoomList(ob, reserveListBean.getAid());
                                    }

                                    @Override
                                    public void onError(String e) {

                                    }
                                });

                    } else {
                        HotelBookingActivity.start(getActivity(), reserveListBean.getOrder_sn(), "0");
                    }

                }
                break;
            case R.id.button_appointmentRecord:
                AppointmentListData.ListBean reserveListBean2 = (AppointmentListData.ListBean) v.getTag(R.id.tag_appointment);
                // The history button opens the venue record screen for type "2" and the hotel
                // record screen for all other types, both keyed by order number.
                if ("2".equals(reserveListBean2.getType())) {
                    MyVenueReservationRecordActivity.start(baseActivity, "2", false, reserveListBean2.getOrder_sn());
                } else {
                    HotelReservationRecordActivity.start(baseActivity, "order_list", reserveListBean2.getOrder_sn());
                }
                break;
        }
    }

    /**
     * Both adapters exist from construction. initListener attaches one of them, and
     * getListViewData returns that one's list.
     */
    ListView_myorderlistAdapter listview_myorderlistadapter = new ListView_myorderlistAdapter();
    ListViewAppointmentAdapter listViewAppointmentAdapter = new ListViewAppointmentAdapter();

    /**
     * Copies a UserOrder into the ListBean shape that buildAppointment expects, so
     * reservation-style orders in the regular list can share the appointment row. Banner, title
     * and aid come from the first activity entry, which must exist. The ListBean type comes from
     * ord_type as a string; for example, ord_type 2 becomes "2".
     */
    public AppointmentListData.ListBean toReserveListBean(UserOrder userOrder) {
        AppointmentListData.ListBean listBean = new AppointmentListData.ListBean();
        listBean.setBanner(userOrder.getActivity().get(0).getBanner());
        listBean.setTitle(userOrder.getActivity().get(0).getTitle());
        listBean.setList(userOrder.getList());
        listBean.setPlatform_type(userOrder.getPlatform_type());
        listBean.setChildren_info(userOrder.getChildren_info());
        listBean.setAid(userOrder.getActivity().get(0).getAid());
        listBean.setIs_go_reserve(userOrder.isIs_go_reserve());
        listBean.setHistory(userOrder.getHistory());
        listBean.setReserve_passport(userOrder.getReserve_passport());
        listBean.setType(userOrder.getOrd_type() + "");
        listBean.setOrder_type(userOrder.getOrder_type());
        listBean.setCodes(userOrder.getCodes());
        listBean.setOrder_sn(userOrder.getOrder_sn());
        listBean.setSkip_type(userOrder.getSkip_type());
        listBean.setGoods_type(userOrder.getGoods_type());
        listBean.setOrder_status(userOrder.getOrder_status());
        listBean.setIs_new_system(userOrder.getIs_new_system());
        listBean.setTicket_id(userOrder.getTicket_id());
        listBean.setOrder_status_name(userOrder.getOrder_status_name());
        listBean.setTags(userOrder.getTags());
        listBean.setSum_money(userOrder.getSum_money());
        return listBean;
    }

    /**
     * Children info from the last reservation-list reply. The reservation-code flow reads it when
     * the chosen code needs certificates.
     */
    ArrayList<ChildrenInfo> childInfos;

    /**
     * Adapter for the regular order list, backed by adapterlist, which afterLoaddata fills.
     * getView picks one of four layouts per row and hands binding to the build methods or to
     * buildAppointment.
     */
    class ListView_myorderlistAdapter extends BaseAdapter {

        public List<UserOrder> adapterlist = new ArrayList<UserOrder>();
        private int type = 0;
        @Override
        public int getCount() {
            return adapterlist.size();
        }

        @Override
        public Object getItem(int position) {
            return adapterlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Five view types cover the values 1 to 4 that getItemViewType returns.
         */
        @Override
        public int getViewTypeCount() {
            return 5;
        }

        /**
         * The tests run in this order, so a row flagged both is_reserve and combine uses type 4.
         * The banner placeholder from afterLoaddata falls through to 3, and ordinary orders get 1.
         * ListView recycles convertView only between rows of the same type, which keeps getView's
         * reuse of the holder's fields consistent.
         */
        @Override
        public int getItemViewType(int position) {
            UserOrder userOrder = adapterlist.get(position);
            if (userOrder.isIs_reserve()) {
                return 4;
            }
            else if (userOrder.isCombineOrder())
                return 2;
            else if (userOrder.isBanner)
                return 3;
            else
                return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Returns null once the fragment is detached, because binding reads strings, colours
            // and resources from the fragment.
            if (!isAdded()) return null;
            final int itemViewType = getItemViewType(position);
            ListView_myorderlistViewHolder holderview = null;
            final View view;
            // A new row inflates the layout for its type and stores the holder as the root's tag.
            // A recycled row gets the holder back from that tag.
            if (convertView == null) {
                holderview = new ListView_myorderlistViewHolder();
                if (itemViewType == 1) {
                    convertView = inflater.inflate(R.layout.item_my_orderlist, null);
                    holderview.commonview = convertView;
                } else if (itemViewType == 3) {
                    convertView = inflater.inflate(R.layout.item_my_orderlist_banner, null);
                    holderview.bannerView = convertView;
                    ListView_myorderlistViewHolder finalHolderview = holderview;
                    holderview.bannerImg = convertView.findViewById(R.id.iv);
                    holderview.bannerImg.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) return;
                            // After posting, the banner height is set to screen width * 190 / 642
                            // with integer division. On a 1080 px wide screen, 205200 / 642 gives
                            // 319 px.
                            finalHolderview.bannerImg.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels * 190 / 642;
                            finalHolderview.bannerImg.requestLayout();
                        }
                    });
                } else if (itemViewType == 4) {
                    convertView = inflater.inflate(R.layout.item_my_appointment_new, null);
                    holderview.appointmentView = convertView;
                } else {
                    convertView = inflater.inflate(R.layout.item_my_orderlist_combine, null);
                    holderview.combineview = convertView;
                }
                convertView.setTag(holderview);
                view = convertView;
            } else {
                view = convertView;
                holderview = (ListView_myorderlistViewHolder) view.getTag();
            }

            final UserOrder userorder = adapterlist.get(position);
            // The holder's data is replaced on every bind, so handlers that read it later see the
            // current order.
            holderview.data = userorder;
            if (itemViewType == 1) {
                buildCommonOrderView(holderview);
                return holderview.commonview;
            } else if (itemViewType == 3) {
                // The banner image is requested through both the activity's loader and Glide. The
                // click opens shareRuleUrl as it stands when tapped, titled with a resource
                // string.
                baseActivity.loadImage(shareRuleImg, holderview.bannerImg, optionsBanner);
                Glide.with(holderview.bannerImg).load(shareRuleImg).into(holderview.bannerImg);
                holderview.bannerImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Browser.Builder builder = new Browser.Builder(baseActivity, shareRuleUrl);
                        builder.showBar(true);
                        builder.setTitle(getString(R.string.txt2185));
                        builder.builder().show();
                    }
                });
                return holderview.bannerView;
            } else if (itemViewType == 4) {
                // Type 4 rows build a new AppointmentViewHolder on every bind and bind the
                // converted ListBean. The UserOrder is passed too, for the share and payment
                // buttons.
                AppointmentViewHolder appointmentViewHolder2 = new AppointmentViewHolder(view);
                buildAppointment(toReserveListBean(userorder), appointmentViewHolder2, userorder);
                return holderview.appointmentView;
            }
            buildCombineview(holderview);
            return holderview.combineview;
        }

        /**
         * Binds a combined order: one header with the order number, total, status and a single
         * action button, then one child row per activity entry and one property row per list
         * entry. Child containers are emptied first because a recycled view still holds the
         * previous order's children.
         */
        private void buildCombineview(ListView_myorderlistViewHolder holderview) {
            View combineview = holderview.combineview;
            UserOrder userorder = holderview.data;
            LinearLayout ll_orderlist = (LinearLayout) combineview.findViewById(R.id.ll_orderlist);
            TextView textView_sum_money = (TextView) combineview.findViewById(R.id.textView_sum_money);
            LinearLayout ll_order_activitys = (LinearLayout) combineview.findViewById(R.id.ll_combine_order_list);

            TextView commonOrderStatusView = (TextView) combineview.findViewById(R.id.textView_status);
            TextView moneyView = (TextView) combineview.findViewById(R.id.textView_ordermoneytext);
            Button commonOrderButton = (Button) combineview.findViewById(R.id.button_go);
            Button btn_logistics = (Button) combineview.findViewById(R.id.btn_logistics); // 物流信息

            View view = combineview.findViewById(R.id.btn_share_red_envelope);
            // The amount label depends on whether the fragment type is "1", and setOrderMoneyTxt
            // may overwrite it below.
            if ("1".equals(OrderListFragment.this.type)) {
                moneyView.setText(getString(R.string.txt2183));
            } else {
                moneyView.setText(getString(R.string.txt2184));
            }

            TextView order_sn = (TextView) combineview.findViewById(R.id.tv_order_sn);
            order_sn.setText(getString(R.string.txt127) + "：" + userorder.getOrder_sn());
            TextView title = (TextView) combineview.findViewById(R.id.tv_act_title);
            title.setVisibility(View.VISIBLE);
            // Without activity entries the title is hidden and the order number is shown instead.
            if (userorder.getActivity() != null && userorder.getActivity().size() > 0) {

                title.setText(userorder.getActivity().get(0).getTitle());
            } else {
                title.setVisibility(View.GONE);
                order_sn.setVisibility(View.VISIBLE);
            }
            LinearLayout ll_delete_order = (LinearLayout) combineview.findViewById(R.id.ll_delete_order);
            initOrderDel(ll_delete_order, userorder.getOrder_status(), userorder.getOrder_sn());
            setOrderMoneyTxt(moneyView, userorder.getOrder_status(), userorder.getOrder_status_name());
            textView_sum_money.setText(userorder.getSum_money());
            commonOrderStatusView.setText(userorder.getOrder_status_name());
            commonOrderStatusView.setTextColor(getResources().getColor(R.color.text_gray2));
            // The action button starts hidden, and only the status cases that follow can show it.
            commonOrderButton.setVisibility(View.GONE);
            Button btn_share = (Button) combineview.findViewById(R.id.btn_share);
            TextView tv_share_money = (TextView) combineview.findViewById(R.id.tv_share_money);
            if (1 == userorder.getIs_share()) {
                btn_share.setTag(userorder);
                btn_share.setOnClickListener(OrderListFragment.this);
                btn_share.setVisibility(View.VISIBLE);
                if (StringUtil.isnotblank(userorder.getComment_coupon_note())) {
                    tv_share_money.setVisibility(View.VISIBLE);
                    tv_share_money.setText(userorder.getComment_coupon_note());
                } else {
                    tv_share_money.setVisibility(View.GONE);
                }
            } else {
                btn_share.setVisibility(View.GONE);
                tv_share_money.setVisibility(View.GONE);
            }

            // Statuses "7" and "0" show the pay label with an orange status. Status "7" hides it
            // again when isOrder_status_pay is false. Status "6" shows re-buy unless the order is
            // a reservation, where it appears only for type "2", skip_type "3" or goods_type "3",
            // and order_type "2" always hides it. Status "2" with shape_type "2" shows the confirm
            // label.
            if ("7".equals(userorder.getOrder_status())) {
                commonOrderButton.setVisibility(View.VISIBLE);
                commonOrderButton.setText(GO_PAYNOW);
                commonOrderButton.setTag(userorder);
                commonOrderStatusView.setTextColor(getResources().getColor(R.color.text_orange));
                if (!userorder.isOrder_status_pay()) {
                    commonOrderButton.setVisibility(View.GONE);
                }
            } else if ("0".equals(userorder.getOrder_status())) {
                commonOrderButton.setVisibility(View.VISIBLE);
                commonOrderButton.setText(GO_PAYNOW);
                commonOrderButton.setTag(userorder);
                commonOrderStatusView.setTextColor(getResources().getColor(R.color.text_orange));
            } else if ("6".equals(userorder.getOrder_status())) {
                if (!userorder.isIs_reserve()) {
                    commonOrderButton.setVisibility(View.VISIBLE);
                    commonOrderButton.setText(GO_RE_BUY);
                } else {
                    if ("2".equals(holderview.data.getType()) || "3".equals(holderview.data.getSkip_type()) || "3".equals(holderview.data.getGoods_type())) {
                        commonOrderButton.setVisibility(View.VISIBLE);
                        commonOrderButton.setText(GO_RE_BUY);
                    }
                }
                if ("2".equals(holderview.data.getOrder_type())) {
                    commonOrderButton.setVisibility(View.GONE);
                }
            } else if ("2".equals(userorder.getOrder_status()) && "2".equals(userorder.getShape_type())) {
                commonOrderButton.setVisibility(View.VISIBLE);
                commonOrderButton.setText(GO_CONFIRM);
            }
            // setButton can only hide the button; it repeats the status "7" rule.
            setButton(commonOrderButton, userorder.getOrder_status(), userorder.getPay_source(), userorder.isOrder_status_pay());

            // Tag and listener are set even on a hidden button, so a click always finds the order
            // bound last.
            commonOrderButton.setTag(userorder);
            commonOrderButton.setOnClickListener(OrderListFragment.this);

            ll_orderlist.setOnClickListener(OrderListFragment.this);
            ll_order_activitys.removeAllViews();
            for (UserOrderTicket combineUserOrderDetail : userorder.getActivity()) {
                View activity_item = inflater.inflate(R.layout.item_my_orderlist_combine_activity, null);
                ImageView imageView_pic = (ImageView) activity_item.findViewById(R.id.imageView_pic);
                TextView textView_ordertitle = (TextView) activity_item.findViewById(R.id.textView_ordertitle);
                TextView tv_sub_title = (TextView) activity_item.findViewById(R.id.textView_subtitle);
                textView_ordertitle.setText(combineUserOrderDetail.getTitle());
                tv_sub_title.setText(combineUserOrderDetail.getSub_title());
                baseActivity.loadImage(combineUserOrderDetail.getBanner(), imageView_pic, options);
                ll_order_activitys.addView(activity_item);
            }

            // The null check skips the property rows when the combined layout has no ll_items
            // view.
            LinearLayout ll_items = (LinearLayout) combineview.findViewById(R.id.ll_items);
            if (ll_items != null) {
                ll_items.removeAllViews();
                for (AppointmentListData.ListBean.ListBean1 propertyBean : userorder.getList()) {
                    View propertyView = View.inflate(getContext(), R.layout.item_my_appointment_item_property, null);
                    TextView textView = (TextView) propertyView.findViewById(R.id.tv_name);
                    textView.setText(propertyBean.getKey() + "：" + propertyBean.getVal());
                    ll_items.addView(propertyView);
                }
            }

            // Logistics is shown only for shape_type "2" with status "2". The shipping URL becomes
            // the tag, and onClick rejects a blank one.
            if ("2".equals(userorder.getShape_type()) && "2".equals(userorder.getOrder_status())) {
                btn_logistics.setVisibility(View.VISIBLE);
                btn_logistics.setTag(userorder.getOrder_shpping_url());
                btn_logistics.setOnClickListener(OrderListFragment.this);
            } else {
                btn_logistics.setVisibility(View.GONE);
            }

            UIHelper.initShareRedEnvelopeBtn(view, baseActivity, userorder.getReward_share());
        }

        /**
         * Binds a single-activity order from its first activity entry. Everything is bound only
         * when the order has at least one activity entry. Each optional widget is explicitly shown
         * or hidden on every bind, because rows are recycled between orders.
         */
        private void buildCommonOrderView(ListView_myorderlistViewHolder holderview) {
            View commonview = holderview.commonview;
            UserOrder userorder = holderview.data;
            if (userorder.getActivity() != null && userorder.getActivity().size() > 0) {
                ImageView imageView_pic = (ImageView) commonview.findViewById(R.id.imageView_pic);
                LinearLayout ll_orderlist = (LinearLayout) commonview.findViewById(R.id.ll_orderlist);
                TextView textView_ordermoneytext = (TextView) commonview.findViewById(R.id.textView_ordermoneytext);
                TextView textView_ordersummoney = (TextView) commonview.findViewById(R.id.textView_ordersummoney);
                TextView textView_subtitle = (TextView) commonview.findViewById(R.id.textView_subtitle);
                TextView textView_status = (TextView) commonview.findViewById(R.id.textView_status);
                TextView tv_act_title = (TextView) commonview.findViewById(R.id.tv_act_title);
                Button button_go = (Button) commonview.findViewById(R.id.button_go);
                Button btn_share = (Button) commonview.findViewById(R.id.btn_share);
                Button btn_logistics = (Button) commonview.findViewById(R.id.btn_logistics); // 物流信息
                Button button_parter = (Button) commonview.findViewById(R.id.button_parter);// 参团信息
                LinearLayout ll_delete_order = (LinearLayout) commonview.findViewById(R.id.ll_delete_order);
                View view = commonview.findViewById(R.id.btn_share_red_envelope);
                initOrderDel(ll_delete_order, userorder.getOrder_status(), userorder.getOrder_sn());
                LinearLayout ll_tags = (LinearLayout) commonview.findViewById(R.id.ll_tags);
                TextView tv_tags = (TextView) commonview.findViewById(R.id.tv_tags);
                ll_tags.setVisibility(View.GONE);
                if (StringUtil.isnotblank(userorder.getTags())) {
                    ll_tags.setVisibility(View.VISIBLE);
                    tv_tags.setText(userorder.getTags());
                }
                TextView tv_share_money = (TextView) commonview.findViewById(R.id.tv_share_money);
                if (1 == userorder.getIs_share()) {
                    btn_share.setTag(userorder);
                    btn_share.setOnClickListener(OrderListFragment.this);
                    btn_share.setVisibility(View.VISIBLE);
                    if (StringUtil.isnotblank(userorder.getComment_coupon_note())) {
                        tv_share_money.setVisibility(View.VISIBLE);
                        tv_share_money.setText(userorder.getComment_coupon_note());
                    } else {
                        tv_share_money.setVisibility(View.GONE);
                    }
                } else {
                    btn_share.setVisibility(View.GONE);
                    tv_share_money.setVisibility(View.GONE);
                }

                tv_act_title.setText(userorder.getActivity().get(0).getTitle());

                if ("1".equals(OrderListFragment.this.type)) {
                    textView_ordermoneytext.setText(getString(R.string.txt2183));
                } else {
                    textView_ordermoneytext.setText(getString(R.string.txt2184));
                }
                textView_ordersummoney.setText(userorder.getSum_money());
                textView_subtitle.setText(userorder.getActivity().get(0).getSub_title());
                textView_status.setText(userorder.getOrder_status_name());
                textView_status.setTextColor(getResources().getColor(R.color.text_gray2));
                button_go.setVisibility(View.GONE);
                // The partner button skips onClick and calls doNextJob with PARTER_INFO directly,
                // so its label never has to match.
                if (1 == userorder.getIs_partner_order()) {
                    button_parter.setVisibility(View.VISIBLE);
                    button_parter.setText(OrderListFragment.PARTER_INFO);
                    button_parter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doNextJob(userorder, OrderListFragment.PARTER_INFO, (Button) v);
                        }
                    });
                } else {
                    button_parter.setVisibility(View.GONE);
                }
                // Same status rules as the combined view, with two differences. Status "6"
                // reservation rows never get the re-buy button, and status "7" is cut back only by
                // setButton.
                if ("7".equals(userorder.getOrder_status())) {
                    button_go.setVisibility(View.VISIBLE);
                    button_go.setText(GO_PAYNOW);
                    button_go.setTag(userorder);
                    textView_status.setTextColor(getResources().getColor(R.color.text_orange));
                } else if ("0".equals(userorder.getOrder_status())) {
                    button_go.setVisibility(View.VISIBLE);
                    button_go.setText(GO_PAYNOW);
                    button_go.setTag(userorder);
                    textView_status.setTextColor(getResources().getColor(R.color.text_orange));
                } else if ("6".equals(userorder.getOrder_status())) {
                    if (!userorder.isIs_reserve()) {
                        button_go.setVisibility(View.VISIBLE);
                        button_go.setText(GO_RE_BUY);
                    }
                    if ("2".equals(holderview.data.getOrder_type()))
                        button_go.setVisibility(View.GONE);
                } else if ("2".equals(userorder.getOrder_status()) && "2".equals(userorder.getShape_type())) {
                    button_go.setVisibility(View.VISIBLE);
                    button_go.setText(GO_CONFIRM);
                }
                setButton(button_go, userorder.getOrder_status(), userorder.getPay_source(), userorder.isOrder_status_pay());
                baseActivity.loadImage(userorder.getActivity().get(0).getBanner(), imageView_pic, options);
                button_go.setTag(userorder);
                button_go.setOnClickListener(OrderListFragment.this);
                ll_orderlist.setOnClickListener(OrderListFragment.this);

                setOrderMoneyTxt(textView_ordermoneytext, userorder.getOrder_status(), userorder.getOrder_status_name());

                // Unlike the combined view, logistics appears whenever a shipping URL exists,
                // whatever the status.
                if (StringUtil.isnotblank(userorder.getOrder_shpping_url())) {
                    btn_logistics.setVisibility(View.VISIBLE);
                    btn_logistics.setTag(userorder.getOrder_shpping_url());
                    btn_logistics.setOnClickListener(OrderListFragment.this);
                } else {
                    btn_logistics.setVisibility(View.GONE);
                }


                LinearLayout ll_items = (LinearLayout) commonview.findViewById(R.id.ll_items);
                ll_items.removeAllViews();
                for (AppointmentListData.ListBean.ListBean1 propertyBean : userorder.getList()) {
                    View propertyView = View.inflate(getContext(), R.layout.item_my_appointment_item_property, null);
                    TextView textView = (TextView) propertyView.findViewById(R.id.tv_name);
                    textView.setText(propertyBean.getKey() + "：" + propertyBean.getVal());
                    ll_items.addView(propertyView);
                }

                UIHelper.initShareRedEnvelopeBtn(view, baseActivity, userorder.getReward_share());

            }
        }
    }

    /**
     * Holds the root view for whichever type the row was inflated as. Only the field for that type
     * is set; data is the order bound last, and bannerImg is set for banner rows only.
     */
    class ListView_myorderlistViewHolder {
        public View combineview;
        public View commonview;
        public UserOrder data;
        public View bannerView;
        public ImageView bannerImg;
        public View appointmentView;
    }

    /**
     * The delete entry is offered only for statuses "5" and "6". Otherwise its listener is removed
     * as well as the view hidden, so a recycled row keeps no handler for another order.
     */
    public void initOrderDel(LinearLayout ll_delete_order, String status, String orderSn) {
        if ("5".equals(status) || "6".equals(status)) {
            ll_delete_order.setVisibility(View.VISIBLE);
            ll_delete_order.setOnClickListener(OrderListFragment.this);
            ll_delete_order.setTag(orderSn);
        } else {
            ll_delete_order.setOnClickListener(null);
            ll_delete_order.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the button when the status is "7" and hasPayReality is false. It never shows anything,
     * so callers must set visibility before calling it.
     */
    public void setButton(Button button_go, String status, String payed, boolean hasPayReality) {
        if (!hasPayReality && "7".equals(status)) {
            button_go.setVisibility(View.GONE);
        }
    }

    /**
     * Status "6" is tested before the status-name literal. Status "7", or a status name equal to
     * that literal, sets txt2183. Any other status leaves the caller's text unchanged.
     */
    public void setOrderMoneyTxt(TextView textView_ordermoneytext, String status, String statusname) {
        if ("6".equals(status)) {
            textView_ordermoneytext.setText(getString(R.string.txt2186));
        } else if ("7".equals(status) || "等待付款".equals(statusname)) {
            textView_ordermoneytext.setText(getString(R.string.txt2183));
        }
    }

    /**
     * Dispatches on the button label, comparing it with the static labels in turn, so a label
     * matching none does nothing. Pay and re-buy choose the target screen by precedence: new
     * system first, then international hotel, then hotel and tour types or order_type "11", with a
     * general fallback last.
     */
    private void doNextJob(UserOrder userOrder, String action, Button button) {
        if (PARTER_INFO.equals(action)) { // 参团信息
            // Ticket type "4" on the first activity passes false as the last argument; every other
            // ticket type passes true.
            if (!"4".equals(userOrder.getActivity().get(0).getTicket_type())) {
                HotelGroupBuyingResultActivity.start(baseActivity, userOrder.getOrder_sn(), false, true);
            } else {
                HotelGroupBuyingResultActivity.start(baseActivity, userOrder.getOrder_sn(), false, false);
            }
        } else if (GO_CONFIRM.equals(action)) {  //确认收货
            confimOrder(userOrder.getOrder_sn());
            // The button is disabled for 2000 ms, so repeat taps while the request runs do not
            // send the confirm twice. mainHandler re-enables it.
            button.setClickable(false);

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    button.setClickable(true);
                }
            }, 2000);
        } else if (GO_RE_BUY.equals(action)) {
            if (userOrder.getIs_new_system() == 1) {
                ProductDetailActivity.start(baseActivity, userOrder.getActivity().get(0).getAid(), userOrder.getActivity().get(0).getTicket_type());
            } else if ("1".equals(userOrder.getIs_tripintl_order())) {
                InternationalHotelDeatilActivity.start(getActivity(), userOrder.getActivity().get(0).getAid(), "", "");
            } else if ("11".equals(userOrder.getOrder_type())) {
                VaritripProductDetailsActivity.start(getActivity(), userOrder.getActivity().get(0).getAid());
            } else {
                UIHelper.goToActivityDetail(userOrder.getFirstAid(), userOrder.getActivity().get(0).getTicket_type(), baseActivity, "app.ord-list");
            }
        } else if (GO_CANCEL.equals(action)) {
            Intent intent3 = new Intent(baseActivity, CancelOrderActivity.class);
            intent3.putExtra("order_sn", userOrder.getOrder_sn());
            startActivity(intent3);
        } else if (GO_PAYNOW.equals(action)) {
            String order_sn = userOrder.getOrder_sn();
            if (userOrder.getIs_new_system() == 1) {
                Intent intent = new Intent(baseActivity, ProductPaymentActivity.class);
                intent.putExtra("order_sn", order_sn);
                intent.putExtra("isFromOrderList", true);
                baseActivity.startActivity(intent);
            } else if ("1".equals(userOrder.getIs_tripintl_order())) {
                Intent intent = new Intent(baseActivity, InternationalHotelPaymentOrderActivity.class);
                intent.putExtra("order_sn", order_sn);
                intent.putExtra("isFromOrderList", true);
                startActivity(intent);
            } else if (userOrder.isHotelOrder()) {
                Intent intent = new Intent(baseActivity, HotelPaymentOrderActivity.class);
                intent.putExtra("order_sn", order_sn);
                intent.putExtra("isFromOrderList", true);
                startActivity(intent);
            } else if (userOrder.isGroupTourOrder() || userOrder.isFreeTourOrder()) {
                Intent intent = new Intent(baseActivity, LongtourPayActivity.class);
                intent.putExtra("ordersn", order_sn);
                intent.putExtra("isFromOrderList", true);
                startActivity(intent);
            } else if ("11".equals(userOrder.getOrder_type())) {
                Intent intent = new Intent(baseActivity, VaritripPaymentOrderActivity.class);
                intent.putExtra("order_sn", order_sn);
                intent.putExtra("isFromOrderList", true);
                startActivity(intent);
            } else {
                Intent intentg = new Intent(baseActivity, CreateOrderStep3Activity.class);
                intentg.putExtra("ordersn", order_sn);
                intentg.putExtra("isFromOrderList", true);
                startActivity(intentg);
            }
        }
    }

    /**
     * Posts the confirmation. The reply arrives on mainHandler as Message_Confirm and goes to
     * after_confimOrder.
     */
    private void confimOrder(String ordersn) {
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("uid", baseActivity.getCurrentUID());
        parameter.put("order_sn", ordersn);
        baseActivity.apiPost(FMBConstant.API_ORDER_CONFIRM, parameter, mainHandler, Message_Confirm);
    }

    /**
     * On status "success", reloads from page 1 with pagesize grown to cover every page loaded so
     * far. With pageno 3 and pagesize 10, the request asks for page 1 with 30 rows.
     */
    private void after_confimOrder(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String info, JSONObject jo) {
                if (jo.containsKey("status") && "success".equals(jo.getString("status"))) {
                    pagesize = pageno * pagesize;
                    pageno = 1;
                    loaddata();
                }
            }
        }.dojob(msg, baseActivity);
    }

    /**
     * Sends the order number under order_id. The reply is handled as Message_Del.
     */
    private void delOrder(String ordersn) {
        HashMap<String, String> parameter = new HashMap<String, String>();
        parameter.put("uid", baseActivity.getCurrentUID());
        parameter.put("order_id", ordersn);
        baseActivity.apiPost(FMBConstant.API_ORDER_DEL, parameter, mainHandler, Message_Del);
    }

    /**
     * Uses the same reload rule as after_confimOrder, so the deleted row disappears while the rows
     * from pages already seen stay in view.
     */
    private void after_delOrder(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String info, JSONObject jo) {
                if (jo.containsKey("status") && "success".equals(jo.getString("status"))) {
                    pagesize = pageno * pagesize;
                    pageno = 1;
                    loaddata();
                }
            }
        }.dojob(msg, baseActivity);
    }
    /**
     * what codes for replies posted to mainHandler. 100 is the list load issued by loaddata.
     */
    final static int Message_Confirm = 101;
    final static int Message_Del = 208;
    /**
     * Created on the thread that builds the fragment and routes apiPost replies by their what
     * code. Only the list load checks isAdded here; confirm and delete go straight on to their
     * reload.
     */
    Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    if (!isAdded()) {
                        return;
                    }
                    afterLoaddata(msg);
                    break;
                case Message_Confirm:
                    after_confimOrder(msg);
                    break;
                case Message_Del:
                    after_delOrder(msg);
                    break;
            }
        }
    };

    /**
     * Adapter used when type is "6", backed by reserve_list, which the reservation branch of
     * loaddata fills.
     */
    class ListViewAppointmentAdapter extends BaseAdapter {
        private List<AppointmentListData.ListBean> reserve_list = new ArrayList<>();

        @Override
        public int getCount() {
            return reserve_list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppointmentViewHolder holder = null;
            // New rows get the item click listener and store their holder under
            // R.id.tag_appointment. clickListener and the recycling branch read that same key.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_my_appointment_new, null);
                convertView.setOnClickListener(clickListener);
                holder = new AppointmentViewHolder(convertView);
                holder.itemV.setTag(R.id.tag_appointment, holder);
            } else {
                holder = (AppointmentViewHolder) convertView.getTag(R.id.tag_appointment);
            }
            AppointmentListData.ListBean reserveListBean = reserve_list.get(position);
            // Banner and title are copied from the first activity entry on every bind, so every
            // ListBean here needs a non-empty activity list.
            reserveListBean.setBanner(reserveListBean.getActivity().get(0).getBanner());
            reserveListBean.setTitle(reserveListBean.getActivity().get(0).getTitle());
            buildAppointment(reserveListBean, holder, null);
            return convertView;
        }
    }

    /**
     * Opens the order detail for a reservation row, using the holder stored under
     * R.id.tag_appointment. Type "2", skip_type "3" or goods_type "3" go to MyOrderdetailActivity.
     * Otherwise new-system orders open ProductOrderDetailActivity and the rest
     * MyHotelOrderdetailActivity.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppointmentViewHolder holder = (AppointmentViewHolder) v.getTag(R.id.tag_appointment);
            if ("2".equals(holder.data.getType()) || "3".equals(holder.data.getSkip_type()) || "3".equals(holder.data.getGoods_type())) {
                Intent intent2 = new Intent(baseActivity, MyOrderdetailActivity.class);
                intent2.putExtra("ordersn", holder.data.getOrder_sn());
                intent2.putExtra("platform_type", holder.data.getPlatform_type());
                startActivity(intent2);
            } else {
                if (holder.data.getIs_new_system() == 1) {
                    ProductOrderDetailActivity.start(baseActivity, holder.data.getOrder_sn(), holder.data.getPlatform_type());
                } else {
                    Intent intent2 = new Intent(baseActivity, MyHotelOrderdetailActivity.class);
                    intent2.putExtra("ordersn", holder.data.getOrder_sn());
                    intent2.putExtra("platform_type", holder.data.getPlatform_type());
                    startActivity(intent2);
                }
            }
        }
    };

    /**
     * Binds a reservation row from a ListBean. userOrder is the source UserOrder when called from
     * the order adapter and null when called from the reservation adapter. Every widget's
     * visibility, tag and listener is reset on each bind, because rows are recycled.
     */
    public void buildAppointment(final AppointmentListData.ListBean reserveListBean, AppointmentViewHolder appointmentViewHolder, UserOrder userOrder) {
        appointmentViewHolder.itemV.setOnClickListener(clickListener);
        appointmentViewHolder.itemV.setTag(R.id.tag_appointment, appointmentViewHolder);
        appointmentViewHolder.data = reserveListBean;
        baseActivity.loadImage(reserveListBean.getBanner(), appointmentViewHolder.imageView_pic, options);
        appointmentViewHolder.tv_title.setText(reserveListBean.getTitle());
        appointmentViewHolder.tv_title.setVisibility(View.GONE);

        // The share button needs a UserOrder whose is_share is 1.
        if (userOrder != null && 1 == userOrder.getIs_share()) {
            appointmentViewHolder.btn_share.setTag(userOrder);
            appointmentViewHolder.btn_share.setOnClickListener(this);
            appointmentViewHolder.btn_share.setVisibility(View.VISIBLE);
            if (StringUtil.isnotblank(userOrder.getComment_coupon_note())) {
                appointmentViewHolder.tv_share_money.setVisibility(View.VISIBLE);
                appointmentViewHolder.tv_share_money.setText(userOrder.getComment_coupon_note());
            } else {
                appointmentViewHolder.tv_share_money.setVisibility(View.GONE);
            }
        } else {
            appointmentViewHolder.btn_share.setVisibility(View.GONE);
            appointmentViewHolder.tv_share_money.setVisibility(View.GONE);
        }

        appointmentViewHolder.tv_act_title.setText(reserveListBean.getTitle());
        appointmentViewHolder.textView_status.setText(reserveListBean.getOrder_status_name());
        // ll_items is emptied here so the property rows appended further down do not pile up on
        // recycled views.
        appointmentViewHolder.ll_items.removeAllViews();
        appointmentViewHolder.ll_tags.setVisibility(View.GONE);

        appointmentViewHolder.textView_ordersummoney.setText(StringUtil.cleanMoney(reserveListBean.getSum_money()));
        setOrderMoneyTxt(appointmentViewHolder.textView_ordermoneytext, reserveListBean.getOrder_status(), reserveListBean.getOrder_status_name());
        if (StringUtil.isnotblank(reserveListBean.getTags())) {
            appointmentViewHolder.ll_tags.setVisibility(View.VISIBLE);
            appointmentViewHolder.tv_tags.setText(reserveListBean.getTags());
        }
        initOrderDel(appointmentViewHolder.ll_delete_order, reserveListBean.getOrder_status(), reserveListBean.getOrder_sn());

        LinearLayout ll_items = appointmentViewHolder.ll_items;
        for (AppointmentListData.ListBean.ListBean1 propertyBean : reserveListBean.getList()) {
            View propertyView = View.inflate(getContext(), R.layout.item_my_appointment_item_property, null);
            TextView textView = (TextView) propertyView.findViewById(R.id.tv_name);
            textView.setText(propertyBean.getKey() + "：" + propertyBean.getVal());
            ll_items.addView(propertyView);
        }

        appointmentViewHolder.button_appointment_go.setOnClickListener(this);
        appointmentViewHolder.button_appointment_go.setTag(R.id.tag_appointment, reserveListBean);
        appointmentViewHolder.button_appointment_go.setText("去预约");

        // The reserve button is visible only when is_go_reserve is set. Its ListBean tag drives
        // the code selection in onClick.
        if (reserveListBean.isIs_go_reserve()) {
            appointmentViewHolder.button_appointment_go.setVisibility(View.VISIBLE);
            appointmentViewHolder.button_appointment_go.setClickable(true);
            appointmentViewHolder.button_appointment_go.setBackgroundResource(R.drawable.btn_round_ff6600_new);
            appointmentViewHolder.button_appointment_go.setTextColor(getResources().getColor(R.color.c_ff6600));
        } else {
            appointmentViewHolder.button_appointment_go.setVisibility(View.GONE);
        }

        appointmentViewHolder.button_appointmentRecord.setTag(R.id.tag_appointment, reserveListBean);
        if (reserveListBean.getHistory() == 1) {
            appointmentViewHolder.button_appointmentRecord.setVisibility(View.VISIBLE);
            appointmentViewHolder.button_appointmentRecord.setOnClickListener(this);
        } else {
            appointmentViewHolder.button_appointmentRecord.setVisibility(View.GONE);
        }

        // The view button needs a certificate flag that is neither blank nor "0" and at least one
        // passport entry. It opens the passport images.
        if (StringUtil.isnotblank(reserveListBean.getIs_cert() + "") && !"0".equals(reserveListBean.getIs_cert() + "")
                && reserveListBean.getReserve_passport() != null && reserveListBean.getReserve_passport().size() > 0) {
            appointmentViewHolder.btn_view.setVisibility(View.VISIBLE);
            appointmentViewHolder.btn_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChildImageViewActivity.start(baseActivity,reserveListBean.getReserve_passport());
                }
            });
        } else {
            appointmentViewHolder.btn_view.setVisibility(View.GONE);
        }
        final Button button_go = appointmentViewHolder.button_go;
        button_go.setVisibility(View.GONE);
        // The pay or re-buy button is bound only when type is not "6", the case where the caller
        // passes a UserOrder.
        if (!"6".equals(type)) {
            if ("7".equals(userOrder.getOrder_status())) {
                button_go.setVisibility(View.VISIBLE);
                button_go.setText(GO_PAYNOW);
                button_go.setTag(userOrder);
                appointmentViewHolder.textView_status.setTextColor(getResources().getColor(R.color.text_orange));
                if (!userOrder.isOrder_status_pay()) {
                    button_go.setVisibility(View.GONE);
                }
            } else if ("0".equals(userOrder.getOrder_status())) {
                button_go.setVisibility(View.VISIBLE);
                button_go.setText(GO_PAYNOW);
                button_go.setTag(userOrder);
                appointmentViewHolder.textView_status.setTextColor(getResources().getColor(R.color.text_orange));
            } else if ("6".equals(userOrder.getOrder_status())) {
                if (!userOrder.isIs_reserve()) {
                    button_go.setVisibility(View.VISIBLE);
                    button_go.setText(GO_RE_BUY);
                }
                if ("2".equals(appointmentViewHolder.data.getOrder_type())) {
                    button_go.setVisibility(View.GONE);
                }
            }
            setButton(button_go, userOrder.getOrder_status(), userOrder.getPay_source(), userOrder.isOrder_status_pay());
            button_go.setTag(userOrder);
            button_go.setOnClickListener(this);
        }
    }

    /**
     * Looks up every widget of item_my_appointment_new once per construction. A view that a layout
     * lacks stays null.
     */
    class AppointmentViewHolder {
        AppointmentListData.ListBean data;
        public ImageView imageView_pic;
        public TextView tv_title;
        public Button button_appointment_go;
        public LinearLayout ll_buttons;
        public TextView tv_book_time;
        public TextView tv_book_store;
        public TextView tv_book_num;
        public Button btn_cancel;
        public TextView tv_status;
        public Button btn_view;
        public LinearLayout ll_tags;
        public TextView tv_tags;
        public TextView tv_session;
        public LinearLayout ll_ext_field;
        public LinearLayout ll_items;
        public TextView tv_book_code;
        public Button button_appointmentRecord;
        public TextView tv_order_sn;
        public TextView tv_act_title;
        public LinearLayout ll_delete_order;
        public TextView textView_status;
        public Button button_go;
        private TextView textView_ordersummoney;
        TextView textView_ordermoneytext;
        private LinearLayout ll_price_info;
        private Button btn_share;
        public TextView tv_share_money;
        public View itemV;

        public AppointmentViewHolder(View v) {
            itemV = v;
            imageView_pic = (ImageView) v.findViewById(R.id.imageView_pic);
            tv_title = (TextView) v.findViewById(R.id.tv_title);
            button_appointment_go = (Button) v.findViewById(R.id.button_appointment_go);
            ll_buttons = (LinearLayout) v.findViewById(R.id.ll_buttons);
            tv_book_time = (TextView) v.findViewById(R.id.tv_book_time);
            tv_book_store = (TextView) v.findViewById(R.id.tv_book_store);
            tv_book_num = (TextView) v.findViewById(R.id.tv_book_num);
            btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
            tv_status = (TextView) v.findViewById(R.id.tv_status);
            btn_view = (Button) v.findViewById(R.id.btn_view);
            ll_tags = (LinearLayout) v.findViewById(R.id.ll_tags);
            tv_tags = (TextView) v.findViewById(R.id.tv_tags);
            tv_session = (TextView) v.findViewById(R.id.tv_session);
            ll_ext_field = (LinearLayout) v.findViewById(R.id.ll_ext_field);
            ll_items = (LinearLayout) v.findViewById(R.id.ll_items);
            tv_book_code = (TextView) v.findViewById(R.id.tv_book_code);
            button_appointmentRecord = (Button) v.findViewById(R.id.button_appointmentRecord);

            tv_order_sn = (TextView) v.findViewById(R.id.tv_order_sn);
            tv_act_title = (TextView) v.findViewById(R.id.tv_act_title);
            ll_delete_order = (LinearLayout) v.findViewById(R.id.ll_delete_order);
            textView_status = (TextView) v.findViewById(R.id.textView_status);
            button_go = (Button) v.findViewById(R.id.button_go);
            textView_ordersummoney = (TextView) v.findViewById(R.id.textView_ordersummoney);
            textView_ordermoneytext = (TextView) v.findViewById(R.id.textView_ordermoneytext);
            ll_price_info = (LinearLayout) v.findViewById(R.id.ll_price_info);
            btn_share = (Button) v.findViewById(R.id.btn_share);
            tv_share_money = (TextView) v.findViewById(R.id.tv_share_money);

        }

    }

    protected void showNoDataInfo() {
        textviewNodata.setVisibility(View.VISIBLE);
    }

    protected void hideNoDataInfo() {
        textviewNodata.setVisibility(View.GONE);
    }

    boolean isDes = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDes = true;
    }

    /**
     * Reloads on every resume unless isIndex is set, using the same page-1 catch-up sizing as
     * refreshCurPage, so changes made on screens opened from here show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isIndex) {
            pagesize = pageno * pagesize;
            pageno = 1;
            loaddata();
        }

    }

    /**
     * Public entry for owners that reloads everything shown so far in one request. For example,
     * pageno 2 with pagesize 20 becomes page 1 with 40 rows.
     */
    public void refreshCurPage() {
        pagesize = pageno * pagesize;
        pageno = 1;
        loaddata();
    }

    /**
     * Declares no methods; a host only has to implement it to pass the check in onAttach.
     */
    public interface OnFragmentInteractionListener {

    }

    /**
     * Shows hotel codes in a bottom dialog, and does nothing when the result or its data is null.
     * The selection resets to none each time the dialog opens. A tap selects only a code with
     * status 1 and no alert text; otherwise a toast explains why. The buy button needs a
     * selection, then opens ProductConfirmActivity with the aid and the chosen code and dismisses
     * the dialog.
     */
    private void showRoomList(HotelOrderCodeResult ob, String aid) {
        if (ob == null || ob.getData() == null) {
            return;
        }
        hotelCode = null;
        BaseBottomDialog easyBottomDialog = new BaseBottomDialog(baseActivity, R.layout.dialog_hote_my_code);
        easyBottomDialog.show();
        RecyclerView recyclerView = easyBottomDialog.getContentView().findViewById(R.id.rv_room_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        CodeAdapter roomListAdapter = new CodeAdapter(ob.getData().getHotelCode());
        recyclerView.setAdapter(roomListAdapter);
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                OrderDetailResult.DataBean.HotelCodeBean hotelCodeBean = (OrderDetailResult.DataBean.HotelCodeBean) baseQuickAdapter.getData().get(i);
                if (hotelCodeBean.getStatus() != 1) {
                    UIHelper.toast(baseActivity, "该券码不可用");
                    return;
                }
                if (StringUtil.isnotblank(hotelCodeBean.getAlertStr())) {
                    UIHelper.toast(baseActivity, hotelCodeBean.getAlertStr());
                    return;
                }
                // Storing the choice in the fragment field and refreshing every row lets convert
                // move the check mark to this code.
                hotelCode = (OrderDetailResult.DataBean.HotelCodeBean) baseQuickAdapter.getData().get(i);
                baseQuickAdapter.notifyDataSetChanged();
            }
        });

        TextView buy = easyBottomDialog.getContentView().findViewById(R.id.tv_dialog_buy);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hotelCode == null) {
                    UIHelper.toast(baseActivity, "请选择房券");
                    return;
                }
                ProductConfirmActivity.start(baseActivity, aid + "", "", null, null, hotelCode.getCode());
                easyBottomDialog.getBottomSheetDialog().dismiss();
            }
        });

    }

    /**
     * The code chosen in the open dialog. The item listener, CodeAdapter.convert and the buy
     * button all share it.
     */
    OrderDetailResult.DataBean.HotelCodeBean hotelCode;

    /**
     * convert greys out rows whose status is not 1 and marks as checked the row whose code equals
     * hotelCode's code. With no selection, every row shows unchecked.
     */
    public class CodeAdapter extends BaseQuickAdapter<OrderDetailResult.DataBean.HotelCodeBean, BaseViewHolder> {
        public CodeAdapter(List<OrderDetailResult.DataBean.HotelCodeBean> data) {
            super(R.layout.item_room_list, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, OrderDetailResult.DataBean.HotelCodeBean hotelCodeBean) {
            baseViewHolder.setText(R.id.tv_room_name, hotelCodeBean.getCode()).setText(R.id.tv_room_desc, hotelCodeBean.getCodeDesc());
            if (hotelCodeBean.getStatus() != 1) {
                baseViewHolder.setTextColor(R.id.tv_room_name, getResources().getColor(R.color.c_e5e5e5));
                baseViewHolder.setTextColor(R.id.tv_room_desc, getResources().getColor(R.color.c_e5e5e5));
            } else {
                baseViewHolder.setTextColor(R.id.tv_room_name, getResources().getColor(R.color.c_151515));
                baseViewHolder.setTextColor(R.id.tv_room_desc, getResources().getColor(R.color.c_666666));
            }
            if (hotelCode != null) {
                if (hotelCode.getCode().equals(hotelCodeBean.getCode())) {
                    baseViewHolder.setImageResource(R.id.iv_check_state, R.drawable.radio_checked);

                } else {
                    baseViewHolder.setImageResource(R.id.iv_check_state, R.drawable.not_check);

                }
            } else {
                baseViewHolder.setImageResource(R.id.iv_check_state, R.drawable.not_check);

            }
        }
    }
}
