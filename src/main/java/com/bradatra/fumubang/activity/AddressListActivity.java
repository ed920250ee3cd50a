/*
 * Shows the user's saved addresses in a pull-to-refresh list and reloads them from the server
 * every time the screen resumes. The header button opens the add screen, each row's edit icon
 * opens the edit screen, and a swipe reveals a delete button. When the screen was started with a
 * recognised "from" extra, tapping a row returns that address to the caller. Each request goes
 * through apiPost with a message code, and mainHandler routes the reply by that code to an after_
 * method. Those methods parse the reply inside DoBusinessjob and update the adapter's list, which
 * also drives the empty-state text.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.daimajia.swipe.SwipeLayout;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.domain.Address;
import com.bradatra.fumubang.domain.Seat_province_listData;
import com.bradatra.fumubang.util.StringUtil;
import com.telrara.pulltorefresh.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressListActivity extends XListviewBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The adapter's adapterlist is the one list behind the rows; getListViewData returns it, so
     * every empty check here tests the adapter's contents.
     */
    Listview_addressAdapter listview_addressadapter=new    Listview_addressAdapter();
    LayoutInflater inflater;
    View headbar;
    TextView textView_headbartitle;
    ImageView imageView_headback;
    Button button_headbar_right;
    XListView listview_address;
    TextView textview_nodata;
    List<Address> addresslist=new ArrayList<Address>();
    /**
     * Holds the address picked by a row tap; setResultAndBack sends it back under the extra
     * "addresstodefault".
     */
    Address addresstodefault;
    /**
     * Optional extra; it is added to the list request only when non-blank.
     */
    private String ticket_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list);
        // getView inflates rows with this, so it must be set before the adapter is attached in
        // initListener.
        inflater= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        initListener();
        Bundle extras = getIntent().getExtras();
        // Reset before reading extras. Without a "from" extra, setResultAndBack matches no case,
        // and tapping a row then does nothing.
        from=null;
        if(extras!=null&&extras.containsKey("from")){
            from=extras.getString("from");
        }
        if(extras!=null&&extras.containsKey("ticket_id")){
            ticket_id=extras.getString("ticket_id");
        }
        // The list itself is not requested here; onResume sends the request.
        manual_setLoadingStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes addresses added or edited in AddressAddActivity appear
        // on return.
        queryAddresslist();
    }

    void initView(){
        headbar=findViewById(R.id.headbar);
        textView_headbartitle= (TextView) headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback= (ImageView) headbar.findViewById(R.id.imageView_headback);
        button_headbar_right= (Button) headbar.findViewById(R.id.button_headbar_right);
        textView_headbartitle.setText(getString(R.string.txt698));
        button_headbar_right.setVisibility(View.VISIBLE);
        button_headbar_right.setText(getString(R.string.txt699));
        listview_address=(XListView)findViewById(R.id.listview_address);
        textview_nodata=(TextView)findViewById(R.id.textview_nodata);
    }

    void initListener(){
        button_headbar_right.setOnClickListener(this);
        imageView_headback.setOnClickListener(this);
        // Load-more is off because one request returns the whole list.
        listview_address.setPullLoadEnable(false);
        initXlist();
        listview_address.setAdapter(listview_addressadapter);
        this.registerForContextMenu(listview_address);
        listview_address.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_headbar_right:
                Intent intent=new Intent(getThisActivity(),AddressAddActivity.class);
                // provinceStr comes from the last list reply; it is "" until one arrives, so no
                // province filter is sent before that.
                if(StringUtil.isnotblank(provinceStr)){
                    intent.putExtra("province_filter",provinceStr);
                }
                startActivity(intent);
                break;
            case R.id.imageView_headback:
                super.onBackPressed();
                break;
        }

    }

    private void queryAddresslist() {
        HashMap<String,String> map=new HashMap<String, String>();
        map.put("uid",getCurrentUID());
        if(StringUtil.isnotblank(ticket_id)){
            map.put("ticket_id",ticket_id);
        }
        // Code 102 routes the reply to after_queryAddresslist. The empty-state text is hidden
        // while loading, and finaldo shows it again if the list is still empty.
        apiPost(FMBConstant.API_USER_MY_ADDRESS_LIST, map, mainHandler, 102);
        hideNoDataInfo();
    }

    /**
     * The province names from the last list reply, joined by StringUtil.concatList; the add screen
     * receives it as "province_filter".
     */
    private String provinceStr="";
    private void after_queryAddresslist(Message msg){
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String flag, JSONObject body) {
                // The array is re-serialised to text and then parsed into typed Address objects.
                String addressJson = body.getJSONArray("user_address").toJSONString();
                List<Address> adapterlist1 = JSON.parseObject(addressJson, new TypeReference<List<Address>>() {
                });
                
                String provinceJson = body.getJSONArray("seat_province_list").toJSONString();
                List<Seat_province_listData> provincelist = JSON.parseObject(provinceJson, new TypeReference<List<Seat_province_listData>>() {
                });
                // If no province list was parsed, provinceStr keeps its earlier value.
                if(provincelist!=null){
                    List<String> names=new ArrayList<String>();
                    for (int i = 0; i <provincelist.size() ; i++) {
                        names.add(provincelist.get(i).getName());
                    }
                    provinceStr= StringUtil.concatList(names);
                }
                // Contents are replaced rather than appended, so repeated resumes and refreshes do
                // not duplicate rows.
                listview_addressadapter.adapterlist.clear();
                listview_addressadapter.adapterlist.addAll(adapterlist1);
                listview_addressadapter.notifyDataSetChanged();
            }
            
            @Override
            public void finaldo(){
                // Stops the list's refresh state and, if the adapter list is empty, disables
                // load-more and shows the no-data text.
                onFinishLoadList(getXListView());
                if(getListViewData().isEmpty()){
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                }
            }
        }.dojob(msg,getThisActivity());
    }

    /**
     * Only one pending delete is tracked; when a delete reply arrives, it removes whatever address
     * this holds at that moment.
     */
    private Address nowDelAddress;
    private void delAddress(Address address) {
        nowDelAddress=address;
        HashMap<String,String> map=new HashMap<String, String>();
        map.put("uid",getCurrentUID());
        map.put("address_id",address.getAddress_id());
        // Deletion uses the set-address endpoint with act "del", and its reply is routed by code
        // 100.
        map.put("act","del");
        apiPost(FMBConstant.API_USER_SET_MY_ADDRESS, map, mainHandler, 100);
    }
    private void after_delAddress(Message msg){
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String flag, JSONObject body) {
                // The row is removed locally only when the reply's status is "success"; otherwise
                // the list is left unchanged.
                if(body.containsKey("status")&&"success".equals(body.getString("status"))){
                    listview_addressadapter.adapterlist.remove(nowDelAddress);
                    listview_addressadapter.notifyDataSetChanged();
                    if(getListViewData().isEmpty()){
                        showNoDataInfo();
                    }
                }
            }
        }.dojob(msg,getThisActivity());
    }


    /**
     * Dispatches API replies by the code given to apiPost: 100 delete, 101 set default, 102 list.
     */
    Handler mainHandler =new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 100:
                    after_delAddress(msg);
                    break;
                case 101:
                    after_setDefaultAddress(msg);
                    break;
                case 102:
                    after_queryAddresslist(msg);
                    break;
            }

        }
    };
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row views get their holder tag in getView; a view without one is ignored.
        Listview_searchhistoryViewHolder viewHolder=(Listview_searchhistoryViewHolder)view.getTag();
        if(viewHolder==null){
            return ;
        }
        addresstodefault=viewHolder.data;
        // A tap returns the row's address at once, without any server call.
        setResultAndBack();
    }
    /**
     * Static, so the value outlives this instance. onCreate clears it, then sets it when the extra
     * is present.
     */
    static   String from;
    /**
     * Cleared in the finaldo of after_setDefaultAddress.
     */
    boolean issetdefaulting=false;
    /**
     * On a "success" status, returns addresstodefault to the caller exactly as a row tap does.
     */
    private void after_setDefaultAddress(Message msg){
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String flag, JSONObject body) {
                if(body.containsKey("status")&&"success".equals(body.getString("status"))){
                    setResultAndBack();
                }
            }
            @Override
            public void finaldo(){
                issetdefaulting=false;
            }
        }.dojob(msg,getThisActivity());
    }

    /**
     * The result code depends on "from": signup gives 10, pay gives 101 and returngoods gives 201.
     * Any other value leaves the screen open and sets no result.
     */
    private void setResultAndBack(){
        if("signup".equals(from)){//注册商家，选择默认地址
            Intent intent=new Intent();
            intent.putExtra("addresstodefault",addresstodefault);
            setResult(10,intent);
            finish();
        }
        if("pay".equals(from)){//订单支付，选择默认地址
            Intent intent=new Intent();
            intent.putExtra("addresstodefault",addresstodefault);
            setResult(101,intent);
            finish();
        }
        if("returngoods".equals(from)){//申请退货
            Intent intent=new Intent();
            intent.putExtra("addresstodefault",addresstodefault);
            setResult(201,intent);
            finish();
        }
    }

    class Listview_addressAdapter extends BaseAdapter implements View.OnClickListener {
        /**
         * Reply handlers change this list directly and then call notifyDataSetChanged.
         */
        public List<Address> adapterlist=new ArrayList<Address>();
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Listview_searchhistoryViewHolder viewHolder;
            // A holder is created once per inflated row and kept as the view's tag, so recycled
            // rows skip the findViewById lookups.
            if(convertView==null){
                convertView=inflater.inflate(R.layout.item_addresslist,null);
                viewHolder=new Listview_searchhistoryViewHolder();
                viewHolder.textView_reciver=(TextView)convertView.findViewById(R.id.textView_reciver);
                viewHolder.textView_phone=(TextView)convertView.findViewById(R.id.textView_phone);
                viewHolder.textView_city=(TextView)convertView.findViewById(R.id.textView_city);
                viewHolder.ic_default=(TextView)convertView.findViewById(R.id.ic_default);
                viewHolder.swipe=(SwipeLayout)convertView.findViewById(R.id.swipe);
                // In LayDown mode, the delete button sits under the row surface and is uncovered
                // by the swipe.
                viewHolder.swipe.setShowMode(SwipeLayout.ShowMode.LayDown);
                viewHolder.btn_delete=viewHolder.swipe.findViewById(R.id.btn_delete);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(Listview_searchhistoryViewHolder)convertView.getTag();
            }
            Address address = adapterlist.get(position);
            // Reset on every bind because a recycled view can show a different address; the row
            // tap and the edit icon both read this field.
            viewHolder.data=address;
            viewHolder.textView_reciver.setText(address.getReceiver());
            viewHolder.textView_phone.setText(address.getMobile());
            // Only an is_default value of "1" shows the default badge.
            if("1".equals(address.getIs_default())){
                viewHolder.ic_default.setVisibility(View.VISIBLE);
            }else{
                viewHolder.ic_default.setVisibility(View.GONE);
            }
            // The edit icon's tag is the holder itself, so onClick reads the holder's current data
            // rather than the address bound at creation.
            viewHolder.iv_edit=(ImageView)convertView.findViewById(R.id.iv_edit);
            viewHolder.iv_edit.setTag(viewHolder);
            viewHolder.iv_edit.setOnClickListener(this);

            // The delete listener reads the address from this tag at click time, so a recycled row
            // deletes the address it currently shows.
            viewHolder.btn_delete.setTag(address);
            // Province, city and street are concatenated with no separator.
            viewHolder.textView_city.setText(address.getProvince_name()+address.getCity_name()+address.getAddress());

            viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Address tag = (Address)v.getTag();
                    delAddress(tag);

                }
            });

            return convertView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_edit:
                    Listview_searchhistoryViewHolder viewHolder=(Listview_searchhistoryViewHolder)v.getTag();
                    // Opens the edit screen for the row's current address; onResume reloads the
                    // list afterwards.
                    AddressAddActivity.startWithEdit(getThisActivity(),viewHolder.data);//启动地址编辑
                    break;
            }

        }
    }
    /**
     * Per-row view cache for address rows; data is the Address the row currently shows.
     */
    class Listview_searchhistoryViewHolder{
        public TextView textView_reciver;
        public TextView textView_phone;
        public TextView textView_city;
        public ImageView iv_edit;
        public TextView ic_default;
        public SwipeLayout swipe;
        public View btn_delete;
        public Address data;
    }
    @Override
    protected XListView getXListView() {
        return  listview_address;
    }

    @Override
    protected List getListViewData() {
        return listview_addressadapter.adapterlist;
    }

    @Override
    protected void loaddata() {
        queryAddresslist();
    }

    @Override
    protected void showNoDataInfo() {
        textview_nodata.setVisibility(View.VISIBLE);
        textview_nodata.setText(getString(R.string.txt2055));
    }

    @Override
    protected void hideNoDataInfo() {
        textview_nodata.setVisibility(View.GONE);
    }
}
