/*
 * Shows an invitation leaderboard for the inviteId passed in the intent. loadData requests
 * inviteUserSort with the current user id and that inviteId. On success it writes the activity
 * time range and fills a RecyclerView with InvitationLeaderboardAdapter. load repeats the same
 * request. The adapter shows medal images for the first three rows and a 1-based rank number for
 * all other rows.
 */
package com.bradatra.fumubang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.databinding.ActivityInvitationLeaderboardBinding;
import com.bradatra.fumubang.domain.InviteUserSort;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.UIHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class InvitationLeaderboardActivity extends MyBaseActivity {

    ActivityInvitationLeaderboardBinding binding;
    String inviteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInvitationLeaderboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTransparentStatusBar();
        setCommonTitle("邀请有礼");
        // Read before loadData, which sends it in the request.
        inviteId = getIntent().getStringExtra("inviteId");
        loadData();
    }

    @Override
    protected void load() {
        super.load();
        loadData();
    }

    private void loadData() {
        whiteBac();
        // AutoDispose ties the subscription to this activity's lifecycle, so a late response is
        // discarded after the activity is gone.
        RetrofitUtil.getFmbApiService().inviteUserSort(getCurrentUID(), inviteId)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<InviteUserSort>(this) {
                    @Override
                    public void onError(String msg) {
                        UIHelper.toast(InvitationLeaderboardActivity.this, msg);
                    }

                    @Override
                    public void onSuccess(InviteUserSort userSort) {
                        // Displays as "活动时间：start-end", using the two time strings joined by a
                        // hyphen.
                        binding.tvTime.setText("活动时间："+userSort.getData().getActivity_start_time()+"-"+userSort.getData().getActivity_end_time());
                        // A fresh adapter and layout manager are set on every success, so a reload
                        // replaces the list instead of appending to the old rows.
                        BaseQuickAdapter<InviteUserSort.DataBean.ListBean, BaseViewHolder> adapter = new InvitationLeaderboardAdapter();
                        binding.rvInvitationLeaderboard.setLayoutManager(new LinearLayoutManager(InvitationLeaderboardActivity.this));
                        binding.rvInvitationLeaderboard.setAdapter(adapter);
                        adapter.addData(userSort.getData().getList());
                    }
                });
    }

    /**
     * Callers must pass the inviteId, because loadData sends it unchanged.
     */
    public static void actionStart(AppCompatActivity context, String inviteId) {
        Intent intent = new Intent(context, InvitationLeaderboardActivity.class);
        intent.putExtra("inviteId", inviteId);
        context.startActivity(intent);
    }


    public static class InvitationLeaderboardAdapter extends BaseQuickAdapter<InviteUserSort.DataBean.ListBean, BaseViewHolder> {
        public InvitationLeaderboardAdapter() {
            super(R.layout.item_invitation_leaderboard);
        }

        @Override
        protected void convert(BaseViewHolder helper, InviteUserSort.DataBean.ListBean item) {
            Glide.with(helper.getView(R.id.iv_head)).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_head));
            helper.setText(R.id.tv_phone, item.getName());
            helper.setText(R.id.tv_num, item.getNum());
            // Layout position is zero-based, so positions 0 to 2 are the top three.
            int position = helper.getLayoutPosition();
            if (position <= 2) {
                // Both rank views are set on every bind because rows are recycled. A row reused
                // from a top-three position would otherwise keep its medal.
                helper.setVisible(R.id.iv_rank, true);
                helper.setVisible(R.id.tv_rank, false);
                switch (position) {
                    case 0:
                        helper.setImageResource(R.id.iv_rank, R.drawable.ic_leaderboard_first);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_rank, R.drawable.ic_leaderboard_second);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_rank, R.drawable.ic_leaderboard_third);
                        break;
                }
            } else {
                helper.setVisible(R.id.iv_rank, false);
                helper.setVisible(R.id.tv_rank, true);
                // Converts to the 1-based rank, e.g. position 3 shows "4".
                helper.setText(R.id.tv_rank, (position + 1)+"");
            }
        }
    }
}
