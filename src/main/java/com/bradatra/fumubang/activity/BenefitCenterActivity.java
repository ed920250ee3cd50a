/*
 * Shows a benefit center with subscribe, group, sign-in and invite task rows plus a header image,
 * all filled from one couponCenter call for the current user and city. onResume calls load, and
 * load calls loadData, so the data is fetched again every time the screen comes back to the
 * foreground. The request is moved to other schedulers by Transformer.switchSchedulers and tied to
 * the activity lifecycle with AutoDispose. onSuccess sets each row's title, note and status label,
 * then attaches click listeners that capture the response. Listeners gated by checkLogin send a
 * logged-out user to login instead of acting.
 */
package com.bradatra.fumubang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.databinding.ActivityBenefitCenterBinding;
import com.bradatra.fumubang.domain.CouponCenter;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class BenefitCenterActivity extends MyBaseActivity {

    /**
     * Assigned in onCreate before any load, so onSuccess can write to its views.
     */
    ActivityBenefitCenterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBenefitCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTransparentStatusBar();
        setCommonTitle("福利中心");
    }

    /**
     * Starts the screen with no extras, since everything it shows comes from the API.
     */
    public static void actionStart(AppCompatActivity activity) {
        Intent intent = new Intent(activity, BenefitCenterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Runs the base load first and then this screen's own request.
     */
    @Override
    protected void load() {
        super.load();
        loadData();
    }

    private void loadData() {
        String currentUID = getCurrentUID();
        // Shows the loading background before the request is issued.
        whiteLoadingBac();
        // The city id becomes a string by concatenation. Binding through
        // AndroidLifecycleScopeProvider disposes the subscription at the lifecycle end event that
        // matches the state at subscription time.
        RetrofitUtil.getFmbApiService().couponCenter(currentUID, queryCityID() + "")
                .compose(Transformer.<CouponCenter>switchSchedulers())
                .as(AutoDispose.<CouponCenter>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<CouponCenter>(this) {
                    @Override
                    public void onError(String msg) {
                        // Failures only show a toast, so the views keep their layout defaults or
                        // their previous values.
                        UIHelper.toast(getThisActivity(), msg);
                    }

                    @Override
                    public void onSuccess(CouponCenter couponCenter) {
                        binding.tvFocus.setText(couponCenter.getData().getSubscribe_info().getTitle());
                        binding.tvFocusDesc.setText(couponCenter.getData().getSubscribe_info().getNote());
                        // Status 1 shows "已完成" at half opacity, and any other value shows "去完成" at
                        // full opacity.
                        if (couponCenter.getData().getSubscribe_info().getStatus() == 1) {
                            binding.tvFocusStatus.setText("已完成");
                            binding.tvFocusStatus.setAlpha(0.5f);
                        } else {
                            binding.tvFocusStatus.setText("去完成");
                            binding.tvFocusStatus.setAlpha(1f);
                        }
                        binding.tvFocusStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only status 0 launches the mini program with the row's url. For
                                // example, status 1 shows as done and a tap does nothing, while
                                // status 2 shows "去完成" but a tap also does nothing.
                                if (couponCenter.getData().getSubscribe_info().getStatus() == 0) {
                                    UIHelper.startMiNiProgra(getThisActivity(), couponCenter.getData().getSubscribe_info().getUrl());
                                }
                            }
                        });

                        binding.tvGroup.setText(couponCenter.getData().getGroup_info().getTitle());
                        binding.tvGroupDesc.setText(couponCenter.getData().getGroup_info().getNote());
                        if (couponCenter.getData().getGroup_info().getStatus() == 1) {
                            binding.tvGroupStatus.setText("已完成");
                            binding.tvGroupStatus.setAlpha(0.5f);
                        } else {
                            binding.tvGroupStatus.setText("去完成");
                            binding.tvGroupStatus.setAlpha(1f);
                        }
                        binding.tvGroupStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (couponCenter.getData().getGroup_info().getStatus() == 0) {
                                    UIHelper.startMiNiProgra(getThisActivity(), couponCenter.getData().getGroup_info().getUrl());

                                }
                            }
                        });

                        binding.tvSign.setText(couponCenter.getData().getSign_info().getTitle());
                        binding.tvSignDesc.setText(couponCenter.getData().getSign_info().getNote());
                        if (couponCenter.getData().getSign_info().getStatus() == 1) {
                            binding.tvSignStatus.setText("已签到");
                            binding.tvSignStatus.setAlpha(0.5f);
                        } else {
                            binding.tvSignStatus.setText("去签到");
                            binding.tvSignStatus.setAlpha(1f);
                        }
                        binding.tvSignStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sign-in requires login first, and only an unsigned status of 0
                                // opens SignInActivity.
                                if (!checkLogin()) {
                                    return;
                                }

                                // 立即签到
                                if (couponCenter.getData().getSign_info().getStatus() == 0) {
                                    SignInActivity.start(getThisActivity());
                                }
                            }
                        });

                        // The invite row's text is set only when invite_info is present.
                        if (couponCenter.getData().getInvite_info() != null) {
                            binding.tvInvite.setText(couponCenter.getData().getInvite_info().getTitle());
                            binding.tvInviteDesc.setText(couponCenter.getData().getInvite_info().getNote());
                        }

                        binding.tvInviteStatus.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!checkLogin()) {
                                    return;
                                }

                                // The invite id is turned into a string for
                                // InvitationRewardsActivity.
                                InvitationRewardsActivity.actionStart(getThisActivity(),
                                        couponCenter.getData().getInvite_info().getId() + "");
                            }
                        });

                        //0元抽
                        binding.ivHeaderImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!checkLogin()) {
                                    return;
                                }

                                // Opens the free_order url in the in-app browser with the title
                                // "0元抽", but only for a logged-in user.
                                UIHelper.goToBrowseSimple(getThisActivity(), "0元抽",
                                        couponCenter.getData().getFree_order().getUrl());
                            }
                        });

                        // 控制推荐有奖显示
                        if (couponCenter.getData().getInvite_info() != null && !StringUtil.isblank(couponCenter.getData().getInvite_info().getTitle())) {
                            // The row shows only when invite_info exists and its title is not
                            // blank, and it is hidden otherwise.
                            binding.rLInvite.setVisibility(View.VISIBLE);
                        } else {
                            binding.rLInvite.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * Returns false after sending a logged-out user to login, so each caller returns early without
     * acting.
     */
    private boolean checkLogin() {
        if (!isUserLogin()) {
            notLoginToLoginActivity(new Handler());
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes statuses that change on other screens, such as after
        // signing in on SignInActivity.
        load();
    }
}
