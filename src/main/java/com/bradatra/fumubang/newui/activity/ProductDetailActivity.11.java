package com.bradatra.fumubang.newui.activity;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayerview.widget.FmbAliyunVodPlayerView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.base.NetImgHolderView;
import com.bradatra.fumubang.activity.hotel.HotelMapActivity;
import com.bradatra.fumubang.domain.NewActivityDetail;
import com.bradatra.fumubang.domain.RoomSkuList;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuListResult;
import com.bradatra.fumubang.util.UIHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class ProductDetailActivity extends MyBaseActivity implements View.OnClickListener {
    NetImgHolderView netImgHolderView;
    NewActivityDetail newActivityDetail;
    TextView tvIndicator;
    FmbAliyunVodPlayerView fmbAliyunVodPlayerView;
    /**
     * type defaults to "6" and xaid starts null until it is assigned elsewhere in the activity.
     */
    private String type = "6", xaid;

    /**
     * One row of the detail list. The int type picks the row kind, and every other field stays
     * null unless the list builder sets it.
     */
    public class ItemData {
        JSONObject info;
        public List<ReserveSkuListResult.DataBean.SkuListBean> skuList;
        public String sloganStr;
        public RoomSkuList.DataBean.SuiteListBean suiteListBean;
        public NewActivityDetail.DataBean.ActivityRecommendBean recommendBean;
        public String preSellTitle;
        public ReserveSkuListResult.DataBean.SkuListBean preSellData;
        public NewActivityDetail newActivityDetail;
        int type;
        private String forYouTitle;

        /**
         * This constructor is for rows that render from the whole activity detail. Other rows use
         * the type-only constructor.
         */
        public ItemData(int type, NewActivityDetail newActivityDetail) {
            this.type = type;
            this.newActivityDetail = newActivityDetail;
        }

        public ItemData(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public String getForYouTitle() {
            return forYouTitle;
        }

        public void setForYouTitle(String forYouTitle) {
            this.forYouTitle = forYouTitle;
        }
    }

    class MyHolderBanner extends RecyclerView.ViewHolder implements View.OnClickListener {
        ConvenientBanner banner;
        TextView tv_indicator;
        FrameLayout fl_player;
        TextView tv_old_price;
        TextView tv_package_name;
        TextView tv_price;
        TextView tv_title;
        TextView tv_sub_title;
        TextView tv_sales;
        TextView tv_start_tip;
        LinearLayout ll_tags;
        TextView tv_hotel_open_time_name;
        TextView tv_hotel_open_time;
        View hotel_base_info_split;
        TextView tv_hotel_type;
        TextView tv_hotel_type_name;
        LinearLayout ll_hotel_type;
        LinearLayout ll_hotel_open_time;
        ConstraintLayout cl_hotel_info;
        TextView tv_address;
        TextView tv_distance;
        LinearLayout ll_distance;
        LinearLayout ll_hotel_address;
        RelativeLayout rl_map_info;
        TextView tv_ad;
        ImageView iv_video_icon, iv_imgaes_icon;
        LinearLayout ll_indicator;
        TextView tv_coupon1;
        TextView tv_coupon2;
        LinearLayout ll_coupon_txt2;
        LinearLayout ll_coupon_txt1;
        RelativeLayout rl_coupon;
        ImageView iv_hot;
        LinearLayout ll_notice;
        TextView notice;
        View iv_notice_arrow;
        TextView tv_want_see;
        TextView tv_market_price;
        TextView tv_discount_and_subsidy_info;
        LinearLayout ll_discount_and_subsidy_info;

        public MyHolderBanner(View view) {
            super(view);
            banner = view.findViewById(R.id.my_banner_images);
            tv_indicator = view.findViewById(R.id.tv_indicator);
            fl_player = view.findViewById(R.id.fl_player);
            // This exposes the indicator to the activity. If the holder is created again, the
            // activity field points at the newest one.
            tvIndicator = tv_indicator;
            tv_old_price = view.findViewById(R.id.tv_old_price);
            // Both the old price and the market price are drawn struck through by adding the flag
            // to the existing paint flags, so other flags are kept.
            tv_old_price.setPaintFlags(tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_package_name = view.findViewById(R.id.tv_package_name);
            tv_price = view.findViewById(R.id.tv_price);
            tv_title = view.findViewById(R.id.tv_title);
            tv_sub_title = view.findViewById(R.id.tv_sub_title);
            tv_sales = view.findViewById(R.id.tv_sales);
            tv_start_tip = view.findViewById(R.id.tv_start_tip);
            ll_tags = view.findViewById(R.id.ll_tags);
            tv_hotel_open_time_name = view.findViewById(R.id.tv_hotel_open_time_name);
            tv_hotel_open_time = view.findViewById(R.id.tv_hotel_open_time);
            hotel_base_info_split = view.findViewById(R.id.hotel_base_info_split);
            tv_hotel_type = view.findViewById(R.id.tv_hotel_type);
            tv_hotel_type_name = view.findViewById(R.id.tv_hotel_type_name);
            ll_hotel_type = view.findViewById(R.id.ll_hotel_type);
            ll_hotel_open_time = view.findViewById(R.id.ll_hotel_open_time);
            cl_hotel_info = view.findViewById(R.id.cl_hotel_info);
            cl_hotel_info.setOnClickListener(this);
            tv_address = view.findViewById(R.id.tv_address);
            tv_distance = view.findViewById(R.id.tv_distance);
            ll_distance = view.findViewById(R.id.ll_distance);
            ll_hotel_address = view.findViewById(R.id.ll_hotel_address);
            rl_map_info = view.findViewById(R.id.rl_map_info);
            rl_map_info.setOnClickListener(this);
            tv_ad = view.findViewById(R.id.tv_ad);
            iv_video_icon = view.findViewById(R.id.iv_video_icon);
            iv_imgaes_icon = view.findViewById(R.id.iv_imgaes_icon);
            // Both icons start hidden, so each one appears only if at least one media entry has
            // that type. An entry whose type is null fails the equals calls in the loop below.
            iv_video_icon.setVisibility(View.GONE);
            iv_imgaes_icon.setVisibility(View.GONE);
            ll_indicator = view.findViewById(R.id.ll_indicator);
            tv_coupon1 = view.findViewById(R.id.tv_coupon1);
            tv_coupon2 = view.findViewById(R.id.tv_coupon2);
            ll_coupon_txt2 = view.findViewById(R.id.ll_coupon_txt2);
            ll_coupon_txt1 = view.findViewById(R.id.ll_coupon_txt1);
            rl_coupon = view.findViewById(R.id.rl_coupon);
            iv_hot = view.findViewById(R.id.iv_hot);
            ll_notice = view.findViewById(R.id.ll_notice);
            notice = view.findViewById(R.id.notice);
            iv_notice_arrow = view.findViewById(R.id.iv_notice_arrow);
            tv_want_see = view.findViewById(R.id.tv_want_see);
            tv_market_price = view.findViewById(R.id.tv_market_price);
            tv_discount_and_subsidy_info = view.findViewById(R.id.tv_discount_and_subsidy_info);
            ll_discount_and_subsidy_info = view.findViewById(R.id.ll_discount_and_subsidy_info);
            tv_market_price.setPaintFlags(tv_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The holder reads the outer newActivityDetail directly. Its data and media list must
            // already be loaded before the adapter creates this holder, or these calls fail.
            int bannerCount = newActivityDetail.getData().getMediaUrl().size();
            for (int i = 0; i < newActivityDetail.getData().getMediaUrl().size(); i++) {
                if (newActivityDetail.getData().getMediaUrl().get(i).getType().equals("video")) { //是视频
                    iv_video_icon.setVisibility(View.VISIBLE);
                }
                if (newActivityDetail.getData().getMediaUrl().get(i).getType().equals("img")) { //是图片
                    iv_imgaes_icon.setVisibility(View.VISIBLE);
                }

            }
            ll_indicator.setOnClickListener(this);
            banner.setPages(new CBViewHolderCreator() {
                        @Override
                        public Holder createHolder(View itemView) {


                            NetImgHolderView holderView = new NetImgHolderView(itemView);
                            // The activity keeps only the most recently created banner page
                            // holder. Earlier pages are no longer reachable through this field.
                            netImgHolderView = holderView;

                            holderView.setAppend(new NetImgHolderView.OnPlayVewAppend() {
                                @Override
                                public void onAppend(FmbAliyunVodPlayerView fmbAliyunVodPlayerView1) {
                                    // The player view is stored when a banner page attaches it.
                                    // Before that, the activity field stays at whatever it held
                                    // before, initially null.
                                    fmbAliyunVodPlayerView = fmbAliyunVodPlayerView1;
                                }
                            });
                            return holderView;
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_banner_image_video;
                        }
                    }, newActivityDetail.getData().getMediaUrl())
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Only image entries open the album. Taps on a video page do nothing
                            // here, and the literal-first equals tolerates a null type.
                            if ("img".equals(newActivityDetail.getData().getMediaUrl().get(position).getType())) {
                                HotelAlbumActivity.start("" + newActivityDetail.getData().getActivityDetail()
                                        .getBpsId(), getThisActivity());
                            }
                        }
                    });
            // Looping is off, so the page index passed to onPageSelected is the same as the index
            // into getMediaUrl(). Both the indicator text and the video-position check below rely
            // on that.
            banner.setCanLoop(false);
            banner.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }

                @Override
                public void onPageSelected(int i) {
                    // bannerCount was captured once in the constructor. With three media entries,
                    // page index 1 shows "2/3".
                    tv_indicator.setText((i + 1) + "/" + bannerCount);
                    boolean isHasVideo = false;
                    int pos = -1;
                    // Only the first "video" entry counts. Leaving any other page stops the
                    // player, and with no video the player is never stopped here.
                    for (int j = 0; j < newActivityDetail.getData().getMediaUrl().size(); j++) {
                        if (newActivityDetail.getData().getMediaUrl().get(j).getType().equals("video"))  //是视频
                        {
                            isHasVideo = true;
                            pos = j;
                            break;
                        }
                    }
                    // This also fires when moving between two non-video pages. With a video at
                    // index 0, selecting page 2 and then page 3 calls stopPlayer() both times.
                    if (isHasVideo && i != pos) {
                        stopPlayer();
                    }
                }
            });
            // This sets the text for the first page before any swipe, so a single-entry banner
            // shows "1/1".
            tv_indicator.setText("1/" + bannerCount);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.cl_hotel_info:
                    // The tag of cl_hotel_info must be a String or null, or this cast throws. A
                    // null tag passes a null URL on.
                    UIHelper.goToBrowseSimple(getThisActivity(), "酒店详情", (String) cl_hotel_info.getTag());
                    break;
                case R.id.ll_indicator: //图片和视频
                    HotelAlbumActivity.start("" + newActivityDetail.getData().getActivityDetail()
                            .getBpsId(), getThisActivity());
                    break;
                case R.id.tv_view_date:
                case R.id.presell_item_iv_arrow:
                    UIHelper.toastCenter(getThisActivity(), "查看日期");
                    break;
                case R.id.rl_map_info:
                    // The map is opened from the latitude, longitude and address of the activity
                    // detail, not from anything shown in this holder.
                    HotelMapActivity.openMobileMap(getThisActivity(), newActivityDetail.getData().getActivityDetail()
                            .getLatitude(), newActivityDetail.getData().getActivityDetail().getLongitude(), newActivityDetail.getData().getActivityDetail()
                            .getAddress());
            }
        }
    }


    class MyDateSelectedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_date;
        TextView tv_date_count;
        View fl_ad_bac;
        TextView tv_ad_txt;

        public MyDateSelectedHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_date_count = itemView.findViewById(R.id.tv_date_count);
            fl_ad_bac = itemView.findViewById(R.id.fl_ad_bac);
            tv_ad_txt = itemView.findViewById(R.id.tv_ad_txt);
        }

        @Override
        public void onClick(View view) {
            disableContinuousClicks(view);
            // Tapping anywhere on the date row opens the calendar with no preset value.
            calendar(null, true, 0);

        }
    }


    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        TextView tv_title;
        TextView tv_more;

        public MyHolder(View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_more = itemView.findViewById(R.id.tv_more);
        }
    }

    private class MyHandler extends Handler {

        private final WeakReference<ProductDetailActivity> holder;

        public MyHandler(ProductDetailActivity activity) {
            holder = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg2) {
            // A message is handled only while the activity is still reachable through the weak
            // reference. Codes other than 102 and 103 are ignored.
            ProductDetailActivity stickyInThread = holder.get();
            if (stickyInThread != null) {
                switch (msg2.what) {

                    case 102:
                        stickyInThread.after_get_activity_coupon(msg2);
                        break;
                    case 103:
                        stickyInThread.after_distribute_coupon(msg2);
                        break;
                }
            }

        }
    }

    class MyBusinessHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MyBusinessHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The whole row opens the business link from the activity detail.
            UIHelper.goToBrowseSimple(getThisActivity(), "商务合作", newActivityDetail.getData().getActivityDetail()
                    .getBdInfoUrl());

        }
    }

    class LoadingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_room_img;
        TextView tv_room_name;
        TextView tv_expiry_date;
        TextView tv_price;
        TextView tv_confirm;
        TextView tv_room_desc;

        public LoadingHolder(View itemView) {
            super(itemView);
            iv_room_img = itemView.findViewById(R.id.iv_room_img);
            tv_room_name = itemView.findViewById(R.id.tv_room_name);

            tv_expiry_date = itemView.findViewById(R.id.tv_expiry_date);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_confirm = itemView.findViewById(R.id.tv_confirm);
            tv_room_desc = itemView.findViewById(R.id.tv_room_desc);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // This passes the activity's current xaid with type "7", while this screen's own type
            // defaults to "6".
            start(getThisActivity(), xaid, "7");

        }
    }

    class ForYouTitleHolder extends RecyclerView.ViewHolder {
        TextView tv_for_you_ad_txt;
        FrameLayout fl_ad_bac;
        TextView tv_for_title;

        public ForYouTitleHolder(View itemView) {
            super(itemView);
            tv_for_you_ad_txt = itemView.findViewById(R.id.tv_for_you_ad_txt);
            fl_ad_bac = itemView.findViewById(R.id.fl_ad_bac);
            tv_for_title = itemView.findViewById(R.id.tv_for_title);
        }
    }

    /*发放优惠券*/
    class DiaShareCouponViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.ll_buttons)
        LinearLayout llButtons;
        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.tv_limit)
        TextView tvLimit;
        @BindView(R.id.tv_msg1)
        TextView tvMsg1;
        @BindView(R.id.tv_msg2)
        TextView tvMsg2;
        @BindView(R.id.tv_view)
        TextView tvView;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.ll_close)
        LinearLayout llClose;


        DiaShareCouponViewHolder(View view) {
            // ButterKnife fills every annotated field from the given view. That view must contain
            // all of these ids, since the bindings are required.
            ButterKnife.bind(this, view);
        }


    }

}
