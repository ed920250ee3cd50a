/*
 * Shows the users who signed up for one activity in a pull-to-refresh list, fetched page by page
 * from the apply-list API. onCreate reads the activity id, starts the first request and wires the
 * adapter and XListView callbacks. The reply goes to MyHandler under code 502, which passes the
 * parsed ApplyUserList to procressResult to fill the adapter's list. It then stops the refresh and
 * load-more indicators and shows the no-data text if the list is still empty. The paging fields
 * pageno and pagesize are shared with the base class, and onRefresh and loaddata re-enter the same
 * request.
 */
package com.bradatra.fumubang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppException;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.domain.ApplyUserList;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//活动报名用户列表
public class ActivitySignUpUsersActivity extends XListviewBaseActivity implements View.OnClickListener {

    private XListView lv_sign_up_users;
    private ImageView imageView_headback;//头视图--返回按钮
    private TextView textView_headbartitle;//头视图--中间文字
    private TextView textview_nodata;//无数据时提示信息    
    // 活动id
    private String aid;
    /**
     * Created as a field, so it exists before onCreate sends the first request; MyHandler holds
     * the activity only weakly.
     */
    private Handler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_singup_users);
        // The id comes from the "aid" intent extra and is sent unchanged as the "aid" request
        // parameter.
        aid = getIntent().getStringExtra("aid");
        initView();// 初始化view
        loadData(); // 初始化数据
        initListener(); // 初始化监听器
        manual_setLoadingStatus();
    }

    private void initListener() {
        // The adapter field is set by its initializer when the object is built, so it is ready
        // here even though it is declared further down.
        lv_sign_up_users.setAdapter(adapter);
        imageView_headback.setOnClickListener(this);
        initXlist();

    }

    private void initView() {
        lv_sign_up_users = (XListView) findViewById(R.id.lv_sign_up_users);
        imageView_headback = (ImageView) findViewById(R.id.imageView_headback);
        textView_headbartitle = (TextView) findViewById(R.id.textView_headbartitle);
        textView_headbartitle.setText(getString(R.string.txt1802));
        textview_nodata = (TextView) findViewById(R.id.textview_nodata);
    }

    /**
     * Each call asks for one page, using whatever pageno and pagesize hold at that moment, so
     * callers set paging first.
     */
    private void loadData() {
        HashMap<String, String> nvps = new HashMap<String, String>();
        nvps.put("aid", aid);
        nvps.put("page", pageno + "");
        nvps.put("pagesize", pagesize + "");
        // 502 tags this request; MyHandler only runs the result path for messages with that code,
        // and the parser turns the returned data string into an ApplyUserList.
        apiPost(FMBConstant.API_GET_APPLY_LIST, nvps, handler, 502, new ApiResParser() {
            @Override
            public Object toBusinessDomain(String retdataStr) {
                return JSON.parseObject(retdataStr, ApplyUserList.class);
            }
        });
    }

    // 处理请求结果,刷新界面数据
    public void procressResult(ApplyUserList res) {
        // Total comes back as a string; a non-numeric value makes parseInt throw
        // NumberFormatException here.
        pagemath(Integer.parseInt(res.getTotal()));
        // Page 1 replaces the rows and later pages append, e.g. after a refresh 10 rows, then page
        // 2 adds the next 10 for 20.
        if (pageno == 1) {
            adapter.data.clear();
        }
        adapter.data.addAll(res.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_headback:// 头部返回键事件
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * -----------------------xlistview 继承实现---begin-------------------------------
     */
    @Override
    protected XListView getXListView() {
        return lv_sign_up_users;
    }

    @Override
    protected List<?> getListViewData() {
        // Returns the adapter's live list, so the emptiness check after loading sees the rows just
        // added.
        return adapter.data;
    }

    @Override
    protected void loaddata() {
        loadData();
    }

    @Override
    protected void showNoDataInfo() {
        textview_nodata.setVisibility(View.VISIBLE);
        textview_nodata.setText("还没有人报名 :( ");
    }

    @Override
    protected void hideNoDataInfo() {
        textview_nodata.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh restarts at page 1 with 10 per page, which makes procressResult
        // clear old rows instead of appending.
        pageno = 1;
        pagesize = 10;
        loaddata();
    }
    /**
     * Static with a weak reference so queued messages do not keep a finished activity alive.
     */
    static class MyHandler extends Handler {

        WeakReference<ActivitySignUpUsersActivity> mActivity;

        MyHandler(ActivitySignUpUsersActivity activity) {
            mActivity = new WeakReference<ActivitySignUpUsersActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the activity has already been collected.
            if (mActivity.get() == null) {
                return;
            }
            switch (msg.what) {
                // 请求出错
                case -1:
                    ((AppException) msg.obj).makeToast(mActivity.get());
                    break;
            }
            if (msg.what == 502) {
                DoBusinessjob job = new DoBusinessjob() {
                    @Override
                    public void doBusinessjobUseDomain(ApiRes res) {
                        // The parser above set the business domain, so it is cast back to
                        // ApplyUserList.
                        ApplyUserList result = (ApplyUserList) res.getBusinessDomain();
                        mActivity.get().procressResult(result);
                    }

                    @Override
                    public void finaldo() {
                        if (mActivity.get() == null) {
                            return;
                        }
                        mActivity.get().onFinishLoadList(mActivity.get().getXListView());
                        // With no rows at all, pull-up loading is turned off and the empty-state
                        // text is shown.
                        if (mActivity.get().getListViewData().isEmpty()) {
                            mActivity.get().getXListView().setPullLoadEnable(false);
                            mActivity.get().showNoDataInfo();
                        }
                    }

                    @Override
                    public void doBusinessjob(String message, JSONObject value) {

                    }
                };
                job.dojob(msg, mActivity.get());
            }
            // Runs after every message, error or success, so the list's refresh and load-more
            // indicators always stop.
            XListView xListview = mActivity.get().getXListView();
            xListview.stopRefresh();
            xListview.stopLoadMore();
            xListview.setRefreshTime(getTime());
        }
    }

    /**
     * -----------------------xlistview 继承实现---end-------------------------------
     */


    //--------------------------Adapter ---------------------------------------------------

    private SignUpUsersAdapter adapter = new SignUpUsersAdapter();

    class SignUpUsersAdapter extends BaseAdapter {

        /**
         * Public so the activity and the base class can clear, fill and read the rows directly.
         */
        public List<com.bradatra.fumubang.domain.ApplyUser> data = new ArrayList<com.bradatra.fumubang.domain.ApplyUser>();

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SignUpUsersViewHolder holder = null;
            // A new row view is inflated only when none is recycled; its child views are cached in
            // a holder stored as the tag.
            if (convertView == null) {
                holder = new SignUpUsersViewHolder();
                convertView = View.inflate(getThisActivity(),
                        R.layout.item__activity_signup_users_activity, null);
                holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
                holder.civ_head = (ImageView) convertView.findViewById(R.id.civ_head);
                convertView.setTag(holder);
            } else {
                holder = (SignUpUsersViewHolder) convertView.getTag();
            }
            com.bradatra.fumubang.domain.ApplyUser tmpApplyUser = data.get(position);
            // "wait" and "reject" share one status color and "pass" gets another.
            if("wait".equals(tmpApplyUser.getStatus()) ||	"reject".equals(tmpApplyUser.getStatus())) {
                holder.tv_status.setTextColor(getResources().getColor(R.color.c_999999));
            } else if("pass".equals(tmpApplyUser.getStatus())) {
                holder.tv_status.setTextColor(getResources().getColor(R.color.c_4ab94d));
            }
            holder.tv_status.setText(tmpApplyUser.getStatus_name());
            holder.tv_user_name.setText(tmpApplyUser.getAvatar_name());
            // The avatar loads with the circular options defined below.
            loadImage(tmpApplyUser.getHeader_img(), holder.civ_head, options);
            return convertView;
        }
    }

    private static class SignUpUsersViewHolder {
        public TextView tv_status;
        public TextView tv_user_name;
        public ImageView civ_head;
    }

    /**
     * Circular avatar options with a placeholder drawable, built once and shared by every row.
     */
    DisplayImageOptions options = createCircularImageLoadOption(R.drawable.headicon_circle, 80);
}
