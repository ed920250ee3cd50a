/*
 * Fetches the user's reservable hotel packages for one type, page by page, and shows them as rows
 * with a booking button. onCreateView binds the list and calls loaddata, which posts uid, type,
 * page and page_size through the host BaseActivity. The reply comes back on mainHandler as what
 * 100, and afterLoaddata parses it into ReserveData. Page 1 replaces the adapter's rows and later
 * pages append to them, while finaldo ends the load and handles an empty list. Each row's button
 * carries its bean as its tag, and onClick reads that tag to open the booking for the row's order
 * and ticket.
 */
package com.bradatra.fumubang.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.HotelBookingActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.XListviewFragment;
import com.bradatra.fumubang.domain.ReserveData;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * "可预约" tab of the hotel appointments: the user's hotel packages that still have reservations
 * left (API_RESERVE_HOTEL_RESERVE_LIST, paged like the venue list). "去预约" opens the hotel
 * booking of that order.
 */
public class HotelAppointmentListFragment extends XListviewFragment implements View.OnClickListener {

    /**
     * Argument key that newInstance writes and onCreate reads back, so the type survives the
     * system recreating the fragment from its arguments.
     */
    private static final String TYPE = "type";
    XListView listView;
    TextView textviewNodata;

    /**
     * Sent as the type parameter of every request. A fragment made with the plain constructor
     * keeps the empty string. Arguments that lack the key leave it null, and "" + type then sends
     * the text null.
     */
    public String type = "";
    /**
     * Set in onAttach. loaddata, the adapter and afterLoaddata all go through it, so none of them
     * may run before the fragment is attached.
     */
    BaseActivity baseActivity;
    /**
     * Built from image_default1 in onAttach and passed to every row's banner load.
     */
    DisplayImageOptions options;
    /**
     * Created with the fragment rather than in onCreateView, so the same adapter and row list are
     * reattached when the view is rebuilt.
     */
    HotelAppointmentAdapter adapter = new HotelAppointmentAdapter();

    /**
     * what 100: a list page.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the fragment has been detached are dropped, because
            // afterLoaddata touches views and the host activity.
            if (msg.what == 100 && isAdded()) {
                afterLoaddata(msg);
            }
        }
    };

    public HotelAppointmentListFragment() {
    }

    public static HotelAppointmentListFragment newInstance(String type) {
        HotelAppointmentListFragment fragment = new HotelAppointmentListFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(TYPE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseActivity = (BaseActivity) activity;
        options = baseActivity.createImageLoadOption(R.drawable.image_default1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appointment_list, container, false);
        listView = (XListView) view.findViewById(R.id.listview);
        textviewNodata = (TextView) view.findViewById(R.id.textview_nodata);
        initXlist();
        listView.setAdapter(adapter);
        manual_setLoadingStatus();
        // The first request goes out as soon as the view exists; pageno and pagesize come from the
        // base class.
        loaddata();
        return view;
    }

    @Override
    protected XListView getXListView() {
        return listView;
    }

    /**
     * The adapter's own list: afterLoaddata clears and fills it, and finaldo checks it for
     * emptiness.
     */
    protected List<ReserveData.ReserveListBean> getListViewData() {
        return adapter.reserve_list;
    }

