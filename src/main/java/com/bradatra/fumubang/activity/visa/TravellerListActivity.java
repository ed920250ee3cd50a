/*
 * Lets the user pick up to `count` travellers for a visa order from a server-loaded list, set each
 * traveller's occupation and visa status through dialogs that save at once, and confirm the
 * choice, which is posted on EventBus before the screen closes. `onCreate` reads the preselected
 * travellers, order number, `vioID`, visa type and limit from the extras. `onResume` resets the
 * page and calls `loaddata`, whose reply reaches `MyHandler` as code 100 and fills the adapter.
 * Each edit calls `update`, whose reply arrives as code 200, stores the returned id on
 * `cur_visaDataBean` and reloads the list. The `checkeds` map, keyed by traveller id, is the
 * selection state shared by the rows and the confirm button.
 */
package com.bradatra.fumubang.activity.visa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.domain.VisaListData;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.telrara.pulltorefresh.widget.XListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TravellerListActivity extends XListviewBaseActivity implements View.OnClickListener {
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    @BindView(R.id.button_cancel)
    Button buttonCancel;

    private Handler mHandler = new MyHandler(this);

    /**
     * Holds the activity only weakly, so that queued network replies do not keep a finished
     * activity in memory; a reply that arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler
    {
        //持有弱引用HandlerActivity,GC回收时会被回收掉.
        private WeakReference<TravellerListActivity> mWeakReference;

        public MyHandler(TravellerListActivity activity){
            mWeakReference =new WeakReference<TravellerListActivity>(activity);
        }

        @Override
        public void handleMessage (Message msg){
            TravellerListActivity activity =mWeakReference.get();
            if(activity !=null) {

                // The codes match those passed to `apiPost`: 100 for the list load and 200 for a
                // traveller update; any other code is ignored.
                switch (msg.what) {
                    case 100:
                        activity.after_loaddatea(msg);
                        break;
                    case 200:
                        activity.after_update(msg);
                        break;
                }


            }


        }
    }
    @BindView(R.id.ll_add_traveler)
    LinearLayout llAddTraveler;
    @BindView(R.id.list)
    XListView list;
    @BindView(R.id.line)
    View line;


    /**
     * A `LinkedHashMap` keeps the insertion order, so the confirmed list comes out in the order
     * travellers were first checked. Re-putting an existing id keeps its position.
     */
    HashMap<String, VisaListData.VisaDataBean> checkeds = new LinkedHashMap<>();

    String order_sn ;

    /**
     * A value of "2" shows the visa-status row on each item and makes a visa answer required on
     * confirm.
     */
    String visa_type;
    private MyAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traveller_list);
        ButterKnife.bind(this);
        // Without extras every field stays null and `count` stays 0, which blocks all selection,
        // because `checkeds.size() >= 0` always holds.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("checked")) {
                // Preselected travellers are keyed by id; a later entry with the same id replaces
                // an earlier one.
                for (VisaListData.VisaDataBean visaDataBean : bundle.<VisaListData.VisaDataBean>getParcelableArrayList("checked")) {
                    checkeds.put(visaDataBean.getId(), visaDataBean);
                }
            }
            order_sn =bundle.getString("order_sn");
            vioID =bundle.getString("vioID");
            visa_type =bundle.getString("visa_type");
            count = bundle.getInt("count");


        }
        initListener();

    }
    String vioID;
    private  int count;
    /**
     * Sets up the title, the list and the adapter here, because `onResume`, which runs after
     * `onCreate`, calls `loaddata`, and its reply writes into `adapter`.
     */
    private void initListener() {
        initBackTitle("出行人选择");
        initXlist();

        buttonHeadbarRight.setVisibility(View.VISIBLE);
        buttonHeadbarRight.setText("确定");
        adapter = new MyAdapter();
        list.setAdapter(adapter);


        llAddTraveler.setOnClickListener(this);


        list.setHeaderDividersEnabled(false);
    }

    @Override
    protected void hideNoDataInfo() {

    }

    @Override
    protected void showNoDataInfo() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_traveler:
                // Opens the traveller form in add mode with blank fields, is_visa "0" and no cid.
                // On return, `onResume` reloads the list, so the new traveller appears.
                AddTravellerActivity.start(getThisActivity(),false, "","","",vioID,"","0",visa_type,null);
                break;
        }


    }

    /**
     * Validates the selected travellers in selection order. The first one with a blank or "0"
     * role, a blank ID number, or (when `visa_type` is "2") a blank visa answer shows a toast and
     * aborts, and nothing is posted. An empty selection passes and posts an empty list.
     */
    @OnClick(R.id.button_headbar_right)
    public void onClick() {
        // `checkedList` is a field reused on each tap, so entries left by an aborted earlier
        // attempt must be cleared first.
        checkedList.clear();
        for (Map.Entry<String, VisaListData.VisaDataBean> entry : checkeds.entrySet()) {
            VisaListData.VisaDataBean visaDataBean =entry.getValue();

            if(StringUtil.isblank(visaDataBean.getRole())||"0".equals(visaDataBean.getRole())) {
                toast("请选择出行人职业类型");
                return;
            }
            if(StringUtil.isblank(visaDataBean.getCert_no())) {
                toast("请填写出行人身份证");
                return;
            }
            if("2".equals(visa_type)){
                if(StringUtil.isblank(visaDataBean.getIs_visa())) {
                    toast("请选择出行人是否有可用签证");
                    return;
                }
            }
            checkedList.add(entry.getValue());
        }

        // Subscribers receive this activity's `checkedList` instance itself, and then the screen
        // closes.
        EventBus.getDefault().post(checkedList);

        finish();




    }

    @Override
    protected XListView getXListView() {
        return list;
    }



    /**
     * `visa_data` is the backing list, replaced wholesale by each load reply; items are read from
     * it directly, not through `getItem`.
     */
    class MyAdapter extends BaseAdapter {
        List<VisaListData.VisaDataBean> visa_data = new ArrayList<>();
        @Override
        public int getCount() {
            return visa_data.size();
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


            convertView=View.inflate(getThisActivity(), R.layout.item_traveler_select, null);
            ViewHolder viewHolder;
            if ( convertView.getTag() == null) {
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final VisaListData.VisaDataBean visaDataBean = visa_data.get (position);


            // The row's bean is stored as a tag on each clickable view, so listeners that the
            // holder sets once can read the traveller shown in this row at click time.
            viewHolder.ivCheckStatus.setTag(visaDataBean);
            viewHolder.tvIsHaveVisa.setTag(visaDataBean);
            viewHolder.ll_occupations.setTag(visaDataBean);

            // Re-putting replaces the selected entry with the freshly loaded object of the same
            // id, so later edits and the confirm check see the server's current data, not the
            // object from the extras.
            if (checkeds.containsKey(visaDataBean.getId())) {
                checkeds.put(visaDataBean.getId(),visaDataBean);
                viewHolder.ivCheckStatus.setImageResource(R.drawable.ic_select_traveler_checked);
            } else {
                viewHolder.ivCheckStatus.setImageResource(R.drawable.ic_select_traveler_check);

            }

            viewHolder.tvName.setText(visaDataBean.getName());
            viewHolder.tvID.setText(visaDataBean.getCert_no());



            // A blank role or "0" counts as unset, the same rule the confirm check applies.
            if(StringUtil.isnotblank(visaDataBean.getRole())&&!"0".equals(visaDataBean.getRole())) {
                viewHolder.tvOccupation.setText(UIHelper.getOccupation(""+visaDataBean.getRole()));
            } else {
                viewHolder.tvOccupation.setText("请选择职业类型");
            }

            if("2".equals(visa_type)) {
                viewHolder.ll_is_have_visa.setVisibility(View.VISIBLE);
                viewHolder.tvIsHaveVisa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final VisaListData.VisaDataBean visaDataBean = (VisaListData.VisaDataBean) v.getTag();


                        // The current is_visa value is passed as the preselected key: "1" means a
                        // visa is available, "0" means none.
                        HashMap<String,String>    occupations =new HashMap<>();
                        occupations.put("0","没有可用签证");
                        occupations.put("1","已有可用签证");


                        UIHelper.showOccupationDialog(
                                findViewById(R.id.rl_occupation_dialog),
                                occupations,
                                getThisActivity(),
                                visaDataBean.getIs_visa(),new UIHelper.OccupationCheckedListener() {

                                    @Override
                                    public void onChecked(String role, String roleLabel) {
                                        // The choice is written to the bean and saved at once; the
                                        // list reloads after the server replies.
                                        visaDataBean.setIs_visa(role);
                                        update(visaDataBean);
                                    }
                                },"可用签证");


                    }
                });

                // Any value other than "1", including null, shows the no-visa label.
                if("1".equals(visaDataBean.getIs_visa())) {
                    viewHolder.tvIsHaveVisa.setText("已有可用签证");
                } else {
                    viewHolder.tvIsHaveVisa.setText("没有可用签证");
                }
            } else {
                viewHolder.ll_is_have_visa.setVisibility(View.GONE);
            }

            viewHolder.ivEdit.setTag(visaDataBean);

            return convertView;
        }
        class ViewHolder {
            @BindView(R.id.iv_edit)
            ImageView ivEdit;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_occupation)
            TextView tvOccupation;
            @BindView(R.id.iv_check_status)
            ImageView ivCheckStatus;
            @BindView(R.id.tv_id)
            TextView tvID;
            @BindView(R.id.tv_is_have_visa)
            TextView tvIsHaveVisa;
            @BindView(R.id.ll_occupations)
            LinearLayout ll_occupations;
            @BindView(R.id.ll_is_have_visa)
            LinearLayout ll_is_have_visa;

            /**
             * Binds the row's views and attaches the listeners once per holder; each listener
             * finds its traveller through the view tag set in `getView`.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);

                ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final VisaListData.VisaDataBean visaDataBean1 = (VisaListData.VisaDataBean) v.getTag();


                        // Opens the form in edit mode, prefilled with this traveller's fields and
                        // ids, so that saving there updates this record.
                        AddTravellerActivity.start(getThisActivity(),true,visaDataBean1.getName(),visaDataBean1.getCert_no(),""+visaDataBean1.getRole(),vioID,visaDataBean1.getId(),visaDataBean1.getIs_visa(),visa_type,visaDataBean1.getCid());
                    }
                });

                ivCheckStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VisaListData.VisaDataBean visaDataBean = (VisaListData.VisaDataBean) v.getTag();
                        // A tap toggles the traveller. Adding is refused with a toast once the
                        // limit is reached: with `count` 2 and two already checked, a third tap
                        // changes nothing.
                        if(checkeds.containsKey(visaDataBean.getId())){
                            ivCheckStatus.setImageResource(R.drawable.ic_select_traveler_check);// 修改图标
                            checkeds.remove(visaDataBean.getId());

                        } else {
                            if(checkeds.size()>=count) {
                                toast("您只需要选择" + count + "位出行人");
                            } else {
                                ivCheckStatus.setImageResource(R.drawable.ic_select_traveler_checked);
                                checkeds.put(visaDataBean.getId(),visaDataBean);
                            }

                        }
                        // The title shows the selected count over the limit, for example 1/2 after
                        // the first pick.
                        textViewHeadbartitle.setText("出行人选择" + checkeds.size() + "/" + count);
                        adapter.notifyDataSetChanged();
                    }
                });


                ll_occupations.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSoftInput();
                        // A `LinkedHashMap` keeps the five occupation keys in the order 1 to 5.
                        HashMap<String,String>    occupations =new  LinkedHashMap<>();
                        occupations.put("1","在职");
                        occupations.put("2","自由职业");
                        occupations.put("3","退休");
                        occupations.put("4","在校学生");
                        occupations.put("5","学龄前儿童");


                        final VisaListData.VisaDataBean visaDataBean = (VisaListData.VisaDataBean) v.getTag();




                        // When the role is blank, occupation "1" is preselected. A role of "0" is
                        // not blank, so it is passed through as is.
                        String role_tmp ="1";
                        if(StringUtil.isnotblank(visaDataBean.getRole())) {
                            role_tmp=""+visaDataBean.getRole();
                        }

                        UIHelper.showOccupationDialog(
                                findViewById(R.id.rl_occupation_dialog),
                                occupations,
                                getThisActivity(),
                                role_tmp,new UIHelper.OccupationCheckedListener() {

                                    @Override
                                    public void onChecked(String role, String roleLabel) {
                                        visaDataBean.setRole(role);
                                        update(visaDataBean);
                                    }
                                },"职业类型");

                    }
                });


            }
        }
    }


    /**
     * Exposes the adapter's list to the base class and to `finaldo`, where it decides whether the
     * empty state applies.
     */
    @Override
    protected List<?> getListViewData() {
        return adapter.visa_data;
    }

    @Override
    protected void loaddata() {
        // The add-traveller row is hidden while a request is running and shown again in `finaldo`.
        llAddTraveler.setVisibility(View.GONE);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", "" + getCurrentUID());
        hashMap.put("order_sn",order_sn);
        hashMap.put("page", "" + pageno);
        hashMap.put("pagesize", "" + pagesize);
        hashMap.put("vio_id", vioID);
        // The reply is delivered to `mHandler` with code 100 and handled by `after_loaddatea`.
        apiPost(FMBConstant.API_VISA_GET_VISA_PASSENGERS, hashMap, mHandler,100);
    }

    public void after_loaddatea(final Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String content, JSONObject dataJsonObject) {


                textViewHeadbartitle.setText("出行人选择" + checkeds.size() + "/" + count);

                VisaListData lsData = null;


                // A parse failure leaves `lsData` null, so the old rows stay in place but are
                // still redrawn.
                try{
                    lsData = JSON.parseObject(content, VisaListData.class);
                } catch (Exception e){

                }

                if(lsData!=null) {
                    adapter.visa_data.clear();
                    // Each reply replaces the whole list instead of appending a page.
                    adapter.visa_data.addAll(lsData.getData());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void finaldo() {
                onFinishLoadList(getXListView());
                // Loading more is turned off after every load, so the list only ever shows the
                // rows from a single request.
                getXListView().setPullLoadEnable(false);
                if (getListViewData().isEmpty()) {
                    showNoDataInfo();
                }
                llAddTraveler.setVisibility(View.VISIBLE);

            }
        }.dojob(msg, getThisActivity());


    }

    /**
     * The `checked` extra is omitted when it is null; `count` becomes the selection limit read in
     * `onCreate`.
     */
    public static void start(Context context, ArrayList<VisaListData.VisaDataBean> checked, String order_sn, String vioID,String visa_type,int count) {

        Intent intent = new Intent(context, TravellerListActivity.class);
        if (checked != null) {
            intent.putParcelableArrayListExtra("checked", checked);
        }
        intent.putExtra("order_sn",order_sn);
        intent.putExtra("count",count);

        intent.putExtra("vioID",vioID);
        intent.putExtra("visa_type",visa_type);

        context.startActivity(intent);
    }
    /**
     * Holds the traveller of the last `update` call, so that `after_update` can write the
     * server-assigned id back onto it.
     */
    public VisaListData.VisaDataBean cur_visaDataBean;
    public void update(VisaListData.VisaDataBean visaInfoBean) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cert_no", visaInfoBean.getCert_no());
        hashMap.put("name", visaInfoBean.getName());
        hashMap.put("role", ""+ visaInfoBean.getRole());
        hashMap.put("uid", "" + getCurrentUID());
        // A null visa answer is sent as "0".
        if(visaInfoBean.getIs_visa()!=null) {
            hashMap.put("is_visa",visaInfoBean.getIs_visa());
        } else {
            hashMap.put("is_visa","0");
        }

        hashMap.put("mid",visaInfoBean.getMid());
        hashMap.put("id",visaInfoBean.getId());
        hashMap.put("index",visaInfoBean.getIndex());
        hashMap.put("vio_id",vioID);
        hashMap.put("cid",visaInfoBean.getCid());

        apiPost(FMBConstant.API_VISA_HANDLE_VISA_CERTINFO,hashMap,mHandler,200);
        cur_visaDataBean =visaInfoBean;
    }

    public void after_update(Message message) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String content, JSONObject dataJsonObject) {
                // The id returned by the server is stored on the bean, and then the list is
                // reloaded to show the saved values.
                cur_visaDataBean.setId( dataJsonObject.getString("id"));

                loaddata();

            }
        }.dojob(message,getThisActivity());


    }

    /**
     * Reloads from page 1 each time the screen returns to the foreground, for example after the
     * traveller form closes, so travellers added or edited there appear.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageno=1;
        loaddata();
    }

    /**
     * Rebuilt on each confirm from `checkeds` and posted as the selection result.
     */
    List<VisaListData.VisaDataBean> checkedList=new ArrayList<>();
}
