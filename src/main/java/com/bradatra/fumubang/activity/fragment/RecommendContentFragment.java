/*
 * Shows one category's articles as a paged pull-to-refresh list and opens the article detail
 * screen on tap. loaddata posts the page, page size, stored city id and cateID to the search API;
 * the reply arrives on mainHandler as message 100, and after_loaddata turns each article into an
 * Item appended to the adapter's list. Items marked for a big picture use the top layout and all
 * others the body layout with tags, time and view count. The inflated view is cached and the first
 * load runs once per fragment instance, so coming back to the page keeps its rows.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ArticleDetailActivity;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.XListviewFragment;
import com.bradatra.fumubang.domain.CateArticle;
import com.bradatra.fumubang.domain.CateArticleList;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendContentFragment extends XListviewFragment implements AdapterView.OnItemClickListener{

    public String cateName;
    public String cateID;
    BaseActivity baseActivity;
    TextView textview_nodata;
    XListView list;
    View fragmentView;
    private DisplayImageOptions options;
    /**
     * Created with the fragment so getListViewData works before the view exists; its list is the
     * one the base class clears and checks through getListViewData.
     */
    public ListAdapter adapter = new ListAdapter();
    /**
     * Guards the first load so initListener and loaddata run once per instance, even when
     * onCreateView is called again for the cached view.
     */
    private boolean loaddataflag;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseActivity = (BaseActivity) activity;
        // Image options with a default drawable, built once the host activity is known and used
        // for every banner.
        options = baseActivity.createImageLoadOption(R.drawable.image_default3);

    }
    /**
     * Handler on the looper of the thread that creates the fragment; the API call reports to it
     * with what = 100, the only code handled.
     */
    Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 100:
                    after_loaddata(msg);
                    break;
            }
        }

    };
    protected void after_loaddata(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjobUseDomain(ApiRes apiRes) {
                String content = apiRes.getContent();
                CateArticleList businessDomain = (CateArticleList) apiRes.getBusinessDomain();
                JSONObject jsonObject = JSON.parseObject(content);
                JSONObject obj_page = jsonObject.getJSONObject("page");
                // Page bookkeeping reads the reply's "page" object with the given key names before
                // pageno is checked below.
                pagemath(obj_page, "num", "pagesize");
                // On page 1 the old rows are cleared, so a refresh replaces the list while later
                // pages append to it.
                if (pageno == 1){
                    getListViewData().clear();
                }
                for(int i=0;i<businessDomain.getList().size();i++){
                    CateArticle article = businessDomain.getList().get(i);
                    Item item = new Item();
                    item.cateArticle = article;
                    item.type = 2;
                    // show_big_pic equal to "1" picks the top layout (type 1); any other value,
                    // including null, gives type 2.
                    if ("1".equals(article.getShow_big_pic())){
                        item.type = 1;
                    }else {
                        item.type = 2;
                    }
                    adapter.dataEntities.add(item);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void doBusinessjob(String arg0, JSONObject arg1) {

            }

            @Override
            public void finaldo() {
                // Runs after the reply is handled; when no rows exist after loading, further
                // pull-loading is turned off and the no-data text is shown, which can be tapped to
                // retry.
                onFinishLoadList(getXListView());
                if (getListViewData().isEmpty()) {
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                }
            }

        }.dojob(msg, baseActivity);

    }
    private String mParam1;
    private String mParam2;

    public RecommendContentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Optional arguments; without a bundle both stay null.
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated once and reused; the same instance is detached from its old parent
        // below so a container can add it again.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_recommend_content, container, false);
            initView(fragmentView);
        }
        if (!loaddataflag) {
            loaddataflag = true;
            initListener();

            manual_setLoadingStatus();
            loaddata();
        }
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (parent != null) {
            parent.removeView(fragmentView);



        }
        return fragmentView;
    }

    private void initView(View view) {
        list = (XListView) view.findViewById(R.id.list);
        textview_nodata = (TextView) view.findViewById(R.id.textview_nodata);
    }

    private void initListener() {
        initXlist();
        getXListView().setOnItemClickListener(this);
        getXListView().setAdapter(adapter);
        // Tapping the no-data text requests the current page again.
        textview_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loaddata();
            }
        });

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected XListView getXListView() {
        return list;
    }
    /**
     * Returns the adapter's own list, so clearing it clears the displayed rows.
     */
    protected List getListViewData() {
        return adapter.dataEntities;
    }
    @Override
    protected void loaddata() {
        HashMap map = new HashMap();
        map.put("page", "" + pageno);
        map.put("pagesize", "" + pagesize);
        // City id from preferences, defaulting to 1 when none is stored.
        int cityid = PreferenceUtils.getPrefInt(baseActivity, "cityid", 1);
        map.put("city_id",""+cityid);
        map.put("cate_id",cateID);
        // The request is asynchronous: the parsed CateArticleList is delivered to mainHandler as
        // message 100, while the no-data text is hidden at once.
        baseActivity.apiPost(FMBConstant.API_CHID_SEARCH_ALL, map, mainHandler, 100,
                new ApiResParser() {

                    @Override
                    public Object toBusinessDomain(String content) {
                        return JSON.parseObject(content, CateArticleList.class);
                    }

                });
        hideNoDataInfo();
    }


    protected void showNoDataInfo() {
        textview_nodata.setVisibility(View.VISIBLE);
    }
    protected void hideNoDataInfo() {
        textview_nodata.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if (position == 0){
            return;
        }
        // Rows after the header are shifted down by one, e.g. the row at position 3 opens
        // dataEntities index 2.
        Item item = adapter.dataEntities.get(position-1);
        Intent intent = new Intent(baseActivity,ArticleDetailActivity.class);
        intent.putExtra("news_id",item.cateArticle.getNews_id());
        startActivity(intent);
    }

    public class ListAdapter extends BaseAdapter{
        private List<Item> dataEntities = new ArrayList<>();

        @Override
        public int getCount() {
            return dataEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // ListView needs every getItemViewType result to be below this count; the types used,
            // 1 and 2, fit within 0 to 3.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            return dataEntities.get(position).type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHolder holder = null;

            // A recycled view already matches this position's type because the list reuses views
            // per view type, so only new views choose a layout.
            if (convertView == null) {
                if (type == 1) {
                    convertView = View.inflate(getActivity(), R.layout.item_all_recommend_top, null);
                }else if (type == 2){
                    convertView = View.inflate(getActivity(),R.layout.item_all_recommend_body,null);
                }
                // The holder looks up every field; those absent from the inflated layout are null
                // and are not used for that type.
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Item item = dataEntities.get(position);
            if (type == 2){
                holder.tv_body_title.setText(item.cateArticle.getTitle());
                baseActivity.loadImage(item.cateArticle.getBanner(),holder.iv_right,options);
                // All three tags are hidden first because a recycled row may still show tags from
                // an earlier article; then one tag is shown per entry, up to three, e.g. two
                // entries show tag1 and tag2 and leave tag3 hidden.
                holder.tag1.setVisibility(View.GONE);
                holder.tag2.setVisibility(View.GONE);
                holder.tag3.setVisibility(View.GONE);
                if (item.cateArticle.getTag_list() != null && item.cateArticle.getTag_list().size()>0){
                    holder.tag1.setVisibility(View.VISIBLE);
                    holder.tag1.setText(item.cateArticle.getTag_list().get(0).getTag_name());
                    if (item.cateArticle.getTag_list().size() > 1){
                        holder.tag2.setVisibility(View.VISIBLE);
                        holder.tag2.setText(item.cateArticle.getTag_list().get(1).getTag_name());
                    }
                    if (item.cateArticle.getTag_list().size() > 2){
                        holder.tag3.setVisibility(View.VISIBLE);
                        holder.tag3.setText(item.cateArticle.getTag_list().get(2).getTag_name());
                    }
                }
                holder.tv_view.setText(item.cateArticle.getView_count());
                // The time is shown from just after the first occurrence of a resource marker;
                // e.g. with the marker at index 4, characters from index 5 onward are shown. A
                // blank time or one without the marker is shown unchanged.
                int index = -1;
                if (StringUtil.isnotblank(item.cateArticle.getCtime())){
                    index = item.cateArticle.getCtime().indexOf(getString(R.string.txt1745));
                }
                String ctime = item.cateArticle.getCtime();
                String substring = ctime;
                if (index != -1) {
                    substring = ctime.substring(index+1,ctime.length());
                }
                holder.tv_time.setText(substring);
            }else{
                baseActivity.loadImage(item.cateArticle.getBanner(),holder.iv,options);
                holder.tv_title.setText(item.cateArticle.getTitle());
            }
            return convertView;
        }
    }

    public class Item{
        /**
         * 1 for the top layout with a large picture, 2 for the body layout; also used as the
         * adapter's view type.
         */
        public int type;
        CateArticle cateArticle;
    }

    /**
     * Holds the views of one row and is stored as the row view's tag for reuse.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tv_title;
        ImageView iv;
        TextView tv_body_title;
        ImageView iv_right;
        TextView tag1;
        TextView tag2;
        TextView tag3;
        TextView tv_time;
        TextView tv_view;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_body_title = (TextView) itemView.findViewById(R.id.tv_body_title);
            iv_right = (ImageView) itemView.findViewById(R.id.iv_right);
            tag1 = (TextView) itemView.findViewById(R.id.tag1);
            tag2 = (TextView) itemView.findViewById(R.id.tag2);
            tag3 = (TextView) itemView.findViewById(R.id.tag3);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_view = (TextView) itemView.findViewById(R.id.tv_view);

            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){

            }

        }
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs a category-switch analytics event with the city and cateName when the page becomes
        // visible; skipped before attach, while baseActivity is still null.
        if (isVisibleToUser && baseActivity != null) {
            UmEventHelper.umCountEventArticleListSwitch(baseActivity.queryCityID(),baseActivity,cateName);
        }
    }
}
