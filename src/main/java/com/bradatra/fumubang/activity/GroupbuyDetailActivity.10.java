package com.bradatra.fumubang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.coupon.MyCouponActivity;
import com.bradatra.fumubang.domain.GroupBuyList;
import com.bradatra.fumubang.domain.ShareCouponData;
import com.bradatra.fumubang.domain.ShopInfo;
import com.bradatra.fumubang.domain.ViewAndTime;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupbuyDetailActivity extends SharedBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private Button btn_submit;
    /**
     * These flags are cleared when the matching countdown reports "end".
     */
    boolean isFirstCountDownCounting, isSecondCountDownCounting;
    private Dialog dialog;
    private TextView tv_price;
    private String aid;
    DisplayImageOptions options = createImageLoadOption(R.drawable.icon_loading_activity_detail);
    private View split;
    JSONObject info;
    TextView time;
    ShareCouponData shareCouponData;
    AlertDialog shareGetCouPonDialog;
    AlertDialog wxShareDialog;
    Handler mainHandler;

    /**
     * 分享领取优惠券人为操作的弹框
     */
    public void shareGetCouponDialog(final boolean ischeng) {
        // The dialog appears only when coupon data exists and its distribute status is exactly 0,
        // and never while the activity is finishing, since a window cannot be shown over an
        // activity that is going away.
        if (shareCouponData == null)
            return;
        if (shareCouponData.getDistribute_status() != 0)
            return;
        if (isFinishing())
            return;
        final AlertDialog dialog = new AlertDialog.Builder(
                getThisActivity()).create();
        shareGetCouPonDialog = dialog;
        // The dialog is shown before its window is used, and the content view is set on the window
        // last. This way the custom layout replaces the default AlertDialog content instead of
        // being covered by it.
        dialog.show();
        final Window window = dialog.getWindow();

        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the inflated layout's own shape show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        final View view = View.inflate(getThisActivity(), R.layout.dialog_shared_coupon, null);
        final DiaShareCouponViewHolder holder = new DiaShareCouponViewHolder(view);

        holder.llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        String miss = "分享领<font color=\"#ff8800\">" + shareCouponData.getShare_coupon_info().getCoupon_sum_money()
                + "</font>元大礼包";
        holder.tvMsg1.setText(Html.fromHtml(miss));
        holder.tvCouponMoney.setText(shareCouponData.getShare_coupon_info().getCoupon_sum_money());
        holder.tvLimit.setText(shareCouponData.getShare_coupon_info().getCoupon_desc());
        // The value true is passed only after the server confirms the claim (see
        // afterGetShareCoupon). The buttons then switch from sharing to ordering and viewing
        // coupons.
        if (ischeng) {
            holder.tvShare.setText("去下单");
            holder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ordering reuses the submit button's own click path, so it behaves exactly
                    // like tapping submit.
                    GroupbuyDetailActivity.this.onClick(btn_submit);
                    dialog.dismiss();
                }
            });
            holder.tvTitle.setText("领取成功");
            holder.tvView.setText("查看优惠券");
            holder.tvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getThisActivity(), MyCouponActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

        } else {
            holder.tvShare.setText("分享领券");
            holder.tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing requires login. The dialog stays open so the user can tap again
                    // after returning from login, which is started with request code 500.
                    if (!isUserLogin()) {
                        Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                        intent.putExtra("needContinue",true);
                        startActivityForResult(intent, 500);
                        toast("请先登录！");
                    } else {
                        dialog.dismiss();
                        shareDialog();
                    }
                }
            });
            holder.tvView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        window.setContentView(view);

    }

    /**
     * 分享领取优惠券弹窗
     */
    public void shareDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(
                getThisActivity()).create();
        wxShareDialog = dialog;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        final View view = View.inflate(getThisActivity(), R.layout.dialog_share_menu, null);
        final DiaShareViewHolder holder = new DiaShareViewHolder(view);

        String miss = "分享领<font color=\"#ff8800\">" + shareCouponData.getShare_coupon_info().getCoupon_sum_money()
                + "</font>元大礼包!";
        holder.tvShareTitle.setText(Html.fromHtml(miss));
        holder.tvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare(Wechat.NAME);
            }
        });
        holder.tvWxMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare(WechatMoments.NAME);
            }
        });
        holder.llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        window.setContentView(view);
    }

    /**
     * 获取分享券
     */
    private void getShareCoupon() {
        HashMap<String, String> params = new HashMap<String, String>();
        if (isUserLogin()) {
            params.put("uid", getCurrentUID());
        }
        params.put("aid", aid);
        params.put("cc_id", shareCouponData.getShare_coupon_info().getCc_id());
        apiPost(FMBConstant.API_USER_SHARE_COUPON, params, mainHandler, 202);
    }

    /**
     * 获取分享券领取回调
     */
    private void afterGetShareCoupon(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String jsonString, JSONObject json) {
                String status = json.getString("status");
                if ("success".equals(status)) {
                    shareGetCouponDialog(true);
                }
            }

            @Override
            public void handle_error(JSONObject json) {
            }

            @Override
            public boolean useDefaultErrorHanlder() {
                return false;
            }
        }.dojob(msg, getThisActivity());
    }

    String subtitle;

    /**
     * 分享
     */
    private void showShare(String plant) {
        String title = info.getString("title");
        subtitle = info.getString("sub_title");
        // A blank subtitle falls back to the title, so the share text is never empty.
        if (StringUtil.isblank(subtitle)) {
            subtitle = title;
        }
        String ShareUrl = info.getString("share_url");
        String imageurl = info.getString("banner");
        OnekeyShare oks = new OnekeyShare();
        // 指定分享平台
        if (plant != null) {
            oks.setPlatform(plant);
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);
        oks.setTitleUrl(ShareUrl);
        oks.setText(subtitle);
        oks.setImageUrl(imageurl);
        oks.setUrl(ShareUrl);
        oks.setComment("来看看吧 :)");
        oks.setSite(getThisActivity().getString(R.string.app_name));
        oks.setSiteUrl(ShareUrl);
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Log.d("testSahre", "错误");
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                Log.d("testSahre", "完成");
                if (wxShareDialog != null) {
                    wxShareDialog.dismiss();
                }
                getShareCoupon();

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Log.d("testSahre", "取消");
            }
        });
        // 启动分享GUI
        oks.show(this);

    }

    @Override
    protected void beforeShareGo() {
    }

    static class ViewHolder {
        public ImageView iv_activity_pic;
        public TextView tv_h1;
        public TextView tv_price;
        public TextView tv_unit;
    }

    /**
     * getItem always returns null and getItemId always returns 0, so callers must read entries
     * from data directly.
     */
    class RecommendGVAdapter extends BaseAdapter {

        public List<GroupBuyList> data = new ArrayList<GroupBuyList>();

        @Override
        public int getCount() {
            return this.data.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {

            final ViewHolder holder;
            View v = convertView;
            // A row view is inflated only once; recycled views get their holder back from the tag.
            if (null == convertView) {
                v = View.inflate(getApplicationContext(), R.layout.item_activity_detail_recommend, null);
                holder = new ViewHolder();
                v.setTag(holder);
                holder.iv_activity_pic = (ImageView) v.findViewById(R.id.iv_activity_pic);

                holder.tv_h1 = (TextView) v.findViewById(R.id.tv_h1);
                holder.tv_price = (TextView) v.findViewById(R.id.tv_price);
                holder.tv_unit = (TextView) v.findViewById(R.id.tv_unit);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.tv_h1.setText(data.get(position).getAid_name());
            // For example, a price of "100.00" is shown with a leading ￥ after passing through
            // StringUtil.cleanMoney.
            holder.tv_price.setText("￥" + StringUtil.cleanMoney(data.get(position).getMin_goods_price()));
            loadImage(data.get(position).getAid_banner(), holder.iv_activity_pic, options);

            if (StringUtil.isnotblank(data.get(position).getSell_min_price_unit()))
                holder.tv_unit.setText("起" + data.get(position).getSell_min_price_unit());
            return v;
        }
    }

    /**
     * Routes network replies and timer ticks by msg.what: 100 to 106, 201 and 202 go to their
     * matching after-handlers, 188 and 189 are the two countdowns, and 190 and 191 carry the
     * refresh requested when each countdown ends. The weak reference lets queued messages be
     * dropped once the activity has been collected.
     */
    private class MyHandler extends Handler {
        private final WeakReference<GroupbuyDetailActivity> holder;

        public MyHandler(GroupbuyDetailActivity activity) {
            this.holder = new WeakReference<GroupbuyDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GroupbuyDetailActivity activity = holder.get();
            if (activity == null)
                return;
            switch (msg.what) {
                case 100:
                    activity.after_reqTicketidDetailinfo(msg);
                    break;
                case 101:
                    activity.after_favActivity(msg);
                    break;
                case 102:
                    activity.after_get_activity_coupon(msg);
                    break;
                case 103:
                    activity.after_distribute_coupon(msg);
                    break;
                case 104:

                    activity.afterCreditsSignup(msg);
                    break;
                case 105:
                    activity.afterChangePartner(msg);
                    break;
                case 106:
                    activity.afterGetPartnerTickets(msg);
                    break;
                case 201:
                    activity.after_dosignUp(msg);
                    break;
                case 188:
                    ViewAndTime firstViewAndTime = (ViewAndTime) msg.obj;
                    // The string "end" in place of a time marks the countdown as finished. The
                    // first timer (index 0) is stopped, its flag cleared, and a refresh is
                    // requested whose reply comes back as what 190.
                    if (firstViewAndTime.time.equals("end")) {
                        activity.stopTimer(0);
                        isFirstCountDownCounting = false;
                        setViewWhenCountDownEnd(aid, "2", 190);
                    } else {
                        firstViewAndTime.tv.setText(getString(R.string.txt436) + firstViewAndTime.time);
                    }
                    break;
                case 189:
                    ViewAndTime secondViewAndTime = (ViewAndTime) msg.obj;

                    // This is the same as case 188 for the second timer: index 1, with its reply
                    // returned as what 191.
                    if (secondViewAndTime.time.equals("end")) {
                        activity.stopTimer(1);
                        isSecondCountDownCounting = false;
                        setViewWhenCountDownEnd(aid, "2", 191);
                    } else {
                        secondViewAndTime.tv.setText(getString(R.string.txt436) + secondViewAndTime.time);
                    }

                    break;
                case 190:
                    after_countDownAndUpdate(190, msg);
                    break;
                case 191:
                    after_countDownAndUpdate(191, msg);
                    break;
                case 202:
                    activity.afterGetShareCoupon(msg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * These fields are bound by ButterKnife from the inflated share menu layout, so every id must
     * exist in that layout.
     */
    class DiaShareViewHolder {
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.tv_wx)
        TextView tvWx;
        @BindView(R.id.tv_wx_moment)
        TextView tvWxMoment;
        @BindView(R.id.ll_close)
        LinearLayout llClose;
        @BindView(R.id.tv_share_title)
        TextView tvShareTitle;

        DiaShareViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * These fields are bound by ButterKnife from the shared coupon dialog layout. tvMsg2,
     * llButtons and rlContent are bound but not used in this file.
     */
    class DiaShareCouponViewHolder {
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.ll_close)
        LinearLayout llClose;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.tv_msg1)
        TextView tvMsg1;
        @BindView(R.id.tv_limit)
        TextView tvLimit;
        @BindView(R.id.tv_msg2)
        TextView tvMsg2;
        @BindView(R.id.ll_buttons)
        LinearLayout llButtons;
        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.tv_view)
        TextView tvView;

        DiaShareCouponViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class LvShopListViewHolder {
        public TextView tv_address;
        public TextView tv_shop_name;
        public ImageView iv_map_mark;
        public String sid;
        public View splitView;
    }

    class LvShopListAdapter extends BaseAdapter {

        public List<ShopInfo> adapterlist = new ArrayList<>();

        @Override
        public int getCount() {
            return adapterlist.size();
        }

        @Override
        public Object getItem(int i) {
            return adapterlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            LvShopListViewHolder holder;
            View v = convertView;
            if (null == convertView) {
                v = View.inflate(getThisActivity(), R.layout.item_activity_detail_shoplist, null);
                holder = new LvShopListViewHolder();
                v.setTag(holder);
                holder.tv_address = (TextView) v.findViewById(R.id.tv_address);
                holder.tv_shop_name = (TextView) v.findViewById(R.id.tv_shop_name);
                holder.iv_map_mark = (ImageView) v.findViewById(R.id.iv_map_mark);
                holder.splitView = v.findViewById(R.id.split);
            } else {
                holder = (LvShopListViewHolder) v.getTag();
            }

            // The shop id is stored both in the holder, which is reached through the row's tag,
            // and in the map icon's tag. This lets the activity's onClick tell which shop was
            // tapped.
            ShopInfo shopInfo = adapterlist.get(i);
            holder.sid = shopInfo.getShop_id();
            v.setOnClickListener(GroupbuyDetailActivity.this);

            // A blank address is shown as a fixed resource string.
            String address = StringUtil.isblank(shopInfo.getShop_address()) ? getString(R.string.txt1321) : shopInfo.getShop_address();
            holder.tv_address.setText(address);
            holder.tv_shop_name.setText(shopInfo.getShop_name());
            holder.iv_map_mark.setTag(shopInfo.getShop_id());
            holder.iv_map_mark.setOnClickListener(GroupbuyDetailActivity.this);
            // Shops without coordinates hide the map icon and divider with INVISIBLE, so the row
            // keeps its layout. Both branches set visibility so a recycled row never keeps the
            // previous shop's state.
            if (StringUtil.isblank(shopInfo.getShop_coordinate())) {
                holder.iv_map_mark.setVisibility(View.INVISIBLE);
                holder.splitView.setVisibility(View.INVISIBLE);
            } else {
                holder.iv_map_mark.setVisibility(View.VISIBLE);
                holder.splitView.setVisibility(View.VISIBLE);
            }
            return v;
        }
    }
}
