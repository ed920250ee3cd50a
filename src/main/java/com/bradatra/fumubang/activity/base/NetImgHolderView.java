/*
 * Fills one banner page from a media item. Type "more" shows tv_move, type "video" shows a player
 * frame and any other type loads the URL into an image with Glide. The first video bind on a
 * holder creates a player, adds it to fl_player, passes it to the append callback and starts it.
 * Later video binds only toggle visibility, so the holder keeps its first player.
 */
package com.bradatra.fumubang.activity.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.vodplayerview.widget.FmbAliyunVodPlayerView;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.domain.NewActivityDetail;
import com.bradatra.fumubang.util.FmbPlayerUtil;

public class NetImgHolderView extends Holder<NewActivityDetail.DataBean.MediaUrlBean> {
    private ImageView img;
    private TextView tv_move;
    private FrameLayout fl_player;
    public FmbPlayerUtil playerUtil;

    public NetImgHolderView(View itemView) {
        super(itemView);
    }


    @Override
    protected void initView(View itemView) {
        img = (ImageView) itemView.findViewById(R.id.ivPost);
        tv_move = (TextView) itemView.findViewById(R.id.tv_move);
        fl_player = (FrameLayout) itemView.findViewById(R.id.fl_player);
    }

    FmbAliyunVodPlayerView fmbAliyunVodPlayerView;

    @Override
    public void updateUI(NewActivityDetail.DataBean.MediaUrlBean data) {
        // getType() must be non-null, because equals is called on it.
        if (data.getType().equals("more")) {
            img.setVisibility(View.GONE);
            tv_move.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the player frame's space in the layout.
            fl_player.setVisibility(View.INVISIBLE);
        } else if (data.getType().equals("video")) {
            fl_player.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            tv_move.setVisibility(View.GONE);
            // Creates a player only when this holder has none yet.
            if (playerUtil == null) {
                img.setVisibility(View.GONE);
                tv_move.setVisibility(View.GONE);
                fl_player.setVisibility(View.VISIBLE);
                playerUtil = new FmbPlayerUtil();
                playerUtil.initAliyunPlayer(fl_player.getContext(), -1, data.getImgUrl(), data.getUrl());
                fl_player.addView(playerUtil.getPlayerV());
                playerUtil.getFmbAliyunVodPlayerView().setNetChangeViewStyle(2);
                fmbAliyunVodPlayerView = playerUtil.getFmbAliyunVodPlayerView();
                // setAppend must be called before the first video bind for the callback to receive
                // the player.
                if (append != null) {
                    append.onAppend(fmbAliyunVodPlayerView);
                }
                playerUtil.start();
            }
        } else {
            img.setVisibility(View.VISIBLE);
            tv_move.setVisibility(View.GONE);
            fl_player.setVisibility(View.INVISIBLE);
            Glide.with(img).load(data.getUrl()).into(img);
        }
    }

    OnPlayVewAppend append;

    public void setAppend(OnPlayVewAppend append) {
        this.append = append;
    }

    public interface OnPlayVewAppend {
        public void onAppend(FmbAliyunVodPlayerView player);
    }
}
