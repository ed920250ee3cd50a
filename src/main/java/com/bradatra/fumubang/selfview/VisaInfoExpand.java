/*
 * Shows one visa material as a collapsible block: the header row toggles the body, arrow and
 * divider lines, and the setters fill the name, the required and original-document markers and an
 * HTML description. initSample and initTemp register this view as the click handler for the sample
 * and template links, hiding a link and the shared split line when it has nothing to show. onClick
 * serves the header, sample and template clicks and routes each to its action.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;

// 签证附加信息
public class VisaInfoExpand extends FrameLayout implements View.OnClickListener {
    RelativeLayout rl_head;
    ImageView iv_arrow;
    LinearLayout ll_body;
    View line;
    //    是否必须提供
    TextView tv_required;
    //    签证名称
    TextView tv_name;
    //    原始文件
    TextView tv_original;
    //    签证材料的描述
    LinearLayout ll_desc;
    //    样本
    TextView tv_sample;
    //    模板说明
    TextView tv_template;
    //    拆分线
    View view_split;
    View bottom_line;
    //    签证材料的描述-html格式
    TextView tv_html;
    /**
     * Tracks the body's state; every toggle in onClick flips it, and expand sets it just before
     * calling onClick.
     */
    public boolean isShow = false;//false表示隐藏，即该节点收缩起来的
    //    签证材料的样本
    ArrayList<String> sampleUrl = new ArrayList<>();

    public VisaInfoExpand(Context context) {
        super(context);
        init(context);
    }

    public VisaInfoExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VisaInfoExpand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating without a parent drops the layout root's XML size attributes; addView then
        // gives it FrameLayout's default params.
        View rootView = inflate(context, R.layout.visa_info_expandable, null);
        addView(rootView);
        rl_head = rootView.findViewById(R.id.rl_head);
        iv_arrow = rootView.findViewById(R.id.iv_arrow);
        ll_body = rootView.findViewById(R.id.ll_body);
        line = rootView.findViewById(R.id.line);
        tv_required = rootView.findViewById(R.id.tv_required);
        // Only the header gets its listener here; the sample and template links are wired in
        // initSample and initTemp.
        rl_head.setOnClickListener(this);

        tv_name = rootView.findViewById(R.id.tv_name);
        tv_original = rootView.findViewById(R.id.tv_original);
        ll_desc = rootView.findViewById(R.id.ll_desc);
        tv_sample = rootView.findViewById(R.id.tv_sample);
        tv_template = rootView.findViewById(R.id.tv_template);
        view_split = rootView.findViewById(R.id.view_split);
        bottom_line = rootView.findViewById(R.id.bottom_line);
        tv_html = rootView.findViewById(R.id.tv_html);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                // Expanded state: hide the body and its bottom line, show the top line and point
                // the arrow down; the else branch does the reverse.
                if (isShow) {//如果是展开的
                    ll_body.setVisibility(GONE);
                    line.setVisibility(VISIBLE);
                    bottom_line.setVisibility(GONE);
                    iv_arrow.setImageResource(R.drawable.ic_visa_arrow_down);
                } else {
                    ll_body.setVisibility(VISIBLE);
                    line.setVisibility(GONE);
                    bottom_line.setVisibility(VISIBLE);
                    iv_arrow.setImageResource(R.drawable.ic_visa_arrow_up);
                }
                isShow = !isShow;
                break;
            case R.id.tv_sample:
                // Shows every sample URL collected by initSample.
                UIHelper.viewImageShowTitle(getContext(), sampleUrl, -1);
                break;
            case R.id.tv_template:
                // The template URL is read back from the tag that initTemp stored.
                UIHelper.openBrowse((String) tv_template.getTag(), getContext());
                break;
        }
    }


    /**
     * 展开或者收起这个view
     */
    public void expand(boolean gone) {
        // isShow is set to the opposite of the wanted end state because onClick flips it:
        // expand(true) sets it to false, so onClick shows the body and leaves it true;
        // expand(false) ends with the body hidden.
        isShow = !gone;
        onClick(rl_head);
    }

    /**
     * 设置该材料是否必须提供
     */
    public void showRequired(boolean required) {
        if (required) {
            tv_required.setVisibility(VISIBLE);
        } else {
            tv_required.setVisibility(GONE);
        }
    }

    /**
     * 设置隐藏原始文件的显示
     */
    public void showOrigin(boolean requiredOriginal) {
        if (requiredOriginal) {
            tv_original.setVisibility(VISIBLE);
        } else {
            tv_original.setVisibility(GONE);
        }
    }

    /**
     * 设置签证名称
     */
    public void setName(String name) {
        tv_name.setText(name);
    }

    /**
     * 设置签证的描述
     */
    public void setDescHtml(String descr) {
        tv_html.setText(descr == null ? null : Html.fromHtml(descr));
    }


    /**
     * 初始化照片的样本
     */
    public void initSample(String sample) {
        if (StringUtil.isnotblank(sample)) {
            // Splits on semicolons, so "a.jpg;b.jpg" adds two URLs; the list is never cleared, so
            // repeated calls add to the URLs already stored.
            sampleUrl.addAll(Arrays.asList(sample.split(";")));
        }
// 点击事件
        tv_sample.setOnClickListener(this);
//        设置隐藏
        if (sampleUrl.size() == 0) {
            tv_sample.setVisibility(GONE);
            view_split.setVisibility(GONE);
        }

    }

    public void initTemp(String url) {
        // The URL is kept in the view's tag for onClick to read later.
        tv_template.setTag(url);
        tv_template.setOnClickListener(this);
//        设置隐藏
        if (StringUtil.isblank(url)) {
            tv_template.setVisibility(GONE);
            view_split.setVisibility(GONE);
        }
    }
}
