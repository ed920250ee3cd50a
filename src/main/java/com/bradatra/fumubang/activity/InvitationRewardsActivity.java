/*
 * Shows an invitation-rewards screen. onCreate reads the invite id from the launching Intent,
 * starts a looping pulse on the invite button, then calls loadData, which requests the invite
 * index for the current user. onSuccess stores the response and fills the banner, reward cards,
 * strategy rows and invitation list from it. It also installs click handlers that read the stored
 * response when tapped. The two tab handlers refill the shared list adapter from that stored
 * response, and onDestroy cancels the pulse animation.
 */
package com.bradatra.fumubang.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.databinding.ActivityInvitationRewardsBinding;
import com.bradatra.fumubang.databinding.IncludeExtraRewardBinding;
import com.bradatra.fumubang.domain.InviteIndex;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class InvitationRewardsActivity extends MyBaseActivity {

    /**
     * View binding inflated in onCreate. Every view access in this class goes through it, so it
     * must be assigned before initListener and loadData run.
     */
    ActivityInvitationRewardsBinding binding;
    /**
     * Read from the "inviteId" extra that actionStart puts in the Intent. It is passed unchanged
     * to the index request, the share report and the leaderboard screen, and it is null if the
     * Intent carries no such extra.
     */
    private String inviteId;
    /**
     * Latest successful response, assigned only in onSuccess. Click handlers read it at tap time,
     * so they always use the most recent load rather than the one current when they were
     * installed.
     */
    InviteIndex mInviteIndex;
    /**
     * Pulse animation on the invite button. It is started in initListener and runs until onDestroy
     * cancels it.
     */
    AnimatorSet breathAnimation = new AnimatorSet();
    /**
     * One adapter instance reused across reloads and tab switches. Its backing list is cleared and
     * refilled in place, then notified, instead of creating a new adapter.
     */
    InvitationLogAdapter invitationLogAdapter = new InvitationLogAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView can use its root and before any listener
        // touches its views.
        binding = ActivityInvitationRewardsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTransparentStatusBar();
        // Read before loadData because the request sends this id.
        inviteId = getIntent().getStringExtra("inviteId");
        setCommonTitle("邀请有礼");
        // Listeners and the animation are set up before the request, so the tabs can be tapped
        // while the request is still pending.
        initListener();
        loadData();

    }

    /**
     * Installs the two tab handlers and starts the pulse animation. The tab handlers depend on
     * mInviteIndex, which is filled in only by a completed load.
     */
    private void initListener() {
        binding.llTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs means clearing the adapter's own list, adding the other record
                // set and calling notifyDataSetChanged. Calling notify is what makes the
                // RecyclerView redraw with the new rows.
                invitationLogAdapter.getData().clear();
                invitationLogAdapter.getData().addAll(mInviteIndex.getData().getMy_invite_record());
                invitationLogAdapter.notifyDataSetChanged();
                // The first tab shows its indicator, the notice and the coupon block. The second
                // tab reverses this.
                binding.vIndicator1.setVisibility(View.VISIBLE);
                binding.vIndicator2.setVisibility(View.INVISIBLE);
                binding.llNoticeContent.setVisibility(View.VISIBLE);
                binding.clCoupon.setVisibility(View.VISIBLE);
                // Called after the refill, so the empty text matches the list now shown.
                showEmptyView();
            }
        });
        binding.llTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invitationLogAdapter.getData().clear();
                invitationLogAdapter.getData().addAll(mInviteIndex.getData().getHistory_invite_record());
                invitationLogAdapter.notifyDataSetChanged();
                binding.vIndicator1.setVisibility(View.INVISIBLE);
                binding.vIndicator2.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so the notice and coupon blocks give up their space
                // while the history tab is active.
                binding.llNoticeContent.setVisibility(View.GONE);
                binding.clCoupon.setVisibility(View.GONE);
                showEmptyView();
            }
        });
        // 创建alpha动画呼吸效果
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(binding.ivInviteNow, "alpha", 1f, 0.5f);
        // Each animator takes 1000 ms per direction. With REVERSE and INFINITE, alpha runs 1 → 0.5
        // → 1 every 2 seconds for as long as the animation runs.
        alphaAnimation.setDuration(1000);
        alphaAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimation.setRepeatMode(ObjectAnimator.REVERSE);
        // 创建缩放动画
        ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(binding.ivInviteNow, "scaleX", 1f, 0.8f);
        scaleXAnimation.setDuration(1000);
        scaleXAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXAnimation.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(binding.ivInviteNow, "scaleY", 1f, 0.8f);
        scaleYAnimation.setDuration(1000);
        scaleYAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimation.setRepeatMode(ObjectAnimator.REVERSE);
        // 创建动画集
        breathAnimation.playTogether(alphaAnimation, scaleXAnimation, scaleYAnimation);
        breathAnimation.start();
    }

    /**
     * Shows tvEmpty only when the adapter list has no items. It is called after every change to
     * that list: in both tab handlers and after the initial fill.
     */
    private void showEmptyView() {
        if (invitationLogAdapter.getData().size() == 0) {
            binding.tvEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void load() {
        // Reloads through the same path as onCreate, so every section is rebuilt from the new
        // response.
        super.load();
        loadData();
    }

    /**
     * Requests the invite index for the current user and this invite id. The success callback runs
     * on the scheduler chosen by Transformer.switchSchedulers and rebuilds the screen from the
     * response.
     */
    private void loadData() {
        String uid = getCurrentUID();
        whiteLoadingBac();
        // The AutoDispose scope from this activity disposes the subscription at the matching
        // lifecycle end event. Callbacks then stop arriving once the activity is being destroyed.
        RetrofitUtil.getFmbApiService().inviteIndex(uid, inviteId)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<InviteIndex>(this) {
                    @Override
                    public void onError(String msg) {
                        // Only a toast is shown on failure. mInviteIndex keeps whatever an earlier
                        // load stored, or stays null if no load has succeeded.
                        UIHelper.toast(getThisActivity(), msg);
                    }

                    @Override
                    public void onSuccess(InviteIndex inviteIndex) {
                        // Stored before anything else, because the tab handlers and every click
                        // handler installed below read this field.
                        mInviteIndex = inviteIndex;
                        //滚动文字
                        if (mInviteIndex.getData().getBarrage_list() != null && mInviteIndex.getData().getBarrage_list().size() > 0) {
                            String content = "";
                            for (int i = 0; i < mInviteIndex.getData().getBarrage_list().size(); i++) {
                                content += mInviteIndex.getData().getBarrage_list().get(i) + "    ";
                            }
                            binding.tvRewardedUserCarousel.setText(content);
                        }
                        // The same start–end range appears in two views. The first uses a
                        // full-width colon and the second an ASCII colon with a space.
                        binding.tvEventDuration.setText("活动时间：" + inviteIndex.getData().getActivity_start_time() + "-" + inviteIndex.getData().getActivity_end_time());
                        binding.notice.setText("活动时间: " + inviteIndex.getData().getActivity_start_time() + "-" + inviteIndex.getData().getActivity_end_time());
                        // Coupon and extra-reward amounts are shown exactly as the server sends
                        // them, with no formatting.
                        binding.tvCouponAmount.setText(inviteIndex.getData().getMy_invite_record_coupon());
                        binding.tvExtraRewardAmount.setText(inviteIndex.getData().getMy_invite_record_money());
                        // The resize is queued on the view's message queue, while the Glide load
                        // two statements below is issued right away.
                        binding.ivInvitationBg.post(new Runnable() {
                            @Override
                            public void run() {
                                //计算出背景宽高
                                int width = getResources().getDisplayMetrics().widthPixels;
                                // Keeps a 750:800 width-to-height ratio for the background. For
                                // example, a 1080 px wide screen gives 1080 * 800 / 750 = 1152 px.
                                // The multiplication happens before the integer division, so
                                // precision is only lost at the end.
                                int height = width * 800 / 750;
                                binding.ivInvitationBg.getLayoutParams().height = height;
                            }
                        });
                        Glide.with(getThisActivity()).load(mInviteIndex.getData().getBackground_img()).into(binding.ivInvitationBg);
                        // The rule URL is read from mInviteIndex when tapped, not captured now.
                        binding.tvInviteRule.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIHelper.goToBrowseSimple(getThisActivity(), "邀请规则", mInviteIndex.getData().getRule_url());

                            }
                        });
                        // Existing cards are removed first, so a reload replaces the extra-reward
                        // cards instead of appending a second set.
                        binding.llExtraReward.removeAllViews();
                        // itemPosition numbers the cards. Card 0 gets ic_reward1 and card 1 gets
                        // ic_reward2, while later cards keep the layout's default icon. The label
                        // is position + 1, e.g. the third card reads "奖励3".
                        int itemPosition = 0;
                        for (InviteIndex.DataBean.ExtAwardListBean.ExtAwardTopBean extAwardTopBean : inviteIndex.getData().getExt_award_list().getExt_award_top()) {
                            // Inflated with no parent, so the layout root's own layout_ attributes
                            // are not applied. addView then gives the card the container's default
                            // layout params.
                            View inflate = getLayoutInflater().inflate(R.layout.include_extra_reward, null);
                            IncludeExtraRewardBinding includeExtraRewardBinding1 = IncludeExtraRewardBinding.bind(inflate);
                            if (itemPosition == 0) {
                                includeExtraRewardBinding1.ivFocus.setImageDrawable(getDrawable(R.drawable.ic_reward1));
                            } else if (itemPosition == 1) {
                                includeExtraRewardBinding1.ivFocus.setImageDrawable(getDrawable(R.drawable.ic_reward2));
                            }
                            includeExtraRewardBinding1.tvReward.setText("奖励" + (itemPosition + 1));
                            includeExtraRewardBinding1.tvTitle1.setText(extAwardTopBean.getInvite_type());
                            includeExtraRewardBinding1.tvTitle2.setText(extAwardTopBean.getInvite_type_con());
                            includeExtraRewardBinding1.tvRewardDesc.setText(extAwardTopBean.getInvite_award());
                            binding.llExtraReward.addView(inflate);
                            itemPosition++;
                        }
                        //邀请策略
                        if (inviteIndex.getData().getExt_award_list().getExt_award_intro() != null && inviteIndex.getData().getExt_award_list().getExt_award_intro().size() > 0) {
                            switch (inviteIndex.getData().getExt_award_list().getExt_award_intro().size()) {
                                case 0:
                                    binding.rlInvitationStrategy.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    binding.llSecondOrder.setVisibility(View.GONE);
                                    binding.llThirdOrder.setVisibility(View.GONE);
                                    binding.llFourthOrder.setVisibility(View.GONE);
                                    // An empty invite_money makes the row's amount block
                                    // INVISIBLE, keeping its space, and skips its amount and
                                    // description. The row's intro text is set in both cases.
                                    if (inviteIndex.getData().getExt_award_list().getExt_award_intro().get(0).getInvite_money().equals("")) {
                                        binding.clFirstOrder.setVisibility(View.INVISIBLE);
                                    } else {
                                        binding.tvFirstOrderRewardAmount.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(0).getInvite_money());
                                        binding.tvFirstOrderRewardDesc.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(0).getExt_award_intro_award());
                                    }
                                    binding.tvFirstOrderReward.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(0).getExt_award_intro_con());
                                    break;
                                case 2:
                                    binding.llThirdOrder.setVisibility(View.GONE);
                                    binding.llFourthOrder.setVisibility(View.GONE);
                                    if (inviteIndex.getData().getExt_award_list().getExt_award_intro().get(0).getInvite_money().equals("")) {
                                        binding.clFirstOrder.setVisibility(View.INVISIBLE);
                                    } else {
                                        binding.tvFirstOrderRewardAmount.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(0).getInvite_money());
                                        binding.tvFirstOrderRewardDesc.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(0).getExt_award_intro_award());
                                    }
                                    binding.tvFirstOrderReward.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(0).getExt_award_intro_con());
                                    if (inviteIndex.getData().getExt_award_list().getExt_award_intro().get(1).getInvite_money().equals("")) {
                                        binding.clSecondOrder.setVisibility(View.INVISIBLE);
                                    } else {
                                        binding.tvSecondOrderRewardAmount.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(1).getInvite_money());
                                        binding.tvSecondOrderRewardDesc.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(1).getExt_award_intro_award());
                                    }
                                    binding.tvSecondOrderReward.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(1).getExt_award_intro_con());
                                    break;
                                case 3:
                                    // With three entries only the fourth row is removed. Rows one
                                    // to three follow the same empty-money rule as in the smaller
                                    // cases.
                                    binding.llFourthOrder.setVisibility(View.GONE);
                                    if (inviteIndex.getData().getExt_award_list().getExt_award_intro().get(0).getInvite_money().equals("")) {
                                        binding.clFirstOrder.setVisibility(View.INVISIBLE);
                                    } else {
                                        binding.tvFirstOrderRewardAmount.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(0).getInvite_money());
                                        binding.tvFirstOrderRewardDesc.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(0).getExt_award_intro_award());
                                    }
                                    binding.tvFirstOrderReward.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(0).getExt_award_intro_con());
                                    if (inviteIndex.getData().getExt_award_list().getExt_award_intro().get(1).getInvite_money().equals("")) {
                                        binding.clSecondOrder.setVisibility(View.INVISIBLE);
                                    } else {
                                        binding.tvSecondOrderRewardAmount.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(1).getInvite_money());
                                        binding.tvSecondOrderRewardDesc.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(1).getExt_award_intro_award());
                                    }
                                    binding.tvSecondOrderReward.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(1).getExt_award_intro_con());
                                    if (StringUtil.isblank(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(2).getInvite_money())) {
                                        binding.clThirdOrder.setVisibility(View.INVISIBLE);
                                    } else {
                                        binding.tvThirdOrderRewardAmount.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(2).getInvite_money());
                                        binding.tvThirdOrderRewardDesc.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(2).getExt_award_intro_award());
                                    }
                                    binding.tvThirdOrderReward.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(2).getExt_award_intro_con());

                                    break;
                                // With four entries no row is hidden, and all four rows take their
                                // entries in order.
                                case 4:
                                    if (inviteIndex.getData().getExt_award_list().getExt_award_intro().get(0).getInvite_money().equals("")) {
                                        binding.clFirstOrder.setVisibility(View.INVISIBLE);
                                    } else {
                                        binding.tvFirstOrderRewardAmount.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(0).getInvite_money());
                                        binding.tvFirstOrderRewardDesc.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(0).getExt_award_intro_award());
                                    }
                                    binding.tvFirstOrderReward.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(0).getExt_award_intro_con());
                                    if (inviteIndex.getData().getExt_award_list().getExt_award_intro().get(1).getInvite_money().equals("")) {
                                        binding.clSecondOrder.setVisibility(View.INVISIBLE);
                                    } else {
                                        binding.tvSecondOrderRewardAmount.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(1).getInvite_money());
                                        binding.tvSecondOrderRewardDesc.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(1).getExt_award_intro_award());
                                    }
                                    binding.tvSecondOrderReward.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(1).getExt_award_intro_con());
                                    if (inviteIndex.getData().getExt_award_list().getExt_award_intro().get(2).getInvite_money().equals("")) {
                                        binding.clThirdOrder.setVisibility(View.INVISIBLE);
                                    } else {
                                        binding.tvThirdOrderRewardAmount.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(2).getInvite_money());
                                        binding.tvThirdOrderRewardDesc.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(2).getExt_award_intro_award());
                                    }
                                    binding.tvThirdOrderReward.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(2).getExt_award_intro_con());
                                    if (inviteIndex.getData().getExt_award_list().getExt_award_intro().get(3).getInvite_money().equals("")) {
                                        binding.clFourthOrder.setVisibility(View.INVISIBLE);
                                    } else {
                                        binding.tvFourthOrderRewardAmount.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(3).getInvite_money());
                                        binding.tvFourthOrderRewardDesc.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(3).getExt_award_intro_award());
                                    }
                                    binding.tvFourthOrderReward.setText(inviteIndex.getData().getExt_award_list().getExt_award_intro().get(3).getExt_award_intro_con());
                                    break;
                            }
                        }
                        // The list is reset to the user's own records on every successful load,
                        // the same set the first tab shows. Then the empty text is updated.
                        binding.rvInvitationLog.setLayoutManager(new LinearLayoutManager(getThisActivity()));
                        invitationLogAdapter.getData().clear();
                        invitationLogAdapter.getData().addAll(inviteIndex.getData().getMy_invite_record());
                        binding.rvInvitationLog.setAdapter(invitationLogAdapter);
                        showEmptyView();
                        binding.llNoticeContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The leaderboard opens with the same invite id this screen was
                                // started with.
                                InvitationLeaderboardActivity.actionStart(getThisActivity(), inviteId);
                            }
                        });
                        //邀请按钮
                        if (StringUtil.isnotblank(inviteIndex.getData().getButton_img())) {
                            binding.ivInviteNow.setVisibility(View.VISIBLE);
                            Glide.with(getThisActivity()).load(inviteIndex.getData().getButton_img()).into(binding.ivInviteNow);
                        }
                        binding.ivInviteNow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Shares a card built from share_data read at tap time, then
                                // reports the share to the server. Both callbacks of that report
                                // are empty, so its result never reaches the user.
                                UIHelper.shareToMiniProgramCard(getThisActivity(), mInviteIndex.getData().getShare_data().getShare_txt(),
                                        mInviteIndex.getData().getShare_data().getPic_url_share(), mInviteIndex.getData().getShare_data().getPath());
                                RetrofitUtil.getFmbApiService().inviteShare(getCurrentUID(), inviteId)
                                        .compose(Transformer.switchSchedulers())
                                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getThisActivity())))
                                        .subscribe(new BaseObserver<BaseBean>() {
                                            @Override
                                            public void onError(String msg) {

                                            }

                                            @Override
                                            public void onSuccess(BaseBean baseBean) {

                                            }
                                        });
                            }
                        });

                        //使用攻略
                        binding.llUse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens hot_sale_url in the simple browser screen with a fixed
                                // title.
                                UIHelper.goToBrowseSimple(getThisActivity(), "热卖排行榜", mInviteIndex.getData().getHot_sale_url());
                            }
                        });
                        // The history tab is removed when there are no history records. The first
                        // tab and its list stay as set above.
                        if (inviteIndex.getData().getHistory_invite_record() == null || inviteIndex.getData().getHistory_invite_record().size() == 0) {
                            binding.llTab2.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * Starts this screen with the id under "inviteId", the key onCreate reads back.
     */
    public static void actionStart(AppCompatActivity thisActivity, String id) {
        Intent intent = new Intent(thisActivity, InvitationRewardsActivity.class);
        intent.putExtra("inviteId", id);
        thisActivity.startActivity(intent);
    }

    /**
     * Binds one invitation record per row of item_invitation_rewards_log: avatar, name, accept
     * time, new/old-user tag and first-order status.
     */
    public static class InvitationLogAdapter extends BaseQuickAdapter<InviteIndex.DataBean.MyInviteRecordBean, BaseViewHolder> {


        public InvitationLogAdapter() {
            super(R.layout.item_invitation_rewards_log);
        }


        @Override
        protected void convert(BaseViewHolder helper, InviteIndex.DataBean.MyInviteRecordBean item) {
            // Glide is scoped to the avatar view itself, so the image request follows that view's
            // lifecycle.
            Glide.with(helper.getView(R.id.iv_head)).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_head));
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_time, item.getAccept_time());
            // Only the string "1" marks a new user. Any other value, including null, gets the
            // old-user tag and background. Calling equals on the literal avoids a null receiver.
            if ("1".equals(item.getIs_new_user())) {
                helper.setText(R.id.tv_tag, "新用户");
                helper.getView(R.id.tv_tag).setBackgroundResource(R.drawable.bac_reward_tag);
            } else {
                helper.setText(R.id.tv_tag, "老用户");
                helper.getView(R.id.tv_tag).setBackgroundResource(R.drawable.bac_veteran_user_ag);
            }
            TextView tvStatus1 = helper.getView(R.id.tv_status1);
            TextView tvStatus2 = helper.getView(R.id.tv_status2);
            // Rows are recycled, so both status lines are reset to GONE before this record's state
            // is applied. Without the reset, a row could keep another record's status.
            tvStatus1.setVisibility(View.GONE);
            tvStatus2.setVisibility(View.GONE);
            // There are three outcomes. A first order of "1" shows both lines, with the award text
            // on the second. Otherwise a non-blank note shows only the first line. Otherwise both
            // lines stay hidden.
            if ("1".equals(item.getGuest_gen_first_order())) {
                tvStatus1.setVisibility(View.VISIBLE);
                tvStatus2.setVisibility(View.VISIBLE);
                tvStatus1.setTextColor(Color.parseColor("#F04912"));
                tvStatus2.setTextColor(Color.parseColor("#FE7F02"));
                tvStatus1.setText("已完成首单");
                tvStatus2.setText(item.getFirst_order_award());
            } else if (StringUtil.isnotblank(item.getFirst_order_note())) {
                tvStatus2.setVisibility(View.GONE);
                tvStatus1.setVisibility(View.VISIBLE);
                tvStatus1.setText(item.getFirst_order_note());
                // The expired-without-first-order note is drawn grey, and any other note is drawn
                // dark. The colour is set in every branch where the line is visible, so recycled
                // rows never keep a stale colour.
                if ("有效期内未完成首单".equals(item.getFirst_order_note())) {
                    tvStatus1.setTextColor(Color.parseColor("#B5B5B5"));
                } else {
                    tvStatus1.setTextColor(Color.parseColor("#333333"));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pulse repeats without end, so it is cancelled here to stop it from updating the
        // button after the activity is destroyed.
        if (breathAnimation != null && breathAnimation.isRunning()) {
            breathAnimation.cancel();
        }
    }
}
