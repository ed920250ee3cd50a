/*
 * Shows a paged list of shares for the host MyShareActivity, with rows that swipe open to a delete
 * button and open details when tapped. onCreateView builds the view once. loaddata then posts a
 * list request through the host, whose reply arrives on mainHandler and is routed by message code
 * to after_loaddata, afterShareDetail or afterDel. The adapter's dataEntities list is the shared
 * state: page-1 replies replace it and later pages append, deletes remove the row at
 * currentDelPosition, and row taps read it by the position stored in each ViewHolder. save_type is
 * sent with each list request and also switches texts, visible counts and what a row tap opens.
 */
package com.bradatra.fumubang.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyShareActivity;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.XListviewFragment;
import com.bradatra.fumubang.activity.usershare.CreateUserShareActivity;
import com.bradatra.fumubang.activity.usershare.UserShareDetailActivity;
import com.bradatra.fumubang.domain.JXListData;
import com.bradatra.fumubang.domain.UserShareDetailData;
import com.bradatra.fumubang.domain.UserShareImgInfo;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on XListviewFragment for pageno, pagesize, total, pagemath and the pull-to-refresh
 * helpers; the host must be a MyShareActivity because onAttach casts to it.
 */
public class ShareListFragment extends XListviewFragment {
    TextView tvJx;
    /**
     * Sent as the save_type request field; the value "2" also hides the view and favourite counts
     * on rows, labels the time, routes row taps through getShareDetails and enables the one-time
     * tip in setUserVisibleHint.
     */
    public String save_type = "2";
    XListView list;
    TextView textviewNodata;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    View fragmentView;
    /**
     * Guards the first-time listener setup and initial load, so later onCreateView calls, which
     * reuse fragmentView, neither register listeners nor request data again.
     */
    private boolean loaddataflag;
    MyShareActivity baseActivity;
    DisplayImageOptions option_banner;
    /**
     * Set when a list reply is parsed successfully; finaldo reads it to show the empty-list
     * message only after a real reply, and clears it when it does.
     */
    boolean isLoadData;
    /**
     * Receives the replies of apiPost calls, keyed by the code passed with each request: 102 is a
     * list page, 109 a single share and 201 a delete. A list reply that arrives while the fragment
     * is detached is dropped.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if (isAdded()) {
                        after_loaddata(msg);
                    }
                    break;
                case 109:
                    afterShareDetail(msg);
                    break;
                case 201:
                    afterDel(msg);
                    break;
            }
        }

    };


    /**
     * Number of entries in the most recently received page.
     */
    int lastPageCount = 0;
    public ListAdapter adapter = new ListAdapter();
    /**
     * Overlay shown while a refresh or detail request runs; its touch listener consumes every
     * touch, so the list beneath cannot be used until the reply hides the overlay.
     */
    private View ll_mainmask;

