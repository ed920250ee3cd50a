package com.bradatra.fumubang.mediaperview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.util.FmbPlayerUtil;
import com.bradatra.fumubang.util.StringUtil;

import java.io.File;

/**
 * A simple {@link Fragment} subclass.
 */
public class MediaPreviewFragment extends Fragment {

    private String mType;
    private String mImg;
    private String mVideoID;
    
    private boolean isNeedPlay = true;

    SubsamplingScaleImageView imageView;
    FmbPlayerUtil fmbPlayerUtil;
    
    Activity mActivity;

    public MediaPreviewFragment() {
        // Required empty public constructor
    }

    public static MediaPreviewFragment newInstance(String type, String img,String vid,boolean isNeedPlay) {
        MediaPreviewFragment fragment = new MediaPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("img", img);
        bundle.putString("vid", vid);
        bundle.putBoolean("is_play", isNeedPlay);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mType = getArguments().getString("type");
            mImg = getArguments().getString("img");
            mVideoID = getArguments().getString("vid");
            isNeedPlay = getArguments().getBoolean("is_play",true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_media_preview, container, false);
       
        
        if ("video".equals(mType)) {
        	FrameLayout fl_content = view.findViewById(R.id.fl_content);
        	fl_content.removeAllViews();
        	fmbPlayerUtil = new FmbPlayerUtil();	
        	String userID = StringUtil.getUid(getContext());
        	
    		if(mVideoID.contains("http")) {
    			fmbPlayerUtil.initAliyunPlayer(getContext(), -1, mImg, mVideoID);
    		} else {
    			fmbPlayerUtil.initAliyunPlayer(getContext(),-1, mVideoID, mImg, userID ,StringUtil.queryCityID(getContext())+"");
    		}
    		
    		fl_content.addView(fmbPlayerUtil.getPlayerV());
    		
    		fmbPlayerUtil.getFmbAliyunVodPlayerView().setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
				@Override
				public void onPrepared() {
					if (NetWatchdog.is4GConnected(getContext()) && FmbPlayerUtil.isShow4GTip) 
						FmbPlayerUtil.isShow4GTip = false;
				}
			});
	    	if(!FmbPlayerUtil.isShow4GTip)
	    		fmbPlayerUtil.getFmbAliyunVodPlayerView().isShow4GTip = FmbPlayerUtil.isShow4GTip;
	    	
	    	if(isNeedPlay)	fmbPlayerUtil.start();

        } else {
            imageView = view.findViewById(R.id.imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	if(mActivity != null)
	                	mActivity.finish();
                }
            });
            Glide.with(this).load(mImg).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    imageView.setImage(ImageSource.uri(resource.getAbsolutePath()));
                }
            });
        }

        return view;
    }
    
    @Override
    public void onAttach(@NonNull Context context) {
    	super.onAttach(context);
    	if(context instanceof Activity)
    		mActivity = (Activity) context;
    }
    
    @Override
    public void onDetach() {
    	super.onDetach();
    	mActivity = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (fmbPlayerUtil != null) {
            if(isVisibleToUser) {
            	if(!isNeedPlay) {
            		isNeedPlay = true;
            		fmbPlayerUtil.start();
            	} else
            		fmbPlayerUtil.getFmbAliyunVodPlayerView().start();
            } else if(isNeedPlay)
            	fmbPlayerUtil.getFmbAliyunVodPlayerView().pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(fmbPlayerUtil != null && fmbPlayerUtil.getFmbAliyunVodPlayerView() != null) 
        	fmbPlayerUtil.getFmbAliyunVodPlayerView().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(fmbPlayerUtil != null) {
        	fmbPlayerUtil.onDestory();
        	fmbPlayerUtil = null;
        }
    }	
}
