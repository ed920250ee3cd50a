/*
 * Shows the current user's messages in a paged pull-to-refresh list, and links inside a message
 * open an in-app web view. onCreate sets pageno to 1 and calls loaddata(). loaddata() posts uid,
 * page and page size to the message list API, with reply code 102 routed to mainHandler, which
 * passes the reply to after_loaddata. There a DoBusinessjob parses the "list" array and "page"
 * object and replaces the rows on page 1 or appends later pages. Its finaldo ends the list's
 * loading state and shows the no-data text when no rows are held.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.domain.Mymessage;
import com.telrara.pulltorefresh.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMessageslistActivity extends XListviewBaseActivity implements View.OnClickListener {

    View headbar;
    XListView listView_mymessage;
    private TextView textview_nodata;
    /**
     * getListViewData returns this adapter's own list, so the base class and after_loaddata edit
     * the displayed rows directly.
     */
    ListView_mymessageAdapter listview_mymessageadapter = new ListView_mymessageAdapter();
    TextView textView_headbartitle;

    LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_messageslist);

        // Kept so that getView can inflate each row with it.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // initView fills the view fields that initListener uses next. Swapping the two calls would
        // hand null views to setOnClickListener and setAdapter.
        initView();

        initListener();
        pageno = 1;
        manual_setLoadingStatus();
        loaddata();

    }

    ImageView imageView_headback;

    void initView() {
        headbar = findViewById(R.id.headbar);
        textView_headbartitle = headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = headbar.findViewById(R.id.imageView_headback);
        textView_headbartitle.setText(getString(R.string.txt2137));
        listView_mymessage = (XListView) findViewById(R.id.listView_mymessage);
        textview_nodata = (TextView) findViewById(R.id.textview_nodata);
    }

    void initListener() {
        initXlist();
        imageView_headback.setOnClickListener(this);
        listView_mymessage.setAdapter(listview_mymessageadapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_headback:
                super.onBackPressed();
                break;
            default:
                break;
        }

    }

    @Override
    protected XListView getXListView() {
        return listView_mymessage;
    }

    @Override
    protected List getListViewData() {
        return listview_mymessageadapter.adapterlist;
    }

    @Override
    protected void loaddata() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", getCurrentUID());
        map.put("page", "" + pageno);
        map.put("pagesize", "" + pagesize);
        // The reply returns to mainHandler as a Message whose what is 102, and the handler's
        // switch routes that to after_loaddata.
        this.apiPost(FMBConstant.API_USER_MY_MSG_LIST, map, mainHandler, 102);
        // The no-data text is hidden while a request is out. finaldo shows it again if the list is
        // still empty.
        this.hideNoDataInfo();
    }

    /**
     * Built during field initialisation with the no-arg constructor, so it uses the looper of the
     * thread that constructs the activity, which is the main thread. after_loaddata therefore runs
     * there.
     */
    Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102: {
                    after_loaddata(msg);
                }
                break;
            }
        }
    };

    protected void after_loaddata(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String reqJsonObjStr, JSONObject resultJsonObj) {

                // The "list" array is turned back into a JSON string and parsed into Mymessage
                // objects. The TypeReference keeps the generic element type.
                List<Mymessage> list = JSON.parseObject(resultJsonObj.getJSONArray("list").toJSONString(),
                        new TypeReference<List<Mymessage>>() {
                        });
                JSONObject pageobj = resultJsonObj.getJSONObject("page");
                pagemath(pageobj);

                // 读取返回数据，更新列表项
                if (pageno == 1) {
                    getListViewData().clear();
                }
                getListViewData().addAll(list);
                listview_mymessageadapter.notifyDataSetChanged();

            }

            @Override
            public void finaldo() {

                // When no rows are held, pull-to-load is switched off, because there is no page to
                // continue from.
                onFinishLoadList(getXListView());
                if (getListViewData().isEmpty()) {
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                }

            }
        }.dojob(msg, this.getThisActivity());
    }

    @Override
    protected void showNoDataInfo() {
        textview_nodata.setVisibility(View.VISIBLE);
        textview_nodata.setText(this.getString(R.string.txt2138));

    }

    @Override
    protected void hideNoDataInfo() {
        textview_nodata.setVisibility(View.GONE);

    }

    class ListView_mymessageAdapter extends BaseAdapter {

        public List<Mymessage> adapterlist = new ArrayList<Mymessage>();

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
            View view = null;
            ListView_mymessageViewHolder holder = null;
            // Each call inflates a new row and fills a new holder.
            view = inflater.inflate(R.layout.item_my_messageslist, null);
            holder = new ListView_mymessageViewHolder();
            holder.textView_username = ((TextView) view.findViewById(R.id.textView_username));
            holder.textView_msg_content = ((TextView) view.findViewById(R.id.textView_msg_content));
            holder.textView_msg_time = ((TextView) view.findViewById(R.id.textView_msg_time));
            view.setTag(holder);

            Mymessage thismessage = adapterlist.get(position);
            holder.data = thismessage;
            holder.textView_username.setText(thismessage.getMsgfrom());
            // Html.fromHtml turns the message markup into styled text, and its anchor tags become
            // URLSpans.
            Spannable content = new SpannableString(Html.fromHtml(thismessage.getMessage()));
            URLSpan[] htmlspans = content.getSpans(0, content.length(), URLSpan.class);
            int[] htmlstarts = new int[htmlspans.length];
            int[] htmlends = new int[htmlspans.length];
            // The HTML link ranges are saved first, because Linkify.addLinks removes existing
            // URLSpans from the text before it adds its own.
            for (int i = 0; i < htmlspans.length; i++) {
                htmlstarts[i] = content.getSpanStart(htmlspans[i]);
                htmlends[i] = content.getSpanEnd(htmlspans[i]);
            }

            Linkify.addLinks(content, Linkify.WEB_URLS);// 自动加上UL的超连接
            // Putting the saved spans back restores the HTML links next to the plain web addresses
            // Linkify found.
            for (int i = 0; i < htmlspans.length; i++) {
                content.setSpan(htmlspans[i], htmlstarts[i], htmlends[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.textView_msg_content.setText(content);
            // LinkMovementMethod lets the spans respond to taps.
            holder.textView_msg_content.setMovementMethod(LinkMovementMethod.getInstance());

            CharSequence text = holder.textView_msg_content.getText();
            // Only Spannable text carries URLSpans to replace. Any other text stays as set above.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) holder.textView_msg_content.getText();
                URLSpan[] urlspans = sp.getSpans(0, end, URLSpan.class);

                // The copy keeps both characters and spans. Clearing every span next also drops
                // HTML styling such as bold, so only the link spans set below remain.
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);

                ssb.clearSpans();// should clear old spans

                for (URLSpan url : urlspans) {

                    // Each URLSpan becomes a MyURLSpan over the same range. The range is read from
                    // sp because ssb no longer has spans. A tap then opens the in-app web view
                    // instead of the default URL handling.
                    MyURLSpan myUrlSpan = new MyURLSpan(url.getURL());
                    ssb.setSpan(myUrlSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                holder.textView_msg_content.setText(ssb);
            }

            // The date line is shown exactly as the server sent it.
            holder.textView_msg_time.setText(thismessage.getDateline());

            return view;
        }


    }

    class ListView_mymessageViewHolder {
        public Mymessage data;
        public TextView textView_username;
        public TextView textView_msg_content;
        public TextView textView_msg_time;

    }

    /**
     * Clickable span that opens its stored link in WebviewActivity.
     */
    class MyURLSpan extends ClickableSpan {

        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getThisActivity(), WebviewActivity.class);
            // The extras are the link, a fixed title from string resources, and an empty allowjump
            // value.
            intent.putExtra("url", mUrl);
            intent.putExtra("title", getString(R.string.txt323));
            intent.putExtra("allowjump", "");
            startActivity(intent);
            //去掉点击后出现的背景色
            widget.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }


}
