/*
 * Shows a paged, pull-to-refresh list of the activities the current user signed up for, filtered
 * by a status string taken from the fragment arguments. onCreateView resets to page 1 and calls
 * loaddata, which posts the request through the host BaseActivity. The reply arrives on
 * mainHandler as message 101, and after_loaddata parses it, updates paging through pagemath and
 * fills the adapter. Each row opens the activity detail screen. For shareable rows, the share
 * button calls this fragment's onClick, which either opens the existing share draft or starts a
 * new share. baseActivity comes from onAttach and must be set before onCreateView.
 */
package com.bradatra.fumubang.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.XListviewFragment;
import com.bradatra.fumubang.activity.usershare.CreateUserShareActivity;
import com.bradatra.fumubang.domain.GetOrderApplyListData;
import com.bradatra.fumubang.domain.MyActivity;
import com.bradatra.fumubang.util.GlideUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignUpActivityListFragment extends XListviewFragment implements View.OnClickListener {
    /**
     * Host activity captured in onAttach. Requests, image options, the inflater and navigation all
     * go through it, so it must be non-null before onCreateView runs.
     */
    BaseActivity baseActivity;
    XListView listView_myactiviy;
    TextView textview_nodata;
    DisplayImageOptions options;
    /**
     * Glide options built with a radius of 4 and applied to each row's banner image.
     */
    RequestOptions requestOptions;
    LayoutInflater inflater;
    /**
     * Created with the fragment rather than the view, so the same adapter and its adapterlist are
     * reused if onCreateView runs again.
     */
    ListView_myactiviyAdapter listView_myactiviyAdapter = new ListView_myactiviyAdapter();

    /**
     * Bound to the looper of the thread that creates the fragment. Only what 101, the code
     * loaddata passes to apiPost, is handled; other codes are ignored.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    after_loaddata(msg);
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_sign_up_activity_list, container, false);
        listView_myactiviy = (XListView) view.findViewById(R.id.listView_myactiviy);
        textview_nodata = (TextView) view.findViewById(R.id.textview_nodata);
        initListener();
        // Starting again at page 1 makes after_loaddata clear the old rows before it adds the
        // reply.
        pageno = 1;
        manual_setLoadingStatus();
        loaddata();
        return view;
    }

    private void initListener() {
        requestOptions = GlideUtil.getRadiusOption(baseActivity, 4); // 圆角图片
        inflater = LayoutInflater.from(baseActivity);
        options = baseActivity.createImageLoadOption(R.drawable.image_default1); // 默认图片
        initXlist();
        listView_myactiviy.setAdapter(listView_myactiviyAdapter);
    }

    private static final String ARG_PARAM1 = "status";

    /**
     * Status filter sent with every list request. It defaults to "1", and onCreate replaces it
     * with the argument, which is null if the bundle lacks the key.
     */
    public String status = "1";

    /**
     * Stores status in the arguments bundle, which the system restores when it recreates the
     * fragment, so onCreate can read it back.
     */
    public static SignUpActivityListFragment newInstance(String status) {
        SignUpActivityListFragment fragment = new SignUpActivityListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, status);
        fragment.setArguments(args);
        return fragment;
    }

    public SignUpActivityListFragment() {
        // Required empty public constructor
    }


    @Override
    protected XListView getXListView() {
        return this.listView_myactiviy;
    }

    /**
     * Returns the adapter's own backing list, so clearing or adding to it changes what the list
     * shows once notifyDataSetChanged is called.
     */
    protected List getListViewData() {
        return this.listView_myactiviyAdapter.adapterlist;
    }

    /**
     * Requests page pageno of size pagesize for the current user, with type fixed to "1" and
     * filtered by status. The reply comes back later as message 101. The no-data text is hidden
     * now and shown again only if the reply leaves the list empty.
     */
    @Override
    protected void loaddata() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("uid", baseActivity.getCurrentUID());
        parameters.put("page", pageno + "");
        parameters.put("type", "1");
        parameters.put("pagesize", pagesize + "");
        parameters.put("status", this.status);
        baseActivity.apiPost(FMBConstant.API_USER_MY_ACTIVITY_LIST, parameters, mainHandler, 101);
        hideNoDataInfo();
    }

    /**
     * Turns the reply's list array into MyActivity objects and lets pagemath read the count and
     * pagesize fields of the page object. A refresh (page 1) replaces the rows, and later pages
     * append to them. For example, page 1 with 10 items leaves 10 rows, and page 2 with 5 more
     * leaves 15.
     */
    protected void after_loaddata(Message msg) {
        new DoBusinessjob() {
            public void doBusinessjob(String apistatus, JSONObject jo_returnData) {
                List<MyActivity> addlist = JSON.parseObject(jo_returnData.getJSONArray("list").toJSONString(), new TypeReference<List<MyActivity>>() {
                });
                JSONObject jo_page = jo_returnData.getJSONObject("page");
                pagemath(jo_page, "count", "pagesize");
                // 如果刷新，先清空data。
                if (pageno == 1) getListViewData().clear();
                getListViewData().addAll(addlist);
                listView_myactiviyAdapter.notifyDataSetChanged();
            }

            // Ends the refresh or load-more state. If no rows remain, load-more is turned off so
            // an empty list cannot keep asking for further pages, and the empty message is shown.
            public void finaldo() {
                onFinishLoadList(getXListView());
                if (getListViewData().isEmpty()) {
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                }
            }
        }.dojob(msg, baseActivity);
    }

    protected void showNoDataInfo() {
        this.textview_nodata.setVisibility(View.VISIBLE);
        textview_nodata.setText(getString(R.string.txt173));
    }

    protected void hideNoDataInfo() {
        this.textview_nodata.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built by newInstance or restored from it;
        // otherwise status keeps its default "1".
        if (getArguments() != null) {
            status = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Row adapter over adapterlist. Each row keeps its ViewHolder in the view tag, so recycled
     * views skip the findViewById lookups.
     */
    class ListView_myactiviyAdapter extends BaseAdapter {
        public List<MyActivity> adapterlist = new ArrayList<MyActivity>();

        public int getCount() {
            return adapterlist.size();
        }

        public Object getItem(int position) {
            return adapterlist.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            ListView_myactiviyViewHolder holder_listView_myactiviy = null;
            // A row is inflated only when no recycled view is passed in. Otherwise the holder
            // saved in the recycled view's tag is reused and every field below is overwritten for
            // the new item.
            if (view == null) {
                view = inflater.inflate(R.layout.item_my_activitylist, null);
                holder_listView_myactiviy = new ListView_myactiviyViewHolder();
                holder_listView_myactiviy.imageView_pic = (ImageView) view.findViewById(R.id.imageView_pic);
                holder_listView_myactiviy.textView_activityname = (TextView) view.findViewById(R.id.textView_activityname);
                holder_listView_myactiviy.textView_address = (TextView) view.findViewById(R.id.textView_address);
                holder_listView_myactiviy.textView_time = (TextView) view.findViewById(R.id.textView_time);
                holder_listView_myactiviy.textView_status = (TextView) view.findViewById(R.id.textView_status);
                holder_listView_myactiviy.button_go = (Button) view.findViewById(R.id.button_go);
                holder_listView_myactiviy.iv_pass = (ImageView) view.findViewById(R.id.iv_pass);
                holder_listView_myactiviy.tv_play_time = (TextView) view.findViewById(R.id.tv_play_time);
                holder_listView_myactiviy.ll_play_time = (LinearLayout) view.findViewById(R.id.ll_play_time);
                view.setTag(holder_listView_myactiviy);
            } else holder_listView_myactiviy = (ListView_myactiviyViewHolder) view.getTag();
            MyActivity s = adapterlist.get(position);
            // Keeping the item in the holder lets the row click listener, which reads the tag,
            // open whatever activity the row shows at click time, even after recycling.
            holder_listView_myactiviy.data = s;
            holder_listView_myactiviy.textView_activityname.setText(s.getTitle());
            Glide.with(baseActivity).load(s.getBanner()).apply(requestOptions).into(holder_listView_myactiviy.imageView_pic);
            holder_listView_myactiviy.textView_address.setText(s.getArea());
            // apply_desc is optional. A blank value hides the time line so a recycled row does not
            // keep text from an earlier item.
            if (StringUtil.isnotblank(s.getApply_desc())) {
                holder_listView_myactiviy.textView_time.setVisibility(View.VISIBLE);
                holder_listView_myactiviy.textView_time.setText(s.getApply_desc());
            } else {
                holder_listView_myactiviy.textView_time.setVisibility(View.GONE);
            }
            // A status of "pass" shows the passed badge in place of the status text. Any other
            // status shows the text from status_name.
            if ("pass".equals(s.getStatus())) {
                holder_listView_myactiviy.textView_status.setVisibility(View.GONE);
                holder_listView_myactiviy.iv_pass.setVisibility(View.VISIBLE);
            } else {
                holder_listView_myactiviy.iv_pass.setVisibility(View.GONE);
                holder_listView_myactiviy.textView_status.setVisibility(View.VISIBLE);
            }

            // The share button is looked up on each bind. Shareable rows ("1") get the item as the
            // button tag and this fragment as its listener. Other rows only hide the button, since
            // a hidden view takes no clicks.
            View btnShare = view.findViewById(R.id.btn_share);
            if ("1".equals(s.getIs_share())) {
                btnShare.setTag(s);
                btnShare.setOnClickListener(SignUpActivityListFragment.this);
                btnShare.setVisibility(View.VISIBLE);
            } else {
                btnShare.setVisibility(View.GONE);
            }
            // A new listener is attached on each bind. It reads the holder from the row tag and
            // passes the holder's aid to GroupbuyDetailActivity.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListView_myactiviyViewHolder holder = (ListView_myactiviyViewHolder) v.getTag();
                    if (holder != null) {
                        Intent i = new Intent(baseActivity, GroupbuyDetailActivity.class);
                        i.putExtra("aid", holder.data.getAid());
                        startActivity(i);
                    }
                }
            });
            holder_listView_myactiviy.textView_status.setText(s.getStatus_name());
            holder_listView_myactiviy.button_go.setText("");
            // play_time is optional. Its whole container is hidden when the value is blank.
            if (StringUtil.isnotblank(s.getPlay_time())) {
                holder_listView_myactiviy.ll_play_time.setVisibility(View.VISIBLE);
                holder_listView_myactiviy.tv_play_time.setText(s.getPlay_time());
            } else {
                holder_listView_myactiviy.ll_play_time.setVisibility(View.GONE);
            }
            return view;
        }

    }

    /**
     * Cached child views of one row, plus the MyActivity currently bound to it.
     */
    class ListView_myactiviyViewHolder {
        public ImageView imageView_pic;
        public TextView textView_activityname;
        public TextView textView_address;
        public TextView textView_time;
        public TextView textView_status;
        public TextView tv_play_time;
        public LinearLayout ll_play_time;
        public Button button_go;
        public ImageView iv_pass;
        public MyActivity data;
    }

    /**
     * Handles only btn_share, whose tag is the MyActivity set in getView. Users caught by
     * UIHelper.isShareBlack go no further. If the activity already has a share, its draft is
     * opened. Otherwise a DataEntity is filled from the activity and used to start a new share.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                MyActivity tag = (MyActivity) v.getTag();
                GetOrderApplyListData.DataEntity data = new GetOrderApplyListData.DataEntity();
                if (UIHelper.isShareBlack(tag.getUser_is_black(), tag.getUser_black_tishi(), baseActivity)) return;
                // A sid that is empty or "0" means no share exists yet. For example, sid "0" falls
                // through to create a new share, while any other non-empty sid opens that draft.
                if (!TextUtils.isEmpty(tag.getSid()) && !"0".equals(tag.getSid())) {
                    UIHelper.goToShareDraft(tag.getSid(), baseActivity.getCurrentUID(), baseActivity, "");
                    break;
                }
                data.setAid(tag.getAid());
                data.setTitle(tag.getTitle());
                data.setBanner(tag.getBanner());
                data.setStyle(tag.getStyle());
                data.setType("" + tag.getType());
                data.setTemplate_ext(tag.getTemplate_ext());
                data.setOa_id(tag.getApply_id());

                String type = data.getType();
                String stid = "";
                // Only the first template's stid is passed. With a null or empty template_ext, the
                // new share starts with an empty stid.
                if (data.getTemplate_ext() != null && data.getTemplate_ext().size() > 0) {
                    stid = data.getTemplate_ext().get(0).getStid();
                }
                CreateUserShareActivity.startCreateNew(baseActivity, false, type, stid, data.getOa_id(), data.getAid(), data.getStyle(), data.getTitle(), "");
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to a BaseActivity host; any other activity throws
        // ClassCastException here.
        baseActivity = (BaseActivity) activity;
    }


}
