package com.bradatra.fumubang.mediaperview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.mediaperview.waget.DragCloseHelper;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.StringUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public class MediaPreviewActivity extends AppCompatActivity {

    ArrayList<String> imgs;
    String vid;
    String coverURI;
    private int currentPosition = 0;

    List<Fragment> fragments;
    RelativeLayout rl_root;
    ViewPager view_pager;
    TextView tv_title;
    TextView tv_count;
    private boolean scrolling;

    DragCloseHelper dragCloseHelper;
    private String sid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_preview);
        getPar();
        initView();
        initFragment();

        addShareClicknum();
    }

    private void initView() {
        rl_root = findViewById(R.id.rl_root);
        tv_title = findViewById(R.id.tv_title);
        view_pager = findViewById(R.id.view_pager);
        tv_count = findViewById(R.id.tv_count);
        if(StringUtil.isnotblank(vid)) {
        	tv_count.setVisibility(View.GONE);
        	tv_title.setVisibility(View.GONE);
        }

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_count.setText((position + 1) + "/" + imgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrolling = state != ViewPager.SCROLL_STATE_IDLE;
            }
        });



        // 初始化拖拽帮助类
        dragCloseHelper = new DragCloseHelper(this);
        dragCloseHelper.setShareElementMode(true);
        dragCloseHelper.setDragCloseViews(rl_root, view_pager);
        dragCloseHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
            @Override
            public boolean intercept() {
                return scrolling;
            }

            @Override
            public void dragStart() {


            }

            @Override
            public void dragging(float p) {

            }

            @Override
            public void dragCancel() {

            }

            @Override
            public void dragClose(boolean shareElement) {
                if (shareElement) {
                    onBackPressed();
                }

            }
        });
    }

    private void initFragment() {
        fragments = new ArrayList<>();

        if (!TextUtils.isEmpty(vid)) {
            boolean isPlay = currentPosition == 0;
            MediaPreviewFragment fragment = MediaPreviewFragment.newInstance("video", coverURI,vid,isPlay);
            fragments.add(fragment);
        }

        if (imgs != null) {
            for (int i = 0; i < imgs.size(); i++) {
                MediaPreviewFragment fragment = MediaPreviewFragment.newInstance("image", imgs.get(i),"",false);
                fragments.add(fragment);
            }

            tv_count.setText("1/" + imgs.size());
        }

        view_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });

        view_pager.setOffscreenPageLimit(fragments.size());
        view_pager.setCurrentItem(currentPosition);

    }

    public static void start(Context context,String vid,ArrayList<String> imgs,String coverURI, int currentPosition) {

        Intent navigation = new Intent(context, MediaPreviewActivity.class);

        navigation.putExtra("vid",vid);
        navigation.putStringArrayListExtra("imgs", imgs);
        navigation.putExtra("coverURI", coverURI);
        navigation.putExtra("currentPosition", currentPosition);

        context.startActivity(navigation);
    }


    public static void start(Context context,String vid,ArrayList<String> imgs,String coverURI, int currentPosition, String sid) {
        Intent navigation = new Intent(context, MediaPreviewActivity.class);

        navigation.putExtra("vid",vid);
        navigation.putStringArrayListExtra("imgs", imgs);
        navigation.putExtra("coverURI", coverURI);
        navigation.putExtra("currentPosition", currentPosition);
        navigation.putExtra("sid",sid);

        context.startActivity(navigation);
    }
    
    public void getPar() {
		Intent intent = this.getIntent();
		Bundle extras = intent.getExtras();
		vid = extras.getString("vid");
		imgs = extras.getStringArrayList("imgs");
		coverURI = extras.getString("coverURI");
		currentPosition = extras.getInt("currentPosition",0);
		if(extras.containsKey("sid")) 
			sid = extras.getString("sid","");
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dragCloseHelper.handleEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }


    private void addShareClicknum() {
    	if(StringUtil.isnotblank(sid)) {
    		RetrofitUtil.getFmbApiService().addShareClicknum(sid)
    		.compose(Transformer.switchSchedulers())
    		.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
    		.subscribe(new BaseObserver<BaseBean>() {
    			@Override
    			public void onSuccess(BaseBean result) {
    				
    			}
    			
    			@Override
    			public void onError(String msg) {
    				
    			}
    		});
    	}
    }
}
