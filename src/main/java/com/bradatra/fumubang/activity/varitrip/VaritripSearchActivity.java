/*
 * Lets the user pick a search keyword for the current city and hands it back through EventBus. On
 * creation it requests the city's hot keywords and lays them out as tag buttons. On every resume
 * it reloads the locally stored history as a second set of tag buttons, clears the input and opens
 * the soft keyboard. Tapping a tag, the search button or the keyboard's done action all end in
 * setResult, which records the keyword in history, posts a VaritripSearchEvent and closes the
 * screen. History is kept in preferences as a JSON string array, newest first, with at most nine
 * entries.
 */
package com.bradatra.fumubang.activity.varitrip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.domain.VaritripSearchEvent;
import com.bradatra.fumubang.domain.VaritripSearchWords;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.selfview.CustomEditText;
import com.bradatra.fumubang.util.MetricsUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.ui.FlowLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VaritripSearchActivity extends MyBaseActivity implements View.OnClickListener {


    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.button_search)
    TextView buttonSearch;
    @BindView(R.id.edittext_searchkey)
    CustomEditText edittextSearchkey;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.headbar)
    RelativeLayout headbar;
    @BindView(R.id.fl_searchtag)
    FlowLayout flSearchtag;
    @BindView(R.id.ll_search_tag)
    LinearLayout llSearchTag;
    @BindView(R.id.textview_clearhis)
    TextView textviewClearhis;
    @BindView(R.id.fl_history)
    FlowLayout flHistory;
    @BindView(R.id.ll_search_his)
    LinearLayout llSearchHis;
    /**
     * Read once when the activity object is built, so a city change while this screen is open does
     * not change the hot-keyword request.
     */
    private String city_id = RootApp.currentCity + "";
    LayoutInflater inflater;
    Handler handler = new Handler();
    /**
     * Filled with the default display's size in onCreate before the hot-keyword request starts;
     * addProTextview needs its widthPixels for every tag it lays out.
     */
    private DisplayMetrics metric;
    /**
     * One density-independent pixel in device pixels, used as the unit for the tag-width margin.
     */
    private int dp1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_varitrip_search);
        ButterKnife.bind(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        metric = new DisplayMetrics();
        dp1 = MetricsUtil.dip2px(getThisActivity(), 1);
        //获得当前屏幕的像素
        getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        initHotSearch();
        initListener();
    }

    private void initHotSearch() {
        // The subscription is tied to this activity's lifecycle through AutoDispose, so a reply
        // arriving after the screen is destroyed does not reach the views.
        RetrofitUtil.getFmbApiService().getVaritripSearchWords(city_id)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<VaritripSearchWords>() {
                    @Override
                    public void onSuccess(VaritripSearchWords varitripSearchWords) {
                        // Replaces any earlier tags; an error reply leaves the area as it was,
                        // which is empty on first load.
                        flSearchtag.removeAllViews();
                        for (int i = 0; i < varitripSearchWords.getKeywords().size(); i++) {
                            String keyword = varitripSearchWords.getKeywords().get(i);
                            addProTextview(flSearchtag, keyword, i);
                        }
                    }

                    @Override
                    public void onError(String reason) {
                    }
                });
    }

    void initListener() {
        textviewClearhis.setOnClickListener(this);
        buttonSearch.setOnClickListener(this);
        imageViewHeadback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_headback:
                finish();
                break;
            // Hot and history tags both carry this id and their keyword as view tag, so either
            // kind of tap searches that exact word without trimming.
            case R.id.flow_button2:
                String key = (String) v.getTag();
                setResult(key);
                break;
            case R.id.textview_clearhis:
                clearhis();
                break;
            case R.id.button_search:
                doSearch();
                break;
            default:
                break;
        }
    }


    private void loadHisSearch() {
        String varitriphotSearchHistory = PreferenceUtils.getPrefString(getThisActivity(), "varitriphotSearchHistory", "");
        ArrayList<String> searchKeys = new ArrayList<>();
        // A blank or missing stored value leaves the list empty, which hides the history block.
        if (!StringUtil.isblank(varitriphotSearchHistory)) {
            searchKeys = JSON.parseObject(varitriphotSearchHistory, new TypeReference<ArrayList<String>>() {
            });
        }
        if (searchKeys.isEmpty()) {
            // INVISIBLE rather than GONE, so the block still takes its space in the layout.
            llSearchHis.setVisibility(View.INVISIBLE);
        } else {
            llSearchHis.setVisibility(View.VISIBLE);
            flHistory.removeAllViews();
            for (int i = 0; i < searchKeys.size(); i++) {
                String key = searchKeys.get(i);
                addProTextview(flHistory, key, i);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmEventHelper.umCountEventSearchAppear(getThisActivity());
        loadHisSearch();
        // Each return to the screen starts with an empty box; the keyboard is requested 200 ms
        // later through the handler rather than at once.
        edittextSearchkey.setText("");
        edittextSearchkey.setSingleLine();
        edittextSearchkey.requestFocus();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edittextSearchkey, 0);
            }
        }, 200);
        edittextSearchkey.setSingleLine();
        edittextSearchkey.setImeOptions(EditorInfo.IME_ACTION_DONE);
        TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doSearch();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            textView.clearFocus();
                        }
                    }, 100);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // of done also runs.
                return false;
            }
        };
        edittextSearchkey.setOnEditorActionListener(actionListener);
    }

    private void clearhis() {
        // Removing the key makes loadHisSearch read a blank value and hide the history block.
        PreferenceUtils.removeKey(getThisActivity(), "varitriphotSearchHistory");
        loadHisSearch();
        toast(getString(R.string.txt2066));
    }

    private void doSearch() {
        // Trimmed, so "  rome " is stored and sent as "rome", and an all-space entry becomes
        // blank.
        String key = edittextSearchkey.getText().toString().trim();
        setResult(key);
    }

    /**
     * A blank key is skipped by saveSearchKey but is still posted in the event and still closes
     * the screen.
     */
    private void setResult(String key) {
        saveSearchKey(key);
        VaritripSearchEvent varitripSearchEvent = new VaritripSearchEvent();
        varitripSearchEvent.setKey(key);
        EventBus.getDefault().post(varitripSearchEvent);
        finish();
    }

    /**
     * 保存搜索记录
     */
    private void saveSearchKey(String key) {
        if (StringUtil.isblank(key)) {
            return;
        }
        String varitriphotSearchHistory = PreferenceUtils.getPrefString(getThisActivity(), "varitriphotSearchHistory", "");
        ArrayList<String> searchKeys = new ArrayList<>();
        if (!StringUtil.isblank(varitriphotSearchHistory)) {
            searchKeys = JSON.parseObject(varitriphotSearchHistory, new TypeReference<ArrayList<String>>() {
            });
            // ArrayList.remove(Object) drops the first equal entry, so a repeated search moves to
            // the front instead of appearing twice.
            searchKeys.remove(key);
        }
        searchKeys.add(0, key);
        // Keeps the nine newest: with nine stored and a new key, the list grows to ten, day is 1,
        // and index 9, the oldest, is removed once.
        if (searchKeys.size() > 9) {
            int day = searchKeys.size() - 9;
            for (int i = 0; i < day; i++) {
                searchKeys.remove(9);
            }
        }
        String jsonString = JSON.toJSONString(searchKeys);
        PreferenceUtils.setPrefString(getThisActivity(), "varitriphotSearchHistory", jsonString);
    }

    private void addProTextview(FlowLayout flowLayout, String key, int i) {
        LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.item_search_hotkey, null);
        TextView button = (TextView) itemView.getChildAt(0);
        button.setTag(key);
        button.setId(R.id.flow_button2);
        button.setOnClickListener(this);
        button.setText(key);
        // Sized for three tags per row: on a 1080-pixel-wide screen where dp1 is 3, (1080 - 120 -
        // 5) / 3 gives 318 pixels, integer division dropping the remainder.
        button.getLayoutParams().width = (metric.widthPixels - dp1 * 40 - 5) / 3;
        flowLayout.addView(itemView);
    }

    /**
     * Starts the screen without extras; the chosen keyword comes back only through the EventBus
     * event, not through an activity result.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, VaritripSearchActivity.class);
        mContext.startActivity(intent);
    }
}
