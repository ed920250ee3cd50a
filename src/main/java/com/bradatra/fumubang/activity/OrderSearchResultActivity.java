/*
 * Shows the orders that match a search key by hosting an OrderListFragment in order_list_box and
 * handing it the key from the "searchkey" intent extra. The key is read in onCreate before
 * initView, which puts it into the search field. The cancel button posts an OrderSearchCloseEvent
 * before finishing, so the subscribed search screen closes too. Tapping the search field goes back
 * to the previous screen.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.fragment.OrderListFragment;
import com.bradatra.fumubang.domain.OrderSearchCloseEvent;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.greenrobot.eventbus.EventBus;

public class OrderSearchResultActivity extends MyBaseActivity implements View.OnClickListener,
        OrderListFragment.OnFragmentInteractionListener {

    LayoutInflater inflater;
    DisplayImageOptions options = createImageLoadOption(R.drawable.icon_loading_index_item);

    Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    LinearLayout headbar;
    EditText edittext_searchkey;
    TextView textView_cancel;
    private TextView textview_nodata;
    OrderListFragment orderListFragment;
    String searchkey = null;
    DisplayMetrics metric = new DisplayMetrics();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_search_result);
        getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Records an analytics event tagged with the city id as a string.
        UmEventHelper.umCountEventWithCityID("v340_searchresult_appear", "" + queryCityID(),
                getThisActivity());

        Bundle bundle = getIntent().getExtras();
        // When there are no extras or no key, searchkey stays null; the field is then left empty
        // and the fragment receives null.
        if (bundle != null) {
            if (bundle.containsKey("searchkey")) {
                searchkey = bundle.getString("searchkey");
            }
        }
        initView();
        initListener();
        findViewById(R.id.rl_titlebar).setVisibility(View.GONE);
        // After recreation the fragment manager already holds the restored fragment, so it is
        // looked up rather than adding a second one; on first creation a new fragment is added.
        orderListFragment = savedInstanceState == null ? null
                : (OrderListFragment) getSupportFragmentManager().findFragmentById(R.id.order_list_box);
        if (orderListFragment == null) {
            orderListFragment = OrderListFragment.newInstance("0", null);
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(R.id.order_list_box, orderListFragment);
            beginTransaction.commit();
        }
        // commit() is asynchronous, and a restored fragment has not built its views yet. The key set
        // here is in place before the fragment builds its views.
        orderListFragment.searchKey = searchkey;
    }

    void initView() {
        headbar = (LinearLayout) findViewById(R.id.headbar);
        edittext_searchkey = (EditText) findViewById(R.id.edittext_searchkey);
        textView_cancel = (TextView) findViewById(R.id.textView_cancel);
        textview_nodata = (TextView) findViewById(R.id.textview_nodata);
        if (StringUtil.isnotblank(searchkey)) {
            edittext_searchkey.setText(searchkey);
        }
        search_bar = findViewById(R.id.search_bar);
    }

    View search_bar;

    void initListener() {
        textView_cancel.setOnClickListener(this);
        edittext_searchkey.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_cancel:
                // The event is posted before finish, so OrderSearchActivity, registered with
                // EventBus, finishes as well and cancel leaves both screens.
                EventBus.getDefault().post(new OrderSearchCloseEvent());
                finish();
                break;
            case R.id.edittext_searchkey:
                // Tapping the field returns to the previous screen instead of editing the key
                // here.
                super.onBackPressed();
                break;
        }
    }

}
