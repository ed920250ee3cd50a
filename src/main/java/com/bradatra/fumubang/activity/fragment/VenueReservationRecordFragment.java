/*
 * Shows one page at a time of the current user's venue reservation records, filtered by a type
 * string and an order number read from the fragment arguments. onCreateView binds the views,
 * registers with EventBus, sets up the list and its header, then calls loaddata, which requests a
 * page through Retrofit and fills the adapter's reserve_list. refresh, the RefreshAppointmentList
 * event and a successful cancel all reload from page 1. Cancelling goes through
 * baseActivity.apiPost with mainHandler as the callback, and message 101 carries the result to
 * after_cancel. The adapter's getView uses type to decide which buttons and booking details each
 * row shows.
 */
package com.bradatra.fumubang.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.AppointmentChooseIDActivity;
import com.bradatra.fumubang.activity.AppointmentStoreActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.XListviewFragment;
import com.bradatra.fumubang.activity.eventbus_domain.RefreshAppointmentList;
import com.bradatra.fumubang.domain.ChildrenInfo;
import com.bradatra.fumubang.domain.ReservationSelectListener;
import com.bradatra.fumubang.domain.ReserveData;
import com.bradatra.fumubang.domain.VenueReservationRecordData;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.QrUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 场馆预约预约信息列表
 */
public class VenueReservationRecordFragment extends XListviewFragment implements View.OnClickListener {


    /**
     * Bound by ButterKnife in onCreateView and handed to the base class through getXListView for
     * pull-to-refresh and paging.
     */
    @BindView(R.id.listview)
    XListView listView;
    /**
     * Set in onAttach, so it exists before onCreateView calls loaddata, which needs it for the
     * user id, toasts and image loading.
     */
    BaseActivity baseActivity;
    @BindView(R.id.textview_nodata)
    TextView textviewNodata;

    /**
     * Routes asynchronous results by message code: 100 goes to afterLoaddata only while the
     * fragment is added, and 101 carries cancel responses from cancel() to after_cancel. The
     * cancel dialog also uses it to re-enable its button after a delay.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    if (isAdded())
                        afterLoaddata(msg);
                    break;
                case 101:
                    after_cancel(msg);
                    break;
            }
        }
    };

    DisplayImageOptions options;
    /**
     * Defaults to "1" when no arguments are given. It is sent as the query type and chooses the
     * header, the row detail block ("2", "3", "4"), the cancel button ("2") and the status text
     * ("3", "4").
     */
    public String type = "1";
    /**
     * Taken from the first page of ReserveData in afterLoaddata and passed on to
     * AppointmentChooseIDActivity when a code needs certification.
     */
    ArrayList<ChildrenInfo> childInfos;
    private String orderSN;
    /**
     * Puts type and orderSN into the arguments Bundle so they survive fragment recreation;
     * onCreate reads them back.
     */
    public static VenueReservationRecordFragment newInstance(String type,String orderSN) {
        VenueReservationRecordFragment fragment = new VenueReservationRecordFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("orderSN", orderSN);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Notice page URL opened by the type "1" header link; it stays null until afterLoaddata
     * assigns it.
     */
    private String url;
    private String notice;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, type keeps "1" and orderSN stays null, and the null is then sent in
        // the request.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            orderSN = getArguments().getString("orderSN");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_appointment_list, container, false);
        // Binding must come first because initListener and loaddata use listView. The EventBus
        // registration here is matched by unregister in onDestroyView.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initListener();
        manual_setLoadingStatus();
        loaddata();
        return view;
    }

