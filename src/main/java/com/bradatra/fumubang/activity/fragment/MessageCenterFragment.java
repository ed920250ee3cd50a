/*
 * Shows the message center: a pull-to-refresh list with one row per message category. It is loaded
 * from the server on resume, when the fragment becomes visible again, and after the one-key-read
 * action. Requests go through the host BaseActivity's apiPost with a shared MyHandler, whose codes
 * 900 and 601 route replies to afterLoaddata and afterUpdateMessageStatus. MyAdapter's items list
 * is the single data store; each load replaces it and the empty state is derived from it. Tapping
 * a row opens RemmondMessageListActivity for that category, sending the user to login first for
 * personal categories.
 */
package com.bradatra.fumubang.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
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
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.AppException;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.XListviewFragment;
import com.bradatra.fumubang.domain.MessageListData;
import com.bradatra.fumubang.messagecenter.RemmondMessageListActivity;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.widget.XListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageCenterFragment extends XListviewFragment {


    @BindView(R.id.ib_back)
    ImageButton ibBack;

    @BindView(R.id.tv_one_key_read)
    TextView tvOneKeyRead;

    @BindView(R.id.xlistview)
    XListView xlistview;

    @BindView(R.id.tv_no_date)
    TextView tv_msg;

    /**
     * Set in onAttach and returned by getThisActivity; every request, toast and launch goes
     * through it, so it is null until the fragment is attached.
     */
    BaseActivity baseFragmentActivity;
    MyAdapter adapter = new MyAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_message_center,container,false);
        ButterKnife.bind(this,view);

        ibBack.setVisibility(View.GONE);

        // sView is kept for initImmersionBar, which runs in onResume after this view exists.
        sView = view.findViewById(R.id.statusBarView);

        initXlist();

        initListener();

        // loaddata sends no page parameter, so only pull-to-refresh is enabled and load-more is
        // turned off.
        xlistview.setPullRefreshEnable(true);
        xlistview.setPullLoadEnable(false);
        manual_setLoadingStatus();
        xlistview.setAdapter(adapter);

        return view;
    }

    @OnClick({R.id.ib_back})
    public void onClick(View view){

    }


    @OnClick({R.id.tv_one_key_read})
    public void onKeyRead(){
        // Marks messages read through the shared request helper; the reply arrives on the handler
        // as code 601, and afterUpdateMessageStatus then reloads the list to show the new counts.
        RemmondMessageListActivity.updateMessageStatus("0",getThisActivity(),
                handler,601,"");
    }


    private void initListener(){
        // Maps msg_type to the list type passed to RemmondMessageListActivity: 1 to 4 keep their
        // value, 5 opens 6, 6 opens 7 and 7 opens 5. Each tap also counts an analytics event with
        // the city id. Types 1 and 7 open without login; types 2 to 6 first go through toLogin.
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is not an item row, so data rows are offset by one: a tap at position
                // 3 reads items[2].
                if (position==0){
                    return;
                }
                MessageListData.MsgListEntity data = adapter.items.get(position-1);
                switch (data.getMsg_type()){
                    case 1://推荐
                        RemmondMessageListActivity.start(getThisActivity(), 1);
                        UmEventHelper.umCountEventWithCityID("v340_recommend_message", getThisActivity().queryCityID()+"", getThisActivity());

                        break;
                    case 2:
                        // toLogin returning true means the login screen was started, so the
                        // category is not opened now.
                        if (toLogin())return;
                        RemmondMessageListActivity.start(getThisActivity(), 2);
                        UmEventHelper.umCountEventWithCityID("v340_order_message", getThisActivity().queryCityID()+"", getThisActivity());
                        break;
                    case 3://退款
                        if (toLogin())return;
                        RemmondMessageListActivity.start(getThisActivity(), 3);
                        UmEventHelper.umCountEventWithCityID("v340_refund_message", getThisActivity().queryCityID()+"", getThisActivity());

                        break;
                    case 4://报名
                        if (toLogin())return;
                        RemmondMessageListActivity.start(getThisActivity(), 4);
                        UmEventHelper.umCountEventWithCityID("v340_signup_message", getThisActivity().queryCityID()+"", getThisActivity());

                        break;
                    case 5://回复
                        if (toLogin())return;
                        RemmondMessageListActivity.start(getThisActivity(), 6);
                        UmEventHelper.umCountEventWithCityID("v340_reply_message", getThisActivity().queryCityID()+"", getThisActivity());

                        break;
                    case 6://优惠券
                        if (toLogin())return;
                        RemmondMessageListActivity.start(getThisActivity(), 7);
                        UmEventHelper.umCountEventWithCityID("v340_coupon_message", getThisActivity().queryCityID()+"", getThisActivity());

                        break;
                    case 7://系统消息
                        RemmondMessageListActivity.start(getThisActivity(), 5);
                        UmEventHelper.umCountEventWithCityID("v340_system_message", getThisActivity().queryCityID()+"", getThisActivity());
                        break;
                }
            }
        });
    }

    /**
     * When no user is logged in, shows a toast, starts the one-key login screen with needContinue
     * set and returns true. When a user is logged in, it does nothing and returns false.
     */
    private boolean toLogin() {
        if (!getThisActivity().isUserLogin()){
            getThisActivity().toast(getString(R.string.txt2032));
            Intent intent=new Intent(getThisActivity(),OneKeyLoginActivity.class);
            intent.putExtra("needContinue",true);
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Returns the adapter's live list, so clearing the result clears what the adapter shows.
     */
    protected List<?> getListViewData() {
        return adapter.items;
    }


    @Override
    protected void loaddata() {
        // uid is sent only for a logged-in user and cityid always. The parsed MessageListData
        // comes back on the handler as code 900 for afterLoaddata.
        HashMap<String, String> params=new HashMap<String, String>();

        if(getThisActivity().isUserLogin()){
            params.put("uid", getThisActivity().getCurrentUID());
        }

        params.put("cityid",getThisActivity().queryCityID()+"");

        getThisActivity().apiPost(FMBConstant.API_MESSAGE_GET_MESSAGE_LEST, params, handler, 900, new ApiResParser() {
            @Override
            public Object toBusinessDomain(String jsonstr) {
                return JSON.parseObject(jsonstr,MessageListData.class);
            }
        });


    }

    /**
     * Applies a load result through DoBusinessjob. The domain callback replaces items with
     * msg_list; finaldo ends the refresh animation and sets the empty state.
     */
    private void afterLoaddata(Message msg){

        new DoBusinessjob() {

            @Override
            public void doBusinessjobUseDomain(ApiRes apiRes) {

                MessageListData domin=(MessageListData) apiRes.getBusinessDomain();
                // The list is cleared before adding, so a reload replaces rows instead of
                // appending them; loading 7 categories twice still leaves 7 rows.
                getListViewData().clear();
                adapter.items.addAll(domin.getMsg_list());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void doBusinessjob(String respJson, JSONObject reslutJson) {

            }

            @Override
            public void finaldo() {
                onRefreshStop();
                // The no-data text follows the list itself: an empty msg_list shows it and a
                // non-empty one hides it.
                if (getListViewData().isEmpty()){
                    showNoDataInfo();
                }else{
                    hideNoDataInfo();
                }

            }

        }.dojob(msg, getThisActivity());

    }


    @Override
    public void onHiddenChanged(boolean hidden) {

        // Becoming visible again triggers a fresh load; being hidden does nothing.
        if (!hidden){
            loaddata();
        }

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    /**
     * On the 601 reply, doBusinessjob reloads the list so the counts are fetched again.
     */
    public void afterUpdateMessageStatus(Message msg){
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String respJson, JSONObject reslutJson) {

                loaddata();

            }

        }.dojob(msg,getThisActivity());
    }

    public void onRefreshStop() {
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
    }

    @Override
    protected XListView getXListView() {
        return xlistview;
    }

    protected void showNoDataInfo() {
        // tv_msg is null before binding and after unbind; this check turns the call into a no-op
        // then.
        if (tv_msg!=null){
            tv_msg.setVisibility(View.VISIBLE);
        }
    }

    protected void hideNoDataInfo() {
        if (tv_msg!=null){
            tv_msg.setVisibility(View.GONE);
        }
    }

    MyHandler handler=new MyHandler(this);

    /**
     * Holds the fragment only weakly so queued replies do not keep it in memory; once it has been
     * collected, messages are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<MessageCenterFragment> holder;
        public MyHandler(MessageCenterFragment fragment) {
            holder=new WeakReference<MessageCenterFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MessageCenterFragment fragment = holder.get();
            if (fragment==null){
                return;
            }
            switch (msg.what) {

                // Code -1 carries an AppException in msg.obj, which is shown to the user as a
                // toast.
                case -1:
                    ((AppException)msg.obj).makeToast(fragment.getThisActivity());
                    break;
                case 900:
                    fragment.afterLoaddata(msg);
                    break;
                case 601:
                    fragment.afterUpdateMessageStatus(msg);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar styling and a list reload both run on every resume, so returning from a
        // category screen fetches fresh counts.
        initImmersionBar();
        loaddata();
    }

    View sView;
    private void initImmersionBar() {
        // Draws the status bar area with sView, uses dark status-bar icons and a white navigation
        // bar, and leaves keyboard handling off.
        ImmersionBar.with(this)
                .statusBarView(sView)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    protected BaseActivity getThisActivity() {
        return baseFragmentActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This cast makes attaching to any activity that is not a BaseActivity throw
        // ClassCastException.
        baseFragmentActivity=(BaseActivity)activity;
    }


    /**
     * Caches a row's child views so recycled rows skip findViewById; data holds the entity last
     * bound to the row.
     */
    public class ItemViewHolder {

        public ImageView iv_icon;

        public TextView tv_date;

        public TextView tv_title;
        public TextView tv_message_count;
        public TextView tv_sub_title;

        public View split;

        public View bottom_split,bottom_split_20;

        public MessageListData.MsgListEntity data;


        public ItemViewHolder(View rowView) {

            iv_icon = (ImageView) rowView.findViewById(R.id.iv_icon);
            tv_date = (TextView) rowView.findViewById(R.id.tv_date);
            tv_title = (TextView) rowView.findViewById(R.id.tv_title);
            tv_message_count = (TextView) rowView.findViewById(R.id.tv_message_count);
            tv_sub_title = (TextView) rowView.findViewById(R.id.tv_sub_title);
            split = rowView.findViewById(R.id.split);
            bottom_split = rowView.findViewById(R.id.bottom_split);
            bottom_split_20 = rowView.findViewById(R.id.bottom_split_20);
        }

        /**
         * Sets the icon, formatted date, title and subtitle. The count badge is hidden for a blank
         * or "0" count and otherwise capped at 99, so "150" shows as 99 and "7" as 7.
         */
        public void bindView(MessageListData.MsgListEntity msgEntity,int resId) {
            this.iv_icon.setImageResource(resId);
            tv_date.setText(StringUtil.formatDateYYMMDD(msgEntity.getMsg_date()));
            tv_message_count.setText(msgEntity.getCount());
            if (StringUtil.isblank(msgEntity.getCount()) || "0".equals(msgEntity.getCount())){
                tv_message_count.setVisibility(View.GONE);
            }else{
                // A count that is not a plain integer makes parseInt throw NumberFormatException
                // here.
                int count = Integer.parseInt(msgEntity.getCount());
                if (count>99){
                    count=99;
                }
                tv_message_count.setText(count+"");
                tv_message_count.setVisibility(View.VISIBLE);
            }
            tv_title.setText(msgEntity.getType_title());
            tv_sub_title.setText(msgEntity.getMsg_content());

            // Blank content hides the subtitle instead of showing an empty line.
            if (StringUtil.isblank(msgEntity.getMsg_content())){
                tv_sub_title.setVisibility(View.GONE);
            }else{
                tv_sub_title.setVisibility(View.VISIBLE);
            }
        }

    }


    public class MyAdapter extends BaseAdapter {
        public ArrayList<MessageListData.MsgListEntity> items = new ArrayList<MessageListData.MsgListEntity>();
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
            ItemViewHolder holder = null;
            // Standard view-holder reuse: a new row is inflated and tagged with its holder only
            // when no recycled view is given.
            if (convertView == null) {
                convertView = View.inflate(getThisActivity(), R.layout.item_message_center_list, null);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            //展示UI
            MessageListData.MsgListEntity msgItem = items.get(position);
            holder.data=msgItem;

            // Dividers are reset on every bind because recycled rows keep the visibility set for
            // the category they showed before.
            holder.split.setVisibility(View.GONE);
            holder.bottom_split.setVisibility(View.VISIBLE);
            // res stays 0 for a msg_type outside 1 to 7, and that 0 is passed on to
            // setImageResource.
            int res = 0;
            switch (msgItem.getMsg_type()){
                case 1://推荐
                    res = R.drawable.ic_message_center_recommend;
                    // Only the type 1 row shows the top divider, and only the type 7 row hides the
                    // bottom one.
                    holder.split.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    res = R.drawable.ic_message_center_order;
                    break;
                case 3:
                    res = R.drawable.ic_message_center_refund;
                    break;
                case 4:
                    res = R.drawable.ic_message_center_sign_up;
                    break;
                case 5:
                    res = R.drawable.ic_message_center_reply;
                    break;
                case 6:
                    res = R.drawable.ic_message_center_copcon;
                    break;
                case 7:
                    res = R.drawable.ic_message_center_system;//系统消息
                    holder.bottom_split.setVisibility(View.GONE);
                    break;
                    default:
                        break;
            }
            holder.bindView(msgItem,res);

            // The extra bottom spacer shows only on the last row: with 7 items, that is position
            // 6.
            if (position == items.size()-1){
                holder.bottom_split_20.setVisibility(View.VISIBLE);
            }else{
                holder.bottom_split_20.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
