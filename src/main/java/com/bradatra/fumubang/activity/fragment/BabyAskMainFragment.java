/*
 * Shows a paged feed of articles grouped by publish time inside a pull-to-refresh list, topped by
 * a row of category shortcuts and a live-show tile. onCreateView builds the view once and starts
 * load, which posts a request whose parser turns the JSON into a category row (headTopArticle),
 * the live-show info and a flat templist of time rows and article rows. The reply comes back on
 * mainHandler as message 102, and after_loaddata merges templist into the adapter list, clearing
 * the list first on page 1 and wiring the click listeners on the first success.
 * Xlist_askmainAdapter picks one of five row layouts from each Article's flags and position, and
 * CateListAdapter feeds the horizontal category strip inside the top row. Clicks open article
 * detail, category lists, search or live show, and isGoToNextPage stops the visibility analytics
 * event from firing again when the user comes back.
 */
package com.bradatra.fumubang.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.AllRecommendActivity;
import com.bradatra.fumubang.activity.ArticleDetailActivity;
import com.bradatra.fumubang.activity.BNMArticleListActivity;
import com.bradatra.fumubang.activity.BNMSearchActivity;
import com.bradatra.fumubang.activity.LiveShowActivity;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.XListviewFragment;
import com.bradatra.fumubang.domain.Article;
import com.bradatra.fumubang.domain.ArticleCate;
import com.bradatra.fumubang.domain.ArticleCates;
import com.bradatra.fumubang.domain.LiveShowInfo;
import com.bradatra.fumubang.selfview.LinearLayoutManagerPlus;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.widget.XFooterView;
import com.telrara.pulltorefresh.widget.XHeaderView;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 小邦精选
 *
 */
