/*
 * Shows one shared post identified by the "sid" extra: getShareDetails posts a request whose
 * parser stores the result in data, and MyHandler passes the reply (code 109) to afterShareDetail.
 * afterShareDetail fills MyAdapter's list as a header row, then one row per day or picture
 * depending on style, then a bottom row with the activity, favours and comments. The favour button
 * first passes the local per-day limit in isCanClick, then addFavournum posts action_type, and the
 * reply (code 301) flips that field and updates the local favour list. The share button renders an
 * image through user_share_img_create_view before the share dialog opens, and EventBus comment
 * events refresh the counts and comments.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppException;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.domain.CommentInfo;
import com.bradatra.fumubang.domain.SharedDetailsData;
import com.bradatra.fumubang.domain.SharedDetailsData.PicconsEntity;
import com.bradatra.fumubang.domain.SharedDetailsData.PicconsEntity.PicsEntity;
import com.bradatra.fumubang.domain.UserShareFavClickLimit;
import com.bradatra.fumubang.puzzleview.PuzzleView;
import com.bradatra.fumubang.puzzleview.RectBlock;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.selfview.UserShareImgCreateView;
import com.bradatra.fumubang.statistics.DatabaseHelper;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.ShareListItem;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** 分享详情 */
public class SharedDetailsActivity extends SharedBaseActivity {
    @BindView(R.id.iv_back)
    ImageView           ivBack;
    @BindView(R.id.iv_shared)
    ImageView           ivShared;
    @BindView(R.id.rv_content)
    RecyclerView        rvContent;
    @BindView(R.id.iv_fav)
    ImageView           ivFav;
    @BindView(R.id.iv_comment)
    ImageView           ivComment;
    @BindView(R.id.user_share_img_create_view)
    UserShareImgCreateView user_share_img_create_view;
    @BindView(R.id.textview_nodata)
    TextView            textviewNodata;
    @BindView(R.id.bar)
    RelativeLayout      bar;
    @BindView(R.id.tv_title)
    TextView            tvTitle;
    @BindView(R.id.tv_like_count)
    TextView            tvLikeCount;
    @BindView(R.id.tv_message_count)
    TextView            tvMessageCount;
    @BindView(R.id.ll_float)
    LinearLayout        llFloat;
    /**
     * Number shown in the tvLikeCount badge. It is set from the server's favournum and again after
     * each local add or remove.
     */
    int                 favCount;
    /**
     * Comment total for the tvMessageCount badge. It comes from the detail response or from a
     * CommentInfo event.
     */
    int                 cCount;
    /**
     * Points at the comments container of the bottom row, reassigned each time that row is bound.
     */
    private LinearLayout ll_comments;

    /**
     * imageOptions has no placeholder argument and is used for avatars and the activity banner;
     * option uses the loading placeholder and is used for the cover and the pictures.
     */
    DisplayImageOptions imageOptions;
    DisplayImageOptions option;

    /**
     * Created when the field is initialised, so initListener can attach it before any data
     * arrives; its list stays empty until afterShareDetail.
     */
    MyAdapter myAdapter = new MyAdapter();

    /**
     * Assigned inside the parser in getShareDetails and read by the adapter, the favour methods
     * and sharing; it is null until the first response has been parsed.
     */
    SharedDetailsData data;
    MyHandler         handler = new MyHandler(this);
    public String     sid;
    /**
     * Set when an image build starts and cleared in both callbacks, so repeated taps cannot start
     * overlapping builds.
     */
    boolean           isSharing;     // 是否正在分享
    /**
     * Result of createImage, handed to the share code through getSHaredImgUrl.
     */
    String            imgUrl;
    /**
     * Overwritten from the intent in onCreate. "2" or "3" shows one collage row per day; any other
     * value shows one row per picture of the first day.
     */
    public String style = "2";

