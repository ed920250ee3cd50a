/*
 * Lets the user pick one cancel reason from a grid loaded from the server, add optional text, and
 * send a cancel request for the order_sn taken from the intent. Both network calls go through
 * apiPost with mainHandler. MyHandler routes what 101 to the reason-list handler and what 100 to
 * the cancel result, and each is processed inside a DoBusinessjob. The chosen reason is kept as
 * currentCheckedIndex, which the adapter reads to draw the check mark and cancelOrder reads to
 * look up the reason's id. On success the text box is cleared, a toast is shown and the screen
 * closes after 300 ms.
 */
package com.bradatra.fumubang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.CancelReasons;
import com.bradatra.fumubang.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 取消订单界面
 */
public class CancelOrderActivity extends BaseActivity implements View.OnClickListener {

    private String order_sn;
    LinearLayout linearLayout1;
    EditText editText_cancelreason;
    Button button_sumit;
    private GridView gv_cancel_reason;

    ArrayList<String> cancel_reason = new ArrayList<String>();
    LayoutInflater inflater;
    View headbar;
    TextView textView_headbartitle;
    ImageView imageView_headback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cancel_order);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        for (String reason : getResources().getStringArray(R.array.cancel_reason)) {
            cancel_reason.add(reason);
        }
        initView();
        initListener();

        Bundle bundle = getIntent().getExtras();
        // order_sn is only set when the extras carry that key.
        if (bundle != null)
            if (bundle.containsKey("order_sn")) {

                order_sn = bundle.getString("order_sn");
            }

        loadCancelReasonData();

    }

    private void loadCancelReasonData() {
        HashMap<String, String> par = new HashMap<String, String>();
        // timenow carries the current time in milliseconds. The reply comes back to mainHandler
        // with what 101.
        par.put("timenow", System.currentTimeMillis() + "");
        apiPost(FMBConstant.API_ORDER_CANCEL_REASONS, par, mainHandler, 101);
    }

    protected void after_loadCancelReasonData(final Message msg) {

        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String key, JSONObject jsonobjstate) {

                // Parses cancel_reasons into CancelReasons objects. A fresh adapter replaces any
                // earlier one, so currentCheckedIndex refers to positions in this list.
                List<CancelReasons> list = JSON.parseObject(jsonobjstate.getJSONArray("cancel_reasons").toJSONString(),
                        new TypeReference<List<CancelReasons>>() {
                        });

                gv_cancel_reasonAdapter = new Gv_cancel_reasonAdapter();
                gv_cancel_reasonAdapter.cancel_reason.addAll(list);
                gv_cancel_reason.setAdapter(gv_cancel_reasonAdapter);
                gv_cancel_reasonAdapter.notifyDataSetChanged();
            }

        }.dojob(msg, getThisActivity());

    }

    void initView() {
        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
        textView_headbartitle.setText(getString(R.string.txt1207));

        linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
        editText_cancelreason = (EditText) findViewById(R.id.editText_cancelreason);
        button_sumit = (Button) findViewById(R.id.button_sumit);

        gv_cancel_reason = (GridView) findViewById(R.id.gv_cancel_reason);
    }

    void initListener() {
        button_sumit.setOnClickListener(this);
        imageView_headback.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Grid rows register this activity as their click listener. The clicked row's
            // ViewHolder tag gives its index, which becomes the selection, and redrawing the grid
            // moves the check mark.
            case R.id.ll_cancel_container:
                currentCheckedIndex = ((ViewHolder)v.getTag()).index;
                gv_cancel_reasonAdapter.notifyDataSetChanged();
                break;
            case R.id.imageView_headback:
                super.onBackPressed();
                break;
            case R.id.button_sumit:
                cancelOrder();
                break;
            default:
                break;
        }

    }

    private void cancelOrder() {

        // -1 means no reason has been picked yet, so a toast is shown and no request is sent.
        if (currentCheckedIndex == -1) {
            toast(getString(R.string.txt2069));
            return;
        }

        String des = editText_cancelreason.getText().toString().trim();

        // A blank description is replaced with the txt1321 resource string before it is sent as
        // mess.
        if (StringUtil.isblank(des)) {
            des = getString(R.string.txt1321);
        }
        // currentCheckedIndex is a list position; the server is sent the reason's own id.
        int selected_id = gv_cancel_reasonAdapter.cancel_reason.get(currentCheckedIndex).getId();

        HashMap<String, String> par = new HashMap<String, String>();
        par.put("uid", getCurrentUID());
        par.put("order_sn", order_sn);
        par.put("mess", des);
        par.put("cancel_id", selected_id + "");

        apiPost(FMBConstant.API_ORDER_CANCLE, par, mainHandler, 100);
        // The button stays disabled until finaldo in the reply handler enables it again, which
        // keeps a second cancel request from starting while one is pending.
        button_sumit.setClickable(false);
    }

    private void after_cancelOrder(final Message msg) {

        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String key, JSONObject jsonobjstate) {


                // Only a status of "success" clears the text, shows the toast and closes the
                // screen. Other replies leave the screen as it is, apart from the button being
                // enabled again in finaldo.
                if (jsonobjstate.containsKey("status") && "success".equals(jsonobjstate.getString("status"))) {


                    editText_cancelreason.setText("");
                    toast(getString(R.string.txt1282));

                    // The activity closes 300 ms after the toast is shown, through the same
                    // handler.
                    mainHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            finish();
                        }
                    }, 300);

                }


            }

            @Override
            public void finaldo() {
                button_sumit.setClickable(true);
            }

        }.dojob(msg, getThisActivity());
    }

    /**
     * Holds the activity through a weak reference, so pending replies do not keep a closed
     * activity alive. Messages that arrive after it has been collected are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<CancelOrderActivity> holder;

        public MyHandler(CancelOrderActivity activity) {
            holder = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CancelOrderActivity activity = holder.get();
            if (activity != null)
                switch (msg.what) {
                    case 100:
                        activity.after_cancelOrder(msg);
                        break;
                    case 101:
                        activity.after_loadCancelReasonData(msg);
                        break;

                }

        }
    }

    /**
     * Created as a field initializer, so it exists before onCreate posts any request.
     */
    Handler mainHandler = new MyHandler(this);
    private Gv_cancel_reasonAdapter gv_cancel_reasonAdapter;
    /**
     * -1 until the user taps a reason.
     */
    private int currentCheckedIndex = -1;

    class Gv_cancel_reasonAdapter extends BaseAdapter {

        public ArrayList<CancelReasons> cancel_reason = new ArrayList<>();

        @Override
        public int getCount() {
            return cancel_reason.size();
        }

        @Override
        public Object getItem(int i) {
            return cancel_reason.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {

            ViewHolder vh;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(),
                        R.layout.item_cancel_reason, null);
                vh = new ViewHolder();
                vh.radio_reason_check= ((ImageView) convertView
                        .findViewById(R.id.img_reason_check));
                vh.tv_reason_cancel = ((TextView) convertView
                        .findViewById(R.id.tv_reason_cancel));

                convertView.setTag(vh);

            } else {
                vh =(ViewHolder) convertView.getTag();
            }

            CancelReasons reason = cancel_reason.get(i);
            vh.data = reason;
            vh.index = i;
            if (currentCheckedIndex == i)
                vh.radio_reason_check.setImageResource(R.drawable.cancel_checked);
            else vh.radio_reason_check.setImageResource(R.drawable.cancel_unchecked);
            vh.tv_reason_cancel.setText(vh.data.getName());
            convertView.setOnClickListener(CancelOrderActivity.this);
            return convertView;
        }


    }

    /**
     * Static, so it holds no reference to the activity. index starts at -1 until the first bind.
     */
    static class ViewHolder {
        public ImageView radio_reason_check;
        public TextView tv_reason_cancel;
        int index = -1;
        public CancelReasons data;
    }
}
