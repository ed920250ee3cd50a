package com.bradatra.fumubang.messagecenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppException;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.MyXlistViewBase;
import com.bradatra.fumubang.domain.MessageListData;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UmEventHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageCenterActivity extends MyXlistViewBase {
    MyAdapter adapter = new MyAdapter();
    MyHandler handler = new MyHandler(this);

    public static void start(android.content.Context context) {
        context.startActivity(new Intent(context, MessageCenterActivity.class));
    }

    @BindView(R.id.ib_back)
    ImageButton ibBack;

    @BindView(R.id.tv_one_key_read)
    TextView tvOneKeyRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);

        initXlist();
        initListener();

        xlistview.setPullRefreshEnable(true);
        xlistview.setPullLoadEnable(false);
        manual_setLoadingStatus();
        xlistview.setAdapter(adapter);
    }

    private void initListener() {
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(position == 0) {
                    return;
                }

                switch (adapter.items.get(position - 1).getMsg_type()) {

                    // 推荐消息
                    case 1:
                        RemmondMessageListActivity.start(getThisActivity(), 1);

                        UmEventHelper.umCountEventWithCityID("v340_recommend_message", "" + getThisActivity().queryCityID(),getThisActivity());
                        break;

                    // 订单消息
                    case 2:
                        if(toLogin()) return;
                        RemmondMessageListActivity.start(getThisActivity(), 2);

                        UmEventHelper.umCountEventWithCityID("v340_order_message", "" + getThisActivity().queryCityID(),getThisActivity());
                        break;

                    // 退款消息
                    case 3:
                        if(toLogin()) return;
                        RemmondMessageListActivity.start(getThisActivity(), 3);

                        UmEventHelper.umCountEventWithCityID("v340_refund_message", "" + getThisActivity().queryCityID(),getThisActivity());
                        break;

                    // 报名消息
                    case 4:
                        if(toLogin()) return;
                        RemmondMessageListActivity.start(getThisActivity(), 4);

                        UmEventHelper.umCountEventWithCityID("v340_signup_message", "" + getThisActivity().queryCityID(),getThisActivity());
                        break;

                    // 回复消息
                    case 5:
                        if(toLogin()) return;
                        RemmondMessageListActivity.start(getThisActivity(), 6);

                        UmEventHelper.umCountEventWithCityID("v340_reply_message", "" + getThisActivity().queryCityID(),getThisActivity());
                        break;

                    // 优惠券消息
                    case 6:
                        if(toLogin()) return;
                        RemmondMessageListActivity.start(getThisActivity(), 7);

                        UmEventHelper.umCountEventWithCityID("v340_coupon_message", "" + getThisActivity().queryCityID(),getThisActivity());
                        break;

                    // 系统消息
                    case 7:
                        RemmondMessageListActivity.start(getThisActivity(), 5);

                        UmEventHelper.umCountEventWithCityID("v340_system_message", "" + getThisActivity().queryCityID(),getThisActivity());
                        break;
                }
            }
        });
    }

    private boolean toLogin() {
        if (!isUserLogin()) {
            toast(getString(R.string.txt2032));
            Intent it = new Intent(getThisActivity(), OneKeyLoginActivity.class);
            it.putExtra("needContinue",true);
            startActivityForResult(it, 20);
            return true;
        }

        return false;
    }

    @Override
    protected List<?> getListViewData() {
        return adapter.items;
    }

    @Override
    protected void loaddata() {
        HashMap<String, String> params = new HashMap<String, String>();
        if (isUserLogin()) {
            params.put("uid", getCurrentUID());
        }
        params.put("cityid", queryCityID() + "");
        apiPost(FMBConstant.API_MESSAGE_GET_MESSAGE_LEST, params, handler, 900, new ApiResParser() {
            @Override
            public Object toBusinessDomain(String content) {
                return JSON.parseObject(content, MessageListData.class);
            }
        });
    }

    private void afterLoaddata(final Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String command, JSONObject data) {

            }

            @Override
            public void doBusinessjobUseDomain(ApiRes res) {
                BaseActivity.log("888", res.getContent());
                MessageListData domain = (MessageListData) res.getBusinessDomain();
                MessageCenterActivity.this.getListViewData().clear();
                adapter.items.addAll(domain.getMsg_list());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void finaldo() {
                onRefreshStop();

                if (getListViewData().isEmpty()) {
                    showNoDataInfo();
                } else {
                    hideNoDataInfo();
                }

            }
        }.dojob(msg, getThisActivity());
    }

    @Override
    protected void onResume() {
        super.onResume();

        loaddata();
    }

    @OnClick(R.id.ib_back)
    public void onClick(View view) {
        super.onBackPressed();
    }

    @OnClick(R.id.tv_one_key_read)
    public void onKeyRead() {
        RemmondMessageListActivity.updateMessageStatus("0", getThisActivity(), handler, 601, "");
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    public void afterUpdateMessageStatus(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String command, JSONObject data) {
                loaddata();
            }
        }.dojob(msg, getThisActivity());
    }

    public class MyAdapter extends BaseAdapter {

        public ArrayList<MessageListData.MsgListEntity> items = new ArrayList<>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;

            if(convertView == null) {
                convertView = View.inflate(getThisActivity(), R.layout.item_message_center_list, null);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            MessageListData.MsgListEntity data = items.get(position);
            holder.data = data;
            holder.split.setVisibility(View.GONE);
            holder.bottom_split.setVisibility(View.VISIBLE);

            int res = 0;

            switch (data.getMsg_type()) {

                // 推荐消息
                case 1:
                    holder.split.setVisibility(View.VISIBLE);
                    res = R.drawable.ic_message_center_recommend;
                    break;

                // 订单消息
                case 2:
                    res = R.drawable.ic_message_center_order;
                    break;

                // 退款消息
                case 3:
                    res = R.drawable.ic_message_center_refund;
                    break;

                // 报名消息
                case 4:
                    res = R.drawable.ic_message_center_sign_up;
                    break;

                // 回复消息
                case 5:
                    res = R.drawable.ic_message_center_reply;
                    break;

                // 优惠券消息
                case 6:
                    res = R.drawable.ic_message_center_copcon;
                    break;

                // 系统消息
                case 7:
                    holder.bottom_split.setVisibility(View.GONE);
                    res = R.drawable.ic_message_center_system;
                    break;
            }

            holder.bindView(data, res);

            if (position == items.size() - 1) {
                holder.bottom_split_20.setVisibility(View.VISIBLE);
            } else {
                holder.bottom_split_20.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    public class ItemViewHolder {
        public ImageView iv_icon;
        public TextView tv_date;
        public TextView tv_title;
        public TextView tv_message_count;
        public TextView tv_sub_title;
        public View split;
        public View bottom_split;
        public View bottom_split_20;
        public MessageListData.MsgListEntity data;

        public ItemViewHolder(View root) {
            iv_icon = (ImageView) root.findViewById(R.id.iv_icon);
            tv_date = (TextView) root.findViewById(R.id.tv_date);
            tv_title = (TextView) root.findViewById(R.id.tv_title);
            tv_message_count = (TextView) root.findViewById(R.id.tv_message_count);
            tv_sub_title = (TextView) root.findViewById(R.id.tv_sub_title);
            split = root.findViewById(R.id.split);
            bottom_split = root.findViewById(R.id.bottom_split);
            bottom_split_20 = root.findViewById(R.id.bottom_split_20);
        }

        public void bindView(MessageListData.MsgListEntity data, int res) {
            iv_icon.setImageResource(res);
            tv_date.setText(StringUtil.formatDateYYMMDD(data.getMsg_date()));
            tv_message_count.setText(data.getCount());

            if (!StringUtil.isblank(data.getCount()) && !"0".equals(data.getCount())) {
                int count = Integer.parseInt(data.getCount());
                if (count > 99) count = 99;
                tv_message_count.setText(count + "");
                tv_message_count.setVisibility(View.VISIBLE);
            } else {
                tv_message_count.setVisibility(View.GONE);
            }

            tv_title.setText(data.getType_title());
            tv_sub_title.setText(data.getMsg_content());

            if (StringUtil.isblank(data.getMsg_content())) {
                tv_sub_title.setVisibility(View.GONE);
            } else {
                tv_sub_title.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onRefreshStop() {
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
    }

    private static class MyHandler extends Handler {

        private final WeakReference<MessageCenterActivity> holder;

        public MyHandler(MessageCenterActivity target) {
            holder = new WeakReference<>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            MessageCenterActivity target = holder.get();
            if (target == null) {
                return;
            }

            if (msg.what > 0) {
                switch (msg.what) {
                    case 900:
                        target.afterLoaddata(msg);
                        break;
                    case 601:
                        target.afterUpdateMessageStatus(msg);
                        break;
                        
                }
            } else if (msg.what == -1) {
                ((AppException) msg.obj).makeToast(target.getThisActivity());
            }
        }
    }
}
