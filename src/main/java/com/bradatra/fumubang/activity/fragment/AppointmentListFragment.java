/*
 * Shows one category of reservations, chosen by the type argument, as a paged pull-to-refresh
 * list, and lets the user cancel an entry, open its QR code or continue through button_go to a
 * booking screen. loaddata posts a paged request whose reply comes back to mainHandler as message
 * 100, and afterLoaddata merges it into the adapter's reserve_list. A cancel request comes back as
 * message 101; on success it reloads the list. Paging state (pageno, pagesize) belongs to
 * XListviewFragment, and refresh and after_cancel both reset it so every page seen so far is
 * fetched again in one request. getView decides for each row, from type and the row's fields,
 * which buttons and details are visible.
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
import android.view.View.OnClickListener;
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
import com.bradatra.fumubang.activity.ChildImageViewActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.XListviewFragment;
import com.bradatra.fumubang.activity.eventbus_domain.RefreshAppointmentList;
import com.bradatra.fumubang.domain.ChildrenInfo;
import com.bradatra.fumubang.domain.ReservationSelectListener;
import com.bradatra.fumubang.domain.ReserveData;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.QrUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host must be a BaseActivity, since onAttach casts to it and every request, toast and image
 * load goes through it.
 */
public class AppointmentListFragment extends XListviewFragment implements View.OnClickListener {


    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String TYPE = "type";
    @BindView(R.id.listview)
    XListView listView;
    @BindView(R.id.textview_nodata)
    TextView textviewNodata;
    private String url;
    private String notice;
    ArrayList<ChildrenInfo> childInfos;
    /**
     * Receives API replies posted by baseActivity.apiPost, using the what codes passed there: 100
     * for the list load and 101 for a cancel.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    // A reply can arrive after the fragment is detached; afterLoaddata touches
                    // views and resources, so such replies are dropped.
                    if (!isAdded()) {
                        break;
                    }
                    afterLoaddata(msg);
                    break;
                }
                case 101 : {
                    after_cancel(msg);
                    break;
                }
            }

        }
    };
    /**
     * Stays "1" when the fragment was created without arguments.
     */
    public String type = "1";
    BaseActivity baseActivity;
    /**
     * Created together with the fragment rather than the view, so reserve_list outlives a
     * destroyed view until the next first-page load clears it.
     */
    ListViewAppointmentAdapter appointmentAdapter = new ListViewAppointmentAdapter();
    /**
     * Filled in onAttach with a default placeholder image and used by getView for each row's
     * banner.
     */
    DisplayImageOptions options;
    /**
     * Set once a hint header has been added. It is shared by the type "1" header in initListener
     * and the type "2" header in afterLoaddata, so each list view gets at most one header.
     */
    boolean isAddHead = false;
    public AppointmentListFragment() {

    }

    /**
     * @return A new instance of fragment AppointmentListFragment.
     */

