/*
 * Shows a product's trip schedule as a list with sticky headers. `onCreate` builds the adapter,
 * layout and decorations, reads `pid`, title, banner and share URL from the intent, then requests
 * the schedule for that `pid`. The parsed `TripScheduleList` returns as a message to
 * `MainHandler`, which routes it by message code to `afterLoadDate`. `afterLoadDate` swaps the
 * adapter's list and refreshes it. The share button reuses the title, banner and URL read in
 * `onCreate`.
 */
package com.bradatra.fumubang.activity.longtour;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.longtour.domain.TripScheduleList;
import com.bradatra.fumubang.selfview.datepicker.DividerDecoration;
import com.bradatra.fumubang.timeline.TimeLineAdapter;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.UIHelper;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TimeLineActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rTimeLine)
    RecyclerView rTimeLine;

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.head_bar)
    RelativeLayout headBar;
    TimeLineAdapter adapter;
    @BindView(R.id.button_headbar_right)
    ImageButton button_headbar_right;
    String title;
    String banner;
    String sharedUrl;

    /**
     * Receives the API result message; `handleMessage` reaches the activity through the
     * `WeakReference` it stores.
     */
    private MainHandler mainHandler = new MainHandler(this);

    /**
     * Passed with the request so `handleMessage` can tell this result apart.
     */
    private final int GET_TRIP_SCHEDULE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_line);
        ButterKnife.bind(this);


        // Item width is half the screen width minus 30dp. For example, 1080px at density 3 gives
        // 540 − 90 = 450px.
        int mCartItemWidth = getResources().getDisplayMetrics().widthPixels / 2 - DensityUtils.dip2px(getThisActivity(), 30);
        adapter = new TimeLineAdapter(this, mCartItemWidth);
        // Read here, before the null check below; missing extras mean not a group trip.
        adapter.setGroupTrip(getIntent().getBooleanExtra("isGroupTrip", false));
        rTimeLine.setAdapter(adapter);
        // Portrait lays the timeline out vertically; any other orientation makes it horizontal.
        int orientation = getLayoutManagerOrientation(getResources().getConfiguration().orientation);
        LinearLayoutManager llm = new LinearLayoutManager(getThisActivity(),
                orientation, false);
        rTimeLine.setLayoutManager(llm);


        // The sticky-header decoration caches headers from the adapter, so the observer below must
        // invalidate them whenever the data changes.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        rTimeLine.addItemDecoration(headersDecor);
        rTimeLine.addItemDecoration(new DividerDecoration(getThisActivity()));
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                //Need to invalidate the items to display the headers correctly
                headersDecor.invalidateHeaders();
            }
        });

        initListener();
        // Without extras, `pid` stays null, and the request below is still sent with that null
        // value.
        if (getIntent().getExtras() != null) {
            pid = getIntent().getExtras().getString("pid");
            title = getIntent().getExtras().getString("title");
            banner = getIntent().getExtras().getString("banner");
            sharedUrl = getIntent().getExtras().getString("sharedUrl");
        }

        // Must follow the extras block, because `loadDate` reads `pid`.
        loadDate();
    }

    private void initListener() {
        close.setOnClickListener(this);
        button_headbar_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_headbar_right:
                UIHelper.share(getThisActivity(),
                        title, "示例平台这个产品的行程超级棒，快去看看吧",
                        sharedUrl, banner, null, null);

                break;
            case R.id.close:
                onBackPressed();
                break;
        }
    }

    String pid;

    private void loadDate() {
        HashMap<String, String> call = new HashMap<>();
        call.put("pid", pid);

        // The parser turns the response body into a `TripScheduleList` off the handler path. The
        // handler then receives the result tagged `GET_TRIP_SCHEDULE`.
        this.apiPost(FMBConstant.API_LONG_TOUR_GET_TRIP_SCHEDULE, call, mainHandler, GET_TRIP_SCHEDULE, new ApiResParser() {
            @Override
            public Object toBusinessDomain(String jsonbody) {
                return JSON.parseObject(jsonbody, TripScheduleList.class);
            }
        });
    }

    /**
     * Replaces the adapter's schedule with the parsed list. The `notifyDataSetChanged` call fires
     * `onChanged` in the observer from `onCreate`, which invalidates the sticky headers.
     */
    private void afterLoadDate(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String jsonbody, JSONObject json) {

            }

            @Override
            public void doBusinessjobUseDomain(ApiRes apiRes) {
                TripScheduleList list = (TripScheduleList) apiRes.getBusinessDomain();
                adapter.trip_schedule_list = list.getTrip_schedule_list();
                adapter.notifyDataSetChanged();
            }

        }.dojob(msg, this);

    }

    public class MainHandler extends Handler {
        WeakReference<TimeLineActivity> instance;

        public MainHandler(TimeLineActivity instance) {
            this.instance = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            TimeLineActivity instance = this.instance.get();
            if (instance != null) {
                switch (msg.what) {
                    // Falls through into `default`, which only breaks, so the missing `break` has
                    // no effect.
                    case GET_TRIP_SCHEDULE:
                        instance.afterLoadDate(msg);
                    default:
                        break;
                }
            }
        }
    }

    private int getLayoutManagerOrientation(int currentOrientation) {
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            return RecyclerView.VERTICAL;
        }
        return RecyclerView.HORIZONTAL;
    }

}