    /**
     * Scroll distance in pixels over which the title bar fades from transparent to opaque white.
     */
    private int     height        = 640;
    /**
     * Despite its name it sums the vertical deltas (dy), giving the current scroll offset of the
     * list.
     */
    private int     overallXScroll = 0;    // 滑动距离
    /**
     * This instance is the one passed to apiPost, so codes 109 and 301 arrive here.
     */
    MyHandler       myHandler     = new MyHandler(this);
    /**
     * Sent to the favour API: "1" adds a favour and "2" removes it. afterShareDetail sets it from
     * is_favour, and afterAddFavournum flips it after each successful reply.
     */
    String          action_type   = "1";      //喜欢或者取消喜欢

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_details);
        // Binding must come before initListener, which uses rvContent and llFloat.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so onEventMainThread only receives events while
        // the activity exists.
        EventBus.getDefault().register(this);
        initListener();
            imageOptions = createImageLoadOption();
        option = createImageLoadOption(R.drawable.icon_loading_index_item);
        // A missing "style" extra leaves style null, and every style test compares against a
        // literal, so null takes the per-picture branches.
        sid        = getIntent().getExtras().getString("sid");
        style      =  getIntent().getExtras().getString("style");
        // Loads the post as soon as the screen is created; the list stays empty until the reply
        // arrives.
        getShareDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wires the list to its adapter and links the title bar's look to the scroll position.
     */
    private void initListener() {;
        rvContent.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        rvContent.setAdapter(myAdapter);
            // The floating favour and comment bar stays hidden until afterShareDetail has data to
            // show.
            llFloat.setVisibility(View.GONE);


        rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolling down 200 and then 150 gives 350, which passes the 300
                // threshold below, so the title shows and the icons switch.
                overallXScroll = (overallXScroll + dy);// 累加y值
                              Log.d("overallXScroll", overallXScroll + "");
                // This threshold is below the 640 fade range, so the title appears when the bar is
                // about 119/255 opaque (300 / 640 * 255).
                if (overallXScroll >= 300) {// 设置导航栏渐变
                    tvTitle.setVisibility(View.VISIBLE);
                    ivBack.setImageResource(R.drawable.butt_back_ff6600);
                    ivShared.setImageResource(R.drawable.icon_share_ff6600);

                } else {
                    tvTitle.setVisibility(View.GONE);
                    ivBack.setImageResource(R.drawable.btn_bac);
                    ivShared.setImageResource(R.drawable.ic_shared);
                }

                if (overallXScroll <= 0) { // 设置标题的背景颜色
                    bar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                } else if (overallXScroll > 0 && overallXScroll <= height) {
                    // Example: an offset of 320 with height 640 gives a scale of 0.5 and an alpha
                    // of 127.5, which the cast truncates to 127.
                    float scale = (float) overallXScroll / height;
                    float alpha = (255 * scale);
                    bar.setBackgroundColor(Color.argb((int)alpha, 255, 255, 255));
                } else {
                    bar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_shared, R.id.iv_fav, R.id.iv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                super.onBackPressed();
                break;
            case R.id.iv_shared:
                // Sharing needs the loaded data, and isSharing blocks a second build while images
                // are still loading.
                if(data!=null && data.getInfo()!=null && !isSharing){
                    isSharing = true;
                    UIHelper.toast(getThisActivity(), getString(R.string.txt1016)+"...");
                    getLoadingView().setVisibility(View.VISIBLE);
                    // loadImg fetches the page banner, the post's face image and the QR image into
                    // the share view; only onCompleted leads to the dialog.
                    user_share_img_create_view.loadImg(data.getBanner(),data.getInfo().getFace_img(),data.getErweimapng(), new UserShareImgCreateView.LoadListener() {
                        @Override
                        public void onError() {
                            getLoadingView().setVisibility(View.GONE);
                            UIHelper.toast(getThisActivity(), "分享失败，请重试！");
                            isSharing = false;
                        }
                        @Override
                        public void onCompleted() {
                            getLoadingView().setVisibility(View.GONE);
                            // The image must be rendered before showShareDialog, because
                            // isOnlyShareImg is true and the share code reads imgUrl through
                            // getSHaredImgUrl.
                            imgUrl = user_share_img_create_view.createImage();
                            isSharing = false;
                            showShareDialog();
                        }
                    });
                }
                break;
            case R.id.iv_fav:
                // isCanClick also writes the click to the local database, so a tap counts toward
                // the limit even if the request later fails.
                if(isCanClick()){
                    addFavournum();
                }else {
                    toast(getString(R.string.txt2147));
                }
                break;
            case R.id.iv_comment:
                // Opens the comment list for this sid with an empty second argument.
                ActivityCommentlistActivity.start(getThisActivity(), sid, "");
                break;
        }
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a finished activity
     * alive; a message that arrives after collection is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SharedDetailsActivity> holder;

        public MyHandler(SharedDetailsActivity holder) {
            this.holder = new WeakReference<SharedDetailsActivity>(holder);
        }

        @Override
        public void handleMessage(Message msg) {
            final SharedDetailsActivity holder = this.holder.get();

            if (holder == null) {
                return;
            }
            // Positive codes are successful replies; -1 carries an AppException in obj and is
            // shown as a toast; any other code is ignored.
            if (msg.what > 0) {
                // success
                switch (msg.what) {
                    case 109: // 分享详情返回结果
                        holder.afterShareDetail(msg);
                        break;
                    case 301: // 喜欢操作返回结果
                        holder.afterAddFavournum(msg);
                        break;
                }
            } else if (msg.what == -1) {// 有错误....
                ((AppException) msg.obj).makeToast(holder.getThisActivity());
            }
        }
    }

    @OnClick(R.id.textview_nodata)
    public void onViewClicked() {
        getShareDetails();
    }

    private void getShareDetails() {
        // 请求分享详情
        textviewNodata.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sid", sid);
        // uid is sent only when logged in, so the reply's is_favour can reflect the current user;
        // after a login the request is repeated from onActivityResult.
        if (isUserLogin())
            params.put("uid", getUserInfo().getUid());
        apiPost(FMBConstant.API_SHARE_GET_SINGLE_SHARE_CHOICE, params, myHandler, 109,
            new ApiResParser() {
                @Override
                public Object toBusinessDomain(String responseBody) {
                    // The parser stores its result in the data field as a side effect, which is
                    // why afterShareDetail reads data rather than apiRes.
                    data = JSON.parseObject(responseBody, SharedDetailsData.class);
                    return data;
                }
            });
    }
    /**
     * Chooses the favourited or unfavourited icon from action_type, whose "2" means the next
     * action will remove the favour.
     */
    private void initFavIcon() {
        if("2".equals(action_type)){
            ivFav.setImageResource(R.drawable.iv_share_collected);
        }else {
            ivFav.setImageResource(R.drawable.icon_shared_details_fav);
        }
    }
    /** 展示分享详情 */
    private void afterShareDetail(Message msg) {
        // DoBusinessjob routes the message: success goes to doBusinessjobUseDomain and failure to
        // handle_error, because the default error handler is turned off below.
        new DoBusinessjob() {
                @Override
                public void doBusinessjobUseDomain(ApiRes apiRes) {
                    // The list is cleared first so that a retry or a reload after login does not
                    // duplicate rows.
                    myAdapter.itemInfos.clear();
                    ivBack.setVisibility(View.VISIBLE);
                    ivBack.setImageResource(R.drawable.btn_bac);
                    // is_favour "1" means already favourited, so the next tap must send "2" to
                    // remove it.
                    if("1".equals(data.getInfo().getIs_favour())){
                        action_type = "2";
                    }else {
                        action_type = "1";
                    }
                    initFavIcon();
                    tvTitle.setText(data.getInfo().getTitle());
                    ItemInfo item = new ItemInfo();
                    myAdapter.itemInfos.add(item);

                    // A blank or "0" favournum leaves favCount and the badge as they were.
                    if(StringUtil.isnotblank(data.getInfo().getFavournum())
                            && !"0".equals(data.getInfo().getFavournum())){
                        favCount = Integer.parseInt(data.getInfo().getFavournum());
                        initFavCount();
                    }
                    // The comment badge is updated only when at least one comment is present and a
                    // total is given.
                    if(data.getComments()!=null && data.getComments().size()>0 && StringUtil.isnotblank( data.getInfo().getComment_total())){
                        cCount = Integer.parseInt(data.getInfo().getComment_total());
                        initComment();
                    }
                    // Example: style "2" with three piccons entries builds 1 header, 3 day rows
                    // and 1 bottom row, five in all; any other style with four pictures in the
                    // first entry builds six.
                    if ("2".equals(style)||"3".equals(style)) {
                        if(data.getPiccons()!=null){
                            for (int j = 0; j <data.getPiccons().size(); j++) {
                                PicconsEntity cons = data.getPiccons().get(j);
                                ItemInfo item1 = new ItemInfo();
                                item1.setPicconsEntity(cons);
                                myAdapter.itemInfos.add(item1);
                            }
                        }
                    } else {
                        // 普通版本
                        if (data.getPiccons() != null && data.getPiccons().size() > 0) {
                            PicconsEntity el = data.getPiccons().get(0);
                            for (int j = 0; j < el.getPics().size(); j++) {
                                ItemInfo item1 = new ItemInfo();
                                item1.picsEntity = el.getPics().get(j);
                                myAdapter.itemInfos.add(item1);
                            }
                        }
                    }
                    // This empty trailing item is the bottom row; getItemViewType treats the last
                    // position as type 3.
                    ItemInfo item1 = new ItemInfo();
                    myAdapter.itemInfos.add(item1);
                    llFloat.setVisibility(View.VISIBLE);
                    myAdapter.notifyDataSetChanged();
                    // Fills the share image view's text and images now, so the share button later
                    // only needs loadImg and createImage.
                    initUserShareImg(data.getErweimapng(),data.getInfo().getBanner(),data.getInfo().getTitle(),data.getBanner(),data.getUptime(),
                            data.getInfo().getFace_img(),data.getTitle());
                    super.doBusinessjobUseDomain(apiRes);
                }

                @Override
                public boolean useDefaultErrorHanlder() {
                    // Returning false makes handle_error run, which shows the retry text instead
                    // of a generic error.
                    return false;
                }

                @Override
                public void doBusinessjob(String businessCode, JSONObject businessData) {

                }

                @Override
                public void handle_error(JSONObject businessData) {
                    super.handle_error(businessData);
                    // Both views were hidden in getShareDetails and are shown again so the user
                    // can retry or leave.
                    textviewNodata.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.VISIBLE);
                }

                @Override
                public void finaldo() {
                    super.finaldo();

                }
            }.dojob(msg, getThisActivity());
    }
    /**分享详情列表*/
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        /**
         * Row model list. Index 0 is the header, the last index is the bottom row, and the indexes
         * in between are day or picture rows.
         */
        public ArrayList<ItemInfo> itemInfos   = new ArrayList<>();

        /**
         * Example with five items: position 0 gives 1, position 4 gives 3, and positions 1 to 3
         * give 2. Position 0 wins when the list has a single item.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            } else if(position ==itemInfos.size()-1) {
                return 3;
            }else {
                return 2;
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view=null;
            if (viewType == 1) {
                view = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_share_details_cover, parent, false);
                return new ViewHolder(view, viewType);
            } else if (viewType == 3) {
                view = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_shared_details_bottom, parent, false);
            } else {
                if ("2".equals(style) || "3".equals(style)) {
                    view = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_create_share_details_activity, parent, false);
                } else {
                    view = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_share_details_one_day, parent, false);
                }
            }
            return new ViewHolder(view,viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if(type == 1){
                // The header is bound from data.getInfo and data.getUser_info, so it must not be
                // bound before a response has been parsed.
                loadImage(data.getInfo().getBanner(), holder.iv, option);
                loadImage(data.getUser_info().getUser_face(), holder.imageView_userheadicon, imageOptions);
                holder.tv_user_name.setText(data.getUser_info().getUsername());
                holder.tv_time.setText(data.getInfo().getUptime());
                holder.tv_view.setText(data.getInfo().getClicknum());
                holder.mainTitle.setText(data.getInfo().getTitle());
            }else if(type == 3){
                ll_comments = holder.comments;
                // The activity card is filled only when an activity with a non-blank title is
                // present; otherwise the card is hidden.
                if(data.getActivity()!=null && StringUtil.isnotblank(data.getActivity().getTitle())){
                    loadImage(data.getActivity().getBanner(), holder.iv_activity_img, imageOptions);
                    holder.title.setText(data.getActivity().getTitle());
                    // For activity group types "5" and "6" the price and its tip are hidden; every
                    // other type shows the cleaned minimum price.
                    if ("5".equals(data.getActivity().getActivity_group_type()) || "6".equals(data.getActivity().getActivity_group_type())) {
                        holder.tv_price.setVisibility(View.GONE);
                        holder.tv_tip.setVisibility(View.GONE);
                    } else {
                        holder.tv_price.setText( "￥"+ StringUtil.cleanMoney(data.getActivity().getSell_min_price()));
                        holder.tv_price.setVisibility(View.VISIBLE);
                        holder.tv_tip.setVisibility(View.VISIBLE);
                    }
                }else {
                    holder.rl_activity.setVisibility(View.GONE);
                }
                holder.tv_favournum.setText(getString(R.string.txt1688)+" "+data.getInfo().getFavournum()+" "+getString(R.string.txt1689));
                // All five avatar slots are hidden first, then one is shown for each of the first
                // five favours. Example: seven favours show p1 to p5, and entries 5 and 6 fall
                // through the switch unused.
                holder.p1.setVisibility(View.GONE);
                holder.p2.setVisibility(View.GONE);
                holder.p3.setVisibility(View.GONE);
                holder.p4.setVisibility(View.GONE);
                holder.p5.setVisibility(View.GONE);
                if(data.getFavours()!=null && data.getFavours().size()>0){
                    for (int j = 0; j < data.getFavours().size(); j++) {
                        switch (j){
                            case 0:
                                holder.p1.setVisibility(View.VISIBLE);
                                loadImage(data.getFavours().get(j).getUser_face(), holder.p1, null);
                                break;
                            case 1:
                                holder.p2.setVisibility(View.VISIBLE);
                                loadImage(data.getFavours().get(j).getUser_face(), holder.p2, null);
                                break;
                            case 2:
                                holder.p3.setVisibility(View.VISIBLE);
                                loadImage(data.getFavours().get(j).getUser_face(), holder.p3, null);
                                break;
                            case 3:
                                holder.p4.setVisibility(View.VISIBLE);
                                loadImage(data.getFavours().get(j).getUser_face(), holder.p4, null);
                                break;
                            case 4:
                                holder.p5.setVisibility(View.VISIBLE);
                                loadImage(data.getFavours().get(j).getUser_face(), holder.p5, null);
                                break;
                        }
                    }
                }
                // Comments are rebuilt on every bind. The "more" link appears only when the total
                // is above 4; a total that does not parse stays 0 and hides it.
                if(data.getComments()!=null && data.getComments().size()>0){
                    holder.ll_comment.setVisibility(View.VISIBLE);
                    initComment(data.getComments(),holder.comments);
                    int count = 0 ;
                    try {
                         count = Integer.parseInt(data.getInfo().getComment_total());
                    }catch (Exception e){}
                    if(count<=4){
                        holder.tv_comment.setVisibility(View.GONE);
                    }else {
                        holder.tv_comment.setVisibility(View.VISIBLE);
                    }
                }else {
                    holder.ll_comment.setVisibility(View.GONE);;
                }
            }else if(type == 2){//行程
                ItemInfo itemInfo = itemInfos.get(position);
                // Style "2" always uses the collage. Style "3" uses it only when the day has at
                // least one big picture URL; otherwise that row binds nothing.
                if ("2".equals(style) || (("3".equals(style))&&(itemInfo.dayItem!=null && itemInfo.dayItem.bigUrls.size()>0))) {
                    holder.tv_day.setText("Day " + itemInfo.picconsEntity.getCons().getDay());
                    // Style "3" hides the day header, so only the collage and its text show.
                    if("3".equals(style)){
                        holder.rl_day_info.setVisibility(View.GONE);
                    }else {
                        holder.rl_day_info.setVisibility(View.VISIBLE);
                    }
                    holder.puzzle_view.setVisibility(View.VISIBLE);
                    holder.puzzle_view.setTemplateTxt(itemInfo.txt);
                    holder.puzzle_view.setDayItem(itemInfo.dayItem);
                    if(StringUtil.isnotblank(itemInfo.txt)){
                        holder.split_40.setVisibility(View.VISIBLE);
                    }else {
                        holder.split_40.setVisibility(View.GONE);
                    }

                }else if("1".equals(style)){
                    // In the per-picture style the day text appears only on the first picture row
                    // (position 1) and is taken from the first piccons entry.
                    if(position == 1 && data.getPiccons()!=null && data.getPiccons().size()>0 && StringUtil.isnotblank(data.getPiccons().get(0).getCons().getContents())){
                        holder.tv_contents.setVisibility(View.VISIBLE);
                        holder.tv_contents.setText(data.getPiccons().get(0).getCons().getContents());
                    }else {
                        holder.tv_contents.setVisibility(View.GONE);
                    }
                    // Removes the literal suffix from the big picture URL before loading it into
                    // the full-width image.
                    loadImage(itemInfo.picsEntity.getBig_pic().replace("!thumb_640_440",""), holder.iv_img, option);
                }
            }
        }

        @Override
        public int getItemCount() {
            return itemInfos.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView  iv;         // 头图
            public ImageView  iv_activity_img;         // 活动图片
            public CircleImageView imageView_userheadicon;         // 用户头像
            public TextView tv_user_name;
            public TextView tv_time;
            public TextView tv_view;
            public TextView mainTitle; //标题

            public TextView title;
            public TextView tv_price; //价格
            public TextView tv_tip;
            public TextView  tv_favournum;
            public TextView  tv_comment;
            public LinearLayout comments;
            public LinearLayout ll_comment;
            public RelativeLayout rl_activity,rl_day_info;

            public CircleImageView p1;
            public CircleImageView p2;
            public CircleImageView p3;
            public CircleImageView p4;
            public CircleImageView p5;
            public ImageView iv_img;
            public TextView tv_contents;

            public PuzzleView puzzle_view;
            public TextView tv_day;
            public View split_40;

            /**
             * Each row type looks up only the views its layout contains; the bottom row also
             * registers this holder as the click listener for the comment link and the activity
             * card.
             */
            public ViewHolder(View view,int type) {
                super(view);
                if (type == 1) {
                    iv = (ImageView) view.findViewById(R.id.iv);
                    imageView_userheadicon  = (CircleImageView) view.findViewById(R.id.imageView_userheadicon);
                    tv_user_name =  (TextView) view.findViewById(R.id.tv_user_name);
                    tv_time =  (TextView) view.findViewById(R.id.tv_time);
                    tv_view =  (TextView) view.findViewById(R.id.tv_view);
                    mainTitle = (TextView) view.findViewById(R.id.title);
                } else  if (type == 3) {
                    title = (TextView)view.findViewById(R.id.title);
                    tv_price = (TextView)view.findViewById(R.id.tv_price);
                    iv_activity_img = (ImageView) view.findViewById(R.id.iv_activity_img);
                    tv_favournum = (TextView)view.findViewById(R.id.tv_favournum);
                    p1 = (CircleImageView)view.findViewById(R.id.p1);
                    p2 = (CircleImageView)view.findViewById(R.id.p2);
                    p3 = (CircleImageView)view.findViewById(R.id.p3);
                    p4 = (CircleImageView)view.findViewById(R.id.p4);
                    p5 = (CircleImageView)view.findViewById(R.id.p5);
                    tv_comment = (TextView)view.findViewById(R.id.tv_comment);
                    tv_comment.setOnClickListener(this);
                    comments = view.findViewById(R.id.comments);
                    ll_comment = view.findViewById(R.id.ll_comment);
                    rl_activity = view.findViewById(R.id.rl_activity);
                    tv_tip =  view.findViewById(R.id.tv_tip);
                    rl_activity.setOnClickListener(this);
                } else  if (type == 2) {
                    if("2".equals(style) || "3".equals(style)){
                        puzzle_view= (PuzzleView) view.findViewById(R.id.puzzle_view);
                        split_40=  view.findViewById(R.id.split_40);
                        rl_day_info= (RelativeLayout) view.findViewById(R.id.rl_day_info);
                        tv_day = (TextView) view.findViewById(R.id.tv_day);
                        // Read-only collage: a tap on an image opens the full-screen viewer at
                        // that index with the row's big and small URL lists, and the other
                        // callbacks do nothing.
                        puzzle_view.setOnlyShow();
                        puzzle_view.setClickListener(new PuzzleView.ClickListener() {
                            @Override
                            public void onImageClick(int position) {
                                UIHelper.viewImageFullScreen(getThisActivity(), puzzle_view.getDayItem().bigUrls,puzzle_view.getDayItem().smallUrls, position);
                            }
                            @Override
                            public void onImageClickWithXY(int index, int screenLocation, int localLocation, int localShadowLocation, RectBlock innerBlockSelected) {
                            }
                            @Override
                            public void otherRegionClick() {

                            }

                            @Override
                            public void onTxtClick() {

                            }

                            @Override
                            public void otherTouch() {

                            }
                        });
                    }else {
                        iv_img =  (ImageView)view.findViewById(R.id.iv_img);
                        tv_contents = (TextView) view.findViewById(R.id.tv_contents);
                    }
                }
            }
            /**
             * Bottom-row clicks: the comment link opens the comment list, and the activity card
             * opens the activity detail with the post's aid, the ticket type and this sid.
             */
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.tv_comment:
                        ActivityCommentlistActivity.start(getThisActivity(), SharedDetailsActivity.this.sid, "");
                        break;
                    case R.id.rl_activity:
                        UIHelper.goToActivityDetail(data.getInfo().getAid(), data.getActivity().getTicket_type(),getThisActivity(), CPSUtils.PAR_APP_USERSHARE,sid);
                        break;
                }
            }
        }
    }
    //评论
    private void initComment(List<SharedDetailsData.CommentsEntity> comments, LinearLayout line) {
        // The container is emptied first so repeated binds of the bottom row do not stack
        // duplicate comment rows.
        line.removeAllViews();
        for (int i = 0; i < comments.size(); i++) {
            final SharedDetailsData.CommentsEntity re = comments.get(i);
            // Inflates one comment row per entry with no parent, then fills in the avatar, name,
            // time and text before adding it.
            View user_comment = View.inflate(getThisActivity(), R.layout.item_shared_details_comments, null);
            CircleImageView iv_avatar = (CircleImageView) user_comment.findViewById(R.id.p1);
            TextView tvUserName = (TextView) user_comment.findViewById(R.id.tv_user_name);
            TextView tvTime = (TextView) user_comment.findViewById(R.id.tv_time);
            TextView tv_content = (TextView) user_comment.findViewById(R.id.tv_content);
            tv_content.setText(re.getContent());
            tvUserName.setText(re.getUsername());
            tvTime.setText(re.getPasstime());
            loadImage(re.getUser_face(), iv_avatar, null);
            line.addView(user_comment);
        }
    }
    /**
     * Local update after a successful "add": favournum goes up by one, or to "1" when blank
     * (example "12" becomes "13"). The user's avatar is appended and the bottom row is rebound.
     */
    private void addFavUser() {
        if(data == null)
            return;
        // A null favour list is replaced by a new list, which is stored back into data below so
        // the adapter sees the appended entry.
        List<SharedDetailsData.FavoursEntity> favours = data.getFavours()==null?new ArrayList<SharedDetailsData.FavoursEntity>():data.getFavours();
        int cccount = 0 ;
        if (StringUtil.isnotblank(data.getInfo().getFavournum())) {
            cccount = Integer.parseInt(data.getInfo().getFavournum())+1;
            data.getInfo().setFavournum(cccount+"");
        }else {
            data.getInfo().setFavournum("1");
        }
        favCount = Integer.parseInt(data.getInfo().getFavournum());
        initFavCount();
        SharedDetailsData.FavoursEntity entity = new SharedDetailsData.FavoursEntity();
        entity.setUser_face(getUserInfo().getHeadiconurl());
        favours.add(entity);
        data.setFavours(favours);
        myAdapter.notifyItemChanged(myAdapter.itemInfos.size()-1);
    }
    /**
     * Local update after a successful "remove": favournum goes down by one, or is set to "0" when
     * blank, and the user's avatar entry is dropped. With a null favour list only the bottom row
     * is refreshed.
     */
    private void removeFavUser() {
        if(data == null)
            return;
        if (data.getFavours() != null) {
            List<SharedDetailsData.FavoursEntity> favours = data.getFavours();
            int position = -1;
            // "middle" is replaced by "small" on both sides, so two size variants of the same
            // avatar URL compare equal; only the first match is removed.
            String user_face =getUserInfo().getHeadiconurl().replace("middle", "small");
            for (int i = 0; i < favours.size(); i++) {
                if (favours.get(i).getUser_face().replace("middle", "small").equals(user_face)) {
                    position = i;
                    break;
                }
            }
            int cccount = 0 ;
            if (StringUtil.isnotblank(data.getInfo().getFavournum())) {
                cccount = Integer.parseInt(data.getInfo().getFavournum())-1;
                data.getInfo().setFavournum(cccount+"");
            }else {
                data.getInfo().setFavournum("0");
            }
            favCount = Integer.parseInt(data.getInfo().getFavournum());
            initFavCount();
            if (position != -1) {
                favours.remove(position);
            }
        }
        myAdapter.notifyItemChanged(myAdapter.itemInfos.size()-1);
    }

    /**
     * The call site passes, in order: the QR image, the post's own banner as the cover, its title,
     * the page banner, the upload time, the face image and the page title.
     */
    public void initUserShareImg(String QRcodeImg, String pic_url, String title, String contentImg, String publishUTC, String imgUrl, String actTitle) {
        user_share_img_create_view.setTitle(title);
        user_share_img_create_view.setNick(data.getUser_info().getUsername());
        user_share_img_create_view.setPublishTime(publishUTC);
        user_share_img_create_view.setActTitle(actTitle);
        user_share_img_create_view.loadQrCodeImgImg(QRcodeImg);
        user_share_img_create_view.loadCoverImg(pic_url);
        user_share_img_create_view.loadActImg(contentImg);
        user_share_img_create_view.loadHeadImg(imgUrl);
    }
    /**
     * 初始化喜欢人数
     */
    private void initFavCount() {
        // Example: 0 or less hides the badge, 42 shows "42" and 150 shows "99+".
        String count = ""+favCount+"";
        if(favCount<=0){
            tvLikeCount.setVisibility(View.GONE);
            return;
        }
        if (favCount > 99) {
            count = "99+";
        }
        tvLikeCount.setText(count);
        tvLikeCount.setVisibility(View.VISIBLE);
    }
    /**
     * 初始化评论人数
     */
    private void initComment() {
        // Shows the badge even when the count is 0; the callers check for comments or take the
        // count from an event.
        String count = cCount+"";
        if (cCount > 99) {
            count = "99+";
        }
        tvMessageCount.setVisibility(View.VISIBLE);
        tvMessageCount.setText(count);
    }
    /**
     * Puts in the two extras that onCreate reads; a missing sid extra would leave the request
     * without a usable id.
     */
    public static void start(Context context, String sid,String style) {
        Intent intent = new Intent(context, SharedDetailsActivity.class);
        intent.putExtra("sid", sid);
        intent.putExtra("style", style);
        context.startActivity(intent);
    }

    public void addFavournum(){
        // Not logged in: opens the login screen with request code 103, and onActivityResult
        // reloads the details afterwards. Logged in: posts action_type, and the reply arrives as
        // code 301.
        if (!isUserLogin()) {
            Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
            intent.putExtra("needContinue",true);
            startActivityForResult(intent, 103);
        }else {
            HashMap<String, String> params = new HashMap<>();
            params.put("sid", sid);
            params.put("uid", getCurrentUID());
            params.put("action_type", action_type);
            apiPost(FMBConstant.API_SHARE_HANDLE_FAVOUR, params, myHandler,
                    301);
        }

    }
    /**
     * Local per-post, per-day limit on favour taps stored through DatabaseHelper. It returns false
     * only when today's count has reached 5 and less than 10 seconds have passed since the stored
     * last-click time.
     */
    public boolean isCanClick(){
        String dateNow = StringUtil.getCurrentTime();
        UserShareFavClickLimit userShareFavClickLimit=null;
        boolean isLimit = false;
        DatabaseHelper dbh = DatabaseHelper.getInstance(getApplicationContext());
        List<UserShareFavClickLimit> userShareFavClickLimits=dbh.getUserShareFavClickLimit(sid);
        // Cases: a new day resets the count to 1; the same day below 5 adds one; the same day at 5
        // or more sets isLimit. Example: a sixth tap 4 seconds after the stored time returns
        // false.
        if(userShareFavClickLimits.size()>0){
            userShareFavClickLimit=userShareFavClickLimits.get(0);
            if(!dateNow.equals(userShareFavClickLimit.getDate())){//另一天
                userShareFavClickLimit.setDate(dateNow);
                userShareFavClickLimit.setCount(1);
                dbh.updateUserShareClickLimit(userShareFavClickLimit);
            }else {
                if(userShareFavClickLimit.getCount()>=5){//超限
                    isLimit=true;
                }else {
                    userShareFavClickLimit.setCount(userShareFavClickLimit.getCount()+1);
                    dbh.updateUserShareClickLimit(userShareFavClickLimit);
                }
            }
        }else {
            // First tap on this post: a new row is stored with today's date and the tap is
            // allowed.
            userShareFavClickLimit=new UserShareFavClickLimit();
            userShareFavClickLimit.setSid(sid);
            userShareFavClickLimit.setDate(dateNow);
            dbh.addUserShareFavLimit(userShareFavClickLimit);
        }
        if(isLimit){
            long now = System.currentTimeMillis();
            // Seconds since the stored last-click time. At 10 or more the record is written back
            // and the tap is allowed.
            long interval = (now - userShareFavClickLimit.getLastClickTime()) / 1000;
            if(interval<10){
                return false;
            }else {
                dbh.updateUserShareClickLimit(userShareFavClickLimit);
            }
        }
        return true;
    }

    public void afterAddFavournum (Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String businessCode, JSONObject businessData) {
                // Only a "status" of "success" changes state; flipping action_type before
                // initFavIcon makes the icon show the new state.
                if (businessData.containsKey("status") && businessData.getString("status").equals("success")) {
                    if("2".equals(action_type)){
                        action_type = "1";
                        removeFavUser();
                    }else {
                        action_type = "2";
                        addFavUser();
                    }
                    initFavIcon();
                }else {
                    UIHelper.toast(getThisActivity(), getString(R.string.txt2084));
                }
            }
        }.dojob(msg, getThisActivity());
    }
    @Override
    public void addSharedType(MaterialSimpleListAdapter adapter) {
        // Offers a single share target, the second entry of the share text array, with the moments
        // icon.
        String[] textShre = getResources().getStringArray(R.array.share_dialog_text);
        adapter.add(new ShareListItem.Builder(this).content(textShre[1]).icon(R.drawable.ssdk_oks_classic_wechatmoments).build());
    }
    @Override
    public boolean isOnlyShareImg() {
        // Sharing uses only the rendered image from getSHaredImgUrl, which is why the URL, title
        // and subtitle below are empty.
        return true;
    }

    @Override
    public String getSHaredImgUrl() {
        return imgUrl;
    }

    @Override
    public String getSharedUrl() {
        return "";
    }

    @Override
    public String getTitleStr() {
        return "";
    }

    @Override
    public String getSubTitleStr() {
        return "";
    }

    @Override
    protected void beforeShareGo() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only for the login request from addFavournum and only with RESULT_LOGIN_OK, so
        // is_favour reflects the logged-in user.
        if (requestCode == 103 && resultCode == OneKeyLoginActivity.RESULT_LOGIN_OK) {
            getShareDetails();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Model for one list row. Header and bottom rows leave every field empty; day rows set
     * picconsEntity, and picture rows set picsEntity.
     */
    public class ItemInfo {
        public PicsEntity picsEntity;
        private PicconsEntity picconsEntity;
        String txt;
        /**
         * Created for every row, even when unused, so the style "3" check on bigUrls in
         * onBindViewHolder always has an object to read.
         */
        EditPicActivity.DayItem dayItem = new EditPicActivity.DayItem();
        public void setPicconsEntity(PicconsEntity picconsEntity) {
            // For the collage styles, builds parallel small and big URL lists (the same index is
            // the same picture) and copies the day text into txt for the collage and the spacer
            // check.
            if("2".equals(style)||"3".equals(style)){
                ArrayList<String> smallUrls = new ArrayList<>();
                ArrayList<String> bigUrls = new ArrayList<>();
                for (int j = 0; j < picconsEntity.getPics().size(); j++) {
                    smallUrls.add(picconsEntity.getPics().get(j).getSmall_pic());
                    bigUrls.add(picconsEntity.getPics().get(j).getBig_pic());
                }
                dayItem.smallUrls=smallUrls;
                dayItem.bigUrls=bigUrls;
                dayItem.txt=picconsEntity.getCons().getContents();
                txt=dayItem.txt;
            }
            this.picconsEntity = picconsEntity;
        }

    }

    @Subscribe
    public void onEventMainThread(CommentInfo comment) {
        // Takes the count and the comment list from the event, updates the badge and rebinds the
        // bottom row, which rebuilds the comment views.
        cCount = comment.count;
        initComment();
        data.setComments(comment.data);
        myAdapter.notifyItemChanged(myAdapter.itemInfos.size()-1);
    }
}
