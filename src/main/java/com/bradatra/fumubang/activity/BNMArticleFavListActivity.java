/*
 * Lists the articles the current user has liked in a paged pull-to-refresh list whose rows swipe
 * open to show a delete button. Requests go out through apiPost with mainHandler and a code: 101
 * for loading the list and 102 for removing a like. The handler routes each reply to
 * after_loaddata or after_un_favActivity. Every onResume reloads from page 1, and a delete queues
 * its article in unfav_pending so the reply can drop that row. Tapping a row opens
 * ArticleDetailActivity with the row's news id.
 */
package com.bradatra.fumubang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.domain.MyFavArticleList;
import com.bradatra.fumubang.util.StringUtil;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BNMArticleFavListActivity extends XListviewBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    View headbar;
    TextView textView_headbartitle;
    ImageView imageView_headback;
    XListView listView_myactiviy;

    LayoutInflater inflater;

    private TextView textview_nodata;

    /**
     * Holds the rows in its public adapterlist, which getListViewData hands to the loading code.
     */
    ListViewAdapter listView_myactiviyAdapter = new ListViewAdapter(this);
    DisplayImageOptions options = createImageLoadOption(R.drawable.image_default1);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_favactivitylist);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        initListener();
        listView_myactiviyAdapter.setMode(Attributes.Mode.Single);
        // No data request is sent here; onResume follows onCreate and sends the first one.
        manual_setLoadingStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新当前数据
        pagesize = pageno * pagesize;
        pageno = 1;
        loaddata();
    }

    void initView() {
        listView_myactiviy = (XListView) findViewById(R.id.listView_myactiviy);

        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
        textView_headbartitle.setText(getString(R.string.txt2063));
        textview_nodata = (TextView) findViewById(R.id.textview_nodata);
    }

    void initListener() {
        imageView_headback.setOnClickListener(this);
        // initView must run before this, since the calls here use the views it looks up.
        initXlist();
        //1.注册listview上下文菜单
        registerForContextMenu(listView_myactiviy);
        //2.设置列表项数据器
        listView_myactiviy.setAdapter(listView_myactiviyAdapter);
        //3.列表项点击监听
        listView_myactiviy.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        if (id == R.id.imageView_headback) {
            super.onBackPressed();
        }
    }

    /**
     * 获取列表控件对象
     */
    protected XListView getXListView() {
        return listView_myactiviy;
    }

    /**
     * 获取列表数据
     */
    protected List getListViewData() {
        return listView_myactiviyAdapter.adapterlist;
    }

    /**
     * 加载业务数据
     */
    protected void loaddata() {
        HashMap<String, String> postparams = new HashMap<String, String>();
        postparams.put("uid", getCurrentUID());
        postparams.put("page", "" + pageno);
        postparams.put("page_size", "" + pagesize);
        // The reply comes back on mainHandler with code 101, which routes it to after_loaddata.
        apiPost(FMBConstant.API_USER_MY_NEWS_LIST, postparams, mainHandler, 101);
        // The empty-list text stays hidden while the request runs; finaldo shows it again if the
        // list is still empty.
        hideNoDataInfo();
    }

    protected void after_loaddata(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String responseString, JSONObject resultjson) {
                // The reply's "list" array is re-serialized and parsed with a TypeReference to get
                // typed items. The "page" object goes to pagemath with the names of its count and
                // page-size keys.
                JSONArray jarray = resultjson.getJSONArray("list");
                String json_datalist = jarray.toJSONString();
                List<MyFavArticleList> listdata = JSON.parseObject(json_datalist, new TypeReference<List<MyFavArticleList>>() {
                });
                JSONObject jobjectpage = resultjson.getJSONObject("page");
                pagemath(jobjectpage, "count", "page_size");
                // Page 1 replaces the rows, covering the first load and each onResume refresh;
                // later pages are appended.
                if (pageno == 1) {
                    getListViewData().clear();
                }
                getListViewData().addAll(listdata);
                listView_myactiviyAdapter.notifyDataSetChanged();
            }

            @Override
            public void finaldo() {
                onFinishLoadList(getXListView());
                // When no rows remain, pull-up loading is turned off and the empty-list text is
                // shown.
                if (getListViewData().isEmpty()) {
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                }
            }

        }.dojob(msg, getThisActivity());
    }

    /**
     * Position of the row whose delete was tapped. after_un_favActivity takes each reply's
     * article from unfav_pending, in request order.
     */
    private int unfav_index;

    /**
     * Queue of articles whose unlike request still awaits a reply. Each article is added just
     * before its request is posted and removed from the front by each 102 reply.
     */
    private final List<MyFavArticleList> unfav_pending = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The codes match the last argument given to apiPost: 101 for list loads and 102 for
            // unlike replies.
            switch (msg.what) {
                case 101:
                    after_loaddata(msg);
                    break;
                case 102:
                    after_un_favActivity(msg);
                    break;
            }
        }
    };

    /**
     * 取消收藏文章
     *
     * @param myFavArticleList
     */
    private void un_favActivity(MyFavArticleList myFavArticleList) {
        if (isUserLogin()) {
            HashMap<String, String> postparams = new HashMap<String, String>();
            postparams.put("uid", getCurrentUID());
            postparams.put("type", "unlike");
            postparams.put("news_id", myFavArticleList.getNews_id());
            // The article is queued only when a request is actually sent, so the not-logged-in
            // branch adds nothing the replies would later consume.
            unfav_pending.add(myFavArticleList);
            apiPost(FMBConstant.API_CHILD_LIKE, postparams, mainHandler, 102);
        } else {
            notLoginToLoginActivity(mainHandler);
        }
    }

    /**
     * 取消收藏文章完成后执行
     */
    private void after_un_favActivity(Message msg) {
        // An empty queue gives null, and removing null from adapterlist then changes nothing.
        final MyFavArticleList unfav_item = unfav_pending.isEmpty() ? null : unfav_pending.remove(0);
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String responseString, JSONObject resultjson) {
                //从列表中移除已取消收藏的文章
                if (resultjson.containsKey("status")
                        && "1".equals(resultjson.getString("status"))
                        ) {
                    // Removal goes by object, not index, so rows that shifted since the tap do not
                    // change which article goes. A status other than the string "1" leaves the row
                    // in place.
                    listView_myactiviyAdapter.adapterlist.remove(unfav_item);
                    listView_myactiviyAdapter.notifyDataSetChanged();
                }
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * 显示无数据提示
     */
    protected void showNoDataInfo() {
        textview_nodata.setVisibility(View.VISIBLE);
        textview_nodata.setText("您还没有喜欢的文章\n用搜索功能去查找一下自己喜欢的文章吧");
    }

    /**
     * 隐藏无数据提示
     */
    protected void hideNoDataInfo() {
        textview_nodata.setVisibility(View.GONE);
    }

    public class ListViewAdapter extends BaseSwipeAdapter {
        public List<MyFavArticleList> adapterlist = new ArrayList<>();
        private Context mContext;

        public ListViewAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }

        /**
         * The swipe listener below is attached once for each inflated row view.
         */
        @Override
        public View generateView(final int position, ViewGroup parent) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_bnm_fav_article_list, null);
            SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
            swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    // While a row is swiped open, item clicks are switched off, so tapping the
                    // open row does not open its article.
                    listView_myactiviy.setOnItemClickListener(null);
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    //when the SurfaceView totally cover the BottomView.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView_myactiviy.setOnItemClickListener(BNMArticleFavListActivity.this);
                        }
                    }, 400);
                }
            });
            return v;
        }

        @Override
        public int getCount() {
            return adapterlist.size();
        }

        @Override
        public Object getItem(int position) {
            // Always null; onItemClick reads the article from the row view's tag instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void fillValues(int position, View convertView) {
            ViewHolder holder;
            // A view's holder is created once and stored in its tag; reused views take it back
            // from there.
            if (convertView.getTag() == null) {
                holder = new ViewHolder();
                holder.article_pic = (ImageView) convertView.findViewById(R.id.article_pic);
                holder.article_title = (TextView) convertView.findViewById(R.id.article_title);
                holder.like_count = (TextView) convertView.findViewById(R.id.like_count);
                holder.category_tag = (TextView) convertView.findViewById(R.id.category_tag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MyFavArticleList myFavArticleList = adapterlist.get(position);
            // Storing the article on the holder lets onItemClick find it from the clicked view
            // alone.
            holder.data = myFavArticleList;

            holder.article_title.setText(myFavArticleList.getTitle());

            // The like count is hidden when blank or "0"; otherwise the count is shown followed by
            // the string resource txt2057.
            if (StringUtil.isblank(myFavArticleList.getLike_count()) || "0".equals(myFavArticleList.getLike_count())) {
                holder.like_count.setVisibility(View.GONE);
                holder.like_count.setText("");
            } else {
                holder.like_count.setVisibility(View.VISIBLE);
                holder.like_count.setText(myFavArticleList.getLike_count() + getString(R.string.txt2057));
            }
            if (StringUtil.isblank(myFavArticleList.getCate_name()) || "".equals(myFavArticleList.getCate_name())) {
                holder.category_tag.setText("");
                holder.category_tag.setVisibility(View.GONE);
            } else {
                holder.category_tag.setVisibility(View.VISIBLE);
                holder.category_tag.setText(myFavArticleList.getCate_name());
            }

            loadImage(myFavArticleList.getBanner(), holder.article_pic, options);

            final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));

            swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
                @Override
                public void onDoubleClick(SwipeLayout layout, boolean surface) {
                }
            });
            convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is replaced on every fill, so position is the one this view was
                    // last filled for. The article is looked up at tap time, and the row closes
                    // while the request runs.
                    unfav_index = position;
                    MyFavArticleList collectionActivity = listView_myactiviyAdapter.adapterlist.get(unfav_index);
                    un_favActivity(collectionActivity);
                    swipeLayout.close();
                }
            });
        }


    }

    class ViewHolder {
        public ImageView article_pic;
        public TextView article_title;
        public TextView like_count;
        public TextView category_tag;
        public MyFavArticleList data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A view without a holder tag is ignored. Otherwise the tag's article supplies news_id, so
        // no mapping from position to row is needed.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        if (viewHolder == null) {
            return;
        }
        Intent intent = new Intent(getThisActivity(), ArticleDetailActivity.class);
        intent.putExtra("news_id", viewHolder.data.getNews_id());
        startActivity(intent);
    }
}
