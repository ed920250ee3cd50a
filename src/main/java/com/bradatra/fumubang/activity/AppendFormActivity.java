/*
 * Shows a list of strings passed in through intent extras and returns the user's choice to the
 * caller through setResult. In radio mode a row tap returns that row's text at once. In checkbox
 * mode each tap toggles the row's value in selectResult and redraws the ticks, and the submit
 * button returns all chosen values joined by commas. When subTitleVisiable is true, the title is
 * inserted as data row 0 and drawn as a plain grey header instead of a selectable row.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.util.MetricsUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.telrara.pulltorefresh.widget.XListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class AppendFormActivity extends XListviewBaseActivity implements
        View.OnClickListener {
    private XListView xlistView;
    private Button btn_submit;
    private AppendFormAdapter appendFormAdapter;
    private View headbar;
    private Bundle bundle;
    /**
     * Only "checkbox" turns on multi-select and the submit button; any other non-blank "type"
     * extra keeps single-select behaviour.
     */
    private String selectType = "radio"; //选择类型 radio：单选，checkbox：多选
    /**
     * Only the value 1 changes rendering: each entry is then split on commas into a main text and
     * a bracketed right-hand text.
     */
    private int showType; //显示类型 0:一行 1：两行
    private boolean subTitleVisiable = true;//子标题（第一行）

    /**
     * Values ticked in checkbox mode; being a set, a value tapped twice is removed rather than
     * duplicated, and HashSet iteration order decides the order of the submitted string.
     */
    HashSet<String> selectResult = new HashSet<String>();

    LayoutInflater inflater;

    TextView textView_headbartitle;
    private ImageView imageView_headback;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.append_form);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // initView must come first because initData writes to btn_submit and the title view, and
        // initData must precede initListener, which hands the adapter created in initData to the
        // list.
        initView();

        initData();

        initListener();


    }

    private void initView() {
        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
        xlistView = (XListView) findViewById(R.id.listview);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    private void initListener() {
        initXlist();
        getXListView().setPullLoadEnable(false);
        getXListView().setPullRefreshEnable(false);

        xlistView.setAdapter(appendFormAdapter);
        imageView_headback.setOnClickListener(this);
    }

    private void initData() {
        appendFormAdapter = new AppendFormAdapter();

        // The caller must supply extras; every later read goes through this bundle.
        bundle = getIntent().getExtras();
        title = bundle.getString("title", "");
        subTitleVisiable = bundle.getBoolean("subTitleVisiable", true);
        // The title becomes data row 0, so getItemViewType(0) returns the header type and every
        // option is shifted down one position.
        if (subTitleVisiable) {
            appendFormAdapter.data.add(title);
        }

        if (StringUtil.isnotblank(bundle.getString("type"))) {
            selectType = bundle.getString("type");
            if ("checkbox".equals(selectType)) {
                btn_submit.setVisibility(View.VISIBLE);
                btn_submit.setOnClickListener(this);

                // A "checked" value such as "a,b" pre-ticks a and b, so they show as checked and
                // are submitted unless tapped off.
                String checked = bundle.getString("checked", "");
                if (StringUtil.isnotblank(checked)) {
                    String[] checkValues = checked.split(",");
                    for (int i = 0; i < checkValues.length; i++) {
                        selectResult.add(checkValues[i]);
                    }
                }
            } else {
                btn_submit.setVisibility(View.GONE);
            }
        }
        textView_headbartitle.setText(title);
        // Without the extra, showType stays 0 and rows show their full text.
        if (bundle.containsKey("showType")) {
            showType = bundle.getInt("showType");
        }
        // The "data" extra must be a non-null Collection of strings; it is appended after the
        // optional title row.
        appendFormAdapter.data.addAll((Collection<? extends String>) bundle
                .get("data"));
        appendFormAdapter.notifyDataSetChanged();
    }

    class AppendFormAdapter extends BaseAdapter {

        public List<String> data = new ArrayList<String>();

        @Override  //返回有多少种item view类型
        public int getViewTypeCount() {
            return 4;
        }

        @Override
        public int getItemViewType(int position) {  //标题或者item
            // Type 0 is the title header, which can only occupy position 0 and only when
            // subTitleVisiable is true; every other row is type 1.
            if (position == 0) {
                if (subTitleVisiable) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            int type = getItemViewType(position);

            // The header gets an empty holder and no click listener, while option rows inflate
            // item_append_form and send their clicks to the activity, which reads the holder back
            // from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                if (type == 0) {
                    view = new TextView(getThisActivity());
                    int padding10 = MetricsUtil.dip2px(getThisActivity(), 10);
                    ((TextView) view).setText(title);
                    view.setPadding(padding10, padding10, padding10, padding10 / 2);
                    ((TextView) view).setTextColor(getResources().getColor(R.color.text_gray1));
                } else {
                    view = inflater.inflate(R.layout.item_append_form, null);
                    holder.tv_append_form = (TextView) view
                            .findViewById(R.id.tv_append_form);
                    holder.iv_checked = (ImageView) view.findViewById(R.id.iv_checked);
                    holder.tv_right = (TextView) view.findViewById(R.id.right);

                    // onClick dispatches on v.getId(), so the inflated root must carry the id
                    // ll_item_choose for a row tap to do anything.
                    view.setOnClickListener(AppendFormActivity.this);
                }
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            if (type == 0) {
                ((TextView) view).setText(data.get(position));
            } else {
                // 复用的view也要更新为当前行的数据
                holder.data = data.get(position);
                // holder.data was just refreshed, so the tick reflects the value of the row
                // currently shown, even on a recycled view.
                ImageView cv = holder.iv_checked;
                if ("checkbox".equals(selectType)) {
                    cv.setVisibility(View.VISIBLE);
                    if (selectResult.contains(holder.data)) {
                        cv.setImageResource(R.drawable.icon_invoice_order_list_checked);
                    } else {
                        cv.setImageResource(R.drawable.icon_invoice_order_list_unchecked);
                    }
                } else {
                    cv.setVisibility(View.GONE);
                }
                if (showType == 1) {
                    // Each entry needs at least three comma-separated parts; "Name,3,5" shows
                    // "Name" on the left and "(3" + txt2056 + ",5" + txt180 + ")" on the right.
                    String[] valus = data.get(position).split(",");

                    holder.tv_append_form.setText(valus[0]);
                    holder.tv_right.setVisibility(View.VISIBLE);
                    holder.tv_right.setText("(" + valus[1] + getString(R.string.txt2056) + "," + valus[2] + getString(R.string.txt180) + ")");
                } else {
                    holder.tv_append_form.setText(data.get(position));
                }
            }
            return view;
        }
    }

    class ViewHolder {
        public TextView tv_append_form;
        public ImageView iv_checked;
        public TextView tv_right;
        public String data;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imageView_headback:
                super.onBackPressed();
                break;
            case R.id.btn_submit:
                // Selected values are joined with a trailing comma; {a, b} gives "a,b," and then
                // "a,b", and an empty selection gives "".
                Iterator<String> itr = selectResult.iterator();
                String result = "";
                while (itr.hasNext()) {
                    String text = itr.next();
                    result += text + ",";
                }
                // The trailing comma is cut only when something was added, since substring(0, -1)
                // on an empty string would throw.
                if (StringUtil.isnotblank(result)) {
                    result = result.substring(0, result.length() - 1);
                }
                Intent intent = new Intent();
                intent.putExtra("result", result);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_item_choose:
                //取出被点击行对应的holder
                ViewHolder holder = (ViewHolder) v.getTag();
                String text = holder.data;
                if ("checkbox".equals(selectType)) {
                    if (selectResult.contains(text)) {
                        selectResult.remove(text);
                    } else {
                        selectResult.add(text);
                    }
                    // Redraws the rows so their tick icons follow the updated selection.
                    appendFormAdapter.notifyDataSetChanged();
                } else {
                    // In single-select mode the tapped text is returned as "result" straight away
                    // and the screen closes.
                    Intent resultintent = new Intent();
                    resultintent.putExtra("result", text);
                    setResult(RESULT_OK, resultintent);
                    finish();
                }
                break;

        }
    }

    /**
     * The list is filled entirely from intent extras and pulling is disabled in initListener, so
     * this and the no-data hooks do nothing.
     */
    @Override
    protected void loaddata() {

    }

    @Override
    protected XListView getXListView() {
        return xlistView;
    }

    @Override
    protected List getListViewData() {
        // This list includes the title row when subTitleVisiable is true.
        return appendFormAdapter.data;
    }

    @Override
    protected void showNoDataInfo() {

    }

    @Override
    protected void hideNoDataInfo() {

    }
}
