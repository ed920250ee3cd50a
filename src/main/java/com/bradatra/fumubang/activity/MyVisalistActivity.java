/*
 * Shows the signed-in user's visa orders in a paged pull-to-refresh list and sends taps to the
 * visa setup screens. onCreate builds the views, attaches the adapter and sets page 1. onResume
 * then calls loaddata, which posts the request with mainHandler and code 101. handleMessage hands
 * the reply to after_loaddata, which parses it, clears the list on page 1, appends the rows and
 * refreshes the adapter. The adapter's adapterlist is the one shared data list, also reached
 * through getListViewData, and getView stores each row's bean so onClick and onItemClick can
 * choose the next screen.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.visa.VisaSetup1Activity;
import com.bradatra.fumubang.activity.visa.VisaSetup3Activity;
import com.bradatra.fumubang.domain.VisaListData1;
import com.bradatra.fumubang.util.StringUtil;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyVisalistActivity extends XListviewBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    XListView listView_my_visa;
    View headbar;
    TextView textView_headbartitle;
    ImageView imageView_headback;

    LayoutInflater inflater;

    /**
     * Created when the field is initialised so its adapterlist exists before any load; every read
     * and write of list data goes through this one list.
     */
    ListView_myactiviyAdapter listView_myactiviyAdapter = new ListView_myactiviyAdapter();

    DisplayImageOptions options = createImageLoadOption(R.drawable.image_default1);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_visa_list);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initView();
        initListener();

        // Setting page 1 here matters because onResume runs next and multiplies pagesize by
        // pageno; with pageno 1 the first load keeps the normal page size.
        pageno = 1;
        manual_setLoadingStatus();
    }

    private TextView textview_nodata;

    void initView() {
        listView_my_visa = (XListView) findViewById(R.id.listView_my_visa);

        headbar = findViewById(R.id.headbar);

        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
        textView_headbartitle.setText("签证办理");
        textView_headbartitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        textview_nodata = (TextView) findViewById(R.id.textview_nodata);

    }

    void initListener() {
        imageView_headback.setOnClickListener(this);

        initXlist();
        listView_my_visa.setAdapter(listView_myactiviyAdapter);
        listView_my_visa.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imageView_headback) {
            super.onBackPressed();
        } else if (id == R.id.btn_go) {
            // The tag is set in getView only for rows whose visa_status is not "7" or "8", so the
            // cast always sees a bean attached by the adapter.
            VisaListData1.VisaDataBean visaDataBean = (VisaListData1.VisaDataBean) v.getTag();
            // The button is visible only when visa_status is "1", so checking status "0" alone
            // matches the rule onItemClick uses for opening VisaSetup1Activity.
            if("0".equals(visaDataBean.getStatus())){
               //签证单分配待完善资料
                VisaSetup1Activity.start(getThisActivity(), visaDataBean.getOrder_sn(), visaDataBean.getVio_id());
            }else{
                VisaSetup3Activity.start(getThisActivity(), visaDataBean.getVio_id(), visaDataBean.getOrder_sn(),null,true);
            }
        }
    }

    /**
     * Hook used by the base class to reach the list widget for paging and refresh handling.
     */
    protected XListView getXListView() {
        return listView_my_visa;
    }

    /**
     * Returns the adapter's backing list itself, so clear and addAll on the result change what the
     * adapter shows.
     */
    protected java.util.List getListViewData() {
        return listView_myactiviyAdapter.adapterlist;
    }


    class ListView_myactiviyAdapter extends BaseAdapter {
        public List<VisaListData1.VisaDataBean> adapterlist = new ArrayList<VisaListData1.VisaDataBean>();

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
            // The row position doubles as the id, so ids are stable only until the list is
            // reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ListView_myactiviyViewHolder listView_myactiviyViewHolder = null;

            // Reuses a recycled row when one is offered and looks its views up once, keeping the
            // holder in the row's tag for later calls and for onItemClick.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_my_visa_list, null);
                listView_myactiviyViewHolder = new ListView_myactiviyViewHolder();
                listView_myactiviyViewHolder.btn_go = (Button) convertView.findViewById(R.id.btn_go);
                listView_myactiviyViewHolder.ll_person_info = (LinearLayout) convertView.findViewById(R.id.ll_person_info);
                listView_myactiviyViewHolder.tv_act_date = (TextView) convertView.findViewById(R.id.tv_act_date);
                listView_myactiviyViewHolder.tv_act_title = (TextView) convertView.findViewById(R.id.tv_act_title);
                listView_myactiviyViewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
                listView_myactiviyViewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                listView_myactiviyViewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                listView_myactiviyViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                listView_myactiviyViewHolder.rl_button = (RelativeLayout) convertView.findViewById(R.id.rl_button);


                convertView.setTag(listView_myactiviyViewHolder);
            } else {
                listView_myactiviyViewHolder = (ListView_myactiviyViewHolder) convertView.getTag();
            }

            VisaListData1.VisaDataBean visaDataBean = adapterlist.get(position);

            // Storing the bean on the holder lets onItemClick read the tapped row's data from the
            // view alone, without looking up the position.
            listView_myactiviyViewHolder.visaDataBean = visaDataBean;
           //状态
            listView_myactiviyViewHolder.tv_status.setText(visaDataBean.getVisa_status_name());
            //标题
            listView_myactiviyViewHolder.tv_act_title.setText(visaDataBean.getTitle());

            // Only visa_type "1" is labelled as a standalone visa; any other value, including
            // null, gets the travel-included label.
            String type_desc = "1".equals(visaDataBean.getVisa_type())?"单独签证":"旅行包含";

            // A blank play time hides the date line, so a recycled row never keeps the date of the
            // order it showed before.
            if( StringUtil.isnotblank( visaDataBean.getPlay_time() ) ){
                listView_myactiviyViewHolder.tv_act_date.setText( "出行日期："+ visaDataBean.getPlay_time());
                listView_myactiviyViewHolder.tv_act_date.setVisibility(View.VISIBLE);
            }else{
                listView_myactiviyViewHolder.tv_act_date.setVisibility(View.GONE);
            }

            // For example visa_type "1" with visa_total 2 gives "单独签证  x2".
            String desc = type_desc +"  x"+visaDataBean.getVisa_total();

            listView_myactiviyViewHolder.tv_desc.setText( desc );
            listView_myactiviyViewHolder.tv_title.setText( visaDataBean.getCountry_name() +"签证" );

            listView_myactiviyViewHolder.tv_status.setText(visaDataBean.getVisa_status_name());

            listView_myactiviyViewHolder.btn_go.setVisibility(View.VISIBLE);

            // Statuses "7" and "8" are grey and have their button hidden, and their button keeps
            // no listener or tag from this pass.
            if("7".equals( visaDataBean.getVisa_status() ) || "8".equals(visaDataBean.getVisa_status())){
                //取消状态和完结状态
                listView_myactiviyViewHolder.tv_status.setTextColor( getResources().getColor( R.color.c_555555) );
                listView_myactiviyViewHolder.btn_go.setVisibility(View.GONE);
                listView_myactiviyViewHolder.rl_button.setVisibility(View.GONE);
            }else {
                // Every other status is shown in orange and gets the bean as the button tag, so
                // onClick knows which order was pressed.
                listView_myactiviyViewHolder.tv_status.setTextColor( getResources().getColor( R.color.c_ff6600) );

                listView_myactiviyViewHolder.btn_go.setTag(visaDataBean);
                listView_myactiviyViewHolder.btn_go.setVisibility(View.VISIBLE);
                listView_myactiviyViewHolder.btn_go.setOnClickListener(MyVisalistActivity.this);

                // The button label is "完善材料" only when status is "0" and visa_status is "1";
                // otherwise it is "上传材料".
                if("0".equals( visaDataBean.getStatus() ) && "1".equals( visaDataBean.getVisa_status()) ){
                    listView_myactiviyViewHolder.btn_go.setText("完善材料");
                }else{
                    listView_myactiviyViewHolder.btn_go.setText("上传材料");
                }

                listView_myactiviyViewHolder.rl_button.setVisibility(View.VISIBLE);
            }

            //仅visa_status为1时显示按钮

            if(!"1".equals(visaDataBean.getVisa_status() ) ){
                listView_myactiviyViewHolder.btn_go.setVisibility(View.GONE);
                listView_myactiviyViewHolder.rl_button.setVisibility(View.GONE);
            }else{
                listView_myactiviyViewHolder.btn_go.setVisibility(View.VISIBLE);
                listView_myactiviyViewHolder.rl_button.setVisibility(View.VISIBLE);
            }

            return convertView;
        }


    }

    /**
     * Created when the activity is constructed, so replies are handled on the thread that built
     * the activity; any message other than 101 is ignored.
     */
    Handler mainHandler = new Handler() {

        public void handleMessage(Message message) {
            if (message.what == 101) {
                after_loaddata(message);
            }
        }
    };

    /**
     * Asks for page pageno with pagesize rows for the current user; the reply comes back to
     * mainHandler as message 101.
     */
    protected void loaddata() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid"/* 用户id */, getCurrentUID());
        params.put("page"/* 页码 */, pageno + "");
        params.put("page_size"/* 每页条数 */, pagesize + "");

        apiPost(FMBConstant.API_VISA_GET_VISA_ORDER_LIST, params, mainHandler, 101);

        // The empty-state text is hidden while the request is running; finaldo shows it again if
        // the list is still empty afterwards.
        hideNoDataInfo();
    }

    protected void after_loaddata(Message message) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String resultString, JSONObject object) {
                VisaListData1 visaListData = null;
                try {
                    // A parse failure is swallowed, leaving visaListData null, so the list keeps
                    // its current rows and only finaldo runs.
                    visaListData = JSON.parseObject(resultString, VisaListData1.class);
                } catch (Exception e) {

                }
                if (visaListData != null) {
                    JSONObject pageobject = object.getJSONObject("page");
                    // Passes the reply's page object and the key names for its total and page size
                    // to the base class paging helper.
                    pagemath(pageobject, "count", "page_size");

                    // Page 1 replaces the rows, so a refresh or a return to the screen does not
                    // duplicate them; later pages are added after the rows already shown.
                    if (pageno == 1) {
                        getListViewData().clear();
                    }

                    getListViewData().addAll(visaListData.getVisa_data());
                    listView_myactiviyAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void finaldo() {
                // Ends the list's loading state, then turns off pull-to-load-more and shows the
                // empty text when no rows exist after this reply.
                onFinishLoadList(getXListView());
                if(getListViewData().isEmpty()){
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                }
            }

        }.dojob(message, getThisActivity());
    }

    protected void showNoDataInfo(){
        textview_nodata.setVisibility( View.VISIBLE );
        textview_nodata.setText("暂无签证单");
    }

    protected void hideNoDataInfo(){
        textview_nodata.setVisibility( View.GONE );
    }

    /**
     * Holds one row's views plus the bean it is showing; stored in the row view's tag.
     */
    class ListView_myactiviyViewHolder {
        public LinearLayout ll_person_info;
        public TextView tv_status;
        public TextView tv_act_title;
        public TextView tv_act_date;

        public TextView tv_title;
        public TextView tv_desc;


        public TextView tv_date;

        public Button btn_go;
        VisaListData1.VisaDataBean visaDataBean;

        public RelativeLayout rl_button;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A view without a holder tag is ignored, so taps on rows not built by getView do nothing.
        ListView_myactiviyViewHolder listView_myactiviyViewHolder = (ListView_myactiviyViewHolder)view.getTag();
        if(null == listView_myactiviyViewHolder ){
            return;
        }
        VisaListData1.VisaDataBean visaDataBean = listView_myactiviyViewHolder.visaDataBean;
        // Cancelled and finished orders ("7", "8") open nothing, matching the rows where getView
        // hides the button.
        if( null == visaDataBean  || "7".equals( listView_myactiviyViewHolder.visaDataBean.getVisa_status() ) || "8".equals(listView_myactiviyViewHolder.visaDataBean.getVisa_status())){
            //取消状态和完结状态
            return;
        }
        //待处理跳转 1到完善资料界面
        //其余情况跳转到详情界面
        if("0".equals(listView_myactiviyViewHolder.visaDataBean.getStatus() ) && "1".equals( listView_myactiviyViewHolder.visaDataBean.getVisa_status() ) ){
            //签证单分配待完善资料
            VisaSetup1Activity.start(getThisActivity(), listView_myactiviyViewHolder.visaDataBean.getOrder_sn(), listView_myactiviyViewHolder.visaDataBean.getVio_id());
        }else{
            // Every other open state goes to VisaSetup3Activity; note that this start takes vio_id
            // before order_sn, the reverse of VisaSetup1Activity.start.
            VisaSetup3Activity.start(getThisActivity(), listView_myactiviyViewHolder.visaDataBean.getVio_id(), listView_myactiviyViewHolder.visaDataBean.getOrder_sn(),null,true);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads everything already shown in a single request. For example with pageno 3 and
        // pagesize 10, pagesize becomes 30 and pageno 1, so the first 30 rows return and replace
        // the list.
        pagesize = pageno * pagesize;
        pageno = 1;
        loaddata();
    }

    public static void start(Context context ){
        Intent intent = new Intent(context, MyVisalistActivity.class);
        // With CLEAR_TOP, if this screen is already in the task, the activities above it are
        // closed instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
