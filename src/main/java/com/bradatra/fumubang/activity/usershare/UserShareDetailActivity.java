/*
 * Shows one user share: it fetches the share by the `sid` from the launching intent, then presents
 * it in a three-row RecyclerView. The rows are a swipeable media banner with an optional video
 * page first, the text plus a linked activity card, and the comment and like section. A single
 * `UserShareDetailData` object is the shared state: `load()` replaces it, and every bind, like,
 * favorite and share handler reads or mutates it. Each handler then refreshes the affected adapter
 * row with `notifyItemChanged`. Like and favorite actions first require login through
 * `OneKeyLoginActivity`, and a result of 101 for `REQUEST_CODE_FAV` triggers a full reload. The
 * Aliyun player is created once, handed to the banner as a page, and stopped and released in
 * `onStop` and `onDestroy`.
 */
package com.bradatra.fumubang.activity.usershare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.svideo.base.utils.DensityUtil;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.FmbAliyunVodPlayerView;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ActivityCommentlistActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.domain.UserShareDetailData;
import com.bradatra.fumubang.domain.UserShareFavClickLimit;
import com.bradatra.fumubang.mediaperview.MediaPreviewActivity;
import com.bradatra.fumubang.net.BaseBeanStatus;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.selfview.UserShareImgCreateView2;
import com.bradatra.fumubang.statistics.DatabaseHelper;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.FmbPlayerUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The adapter binds straight from the activity's fields, so `load()` must fill `shareDetailData`,
 * `picCount`, `imgHeights` and the player before `initRecyclerViewItem()` attaches it; `onSuccess`
 * keeps that order.
 */
