/*
 * Drives a hotel search form with an inland and an overseas tab. load() fetches a SearchIndex and
 * caches it in searchIndex. initData() then draws the tab state, the city and the default dates
 * from that cache. Tab clicks and InternationalCityEvent posts change position or the cached city
 * entries and then call initData() again, so the form is redrawn from the cache rather than
 * refetched. The keyword arrives through InternationalHotelEvent and the dates come from a bottom
 * calendar dialog. The search button reads everything back from the views, and EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.bradatra.fumubang.activity.InternationalHotel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.domain.InternationalCityEvent;
import com.bradatra.fumubang.domain.InternationalHotelEvent;
import com.bradatra.fumubang.domain.SearchIndex;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.selfview.calendarlist.CalendarList;
import com.bradatra.fumubang.util.StringUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InternationalHotelActivity extends MyBaseActivity {

    /**
     * Opens this screen with no extras; everything it shows comes from load().
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, InternationalHotelActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.split_1)
    View split1;
    @BindView(R.id.split_2)
    View split2;
    @BindView(R.id.ll_overseas)
    LinearLayout llOverseas;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.tv_check_in)
    TextView tvCheckIn;
    @BindView(R.id.date_split)
    View dateSplit;
    @BindView(R.id.tv_check_out)
    TextView tvCheckOut;
    @BindView(R.id.rl_check_in_check_out)
    RelativeLayout rlCheckInCheckOut;
    @BindView(R.id.rl_keyword)
    RelativeLayout rlKeyword;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.ll_inland)
    LinearLayout llInland;
    @BindView(R.id.tv_inland)
    TextView tvInland;
    @BindView(R.id.tv_overseas)
    TextView tvOverseas;
    @BindView(R.id.tv_key_word)
    TextView tvKeyWord;
    @BindView(R.id.iv_clear)
    ImageView ivClear;


    /**
     * Selects which tab and which city entry of searchIndex initData() shows: "outline" means
     * overseas, and any other value falls through to the inline branch. It starts as "inline" and
     * is replaced by the server's value once load() succeeds.
     */
    String position = "inline";
    /**
     * Stays null until the request succeeds, and initData() does nothing while it is null, so tab
     * clicks before then only change position.
     */
    SearchIndex searchIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_hotel);
        // Binding must come first, because initListener(), load() and both event handlers touch
        // bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initListener();
        rlRoot.getRootView().setBackgroundColor(getResources().getColor(R.color.white));
        initBackTitle("全球酒店");
        load();
    }

    private void initListener() {
        tvKeyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the keyword is non-empty. This also runs for
                // text set by onEvent() or by the clear button, so the icon follows every change.
                if (TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void load() {
        // The app-wide located city is sent as the keyword together with the id from
        // queryCityID().
        String keyword = RootApp.getRootApp().locationCity;
        RetrofitUtil.getFmbApiService().getSearchIndex(queryCityID()+"",keyword)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<SearchIndex>(this) {
                    @Override
                    public void onSuccess(SearchIndex searchIndex) {
                        // Cached before initData() runs, since initData() returns early on a null
                        // index.
                        InternationalHotelActivity.this.searchIndex = searchIndex;

                        // Publishes the inline city of the response as the app-wide location,
                        // whichever tab the server selects.
                        InternationalCityEvent internationalCityEvent = new InternationalCityEvent();
                        internationalCityEvent.setCity(searchIndex.getInline().getCityname_cn());
                        internationalCityEvent.setCityCode(searchIndex.getInline().getCity_code());
                        RootApp.getRootApp().locationBean = internationalCityEvent;

                        // The server decides the starting tab, and initData() then draws that tab
                        // from the freshly cached index.
                        position = searchIndex.getPosition();
                        loadImg(getThisActivity(),searchIndex.getBanner_url(),banner);
                        initData();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    private void showCalendarListDialog() {
        // Captured once when the dialog opens; isAvailable compares each day against this instant.
        final Date now = new Date();
        View layoutView = LayoutInflater.from(this).inflate(
                R.layout.dialog_calendar_list, null);
        final Dialog dialog = new Dialog(this, R.style.mydialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window is sized, styled and anchored to the bottom after show(), filling the screen
        // width and wrapping its height.
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.window_background);
        dialog.getWindow().setContentView(layoutView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        CalendarList calendarList = (CalendarList) layoutView
                .findViewById(R.id.calendarList);
        calendarList.setStateListeren(new CalendarList.StateListeren() {

            @Override
            public boolean isAvailable(Date data) {
                // Days for which StringUtil.isToday is true are rejected first. Any other day is
                // offered only if its Date is at or after now, so every earlier day is rejected.
                if (StringUtil.isToday(data)) {
                    return false;
                }
                if (data.getTime() >= now.getTime()) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean notAvailableClick(Date data) {
                return false;
            }
        });
        // Clears any range, then restores the one currently shown in the check-in and check-out
        // fields, so reopening the dialog shows the previous choice. Either bound is skipped when
        // its field is empty.
        calendarList.setDate(null, null);
        if (!TextUtils.isEmpty(tvCheckIn.getText())) {
            calendarList.setStartDate(tvCheckIn.getText().toString());
        }
        if (!TextUtils.isEmpty(tvCheckOut.getText())) {
            calendarList.setEndDate(tvCheckOut.getText().toString());
        }
        calendarList.setOnDateSelected(new CalendarList.OnDateSelected() {

            @Override
            public void selected(String startDate, String endDate) {
                tvCheckIn.setText(startDate);
                tvCheckOut.setText(endDate);
                // The range is written at once, but the dialog closes only after a single 500 ms
                // tick, so the chosen range stays visible briefly.
                Observable.interval(500, TimeUnit.MILLISECONDS)
                        .take(1).subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                dialog.dismiss();
                            }
                        });
            }
        });
    }


    @OnClick({R.id.ll_inland, R.id.ll_overseas, R.id.tv_city, R.id.rl_check_in_check_out, R.id.rl_keyword, R.id.btn_search,R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_inland:
                // Switching tabs only updates position and redraws from the cached index; no new
                // request is made.
                position = "inline";
                initData();
                break;

            case R.id.ll_overseas:
                position = "outline";
                initData();

                break;

            case R.id.tv_city:

                // Passes the current tab to the city list.
                InternationalHotelCityListActivity.start(getThisActivity(),position);
                break;

            case R.id.rl_check_in_check_out:
                showCalendarListDialog();
                break;

            case R.id.rl_keyword:
                InternationalHotelSearchActivity.start(getThisActivity());
                break;

            // Missing values become empty strings. An empty keyword gives "", and a city field
            // with no tag, as before initData() has run, gives an empty city code.
            case R.id.btn_search:
                String inputKeyword = "";
                if (!TextUtils.isEmpty( tvKeyWord.getText())) {
                    inputKeyword = tvKeyWord.getText().toString();
                }
                String querycode = "";
                if (tvCity.getTag() != null) {
                    // The tag holds the InternationalCityEvent last passed to initCityData(), so
                    // the code matches the city name on screen.
                    InternationalCityEvent bean = (InternationalCityEvent)tvCity.getTag();
                    querycode = bean.getCityCode();
                }
                InternationalHotelListActivity.start(getThisActivity(),
                        tvCheckIn.getText().toString(),
                        tvCheckOut.getText().toString(),
                        inputKeyword,
                        querycode);
                break;

            case R.id.iv_clear:
                tvKeyWord.setText("");
                break;
        }
    }


    private void showInlineUI() {
        split2.setVisibility(View.GONE);
        split1.setVisibility(View.VISIBLE);
        tvInland.setTextColor(getResources().getColor(R.color.c_333333));
        tvOverseas.setTextColor(getResources().getColor(R.color.c_999999));
    }

    private void showOutLineUI() {
        split2.setVisibility(View.VISIBLE);
        split1.setVisibility(View.GONE);
        tvOverseas.setTextColor(getResources().getColor(R.color.c_333333));
        tvInland.setTextColor(getResources().getColor(R.color.c_999999));
        // Unlike showInlineUI(), this also sets position, so position is "outline" after it even
        // when called on its own.
        position = "outline";
    }


    private void initData() {
        if (searchIndex == null) {
            return;
        }
        // A value of "0" hides the overseas tab. Nothing here makes it visible again, so once
        // hidden it stays hidden for this activity.
        if ("0".equals(searchIndex.getIs_show_outline())) {
            llOverseas.setVisibility(View.GONE);
        }

        // Only a non-blank flag overwrites the app-wide copy, so a blank reply keeps the earlier
        // value.
        if (StringUtil.isnotblank(searchIndex.getIs_show_outline())) {
            RootApp.getRootApp().is_show_outline = searchIndex.getIs_show_outline();
        }

        // Both branches build a fresh InternationalCityEvent from the matching city entry, so the
        // city field and its tag always reflect the tab being drawn.
        if ("outline".equals(position)) {
            showOutLineUI();
            InternationalCityEvent internationalCityEvent = new InternationalCityEvent();
            internationalCityEvent.setCityCode(searchIndex.getOutline().getCity_code());
            internationalCityEvent.setCity(searchIndex.getOutline().getCityname_cn());
            initCityData(internationalCityEvent);
        } else {
            showInlineUI();
            InternationalCityEvent internationalCityEvent = new InternationalCityEvent();
            internationalCityEvent.setCityCode(searchIndex.getInline().getCity_code());
            internationalCityEvent.setCity(searchIndex.getInline().getCityname_cn());
            initCityData(internationalCityEvent);
        }

        // Default dates are recomputed on every redraw from the server time. A tab switch or city
        // change therefore replaces dates picked in the calendar.
        initCheckInCheckOut(searchIndex.getTime());
    }

    @Subscribe
    public void event(InternationalCityEvent cityEvent){
        // An event with an empty position keeps the current tab, but its city is written to the
        // inline entry, because only "outline" selects the overseas branch below. For example,
        // with position "outline" and an event without a position, the overseas tab is redrawn
        // with its old city while the inline entry takes the new one.
        if (!TextUtils.isEmpty(cityEvent.getPositon())){
            position = cityEvent.getPositon();
        }
        if ("outline".equals(cityEvent.getPositon())) {
            searchIndex.getOutline().setCity_code(cityEvent.getCityCode());
            searchIndex.getOutline().setCityname_cn(cityEvent.getCity());
        }else {
            searchIndex.getInline().setCity_code(cityEvent.getCityCode());
            searchIndex.getInline().setCityname_cn(cityEvent.getCity());
        }

        initData();
    }

    private void initCityData(InternationalCityEvent bean) {
        tvCity.setText(bean.getCity());
        // The search button reads the city code from this tag.
        tvCity.setTag(bean);
    }

    /**
     * ref is the server time as yyyy/MM/dd. Check-in is the next day and check-out the day after,
     * both written as yyyy-MM-dd. Calendar handles month and year rollover, so the last day of a
     * month gives the first and second days of the next month. Any exception while parsing leaves
     * both fields unchanged and shows a toast.
     */
    private void initCheckInCheckOut(String ref) {
        SimpleDateFormat refSDF = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat expectSDF = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date refDate = refSDF.parse(ref);
            Calendar refCal = Calendar.getInstance();

            refCal.setTime(refDate);
            // The same calendar is advanced twice, so check-out is always exactly one night after
            // check-in.
            refCal.add(Calendar.DATE, 1);
            Date hopeCheckInDate = refCal.getTime();

            refCal.add(Calendar.DATE, 1);
            Date hopeCheckOutDate = refCal.getTime();

            this.tvCheckIn.setText(expectSDF.format(hopeCheckInDate));
            this.tvCheckOut.setText(expectSDF.format(hopeCheckOutDate));

        }catch (Exception e) {
            toast("初始化失败");
        }

    }


    @Subscribe
    public void onEvent(InternationalHotelEvent event){
        // Setting the text also fires the TextWatcher, which shows the clear icon for a non-empty
        // key.
        tvKeyWord.setText(event.getKey());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
