/*
 * Lets the user type an order search key or pick one from a stored history of up to five recent
 * keys, then opens OrderSearchResultActivity with that key. The history is kept in preferences
 * under "ordersearchhistory" as a JSON array of strings, newest first. saveSearchKey writes that
 * array, and loadHisSearch reads it back into the list adapter on every resume, so keys saved
 * before leaving show up on return. The activity registers with EventBus in onCreate and finishes
 * when an OrderSearchCloseEvent arrives, which the result screen posts from its cancel button.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.OrderSearchCloseEvent;
import com.bradatra.fumubang.util.MetricsUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.telrara.pulltorefresh.ui.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick serves the back, search and clear-history views and dispatches by view id;
 * onItemClick serves the history list.
 */
public class OrderSearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private DisplayMetrics metric;
    /**
     * Created with the activity so initListener can attach it before loadHisSearch first fills it
     * in onResume.
     */
    Listview_searchhistoryAdapter listview_searchhistoryadapter = new Listview_searchhistoryAdapter();
    LayoutInflater inflater;
    /**
     * Used only to post delayed runnables to the main thread; handleMessage processes no messages.
     */
    Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    ImageView imageView_headback;
    LinearLayout ll_search;
    EditText edittext_searchkey;
    TextView button_search;
    LinearLayout ll_search_his;
    FlowLayout fl_searchtag;
    ListView listview_searchhistory;
    TextView textview_clearhis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_search);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        metric = new DisplayMetrics();
        dp1 = MetricsUtil.dip2px(getThisActivity(), 1.0F);
        // Paired with the unregister in onDestroy; while registered, the close event posted by the
        // result screen reaches onEventMainThread.
        EventBus.getDefault().register(this);
        getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        initView();
        initListener();
    }

    private int dp1;

    void initView() {
        imageView_headback = (ImageView) findViewById(R.id.imageView_headback);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        edittext_searchkey = (EditText) findViewById(R.id.edittext_searchkey);
        button_search = (TextView) findViewById(R.id.button_search);
        ll_search_his = (LinearLayout) findViewById(R.id.ll_search_his);
        fl_searchtag = (FlowLayout) findViewById(R.id.fl_searchtag);
        listview_searchhistory = (ListView) findViewById(R.id.listview_searchhistory);
        textview_clearhis = (TextView) findViewById(R.id.textview_clearhis);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads history on each resume, so a key saved just before opening the results is listed
        // when the user comes back.
        loadHisSearch();
        edittext_searchkey.setText("");
        edittext_searchkey.setHint("搜索我的订单（限产品标题）");
        edittext_searchkey.setSingleLine();
        edittext_searchkey.requestFocus();

        // The keyboard is requested after a 200 ms delay, which gives the window time to gain
        // focus; a request made while the window has no focus can be ignored.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(edittext_searchkey, 0);
            }
        }, 200);

        edittext_searchkey.setSingleLine();
        edittext_searchkey.setImeOptions(EditorInfo.IME_ACTION_DONE);
        TextView.OnEditorActionListener mTvKeyListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // DONE runs the same doSearch as the search button, then clears focus 100 ms
                // later.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String content = v.getText().toString();
                    doSearch();
                    mainHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            v.clearFocus();
                        }
                    }, 100);
                }
                // Returning false lets TextView's own handling of the DONE action run as well.
                return false;
            }
        };
        // A new listener is set on each resume and replaces the previous one.
        edittext_searchkey.setOnEditorActionListener(mTvKeyListener);
    }

    void initListener() {
        textview_clearhis.setOnClickListener(this);
        button_search.setOnClickListener(this);
        imageView_headback.setOnClickListener(this);
        listview_searchhistory.setAdapter(listview_searchhistoryadapter);
        listview_searchhistory.setOnItemClickListener(this);
    }

    private void loadHisSearch() {
        String preferString = PreferenceUtils.getPrefString(getThisActivity(),
                "ordersearchhistory", "");
        ArrayList<String> searchhis = new ArrayList<String>();
        // A missing or blank preference leaves an empty list; otherwise fastjson parses it, and
        // the TypeReference carries the ArrayList<String> element type.
        if (!StringUtil.isblank(preferString)) {
            searchhis = JSON.parseObject(preferString,
                    new TypeReference<ArrayList<String>>() {
                    });
        }

        if (searchhis.isEmpty()) {
            // INVISIBLE hides the history section but keeps its layout space.
            ll_search_his.setVisibility(View.INVISIBLE);
        }
        else {
            ll_search_his.setVisibility(View.VISIBLE);
            // Clearing before addAll keeps repeated resumes from listing the same keys twice.
            listview_searchhistoryadapter.adapterlist.clear();
            listview_searchhistoryadapter.adapterlist.addAll(searchhis);
            listview_searchhistoryadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_headback:
                super.onBackPressed();
                break;
            // Views with this id carry their key as a String tag; such a key opens results with
            // flag 2 and is not saved to history.
            case R.id.flow_button2:
                String searchkey = (String) v.getTag();
                doSearchHotKey(searchkey);
                break;
            case R.id.button_search:
                doSearch();
                break;
            case R.id.textview_clearhis:
                clearhis();
                break;
        }
    }

    private void doSearchHotKey(String searchkey) {
        toSearchResultActivity(searchkey, 2);
    }

    private void clearhis() {
        // Acts only when the adapter holds entries; after the key is removed, loadHisSearch finds
        // no history and hides the section, then a toast is shown.
        if (!listview_searchhistoryadapter.adapterlist.isEmpty()) {
            PreferenceUtils.removeKey(getThisActivity(), "ordersearchhistory");
            loadHisSearch();
            toast(getString(R.string.txt2066));
        }
    }

    private void doSearch() {
        // The key is trimmed, so input of only spaces counts as blank and shows a toast instead of
        // searching.
        String trim = edittext_searchkey.getText().toString().trim();
        if (StringUtil.isnotblank(trim)) {
            saveSearchKey(trim);
            toSearchResultActivity(trim, 1);
        }
        else {
            toast(getString(R.string.txt1863));
        }
    }

    private void toSearchResultActivity(String searchkey, int fromflag) {
        // The key travels in the "searchkey" extra, which OrderSearchResultActivity reads in
        // onCreate.
        final Intent intent = new Intent(getThisActivity(), OrderSearchResultActivity.class);
        intent.putExtra("searchkey", searchkey);
        startActivity(intent);
    }

    private void saveSearchKey(String searchkey) {
        String preferString = PreferenceUtils.getPrefString(getThisActivity(),
                "ordersearchhistory", "");
        ArrayList<String> searchhis = new ArrayList<String>();
        if (!StringUtil.isblank(preferString)) {
            searchhis = JSON.parseObject(preferString,
                    new TypeReference<ArrayList<String>>() {
                    });
            // remove(Object) drops the first equal string, so repeating a search moves it to the
            // front instead of adding a copy: stored ["a","b","c"] and key "c" give ["c","a","b"].
            searchhis.remove(searchkey);
        }
        searchhis.add(0, searchkey);
        // keep only the five most recent keys
        if (searchhis.size() > 5) {
            // Each remove(5) shifts later entries down, so index 5 always holds the next surplus
            // key: ["f","a","b","c","d","e"] gives j = 1 and drops "e".
            int j = searchhis.size() - 5;
            for (int i = 0; i < j; i++) {
                searchhis.remove(5);
            }
        }
        // Written back in the same JSON form that loadHisSearch parses.
        preferString = JSON.toJSONString(searchhis);
        PreferenceUtils.setPrefString(getThisActivity(), "ordersearchhistory",
                preferString);
    }

    /**
     * The activity fills adapterlist directly and then calls notifyDataSetChanged.
     */
    class Listview_searchhistoryAdapter extends BaseAdapter {
        public List<String> adapterlist = new ArrayList<String>();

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
            // Row position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Listview_searchhistoryViewHolder holder;
            // Recycled rows reuse the holder stored in their tag; only new rows are inflated and
            // looked up.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_search150525, null);
                holder = new Listview_searchhistoryViewHolder();
                holder.textView_searchkey = (TextView) convertView
                        .findViewById(R.id.textView_searchkey);

                convertView.setTag(holder);
            }
            else {
                holder = (Listview_searchhistoryViewHolder) convertView.getTag();
            }

            final String searchkey = adapterlist.get(position);
            // The key is kept in the holder so onItemClick can read the clicked key from the row's
            // tag.
            holder.key = searchkey;
            holder.textView_searchkey.setText(searchkey);
            return convertView;
        }
    }

    class Listview_searchhistoryViewHolder {
        public TextView textView_searchkey;
        String key;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row tag is the holder set in getView; the null check skips rows without one.
        Listview_searchhistoryViewHolder holder = (Listview_searchhistoryViewHolder) view.getTag();
        if (holder != null) {
            String searchkey = holder.key;
            // Saving again moves the picked key to the front of the history.
            saveSearchKey(searchkey);
            toSearchResultActivity(searchkey, 1);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderSearchCloseEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
