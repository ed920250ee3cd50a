/*
 * Shows a paged list of user shares for one aid, which start() passes in as the "aid" extra.
 * onCreate sets up the views, then initWithData resets to page 1 and calls loaddata. loaddata
 * posts the request with mainHandler and what code 102, and the handler passes the reply to
 * after_loaddata, which replaces the rows on page 1 and appends them on later pages, while the
 * XListviewBaseActivity base drives paging through pageno and pagesize. GroupBuyingAdapter draws
 * each share with a grid of at most nine pictures: tapping a row opens the share detail, tapping a
 * picture opens a media preview, and tapping the like area calls like(), which toggles the
 * favourite on the server and then updates the row's counts locally.
 */
package com.bradatra.fumubang.activity;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseAdapter;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.usershare.UserShareDetailActivity;
import com.bradatra.fumubang.domain.JXListData;
import com.bradatra.fumubang.mediaperview.MediaPreviewActivity;
import com.bradatra.fumubang.net.BaseBeanStatus;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserShareListActivity extends XListviewBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    View headbar;
    TextView textView_headbartitle;
    ImageView imageView_headback;
    ImageView iv_shared;
    XListView listView_groupbuy;
    LayoutInflater inflater;
    /**
     * Created at field init, so its dataEntities list exists before any load; getListViewData
     * hands that same list to the base class, so clearing or adding there changes what the adapter
     * shows.
     */
    GroupBuyingAdapter groupBuyingAdapter = new GroupBuyingAdapter();
    DisplayImageOptions options;
    DisplayImageOptions options1;
    /**
     * Sent with every list request; it stays null when the intent has no extras, and is then put
     * into the request body as null.
     */
    String aid;
    private TextView textview_nodata;
    private String navTitle;
    RequestOptions requestOptions;

    private View llLoading;
    public RelativeLayout rl_tip;
    /**
     * Holds share_rule from the last handled response and is opened when rl_tip is tapped; null
     * until a response is handled.
     */
    String share_rule;

    // 102: response of the share list request
    Handler mainHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the activity, so
        // after_loaddata runs there; any what code other than 102 is ignored.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 102) {
                after_loaddata(msg);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_share_list);
        options = this.createImageLoadOption(R.drawable.ic_comment_loadding);
        // options1 has no placeholder and is used for user avatars; requestOptions gives the Glide
        // grid pictures a loading placeholder.
        options1 = this.createImageLoadOption();
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_comment_loadding);

        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (getIntent().getExtras() != null) {
            aid = getIntent().getExtras().getString("aid");
        }
        // Order matters: initview finds the views that initListener and initWithData use, and the
        // adapter must be attached before loaddata so that the results land in the visible list.
        initview();
        initListener();
        initWithData();
        // Reports the city id, forced to a string, and aid through UmEventHelper.
        UmEventHelper.umCountEventUserShareDetail("" + queryCityID(), aid, getThisActivity());
    }

    void initview() {
        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
        iv_shared = (ImageView) findViewById(R.id.iv_shared);
        textView_headbartitle.setText(navTitle);
        iv_shared.setVisibility(View.GONE);
        listView_groupbuy = (XListView) findViewById(R.id.listView_groupbuy);
        textview_nodata = (TextView) findViewById(R.id.textview_nodata);
        // This fixed text replaces the navTitle set above, so it is what the header shows.
        textView_headbartitle.setText("全部分享");
        llLoading = findViewById(R.id.ll_loading);
    }

    void initWithData() {
        // Page 1 makes after_loaddata clear the old rows before adding the new ones.
        pageno = 1;
        manual_setLoadingStatus();
        loaddata();
    }

    void initListener() {
        imageView_headback.setOnClickListener(this);
        initXlist();//初始化list
        listView_groupbuy.setAdapter(groupBuyingAdapter);
        listView_groupbuy.setOnItemClickListener(this);
        textview_nodata.setOnClickListener(this);
        iv_shared.setOnClickListener(this);

        rl_tip = (RelativeLayout) findViewById(R.id.rl_tip);
        // Hidden until doBusinessjob handles a response and shows it.
        rl_tip.setVisibility(View.GONE);
        rl_tip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_headback:
                super.onBackPressed();
                break;
            // Clicks on each row's like area land here; getView tags that view with its row's
            // entity, so this is the share shown in that row.
            case R.id.ll_fav:
                JXListData.DataEntity dataEntity = (JXListData.DataEntity) v.getTag();
                like(dataEntity);
                break;
            case R.id.rl_tip:
                // rl_tip only becomes visible in the same step that sets share_rule, so the
                // Browser gets the value from the latest handled response.
                Browser.Builder builder = new Browser.Builder(getThisActivity(), share_rule);
                builder.showBar(true);
                builder.setTitle("分享规则");
                builder.builder().show();
                break;
        }
    }


    @Override
    protected XListView getXListView() {
        return listView_groupbuy;
    }

    @Override
    protected List getListViewData() {
        return groupBuyingAdapter.dataEntities;
    }

    @Override
    protected void loaddata() {
        // Sends page, page_size, a fixed page_type of "2" and aid, and adds uid only when a user
        // is signed in with a non-blank uid; the reply comes back to mainHandler as what 102.
        HashMap<String, String> bodyParams = new HashMap<>();
        bodyParams.put("page", "" + pageno);
        bodyParams.put("page_size", "" + pagesize);
        bodyParams.put("page_type", "2");
        bodyParams.put("aid", aid);
        if (getThisActivity().getUserInfo() != null) {
            if (StringUtil.isnotblank(getThisActivity().getUserInfo().getUid())) {
                bodyParams.put("uid", "" + getThisActivity().getUserInfo().getUid());
            }
        }

        getThisActivity().apiPost(FMBConstant.API_SHARE_GET_SHARE_CHOICE_LIST, bodyParams, mainHandler, 102);
        // The no-data label stays hidden while a request is in flight; finaldo shows it again if
        // the list is still empty.
        hideNoDataInfo();
    }

    protected void after_loaddata(Message msg) {
        // DoBusinessjob parses msg: doBusinessjob handles the parsed result, and finaldo holds the
        // steps that end the load.
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String resultString, JSONObject josnResult) {
                JSONObject pager = josnResult.getJSONObject("pager");
                JXListData jxListData = JSON.parseObject(resultString, JXListData.class);
                rl_tip.setVisibility(View.VISIBLE);
                // Passes the pager object, with its total and page_size keys, to pagemath in the
                // base class.
                pagemath(pager, "total", "page_size");
                // Page 1 replaces the rows and later pages append: 10 rows on page 1 plus 10 on
                // page 2 give 20, and a refresh back to page 1 leaves only the new 10.
                if (pageno == 1) {
                    if (getListViewData().size() > 0) {
                        getListViewData().clear();
                    }
                }
                share_rule = jxListData.getShare_rule();
                getListViewData().addAll(jxListData.getData());
            }

            @Override
            public void finaldo() {
                onFinishLoadList(getXListView());
                // An empty list after loading turns off pull-to-load-more and shows the no-data
                // label; a non-empty list leaves pull-load as onFinishLoadList set it.
                if (getListViewData().isEmpty()) {
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                }
            }
        }.dojob(msg, getThisActivity());
    }

    public class GroupBuyingAdapter extends BaseAdapter {
        List<JXListData.DataEntity> dataEntities = new ArrayList<JXListData.DataEntity>();

        @Override
        public int getCount() {
            return dataEntities.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final JXListData.DataEntity dataEntity = dataEntities.get(i);
            GroupBuyingViewHodler hodler = null;
            // The click listener, the grid layout manager and the holder tag are set once per
            // inflated view. The row listener reads the holder's dataEntity when it is clicked, so
            // a recycled view opens the share it shows now, not the one it was first made for.
            if (view == null) {
                view = inflater.inflate(R.layout.user_share_list_item, null);
                hodler = new GroupBuyingViewHodler(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GroupBuyingViewHodler groupBuyingViewHodler = (GroupBuyingViewHodler) v.getTag();
                        JXListData.DataEntity dataEntity1 = groupBuyingViewHodler.dataEntity;
                        UserShareDetailActivity.start(getThisActivity(), dataEntity1.getSid());
                    }
                });

                // Three columns, so the nine cells form at most three rows.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getThisActivity(), 3, GridLayoutManager.VERTICAL, false);
                hodler.rv_images.setLayoutManager(gridLayoutManager);

                view.setTag(hodler);

            } else {
                hodler = (GroupBuyingViewHodler) view.getTag();
            }

            // A final copy so the picture adapter and its click listeners can capture the holder.
            final GroupBuyingViewHodler hodler2 = hodler;

            // Refreshed on each bind, because the row click listener and mediaPerview read the
            // entity from the holder.
            hodler2.dataEntity = dataEntity;
            hodler2.tv_time_1.setText(dataEntity.getUptime());
            hodler2.tv_view.setText(dataEntity.getClicknum());
            hodler2.tv_user_name.setText(dataEntity.getUsername());
            hodler2.tv_fav.setText(dataEntity.getFavournum());
            loadImage(dataEntity.getUser_face(), hodler2.p1, options1);
            // Only "1" shows iv_yx; any other value, including null, hides it.
            if ("1".equals(dataEntity.getIs_great())) {
                hodler2.iv_yx.setVisibility(View.VISIBLE);
            } else {
                hodler2.iv_yx.setVisibility(View.GONE);
            }
            hodler2.tv_package_desc.setText(dataEntity.getBuy_des());
            if (StringUtil.isnotblank(dataEntity.getBuy_des())) {
                hodler2.tv_package_desc.setVisibility(View.VISIBLE);
            } else {
                hodler2.tv_package_desc.setVisibility(View.GONE);
            }
            // like() flips is_favour and calls notifyDataSetChanged, which rebinds the row here
            // with the other icon.
            if ("1".equals(dataEntity.getIs_favour())) {
                hodler2.iv_fav.setImageResource(R.drawable.user_share_list_like);
            } else {
                hodler2.iv_fav.setImageResource(R.drawable.user_share_list_not_like);
            }
            // onClick reads this tag to know which share to like.
            hodler2.ll_fav.setTag(dataEntity);
            hodler2.ll_fav.setOnClickListener(UserShareListActivity.this);
            hodler2.tv_title_content.setText(dataEntity.getTitle());
            String s = dataEntity.getTitle();

            hodler2.tv_title_content.setText(s);
            // A new picture adapter is made on each bind and captures this row's dataEntity and
            // hodler2, so its cells always match the row being bound.
            MyBaseAdapter myBaseAdapter = new MyBaseAdapter<JXListData.DataEntity.PicsEntity>(R.layout.all_user_share_list_recycler_item) {
                @Override
                public void onBind(MyBaseViewHolder holder, final JXListData.DataEntity.PicsEntity picsEntity, final int position) {
                    ImageView iv = (ImageView) holder.getView(R.id.iv);
                    ImageView iv_play = (ImageView) holder.getView(R.id.iv_play);
                    TextView tv_indicator = (TextView) holder.getView(R.id.tv_indicator);

                    // the ninth cell shows the total picture count when there are more than nine
                    if (data.size() > 9 && position == 8) {
                        tv_indicator.setVisibility(View.VISIBLE);
                        tv_indicator.setText("" + data.size());
                    } else {
                        tv_indicator.setVisibility(View.GONE);
                    }
                    // The play mark appears only on the first cell, the same picture mediaPerview
                    // treats as the video cover.
                    if ("1".equals(dataEntity.getHas_video()) && position == 0) {
                        iv_play.setVisibility(View.VISIBLE);
                    } else {
                        iv_play.setVisibility(View.GONE);
                    }

                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cell index goes to the preview unchanged.
                            mediaPerview(hodler2, position);
                        }
                    });
                    Glide.with(getThisActivity()).load(picsEntity.getBig_pic()).apply(requestOptions).into(iv);

                }

                @Override
                public int getItemCount() {
                    // Caps the grid at nine cells: 4 pictures give 4 cells, 12 give 9 with the
                    // ninth showing 12, and null data gives 0.
                    return data != null ? data.size() <= 9 ? data.size() : 9 : 0;
                }
            };
            myBaseAdapter.data.addAll(dataEntity.getPics());
            hodler2.rv_images.setAdapter(myBaseAdapter);

            return view;
        }
    }

    public class GroupBuyingViewHodler {
        public LinearLayout ll_fav;
        public TextView tv_title_content;
        public TextView tv_time_1;
        public TextView tv_fav;
        public TextView tv_view;
        public RecyclerView rv_images;
        public TextView tv_user_name;
        public CircleImageView p1;
        public TextView tv_package_desc;
        public ImageView iv_fav;
        public ImageView iv_yx;
        private LinearLayout ll_content;
        public JXListData.DataEntity dataEntity;

        /**
         * Looks up every child view once, so that rebinding a recycled row only sets values.
         */
        public GroupBuyingViewHodler(View itemView) {
            p1 = (CircleImageView) itemView.findViewById(R.id.p1);
            tv_time_1 = (TextView) itemView.findViewById(R.id.tv_time_1);
            tv_view = (TextView) itemView.findViewById(R.id.tv_view);
            tv_fav = (TextView) itemView.findViewById(R.id.tv_fav_1);
            iv_yx = (ImageView) itemView.findViewById(R.id.iv_yx);
            tv_title_content = (TextView) itemView.findViewById(R.id.tv_title_content);
            tv_package_desc = (TextView) itemView.findViewById(R.id.tv_package_desc_1);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            iv_fav = (ImageView) itemView.findViewById(R.id.iv_fav);
            rv_images = (RecyclerView) itemView.findViewById(R.id.rv_images);
            ll_fav = (LinearLayout) itemView.findViewById(R.id.ll_fav);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void like(final JXListData.DataEntity dataEntity) {
        // Without a login it shows a toast and opens OneKeyLoginActivity for result with request
        // code 100 and needContinue set, and no like is sent. With a login it sends code "2" when
        // the share is already favoured and "1" otherwise, and shows llLoading until the reply
        // arrives.
        if (!isUserLogin()) {
            toast(getString(R.string.txt2032));
            Intent i = new Intent(getThisActivity(), OneKeyLoginActivity.class);
            i.putExtra("needContinue", true);
            startActivityForResult(i, 100);

        } else {
            String sid = dataEntity.getSid();
            String uid = getCurrentUID();
            String code = "";
            if ("1".equals(dataEntity.getIs_favour())) {
                code = "2";
            } else {
                code = "1";
            }
            llLoading.setVisibility(View.VISIBLE);
            // AutoDispose ties the subscription to the activity lifecycle, so the observer is
            // disposed at the matching end event instead of touching the views afterwards.
            RetrofitUtil.getFmbApiService().handleFavour(sid, uid, code)
                    .compose(Transformer.switchSchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new BaseObserver<BaseBeanStatus>() {
                        @Override
                        public void onError(String errorMsg) {
                            llLoading.setVisibility(View.GONE);
                            toast(errorMsg);
                        }

                        @Override
                        public void onSuccess(BaseBeanStatus baseBeanStatus) {
                            llLoading.setVisibility(View.GONE);
                            // Only a "success" status changes local state; any other status hides
                            // the loader and leaves the row as it was, with no message.
                            if ("success".equals(baseBeanStatus.getStatus())) {
                                int fav_num = 0;
                                // A favournum that fails to parse counts as 0: with "5", liking
                                // gives "6"; with an unparsable value, liking gives "1" and
                                // unliking gives "-1".
                                try {
                                    fav_num = Integer.parseInt(dataEntity.getFavournum());
                                } catch (Exception e) {
                                }
                                if ("1".equals(dataEntity.getIs_favour())) {
                                    dataEntity.setIs_favour("0");
                                    dataEntity.setFavournum((fav_num - 1) + "");
                                } else {
                                    dataEntity.setIs_favour("1");
                                    dataEntity.setFavournum((fav_num + 1) + "");
                                }
                                // Rebinding updates both the count text and the like icon from the
                                // changed entity.
                                groupBuyingAdapter.notifyDataSetChanged();
                            }

                        }
                    });
        }
    }

    /**
     * Sets the "aid" extra that onCreate reads.
     */
    public static void start(Context context, String aid) {
        Intent intent = new Intent(context, UserShareListActivity.class);
        intent.putExtra("aid", aid);
        context.startActivity(intent);
    }

    /**
     * Builds the preview gallery from the big_pic URLs. With has_video "1" and pictures A, B, C,
     * firstImage is A and the gallery is [B, C]; without a video, the gallery is [A, B, C] and
     * firstImage stays empty. When getPics is null, the gallery is empty.
     */
    private void mediaPerview(final UserShareListActivity.GroupBuyingViewHodler hodler2, int position) {
        JXListData.DataEntity dataEntity = hodler2.dataEntity;

        ArrayList<String> pic_update = new ArrayList<>();
        String firstImage = "";
        if (dataEntity.getPics() != null) {
            int start;
            // with a video the first picture is its cover, not part of the gallery
            if ("1".equals(dataEntity.getHas_video())) {
                start = 1;
                firstImage = dataEntity.getPics().get(0).getBig_pic();
            } else {
                start = 0;
            }
            for (int i = start; i < dataEntity.getPics().size(); i++) {
                JXListData.DataEntity.PicsEntity picsEntity = dataEntity.getPics().get(i);
                pic_update.add(picsEntity.getBig_pic());
            }
        }

        MediaPreviewActivity.start(this, dataEntity.getVideo_id(), pic_update, firstImage, position, dataEntity.getSid());
    }

    @Override
    protected void showNoDataInfo() {
        textview_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideNoDataInfo() {
        textview_nodata.setVisibility(View.GONE);
    }
}