    public ShareListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.logi("onDestroyFragment", "shareListFragmentCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (fragmentView == null) {
            // The layout is inflated only once and kept across onCreateView calls, so the list and
            // its adapter survive the fragment's view being recreated.
            fragmentView = inflater.inflate(R.layout.fragment_share_list, container, false);
            initView(fragmentView);
        }
        if (!loaddataflag) {
            loaddataflag = true;
            initListener();
            loaddata();

        }
        // A cached view can still sit in the container from an earlier pass, and Android refuses
        // to add a view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (parent != null) {        //把当前的返回的View从父控件中移除
            parent.removeView(fragmentView);
        }
        return fragmentView;
    }

    private void initView(View v) {
        list = (XListView) v.findViewById(R.id.list);
        textviewNodata = (TextView) v.findViewById(R.id.textview_nodata);
        tvJx = (TextView) v.findViewById(R.id.tv_jx);
        ll_mainmask = v.findViewById(R.id.ll_mainmask);
        ll_mainmask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private void initListener() {
        initXlist();
        // With the footer hint hidden, the load-more footer shows no text until the base class
        // changes it.
        getXListView().setAdapter(adapter);
        getXListView().getmFooterView().findViewById(R.id.footer_hint_text).setVisibility(View.GONE);
        // Tapping the empty-state text repeats the request with the current page settings.
        textviewNodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loaddata();
            }
        });
        tvJx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user share screen and finishes the host activity, leaving this list.
                UIHelper.toUserShare(baseActivity);
                baseActivity.finish();
            }
        });
    }

    /**
     * 显示2.0分享的公告
     */
    private void initTip() {
        // The key is written before the dialog is shown, so the tip appears at most once while the
        // preference is kept, however the dialog is closed.
        if (!PreferenceUtils.hasKey(baseActivity, "user_share_2_0_tip")) {
            PreferenceUtils.setPrefBoolean(baseActivity, "user_share_2_0_tip", true);
            AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
            builder.setMessage("分享全面升级，欢迎体验 ！\n" +
                    "\n" +
                    "1、版面全新改版，发布流程更简洁流畅~\n" +
                    "2、新增滤镜功能，多种滤镜随意选择，上传照片后美化一步到位~\n" +
                    "3、新增上传小视频功能，内容更丰富\n" +
                    "4、可分享至朋友圈或好友，发分享还能赚积分，快来体验吧~");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Image options for row banners are built here because fillValues needs them for every
        // bind.
        baseActivity = (MyShareActivity) context;
        option_banner = baseActivity.createImageLoadOption(R.drawable.icon_loading9);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Gives the base class the list view it drives for paging and pull-to-refresh.
     */
    @Override
    protected XListView getXListView() {
        return list;
    }

    /**
     * Returns the adapter's own list, so any change made through it is what the adapter shows
     * after notifyDataSetChanged.
     */
    protected List getListViewData() {
        return adapter.dataEntities;
    }

    /**
     * Reloads every page loaded so far in one request: the page size grows to cover them and
     * paging restarts at page 1. For example, pageno 3 with pagesize 10 becomes one request for
     * page 1 with page_size 30. The larger pagesize stays for later requests, and nothing happens
     * before the view exists or while detached.
     */
    public void refresh() {
        if (fragmentView != null && textviewNodata != null && isAdded()) {
            ll_mainmask.setVisibility(View.VISIBLE);
            this.pagesize = this.pageno * this.pagesize;
            this.pageno = 1;
            loaddata();
        }

    }

    /**
     * Restarts at page 1 with the current page size and without the mask; the page-1 reply then
     * replaces the list in after_loaddata.
     */
    public void forceRefresh() {
        if (fragmentView != null && textviewNodata != null && isAdded()) {
            adapter.notifyDataSetChanged();
            this.pageno = 1;
            loaddata();
        }
    }

    /**
     * Posts the list request for the current pageno and pagesize with page_type 3; uid is added
     * only when the host has a user with a non-blank uid, and the reply comes back as code 102.
     */
    @Override
    protected void loaddata() {
        hideNoDataInfo();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page", pageno + "");
        map.put("page_size", pagesize + "");
        map.put("page_type","3");
        if (baseActivity.getUserInfo() != null && StringUtil.isnotblank(baseActivity.getUserInfo().getUid())) {
            map.put("uid", baseActivity.getUserInfo().getUid() + "");
        }
        map.put("save_type", save_type);

        baseActivity.apiPost(FMBConstant.API_SHARE_GET_SHARE_CHOICE_LIST, map, mainHandler, 102);
    }

    /**
     * Handles a list reply with the default error handling turned off, so handle_error decides
     * what the user sees on failure.
     */
    protected void after_loaddata(Message msg) {
        new DoBusinessjob() {

            @Override
            public boolean useDefaultErrorHanlder() {
                return false;
            }

            @Override
            public void doBusinessjob(String jsonstr, JSONObject jo) {
                isLoadData = true;
                JSONObject pager = jo.getJSONObject("pager");
                JXListData listdata = JSON.parseObject(jsonstr, JXListData.class);
                // The pager object is handed to pagemath with its total and page_size field names
                // before total is reported to the host, so the host's count follows each reply.
                pagemath(pager, "total", "page_size");
                baseActivity.changeCount(total, save_type);
                // A page-1 reply replaces the list instead of appending, which is what lets
                // refresh and forceRefresh show fresh rows rather than duplicates.
                if (pageno == 1 && getListViewData().size() > 0) {
                    getListViewData().clear();
                }
                lastPageCount = listdata.getData().size();
                getListViewData().addAll(listdata.getData());
                adapter.notifyDataSetChanged();

            }


            @Override
            public void handle_error(JSONObject jo) {
                super.handle_error(jo);
                // On failure further paging is switched off; the error text appears only when
                // nothing is listed, so a failed later page keeps the rows already shown.
                getXListView().setPullLoadEnable(false);
                getXListView().getmFooterView().findViewById(R.id.footer_hint_text).setVisibility(View.GONE);

                if (adapter.dataEntities.size() <= 0 && isAdded()) {
                    textviewNodata.setText(getString(R.string.txt2305));
                    textviewNodata.setVisibility(View.VISIBLE);

                }
            }


            @Override
            public void finaldo() {
                onFinishLoadList(getXListView());
                // The empty state appears only after a successful reply left the list empty; for
                // save_type "2" it uses its own text and hides the tvJx link that showNoDataInfo
                // has just made visible.
                if (getListViewData().isEmpty() && isLoadData) {
                    getXListView().setPullLoadEnable(false);
                    isLoadData = false;
                    showNoDataInfo();
                    if ("2".equals(save_type)) {
                        textviewNodata.setText(getString(R.string.txt1268));
                        tvJx.setVisibility(View.GONE);
                    }

                }
                // The mask is hidden on every outcome, success or error.
                ll_mainmask.setVisibility(View.GONE);
            }

            @Override
            public void doBusinessjobUseDomain(ApiRes apiRes) {

            }
        }.dojob(msg, baseActivity);
    }

    /**
     * Checked with isAdded because getString needs the fragment attached.
     */
    protected void showNoDataInfo() {
        if (isAdded()) {
            textviewNodata.setVisibility(View.VISIBLE);
            tvJx.setVisibility(View.VISIBLE);

            textviewNodata.setText(getString(R.string.txt187));
        }
    }

    protected void hideNoDataInfo() {
        textviewNodata.setVisibility(View.GONE);
        tvJx.setVisibility(View.GONE);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Click handler for the empty-state text, which reloads the list, and for tvJx, which opens
     * IndexActivity with to_article_list set to "1".
     */
    @OnClick({R.id.textview_nodata, R.id.tv_jx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textview_nodata:
                loaddata();
                break;
            case R.id.tv_jx:
                Intent intent = new Intent(baseActivity, IndexActivity.class);
                intent.putExtra("to_article_list", "1");
                startActivity(intent);
                break;
        }
    }

    /**
     * Swipe-enabled adapter: generateView creates a row's view and swipe listener, and fillValues
     * binds that view to the entry at a position, including its delete button.
     */
    public class ListAdapter extends BaseSwipeAdapter {

        /**
         * Backing list for the whole screen; the fragment changes it directly and must call
         * notifyDataSetChanged afterwards.
         */
        private List<JXListData.DataEntity> dataEntities = new ArrayList<>();

        public ListAdapter() {
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }

        @Override
        public View generateView(final int position, ViewGroup parent) {// 第一次加载item的时候会被调用
            final View convertView = View.inflate(getActivity(), R.layout.item_share_list, null);
            SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
            // Opening a row removes its click listener, so a tap on an open row does not also open
            // its details. Closing restores the row's current holder (its tag) as the listener
            // after 400 ms, so the tap that closes the row is not taken as a click.
            swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    convertView.setOnClickListener(null);
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            convertView.setOnClickListener((ViewHolder) convertView.getTag());
                        }
                    }, 400L);
                }
            });
            return convertView;
        }

        @Override
        public void fillValues(final int position, final View convertView) {

            // A new holder is made on every bind and stored as the row's tag; its constructor
            // makes it the row's click listener, so after each bind the tag and the listener carry
            // the current position.
            final ViewHolder holder = new ViewHolder(convertView);
            holder.position = position;
            convertView.setTag(holder);
            JXListData.DataEntity dataEntity = dataEntities.get(position);
            baseActivity.loadImage(dataEntity.getBanner(), holder.iv, option_banner);
            holder.tv_title.setText(dataEntity.getTitle());
            if (TextUtils.isEmpty(dataEntity.getTitle())) {
            }
            if ("1".equals(dataEntity.getHas_video())) {
                holder.iv_play.setVisibility(View.VISIBLE);
            } else
                holder.iv_play.setVisibility(View.GONE);

            holder.tv_time.setText(dataEntity.getUptime());
            holder.tv_view.setText(dataEntity.getClicknum());
            holder.tv_fav.setText(dataEntity.getFavournum());
            // For save_type "2" the time is shown after the label string txt188 and a full-width
            // colon.
            if ("2".equals(save_type)) {
                holder.tv_time.setText(RootApp.getRootApp().getString(R.string.txt188) + "：" + dataEntity.getUptime());
            }
            final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
            // The delete button sends the delete for this row's position and closes the swipe at
            // once, before the reply arrives.
            convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePic(position);
                    swipeLayout.close();
                }
            });

        }

        @Override
        public int getCount() {
            return dataEntities.size();
        }

        /**
         * Returns null and 0; rows are read from dataEntities by position instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


    }

    /**
     * Holds a row's views and acts as the row's click listener; fillValues sets position on each
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;

        ImageView iv;
        TextView tv_title, tv_fav, tv_view, tv_time;
        ImageView iv_play;

        public ViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_fav = (TextView) view.findViewById(R.id.tv_fav);
            tv_view = (TextView) view.findViewById(R.id.tv_view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            iv_play = (ImageView) view.findViewById(R.id.iv_play);
            // For save_type "2" the view and favourite counts are hidden on the row.
            if ("2".equals(save_type)) {
                tv_view.setVisibility(View.GONE);
                tv_fav.setVisibility(View.GONE);
            }
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The holder is read back from the clicked row's tag, which fillValues keeps current,
            // so the click uses the position of the latest bind.
            ViewHolder vh = (ViewHolder) v.getTag();
            // A position past the end, for example after a delete shrank the list, is ignored
            // instead of throwing.
            if (vh.position >= adapter.dataEntities.size()) {
                return;
            }
            JXListData.DataEntity dataEntity = adapter.dataEntities.get(vh.position);
            // For save_type "2" the full share is fetched first and then opened in the editor;
            // other types open the detail screen directly.
            if ("2".equals(save_type)){
                getShareDetails(dataEntity.getSid(),dataEntity.getStid());
            }
            else{
                UserShareDetailActivity.start(getActivity(), dataEntity.getSid());
            }
        }
    }

    /**
     * Position of the row whose delete request was last sent; afterDel removes that row when the
     * reply reports success.
     */
    int currentDelPosition = -1;

    /**
     * Sends the delete for the entry at position, shows the host's loading view if it has one and
     * records the position for afterDel; the reply comes back as code 201.
     */
    public void deletePic(int position) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("sid", adapter.dataEntities.get(position).getSid());
        parmas.put("uid", baseActivity.getCurrentUID());
        currentDelPosition = position;
        if (baseActivity.getLoadingView() != null) {
            baseActivity.loadingBarEnable();
            baseActivity.getLoadingView().setVisibility(View.VISIBLE);
        }
        baseActivity.apiPost(FMBConstant.API_SHARE_DEL_SHARE_CHOICE, parmas, mainHandler, 201);
    }

    private void afterDel(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String jsonstr, JSONObject jo) {
                // The row is removed only when the reply's status is "success"; any other status
                // keeps the list as it is and shows a toast.
                if (jo.containsKey("status") && "success".equals(jo.getString("status"))) {
                    if (currentDelPosition != -1) {
                        adapter.dataEntities.remove(currentDelPosition);
                        // The stored total is lowered by one and passed to changeCount.
                        baseActivity.changeCount(--total, save_type);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    UIHelper.toast(baseActivity, getString(R.string.txt2076));
                }
            }

            @Override
            public void finaldo() {
                // The loading view is hidden on every outcome.
                if (baseActivity.getLoadingView() != null) {
                    baseActivity.getLoadingView().setVisibility(View.GONE);
                }
                super.finaldo();
            }

        }.dojob(msg, baseActivity);
    }


    /**
     * Filled by the parser passed in getShareDetails while the reply is parsed, and read by
     * afterShareDetail instead of its ApiRes argument.
     */
    UserShareDetailData data;

    /**
     * Fetches one share with save_type fixed to "2" and keeps the mask up until the code-109 reply
     * is handled.
     */
    private void getShareDetails(String sid,String stid) {
        ll_mainmask.setVisibility(View.VISIBLE);
        hideNoDataInfo();
        HashMap map = new HashMap();
        map.put("sid", sid);
        map.put("save_type", "2");
        map.put("stid", stid);
        map.put("uid", baseActivity.getUserInfo().getUid());
        baseActivity.apiPost(FMBConstant.API_SHARE_GET_SINGLE_SHARE_CHOICE, map, mainHandler, 109, new ApiResParser() {
            @Override
            public Object toBusinessDomain(String jsonStr) {
                data = JSON.parseObject(jsonStr, UserShareDetailData.class);
                return data;
            }
        });
    }

    private void afterShareDetail(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjobUseDomain(ApiRes res) {
                String seid = data.getInfo().getSeid();
                UserShareImgInfo mainShareImgModel = new UserShareImgInfo();
                mainShareImgModel.setBanner(data.getInfo().getBanner());
                mainShareImgModel.setTitle(data.getInfo().getTitle());
                mainShareImgModel.setErweimapng(data.getErweimapng());
                mainShareImgModel.setUptime(data.getUptime());
                mainShareImgModel.setHeadUrl(baseActivity.getUserInfo().getHeadiconurl());
                mainShareImgModel.setNick(baseActivity.getUserInfo().getUsername());
                String content = data.getInfo().getContent();

                String videoId = "";
                String videoUrl = "";
                String playID = "";
                // Video fields are filled only when video info exists and has_video is "1";
                // otherwise empty strings are passed on.
                if (data.getInfo().getVideo_info() != null && "1".equals(data.getInfo().getHas_video())) {
                    videoId = data.getInfo().getVideo_info().getVideo_id();
                    videoUrl = data.getInfo().getVideo_info().getAliyun_video_pic();
                    playID = data.getInfo().getVideo_info().getPid();
                }
                String showType = data.getInfo().getType();
                // Opens CreateUserShareActivity with the fetched share's fields, its pictures
                // converted by datatransform and the video fields chosen above.
                CreateUserShareActivity.start(baseActivity, true, showType, "", data.getInfo().getOa_id(), data.getInfo().getAid(), "", data.getInfo().getSid(), data.getInfo().getTitle(),
                        content, videoId, videoUrl, seid, playID, data.getTitle(), CreateUserShareActivity.datatransform(data.getPics()), false, data.getInfo().getComment_top_coupon_note());
                super.doBusinessjobUseDomain(res);
            }

            @Override
            public void finaldo() {
                super.finaldo();
                // The mask is removed after the base finaldo, on every outcome.
                ll_mainmask.setVisibility(View.GONE);

            }

            @Override
            public void doBusinessjob(String jsonstr, JSONObject jo) {

            }

        }.dojob(msg, baseActivity);
    }



    /**
     * Can be called before onAttach, hence the baseActivity check; the one-time tip is offered
     * only when the save_type "2" list becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && "2".equals(save_type)
                && baseActivity!=null) {
            initTip();
        }
    }
}