    @Override
    protected void loaddata() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", baseActivity.getCurrentUID());
        params.put("type", "" + type);
        params.put("page", "" + pageno);
        params.put("page_size", "" + pagesize);
        // The reply is posted to mainHandler with what 100, the only code handleMessage accepts.
        baseActivity.apiPost(FMBConstant.API_RESERVE_HOTEL_RESERVE_LIST, params, mainHandler, 100);
        // Hides the empty-state text while a request is pending; finaldo shows it again if the
        // list is still empty.
        textviewNodata.setVisibility(View.GONE);
    }

    protected void afterLoaddata(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String string, JSONObject jsonObject) {
                // The fragment may have been detached while the reply was being handled, so
                // parsing stops here.
                if (!isAdded()) {
                    return;
                }
                ReserveData data = JSON.parseObject(string, ReserveData.class);
                // Paging counts are read from the reply's page object; without one, pagemath is
                // skipped and the earlier paging state stays.
                JSONObject page = jsonObject.getJSONObject("page");
                if (page != null) {
                    pagemath(page, "count", "page_size");
                }
                // Page 1 replaces the rows, as on a refresh; later pages append. For example, 10
                // rows on page 1 plus 10 on page 2 give 20 rows.
                if (pageno == 1) {
                    getListViewData().clear();
                }
                // A reply with no reserve_list adds nothing but still redraws the list.
                if (data.getReserve_list() != null) {
                    getListViewData().addAll(data.getReserve_list());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void finaldo() {
                // getXListView returns listView, which is null until onCreateView runs, so nothing
                // is touched before the view exists.
                if (getXListView() == null) return;
                onFinishLoadList(listView);
                // An empty list turns off load-more and shows the no-data text.
                if (getListViewData().isEmpty()) {
                    getXListView().setPullLoadEnable(false);
                    textviewNodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void noData() {
                // Drops the rows shown so far, so stale rows from an earlier reply are not left on
                // screen.
                getListViewData().clear();
                adapter.notifyDataSetChanged();
            }
        }.dojob(msg, baseActivity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_go) {
            // The tag is the bean set in getView for this row, so a recycled view still books the
            // row it currently shows.
            ReserveData.ReserveListBean bean = (ReserveData.ReserveListBean) v.getTag();
            HotelBookingActivity.start(getActivity(), bean.getOrder_sn(), bean.getTicket_id());
        }
    }

    class HotelAppointmentAdapter extends BaseAdapter {
        private final List<ReserveData.ReserveListBean> reserve_list = new ArrayList<>();

        @Override
        public int getCount() {
            return reserve_list.size();
        }

        @Override
        public Object getItem(int position) {
            return reserve_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when none is recycled, and keeps its looked-up views in the tag.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_my_appointment, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ReserveData.ReserveListBean bean = reserve_list.get(position);
            baseActivity.loadImage(bean.getBanner(), holder.imageView_pic, options);
            holder.tv_title.setText(bean.getTitle());
            holder.tv_ticket.setText("套餐：" + bean.getTname());
            holder.tv_time.setText("有效期：" + bean.getValid_time());
            // With will_res_num 3 this shows 可预约：3次.
            holder.tv_appointment_count.setText("可预约：" + bean.getWill_res_num() + "次");
            holder.button_go.setText("去预约");
            holder.button_go.setTag(bean);
            holder.button_go.setOnClickListener(HotelAppointmentListFragment.this);
            // The button appears only while reservations remain. Visibility is set on every bind,
            // so a recycled row that earlier hid its button shows it again when the new bean has a
            // count above 0.
            holder.button_go.setVisibility(bean.getWill_res_num() > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    /**
     * Caches the row's views so each bind skips repeated findViewById calls.
     */
    class ViewHolder {
        ImageView imageView_pic;
        TextView tv_title;
        TextView tv_ticket;
        TextView tv_time;
        TextView tv_appointment_count;
        Button button_go;

        ViewHolder(View v) {
            imageView_pic = v.findViewById(R.id.imageView_pic);
            tv_title = v.findViewById(R.id.tv_title);
            tv_ticket = v.findViewById(R.id.tv_ticket);
            tv_time = v.findViewById(R.id.tv_time);
            tv_appointment_count = v.findViewById(R.id.tv_appointment_count);
            button_go = v.findViewById(R.id.button_go);
            // The venue-only parts of the shared row layout are not used here.
            hide(v, R.id.ll_sign);
            hide(v, R.id.btn_cancel);
            hide(v, R.id.btn_view);
            hide(v, R.id.button_qr);
            hide(v, R.id.ll_ext_field);
            hide(v, R.id.tv_status);
        }

        /**
         * Skips ids that the row layout lacks instead of failing.
         */
        private void hide(View root, int id) {
            View view = root.findViewById(id);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
