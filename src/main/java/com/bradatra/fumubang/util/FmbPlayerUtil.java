/*
 * Wraps a video player view by inflating the player layout and setting caching, theme, cover image
 * and no autoplay. Playback then starts from either a direct URL or a play-auth token fetched from
 * the server. One initAliyunPlayer overload stores a video id, uid and city id for the token
 * request; the other stores a direct play URL. start() uses the URL when playUrl is non-empty and
 * otherwise requests a token for videoID. The player's auth-failure callback calls start() again.
 * onDestory releases the player and clears both view references.
 */
package com.bradatra.fumubang.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayerview.widget.FmbAliyunVodPlayerView;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.domain.VideoPlayAuthBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;

/**
 * 功能描述：阿里云点播播放器的封装
 * <p>
 */

public class FmbPlayerUtil {

    private String videoID;
    FmbAliyunVodPlayerView fmbAliyunVodPlayerView;
    View playerV;
    private String uid="";
    private String cityID="";


    public static boolean isShow4GTip=true;

    /**
     * A non-empty value makes start() play this URL directly and skip the token request.
     */
    public String playUrl = "";

    /**
     * Does not touch playUrl, so on a new instance start() takes the token path for vediID.
     */
    public View initAliyunPlayer(Context mContext,int height,String vediID,String imgUrl,String uid,String cityID) {

        this.videoID=vediID;

        // The layout is inflated without a parent; the caller is expected to add the returned
        // view.
        playerV = View.inflate(mContext, R.layout.fmb_player_layout, null);
        //设置播放器高度
        fmbAliyunVodPlayerView = (FmbAliyunVodPlayerView) playerV.findViewById(R.id.video_view);
        fmbAliyunVodPlayerView.getLayoutParams().height = height;
        fmbAliyunVodPlayerView.setKeepScreenOn(true);
        // Environment.getExternalStorageDirectory().getAbsolutePath()是存储卡的根目录
        String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        // Turns on the playing cache in the test_save_cache folder under the external storage
        // root.
        fmbAliyunVodPlayerView.setPlayingCache(true, PATH, 60 * 60, 300);
        fmbAliyunVodPlayerView.setTheme(FmbAliyunVodPlayerView.Theme.Orange);
        fmbAliyunVodPlayerView.setAutoPlay(false);//设置视频源前,设置是否自动播放
        fmbAliyunVodPlayerView.isShow4GTip = false;//关闭4g播放提示
        fmbAliyunVodPlayerView.setCoverUri(imgUrl);
        fmbAliyunVodPlayerView.setFmbPlayerModel(true);

        this.uid=uid;
        this.cityID=cityID;
        // Each auth failure reported by the player calls start(), which sends one new token
        // request.
        fmbAliyunVodPlayerView.setOnPlayAuthFail(new FmbAliyunVodPlayerView.OnPlayAuthFailRetry() {
            @Override
            public void onFail() {
                //请求播放凭证
                start();
            }
        });
        return playerV;
    }

    /**
     * Leaves videoID, uid and cityID unset. With an empty videoUrl on a new instance, start()
     * therefore returns without playing anything.
     */
    public View initAliyunPlayer(Context mContext, int height, String imgUrl,String videoUrl) {
        playUrl = videoUrl;
        playerV = View.inflate(mContext, R.layout.fmb_player_layout, null);
        //设置播放器高度
        fmbAliyunVodPlayerView = (FmbAliyunVodPlayerView) playerV.findViewById(R.id.video_view);
        fmbAliyunVodPlayerView.getLayoutParams().height = height;
        fmbAliyunVodPlayerView.setKeepScreenOn(true);
        // Environment.getExternalStorageDirectory().getAbsolutePath()是存储卡的根目录
        String PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        fmbAliyunVodPlayerView.setPlayingCache(true, PATH, 60 * 60, 300);
        fmbAliyunVodPlayerView.setTheme(FmbAliyunVodPlayerView.Theme.Orange);
        fmbAliyunVodPlayerView.setAutoPlay(false);//设置视频源前,设置是否自动播放
        fmbAliyunVodPlayerView.setCoverUri(imgUrl);
        fmbAliyunVodPlayerView.setFmbPlayerModel(true);
        fmbAliyunVodPlayerView.isShow4GTip = false;//关闭4g播放提示

        fmbAliyunVodPlayerView.setOnPlayAuthFail(new FmbAliyunVodPlayerView.OnPlayAuthFailRetry() {
            @Override
            public void onFail() {
                //请求播放凭证
                start();
            }
        });
        return playerV;
    }
    /**
     * Builds the auth source from the stored video id and the token, with HD quality; does nothing
     * once onDestory has cleared the view.
     */
    private void setPlaySource(String playAuth){

        if(fmbAliyunVodPlayerView==null){
            return;
        }

        AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        aliyunPlayAuthBuilder.setVid(videoID);
        aliyunPlayAuthBuilder.setPlayAuth(playAuth);
        aliyunPlayAuthBuilder.setQuality("HD");
        fmbAliyunVodPlayerView.setAuthInfo(aliyunPlayAuthBuilder.build());
    }

    /**
     * Builds a local source from the playUrl field and hands it to the player.
     */
    private void setUrlSource(String url){

        if(fmbAliyunVodPlayerView==null){
            return;
        }
        //这里是构造Source结构体
        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        alsb.setSource(playUrl);
        AliyunLocalSource build = alsb.build();
        //这是设置本地视频播放的方式
        fmbAliyunVodPlayerView.setLocalSource(build);
    }

    public void start(){
        if(!TextUtils.isEmpty(playUrl)){
            //直接播放图文获取的视频路径
            setUrlSource(playUrl);
            return;
        }
        //请求后台获取设置播放凭证
        if(TextUtils.isEmpty(videoID)){
            return;
        }

        // Sends the video id, uid and cityID through the shared Retrofit service with
        // switchSchedulers applied; the result arrives in onSuccess or onError.
        RetrofitUtil.getFmbApiService().getVideoPlayAuth(videoID,uid,cityID).compose(Transformer.<VideoPlayAuthBean>switchSchedulers())
                .subscribe(new BaseObserver<VideoPlayAuthBean>() {

                              @Override
                              public void onError(String msg) {
                                  // The null check covers a response that arrives after onDestory.
                                  if(fmbAliyunVodPlayerView!=null){
                                      fmbAliyunVodPlayerView.showErrorTipView(8001,8001,"获取授权失败，请重试");
                                  }
                              }

                              @Override
                              public void onSuccess(VideoPlayAuthBean o) {
                                  // setPlaySource checks the player for null, so a token that
                                  // arrives after onDestory is dropped.
                                  setPlaySource(o.getPlayAuth());
                              }
                          }
        );
    }
    public View getPlayerV(){
        return playerV;
    }

    public FmbAliyunVodPlayerView getFmbAliyunVodPlayerView() {
        return fmbAliyunVodPlayerView;
    }

    /**
     * Needs a prior initAliyunPlayer call and must run only once, because it uses the player
     * before clearing the reference.
     */
    public void onDestory(){
        fmbAliyunVodPlayerView.onDestroy();
        playerV=null;
        fmbAliyunVodPlayerView=null;
    }

}
