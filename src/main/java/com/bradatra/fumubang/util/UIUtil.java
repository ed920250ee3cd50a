/*
 * Static helpers that fill Android views from server JSON or domain objects and open dialogs for a
 * screen hosted by a BaseActivity. The banner-style methods each read one JSON block. They hide
 * their view when the block or its type is missing; otherwise they load its image and attach a
 * click that logs an analytics event and routes through UIHelper.commonJump. The reservation
 * helpers encode card codes as comma-joined strings, which the selection dialog shows and
 * getCodeBeanByCode maps back to their beans. The notification prompt is throttled by a timestamp
 * under one key in the default SharedPreferences, written just before the dialog is built. Network
 * helpers fetch the customer-service list and the platform subsidy, and hand the results to the
 * view builders here or to a listener.
 */
package com.bradatra.fumubang.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.MyViewHistoryActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.ADRecommand;
import com.bradatra.fumubang.domain.CustomerListData;
import com.bradatra.fumubang.domain.GetPlatformSubsidy;
import com.bradatra.fumubang.domain.GetPlatformSubsidyListener;
import com.bradatra.fumubang.domain.InitPlatformUIListener;
import com.bradatra.fumubang.domain.KFDataResult;
import com.bradatra.fumubang.domain.MyConsumer;
import com.bradatra.fumubang.domain.PlatformSubsidyInfo;
import com.bradatra.fumubang.domain.ReservationSelectListener;
import com.bradatra.fumubang.domain.ReserveData;
import com.bradatra.fumubang.domain.TicketInfoPar;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.newui.base.BaseBottomDialog;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds only static methods and declares no fields, so calls share no state except the popup
 * timestamp kept in preferences.
 */