public class UserShareDetailActivity extends MyBaseActivity {
    /*
    * 1.初始化aliyun 播放器 ui 等
    * 2.获得数据
    * 3.数据设置到ui
    * 4.左右滑动监听
    * 5.点赞相关
    * 6.评论相关
    * 7.分享
    * */


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.ll_author_info1)
    LinearLayout llAuthorInfo;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_lik_count)
    TextView tvLikCount;
    @BindView(R.id.ll_fav)
    LinearLayout llFav;
    @BindView(R.id.cv_float_like_comment)
    CardView cvFloatLikeComment;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;

    /**
     * Banner page heights in pixels, one per pager page. With a video, index 0 belongs to the
     * video page and picture i sits at i+1. The array is replaced by one of size `picCount` in
     * each successful load. A zero entry means "use `imgDefaultHeight`" while swiping.
     */
    private int[] imgHeights = new int[3];
    FmbAliyunVodPlayerView fmbAliyunVodPlayerView;
    /**
     * Only ever set to true in `load()`. A later reload whose data has no video leaves it true.
     */
    boolean isHaveVideo = false;
    String videoID = "";
    String coverURI;

    /**
     * The player's view, built by `FmbPlayerUtil`; the banner adapter reuses this one instance as
     * page 0 instead of inflating a new one.
     */
    View playerV;

    MainAdater mainAdater;
    String sid;
    /**
     * Scroll distance in pixels over which the toolbar fades from transparent to opaque white and
     * the back/share icons switch to their gray versions.
     */
    int height = 120;
    /**
     * Running sum of vertical scroll deltas from the scroll listener; reset to 0 whenever the list
     * is rebuilt, because a fresh adapter starts at the top.
     */
    int overallYScroll;
    UserShareDetailData shareDetailData = new UserShareDetailData();
    /**
     * Counts the video page too, so with a video the first picture is position 1; it is passed
     * as-is to `MediaPreviewActivity`.
     */
    int currentPosition = 0;//当前banner的position


    @BindView(R.id.user_share_img_create_view)
    UserShareImgCreateView2 userShareImgCreateView;
    /**
     * Guard that keeps a second tap from starting another poster render while one is in progress;
     * cleared on render error or after the poster is created.
     */
    boolean isSharing;
    String shareImgUrl;

    private int screenWidth;
    private int screenHeight;

    /**
     * Banner heights are clamped to 30%–70% of screen height. For example, on a 1920 px tall
     * screen that is 576 to 1344 px.
     */
    private int imgMinHeight;
    private int imgMaxHeight;
    private int imgDefaultHeight;//默认图片高度
    /**
     * Number of banner pages: the pictures, plus one when the share has a video.
     */
    private int picCount;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_share_detail);
        // Binding must come before any listener setup, since `initListener()` uses the bound
        // views.
        ButterKnife.bind(this);
        // Reads `sid` first because both `load()` and the analytics event below use it.
        getPar();
        // Screen size and clamp bounds are set before `load()` so they are ready when the response
        // computes banner heights.
        imgDefaultHeight=DensityUtil.dip2px(this,300);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        imgMaxHeight = (int) (screenHeight * 0.7);
        imgMinHeight = (int) (screenHeight * 0.3);



        initListener();
        load();

        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("sid",sid);
        // Records a view event tagged with the share id.
        UmEventHelper.umCountEvent("v411_user_share_detail",hashMap,this);
    }

    @Override
    protected void load() {

        // The current user id goes with the request, presumably so the response's `is_favour` and
        // `is_like` flags reflect this user.
        String uid = getCurrentUID();

        RetrofitUtil.getFmbApiService()
                .getSingleShareChoice(sid, uid)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<UserShareDetailData>(this) {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(UserShareDetailData userShareDetailData) {
                        shareDetailData = userShareDetailData;


                        // The page count starts with the number of pictures (0 when the list is
                        // null) and gains one below if a video is present.
                        picCount = shareDetailData.getPics() == null ? 0 : shareDetailData.getPics().size();

                        // A video counts only when `has_video` is the string "1" and video info
                        // exists; its banner image becomes the cover passed to the preview.
                        if ("1".equals(shareDetailData.getInfo().getHas_video()) && shareDetailData.getInfo().getVideo_info() != null) {
                            isHaveVideo = true;
                            videoID = shareDetailData.getInfo().getVideo_info().getVideo_id();
                            picCount++;
                            coverURI = shareDetailData.getInfo().getBanner();
                        }

                        // Must run before the adapter binds, since banner page 0 uses `playerV`.
                        // It does nothing if a player already exists from an earlier load.
                        initAliyunPlayer();

                        imgHeights =new int[picCount];

                        if (shareDetailData.getPics() != null&&shareDetailData.getPics().size()>0) {
                            for (int i = 0; i < shareDetailData.getPics().size(); i++) {
                                UserShareDetailData.PicsBean picsBean = shareDetailData.getPics().get(i);
                                // Height scales with screen width by the picture's aspect ratio.
                                // For example, 1000×2000 on a 1080 px screen gives 2160, clamped
                                // to 1344 on a 1920 px screen. 1000×300 gives 324, raised to 576.
                                // A result of 0 is left unclamped and later means "default
                                // height". With a zero width, 0/0 is NaN and casts to 0.
                                float imgRate = (picsBean.getBig_pic_height() + 0f) / picsBean.getBig_pic_width();
                                int imgCurrentHeight = (int) (screenWidth * imgRate);

                                if (imgCurrentHeight != 0 && imgCurrentHeight > imgMaxHeight) {
                                    imgCurrentHeight = imgMaxHeight;
                                } else if (imgCurrentHeight != 0 && imgCurrentHeight < imgMinHeight) {
                                    imgCurrentHeight = imgMinHeight;
                                }

                                // Shifts picture heights up by one so index 0 stays free for the
                                // video page, whose height is written when that page is
                                // instantiated.
                                if(isHaveVideo){
                                    imgHeights[i+1] = imgCurrentHeight;
                                }else{
                                    imgHeights[i] = imgCurrentHeight;
                                }
                            }
                        }



                        // These run only after the data and heights are in place; each reads
                        // `shareDetailData` directly.
                        initView();
                        initRecyclerViewItem();
                        initUserShareImg();
                    }
                });
    }

    private void initView() {

        // Fills the collapsed-toolbar author chip and shows the floating like/comment card, which
        // stays hidden until data arrives.
        loadImg(this, shareDetailData.getUser_info().getUser_face(), head);
        tvAuthor.setText(shareDetailData.getUser_info().getUsername());
        cvFloatLikeComment.setVisibility(View.VISIBLE);

        // A zero comment total shows an empty label rather than "0"; other totals go through the
        // count formatter.
        if (shareDetailData.getInfo().getComment_total() == 0) {
            tvCommentCount.setText("");
        } else {
            tvCommentCount.setText("" + getFomartStr(shareDetailData.getInfo().getComment_total()));
        }

        tvCommentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full comment list for this share, passing the share's uid.
                ActivityCommentlistActivity.start(getThisActivity(), sid, shareDetailData.getInfo().getUid());
            }
        });

        llFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating like button uses the same `like()` flow as the like icon in the
                // comment row.
                like();
            }
        });

        // Sets the floating button's count and icon from the current favour state; `like()` calls
        // it again after a successful toggle.
        initLikeButton();

    }

    private void initListener() {
        // Back is attached to the container `fl_back` rather than the bound `ivBack`, whose image
        // the scroll listener swaps.
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivShared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the loaded data, because the poster uses its banner, face image
                // and QR image.
                if(shareDetailData==null||shareDetailData.getInfo()==null)
                    return;
                if(isSharing)
                    return;
                isSharing=true;
                UIHelper.toast(getThisActivity(), getString(R.string.txt1016) + "...");
                getLoadingView().setVisibility(View.VISIBLE);
                // `UserShareImgCreateView2` downloads the three images into its layout and reports
                // back through `LoadListener`. The title, nick and activity name were set earlier
                // by `initUserShareImg()`.
                userShareImgCreateView.loadImg(shareDetailData.getInfo().getHb_banner(),shareDetailData.getInfo().getFace_img(), shareDetailData.getErweimapng(), new UserShareImgCreateView2.LoadListener() {
                    @Override
                    public void onError() {
                        UIHelper.toast(getThisActivity(), "分享失败，请重试！");
                        getLoadingView().setVisibility(View.GONE);
                        isSharing=false;
                    }

                    @Override
                    public void onCompleted() {
                        // After completion, waits 1500 ms before rendering the view to an image.
                        // The handler is created on the thread that runs the callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getLoadingView().setVisibility(View.GONE);
                                ArrayList<String> imgPaths = new ArrayList<>();
                                // The result of `createImage()` is passed as the share image, with
                                // an empty extra image list.
                                shareImgUrl = userShareImgCreateView.createImage();
                                isSharing=false;

                                UIHelper.share(getApplicationContext(), "", "", shareImgUrl, imgPaths, null, "");
                            }
                        }, 1500);
                    }
                });

            }
        });

        // An empty click listener on the toolbar; with it the toolbar consumes clicks instead of
        // passing them to views beneath it.
        rlToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Copies text into the share poster view: the title, or the body content when the title is
     * empty, plus the author's name and the linked activity's title.
     */
    public void initUserShareImg() {
        if (!TextUtils.isEmpty(shareDetailData.getInfo().getTitle())) {
            userShareImgCreateView.setTitle(shareDetailData.getInfo().getTitle());
        } else {
            userShareImgCreateView.setTitle(shareDetailData.getInfo().getContent());
        }

        userShareImgCreateView.setNick(shareDetailData.getUser_info().getUsername());
        userShareImgCreateView.setActName(shareDetailData.getActivity().getTitle());
    }

    private void initLikeButton() {

        // An empty or "0" favour count shows no number. Anything else is parsed by
        // `getFomartStr(String)`, where unparsable text becomes 0.
        if (TextUtils.isEmpty(shareDetailData.getInfo().getFavournum()) || "0".equals(shareDetailData.getInfo().getFavournum())) {
            tvLikCount.setText("");
        } else {
            tvLikCount.setText( getFomartStr(shareDetailData.getInfo().getFavournum()));
        }


        // Only the string "1" counts as liked. `like()` stores "2" after un-liking, which
        // therefore shows the not-liked icon.
        if ("1".equals(shareDetailData.getInfo().getIs_favour())) {
            ivLike.setImageResource(R.drawable.user_share_detail_like);
        } else {
            ivLike.setImageResource(R.drawable.user_share_detail_not_like);
        }


    }

    private void initRecyclerViewItem() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mainAdater = new MainAdater();
        // A new adapter is made on each load, so after a reload every row is rebound from the new
        // data.
        recyclerView.setAdapter(mainAdater);

        overallYScroll = 0;
        // Removes the listener from a previous load so scroll deltas are not added twice into
        // `overallYScroll`.
        recyclerView.clearOnScrollListeners();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // RecyclerView gives only deltas, so the absolute offset is accumulated here. It
                // starts from 0 because the list was just reset.
                overallYScroll += dy;
                // Icons switch at exactly `height` (120 px): below it they are white for the
                // transparent toolbar, at or above it they are gray.
                if (overallYScroll >= height) {
                    ivBack.setImageResource(R.drawable.user_share_deatil_btn_back_gray);
                    ivShared.setImageResource(R.drawable.user_share_detail_btn_share_gray);
                } else {
                    ivBack.setImageResource(R.drawable.user_share_detail_back_white);
                    ivShared.setImageResource(R.drawable.user_share_detail_btn_share);
                }

                if (overallYScroll <= 0) {
                    rlToolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    llAuthorInfo.setVisibility(View.GONE);
                } else if (overallYScroll > 0 && overallYScroll <= height) {
                    // Linear fade in the 0–120 range. For example, a scroll of 60 gives scale 0.5
                    // and alpha 127, a half-opaque white toolbar. The author chip appears only
                    // once the scroll passes 120.
                    float scale = (float) overallYScroll / height;
                    float alpha = scale * 255;

                    rlToolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    llAuthorInfo.setVisibility(View.GONE);
                } else {
                    rlToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    llAuthorInfo.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Inflates one avatar bubble into the given row and returns its image view for loading. When
     * `hasMagin` is set, a -6 dp left margin makes the bubble overlap the one before it.
     */
    private CircleImageView createAvatar(LinearLayout linearLayout, boolean hasMagin) {
        View avatar = View.inflate(getThisActivity(), R.layout.user_share_detail_like_user_face, null);
        CircleImageView civ_head = avatar.findViewById(R.id.civ_head);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (hasMagin) {
            params.leftMargin = DensityUtil.dip2px(getThisActivity(), -6);
        }

        linearLayout.addView(avatar, params);
        return civ_head;
    }

    /**
     * Puts a like entry at index 0 of the local favours list so the avatar row updates without a
     * reload. It uses the share info's uid and the current user's head icon URL.
     */
    private void addUserToLikeList() {
        UserShareDetailData.FavoursBean bean = new UserShareDetailData.FavoursBean();

        bean.setUid(shareDetailData.getInfo().getUid());
        bean.setUser_face(getUserInfo().getHeadiconurl());

        // The list may be null when nobody had liked yet; it is created so the insert has a
        // target.
        if (shareDetailData.getFavours() == null) {
            shareDetailData.setFavours(new ArrayList<>());
        }

        shareDetailData.getFavours().add( 0,bean);
    }

    /**
     * Removes the first favours entry whose face URL matches the current user's, after replacing
     * "middle" with "small" in both URLs so size variants of the same image compare equal.
     */
    private void removeUserLikeList() {
        if (shareDetailData.getFavours() != null) {

            String face = getUserInfo().getHeadiconurl().replace("middle", "small");
            for (Iterator<UserShareDetailData.FavoursBean> iterator = shareDetailData.getFavours().iterator(); iterator.hasNext(); ) {
                UserShareDetailData.FavoursBean bean = iterator.next();
                if (bean.getUser_face().replace("middle", "small").equals(face)) {
                    iterator.remove();
                    // Stops after the first match, so one un-like removes exactly one avatar.
                    break;
                }
            }

        }
    }

    /**
     * Toggles whether the user has favorited the linked activity (not the share). Logged-out users
     * are sent to login, using the same request code as `like()`.
     */
    private void favActivity() {
        if (isUserLogin()) {

            HashMap<String,String> hashMap=new HashMap<>();

            String uid = getCurrentUID();
            String aid = shareDetailData.getInfo().getAid();

            String is_like = shareDetailData.getActivity().getIs_like();
            String type = "1";
            // Sends type "1" to favorite and "0" when `is_like` is already "1".
            if ("1".equals(is_like)) {
                type = "0";
                hashMap.put("type","0");
            }

            llLoading.setVisibility(View.VISIBLE);
            RetrofitUtil.getFmbApiService()
                    .activityLike(aid, uid, type)
                    .compose(Transformer.switchSchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new BaseObserver<BaseBeanStatus>() {
                        @Override
                        public void onError(String msg) {
                            llLoading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess(BaseBeanStatus baseBeanStatus) {
                            llLoading.setVisibility(View.GONE);

                            // Success here is the status string "1", unlike `like()`, which checks
                            // for "success". Only then is the local flag flipped.
                            if ("1".equals(baseBeanStatus.getStatus())) {
                                if ("1".equals(shareDetailData.getActivity().getIs_like())) {
                                    shareDetailData.getActivity().setIs_like("0");
                                } else {
                                    shareDetailData.getActivity().setIs_like("1");
                                }
                                // Row 1 is the content row, whose favorite icon reads `is_like`.
                                mainAdater.notifyItemChanged(1);
                            }
                        }

                    });

        } else {
            // After login, `onActivityResult` reloads the share, but the favorite tap itself is
            // not repeated.
            toast(getString(R.string.txt2032));
            Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
            intent.putExtra("needContinue", true);
            startActivityForResult(intent, REQUEST_CODE_FAV);
        }
    }

    /**
     * Formats a count for display. Up to 10000 it is the plain number. From 10001 to 99999 the
     * value divided by 10000 goes through the decimal pattern with "万" appended. From 100000 on,
     * the whole number of ten-thousands is used, so 123456 becomes "12万".
     */
    private String getFomartStr(int i) {
        DecimalFormat decimalFormat = new DecimalFormat("0.1");
        String s = i + "";
        if (i > 10000 && i < 100000) {
            s = decimalFormat.format((float) i / 10000) + "万";
        }

        if (i >= 100000) {
            s =  (int) ((float) i / 10000) + "万";
        }

        return s;
    }

    /**
     * String overload for counts that arrive as text; any parse failure, including null, is
     * treated as 0 and shows "0".
     */
    private String getFomartStr(String count) {
        int countInt = 0;
        try {
            countInt = Integer.parseInt(count);
        } catch (Exception e) {
            countInt = 0;
        }

        return getFomartStr(countInt);
    }

    /**
     * True while a favour request is in flight. It blocks repeat taps until `onError` or
     * `onSuccess` clears it.
     */
    boolean isLoadingFav = false;
    /**
     * Shared by `like()` and `favActivity()`; a login result of 101 with this code triggers
     * `load()`.
     */
    private final int REQUEST_CODE_FAV=500;
    /**
     * Toggles the user's like on this share. Three gates come first: login, the stored per-share
     * tap limit in `isCanClick()`, and the in-flight flag. Then local count, state and avatar list
     * are updated only after the server answers "success".
     */
    private void like() {

        if (!isUserLogin()) {
            toast(getString(R.string.txt2032));
            Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
            intent.putExtra("needContinue", true);
            startActivityForResult(intent, REQUEST_CODE_FAV);
            return;
        }

        // This check runs before the in-flight check, so a tap rejected as in flight has already
        // been counted by `isCanClick()`.
        if (!isCanClick()) {
            toast("不要频繁点击");
            return;
        }

        if(isLoadingFav){
            toast("不要频繁点击");
            return;
        }
        isLoadingFav=true;


        String uid = getCurrentUID();

        // Action "1" likes and "2" un-likes, chosen by the current `is_favour` value.
        String actionType = "1";
        if ("1".equals(shareDetailData.getInfo().getIs_favour())) {
            actionType = "2";
        }

        llLoading.setVisibility(View.VISIBLE);
        // Captured for the callback, which stores the sent action type as the new `is_favour`
        // value.
        final String finalActionType = actionType;
        RetrofitUtil.getFmbApiService().handleFavour(sid, uid, actionType)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<BaseBeanStatus>() {
                    @Override
                    public void onError(String msg) {
                        llLoading.setVisibility(View.GONE);
                        toast(msg);
                        // On failure, row 2 is rebound so its like icon and count show the
                        // unchanged state again.
                        mainAdater.notifyItemChanged(2);
                        isLoadingFav=false;
                    }

                    @Override
                    public void onSuccess(BaseBeanStatus baseBeanStatus) {
                        isLoadingFav=false;
                        llLoading.setVisibility(View.GONE);
                        if ("success".equals(baseBeanStatus.getStatus())) {


                            // An empty count is treated as 0. For example, "7" becomes 8 after a
                            // like or 6 after an un-like, and is stored back as a string.
                            int favnum = TextUtils.isEmpty(shareDetailData.getInfo().getFavournum()) ? 0 : Integer.parseInt(shareDetailData.getInfo().getFavournum());

                            // Checks the old `is_favour` before it is overwritten below, so the
                            // count moves in the right direction.
                            if ("1".equals(shareDetailData.getInfo().getIs_favour())) {
                                shareDetailData.getInfo().setFavournum("" + --favnum);
                                removeUserLikeList();
                            } else {
                                shareDetailData.getInfo().setFavournum("" + ++favnum);
                                addUserToLikeList();
                            }

                            shareDetailData.getInfo().setIs_favour(finalActionType);


                            // Refreshes both places that show the like state: the comment row's
                            // icon, count and avatars, and the floating button.
                            mainAdater.notifyItemChanged(2);
                            initLikeButton();
                        }
                    }
                });
    }

    /**
     * Per-share tap counter kept in the local database, keyed by `sid`. When the stored date
     * string differs from `StringUtil.getCurrentTime()`, the count restarts at 1. On the same
     * date, each allowed tap increments it until it reaches 5. From then on a tap is refused if
     * the previous click time was under 3 seconds ago.
     */
    public boolean isCanClick() {
        String time = StringUtil.getCurrentTime();
        boolean isOverControl = false;
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getApplicationContext());
        ArrayList<UserShareFavClickLimit> list = databaseHelper.getUserShareFavClickLimit(sid);
        UserShareFavClickLimit userShareFavClickLimit = null;
        if (list.size() > 0) {
            userShareFavClickLimit = list.get(0);
            if (!time.equals(userShareFavClickLimit.getDate())) {
                userShareFavClickLimit.setDate(time);
                userShareFavClickLimit.setCount(1);
                databaseHelper.updateUserShareClickLimit(userShareFavClickLimit);
            } else {
                if (userShareFavClickLimit.getCount() >= 5) {
                    isOverControl = true;
                } else {
                    userShareFavClickLimit.setCount(userShareFavClickLimit.getCount() + 1);
                    databaseHelper.updateUserShareClickLimit(userShareFavClickLimit);
                }
            }

        } else {
            // First tap on this share creates the record with the current date; the count is left
            // at the record's default.
            userShareFavClickLimit = new UserShareFavClickLimit();
            userShareFavClickLimit.setSid(sid);
            userShareFavClickLimit.setDate(time);
            databaseHelper.addUserShareFavLimit(userShareFavClickLimit);
        }

        if (isOverControl) {
            // Whole seconds since the stored last-click time. For example, 2500 ms gives 2, which
            // is refused, and 3200 ms gives 3, which is allowed and writes the record back.
            if (((System.currentTimeMillis() - userShareFavClickLimit.getLastClickTime()) / 1000) < 3) {
                return false;
            } else {
                databaseHelper.updateUserShareClickLimit(userShareFavClickLimit);
            }
        }


        return true;
    }

    /**
     * Opens the full-screen preview with the video id, all big picture URLs, the video cover and
     * the current pager position. The position counts the video page when there is one.
     */
    private void mediaPreview() {
        if(shareDetailData==null)
            return;
        ArrayList<String> imgs = new ArrayList<>();
        if (shareDetailData.getPics() != null) {
            for (int i = 0; i < shareDetailData.getPics().size(); i++) {
                imgs.add(shareDetailData.getPics().get(i).getBig_pic());
            }
        }

        MediaPreviewActivity.start(this, videoID, imgs, coverURI, currentPosition);
    }

    FmbPlayerUtil playerUtil;

    /**
     * Builds the video player at most once per activity; a reload after login returns early and
     * keeps the existing player and view.
     */
    private void initAliyunPlayer() {

        if (playerUtil != null) {
            return;
        }

        if (isHaveVideo) {
            playerUtil = new FmbPlayerUtil();

            // Player height is the banner aspect ratio applied to screen width, capped at 70% of
            // screen height. No minimum is applied, unlike picture heights.
            int height = (int) (((float) shareDetailData.getInfo().getBanner_height() / (shareDetailData.getInfo().getBanner_width()+0f) * (float) screenWidth));
            if (height > imgMaxHeight) {
                height = imgMaxHeight;
            }

            // Passes the application context, the computed height, the video and cover, and the
            // user and city ids. It returns the view that the banner adapter places on page 0.
            playerV = playerUtil.initAliyunPlayer(getApplicationContext(), height, videoID,coverURI, StringUtil.getUid(getThisActivity()), StringUtil.queryCityID(getThisActivity())+"");

            fmbAliyunVodPlayerView = playerUtil.getFmbAliyunVodPlayerView();
            fmbAliyunVodPlayerView.setNetChangeViewStyle(2);
            fmbAliyunVodPlayerView.setShowProgressBar(false);//隐藏进度条


            fmbAliyunVodPlayerView.setmOnPlayerViewClickListener(new FmbAliyunVodPlayerView.OnPlayerViewClickListener() {
                @Override
                public void onClick(AliyunScreenMode screenMode, FmbAliyunVodPlayerView.PlayViewType viewType) {
                    if (viewType == FmbAliyunVodPlayerView.PlayViewType.CLICK) {
                        // On a tap on the video, pauses after 100 ms and opens the preview at the
                        // same time.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (fmbAliyunVodPlayerView != null) {
                                    fmbAliyunVodPlayerView.pause();
                                }
                            }
                        }, 100);

                        mediaPreview();
                    }

                }
            });


            // A tap on the player's tip view is handled like a tap on the video: delayed pause,
            // then preview.
            fmbAliyunVodPlayerView.setTipViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (fmbAliyunVodPlayerView != null) {
                                fmbAliyunVodPlayerView.pause();
                            }
                        }
                    }, 100);

                    mediaPreview();
                }
            });


            fmbAliyunVodPlayerView.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }

    /**
     * Fixed three-row list: position 0 is the banner (type 1), position 1 the text/activity
     * content (type 2) and position 2 comments and likes (type 3). Callers refresh rows by these
     * positions.
     */
    public class MainAdater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final int ITEM_TYPE_HEAD = 1;
        public final int ITEM_TYPE_CONTENT = 2;
        public final int ITEM_TYPE_COMMENT = 3;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = null;
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            RecyclerView.ViewHolder viewHolder = null;

            if (viewType == ITEM_TYPE_HEAD) {
                view = layoutInflater.inflate(R.layout.user_share_detail_head_recycle_item, parent, false);
                viewHolder = new HeadBannerViewHolder(view);

            } else if (viewType == ITEM_TYPE_CONTENT) {
                view = layoutInflater.inflate(R.layout.user_share_detail_content_recycle_item, parent, false);
                viewHolder = new ContentViewHolder(view);

            } else {
                view = layoutInflater.inflate(R.layout.user_share_detail_comment_like_recyle_item, parent, false);
                viewHolder = new CommentViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseViewHolder, int position) {

            // Each bind of the head row installs a new PagerAdapter and adds another page-change
            // listener to the same ViewPager.
            if (getItemViewType(position) == ITEM_TYPE_HEAD) {

                final HeadBannerViewHolder viewHolder = (HeadBannerViewHolder) baseViewHolder;

                viewHolder.vp_banner.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        // Reads the activity's `picCount`, which includes the video page.
                        return picCount;
                    }

                    @Override
                    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                        return view == object;
                    }

                    @NonNull
                    @Override
                    public Object instantiateItem(@NonNull ViewGroup container, int position) {

                        View view;
                        // The video page reuses `playerV` rather than inflating a layout. The
                        // pager is resized to the video's computed height, and entry 0 of
                        // `imgHeights` is filled so swipe interpolation has it.
                        if (isHaveVideo&&position==0) {
                            if (position == 0) {

                                int height = (int) (((float) shareDetailData.getInfo().getBanner_height() / (shareDetailData.getInfo().getBanner_width()+0f) * (float) screenWidth));
                                if (height > imgMaxHeight) {
                                    height = imgMaxHeight;
                                }

                                imgHeights[position] = height;

                                ViewGroup.LayoutParams params = viewHolder.vp_banner.getLayoutParams();
                                //计算当前的 imageView高度
                                params.height = imgHeights[position];
                                //对viewpager高度进行更新
                                viewHolder.vp_banner.setLayoutParams(params);
                            }
                            view = playerV;
                            // A View can have only one parent, so the player view is detached from
                            // any earlier container before `addView` below; otherwise `addView`
                            // throws.
                            if (playerV.getParent() instanceof ViewGroup) {
                                ((ViewGroup) playerV.getParent()).removeView(playerV);
                            }
                            // Playback starts whenever the video page is instantiated.
                            playerUtil.start();

                        }else  {

                            view = View.inflate(container.getContext(), R.layout.user_share_detail_banner_viewpager_item, null);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mediaPreview();
                                }
                            });
                            ImageView imageView = view.findViewById(R.id.iv);

                            // Converts the pager position to a picture index by skipping the video
                            // page; e.g. with a video, page 2 shows picture 1.
                            if (isHaveVideo) {
                                position = position - 1;
                            }
                            loadImg(getThisActivity(), shareDetailData.getPics().get(position).getBig_pic(), imageView);

                        }

                        container.addView(view);
                        return view;
                    }

                    @Override
                    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                        container.removeView((View) object);
                    }
                });

                // Keeps up to 10 pages on each side alive, so pages, including the player page,
                // are usually not destroyed and rebuilt while swiping.
                viewHolder.vp_banner.setOffscreenPageLimit(10);
                viewHolder.vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // The last page has no following page to blend with, and reading
                        // `imgHeights[position + 1]` there would go past the array.
                        if (position == picCount - 1)
                            return;

                        //计算当前的 imageView高度 = imageView1的高度 *（1-positionOffset）+ imageView2的高度 * positionOffset
                        int cuHeight = (int) ((imgHeights[position] == 0 ? imgDefaultHeight : imgHeights[position]) * (1 - positionOffset)) +
                                (int) ((imgHeights[position + 1] == 0 ? imgDefaultHeight : imgHeights[position + 1]) * positionOffset);

                        // Blends the two page heights by swipe progress. For example, 600 and 900
                        // px at offset 0.5 give 300 + 450 = 750 px. A zero height uses the 300 dp
                        // default.
                        ViewGroup.LayoutParams params = viewHolder.vp_banner.getLayoutParams();
                        //计算当前的 imageView高度
                        params.height = cuHeight;
                        //对viewpager高度进行更新
                        viewHolder.vp_banner.setLayoutParams(params);
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Indicator is 1-based over all pages, video included, e.g. "2/5".
                        viewHolder.tv_indicator.setText((position + 1) + "/" + picCount);


                        // Video plays only while its page (0) is selected and pauses on any other
                        // page.
                        if(isHaveVideo&&position!=0){
                            fmbAliyunVodPlayerView.pause();
                        }

                        if (isHaveVideo&&position == 0) {
                            fmbAliyunVodPlayerView.start();
                        }

                        currentPosition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {


                    }
                });

                // The indicator hides when there is no picture list or just one picture and no
                // video; otherwise it starts at page 1.
                if (shareDetailData.getPics() == null || (shareDetailData.getPics().size() == 1&&!isHaveVideo)) {
                    viewHolder.tv_indicator.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_indicator.setText("1/" + (picCount));
                }

                // Sets the pager's initial height from page 0. With a video, entry 0 is still 0
                // until that page is instantiated, which then sets the real height.
                if (position == 0) {
                    if (imgHeights.length > position) {
                        ViewGroup.LayoutParams params = viewHolder.vp_banner.getLayoutParams();
                        //计算当前的 imageView高度
                        params.height = imgHeights[position];
                        //对viewpager高度进行更新
                        viewHolder.vp_banner.setLayoutParams(params);
                    }
                }

            } else if (getItemViewType(position) == ITEM_TYPE_CONTENT) {
                final ContentViewHolder viewHolder = (ContentViewHolder) baseViewHolder;
                if (!TextUtils.isEmpty(shareDetailData.getInfo().getTitle())) {
                    viewHolder.tv_title.setVisibility(View.VISIBLE);
                    viewHolder.tv_title.setText(shareDetailData.getInfo().getTitle());
                } else {
                    viewHolder.tv_title.setVisibility(View.GONE);
                }

                // An activity id of "0" means no linked activity, and the activity card is hidden.
                if (!"0".equals(shareDetailData.getInfo().getAid())) {
                    loadImg(getThisActivity(), shareDetailData.getActivity().getBanner(), viewHolder.iv_activity_img);
                    viewHolder.tv_activity_name.setText(shareDetailData.getActivity().getTitle());

                    // Activity group types "5" and "6" show no price block.
                    if ("5".equals(shareDetailData.getActivity().getActivity_group_type()) || "6".equals(shareDetailData.getActivity().getActivity_group_type())) {
                        viewHolder.ll_price_info.setVisibility(View.GONE);
                    } else {
                        viewHolder.ll_price_info.setVisibility(View.VISIBLE);
                        viewHolder.tv_price.setText(shareDetailData.getActivity().getSell_min_price());
                    }

                    viewHolder.cv_acitivity_info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the linked activity's detail page with the ticket type, the
                            // user-share CPS source tag and this share's id.
                            UIHelper.goToActivityDetail(shareDetailData.getInfo().getAid(),
                                    shareDetailData.getActivity().getTicket_type(),
                                    getThisActivity(), CPSUtils.PAR_APP_USERSHARE, sid);
                        }
                    });

                } else {
                    viewHolder.cv_acitivity_info.setVisibility(View.GONE);
                }

                viewHolder.tv_nickname.setText(shareDetailData.getUser_info().getUsername());

                loadImg(getThisActivity(), shareDetailData.getUser_info().getUser_face(), viewHolder.iv_head);
                viewHolder.tv_view_count.setText(shareDetailData.getInfo().getClicknum());
                viewHolder.tv_date.setText(shareDetailData.getInfo().getUptime());
                viewHolder.tv_content.setText(shareDetailData.getInfo().getContent());

                // The content row's favorite icon reflects `is_like`, which `favActivity()`
                // toggles before refreshing row 1.
                if ("1".equals(shareDetailData.getActivity().getIs_like())) {
                    viewHolder.tv_fav.setImageResource(R.drawable.user_share_detail_fav);
                } else {
                    viewHolder.tv_fav.setImageResource(R.drawable.user_share_detail_not_fav);
                }

                viewHolder.fl_fav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        favActivity();
                    }
                });

            } else if (getItemViewType(position) == ITEM_TYPE_COMMENT) {
                final CommentViewHolder viewHolder = (CommentViewHolder) baseViewHolder;

                viewHolder.ll_comment_box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCommentlistActivity.start(getThisActivity(), sid, shareDetailData.getInfo().getUid());
                    }
                });

                // Both non-empty branches show the same "(total)" text; an empty or missing
                // comment list shows nothing.
                if (shareDetailData.getComments_new() != null && shareDetailData.getComments_new().size() > 4) {
                    viewHolder.tv_comment_count.setText("(" + getFomartStr(shareDetailData.getInfo().getComment_total()) + ")");


                } else if (shareDetailData.getComments_new() == null || shareDetailData.getComments_new().size() == 0) {
                    viewHolder.tv_comment_count.setText("");
                } else {
                    viewHolder.tv_comment_count.setText("(" + getFomartStr(shareDetailData.getInfo().getComment_total()) + ")");
                }

                // A `comment_status` of "0" hides the write-comment entry; `loadComment` uses the
                // same flag to hide reply buttons.
                if ("0".equals(shareDetailData.getComment_status())) {
                    viewHolder.tv_write_comment.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_write_comment.setVisibility(View.VISIBLE);
                }


                // The "all comments" link appears only when there are more than 4 top-level
                // comments.
                if (shareDetailData.getInfo().getComment_father_total() > 4) {
                    viewHolder.ll_all_comment.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ll_all_comment.setVisibility(View.GONE);
                }

                // Rebuilds the comment views from scratch on every bind of this row.
                loadComment(viewHolder.ll_comments);

                int favorNum = 0;
                // `favorNum` stays 0 when the count is empty or "0", which also keeps the "more"
                // avatar hidden below.
                if (TextUtils.isEmpty(shareDetailData.getInfo().getFavournum()) || "0".equals(shareDetailData.getInfo().getFavournum())) {
                    viewHolder.tv_favournum.setText("赞一下");
                } else {
                    favorNum = Integer.parseInt(shareDetailData.getInfo().getFavournum());
                    viewHolder.tv_favournum.setText(getFomartStr(favorNum) + "人已赞");
                }


                // The like icon and the like-count text share the same handler, which runs the
                // same `like()` flow as the floating button.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        like();

                    }
                };


                if ("1".equals(shareDetailData.getInfo().getIs_favour())) {
                    viewHolder.iv_fav.setImageResource(R.drawable.user_share_detail_like);
                } else {
                    viewHolder.iv_fav.setImageResource(R.drawable.user_share_detail_not_like);
                }

                viewHolder.iv_fav.setOnClickListener(onClickListener);
                viewHolder.tv_favournum.setOnClickListener(onClickListener);


                if (shareDetailData.getFavours() != null && shareDetailData.getFavours().size() > 0) {
                    viewHolder.ll_like_user_list.setVisibility(View.VISIBLE);
                    viewHolder.ll_like_user_list.removeAllViews();

                    // Iterates from the end so the entry at index 0 lands rightmost. That entry is
                    // the one `addUserToLikeList()` inserts. Every avatar after the first added
                    // overlaps its left neighbour.
                    for (int i = shareDetailData.getFavours().size() - 1; i >= 0; i--) {
                        CircleImageView civHead;
                        if (i == shareDetailData.getFavours().size() - 1) {
                            civHead = createAvatar(viewHolder.ll_like_user_list, false);
                        } else {
                            civHead = createAvatar(viewHolder.ll_like_user_list, true);
                        }

                        loadImg(getThisActivity(), shareDetailData.getFavours().get(i).getUser_face(), civHead);
                    }

                    // Adds a trailing "more" bubble when the like count exceeds 8, whatever number
                    // of avatars the list holds.
                    if (favorNum > 8) {
                        createAvatar(viewHolder.ll_like_user_list, true).setImageResource(R.drawable.user_share_detail_like_user_more);
                    }


                } else {
                    viewHolder.ll_like_user_list.setVisibility(View.GONE);
                }


            }
        }

        @Override
        public int getItemCount() {
            // Always three rows; the banner, content and comment sections are fixed, and the rows
            // rely on the data being loaded before the adapter is set.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions map 0→1, 1→2, 2→3; any other position would fall back to the head type.
            int type = 1;
            switch (position) {
                case 0:
                    type = 1;//头部
                    break;
                case 1:
                    type = 2;
                    break;
                case 2:
                    type = 3;
                    break;
            }
            return type;
        }

        /**
         * Holds the banner pager and page indicator; the volume views are looked up but not used
         * in binding.
         */
        public class HeadBannerViewHolder extends RecyclerView.ViewHolder {
            ViewPager vp_banner;
            TextView tv_indicator;
            FrameLayout fl_volume;
            ImageView iv_volume;


            public HeadBannerViewHolder(@NonNull View itemView) {
                super(itemView);
                vp_banner = itemView.findViewById(R.id.vp_banner);
                tv_indicator = itemView.findViewById(R.id.tv_indicator);
                fl_volume = itemView.findViewById(R.id.fl_volume);
                iv_volume = itemView.findViewById(R.id.iv_volume);


            }


        }

        /**
         * View lookups for the content row: title, author line, body text, linked activity card
         * and its favorite button.
         */
        public class ContentViewHolder extends RecyclerView.ViewHolder {

            TextView tv_title;
            CircleImageView iv_head;
            TextView tv_nickname;
            TextView tv_date;
            TextView tv_view_count;
            TextView tv_content;
            CardView cv_acitivity_info;
            ImageView iv_activity_img;
            TextView tv_activity_name;
            TextView tv_price;
            ImageView tv_fav;
            LinearLayout ll_price_info;
            FrameLayout fl_fav;

            public ContentViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                iv_head = itemView.findViewById(R.id.iv_head);
                tv_nickname = itemView.findViewById(R.id.tv_nickname);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_view_count = itemView.findViewById(R.id.tv_view_count);
                tv_content = itemView.findViewById(R.id.tv_content);
                cv_acitivity_info = itemView.findViewById(R.id.cv_acitivity_info);
                iv_activity_img = itemView.findViewById(R.id.iv_activity_img);
                tv_activity_name = itemView.findViewById(R.id.tv_activity_name);
                tv_price = itemView.findViewById(R.id.tv_price);
                tv_fav = itemView.findViewById(R.id.tv_fav);
                ll_price_info = itemView.findViewById(R.id.ll_price_info);
                fl_fav = itemView.findViewById(R.id.fl_fav);
            }
        }

        /**
         * View lookups for the comment and like row; `ll_comments` is the container that
         * `loadComment` fills.
         */
        public class CommentViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_comments;
            ImageView iv_fav;
            TextView tv_favournum;
            LinearLayout ll_like_user_list;
            LinearLayout ll_fav;
            TextView tv_comment_count;
            LinearLayout ll_all_comment;
            LinearLayout ll_comment_box;

            TextView tv_write_comment;

            public CommentViewHolder(@NonNull View itemView) {
                super(itemView);
                ll_comments = itemView.findViewById(R.id.ll_comments);
                iv_fav = itemView.findViewById(R.id.iv_fav);
                tv_favournum = itemView.findViewById(R.id.tv_favournum);
                ll_like_user_list = itemView.findViewById(R.id.ll_like_user_list);
                ll_fav = itemView.findViewById(R.id.ll_fav);
                tv_comment_count = itemView.findViewById(R.id.tv_comment_count);
                ll_all_comment = itemView.findViewById(R.id.ll_all_comment);
                ll_comment_box = itemView.findViewById(R.id.ll_comment_box);
                tv_write_comment = itemView.findViewById(R.id.tv_write_comment);

            }
        }

    }

    /**
     * Inflates one view per comment into the container, after clearing it. Each comment shows up
     * to 2 replies, or all of them once its `showAllReply` flag is set. Toggling the flag rebinds
     * row 2, which calls this method again, so the whole list is rebuilt.
     */
    public void loadComment(LinearLayout ll_comments) {
        if (shareDetailData.getComments_new() != null && shareDetailData.getComments_new().size() > 0) {

            // The share owner's uid; senders or receivers whose id matches get the "(作者)" suffix.
            // When the uid is empty, matching uses "".
            String miaoshuId = "";
            if (!TextUtils.isEmpty(shareDetailData.getInfo().getUid())) {
                miaoshuId = shareDetailData.getInfo().getUid();
            }

            ll_comments.removeAllViews();
            for (int i = 0; i < shareDetailData.getComments_new().size(); i++) {

                final  UserShareDetailData.CommentsNewBean commentsNewBean = shareDetailData.getComments_new().get(i);

                View commentView = View.inflate(getThisActivity(), R.layout.user_share_detail_comment_recycler_item, null);
                TextView tv_comment_time = commentView.findViewById(R.id.tv_comment_time);
                tv_comment_time.setText(commentsNewBean.getDate_msg());
                TextView tv_reply = commentView.findViewById(R.id.tv_reply);

                View view_line = commentView.findViewById(R.id.view_line);

                // Comments closed ("0") leaves the reply button invisible but still taking space.
                if("0".equals(shareDetailData.getComment_status())){
                    tv_reply.setVisibility(View.INVISIBLE);
                }else{
                    tv_reply.setVisibility(View.VISIBLE);
                }

                CircleImageView civ_head = commentView.findViewById(R.id.civ_head);
                loadImg(getThisActivity(), commentsNewBean.getSender_avatar(), civ_head);
                TextView tv_nick = commentView.findViewById(R.id.tv_nick);
                tv_nick.setText(miaoshuId.equals(commentsNewBean.getSender_id()) ? commentsNewBean.getSender_name() + "(作者)" : commentsNewBean.getSender_name());
                TextView tv_comment_detail = commentView.findViewById(R.id.tv_comment_detail);
                tv_comment_detail.setText(commentsNewBean.getContent());

                CardView cv_comment_reply_list = commentView.findViewById(R.id.cv_comment_reply_list);

                boolean isHaveReply = (commentsNewBean.getReplies() != null && commentsNewBean.getReplies().size() > 0);
                if (isHaveReply) {

                    cv_comment_reply_list.setVisibility(View.VISIBLE);

                    // Collapsed mode shows at most 2 replies. For example, 5 replies show 2, or
                    // all 5 once expanded.
                    int reply_need_show_len = commentsNewBean.getReplies().size() > 2 ? 2 : commentsNewBean.getReplies().size();

                    if(commentsNewBean.isShowAllReply()&&commentsNewBean.getReplies().size()>reply_need_show_len){
                        reply_need_show_len=commentsNewBean.getReplies().size();
                    }

                    LinearLayout ll_reply_comments = commentView.findViewById(R.id.ll_reply_comments);
                    for (int j = 0; j < reply_need_show_len; j++) {
                        UserShareDetailData.CommentsNewBean.RepliesBean repliesBean = commentsNewBean.getReplies().get(j);

                        View reply = View.inflate(getThisActivity(), R.layout.user_share_detail_comment_reply_recycler_item, null);

                        TextView tv_author = reply.findViewById(R.id.tv_author);
                        TextView tv_reply_content = reply.findViewById(R.id.tv_reply_content);
                        TextView tv_time = reply.findViewById(R.id.tv_time);
                        View line = reply.findViewById(R.id.line);

                        // The separator under a reply is hidden only for the reply at the last
                        // index of the full reply list, so it goes only when that reply is shown.
                        if(j==commentsNewBean.getReplies().size()-1){
                            line.setVisibility(View.GONE);
                        }


                        String authorMsg = "";
                        // A reply from the owner reads "name(作者)". Any other reply reads "sender
                        // 回复  receiver", with the suffix on the receiver when the receiver is the
                        // owner.
                        if (miaoshuId.equals(repliesBean.getSender_id())) {
                            authorMsg = repliesBean.getSender_name() + "(作者)";
                        } else {

                            String receiverName=miaoshuId.equals(repliesBean.getReceiver_id()) ? repliesBean.getReceiver_name() + "(作者)" : repliesBean.getReceiver_name() ;

                            authorMsg = repliesBean.getSender_name() + "  回复  " + receiverName;
                        }

                        tv_author.setText(authorMsg);
                        tv_reply_content.setText(repliesBean.getContent());
                        tv_time.setText(repliesBean.getDate_msg());

                        ll_reply_comments.addView(reply);
                    }

                    TextView tv_view_more_comment = commentView.findViewById(R.id.tv_view_more_comment);


                   // The toggle reads "收起" when expanded, or "查看全部N条评论" with the full reply count
                   // when collapsed.
                   if(commentsNewBean.isShowAllReply()){
                       tv_view_more_comment.setText( "收起");
                   }else{
                       tv_view_more_comment.setText("查看全部" + (commentsNewBean.getReplies().size()) + "条评论");
                   }


                    // With 2 or fewer replies everything is already shown, so the toggle is
                    // hidden.
                    if (commentsNewBean.getReplies().size() <= 2) {
                        tv_view_more_comment.setVisibility(View.GONE);
                    }
                    tv_view_more_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flag is kept on the comment bean, so it survives rebinds until
                            // the next load replaces the data.
                            commentsNewBean.setShowAllReply(!commentsNewBean.isShowAllReply());
                            mainAdater.notifyItemChanged(2);
                        }
                    });

                } else {
                    cv_comment_reply_list.setVisibility(View.GONE);
                    view_line.setVisibility(View.VISIBLE);
                }


                // The divider below a comment is dropped only for the last comment when it has no
                // reply card.
                if (!isHaveReply && i == shareDetailData.getComments_new().size() - 1) {
                    view_line.setVisibility(View.GONE);
                }

                ll_comments.addView(commentView);
            }

        }

    }

    /**
     * Launches this screen; the share id is the only extra and is required by `getPar()`.
     */
    public static void start(Context context, String sid) {
        Intent intent = new Intent(context, UserShareDetailActivity.class);
        intent.putExtra("sid", sid);
        context.startActivity(intent);
    }

    private void getPar() {
        Bundle bundle = getIntent().getExtras();
        // Assumes the intent carries extras, as `start()` ensures; `sid` is then used for every
        // request and for the tap-limit record.
        sid = bundle.getString("sid");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁view。
        if (playerUtil != null) {
            // Releases the player and clears the reference, so nothing uses the destroyed player
            // later.
            playerUtil.onDestory();
            playerUtil = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passes the stop event to the player view, if one was created.
        if (fmbAliyunVodPlayerView != null) {
            fmbAliyunVodPlayerView.onStop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a login result of 101 for `REQUEST_CODE_FAV` reloads the share, so the like and
        // favorite flags reflect the newly logged-in user.
        if (requestCode == REQUEST_CODE_FAV && resultCode == 101) {
            load();
        }

    }
}