    void initListener() {
        initXlist();
        listView.setAdapter(appointmentAdapter);

        // isAddHead stops the header from being added twice to the same list. onDestroyView resets
        // it, so a recreated view gets its header again.
        if ("1".equals(type) && !isAddHead) {
            isAddHead = true;
            View inflate = View.inflate(getActivity(), R.layout.item_appointment_hint, null);
            TextView tv_hint = (TextView) inflate.findViewById(R.id.tv_hint);
            tv_hint.setText("预约打卡操作说明");
            //添加下划线呢
            tv_hint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            //设置抗锯齿
            tv_hint.getPaint().setAntiAlias(true);
            tv_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens whatever url holds at tap time, which may still be null.
                    Browser builder = new Browser.Builder(getActivity(), url).setTitle("预约打卡操作说明").showBar(true).builder();
                    builder.show();
                }
            });
            listView.addHeaderView(inflate);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected XListView getXListView() {
        return listView;
    }

    /**
     * Returns the adapter's own backing list, so clear and addAll change what the adapter shows;
     * notifyDataSetChanged must follow.
     */
    protected List getListViewData() {
        return appointmentAdapter.reserve_list;
    }

    @Override
    protected void loaddata() {

        // Page number and page size are sent as strings. AutoDispose ends the subscription with
        // the fragment's lifecycle, so callbacks do not touch a destroyed view.
        RetrofitUtil.getFmbApiService().get_my_reserve_history(baseActivity.getCurrentUID(), orderSN, pageno+"", type, pagesize+"")
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<VenueReservationRecordData>() {

                    @Override
                    public void onSuccess(VenueReservationRecordData b) {
                        // Integer.parseInt throws NumberFormatException if total_num is null or
                        // not numeric.
                        pagemath2(Integer.parseInt(b.getTotal_num()), pagesize);
                        // Page 1 replaces the rows, and later pages append to them.
                        if (pageno == 1) {
                            getListViewData().clear();
                        }
                        getListViewData().addAll(b.getList());
                        appointmentAdapter.notifyDataSetChanged();
                        onFinishLoadList(listView);
                        // An empty result turns off pull-up loading and shows the no-data text.
                        if (getListViewData().isEmpty()) {
                            getXListView().setPullLoadEnable(false);
                            showNoDataInfo();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        onFinishLoadList(listView);
                        baseActivity.toast(msg);
                    }
                });
        // Runs as soon as the request starts, not when it finishes, so the no-data text is hidden
        // during each load and only onSuccess can show it again.
        hideNoDataInfo();
    }

    /**
     * Hands the handler message to DoBusinessjob, which calls doBusinessjob with the parsed data,
     * then finaldo, or noData.
     */
    protected void afterLoaddata(Message msg) {

        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String data, JSONObject json) {
                if (!isAdded()) {
                    return;
                }
                ReserveData reserveData = JSON.parseObject(data, ReserveData.class);
                JSONObject pageobject = json.getJSONObject("page");
                pagemath(pageobject);
                if (pageno == 1) {
                    getListViewData().clear();
                    childInfos = reserveData.getChildren_info();
                }
                url = reserveData.getOper_notice_url();
                notice = reserveData.getReserve_notice();
                // True when the reserve list is null or has no entries.
                boolean isReserve_list_empty = reserveData.getReserve_list() == null
                        || reserveData.getReserve_list() != null
                        && reserveData.getReserve_list().size() == 0;
                // The notice header for type "2" is added once, only from page 1 and only when
                // that page has rows.
                if ("2".equals(type) && !isAddHead && pageno == 1 && !isReserve_list_empty) {
                    isAddHead = true;
                    View inflate = View.inflate(getActivity(), R.layout.item_appointment_hint, null);
                    TextView tv_hint = (TextView) inflate.findViewById(R.id.tv_hint);
                    if ("2".equals(type)) {
                        tv_hint.setText(notice);
                    }
                    listView.addHeaderView(inflate);
                }
                getListViewData().addAll(reserveData.getReserve_list());

                appointmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void finaldo() {
                // Returns early when the view has already been torn down.
                if (getXListView() == null) {
                    return;
                }
                onFinishLoadList(listView);
                if (getListViewData().isEmpty()) {
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                }
            }

            @Override
            public void noData() {
                // Empties the shown list when the response reports no data.
                getListViewData().clear();
                appointmentAdapter.notifyDataSetChanged();
            }

        }.dojob(msg, baseActivity);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_go:
                // The codes are parsed into strings and offered for selection; the first selected
                // code decides which booking screen opens.
                ReserveData.ReserveListBean tag = (ReserveData.ReserveListBean) v.getTag();

                if (tag.getCodes() != null) {
                    ArrayList<String> strings = UIUtil.parseReservationCode(tag.getCodes());

                    UIUtil.showReservationCode(baseActivity, strings, new ReservationSelectListener() {
                        @Override
                        public void onResult(ArrayList<String> codes) {
                            // Does nothing when no code was chosen.
                            if (codes.size() == 0) {
                                return;
                            }
                            ReserveData.ReserveListBean.CodesBean codeBeanByCode = UIUtil.getCodeBeanByCode(tag.getCodes(), codes.get(0));
                            // Codes that need certification go to ID selection with the children
                            // info and counts; the others go straight to store selection without
                            // them.
                            if (UIUtil.isNeedCert(tag.getIs_cert(), codeBeanByCode)) {
                                AppointmentChooseIDActivity.start(baseActivity,
                                        tag.getOrder_sn(), tag.getTicket_id(), childInfos,
                                        tag.getChild_num(), tag.getAdult_num(), tag.getIs_cert(), codes.get(0));
                            } else {
                                AppointmentStoreActivity.start(baseActivity, tag.getOrder_sn(), tag.getTicket_id(), null, null, codes.get(0));
                            }
                        }
                    });
                }

                break;

            case R.id.btn_cancel:

                // On confirmation, cancels the reservation whose or_id is in the tag of the tapped
                // row button v.
                UIHelper.showCommonDialog("确定取消", "再想想", "取消预约后，活动当天不可直接入场哦~", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VenueReservationRecordData.ListBean data1 = (VenueReservationRecordData.ListBean) v.getTag();
                        cancel(data1.getOr_id());
                        // Disables the confirm button for 2000 ms so repeated taps do not send
                        // more cancel requests, then re-enables it through mainHandler.
                        view.setClickable(false);
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.setClickable(true);
                            }
                        }, 2000);
                    }
                }, getActivity());

                break;
        }
    }

    /**
     * Posts uid and or_id; the response comes back to mainHandler as message 101.
     */
    private void cancel(String or_id) {
        HashMap<String, String> ypostValue = new HashMap<>();
        ypostValue.put("uid", baseActivity.getCurrentUID());
        ypostValue.put("or_id", or_id);
        baseActivity.apiPost(FMBConstant.API_RESERVE_CANCEL_RESERVE, ypostValue, mainHandler, 101);
    }

    private void after_cancel(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String data, JSONObject json) {
                // Only a status of "success" triggers the toast and reload; any other response
                // leaves the list as it is.
                if (json.containsKey("status") && "success".equals(json.getString("status"))) {
                    baseActivity.toast("取消成功！");
                    // Reloads every row shown so far in one request. For example, after page 3
                    // with pagesize 10, pagesize becomes 30 and pageno 1. pagesize stays at the
                    // larger value afterwards.
                    pagesize = pageno * pagesize;
                    pageno = 1;
                    loaddata();
                }
            }
        }.dojob(msg, baseActivity);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a BaseActivity and throws ClassCastException otherwise.
        // The image options are built here for use in getView.
        baseActivity = (BaseActivity) activity;
        options = baseActivity.createImageLoadOption(R.drawable.image_default1);
    }

    protected void showNoDataInfo() {
        textviewNodata.setVisibility(View.VISIBLE);
    }

    protected void hideNoDataInfo() {
        textviewNodata.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.logi("testFragment", "销毁了,listView:" + listView);
        EventBus.getDefault().unregister(this);
        // Resets isAddHead so the next onCreateView adds its header again.
        isAddHead = false;
    }

    /**
     * Delivered on the main thread, so refresh can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshAppointmentList event) {
        refresh();
    }

    /**
     * Uses the same widen-then-reload step as after_cancel, so rows already loaded stay visible.
     */
    public void refresh() {
        pagesize = pageno * pagesize;
        pageno = 1;
        loaddata();
    }

    boolean isAddHead = false;
    /**
     * Created with the fragment rather than the view, so its rows outlive view recreation until
     * the next page-1 load clears them.
     */
    ListViewAppointmentAdapter appointmentAdapter = new ListViewAppointmentAdapter();

    class ListViewAppointmentAdapter extends BaseAdapter {

        /**
         * Backing list filled by loaddata through getListViewData.
         */
        private List<VenueReservationRecordData.ListBean> reserve_list;

        {
            reserve_list = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return reserve_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Always returns null; row data is read from reserve_list by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a cached holder through the convertView tag. Each branch below sets visibility
         * for every type, because a recycled row keeps the state left by its last use.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppointmentViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_my_appointment, null);
                holder = new AppointmentViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AppointmentViewHolder) convertView.getTag();
            }
            final VenueReservationRecordData.ListBean data = reserve_list.get(position);

            baseActivity.loadImage(data.getBanner(), holder.imageView_pic, options);

            holder.tv_title.setText(data.getTitle());
            holder.tv_ticket.setText("票种：" + data.getTname());
            holder.tv_time.setText("有效期：" + data.getValid_time());
            holder.button_go.setOnClickListener(VenueReservationRecordFragment.this);
            holder.button_go.setTag(data);
            holder.button_go.setText("去预约");
            // The QR button appears only when code_content is not blank. Its tag carries the
            // content, which is drawn as a 144 by 144 QR image in a dialog that only iv_close
            // dismisses.
            if (StringUtil.isnotblank(data.getCode_content())) {
                holder.button_qr.setVisibility(View.VISIBLE);
                holder.button_qr.setTag(data.getCode_content());
                holder.button_qr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //使用AlertDialog创建弹窗
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        //设置弹窗的布局
                        View view1 = View.inflate(getActivity(), R.layout.dialog_view_qr, null);
                        builder.setView(view1);
                        QrUtil.createQRCodeBitmap((String) view.getTag(),
                                144, 144, "UTF-8", "H", "2",
                                Color.BLACK, Color.WHITE,
                                (ImageView) view1.findViewById(R.id.iv_er_code));
                        final AlertDialog dialog = builder.show();
                        dialog.setCanceledOnTouchOutside(false);
                        view1.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            } else {
                holder.button_qr.setVisibility(View.GONE);
            }

            holder.button_go.setVisibility(View.GONE);

            // Types "2", "3" and "4" swap the button bar for the booking detail block.
            if ("2".equals(type) || "3".equals(type) || "4".equals(type)) {
                holder.ll_buttons.setVisibility(View.GONE);
                holder.ll_sign.setVisibility(View.VISIBLE);
                holder.tv_book_store.setText("预约门店：" + data.getShop_name());
                holder.tv_book_time.setText("预约日期：" + data.getTarget_date());
                holder.tv_book_code.setText("预约码：" + data.getCode());
                String show_times = "";
                if (StringUtil.isnotblank(data.getShow_times())) {
                    // Removes the target date text from show_times, so a value made of the date
                    // plus a time range shows only the range.
                    show_times = data.getShow_times().replace(data.getTarget_date(), "");
                }
                holder.tv_session.setText("预约时间段：" + show_times);
                holder.tv_book_num.setText("预约数量：" + data.getReserve_num() + "份（消耗次数：" + data.getReserve_times() + ")");
            }
            // Closed types "3" and "4" hide cancel and QR and show the server's status_val text
            // instead.
            if ("3".equals(type) || "4".equals(type)) {
                holder.btn_cancel.setVisibility(View.GONE);
                holder.button_qr.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.VISIBLE);
            }
            if ("2".equals(type)) {
                holder.btn_cancel.setTag(data);
                holder.btn_cancel.setVisibility(View.VISIBLE);
                holder.btn_cancel.setOnClickListener(VenueReservationRecordFragment.this);
                // The cancel button is hidden when the server reports is_allow_cancel as 0.
                if (data.getIs_allow_cancel() == 0) {
                    holder.btn_cancel.setVisibility(View.GONE);
                }
            } else if ("3".equals(type)) {
                holder.tv_status.setText(data.getStatus_val());
            } else if ("4".equals(type)) {
                holder.tv_status.setText(data.getStatus_val());
            }
            holder.btn_view.setVisibility(View.GONE);
            if (data.getExt_field() != null && data.getExt_field().size() > 0) {
                holder.ll_ext_field.setVisibility(View.VISIBLE);
                // Clears the views first so a recycled row does not pile up earlier fields, then
                // adds one "name:value" line per field.
                holder.ll_ext_field.removeAllViews();
                for (ReserveData.ReserveListBean.ExtFieldBean extFieldBean : data.getExt_field()) {
                    View inflate = View.inflate(getContext(), R.layout.item_ext_field, null);
                    TextView tv_ext = (TextView) inflate.findViewById(R.id.tv_ext);
                    tv_ext.setText(extFieldBean.getName() + ":" + extFieldBean.getValue());
                    holder.ll_ext_field.addView(inflate);
                }
            } else {
                holder.ll_ext_field.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Holds each row's child views, found once when the row is inflated and reused through the row
     * tag.
     */
    class AppointmentViewHolder {
        public ImageView imageView_pic;
        public TextView tv_title;
        public TextView tv_ticket;
        public TextView tv_time;
        public Button button_go;
        public TextView tv_appointment_count;
        public LinearLayout ll_sign;
        public LinearLayout ll_buttons;
        public TextView tv_book_time;
        public TextView tv_book_store;
        public TextView tv_book_num;
        public Button btn_cancel;
        public TextView tv_status;
        public Button btn_view;
        public TextView tv_session;
        public LinearLayout ll_ext_field;
        private Button button_qr;
        public TextView tv_book_code;

        public AppointmentViewHolder(View view) {
            imageView_pic = (ImageView) view.findViewById(R.id.imageView_pic);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_ticket = (TextView) view.findViewById(R.id.tv_ticket);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            button_go = (Button) view.findViewById(R.id.button_go);
            tv_appointment_count = (TextView) view.findViewById(R.id.tv_appointment_count);
            ll_sign = (LinearLayout) view.findViewById(R.id.ll_sign);
            ll_buttons = (LinearLayout) view.findViewById(R.id.ll_buttons);
            tv_book_time = (TextView) view.findViewById(R.id.tv_book_time);
            tv_book_store = (TextView) view.findViewById(R.id.tv_book_store);
            tv_book_num = (TextView) view.findViewById(R.id.tv_book_num);
            btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            btn_view = (Button) view.findViewById(R.id.btn_view);
            tv_session = (TextView) view.findViewById(R.id.tv_session);
            ll_ext_field = (LinearLayout) view.findViewById(R.id.ll_ext_field);
            button_qr = (Button) view.findViewById(R.id.button_qr);
            tv_book_code = (TextView) view.findViewById(R.id.tv_book_code);
        }
    }

}