public class UIUtil {
    /**
     * Rebuilds the discount rows inside the container from the discounts_info array: one inflated
     * row per entry, showing its title and content, and each row opens its href in an in-app
     * browser titled with a fixed rule-description caption when tapped.
     */
    public static void initDisCountInfo(LinearLayout ll_title_discount, JSONObject jsonObject, BaseActivity baseActivity) {
        // A null container cannot be hidden, so only a present container with a null JSON object
        // is set to GONE; in both null cases the method returns without touching any rows.
        if (jsonObject == null || ll_title_discount == null) {
            if (ll_title_discount != null) {
                ll_title_discount.setVisibility(View.GONE);
            }
            return;
        } else {
            // The container is made visible before parsing, so an absent or empty discounts_info
            // array returns early with the container visible but emptied by the removeAllViews
            // below.
            ll_title_discount.setVisibility(View.VISIBLE);
        }
        // Clearing first lets repeated calls replace the rows instead of appending a second copy
        // of every discount.
        ll_title_discount.removeAllViews();
        try {
            JSONArray discounts_info = jsonObject.getJSONArray("discounts_info");
            if (discounts_info != null && discounts_info.size() != 0) {
                for (int i = 0; i < discounts_info.size(); ++i) {
                    View discountView = View.inflate(ll_title_discount.getContext(), R.layout.include_return_mony_info, null);
                    final JSONObject discount = discounts_info.getJSONObject(i);
                    TextView tv_tip = discountView.findViewById(R.id.tv_tip);
                    TextView tv_return_info = discountView.findViewById(R.id.tv_return_info);
                    tv_tip.setText(discount.getString("title"));
                    tv_return_info.setText(discount.getString("content"));
                    final String href = discount.getString("href");
                    // With a blank href all compound drawables of the content text are removed,
                    // but the click listener below is still attached to the row.
                    if (!StringUtil.isnotblank(href)) {
                        tv_return_info.setCompoundDrawables(null, null, null, null);
                    }
                    discountView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The href is read again at click time from the same captured entry
                            // object, so the browser gets the value that existed when the row was
                            // bound.
                            Browser.Builder builder = new Browser.Builder(baseActivity, discount.getString("href"));
                            builder.setTitle("规则说明");
                            builder.showBar(true);
                            builder.builder().show();
                        }
                    });
                    ll_title_discount.addView(discountView);
                }
            } else {
                return;
            }
        } catch (Exception e) {
            // Any exception while reading the array or an entry hides the whole container; rows
            // added before the failure stay inside it but are no longer seen.
            e.printStackTrace();
            ll_title_discount.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the floating ball inside flFloat from the suspend_ball block; neither flFloat nor
     * jsonObject is null-checked, so both must be non-null. The close control hides the whole
     * float container, not only the ball image.
     */
    public static void initActivityFloat(final View flFloat, JSONObject jsonObject, BaseActivity baseActivity, String productType) {
        ImageView float_btn = flFloat.findViewById(R.id.float_btn);
        View fl_ad_close = flFloat.findViewById(R.id.fl_ad_close);
        // The close control is shown and wired before any JSON check, so each path below that has
        // nothing to show hides it again.
        fl_ad_close.setVisibility(View.VISIBLE);
        fl_ad_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flFloat.setVisibility(View.GONE);
            }
        });
        // Without a suspend_ball key both the image and the close control are hidden; the flFloat
        // container itself keeps its current visibility.
        if (!jsonObject.containsKey("suspend_ball")) {
            float_btn.setVisibility(View.GONE);
            fl_ad_close.setVisibility(View.GONE);
            return;
        }
        // parMap stays null when productType matches none of the four constants, and the click
        // then logs the event with null arguments.
        HashMap<String, String> parMap = null;
        if (UmEventHelper.NEW_HOTEL_PRODUCT_TYPE.equals(productType)) {
            parMap = UmEventHelper.newHotelOrderDetailEventArgs(baseActivity, "");
        } else if (UmEventHelper.PRODUCT_TYPE_TICKET.equals(productType)) {
            parMap = UmEventHelper.ticketDetailEventArgs(baseActivity, "");
        } else if (UmEventHelper.HOTEL_PRODUCT_TYPE.equals(productType)) {
            parMap = UmEventHelper.hotelDetailEventArgs(baseActivity, "");
        } else if (UmEventHelper.HOTEL_PRICE_CALENDAR_TYPE.equals(productType)) {
            parMap = UmEventHelper.hotelPriceCalDetailEventArgs(baseActivity, "");
        }
        final JSONObject suspend_ball = jsonObject.getJSONObject("suspend_ball");
        // Copied into a final local so the anonymous click listener can capture it.
        final HashMap<String, String> finalParMap = parMap;
        // A blank type hides both the ball and its close control, just as a missing block does.
        if (StringUtil.isnotblank(suspend_ball.getString("type"))) {
            float_btn.setVisibility(View.VISIBLE);
            baseActivity.loadImage(suspend_ball.getString("image_path"), float_btn);
            float_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmEventHelper.umCountEvent("act_vip_recommend", finalParMap, baseActivity);
                    // Every field is read from the JSON at click time; with fastjson, keys that
                    // are absent arrive as null and are passed through to commonJump unchanged.
                    UIHelper.commonJump(baseActivity, suspend_ball.getString("type"), suspend_ball.getString("page_url"), suspend_ball.getString("title"), suspend_ball.getString("activity_id"), suspend_ball.getString("ticket_type"), suspend_ball.getString("article_id"), suspend_ball.getString("tag_list_title"), suspend_ball.getString("activity_tag"), suspend_ball.getString("path"), suspend_ball.getString("action_name"), "act_vip_recommend");
                }
            });
        } else {
            float_btn.setVisibility(View.GONE);
            fl_ad_close.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the bottom_recommand banner in the given image view; neither argument is null-checked.
     * The click builds its analytics arguments from the block's fields rather than from the
     * product type.
     */
    public static void initBottomAdBtn(ImageView bottom_ad_btn, JSONObject jsonObject, BaseActivity baseActivity) {
        if (!jsonObject.containsKey("bottom_recommand")) {
            bottom_ad_btn.setVisibility(View.GONE);
            return;
        } else {
            // The button is made visible before the type check and is hidden again below when the
            // type is blank.
            bottom_ad_btn.setVisibility(View.VISIBLE);
        }
        final JSONObject suspend_ball = jsonObject.getJSONObject("bottom_recommand");
        if (StringUtil.isnotblank(suspend_ball.getString("type"))) {
            baseActivity.loadImage(suspend_ball.getString("image_path"), bottom_ad_btn);
            bottom_ad_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics map is built at click time, starting from the current city id
                    // converted to a string by concatenation with an empty string.
                    HashMap<String, String> parWithCityID = UmEventHelper.getParWithCityID(baseActivity.queryCityID() + "");
                    // Each field is added only when non-blank, so blank or absent fields are left
                    // out of the event instead of being sent as empty values.
                    if (StringUtil.isnotblank(suspend_ball.getString("type"))) {
                        parWithCityID.put("type", suspend_ball.getString("type"));
                    }
                    if (StringUtil.isnotblank(suspend_ball.getString("activity_id"))) {
                        parWithCityID.put("activity_id", suspend_ball.getString("activity_id"));
                    }
                    if (StringUtil.isnotblank(suspend_ball.getString("ticket_type"))) {
                        parWithCityID.put("ticket_type", suspend_ball.getString("ticket_type"));
                    }
                    if (StringUtil.isnotblank(suspend_ball.getString("article_id"))) {
                        parWithCityID.put("article_id", suspend_ball.getString("article_id"));
                    }
                    if (StringUtil.isnotblank(suspend_ball.getString("tag_list_title"))) {
                        parWithCityID.put("tag_list_title", suspend_ball.getString("tag_list_title"));
                    }
                    if (StringUtil.isnotblank(suspend_ball.getString("activity_tag"))) {
                        parWithCityID.put("activity_tag", suspend_ball.getString("activity_tag"));
                    }
                    if (StringUtil.isnotblank(suspend_ball.getString("path"))) {
                        parWithCityID.put("path", suspend_ball.getString("path"));
                    }
                    if (StringUtil.isnotblank(suspend_ball.getString("action_name"))) {
                        parWithCityID.put("action_name", suspend_ball.getString("action_name"));
                    }
                    // The event is logged before the jump, under the same source tag that is then
                    // passed as commonJump's last argument.
                    UmEventHelper.umCountEvent("act_vip_recommend", parWithCityID, baseActivity);
                    UIHelper.commonJump(baseActivity, suspend_ball.getString("type"), suspend_ball.getString("page_url"), suspend_ball.getString("title"), suspend_ball.getString("activity_id"), suspend_ball.getString("ticket_type"), suspend_ball.getString("article_id"), suspend_ball.getString("tag_list_title"), suspend_ball.getString("activity_tag"), suspend_ball.getString("path"), suspend_ball.getString("action_name"), "act_vip_recommend");
                }
            });
        } else {
            bottom_ad_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as initBottomAdBtn, but for the horizontal_recommend block: the image goes into
     * the ivGroup child while the click is set on the whole container.
     */
    public static void initHorizontalRecommend(View horizontal_ad_btn, JSONObject jsonObject, BaseActivity baseActivity) {
        // Either null argument returns at once and leaves the view's visibility untouched.
        if (horizontal_ad_btn == null || jsonObject == null) {
            return;
        }
        ImageView ivGroup = horizontal_ad_btn.findViewById(R.id.ivGroup);
        if (!jsonObject.containsKey("horizontal_recommend")) {
            horizontal_ad_btn.setVisibility(View.GONE);
            return;
        } else {
            horizontal_ad_btn.setVisibility(View.VISIBLE);
        }
        final JSONObject horizontal_recommend = jsonObject.getJSONObject("horizontal_recommend");
        if (StringUtil.isnotblank(horizontal_recommend.getString("type"))) {
            baseActivity.loadImage(horizontal_recommend.getString("image_path"), ivGroup);
            horizontal_ad_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Analytics arguments are collected at click time: the city id first, then
                    // only the non-blank fields of the block.
                    HashMap<String, String> parWithCityID = UmEventHelper.getParWithCityID(baseActivity.queryCityID() + "");
                    if (StringUtil.isnotblank(horizontal_recommend.getString("type"))) {
                        parWithCityID.put("type", horizontal_recommend.getString("type"));
                    }
                    if (StringUtil.isnotblank(horizontal_recommend.getString("activity_id"))) {
                        parWithCityID.put("activity_id", horizontal_recommend.getString("activity_id"));
                    }
                    if (StringUtil.isnotblank(horizontal_recommend.getString("ticket_type"))) {
                        parWithCityID.put("ticket_type", horizontal_recommend.getString("ticket_type"));
                    }
                    if (StringUtil.isnotblank(horizontal_recommend.getString("article_id"))) {
                        parWithCityID.put("article_id", horizontal_recommend.getString("article_id"));
                    }
                    if (StringUtil.isnotblank(horizontal_recommend.getString("tag_list_title"))) {
                        parWithCityID.put("tag_list_title", horizontal_recommend.getString("tag_list_title"));
                    }
                    if (StringUtil.isnotblank(horizontal_recommend.getString("activity_tag"))) {
                        parWithCityID.put("activity_tag", horizontal_recommend.getString("activity_tag"));
                    }
                    if (StringUtil.isnotblank(horizontal_recommend.getString("path"))) {
                        parWithCityID.put("path", horizontal_recommend.getString("path"));
                    }
                    if (StringUtil.isnotblank(horizontal_recommend.getString("action_name"))) {
                        parWithCityID.put("action_name", horizontal_recommend.getString("action_name"));
                    }
                    UmEventHelper.umCountEvent("act_vip_recommend", parWithCityID, baseActivity);
                    UIHelper.commonJump(baseActivity, horizontal_recommend.getString("type"), horizontal_recommend.getString("page_url"), horizontal_recommend.getString("title"), horizontal_recommend.getString("activity_id"), horizontal_recommend.getString("ticket_type"), horizontal_recommend.getString("article_id"), horizontal_recommend.getString("tag_list_title"), horizontal_recommend.getString("activity_tag"), horizontal_recommend.getString("path"), horizontal_recommend.getString("action_name"), "act_vip_recommend");
                }
            });
        } else {
            horizontal_ad_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a single-choice dialog of reservation cards; every entry in codes must have the form
     * "label,count,exchangeCode", as built by parseReservationCode. On confirm the listener
     * receives a list that holds exactly one "label,exchangeCode" key.
     */
    public static void showReservationCode(Context context, ArrayList<String> codes, final ReservationSelectListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialog_view = View.inflate(context, R.layout.dialog_reservation_code, null);
        builder.setView(dialog_view);
        // The selection shared by the adapter and the confirm button; since a new pick clears it
        // first, it never holds more than one key.
        ArrayList<String> checkedCode = new ArrayList<>();
        RecyclerView rv_code = dialog_view.findViewById(R.id.rv_codes);
        rv_code.setLayoutManager(new LinearLayoutManager(context));
        rv_code.setAdapter(new RecyclerView.Adapter() {
            
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View inflate1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reservation_code, parent, false);
                return new CodeViewHolder(inflate1);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                CodeViewHolder codeViewHolder = (CodeViewHolder) holder;
                // An entry with fewer than three comma-separated fields throws
                // ArrayIndexOutOfBoundsException here while its row is bound, and the label must
                // not contain commas itself.
                String[] strs = codes.get(position).split(",");
                final String code = strs[0];
                final String codeId = strs[2];
                codeViewHolder.tvCode.setText(code);
                final String count = strs[1];
                // The key joins the label and the exchange code, dropping the count; for
                // "A1(剩余2次),2,A1" it is "A1(剩余2次),A1", which getCodeBeanByCode later splits to
                // read "A1".
                final String codeResult = code + "," + codeId;
                // Holders are recycled, so the disabled icon is reset on every bind before the
                // state below sets the right one.
                codeViewHolder.iv_disabled.setVisibility(View.GONE);
                // The selected state is checked first; an unselected row whose count is the
                // literal string "0" shows only the disabled icon, and any other count shows the
                // empty check.
                if (checkedCode.contains(codeResult)) {
                    codeViewHolder.ivCheck.setVisibility(View.VISIBLE);
                    codeViewHolder.iv_no_check.setVisibility(View.GONE);
                } else {
                    if (!"0".equals(count)) {
                        codeViewHolder.iv_no_check.setVisibility(View.VISIBLE);
                        codeViewHolder.ivCheck.setVisibility(View.GONE);
                    } else {
                        codeViewHolder.iv_no_check.setVisibility(View.GONE);
                        codeViewHolder.ivCheck.setVisibility(View.GONE);
                        codeViewHolder.iv_disabled.setVisibility(View.VISIBLE);
                    }
                }

                codeViewHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows whose count is "0" cannot be selected; a toast reports that no uses
                        // are left and the selection stays as it was.
                        if ("0".equals(count)) {
                            UIHelper.toast(context, "剩余次数不足");
                            return;
                        }
                        // Tapping the selected row clears the selection, and tapping any other row
                        // replaces it, which keeps the choice single.
                        if (checkedCode.contains(codeResult)) {
                            checkedCode.remove(codeResult);
                        } else {
                            checkedCode.clear();
                            checkedCode.add(codeResult);
                        }
                        // A full refresh is needed so that the row selected before loses its check
                        // mark and the new one gains it.
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return codes.size();
            }

            // Caches the code text and the three state icons of one row so binding does not search
            // the view tree again.
            class CodeViewHolder extends RecyclerView.ViewHolder {
                ImageView ivCheck;
                TextView tvCode;
                ImageView iv_no_check;
                ImageView iv_disabled;

                public CodeViewHolder(@NonNull View itemView) {
                    super(itemView);
                    ivCheck = itemView.findViewById(R.id.iv_check);
                    tvCode = itemView.findViewById(R.id.tv_code);
                    iv_no_check = itemView.findViewById(R.id.iv_no_check);
                    iv_disabled = itemView.findViewById(R.id.iv_disabled);
                }
            }
        });
        Button btn_confirm = dialog_view.findViewById(R.id.btn_confirm);
        Button btn_cancel = dialog_view.findViewById(R.id.btn_cancel);
        // builder.show() both creates and shows the dialog; the returned instance is what the
        // buttons dismiss.
        final AlertDialog dialog = builder.show();
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm without a choice only shows a toast and keeps the dialog open.
                if (checkedCode.size() == 0) {
                    UIHelper.toast(context, "请选择次卡");
                    return;
                }
                if (listener != null) {
                    // The listener receives the dialog's own selection list itself, not a copy.
                    listener.onResult(checkedCode);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Encodes each card bean as "label(剩余N次),N,exchangeCode", where the label is also the exchange
     * code; for code "X9" with available_num "3" the result is "X9(剩余3次),3,X9". A null list throws
     * NullPointerException in the loop.
     */
    public static ArrayList<String> parseReservationCode(List<ReserveData.ReserveListBean.CodesBean> listBeans) {
        ArrayList<String> result = new ArrayList<>();
        for (ReserveData.ReserveListBean.CodesBean codesBean : listBeans) {
            String exchange_code = codesBean.getExchange_code();
            int available_num = StringUtil.safeParseInt(codesBean.getAvailable_num());
            String name = codesBean.getExchange_code();
            result.add(name + "(剩余" + available_num + "次)," + available_num + "," + exchange_code);
        }
        return result;
    }

    //是否需要添加游客身份码
    public static boolean isNeedCert(int reserveNum, ReserveData.ReserveListBean.CodesBean code) {
        // True only when at least one reservation is being made and the bean's reserve_passport
        // list is null or empty; a reserveNum of zero or less always gives false.
        return reserveNum > 0 && (code.getReserve_passport() == null || code.getReserve_passport().size() == 0);
    }

    /**
     * Maps a selection key from showReservationCode back to its bean: the part after the first
     * comma is the exchange code, so "X9(剩余3次),X9" finds the bean whose code is "X9". Returns the
     * first match or null; a key without a comma throws ArrayIndexOutOfBoundsException.
     */
    public static ReserveData.ReserveListBean.CodesBean getCodeBeanByCode(List<ReserveData.ReserveListBean.CodesBean> codes, String code) {
        String[] strs = code.split(",");
        String codeId = strs[1];
        for (ReserveData.ReserveListBean.CodesBean codesBean : codes) {
            if (codesBean.getExchange_code().equals(codeId)) {
                return codesBean;
            }
        }
        return null;
    }

    /**
     * Converts the pay_crossband_recommand block into an ADRecommand with fastjson, or returns
     * null when the data is null or lacks that key.
     */
    public static ADRecommand parseADInfo(JSONObject data) {
        if (data != null && data.containsKey("pay_crossband_recommand")) {
            return data.getObject("pay_crossband_recommand", ADRecommand.class);
        }
        return null;
    }

    //初始化广告
    public static void initOrderADView(View viewAd, final ADRecommand adRecommand, final BaseActivity baseActivity) {
        // A null recommendation or a blank type hides the ad view; otherwise the view is shown
        // with its image and a click that jumps to the ad's target.
        if (adRecommand == null || StringUtil.isblank(adRecommand.getType())) {
            viewAd.setVisibility(View.GONE);
            return;
        } else {
            viewAd.setVisibility(View.VISIBLE);
        }
        ImageView iv_ad = viewAd.findViewById(R.id.iv_ad);
        baseActivity.loadImage(adRecommand.getImage_path(), iv_ad);
        viewAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the JSON banners, no analytics event is logged here and the source-tag
                // argument of commonJump is null.
                UIHelper.commonJump(baseActivity, adRecommand.getType(), adRecommand.getPage_url(), adRecommand.getTitle(), adRecommand.getActivity_id(), adRecommand.getTicket_type(), adRecommand.getArticle_id(), adRecommand.getTag_list_title(), adRecommand.getActivity_tag(), adRecommand.getPath(),
                        adRecommand.getAction_name(), null);
            }
        });
    }

    /**
     * Returns null whenever no dialog is shown: when isNotifyPop is "no", when the notification
     * permission is already granted, or when fewer than intervalDays whole days have passed since
     * the last prompt. Otherwise it shows the dialog and returns it.
     */
    public static AlertDialog notificationPopDialog(BaseActivity context, String isNotifyPop, int intervalDays) {
        if ("no".equals(isNotifyPop)) {
            return null;
        }
        if (XXPermissions.isGranted(context, "android.permission.NOTIFICATION_SERVICE")) {
            return null;
        }
        // 检查是否应该弹窗
        if (!shouldShowPopup(context, intervalDays)) {
            return null;
        }
        // The timestamp is saved before the dialog is built, so the interval counts from when the
        // prompt appeared, whichever button the user then taps.
        saveCurrentDate(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View inflate = View.inflate(context, R.layout.dialog_notification_popup, null);
        builder.setView(inflate);
        final AlertDialog alertDialog = builder.create();
        ImageView iv_ad = inflate.findViewById(R.id.iv_ad);
        View tv_set = inflate.findViewById(R.id.tv_set);
        TextView tv_txt = inflate.findViewById(R.id.tv_txt);
        final FrameLayout fl_close = inflate.findViewById(R.id.fl_close);
        // The close button fades in from alpha 0 to 1 over 300 ms, starting 3000 ms after the
        // dialog is set up; until then the dialog can be closed only through the settings button
        // or the image.
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // 添加渐显动画
                        fl_close.setAlpha(0f);
                        fl_close.setVisibility(View.VISIBLE);
                        fl_close.animate()
                                .alpha(1f)
                                .setDuration(300)
                                .start();
                    }
                },
                3000); // 延迟3秒
        String randomTip = getRandomTip();
        tv_txt.setText(randomTip);
        // nextInt(11) picks a number from 0 to 10 with equal odds, so one of the eleven image
        // suffixes is chosen and Glide loads the matching image into iv_ad.
        String[] str = {"100", "101", "102", "103", "104", "105", "106", "107", "108", "109", "110"};
        Random random = new Random();
        int randomNumber = random.nextInt(str.length);
        String randomValue = str[randomNumber];
        String s = "https://img3.images.example/image_1122/backpop/image_" + randomValue + ".jpg";
        Glide.with(iv_ad).load(s).into(iv_ad);
        fl_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tv_set.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request goes through XXPermissions; its granted callback is
                // empty, and the dialog is dismissed at once without waiting for the result.
                XXPermissions.with(context).permission("android.permission.NOTIFICATION_SERVICE").request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                    }
                });
                alertDialog.dismiss();
            }
        });
        iv_ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // A transparent window background lets only the inflated layout show, and touches outside
        // the dialog do not cancel it.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Returns one of twenty fixed phrases with equal odds, using a new Random on each call.
     */
    public static String getRandomTip() {
        String[] str = {"亲子相伴的日子，处处都是小确幸", "亲子生活像甜蜜糖果，滋味妙不可言", "亲子时光是一首温暖有爱的抒情诗", "孩子的童真，是亲子生活的璀璨明珠", "亲子生活的每幕，都值得用心回味", "亲子间的嬉闹，是美好时光的注脚", "亲子生活是用爱编织的温馨小窝", "孩子的笑脸，为亲子生活添彩增色", "亲子生活是充满欢乐的梦幻之旅", "亲子相处的点滴，如花朵般绚烂", "亲子时光似轻柔微风，温暖又惬意", "孩子的童趣是亲子生活的活力源泉", "亲子生活宛如阳光照耀下的花园", "亲子相伴时刻，美好在悄然蔓延", "亲子生活的美好像繁星璀璨夺目", "孩子欢笑是亲子生活最美音符", "亲子生活是滋养心灵的温馨画卷", "亲子互动是美好亲子生活的钥匙", "亲子生活的美好似彩虹绚丽多姿", "亲子时光满是幸福的斑驳光影"};
        Random random = new Random();
        int randomNumber = random.nextInt(str.length);
        return str[randomNumber];
    }

    /**
     * Decides whether the prompt is due from the stored last_popup_date. A stored value of 0 means
     * no prompt has been recorded, so the result is true; otherwise the elapsed time is cut down
     * to whole days.
     */
    private static boolean shouldShowPopup(Context context, int intervalDays) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long lastPopupDate = prefs.getLong("last_popup_date", 0);
        if (lastPopupDate == 0) {
            return true; // 首次启动
        }
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTimeInMillis(lastPopupDate);
        Calendar currentCalendar = Calendar.getInstance();
        // Integer division by 86,400,000 ms drops partial days: 36 hours gives 129,600,000 /
        // 86,400,000 = 1, which is due for an interval of 1 but not for 2. An intervalDays of zero
        // or less is always due, and a clock set back before the stored time makes the difference
        // negative, so the check fails for any positive interval.
        long daysDiff = (currentCalendar.getTimeInMillis() - lastPopupDate) / (24 * 60 * 60 * 1000);
        return daysDiff >= intervalDays;
    }

    /**
     * apply() updates the in-memory preferences at once and writes them to disk in the background,
     * so the next shouldShowPopup call already sees the new time.
     */
    private static void saveCurrentDate(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong("last_popup_date", System.currentTimeMillis())
                .apply();
    }

    /**
     * Opens a WeChat customer-service chat for the given URL, using a fixed app id and corp id.
     * The request is sent only when the installed app reports a supported API level of at least
     * the threshold; otherwise a toast asks the user to upgrade WeChat.
     */
    public static void wXKF(Context context, String url) {
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);

        if (api.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_WECHAT_CORP_ID"; // 企业ID
            req.url = url;          // 会话链接
            //发送请求到微信
            api.sendReq(req);
        } else {
            UIHelper.toast(context, "请升级微信版本！");
        }
    }

    /**
     * Fetches the customer-service options for aid and, on success, shows them with
     * showCustomerList; errors only show a toast with the message. AutoDispose ties the
     * subscription to the activity lifecycle, so the callbacks stop once the activity reaches its
     * end event.
     */
    public static void customerList(final BaseActivity context, final String type, final String aid, final String order_sn, String extra, final String reserve_order_sn) {
        RetrofitUtil.getFmbApiService().getCustomerList(aid)
                .compose(Transformer.<CustomerListData>switchSchedulers())
                .as(AutoDispose.<CustomerListData>autoDisposable(AndroidLifecycleScopeProvider.from(context)))
                .subscribe(new BaseObserver<CustomerListData>() {
                    @Override
                    public void onError(String message) {
                        UIHelper.toast(context, message);
                    }

                    @Override
                    public void onSuccess(CustomerListData customerListData) {
                        showCustomerList(context, type, aid, order_sn, customerListData, reserve_order_sn);
                    }
                });
    }

    /**
     * Shows a bottom sheet that lists each customer-service option with its icon, title and
     * description, plus the working hours. One shared listener dispatches on the type tag stored
     * on each row.
     */
    public static void showCustomerList(final BaseActivity context, final String type, final String aid, final String order_sn, CustomerListData customerListData, final String reserve_order_sn) {
        final BaseBottomDialog bottomSheetDialog = new BaseBottomDialog(context, R.layout.dialog_kf);
        View contentView = bottomSheetDialog.getContentView();
        LinearLayout ll_customer_list = contentView.findViewById(R.id.llCustomerList);
        View fl_close = contentView.findViewById(R.id.fl_close);
        TextView tvTime = contentView.findViewById(R.id.tvTime);
        // The working-hours text comes straight from the response.
        tvTime.setText(customerListData.getWork_time());
        OnClickListener itemOnClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the option's numeric type stored as a string at bind time, so the
                // cases below compare strings such as "1", not ints.
                String tag = (String) v.getTag();
                if ("1".equals(tag)) {
                    // Type 1 asks the server for a chat URL, passing the tag as the first
                    // argument, and then opens it in WeChat.
                    RetrofitUtil.getFmbApiService().getKeFuUrl(tag, aid, order_sn, reserve_order_sn).compose(Transformer.<KFDataResult>switchSchedulers())
                            .as(AutoDispose.<KFDataResult>autoDisposable(AndroidLifecycleScopeProvider.from(context)))
                            .subscribe(new BaseObserver<KFDataResult>() {
                                @Override
                                public void onError(String error) {
                                    // On failure the sheet stays open and the error is shown in a
                                    // toast that asks the user to retry later.
                                    UIHelper.toast(context, "发生错误:" + error + "-请稍后重试");
                                }

                                @Override
                                public void onSuccess(KFDataResult kfDataResult) {
                                    // The sheet is dismissed only after the chat request has been
                                    // sent.
                                    UIUtil.wXKF(context, kfDataResult.getData().getUrl());
                                    bottomSheetDialog.getBottomSheetDialog().dismiss();
                                }
                            });
                } else if ("2".equals(tag)) {
                    //电话
                    UIHelper.call(context, RootApp.CUSTOMER_PHONE);
                    // Type 2 dials the app's fixed support number and closes the sheet at once.
                    bottomSheetDialog.getBottomSheetDialog().dismiss();
                } else if ("3".equals(tag)) {
                    //微信小程序
                    List<CustomerListData.CustomerListBean> customer_list = customerListData.getCustomer_list();
                    for (CustomerListData.CustomerListBean customerListBean : customer_list) {
                        if (3 == customerListBean.getType()) {
                            String wxapp_url = customerListBean.getWxapp_url();
                            UIHelper.startMiNiProgra(context, wxapp_url);
                            return;
                        }
                    }
                }
            }
        };
        // Clearing the rows first keeps them from piling up when the layout already holds
        // children.
        ll_customer_list.removeAllViews();
        for (CustomerListData.CustomerListBean item : customerListData.getCustomer_list()) {
            View customerItemView = View.inflate(context, R.layout.dialog_customer_item, null);
            ImageView iv_icon = customerItemView.findViewById(R.id.iv_icon);
            TextView tv_title = customerItemView.findViewById(R.id.tv_title);
            TextView tv_desc = customerItemView.findViewById(R.id.tv_desc);
            Glide.with(iv_icon).load(item.getImg_url()).into(iv_icon);
            tv_title.setText(item.getTitle());
            tv_desc.setText(item.getDesc());
            // Stores the type as a string tag, which the shared click listener reads back.
            customerItemView.setTag(Integer.toString(item.getType()));
            customerItemView.setOnClickListener(itemOnClick);
            ll_customer_list.addView(customerItemView);
        }
        // The close control dismisses the sheet through getBottomSheetDialog(), as the option
        // handlers do.
        fl_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.getBottomSheetDialog().dismiss();
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Fills the container with one title and text row per entry of a JSON array string whose
     * objects hold "title" and "text". A blank tag returns before anything is cleared, so the old
     * rows stay.
     */
    public static void initTxtContent(Context context, String tag, LinearLayout llTxtContent, boolean isAdaptElderly) {
        if (StringUtil.isblank(tag)) {
            return;
        }
        llTxtContent.removeAllViews();
        // fastjson's parseArray throws when the string is not a valid JSON array, and that
        // exception is not caught here.
        JSONArray jsonArray = JSON.parseArray(tag);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            String title = object.getString("title");
            String text = object.getString("text");
            // Entries with blank text are skipped even when they have a title.
            if (!StringUtil.isblank(text)) {
                View view = View.inflate(context, R.layout.item_buy_note_style, null);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                TextView textView = view.findViewById(R.id.tv_buy_note);
                tvTitle.setText(title);
                textView.setText(text);
                // With elderly mode on, both texts are resized through ElderlyFontSizeConfig after
                // their content is set.
                if (isAdaptElderly) {
                        ElderlyFontSizeConfig.adaptElderlyFontSize(tvTitle);
                        ElderlyFontSizeConfig.adaptElderlyFontSize(textView);
                        }
                llTxtContent.addView(view);
            }
        }
    }

    /**
     * Returns whether num parses to a value above zero, and shows "￥num" in the text view only
     * when that holds and number is strictly smaller than num; otherwise the view is hidden. If
     * either string fails to parse, the view is hidden and the result is false.
     */
    public static boolean isGreaterThanZero(String number, String num, TextView textView) {
        try {
            double parsedNumber = Double.parseDouble(num);
            double x = Double.parseDouble(number);
            boolean isGreaterThanZero = parsedNumber > 0;
            // Together the last two tests mean x < parsedNumber, and the string test also hides
            // equal-looking values. With number "80" and num "100" it shows ￥100 and returns true;
            // with "100" and "100.0" the values are equal, so it hides the view but still returns
            // true.
            if (isGreaterThanZero && !num.equals(number) && !(x > parsedNumber) && x != parsedNumber) {
                textView.setText("￥" + num);
            } else {
                textView.setVisibility(View.GONE);
            }
            // The return value depends only on num, whatever the text view ends up showing.
            return isGreaterThanZero;
        } catch (NumberFormatException e) {
            // 如果输入不能转换为double，比如不是数字字符串，则返回false
            textView.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * 将字符串中的换行替换为<br/>
     */
    public static String releaseNToBr(String string) {
        // A blank string, by StringUtil's test, gives "" instead of null. Otherwise every "\n"
        // becomes "<br/>", while "\r" is kept, so "a\r\nb" becomes "a\r<br/>b".
        if (StringUtil.isblank(string)) {
            return "";
        }
        return string.replace("\n", "<br/>");
    }

    /**
     * Wires a floating menu with two states: collapsed, showing the share and nav buttons, and
     * expanded, showing the menu panel. It returns the to-top view without wiring it, leaving its
     * click to the caller, and returns null when contentView is null.
     */
    public static View initFloatMenu(View contentView, final String layoutType, final BaseActivity baseActivity, final MyConsumer<View> shareClick) {
        if (contentView == null) {
            return null;
        }
        final View ll_float_wx = contentView.findViewById(R.id.ll_float_wx);
        final View ll_float_nav = contentView.findViewById(R.id.ll_float_nav);
        final View ll_float_menu = contentView.findViewById(R.id.ll_float_menu);
        final View ll_menu_wx = contentView.findViewById(R.id.ll_menu_wx);
        final View ll_menu_order = contentView.findViewById(R.id.ll_menu_order);
        final View ll_menu_his = contentView.findViewById(R.id.ll_menu_his);
        final View ll_menu_index = contentView.findViewById(R.id.ll_menu_index);
        final View iv_menu_close = contentView.findViewById(R.id.iv_menu_close);

        final View ll_to_top = contentView.findViewById(R.id.ll_to_top);
        // A single listener handles every control and dispatches on the clicked view's id.
        View.OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_float_nav:
                        // Nav expands the menu and hides both collapsed buttons; the close case
                        // below reverses exactly those three visibility changes.
                        ll_float_menu.setVisibility(View.VISIBLE);
                        ll_float_wx.setVisibility(View.GONE);
                        ll_float_nav.setVisibility(View.GONE);
                        break;
                    case R.id.iv_menu_close:
                        ll_float_menu.setVisibility(View.GONE);
                        ll_float_wx.setVisibility(View.VISIBLE);
                        ll_float_nav.setVisibility(View.VISIBLE);
                        break;
                    case R.id.ll_menu_wx:
                    case R.id.ll_float_wx:
                        if (shareClick != null) {
                            // Sharing is delegated to the consumer when one is given, and the menu
                            // is then collapsed by simulating a tap on the close control.
                            shareClick.accept(v);
                        }
                        iv_menu_close.performClick();
                        break;
                    case R.id.ll_menu_order:
                        // Order and history both require a logged-in user; otherwise the login
                        // screen opens and the method returns before any navigation.
                        if (!baseActivity.isUserLogin()) {
                            Intent intent=new Intent(baseActivity, OneKeyLoginActivity.class);
                            baseActivity.startActivity(intent);
                            return;
                        }
                        // The order list opens with 0 passed as its second argument.
                        MyOrderlistActivity.start(baseActivity, 0);
                        break;
                    case R.id.ll_menu_his:
                        if (!baseActivity.isUserLogin()) {
                            Intent intent=new Intent(baseActivity, OneKeyLoginActivity.class);
                            baseActivity.startActivity(intent);
                            return;
                        }
                        Intent intent = new Intent(baseActivity, MyViewHistoryActivity.class);
                        baseActivity.startActivity(intent);
                        iv_menu_close.performClick();
                        break;
                    // The home entry moves to the first tab of the index page and then collapses
                    // the menu.
                    case R.id.ll_menu_index:
                        UIHelper.toIndexPageFirstTab(baseActivity);
                        iv_menu_close.performClick();
                        break;
                }
            }
        };
        // The container itself also gets the listener, which takes taps on it; any id outside the
        // cases falls through the switch and does nothing.
        contentView.setOnClickListener(onClickListener);
        iv_menu_close.setOnClickListener(onClickListener);
        ll_float_nav.setOnClickListener(onClickListener);
        ll_menu_order.setOnClickListener(onClickListener);
        ll_menu_wx.setOnClickListener(onClickListener);
        ll_menu_his.setOnClickListener(onClickListener);
        ll_menu_index.setOnClickListener(onClickListener);
        ll_float_wx.setOnClickListener(onClickListener);
        // Layout type "1" widens the parent to 55 dp and sets the nav and to-top buttons, and the
        // share button, to 52 by 52 dp.
        if ("1".equals(layoutType)) { //老年适老化
            //修改宽度
            final View ll_float_parent = contentView.findViewById(R.id.ll_float_parent);
            // Each size change is posted to the view's message queue, so it runs later on the UI
            // thread and not during this call.
            ll_float_parent.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = ll_float_parent.getLayoutParams();
                    layoutParams.width = DensityUtils.dip2px(baseActivity, 55);
                    ll_float_parent.setLayoutParams(layoutParams);
                }
            });
            ll_float_wx.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = ll_float_wx.getLayoutParams();
                    layoutParams.width = DensityUtils.dip2px(baseActivity, 52);
                    layoutParams.height = DensityUtils.dip2px(baseActivity, 52);
                    ll_float_wx.setLayoutParams(layoutParams);
                }
            });
            ll_float_nav.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = ll_float_nav.getLayoutParams();
                    layoutParams.width = DensityUtils.dip2px(baseActivity, 52);
                    layoutParams.height = DensityUtils.dip2px(baseActivity, 52);
                    ll_float_nav.setLayoutParams(layoutParams);
                }
            });
            ll_float_nav.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = ll_float_nav.getLayoutParams();
                    layoutParams.width = DensityUtils.dip2px(baseActivity, 52);
                    layoutParams.height = DensityUtils.dip2px(baseActivity, 52);
                    ll_float_nav.setLayoutParams(layoutParams);
                }
            });
            ll_to_top.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = ll_to_top.getLayoutParams();
                    layoutParams.width = DensityUtils.dip2px(baseActivity, 52);
                    layoutParams.height = DensityUtils.dip2px(baseActivity, 52);
                    ll_to_top.setLayoutParams(layoutParams);
                }
            });
        }
        // The to-top view is returned without a listener set here, so the caller must wire its
        // click.
        return ll_to_top;
    }

    /**
     * Fills the market price and discount text in the given block and then always makes the block
     * visible. The price is struck through and shown as "￥amount" unless it is the literal "0" or
     * blank, in which case it is hidden.
     */
    public static void initPlatformSubsidyAmount(View view, String platformSubsidyAmount, String discountInfoStr, TextView tvSubsidy) {
        if (view == null) {
            return;
        }
        TextView tvMarketPrice = view.findViewById(R.id.tv_market_price);
        TextView textDiscountAndSubsidyInfo = view.findViewById(R.id.tv_discount_and_subsidy_info);
        // OR-ing the strike-through flag keeps any paint flags already set on the text.
        tvMarketPrice.setPaintFlags(tvMarketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Only the exact string "0" counts as zero, so an amount such as "0.00" is still shown, as
        // ￥0.00.
        boolean isZero = "0".equals(platformSubsidyAmount);
        if (!isZero && !StringUtil.isblank(platformSubsidyAmount)) {
            tvMarketPrice.setText("￥" + platformSubsidyAmount);
        } else {
            tvMarketPrice.setVisibility(View.GONE);
        }
        // When there is discount text it is shown and the separate subsidy label is hidden, so the
        // two never appear together.
        if (StringUtil.isnotblank(discountInfoStr)) {
            textDiscountAndSubsidyInfo.setVisibility(View.VISIBLE);
            textDiscountAndSubsidyInfo.setText(discountInfoStr);
            if (tvSubsidy != null) {
                tvSubsidy.setVisibility(View.GONE);
            }
        } else {
            textDiscountAndSubsidyInfo.setVisibility(View.GONE);
        }
        // The block is made visible even when both of its children ended up hidden.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the discount block from prepared strings. It hides the block when both the combined
     * discount text and the subsidy prompt are blank; otherwise it sets the prompt and price and
     * delegates the market price and discount text to initPlatformSubsidyAmount.
     */
    public static void initDisCountInfo(View viewDiscountInfo, String subsidyPricePrompt, String tv_discount_info_priceStr, String tv_market_priceStr, String tv_discount_and_subsidy_infoStr, TextView tvSubsidy, TextView tv_title_discount, TextView tvDiscountsButton) {
        if (viewDiscountInfo == null) {
            return;
        }
        // The block is shown first and hidden again only in the both-blank case that follows.
        viewDiscountInfo.setVisibility(View.VISIBLE);
        if (StringUtil.isblank(tv_discount_and_subsidy_infoStr) && StringUtil.isblank(subsidyPricePrompt)) {
            viewDiscountInfo.setVisibility(View.GONE);
            return;
        }
        TextView tv_discount_info_price = viewDiscountInfo.findViewById(R.id.tv_discount_info_price);
        TextView tvSubsidyPricePrompt = viewDiscountInfo.findViewById(R.id.tv_subsidyPricePrompt);
        if (StringUtil.isnotblank(subsidyPricePrompt)) {
            tvSubsidyPricePrompt.setVisibility(View.VISIBLE);
            tvSubsidyPricePrompt.setText(subsidyPricePrompt);
        } else {
            tvSubsidyPricePrompt.setVisibility(View.GONE);
        }

        // A non-blank combined discount text hides the separate title discount label and is the
        // only case in which the price text is set.
        if (tv_title_discount != null && StringUtil.isnotblank(tv_discount_and_subsidy_infoStr)) {
            tv_title_discount.setVisibility(View.GONE);
        }
        if (StringUtil.isnotblank(tv_discount_and_subsidy_infoStr)) {
            tv_discount_info_price.setText(tv_discount_info_priceStr);
        }
        // The discounts button is hidden whenever the block goes on to be filled.
        if (tvDiscountsButton != null) {
            tvDiscountsButton.setVisibility(View.GONE);
        }
        LinearLayout ll_discount_and_subsidy_info = viewDiscountInfo.findViewById(R.id.ll_discount_and_subsidy_info);
        // The market-price string is passed as initPlatformSubsidyAmount's amount, so it is shown
        // struck through as "￥value" unless it is "0" or blank.
        initPlatformSubsidyAmount(ll_discount_and_subsidy_info, tv_market_priceStr, tv_discount_and_subsidy_infoStr, tvSubsidy);
    }

    /**
     * Shows the platform-subsidy row with its amount, tip and checked or unchecked icon, and makes
     * the row toggle the use flag. The click does not redraw the icons; the view is updated only
     * by refreshPlatformSubsidyAmountUI or by another call to this method.
     */
    public static void initPlatformSubsidyAmountUI(final BaseActivity context, View platformSubsidyAmount, final PlatformSubsidyInfo platformSubsidyInfo, final InitPlatformUIListener listener) {
        LinearLayout ll_platformSubsidyAmount = platformSubsidyAmount.findViewById(R.id.ll_platformSubsidyAmount);
        // A null info object or a false show flag hides the row and leaves any existing click
        // listener in place.
        if (platformSubsidyInfo == null || !platformSubsidyInfo.isShowUsePlatformSubsidy()) {
            ll_platformSubsidyAmount.setVisibility(View.GONE);
            return;
        } else {
            ll_platformSubsidyAmount.setVisibility(View.VISIBLE);
        }
        ImageView platformSubsidy = platformSubsidyAmount.findViewById(R.id.iv_platformSubsidyAmount);
        ImageView platformSubsidyChecked = platformSubsidyAmount.findViewById(R.id.iv_platformSubsidyAmount_checked);
        TextView textSub = platformSubsidyAmount.findViewById(R.id.tv_platformSubsidyAmount);
        textSub.setText(platformSubsidyText(platformSubsidyInfo));
        TextView textTip = platformSubsidyAmount.findViewById(R.id.tv_tip);
        textTip.setText(platformSubsidyInfo.getPlatformTip());
        // Exactly one of the two icons is visible, chosen by the current use flag.
        if (platformSubsidyInfo.isUsePlatformSubsidy()) {
            platformSubsidyChecked.setVisibility(View.VISIBLE);
            platformSubsidy.setVisibility(View.GONE);
        } else {
            platformSubsidyChecked.setVisibility(View.GONE);
            platformSubsidy.setVisibility(View.VISIBLE);
        }
        ll_platformSubsidyAmount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the caller's own object, so every holder of that
                // reference sees the new value before the listener runs.
                platformSubsidyInfo.setUsePlatformSubsidy(!platformSubsidyInfo.isUsePlatformSubsidy());
                if (listener != null) {
                    listener.onChanged(platformSubsidyInfo);
                }
            }
        });
    }

    /**
     * Amounts that already contain "￥" are used as they are; any other amount gets the prefix
     * "-￥", so "15" becomes "-￥15". The amount must be non-null.
     */
    private static String platformSubsidyText(PlatformSubsidyInfo platformSubsidyInfo) {
        String amount = platformSubsidyInfo.getPlatformSubsidyAmount();
        return amount.contains("￥") ? amount : "-￥" + amount;
    }

    /**
     * Redraws the same row as initPlatformSubsidyAmountUI without binding a new click, so the
     * listener bound earlier keeps acting on the object it captured.
     */
    public static void refreshPlatformSubsidyAmountUI(final BaseActivity context, View platformSubsidyAmount, PlatformSubsidyInfo platformSubsidyInfo) {
        LinearLayout ll_platformSubsidyAmount = platformSubsidyAmount.findViewById(R.id.ll_platformSubsidyAmount);
        if (platformSubsidyInfo == null || !platformSubsidyInfo.isShowUsePlatformSubsidy()) {
            ll_platformSubsidyAmount.setVisibility(View.GONE);
            return;
        } else {
            ll_platformSubsidyAmount.setVisibility(View.VISIBLE);
        }
        ImageView platformSubsidy = platformSubsidyAmount.findViewById(R.id.iv_platformSubsidyAmount);
        ImageView platformSubsidyChecked = platformSubsidyAmount.findViewById(R.id.iv_platformSubsidyAmount_checked);
        TextView textSub = platformSubsidyAmount.findViewById(R.id.tv_platformSubsidyAmount);
        textSub.setText(platformSubsidyText(platformSubsidyInfo));
        TextView textTip = platformSubsidyAmount.findViewById(R.id.tv_tip);
        textTip.setText(platformSubsidyInfo.getPlatformTip());
        if (platformSubsidyInfo.isUsePlatformSubsidy()) {
            platformSubsidyChecked.setVisibility(View.VISIBLE);
            platformSubsidy.setVisibility(View.GONE);
        } else {
            platformSubsidyChecked.setVisibility(View.GONE);
            platformSubsidy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serialises the ticket list with Gson into a JSON string sent under the "ticket_info" field,
     * requests the platform subsidy, and converts the reply into a new PlatformSubsidyInfo for the
     * listener. Errors pass only the message to the listener, and a null listener means the result
     * is dropped.
     */
    public static void getPlatformSubsidyData(ArrayList<TicketInfoPar> infoPars, String groupId, String isIsGradeProduct, final GetPlatformSubsidyListener listener, String teamId, String isChooseFandAndOther) {
        Gson gson = new Gson();
        Map<String, String> ticket_infoMap = new HashMap<>();
        String ticket_info = gson.toJson(infoPars);
        ticket_infoMap.put("ticket_info", ticket_info);
        RetrofitUtil.getFmbApiService().getPlatformSubsidy(groupId, isIsGradeProduct, ticket_infoMap, isChooseFandAndOther).compose(Transformer.<GetPlatformSubsidy>switchSchedulers())
                .subscribe(new BaseObserver<GetPlatformSubsidy>() {
                    @Override
                    public void onError(String message) {
                        if (listener != null) {
                            listener.onError(message);
                        }
                    }

                    @Override
                    public void onSuccess(GetPlatformSubsidy getPlatformSubsidy) {
                        PlatformSubsidyInfo platformSubsidyInfo = new PlatformSubsidyInfo();
                        // When the reply says no subsidy applies, only the show flag is set, to
                        // false; amount, tip and use flag keep the defaults of a new
                        // PlatformSubsidyInfo.
                        if (getPlatformSubsidy.isIs_subvention()) {
                            platformSubsidyInfo.setShowUsePlatformSubsidy(true);
                            // The total is turned into a string by concatenation;
                            // platformSubsidyText later adds the "-￥" prefix for display.
                            platformSubsidyInfo.setPlatformSubsidyAmount(getPlatformSubsidy.getTotal_sub_money() + "");
                            platformSubsidyInfo.setPlatformTip(getPlatformSubsidy.getSubvention_title());
                            // The initial checked state comes from the server's selection flag,
                            // not from any earlier choice on the client.
                            platformSubsidyInfo.setUsePlatformSubsidy(getPlatformSubsidy.isSubvention_selected());
                        } else {
                            platformSubsidyInfo.setShowUsePlatformSubsidy(false);
                        }
                        if (listener != null) {
                            listener.onSuccess(platformSubsidyInfo);
                        }
                    }
                });
    }
}
