/*
 * Previews one video and lets the user delete it. start packs vid, coverURI and videoPid into the
 * intent. onCreate binds the views and reads those extras, then builds the player, adds its view
 * into the player container and starts playback. Deleting sends videoPid and vid to the API; on
 * success it broadcasts a DelVideoMessageEvent and closes the page. The player is stopped in
 * onStop and released in onDestroy.
 */
package com.bradatra.fumubang.activity.usershare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.eventbus_domain.DelVideoMessageEvent;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.FmbPlayerUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频预览页
 */
public class VideoPreViewActivity extends MyBaseActivity {

    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.fl_player)
    FrameLayout flPlayer;

    /**
     * Filled from the intent extras by getPar. vid and coverURI go to the player, while videoPid
     * and vid identify the video for deletion.
     */
    private String vid;
    private String coverURI;
    private String videoPid;
    /**
     * 视频播放
     */
    FmbPlayerUtil playerUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_pre_view);
        // Binding must come before initAliyunPlayer, which adds the player view into flPlayer.
        // getPar must also run before it, so that vid and coverURI are set.
        ButterKnife.bind(this);
        getPar();
        initAliyunPlayer();
    }

    /**
     * Writes the extras under the same keys getPar reads back. A null argument is stored and later
     * read back as null.
     */
    public static void start(Context context, String vid, String coverURI, String videoPid) {
        Intent intent = new Intent(context, VideoPreViewActivity.class);
        intent.putExtra("vid", vid);
        intent.putExtra("coverURI", coverURI);
        intent.putExtra("videoPid", videoPid);
        context.startActivity(intent);
    }


    private void getPar(){
        Bundle extras = getIntent().getExtras();
        vid = extras.getString("vid");
        coverURI = extras.getString("coverURI");
        videoPid = extras.getString("videoPid");
    }

    /**
     * 初始化播放器
     */
    private void initAliyunPlayer() {
        playerUtil = new FmbPlayerUtil();
        String uid = StringUtil.getUid(this);
        // Appending the city id to an empty string passes it as text.
        playerUtil.initAliyunPlayer(getApplicationContext(), -1, vid, coverURI, uid, StringUtil.queryCityID(this) + "");
        flPlayer.addView(playerUtil.getPlayerV());
        playerUtil.start();
    }

    @OnClick({R.id.fl_back, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                super.onBackPressed();
                break;
            case R.id.tv_delete:
                delVideo();
                break;
        }
    }
    private void delVideo(){
        // AutoDispose ties the request to this activity's lifecycle, so the callbacks stop once
        // the subscription is disposed, for example after the page is destroyed.
        RetrofitUtil.getFmbApiService()
                .deleteVideo(videoPid,vid)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<BaseBean>(this) {
                    @Override
                    public void onError(String msg) {
                        // On failure the page stays open and only a toast is shown.
                        toast("删除失败");
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Posting before finish lets registered EventBus subscribers react to the
                        // removal; the page then closes.
                        EventBus.getDefault().post(new DelVideoMessageEvent());
                        finish();
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Guards against both a released helper (null after onDestroy) and a missing player view.
        if (playerUtil != null && playerUtil.getFmbAliyunVodPlayerView() != null) {
            playerUtil.getFmbAliyunVodPlayerView().onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player and then nulling it makes later guards skip the player and keeps it
        // from being released twice.
        if (playerUtil != null) {
            playerUtil.onDestory();
            playerUtil = null;
        }
    }

}
