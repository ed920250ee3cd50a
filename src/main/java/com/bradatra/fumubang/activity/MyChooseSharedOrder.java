/*
 * Lists the signed-in user's orders that can be shared, lets them pick one row, and opens the
 * share-creation screen for it. If no user is signed in, it launches the login screen for result
 * 100 and loads only after `onActivityResult` sees a successful login. `loaddata` posts a page
 * request whose reply reaches `MyHandler` with code 108 and then `afterGetList`, which fills
 * `ListAdapter.dataEntities`. Row taps update `currentSelected`, which both the adapter and the
 * submit handler read.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppException;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.usershare.CreateUserShareActivity;
import com.bradatra.fumubang.domain.GetOrderApplyListData;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyChooseSharedOrder extends XListviewBaseActivity implements  AdapterView.OnItemClickListener{
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.iv_shared)
    ImageView ivShared;

    @BindView(R.id.line)
    View line;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.listView_groupbuy)
    XListView listViewGroupbuy;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.textview_nodata)
    TextView textviewNodata;
    @BindView(R.id.ll_btn_info)
    LinearLayout llBtnInfo;
    @BindView(R.id.tv_jx_buy)
    TextView tvJxBuy;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Index into `adapter.dataEntities` of the chosen row, or -1 for none; it is reset to -1
     * whenever page 1 replaces the list.
     */
    public int currentSelected = -1;
    /**
     * Set only by the error callback in `afterGetList`.
     */
    public boolean isError;
    DisplayImageOptions imageLoadOption;

    /**
     * Created with this activity so that server replies are routed back to `afterGetList`.
     */
    MyHandler myHandler = new MyHandler(this);

    public   ListAdapter adapter= new ListAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_choose_shared_order);
        ButterKnife.bind(this);
        initListener();
        imageLoadOption = createImageLoadOption(R.drawable.icon_loading9);
        textViewHeadbartitle.setText(getString(R.string.txt632));
        if (!isUserLogin()){
            UIHelper.toast(getThisActivity(), "请登录");
            // The login screen is opened immediately, and the button below lets the user reopen it
            // if they come back without signing in.
            toLogin();
            hideNoDataInfo();
            btnLogin.setVisibility(View.VISIBLE);
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toLogin();
                }
            });
        }else {
            // Signed-in users get page one requested right away.
            loaddata();
            manual_setLoadingStatus();
        }


        // Tapping the empty-state text retries the request.
        textviewNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loaddata();
            }
        });

        // 设置下划线并抗锯齿
        tvJxBuy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvJxBuy.getPaint().setAntiAlias(true);

    }

    /**
     * Request code 100 must match the check in `onActivityResult`, or a successful login would not
     * trigger a load.
     */
    private void toLogin() {
        Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
        intent.putExtra("needContinue",true);
        startActivityForResult(intent,100);
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, MyChooseSharedOrder.class);
        context.startActivity(starter);
    }

    private void initListener() {
        initXlist();
        listViewGroupbuy.setAdapter(adapter);
        listViewGroupbuy.setOnItemClickListener(this);

    }


    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // -1 means no row has been tapped since the last full reload, so only a toast is shown.
        if (currentSelected == -1){
            UIHelper.toast(getThisActivity(), getString(R.string.txt2120));
        }else {
            // This index is valid because `afterGetList` resets `currentSelected` whenever it
            // clears the list.
            GetOrderApplyListData.DataEntity dataEntity = adapter.dataEntities.get(currentSelected);
            // When `isShareBlack` returns true for this entry, nothing is opened.
            if (UIHelper.isShareBlack(dataEntity.getUser_is_black(),dataEntity.getUser_black_tishi(),getThisActivity())){
                return;
            }
            // Defaults: an entry with an empty type is sent as "1", and one with no `template_ext`
            // entries is sent with an empty stid; otherwise the first template's stid is used.
            String type = "1";
            if (!TextUtils.isEmpty(dataEntity.getType())){
                type = dataEntity.getType();
            }
            String stid = "";
            if (dataEntity.getTemplate_ext() != null && dataEntity.getTemplate_ext().size() > 0){
                stid = dataEntity.getTemplate_ext().get(0).getStid();
            }

            CreateUserShareActivity.startCreateNew(getThisActivity(), false, type, stid, dataEntity.getOa_id(),
                    dataEntity.getAid(), dataEntity.getStyle(),dataEntity.getTitle(),true);
            // Finishing removes this picker, so returning from the share screen does not land here
            // again.
            finish();
        }

    }

    @Override
    protected XListView getXListView() {
        return listViewGroupbuy;
    }

    @Override
    protected List<?> getListViewData() {
        return adapter.dataEntities;
    }

    @Override
    protected void loaddata() {
        hideNoDataInfo();
        HashMap<String , String> map = new HashMap<>();
        map.put("page" ,""+pageno);
        if (getUserInfo()!= null && StringUtil.isnotblank(getUserInfo().getUid())){
            map.put("uid",""+getUserInfo().getUid());
        }
        map.put("page_size",""+pagesize);
        // The hint stays hidden until `afterGetList` receives at least one row.
        hint.setVisibility(View.GONE);
        // 108 is the code `MyHandler` maps to `afterGetList`.
        apiPost(FMBConstant.API_SHARE_GET_ORDER_APPLY_LIST, map, myHandler, 108);
    }

    @Override
    protected void showNoDataInfo() {
        textviewNodata.setVisibility(View.VISIBLE);
        textviewNodata.setText(getString(R.string.txt2119));
        tvJxBuy.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideNoDataInfo() {
        textviewNodata.setVisibility(View.GONE);
        tvJxBuy.setVisibility(View.GONE);
    }

    @OnClick({R.id.imageView_headback, R.id.button_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_headback:
                // The back arrow calls `super.onBackPressed()` directly.
                super.onBackPressed();
                break;
            case R.id.button_cancel:
                break;
        }
    }

    @OnClick(R.id.tv_jx_buy)
    public void onViewJXBugClicked(){
        // Leads the user to another screen through `UIHelper.goGOIndex`, then closes this one.
        UIHelper.goGOIndex(getThisActivity());
        finish();
    }

    /**
     * Owns the row list; `getListViewData` returns this same list, so clearing or appending
     * through either path changes what the adapter shows.
     */
    public class ListAdapter extends BaseAdapter {
        private List<GetOrderApplyListData.DataEntity> dataEntities = new ArrayList<>();


        @Override
        public int getCount() {
            return dataEntities.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then reused, with the holder kept in the view's tag.
            if (convertView == null) {
                convertView = View.inflate(getThisActivity(), R.layout.item_my_choose_shared_order, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final GetOrderApplyListData.DataEntity dataEntity = dataEntities.get(position);
            // Rewritten on every bind so that a tap on a reused row reports the row it currently
            // shows.
            holder.position = position;

            loadImage(dataEntity.getBanner(),holder.iv, imageLoadOption);
            holder.tv_title.setText(dataEntity.getTitle());
            // Both icons are set in each branch because a reused row may still show the other
            // state.
            if (currentSelected == position) {
                holder.iv_checked.setVisibility(View.VISIBLE);
                holder.iv_no_checked.setVisibility(View.GONE);
            }else {
                holder.iv_checked.setVisibility(View.GONE);
                holder.iv_no_checked.setVisibility(View.VISIBLE);
            }
            holder.tv_area.setText(dataEntity.getShow_city_name());
            return convertView;
        }
    }

    /**
     * Used here only as a per-row holder kept in the view tag; it also serves as the click
     * listener for the row view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv;
        TextView tv_title;
        public TextView tv_area;
        public int position;
        ImageView iv_checked;
        ImageView iv_no_checked;

        public ViewHolder(View view) {
            super(view);
            iv_checked = view.findViewById(R.id.iv_checked);
            iv_no_checked = view.findViewById(R.id.iv_no_checked);
            iv = view.findViewById(R.id.iv);
            tv_title = view.findViewById(R.id.tv_title);
            tv_area = view.findViewById(R.id.tv_area);
            view.setOnClickListener(this);
        }

        /**
         * Acts only when the clicked view's id is `R.id.root`; the holder is read back from the
         * tag set in `getView`.
         */
        @Override
        public void onClick(View view) {
           switch (view.getId()) {
               case R.id.root:
                   ViewHolder holder = (ViewHolder) view.getTag();
                   currentSelected = holder.position;
                   // Redraws every row so the previously checked row switches back to its
                   // unchecked icon.
                   adapter.notifyDataSetChanged();
                   btnSubmit.setBackgroundResource(R.drawable.button);
                   break;
               default:
                   break;
           }
        }

    }


    /**
     * Keeps the activity only through a `WeakReference`, and returns without doing anything if the
     * activity has been collected.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<MyChooseSharedOrder> holder;

        public MyHandler(MyChooseSharedOrder myChooseSharedOrder) {
            this.holder = new WeakReference<>(myChooseSharedOrder);
        }

        @Override
        public void handleMessage(Message msg) {
            MyChooseSharedOrder activity = holder.get();
            if (activity == null) return;
            // Positive codes are successes; -1 carries an `AppException` in `msg.obj`; other codes
            // are ignored.
            if (msg.what > 0) { /// 成功消息
                switch (msg.what) {
                    case 108:
                        activity.afterGetList(msg);
                        break;
                }
            } else if (msg.what == -1) {
                // 有错误提示让用户知道是网络问题造成失败还是服务器问题
                ((AppException) msg.obj).makeToast(activity.getThisActivity());
            }

        }
    }

    /**
     * Passes the message to `DoBusinessjob`, whose overrides below handle the parsed body, an
     * error and the closing work.
     */
    public void afterGetList(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String response,JSONObject root) {
                GetOrderApplyListData getOrderApplyListData = JSON.parseObject(response, GetOrderApplyListData.class);
                // The `pager` object's `total` and `page_size` fields are handed to `pagemath`.
                JSONObject pageinfo = root.getJSONObject("pager");
                pagemath(pageinfo, "total", "page_size");
                // Page 1 is a full reload, so old rows and the selection are dropped. For example,
                // if row 3 was picked and the reload returns two rows, keeping 3 would make submit
                // read past the end of the list.
                if (pageno == 1) {
                    getListViewData().clear();
                    currentSelected = -1;
                }
                // Later pages are appended after the rows already shown.
                adapter.dataEntities.addAll(getOrderApplyListData.getData());
                if (adapter.dataEntities.size() > 0) {
                    btnSubmit.setVisibility(View.VISIBLE);
                    llHead.setVisibility(View.VISIBLE);
                    hint.setVisibility(View.VISIBLE);
                    llBtnInfo.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void handle_error(JSONObject root) {
                // Disabling pull-load stops further page requests after a failed reply.
                isError = true;
                textviewNodata.setText(getString(R.string.txt1707));
                showNoDataInfo();
                getXListView().setPullLoadEnable(false);
                super.handle_error(root);
            }
            @Override
            public boolean useDefaultErrorHanlder() {
                return false;
            }

            @Override
            public void finaldo() {
                // If the list is still empty, pull-load is turned off, the submit button is
                // hidden, and the empty-state text and link are shown.
                onFinishLoadList(getXListView());
                if (getListViewData().isEmpty()) {
                    getXListView().setPullLoadEnable(false);
                    llBtnInfo.setVisibility(View.VISIBLE);
                    llHead.setVisibility(View.VISIBLE);
                    btnSubmit.setVisibility(View.GONE);
                    tvJxBuy.setVisibility(View.VISIBLE);
                    showNoDataInfo();
                } else if (getListViewData().isEmpty()) {
                    if (!isError) {
                        isError = false;
                        getXListView().setPullLoadEnable(false);
                        showNoDataInfo();
                    }
                }
            }
        }.dojob(msg, getThisActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Loads only when login reports RESULT_LOGIN_OK; any other result leaves the login button
        // showing.
        if(requestCode == 100 && resultCode == OneKeyLoginActivity.RESULT_LOGIN_OK){
            btnLogin.setVisibility(View.GONE);
            loaddata();
            manual_setLoadingStatus();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
