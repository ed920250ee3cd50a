package com.bradatra.fumubang.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.domain.ActivityDetail;
import com.bradatra.fumubang.domain.ApplyUser;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.MetricsUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Screen showing a group-buy activity's detail, including its sign-up section.
 */
public class GroupbuyDetailActivity extends SharedBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public boolean isUnlimited;
    DisplayMetrics metric = new DisplayMetrics();
    Handler mainHandler;
    DisplayImageOptions circularOptions = createCircularImageLoadOption(R.drawable.headicon_circle, 60);
    private Button btn_buy, btn_submit, btn_credits;
    private TextView consult;
    private ImageButton ib_cart;
    private ViewStub vs_activity_sign_up_info;
    TextView time;
    TextView tv_all;
    private ViewStub vs_activity_last_sign_up_info;
    JSONObject info;
    private LinearLayout rl_activity_sign_up_info;
    private RelativeLayout rl_activity_last_sign_up_info;
    private RelativeLayout rl_buy;
    private TextView tv_registered_participant;
    private View split_last_sign_up;
    private LinearLayout ll_sign_up_users;
    private TextView tv_quota;
    boolean isFinish;

    /**
     * Fills in the sign-up area (quota, registered count, avatars of recent applicants,
     * buy link and credit exchange controls) from an activity detail record.
     */
    private void buildSignUpActivity(ActivityDetail activityDetail) {
        //报名信息
        consult.setText(getString(R.string.txt340));
        split_last_sign_up.setVisibility(View.VISIBLE);
        ib_cart.setVisibility(View.GONE);
        btn_submit.setText(getString(R.string.txt346));
        if ("1".equals(activityDetail.getUse_credit())) {//积分报名
            btn_submit.setText(activityDetail.getApply_score() + "积分报名");
        }
        // The stubs are inflated only once and their views cached, because a ViewStub cannot be
        // inflated a second time. Later calls reuse the cached views.
        if (rl_activity_sign_up_info == null) {
            rl_activity_sign_up_info = (LinearLayout) vs_activity_sign_up_info.inflate();
            tv_quota = (TextView) rl_activity_sign_up_info.findViewById(R.id.tv_quota);
            tv_registered_participant = (TextView) rl_activity_sign_up_info.findViewById(R.id.tv_registered_participant);
        }
        String quota = activityDetail.getPeople_num() + "";
        // A people_num of 0 means no quota, shown with its own text and recorded in isUnlimited.
        if (Integer.valueOf(quota) == 0) {
            quota = getString(R.string.txt326);
            isUnlimited = true;
        } else {
            quota = quota + getString(R.string.txt325);
        }
        tv_quota.setText(quota);
        tv_registered_participant.setText(activityDetail.getApply_num() + getString(R.string.txt180));

        if (rl_activity_last_sign_up_info == null) {
            rl_activity_last_sign_up_info = (RelativeLayout) vs_activity_last_sign_up_info.inflate();
            ll_sign_up_users = (LinearLayout) rl_activity_last_sign_up_info.findViewById(R.id.ll_sign_up_users);
            // Cleared on both paths so that calling this again replaces the avatars instead of
            // adding to them.
            ll_sign_up_users.removeAllViews();
            //参加人头像
            rl_buy = (RelativeLayout) rl_activity_last_sign_up_info.findViewById(R.id.rl_buy);
            btn_buy = (Button) rl_activity_last_sign_up_info.findViewById(R.id.btn_buy);
            time = (TextView) rl_activity_last_sign_up_info.findViewById(R.id.time);
            tv_all = (TextView) rl_activity_last_sign_up_info.findViewById(R.id.tv_all);
        } else {
            ll_sign_up_users.removeAllViews();
        }
        if (info != null) {
            JSONArray basicArray = info.getJSONArray("basic_info");
            String applyStartTime = info.getString("apply_start_time");
            String applyEndTime = info.getString("apply_end_time");
            // Both times must be complete "yyyy-MM-dd HH:mm:ss" strings. Only their first 10
            // characters, the date part, are shown. Otherwise the first basic_info entry is used,
            // if there is one.
            if (applyStartTime != null && applyEndTime != null && applyStartTime.matches("\\d\\d\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d") && applyEndTime.matches("\\d\\d\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) {
                time.setText(getString(R.string.txt1818) + ":" + applyStartTime.substring(0, 10) + " " + getString(R.string.txt498) + " " + applyEndTime.substring(0, 10));
            } else if (basicArray != null && basicArray.size() > 0) {
                String applyTime = (String) basicArray.get(0);
                time.setText(applyTime);
            }
        }
        int w = MetricsUtil.dip2px(getApplicationContext(), 30), h = MetricsUtil.dip2px(getApplicationContext(), 30);

        int marginSpace = 10;
        // Worked example: with widthPixels 1080 and PX_DP1 3, each cell is 120px, the side margins
        // total 60px, 1020px remain, and 8 positions fit per line.
        int cellTotalWidth = 40 * RootApp.PX_DP1;
        int totalMarginSpace = 2 * 10 * RootApp.PX_DP1;
        int rowAvailableWidth = metric.widthPixels - totalMarginSpace;
        int positionsPerLine = rowAvailableWidth / cellTotalWidth;
        int itenCount = positionsPerLine;
        int space = marginSpace * RootApp.PX_DP1;
        // With fewer applicants than positions, all of them are laid out from the left with a
        // fixed 10dp gap. Otherwise one position is kept back and the gap is widened to spread the
        // rest.
        if (positionsPerLine > activityDetail.getApply_user().size()) {//最后一排头像太少,从左到右依次排布
            itenCount = activityDetail.getApply_user().size();
        } else {
            itenCount -= 1;
            // Continuing the example with h = 90px and 7 icons: (1020 - 90) / 7 - 90 = 42px
            // between avatars.
            int headMarginSpace = ((metric.widthPixels - totalMarginSpace) - h) / itenCount - h;
            space = headMarginSpace;
        }
        for (int i = 0; i < itenCount; i++) {
            LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(w, h);
            iconLayoutParams.rightMargin = space;
            ImageView image = new ImageView(getThisActivity());
            image.setLayoutParams(iconLayoutParams);
            ll_sign_up_users.addView(image);
            loadImage(((ApplyUser) activityDetail.getApply_user().get(i)).getHeader_img(), image, circularOptions);
        }
        // The count bubble shows "99+" above 99. It is created GONE, so it takes no space in the
        // row.
        if (activityDetail.getApply_num() >= positionsPerLine) {
            TextView num = new TextView(getThisActivity());
            num.setVisibility(View.GONE);
            if (activityDetail.getApply_num() > 99) num.setText("99+");
            else num.setText(activityDetail.getApply_num() + "");
            num.setLayoutParams(new LinearLayout.LayoutParams(h, w));
            num.setGravity(Gravity.CENTER);
            num.setBackgroundResource(R.drawable.bac_circular);
            ll_sign_up_users.addView(num);
        }
        ll_sign_up_users.setOnClickListener(this);
        // With no applicants, a placeholder text fills the row and the row stops responding to
        // clicks.
        if (activityDetail.getApply_user() == null || activityDetail.getApply_user().size() <= 0) {//没有报名用户
            TextView tv = new TextView(getThisActivity());
            tv.setText(getString(R.string.txt2108));
            LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(w, h);
            space = MetricsUtil.dip2px(getApplicationContext(), 10);
            iconLayoutParams.rightMargin = 0;
            iconLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tv.setLayoutParams(iconLayoutParams);
            tv.setTextColor(getResources().getColor(R.color.c_666666));
            tv.setGravity(Gravity.CENTER);
            ll_sign_up_users.setOnClickListener(null);
            ll_sign_up_users.addView(tv);
        }
        final String buyID = info.getString("buy_aid");
        final String buyType = info.getString("buy_activity_type");
        // A blank or "0" buy_aid hides the buy row.
        if (StringUtil.isnotblank(buyID) && !buyID.equals("0")) {
            rl_buy.setVisibility(View.VISIBLE);
            btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.goToActivityDetail(buyID, buyType, getThisActivity(), CPSUtils.getCPSPar(getIntent()));
                }
            });
        } else {
            rl_buy.setVisibility(View.GONE);
        }
        final String isEntered;
        final boolean isEnter;
        if (info.containsKey("is_entered")) {
            isEntered = info.getString("is_entered");
        } else isEntered = null;
        // Once entered, the submit button is greyed out and disabled.
        if (StringUtil.isnotblank(isEntered) && "1".equals(isEntered)) {
            isEnter = true;
            btn_submit.setText(getString(R.string.txt350));
            btn_submit.setBackgroundColor(getResources().getColor(R.color.c_999999));
            btn_submit.setEnabled(false);
        } else isEnter = false;

        "pass".equals(info.getString("status"));

        String isCredit = info.getString("is_credit_exchange");
        boolean userCredits = "1".equals(isCredit);
        // Hidden first so the button stays hidden whenever credit exchange is not offered or the
        // activity has finished.
        btn_credits.setVisibility(View.GONE);
        if (userCredits && !isFinish) {
            String creditStr = info.getString("exchange_score") + getString(R.string.txt1653);
            btn_credits.setVisibility(View.VISIBLE);
            if ("1".equals(info.getString("is_exchange"))) {//0 未兑换 1 已兑换
                btn_credits.setOnClickListener(null);
                creditStr = getString(R.string.txt376);
                // Already exchanged: the submit button is hidden and the credits button is
                // disabled.
                btn_submit.setVisibility(View.GONE);
                btn_credits.setBackgroundColor(getResources().getColor(R.color.c_c1c1c1));
                btn_credits.setEnabled(false);
            } else if (!"0".equals(info.getString("exchange_ing"))) {//0 不能兑换 1 能兑换
                btn_credits.setBackgroundColor(getResources().getColor(R.color.button_orange_click));
                final boolean finalIsEnter = isEnter;
                btn_credits.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isUserLogin()) {
                            Integer user_score = info.getInteger("user_score");
                            Integer exchange_score = info.getInteger("exchange_score");
                            // The check is strictly greater, so a balance equal to the cost is
                            // refused.
                            if (user_score > exchange_score) {
                                UIHelper.showCommonDialog(getString(R.string.txt223), getString(R.string.txt222), getString(R.string.txt2107), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Users who have already entered sign up directly. Others
                                        // go to the sign-up page.
                                        if (finalIsEnter) {
                                            dosignUp();
                                        } else toSignupPage(true);
                                    }
                                }, getThisActivity());
                            } else {
                                getThisActivity().toast(getString(R.string.txt2109));
                            }

                        } else {
                            toast(getString(R.string.txt2032));
                            // The login screen opens 500ms after the toast and returns with
                            // request code 102. The "needContinue" extra is passed along with it.
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                                    intent.putExtra("needContinue", true);
                                    startActivityForResult(intent, 102);
                                }
                            }, 500);
                        }
                    }
                });
                creditStr += "\n" + getString(R.string.txt888);
            } else {
                btn_credits.setOnClickListener(null);
                btn_credits.setEnabled(false);
                btn_credits.setBackgroundColor(getResources().getColor(R.color.c_c1c1c1));
                creditStr += "\n" + getString(R.string.txt894);
            }
            btn_credits.setText(creditStr);
        }
        String passCount = info.getString("apply_pass_count");
        int pcount = 0;
        if (StringUtil.isnotblank(passCount)) {
            // apply_pass_count must be numeric when present, since parseInt throws
            // NumberFormatException otherwise.
            pcount = Integer.parseInt(passCount);
        }
        // Both branches show the label and differ only in its text.
        if (isFinish || pcount > 0) {
            tv_all.setVisibility(View.VISIBLE);
            tv_all.setText(getString(R.string.txt333));
        } else {
            tv_all.setVisibility(View.VISIBLE);
            tv_all.setText(getString(R.string.txt1821));
        }
        // No applicants hides the label, overriding the choice above.
        if (activityDetail.getApply_num() <= 0) {
            tv_all.setVisibility((View.GONE));
            tv_all.setVisibility(View.GONE);
        }

    }


}
