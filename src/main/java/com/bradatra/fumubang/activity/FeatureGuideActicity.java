/*
 * Shows a one-page feature guide in a ViewPager and, while it is on screen, posts a request for
 * index recommendations whose reply reaches mainHandler, then after_initLoadImage, then
 * initWithApiString. That last step parses three JSON arrays and passes every image URL they carry
 * to loadImage, all targeting the single ImageView found on the guide page. Tapping the page's
 * button stores a preference flag, opens IndexActivity and finishes this activity, while the back
 * key does nothing.
 */
package com.bradatra.fumubang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.PageviewerAdapter;
import com.bradatra.fumubang.domain.GroupBuyList;
import com.bradatra.fumubang.domain.Index8Type;
import com.bradatra.fumubang.domain.IndexBanner;
import com.bradatra.fumubang.util.BitmapResizer;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeatureGuideActicity extends BaseActivity{
	
	
	/**
	 * Pages handed to PageviewerAdapter; only the one page built in onCreate is ever added.
	 */
	private ArrayList<View> pageViews;
	private ViewPager viewPager;
	
	Button to_main;
	
	/**
	 * Shared target of every loadImage call, so each image loaded replaces the previous one in
	 * this view.
	 */
	ImageView image_loadimg;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, which is called
		// below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater =  getLayoutInflater();
		pageViews = new ArrayList<View>();
		View v = null;
		
		
		v = genView(inflater, R.layout.feature_04, R.drawable.new_feature_5);
		pageViews.add(v);
		// The image view and the button are looked up in the page view v, not in main, because
		// they belong to the page layout.
		image_loadimg = (ImageView) v.findViewById(R.id.image_loadimg);

		
		ViewGroup main = (ViewGroup) inflater.inflate(R.layout.featureguide, null);
		viewPager = (ViewPager) main.findViewById(R.id.guidePages);
		setContentView(main);

		viewPager.setAdapter(new PageviewerAdapter(pageViews));



		to_main = (Button) v.findViewById(R.id.guidepage4_buttontomain);
		to_main.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Stores false under the key showfeature_141021 before leaving; finish() then
				// removes the guide from the back stack, so going back from IndexActivity does not
				// return here.
				PreferenceUtils.setPrefBoolean(getThisActivity(), "showfeature_141021", false);
	        	Intent it = new Intent(getThisActivity(), IndexActivity.class);
	        	startActivity(it);
	        	FeatureGuideActicity.this.finish();
			}
			
		});
		
		initLoadImage();
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

    // Back navigation is disabled on the guide page
    @Override
    public void onBackPressed() {
    }

	// Requests the index recommendations so their images can be preloaded
	private void initLoadImage(){
		HashMap<String, String> pams = new HashMap<String, String>();
		// Uses the stored city id, falling back to 1 when none is saved; concatenating "" turns
		// the int into the string the parameter map needs.
		pams.put("city_id", PreferenceUtils.getPrefInt(getThisActivity(), "cityid", 1)+"");
		getThisActivity().apiPost(FMBConstant.API_OTHER_INDEX_SPECIAL_RECOMMEND, pams, mainHandler, 0);
 	}
	/**
	 * Created without a Looper argument, this Handler binds to the thread building the activity,
	 * so the reply is handled on the main thread.
	 */
	Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			after_initLoadImage(msg);

		}
	};

	/**
	 * Both overridden hooks return false; on success the parsed JSON object and the raw string
	 * reach doBusinessjob, which passes them on.
	 */
	protected void after_initLoadImage(Message msg0) {
		new DoBusinessjob(){

			@Override
			public void doBusinessjob(String dataString,
					JSONObject jsonObject) {
				String data = dataString;
				initWithApiString(jsonObject,data);
				
			} 

			@Override
			public boolean showNetErrorOrContentError() {
				return false;
			}

			@Override
			public boolean useDefaultErrorHanlder() {
				return false;
			}

			
		}.dojob(msg0, getThisActivity());

	}
	
	private void initWithApiString(JSONObject jsonObject, String dataString) {
		// One set of options, with icon_default as its placeholder drawable, is reused for every
		// image.
		DisplayImageOptions options = getThisActivity() .createImageLoadOption(R.drawable.icon_default);
		
		// Each array is turned back into a JSON string and parsed into a typed list, because the
		// generic element type can only be supplied through a TypeReference.
		JSONArray activity_type =  jsonObject.getJSONArray("activity_type");
		List<Index8Type> activity_typelist = JSON.parseObject(activity_type.toJSONString(), new TypeReference<List<Index8Type>>() {
		});
		
		
		for (Index8Type type : activity_typelist) {
			String categoryimage = type.getCategoryimage();
			
			loadImage(categoryimage, image_loadimg, options);
		}
		
		
		JSONArray banner =  jsonObject.getJSONArray("banner");
		List<IndexBanner> indexBanner =   JSON.parseObject(banner.toJSONString(),new TypeReference<List<IndexBanner>>() {});
		for (IndexBanner indexBanner2 : indexBanner) {
			String     banner_img = indexBanner2.getBanner();
			loadImage(banner_img, image_loadimg, options);
		}
		
		JSONArray activity_recommend =  jsonObject.getJSONArray("activity_recommend");
		List<GroupBuyList> recommendlist = JSON.parseObject(activity_recommend.toJSONString(), new TypeReference<List<GroupBuyList>>() {});
		
		for (GroupBuyList groupBuyList : recommendlist) {
			String aid_banner = groupBuyList.getAid_banner();
			loadImage(aid_banner, image_loadimg, options);
		}

    }
	
	/**
	 * Inflates the page layout and sets the given drawable as the background of its mainframe,
	 * resized by BitmapResizer.
	 */
	private View genView(LayoutInflater inflater, int layout, int image){
		View v = inflater.inflate(layout, null);

		FrameLayout FrameLayout02 = (FrameLayout) v.findViewById(R.id.mainframe);

		BitmapResizer.setBackGround(FrameLayout02, getThisActivity(), image);

		return v;
	}
}