    public static AppointmentListFragment newInstance(String type) {
        AppointmentListFragment fragment = new AppointmentListFragment();
        Bundle args = new Bundle();
        // Passing type through arguments lets the fragment manager restore it when the fragment is
        // recreated.
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getString yields null when the key is absent; every type test is written as
            // "x".equals(type), so a null type simply matches no branch.
            type = getArguments().getString(TYPE);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment_list, container, false);
        // Binding must come before initListener and loaddata, because both use listView and
        // textviewNodata.
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);
        initListener();
        manual_setLoadingStatus();
        loaddata();
        return view;
    }

    void initListener() {
        initXlist();
        listView.setAdapter(appointmentAdapter);
        if ("1".equals(type)) {
            if (!isAddHead) {
                isAddHead = true;
                View head = View.inflate(getActivity(), R.layout.item_appointment_hint, null);
                TextView tv = head.findViewById(R.id.tv_hint);

                tv.setText("预约打卡操作说明");
                tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

                tv.getPaint().setAntiAlias(true);//抗锯齿
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // url is read when the header is clicked, so it reflects the latest
                        // response handled by afterLoaddata.
                        new Browser.Builder(getActivity(), url)
                                .setTitle("预约打卡操作说明")
                                .showBar(true)
                                .builder()
                                .show();
                    }
                });
                listView.addHeaderView(head);

            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected XListView getXListView() {
        return listView;
    }

    /**
     * Returns the adapter's own backing list, so clear and addAll here change what the list shows;
     * callers must then call notifyDataSetChanged.
     */
    protected List getListViewData() {
        return appointmentAdapter.reserve_list;
    }

    protected void loaddata() {

        HashMap<String, String> params = new HashMap<>();
        // The server gets the page number and page size from the base class, so a refresh that
        // enlarges pagesize reloads several pages at once.
        params.put("uid", baseActivity.getCurrentUID());
        params.put("type", "" + type);
        params.put("page", "" + pageno);
        params.put("page_size", "" + pagesize);


        // The reply is delivered to mainHandler as message 100 and is handled by afterLoaddata.
        baseActivity.apiPost(FMBConstant.API_RESERVE_GET_RESERVE_LIST, params, mainHandler,
                100);

        // The no-data text is hidden at the start of every request; finaldo shows it again if the
        // list is still empty afterwards.
        hideNoDataInfo();
    }

    protected void afterLoaddata(Message msg) {

        DoBusinessjob op = new DoBusinessjob() {
            @Override
            public void doBusinessjob(String string, JSONObject jsonObject) {
                if (!isAdded()) {
                    return;
                }
                ReserveData data = JSON.parseObject(string, ReserveData.class);

                JSONObject currentPage = jsonObject.getJSONObject("page");
                // Hands the page object to the base class's paging logic before pageno is checked
                // below.
                pagemath(currentPage);
                // A first-page load replaces the list instead of appending to it. childInfos is
                // taken only from page 1 and is kept for later pages, which pass it on to
                // AppointmentChooseIDActivity.
                if (pageno == 1) {
                    getListViewData().clear();
                    childInfos = data.getChildren_info();
                }
                // url and notice are overwritten by every page's response, including later pages.
                url = data.getOper_notice_url();
                notice = data.getReserve_notice();
                // A null list and an empty list are treated the same.
                boolean isEmpty = data.getReserve_list() == null || data.getReserve_list().size() == 0;
                if ("2".equals(type)) {
                    // The type "2" hint header is added only when page 1 has items. An empty first
                    // load adds none, and a later refresh that returns data can still add it.
                    if (!isAddHead && pageno == 1 && !isEmpty) {
                        isAddHead = true;
                        View head = View.inflate(getActivity(), R.layout.item_appointment_hint, null);
                        TextView tv = head.findViewById(R.id.tv_hint);
                        if ("2".equals(type)) {
                            tv.setText(notice);
                        }
                        listView.addHeaderView(head);

                    }
                }
                if (!isEmpty) {
                    getListViewData().addAll(data.getReserve_list());
                }
                appointmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void finaldo() {
                if (getXListView() == null) return;
                onFinishLoadList(listView);
                // When nothing is left after merging, loading more is switched off and the no-data
                // text appears.
                if (getListViewData().isEmpty()) {
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                }
            }

            @Override
            public void noData() {
                // Drops any rows from earlier pages so the list shows nothing.
                getListViewData().clear();
                appointmentAdapter.notifyDataSetChanged();
            }
        };
        op.dojob(msg, baseActivity);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel: {
                // The confirm listener runs only when the user accepts the dialog.
                UIHelper.showCommonDialog("确定取消", "再想想", "取消预约后，活动当天不可直接入场哦~", new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        // The tag holds the row's bean; getView sets it for type "2" rows.
                        ReserveData.ReserveListBean bean = (ReserveData.ReserveListBean) v.getTag();
                        cancel(bean.getOr_id());
                        // The confirm view stays unclickable for 2000 ms, which stops a quick
                        // second tap from sending another cancel for the same or_id.
                        v1.setClickable(false);
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                v1.setClickable(true);
                            }
                        }, 2000);
                    }
                }, getActivity());



                break;
            }

            case R.id.button_go: {
                final ReserveData.ReserveListBean reserveListBean = (ReserveData.ReserveListBean) v.getTag();
                // A row without codes has nothing to choose from, so the tap does nothing.
                if (reserveListBean.getCodes() == null) break;

                ArrayList<String> list = UIUtil.parseReservationCode(reserveListBean.getCodes());

                UIUtil.showReservationCode(
                        baseActivity,
                        list, new ReservationSelectListener() {
                            @Override
                            public void onResult(ArrayList<String> methods) {
                                // An empty selection is ignored, and only the first chosen code is
                                // used for both the cert check and the next screen.
                                if (methods.size() == 0) return;
                                ReserveData.ReserveListBean.CodesBean codesBean = UIUtil.getCodeBeanByCode(reserveListBean
                                        .getCodes(), methods.get(0));
                                // Rows that need certification go to the ID chooser with the first
                                // page's childInfos and the row's child and adult counts. All
                                // other rows go straight to the store screen without them.
                                if (UIUtil.isNeedCert(reserveListBean.getIs_cert(),
                                        codesBean)) {
                                    AppointmentChooseIDActivity.start(baseActivity,
                                            reserveListBean.getOrder_sn(), reserveListBean.getTicket_id(), childInfos,
                                            reserveListBean.getChild_num(), reserveListBean.getAdult_num(),
                                            reserveListBean.getIs_cert(), methods.get(0));
                                } else {
                                    AppointmentStoreActivity.start(baseActivity,
                                            reserveListBean.getOrder_sn(), reserveListBean.getTicket_id(),
                                            null, null, methods.get(0));
                                }
                            }

                        });
            }
        }


    }

    private void cancel(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", baseActivity.getCurrentUID());
        params.put("or_id", id);

        // The reply returns as message 101 and is handled by after_cancel.
        baseActivity.apiPost(FMBConstant.API_RESERVE_CANCEL_RESERVE, params, mainHandler,
                101);
    }

    private void after_cancel(Message msg) {

        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String string, JSONObject jsonObject) {


                // The list reloads only when the reply carries status "success"; any other reply
                // leaves the list as it is.
                if (jsonObject.containsKey("status") && "success"
                        .equals(jsonObject.getString("status"))) {
                    baseActivity.toast("取消成功！");
                    // This reloads every loaded page in one request. For example, pageno 3 with
                    // pagesize 10 becomes page 1 with pagesize 30.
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
        // Throws ClassCastException if the host activity is not a BaseActivity.
        baseActivity = ((BaseActivity) activity);
        options = baseActivity.createImageLoadOption(R.drawable.image_default1);

    }

    /**
     * 显示无数据提示
     */
    protected void showNoDataInfo() {
        textviewNodata.setVisibility(View.VISIBLE);

    }

    /**
     * 隐藏无数据提示
     */
    protected void hideNoDataInfo() {
        textviewNodata.setVisibility(View.GONE);
    }

    class ListViewAppointmentAdapter extends BaseAdapter {
        /**
         * Backing list shared with the fragment through getListViewData.
         */
        private List<ReserveData.ReserveListBean> reserve_list = new ArrayList<>();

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

            AppointmentViewHolder holder;
            // Rows are recycled with a holder cached in the view's tag. Every visibility and text
            // below is therefore set in both branches, or a reused row would keep the previous
            // row's state.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_my_appointment, null);
                holder = new AppointmentViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (AppointmentViewHolder) convertView.getTag();
            }
            final ReserveData.ReserveListBean reserveListBean = reserve_list.get(position);

            baseActivity.loadImage(reserveListBean.getBanner(), holder.imageView_pic, options);
            holder.tv_title.setText(reserveListBean.getTitle());
            holder.tv_ticket.setText("票种：" + reserveListBean.getTname());
            holder.tv_time.setText("有效期：" + reserveListBean.getValid_time());
            holder.button_go.setOnClickListener(AppointmentListFragment.this);
            // onClick reads the bean back from this tag to know which reservation was tapped.
            holder.button_go.setTag(reserveListBean);

            holder.button_go.setText("去预约");
            // The QR button appears only when code_content is not blank. The content is stored in
            // the button's tag, so the shared listener reads the current row's value rather than a
            // captured one.
            if (StringUtil.isnotblank(reserveListBean.getCode_content())) {
                holder.button_qr.setVisibility(View.VISIBLE);
                holder.button_qr.setTag(reserveListBean.getCode_content());
                holder.button_qr.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        View qrView = View.inflate(getActivity(), R.layout.dialog_view_qr, null);

                        builder.setView(qrView);
                        // Draws the tagged content as a 144 by 144 QR bitmap into the dialog's
                        // image view.
                        QrUtil.createQRCodeBitmap(
                                (String) v.getTag(),
                                144,
                                144,
                                "UTF-8",
                                "H",
                                "2",
                                Color.BLACK,
                                Color.WHITE, (ImageView) qrView.findViewById(R.id.iv_er_code));

                        final AlertDialog dialog = builder.show();
                        // Touching outside does not close the dialog; the close icon dismisses it.
                        dialog.setCanceledOnTouchOutside(false);
                        qrView.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                    }
                });
            } else {
                holder.button_qr.setVisibility(View.GONE);
            }
            holder.tv_appointment_count.setText("可预约：" + reserveListBean.getWill_res_num() + "次");
            // With no reservations left, button_go is hidden entirely.
            if (reserveListBean.getWill_res_num() <= 0) {
                holder.button_go.setVisibility(View.GONE);
            } else {
                holder.button_go.setVisibility(View.VISIBLE);
                if (!reserveListBean.getIs_has_store()) {
                    holder.button_go.setText("去预约");
                    holder.button_go.setBackgroundResource(R.drawable.button_cancel_radio);
                    holder.button_go.setTextColor(getResources().getColor(R.color.c_999999));
                    // setOnClickListener above makes a view clickable, so this setClickable(false)
                    // has to come after it to take effect.
                    holder.button_go.setClickable(false);
                } else {
                    holder.button_go.setClickable(true);
                    holder.button_go.setBackgroundResource(R.drawable.btn_round_ff6600_new);
                    holder.button_go.setTextColor(getResources().getColor(R.color.c_ff6600));
                }

            }

            // Types "2", "3" and "4" swap the button row for the booking details. Type "1" leaves
            // both layouts as the row layout defines them.
            if ("2".equals(type) || "3".equals(type) || "4".equals(type)) {
                holder.ll_buttons.setVisibility(View.GONE);
                holder.ll_sign.setVisibility(View.VISIBLE);
                holder.tv_book_store.setText("预约门店：" + reserveListBean.getShop_name());
                holder.tv_book_time.setText("预约日期：" + reserveListBean.getTarget_date());
                holder.tv_book_code.setText("预约码：" + reserveListBean.getCode());
                String session = "";
                if (StringUtil.isnotblank(reserveListBean.getShow_times())) {
                    // If show_times contains the target date, that part is removed and only the
                    // rest, such as a time range, is shown.
                    session = reserveListBean.getShow_times()
                            .replace(reserveListBean.getTarget_date(), "");
                }

                holder.tv_session.setText("预约时间段：" + session);
                holder.tv_book_num.setText("预约数量：" + reserveListBean.getReserve_num()
                        + "份（消耗次数：" + reserveListBean.getReserve_times() + ")");

            }
            // Types "3" and "4" show a status text instead of the cancel and QR buttons, even when
            // code_content is set.
            if ("3".equals(type) || "4".equals(type)) {
                holder.btn_cancel.setVisibility(View.GONE);
                holder.button_qr.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.VISIBLE);
            }
            if ("2".equals(type)) {
                holder.btn_cancel.setTag(reserveListBean);
                holder.btn_cancel.setVisibility(View.VISIBLE);
                holder.btn_cancel.setOnClickListener(AppointmentListFragment.this);
                // An is_allow_cancel of 0 hides the cancel button that was just made visible.
                if (reserveListBean.getIs_allow_cancel() == 0) {
                    holder.btn_cancel.setVisibility(View.GONE);
                }
            } else if ("3".equals(type)) {
                holder.tv_status.setText(reserveListBean.getStatus_val());
            } else if ("4".equals(type)) {
                holder.tv_status.setText(reserveListBean.getStatus_val());
            }
            // The view button appears only for certified rows that have at least one passport
            // entry.
            if (reserveListBean.getIs_cert() > 0 && reserveListBean.getReserve_passport() != null
                    && reserveListBean.getReserve_passport().size() > 0) {
                holder.btn_view.setVisibility(View.VISIBLE);
                holder.btn_view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChildImageViewActivity.start(baseActivity, reserveListBean.getReserve_passport());
                    }
                });
            } else {
                holder.btn_view.setVisibility(View.GONE);
            }

            if (reserveListBean.getExt_field() != null && reserveListBean.getExt_field().size() > 0) {
                holder.ll_ext_field.setVisibility(View.VISIBLE);
                // A recycled row still holds the previous row's extra fields, so they are removed
                // before the new ones are added.
                holder.ll_ext_field.removeAllViews();
                for (ReserveData.ReserveListBean.ExtFieldBean extFieldBean : reserveListBean.getExt_field()) {
                    View view = View.inflate(getContext(), R.layout.item_ext_field, null);
                    TextView tv = (TextView) view.findViewById(R.id.tv_ext);
                    tv.setText(extFieldBean.getName() + ":" + extFieldBean.getValue());
                    holder.ll_ext_field.addView(view);
                }
            } else {
                holder.ll_ext_field.setVisibility(View.GONE);
            }


            return convertView;
        }


    }

    /**
     * Holds the row's subviews, looked up once when the row is inflated.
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

        public AppointmentViewHolder(View v) {
            imageView_pic = v.findViewById(R.id.imageView_pic);
            tv_title = v.findViewById(R.id.tv_title);
            tv_ticket = v.findViewById(R.id.tv_ticket);
            tv_time = v.findViewById(R.id.tv_time);
            button_go = v.findViewById(R.id.button_go);
            tv_appointment_count = v.findViewById(R.id.tv_appointment_count);
            ll_sign = v.findViewById(R.id.ll_sign);
            ll_buttons = v.findViewById(R.id.ll_buttons);
            tv_book_time = v.findViewById(R.id.tv_book_time);
            tv_book_store = v.findViewById(R.id.tv_book_store);
            tv_book_num = v.findViewById(R.id.tv_book_num);
            btn_cancel = v.findViewById(R.id.btn_cancel);
            tv_status = v.findViewById(R.id.tv_status);
            btn_view = v.findViewById(R.id.btn_view);
            tv_session = v.findViewById(R.id.tv_session);
            ll_ext_field = v.findViewById(R.id.ll_ext_field);
            button_qr = (Button) v.findViewById(R.id.button_qr);
            tv_book_code = v.findViewById(R.id.tv_book_code);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cleared so that the next created view, which has a new list view, gets its hint header
        // again.
        isAddHead = false;
        LogUtil.logi("testFragment", "销毁了,listView:" + listView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshAppointmentList event) {
        refresh();
    }

    public void refresh() {
        // Same reload as after a successful cancel: all loaded pages come back in one page-1
        // request.
        pagesize = pageno * pagesize;
        pageno = 1;
        loaddata();
    }
}