public class BabyAskMainFragment extends XListviewFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    /**
     * Host activity cached in onAttach and returned by getThisActivity, so every call through it
     * needs the fragment to be attached first.
     */
    BaseActivity baseFragmentActivity;
    XListView xlist_askmain;
    /**
     * Created with the fragment; its adapterlist is the one list of rows that the XListView shows
     * and that after_loaddata and the parser both change.
     */
    Xlist_askmainAdapter xlist_askmainadapter = new Xlist_askmainAdapter();
    LayoutInflater inflater;
    /**
     * Routes the API reply to after_loaddata; 102 is the what-code that load passes to apiPost,
     * and any other code is ignored.
     */
    Handler mainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 102) {
                after_loaddata(msg);
            }

        }
    };
    /**
     * Image options built in onAttach, each with its own placeholder drawable: options3 for
     * article banners, the three cate options for the top row's left, center and right tiles, and
     * icon_index_category for the category strip.
     */
    private DisplayImageOptions options3;
    private DisplayImageOptions options1;
    private DisplayImageOptions cateOptionLeft;
    private DisplayImageOptions cateOptionCenter;
    private DisplayImageOptions cateOptionRight;
    private DisplayImageOptions icon_index_category;

    RelativeLayout headbar;
    ImageView imageView_headback;
    TextView textView_headbartitle;
    /**
     * Row type codes returned by getItemViewType; they must stay distinct and below the 7 reported
     * by getViewTypeCount.
     */
    private int type_header = 0;
    private int type_body = 1;
    private int type_time = 2;
    private int typeOneHeader = 3;
    private int typeTop = 4;
    /**
     * Synthetic row that carries up to three categories in its left, center and right slots;
     * rebuilt by each response and set to null when the response has no categories.
     */
    Article headTopArticle;
    private ArticleCates articleCates;
    private View rootview;
    /**
     * Set on the first onCreateView so that initView, initListener and the first load run only
     * once, even when the view is requested again.
     */
    private boolean loaddataflag = false;
    XFooterView mFooterView;
    TextView footer_hint_text;
    XHeaderView mHeaderView;
    LinearLayout ll_hint_time;
    public CateListAdapter cateListAdapter = new CateListAdapter();
    LiveShowInfo liveShowInfo = new LiveShowInfo();
    private View rl_askmain_fragment;
    /**
     * Full-screen loading mask, shown for page-1 loads and hidden in finaldo after every reply,
     * success or not.
     */
    View loadView;
    private LinearLayout ll_user_share;
    /**
     * Scratch rows for the page being parsed; cleared at the start of each parse and appended to
     * the adapter list in after_loaddata.
     */
    List<Article> templist = new ArrayList<Article>();
    TextView tv_reload;
    /**
     * Set whenever this fragment opens another screen, so the next visible-to-user change does not
     * count the list event again.
     */
    boolean isGoToNextPage;
    /**
     * Cleared after the first successful reply, once viewListener has run.
     */
    private boolean isNotInitListener = true;

    /**
     * Caches the host as BaseActivity, so the host must be of that type, and builds all image
     * options before any view is created.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseFragmentActivity = (BaseActivity) activity;
        options3 = getThisActivity().createImageLoadOption(R.drawable.icon_loading_index_item);
        options1 = getThisActivity().createImageLoadOption(R.drawable.image_default1);
        cateOptionLeft = getThisActivity().createImageLoadOption(R.drawable.bnm_category_left);
        cateOptionCenter = getThisActivity().createImageLoadOption(R.drawable.bnm_category_center);
        cateOptionRight = getThisActivity().createImageLoadOption(R.drawable.bnm_category_right);
        icon_index_category = getThisActivity().createImageLoadOption(R.drawable.icon_index_category);
    }

    protected BaseActivity getThisActivity() {

        return baseFragmentActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootview == null) {
            this.inflater = inflater;
            rootview = inflater.inflate(R.layout.index_fragment_askmain, null);
            pagesize = 3;
        }
        if (loaddataflag == false) {
            loaddataflag = true;
            initView(rootview);
            initListener();
            loadApiData();
        }
        // The root view is kept across calls, so it is detached from any earlier parent before
        // being returned, because a view may have only one parent.
        ViewGroup parent = (ViewGroup) rootview.getParent();
        if (parent != null) {
            parent.removeView(rootview);
        }
        return rootview;
    }

    /**
     * Loads whatever pageno currently holds; the reload button calls it again after a failed
     * request.
     */
    private void loadApiData() {
        loaddata();
    }


    /**
     * 界面初始化
     *
     * @param layout
     */
    void initView(View layout) {
        xlist_askmain = (XListView) layout.findViewById(R.id.xlist_askmain);
        mHeaderView = xlist_askmain.getmHeaderView();
        ll_hint_time = (LinearLayout) mHeaderView.findViewById(R.id.ll_hint_time);

        ll_hint_time.setVisibility(View.GONE);
        mFooterView = xlist_askmain.getmFooterView();
        footer_hint_text = (TextView) mFooterView.findViewById(R.id.footer_hint_text);
        footer_hint_text.setText(getString(R.string.txt933));
        headbar = (RelativeLayout) layout.findViewById(R.id.headbar);
        rl_askmain_fragment = layout.findViewById(R.id.rl_askmain_fragment);

        tv_reload = layout.findViewById(R.id.tv_reload);
        ll_user_share = layout.findViewById(R.id.ll_user_share);

        imageView_headback = (ImageView) layout.findViewById(R.id.imageView_headback);
        textView_headbartitle = (TextView) layout.findViewById(R.id.textView_headbartitle);
        textView_headbartitle.setText("小邦精选");

        imageView_headback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getThisActivity().onBackPressed();
            }
        });
    }

    /**
     * Turns off pull refresh and pull load before any data arrives and replaces the activity's
     * loading bar with the ll_mainmaskTest mask.
     */
    void initListener() {
        initXlist();
        xlist_askmain.setPullRefreshEnable(false);
        getXListView().setPullLoadEnable(false);
        xlist_askmain.setAdapter(xlist_askmainadapter);
        getThisActivity().disableLoadingBar();
        if (rootview != null) {
            loadView = rootview.findViewById(R.id.ll_mainmaskTest);
            if (loadView != null)
                loadView.setVisibility(View.VISIBLE);
        }
        tv_reload.setOnClickListener(this);
    }

    /**
     * Runs once, after the first successful reply, so taps on rows and on rl_askmain_fragment do
     * nothing until data is shown. Only the category row that exists at that moment gets marked as
     * a category.
     */
    void viewListener() {
        xlist_askmain.setOnItemClickListener(this);
        rl_askmain_fragment.setOnClickListener(this);
        if (headTopArticle != null) {
            headTopArticle.setIsCategory(true);
        }
    }

    @Override
    protected XListView getXListView() {
        return xlist_askmain;
    }

    protected List getListViewData() {
        return xlist_askmainadapter.adapterlist;
    }

    @Override
    protected void loaddata() {
        load(pageno);
    }

    /**
     * Does nothing when the views are not built yet or the fragment is detached. Sets this.pageno
     * before posting, so the parser and after_loaddata both see the page being loaded. The request
     * always asks for 4 groups per page.
     */
    public void load(int pageno) {
        if (tv_reload == null || !isAdded()) {
            return;
        }
        tv_reload.setVisibility(View.GONE);
        // Only page 1 shows the full-screen mask.
        if ((pageno == 1) && loadView != null) {
            loadView.setVisibility(View.VISIBLE);
        }
        this.pageno = pageno;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", "" + this.pageno);
        params.put("city_id", "" + getThisActivity().queryCityID());
        params.put("page_size", "4");
        params.put("type", "0");
        getThisActivity().apiPost(FMBConstant.API_CHILD_CHILD_NEWS_GROUP, params, mainHandler, 102,
                new ApiResParser() {

                    @Override
                    public Object toBusinessDomain(String jsonstr) {
                        // The same JSON is read twice: as a tree for live_show_info and list, and
                        // again as ArticleCates for the category list.
                        JSONObject parse = JSON.parseObject(jsonstr);
                        liveShowInfo = parse.getObject("live_show_info", LiveShowInfo.class);

                        articleCates = JSON.parseObject(jsonstr, ArticleCates.class);
                        // The first three categories fill the left, center and right slots, and
                        // any further ones only reach the strip through articleCates. Example: two
                        // categories fill left and center and leave right empty; the right tile
                        // shows live-show data in every case.
                        if (articleCates != null && articleCates.getArticle_cate() != null) {
                            if (articleCates.getArticle_cate().size() == 0) {
                                headTopArticle = null;
                            } else {
                                headTopArticle = new Article();
                            }
                            for (int i = 0; i < articleCates.getArticle_cate().size(); i++) {
                                ArticleCate articleCate = articleCates.getArticle_cate().get(i);
                                switch (i) {
                                    case 0:
                                        headTopArticle.setLeftArticleCate(articleCate);
                                        break;
                                    case 1:
                                        headTopArticle.setCenterArticleCate(articleCate);
                                        break;
                                    case 2:
                                        headTopArticle.setRightArticleCate(articleCate);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        } else {
                            headTopArticle = null;
                        }
                        templist.clear();
                        // Each entry of list is one publish-time group, and its new_list holds
                        // that group's articles.
                        JSONArray jsonArray = parse.getJSONArray("list");
                        if (xlist_askmainadapter.adapterlist.size() > 0) {
                            // On later loads any top row already at index 0 is swapped for the
                            // newly built category row, when there is one, and templist
                            // then carries only time and article rows. On the first load the
                            // category row goes into templist instead, so it still ends up first.
                            if (!xlist_askmainadapter.adapterlist.get(0).isBlocktime()) {
                                xlist_askmainadapter.adapterlist.remove(0);
                            }
                            if (headTopArticle != null) {
                                xlist_askmainadapter.adapterlist.add(0, headTopArticle);
                            }
                        } else {
                            if (headTopArticle != null) {
                                templist.add(0, headTopArticle);
                            }
                        }
                        // Flattens each group into one time row followed by its article rows.
                        // Example: groups of 3 and 1 articles give time, head, body, body, time,
                        // one-article head, which is 6 rows.
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            JSONArray jsonArrayNewList = jsonObject.getJSONArray("new_list");
                            // A group with no articles adds no rows at all, not even a time row.
                            if (jsonArrayNewList == null || jsonArrayNewList.size() == 0) {
                                continue;
                            }
                            Article timearticle = new Article();
                            String time = jsonObject.getString("publish_time");
                            timearticle.setTime(time);
                            timearticle.setBlocktime(true);
                            templist.add(timearticle);
                            for (int j = 0; j < jsonArrayNewList.size(); j++) {
                                JSONObject jsonODetail = jsonArrayNewList.getJSONObject(j);
                                Article articleGroup = new Article();

                                articleGroup.setTime(time);
                                articleGroup.setTitle(jsonODetail.getString("title"));
                                articleGroup.setBanner(jsonODetail.getString("banner"));
                                articleGroup.setNews_id(jsonODetail.getString("news_id"));
                                articleGroup.setCate_name(jsonODetail.getString("cate_name"));
                                if (jsonODetail.containsKey("tag_list")) {
                                    JSONArray jsonArrayTag_list = jsonODetail.getJSONArray("tag_list");
                                    for (int k = 0; k < jsonArrayTag_list.size(); k++) {
                                        JSONObject jsonObjectTag = jsonArrayTag_list.getJSONObject(k);
                                        articleGroup.getTag_list().add(jsonObjectTag.getString("tag_name"));
                                    }
                                }
                                // For a group of three: j=0 is blockhead, j=1 is a plain body, and
                                // j=2 is blockend and isLast. For a group of one: j=0 is
                                // blockhead, isOne and isLast, but never blockend, because of the
                                // else.
                                if (j == 0) {
                                    articleGroup.setBlockhead(true);
                                    if (jsonArrayNewList.size() == 1) {
                                        articleGroup.setIsOne(true);
                                    }
                                } else {
                                    if (j == jsonArrayNewList.size() - 1) {
                                        articleGroup.setBlockend(true);
                                    }
                                }
                                if (j == jsonArrayNewList.size() - 1) {
                                    articleGroup.isLast = true;
                                }
                                templist.add(articleGroup);
                            }
                            // On page 1 the first group's publish time is saved under a key that
                            // includes the city id, so each city keeps its own value.
                            if (BabyAskMainFragment.this.pageno == 1 && i == 0) {
                                String key = "articlegrouplastrefreshtime" + getThisActivity().queryCityID();
                                saveArticleGroupLastRefreshTime(time, key);
                            }
                        }
                        // The parsed results are kept in fields, so the returned object only needs
                        // to be non-null and carries no data.
                        return new Object();
                    }
                });

    }

    protected void showNoDataInfo() {

    }

    /**
     * Builds a one-off DoBusinessjob that handles the reply message with the callbacks below,
     * using the rows the parser left in templist and headTopArticle.
     */
    protected void after_loaddata(Message msg) {
        new DoBusinessjob() {

            @Override
            public void finaldo() {
                // Runs after the reply is handled: it ends the list's loading state, turns off
                // pull load when there are no rows, and hides the mask.
                onFinishLoadList(getXListView());
                if (getListViewData().isEmpty()) {
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                }
                if (loadView != null) {
                    loadView.setVisibility(View.GONE);
                }
            }

            @Override
            public void doBusinessjobUseDomain(ApiRes apiRes) {
                // A reply that arrives after the fragment is detached changes nothing.
                if (!isAdded()) {
                    return;
                }
                if (isNotInitListener) {
                    viewListener();
                    isNotInitListener = false;
                }
                JSONObject content = JSON.parseObject(apiRes.getContent());
                JSONObject page = content.getJSONObject("page");
                pagemath(page, "num", "page_size");
                // A first-page load also clears the tab's red dot and stores the time of this
                // refresh.
                if (BabyAskMainFragment.this.pageno == 1) {
                    hideMainTabRedDot();
                    saveLastRefreshTime(getThisActivity());
                }
                // 建立 文章 统一列表
                if (BabyAskMainFragment.this.pageno == 1) {
                    // On a reload of page 1, the parser has already put the new category row into
                    // adapterlist rather than templist, so clearing the list drops it. It is added
                    // back unless templist already starts with a category row.
                    if (getListViewData().size() > 0) {
                        getListViewData().clear();
                        if (headTopArticle != null && templist != null && templist.size() > 0 && !templist.get(0).isCategory()) {
                            getListViewData().add(headTopArticle);
                        }
                    }

                }
                // Later pages append after the existing rows; page 1 appends to the list just
                // cleared, or to an empty list on the first load.
                xlist_askmainadapter.adapterlist.addAll(templist);
                xlist_askmainadapter.notifyDataSetChanged();
            }

            @Override
            public void doBusinessjob(String rescode, JSONObject jsonresult) {

            }

            // Runs the base error handling, then shows the reload button so the user can request
            // the same page again.
            @Override
            public void handle_error(JSONObject jsondata) {
                super.handle_error(jsondata);
                tv_reload.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean useDefaultErrorHanlder() {
                return false;
            }

        }.dojob(msg, getThisActivity());

    }

    /**
     * 保存 文章 模块 最后更新 记录 时间
     *
     * @param time
     * @param key
     */
    protected void saveArticleGroupLastRefreshTime(String time, String key) {
        // Stored as the raw publish_time string, without parsing.
        PreferenceUtils.setPrefString(getThisActivity(), key, time);
    }

    /**
     * 隐藏 首页 底部导航 处消息红点
     */
    protected void hideMainTabRedDot() {
        // Broadcasts the action with show=false; any receiver registered for it decides what to
        // hide.
        Intent intent = new Intent();
        intent.setAction("umeng_have_new_push_message");
        intent.putExtra("show", false);
        getThisActivity().sendBroadcast(intent);
    }

    /**
     * Static, so it can be called without an instance; stores the current time in milliseconds.
     */
    public static void saveLastRefreshTime(Context context) {
        PreferenceUtils.setPrefLong(context, "main_last_refresh_time", System.currentTimeMillis());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from the view's tag rather than from position, so the lookup does not
        // depend on position. Any row that has a holder opens the detail screen with its row's
        // news_id.
        Xlist_askmainViewHolder viewHolder = (Xlist_askmainViewHolder) view.getTag();
        if (viewHolder != null) {
            isGoToNextPage = true;
            Intent intent = new Intent(getThisActivity(), ArticleDetailActivity.class);
            intent.putExtra("news_id", viewHolder.data.getNews_id());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // This category-list intent is built before the switch and is used only by ll_left and
        // ll_center; clicks from any id not listed do nothing.
        Intent intent = new Intent(getThisActivity(), BNMArticleListActivity.class);
        switch (v.getId()) {
            case R.id.search:
                Intent search = new Intent(getThisActivity(), BNMSearchActivity.class);
                startActivity(search);
                break;
            case R.id.ll_right:
                Intent live = new Intent(getThisActivity(), LiveShowActivity.class);
                startActivity(live);
                break;
            case R.id.ll_left:
                // Uses the first category without a size check; the top row that holds ll_left is
                // only built when at least one category exists.
                intent.putExtra("cate_id", articleCates.getArticle_cate().get(0).getCate_id());
                intent.putExtra("cate_name", articleCates.getArticle_cate().get(0).getCate_name());
                startActivity(intent);
                break;
            case R.id.ll_center:
                // With fewer than two categories the center tile has no category to open, so the
                // click is dropped.
                if (articleCates.getArticle_cate().size() < 2) {
                    break;
                }
                intent.putExtra("cate_id", articleCates.getArticle_cate().get(1).getCate_id());
                intent.putExtra("cate_name", articleCates.getArticle_cate().get(1).getCate_name());
                startActivity(intent);
                break;
            case R.id.tv_reload:
                loadApiData();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts the list event each time the fragment resumes, whatever isGoToNextPage holds.
        UmEventHelper.umCountEventRecommendList(getThisActivity().queryCityID(), getThisActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Counts the list event on becoming visible unless the user is returning from a screen
        // this fragment opened; the flag is reset on every visible change.
        if (isVisibleToUser) {
            if (baseFragmentActivity != null && !isGoToNextPage) {
                UmEventHelper.umCountEventRecommendList(getThisActivity().queryCityID(), getThisActivity());
            }
            isGoToNextPage = false;
        }
    }

    /**
     * 适配器
     */
    class Xlist_askmainAdapter extends BaseAdapter {
        /**
         * All rows in display order: the category row first when present, then time rows, each
         * followed by its article rows.
         */
        public List<Article> adapterlist = new ArrayList<Article>();

        /**
         * Flags are checked in order, so a time row comes before everything else and isOne comes
         * before blockhead, since a one-article head has both. An unflagged row at position 0 is
         * the category row; unflagged rows anywhere else, including blockend rows, are bodies.
         */
        @Override
        public int getItemViewType(int position) {
            Article article = adapterlist.get(position);
            if (article.isBlocktime()) {
                return type_time;
            } else if (article.isOne()) {
                return typeOneHeader;
            } else if (article.isBlockhead()) {
                return type_header;
            } else {
                if (position == 0) {
                    return typeTop;
                } else {
                    return type_body;
                }
            }
        }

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
        public int getViewTypeCount() {
            // Returns 7, which covers the type values 0 to 4 used above.
            return 7;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            int type = getItemViewType(position);
            Xlist_askmainViewHolder viewHolder;
            // A new view is inflated only when none is recycled. The list reuses views per type,
            // so the holder in the tag always matches the layout for that type.
            if (view == null) {
                viewHolder = new Xlist_askmainViewHolder();
                if (type == type_time) {
                    view = inflater.inflate(R.layout.item_index_babyask_time, null);
                    viewHolder.tvTime = (TextView) view.findViewById(R.id.textview_time);
                    view.setOnClickListener(BabyAskMainFragment.this);
                } else if (type == type_header) {
                    view = inflater.inflate(R.layout.item_index_babyask_head, null);
                    viewHolder.imageview_header = (ImageView) view.findViewById(R.id.imageview_header);
                    viewHolder.text_headertext = (TextView) view.findViewById(R.id.text_headertext);
                    viewHolder.rl_head_bac = view.findViewById(R.id.rl_head_bac);
                    getThisActivity().resizeImageSize(viewHolder.imageview_header, 52, 650, 364);
                } else if (type == typeOneHeader) {
                    view = inflater.inflate(R.layout.item_index_babyask_one_article, null);
                    viewHolder.article_title = (TextView) view.findViewById(R.id.article_title);
                    viewHolder.one_imageview_header = (ImageView) view.findViewById(R.id.imageview_header);
                    viewHolder.rl_one_head = view.findViewById(R.id.rl_one_head);
                    getThisActivity().resizeImageSize(viewHolder.one_imageview_header, 52, 650, 364);
                } else if (type == typeTop) {
                    view = inflater.inflate(R.layout.item_baby_ask_head_top, null);
                    view.setOnClickListener(BabyAskMainFragment.this);
                    viewHolder.iv_category_cente = view.findViewById(R.id.iv_category_center);
                    viewHolder.tv_category_center = view.findViewById(R.id.tv_category_center);
                    viewHolder.iv_category_left = view.findViewById(R.id.iv_category_left);
                    viewHolder.tv_category_lef = view.findViewById(R.id.tv_category_left);
                    viewHolder.iv_category_right = view.findViewById(R.id.iv_category_right);
                    viewHolder.tv_category_right = view.findViewById(R.id.tv_category_right);
                    viewHolder.ll_left = view.findViewById(R.id.ll_left);
                    viewHolder.ll_center = view.findViewById(R.id.ll_center);
                    viewHolder.ll_right = view.findViewById(R.id.ll_right);
                    viewHolder.ll_left.setOnClickListener(BabyAskMainFragment.this);
                    viewHolder.ll_center.setOnClickListener(BabyAskMainFragment.this);
                    viewHolder.ll_right.setOnClickListener(BabyAskMainFragment.this);
                    viewHolder.rv_category_list = view.findViewById(R.id.rv_category_list);
                    // The strip's data is refilled only when a top-row view is inflated, from the
                    // categories of that moment, and a search entry flagged isSearch is always
                    // added last.
                    cateListAdapter.datas.clear();
                    cateListAdapter.datas.addAll(articleCates.getArticle_cate());

                    ArticleCate cate = new ArticleCate();
                    cate.isSearch = true;
                    cate.setCate_name(getString(R.string.txt795));
                    cateListAdapter.datas.add(cate);
                    // The banner is set after the entry is added, which still works because the
                    // list holds the same object; it points to a bundled drawable rather than a
                    // URL.
                    cate.setBanner("drawable://" + R.drawable.index_search);

                    viewHolder.rv_category_list.setLayoutManager(new LinearLayoutManagerPlus(getThisActivity(), LinearLayoutManager.HORIZONTAL, false));
                    viewHolder.rv_category_list.setAdapter(cateListAdapter);
                } else {
                    view = inflater.inflate(R.layout.item_index_babyask_body, null);
                    viewHolder.body_imageview_article = (ImageView) view.findViewById(R.id.imageview_article);
                    viewHolder.split = view.findViewById(R.id.split);
                    viewHolder.body_textview_title = (TextView) view.findViewById(R.id.textview_title);
                    viewHolder.rl_bottom_bac = view.findViewById(R.id.rl_bottom_bac);
                    viewHolder.tag1 = view.findViewById(R.id.tag1);
                    viewHolder.tag2 = view.findViewById(R.id.tag2);
                    viewHolder.tag3 = view.findViewById(R.id.tag3);

                }
                view.setTag(viewHolder);
            } else {
                viewHolder = (Xlist_askmainViewHolder) view.getTag();
            }
            Article article = adapterlist.get(position);
            // The time must match yyyy-MM-dd HH:mm; any parse failure is swallowed and leaves
            // isToday false, which selects the normal backgrounds below.
            boolean isToday = false;
            try {
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = fmt.parse(article.getTime());
                isToday = StringUtil.isToday(date);
            } catch (Exception e) {

            }
            // Stored on every bind so that onItemClick reads the article this view shows now, not
            // the one it showed before being recycled.
            viewHolder.data = article;
            if (type == type_time) {
                viewHolder.tvTime.setText(article.getTime());
            } else if (type == type_header) {
                viewHolder.text_headertext.setText(article.getTitle());
                if (isToday) {
                    view.findViewById(R.id.root).setBackgroundResource(R.drawable.corners_top_bg);
                } else {
                    view.findViewById(R.id.root).setBackgroundResource(R.drawable.corners_top_bg_normal);
                }
                getThisActivity().loadImage(article.getBanner(), viewHolder.imageview_header, options3);
            } else if (type == typeOneHeader) {
                if (isToday) {
                    view.findViewById(R.id.root).setBackgroundResource(R.drawable.bac_article_selected);
                } else {
                    view.findViewById(R.id.root).setBackgroundResource(R.drawable.bac_article);
                }

                viewHolder.article_title.setText(article.getTitle());
                getThisActivity().loadImage(article.getBanner(), viewHolder.one_imageview_header, options3);
            } else if (typeTop == type) {
                // The left category is read without a null check; headTopArticle is only created
                // when at least one category exists, and the first one always fills the left slot.
                viewHolder.tv_category_lef.setText(article.getLeftArticleCate().getCate_name());
                viewHolder.tv_category_center.setText(article.getCenterArticleCate() != null ? article.getCenterArticleCate().getCate_name() : "");
                // The right tile always shows the live-show title and icon, never a third
                // category.
                viewHolder.tv_category_right.setText(liveShowInfo != null ? liveShowInfo.getTitle() : "");
                getThisActivity().loadImage(article.getLeftArticleCate().getBanner(), viewHolder.iv_category_left, cateOptionLeft);
                if (article.getCenterArticleCate() != null) {
                    getThisActivity().loadImage(article.getCenterArticleCate().getBanner(), viewHolder.iv_category_cente, cateOptionCenter);
                }
                if (liveShowInfo != null) {
                    getThisActivity().loadImage(liveShowInfo.getIcon(), viewHolder.iv_category_right, cateOptionRight);
                }
            } else {
                // The last row of a group gets a bottom-rounded background and no divider, and
                // other rows keep the divider. Every branch sets both, because recycled views
                // still carry the state of their earlier row.
                if (isToday) {
                    if (article.isLast) {
                        view.findViewById(R.id.root).setBackgroundResource(R.drawable.corners_bottom_bg);
                        viewHolder.split.setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.root).setBackgroundResource(R.drawable.corners_title_bg_selected);
                        viewHolder.split.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (article.isLast) {
                        view.findViewById(R.id.root).setBackgroundResource(R.drawable.corners_bottom_bg_normal);
                        viewHolder.split.setVisibility(View.GONE);
                    } else {
                        view.findViewById(R.id.root).setBackgroundResource(R.drawable.corners_title_bg);
                        viewHolder.split.setVisibility(View.VISIBLE);
                    }
                }
                viewHolder.body_textview_title.setText(article.getTitle());
                // Tags are hidden first, then up to three are shown. Example: two tags show tag1
                // and tag2 and leave tag3 hidden; a fourth tag is never shown.
                viewHolder.tag1.setVisibility(View.GONE);
                viewHolder.tag2.setVisibility(View.GONE);
                viewHolder.tag3.setVisibility(View.GONE);
                if (article.getTag_list().size() > 0) {
                    viewHolder.tag1.setVisibility(View.VISIBLE);
                    viewHolder.tag1.setText(article.getTag_list().get(0));
                }
                if (article.getTag_list().size() > 1) {
                    viewHolder.tag2.setVisibility(View.VISIBLE);
                    viewHolder.tag2.setText(article.getTag_list().get(1));
                }
                if (article.getTag_list().size() > 2) {
                    viewHolder.tag3.setVisibility(View.VISIBLE);
                    viewHolder.tag3.setText(article.getTag_list().get(2));
                }
                getThisActivity().loadImage(article.getBanner(), viewHolder.body_imageview_article, options3);
            }
            return view;
        }
    }

    /**
     * Caches the child views of one row; only the fields of that row's type are set, and the rest
     * stay null.
     */
    class Xlist_askmainViewHolder {
        public View split;
        public Article data;
        // header
        public ImageView imageview_header;
        public RelativeLayout rl_head_bac;
        public RelativeLayout rl_one_head;
        public TextView text_headertext;
        public TextView tvTime;
        // body
        public ImageView body_imageview_article;
        public TextView body_textview_title;
        public RelativeLayout rl_bottom_bac;
        public TextView article_title;
        public ImageView one_imageview_header;
        private LinearLayout ll_left;
        private LinearLayout ll_center;
        private LinearLayout ll_right;
        public ImageView iv_category_left;
        public TextView tv_category_lef;
        public TextView tv_category_center;
        public ImageView iv_category_cente;
        public ImageView iv_category_right;
        public TextView tv_category_right;
        public RecyclerView rv_category_list;
        public TextView tag1;
        public TextView tag2;
        public TextView tag3;

    }

    /**
     * Horizontal strip of categories inside the top row; its datas list is filled by getView and
     * read back by each item's click handler.
     */
    public class CateListAdapter extends RecyclerView.Adapter<CateListAdapter.ViewHolder> {

        public ArrayList<ArticleCate> datas = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull CateListAdapter.ViewHolder holder, int position) {
            // The position is kept in the item's tag so that onClick can find the matching entry
            // in datas.
            holder.itemView.setTag(position);
            ArticleCate data = datas.get(position);
            baseFragmentActivity.loadImage(data.getBanner(), holder.iv, icon_index_category);
            holder.title.setText(data.getCate_name());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_cate_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public ImageView iv;
            public TextView title;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.iv);
                title = itemView.findViewById(R.id.title);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Uses the position saved at bind time to pick the entry from the outer adapter's
                // datas.
                int index = (Integer) v.getTag();
                ArticleCate data = cateListAdapter.datas.get(index);
                if (!data.isSearch) {
                    // A category opens the full recommend screen with its id and the whole strip
                    // list, which includes the trailing search entry.
                    AllRecommendActivity.start(getThisActivity(), data.getCate_id(), cateListAdapter.datas);
                    isGoToNextPage = true;
                    UmEventHelper.umCountEventArticleCategoryClick(getThisActivity().queryCityID(), getThisActivity(), data.getCate_name());
                } else {
                    isGoToNextPage = true;
                    UmEventHelper.umCountEventWithCityID("v37_article_search", getThisActivity().queryCityID() + "", BabyAskMainFragment.this.getThisActivity());
                    Intent intent = new Intent(getThisActivity(), BNMSearchActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Hides the share guide only when it is visible and the userShare preference is true; it does
     * nothing before the views are built.
     */
    public void hideGuid() {
        if (ll_user_share != null) {
            boolean userShare = PreferenceUtils.getPrefBoolean(getContext(), "userShare", false);
            if (ll_user_share.getVisibility() == View.VISIBLE && userShare) {
                ll_user_share.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only logs; the kept root view and its adapters need no extra cleanup here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logi("onDestroyFragment", "babyaskFrafment销毁");
    }
}
