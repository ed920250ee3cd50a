// Stand-in for the app's customised Aliyun VOD player view (com.aliyun.vodplayerview.widget.FmbAliyunVodPlayerView,
// from the vendor's demo module); not the vendor code.
// A player that cannot play: it keeps its settings and source, shows nothing while idle, and
// when asked to play a source (start(), or auto-play) it shows an error tip instead. Taps on the
// tip go to the tip listener, taps elsewhere to the player-view click listener. It never
// prepares, so OnPreparedListener is never called.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;

public class FmbAliyunVodPlayerView extends FrameLayout {
    public enum Theme {
        Orange
    }

    public enum PlayViewType {
        CLICK
    }

    public interface OnPlayAuthFailRetry {
        void onFail();
    }

    public interface OnPlayerViewClickListener {
        void onClick(AliyunScreenMode screenMode, PlayViewType viewType);
    }

    static final String CANNOT_PLAY = "视频无法播放";

    /** Whether to warn before playing over a mobile network. */
    public boolean isShow4GTip = true;

    private final TextView tipView;
    private Object source;
    private boolean autoPlay;
    private String coverUri;
    private boolean fmbPlayerModel;
    private int netChangeViewStyle;
    private boolean showProgressBar = true;
    private Theme theme;
    private IAliyunVodPlayer.VideoScalingMode scalingMode;
    private IAliyunVodPlayer.OnPreparedListener onPreparedListener;
    private OnPlayAuthFailRetry onPlayAuthFail;
    private OnPlayerViewClickListener playerViewClickListener;
    private View.OnClickListener tipViewClickListener;

    public FmbAliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public FmbAliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FmbAliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0x99000000);
        tipView.setVisibility(View.GONE);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipViewClickListener != null) {
                    tipViewClickListener.onClick(v);
                }
            }
        });
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerViewClickListener != null) {
                    playerViewClickListener.onClick(AliyunScreenMode.Small, PlayViewType.CLICK);
                }
            }
        });
    }

    public void setAuthInfo(AliyunPlayAuth auth) {
        setSource(auth);
    }

    public void setLocalSource(AliyunLocalSource localSource) {
        setSource(localSource);
    }

    private void setSource(Object newSource) {
        source = newSource;
        tipView.setVisibility(View.GONE);
        if (autoPlay) {
            start();
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public void setFmbPlayerModel(boolean fmbPlayerModel) {
        this.fmbPlayerModel = fmbPlayerModel;
    }

    public void setNetChangeViewStyle(int style) {
        this.netChangeViewStyle = style;
    }

    /** Cache settings are ignored: nothing is ever played, so nothing is cached. */
    public void setPlayingCache(boolean enable, String saveDir, int maxDurationSeconds, long maxSizeMb) {
    }

    public void setShowProgressBar(boolean show) {
        this.showProgressBar = show;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public void setTipViewClickListener(View.OnClickListener listener) {
        this.tipViewClickListener = listener;
    }

    public void setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode mode) {
        this.scalingMode = mode;
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnPlayAuthFail(OnPlayAuthFailRetry listener) {
        this.onPlayAuthFail = listener;
    }

    public void setmOnPlayerViewClickListener(OnPlayerViewClickListener listener) {
        this.playerViewClickListener = listener;
    }

    /** Shows msg over the player (the codes are not used). */
    public void showErrorTipView(int errorCode, int errorEvent, String msg) {
        tipView.setText(msg);
        tipView.setVisibility(View.VISIBLE);
    }

    /** With a source set, playing fails at once and the error tip is shown; without one nothing happens. */
    public void start() {
        if (source != null) {
            showErrorTipView(0, 0, CANNOT_PLAY);
        }
    }

    public void pause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        source = null;
    }
}
