/*
 * Runs the main screen: a bottom RadioGroup decides which fragment is visible in the ll_indexmain
 * frame. Each tab's fragment is created and added on first selection, then only hidden and shown
 * after that. onCreate registers EventBus and two broadcast receivers and builds the views. It
 * then passes the launch intent through onNewIntent, which turns deep-link query parameters and
 * notification extras into a tab switch or a detail screen. Background requests report back
 * through mainHandler by message code. Receivers, EventBus subscribers and onResume keep the red
 * dots, the optional center button and the login gate for the order and recommend tabs in step.
 */
package com.bradatra.fumubang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.coupon.MyCouponActivity;
import com.bradatra.fumubang.activity.eventbus_domain.ChangeCityMessageEvent;
import com.bradatra.fumubang.activity.eventbus_domain.LoginGiftPackage;
import com.bradatra.fumubang.activity.fragment.BabyAskMainFragment;
import com.bradatra.fumubang.activity.fragment.HomePage;
import com.bradatra.fumubang.activity.fragment.MessageCenterFragment;
import com.bradatra.fumubang.activity.fragment.MyHomeLoginedFragment;
import com.bradatra.fumubang.activity.fragment.MyOrderListFragment;
import com.bradatra.fumubang.activity.fragment.OrderListFragment;
import com.bradatra.fumubang.activity.hotel.MyOrderReturnActivity;
import com.bradatra.fumubang.domain.ChangeNavigationTextEvent;
import com.bradatra.fumubang.domain.DoubleTapBackToTopEvent;
import com.bradatra.fumubang.domain.NavRecommand;
import com.bradatra.fumubang.domain.ShowRedDotEvent;
import com.bradatra.fumubang.domain.UpdateUMPush;
import com.bradatra.fumubang.domain.UserAgreementData;
import com.bradatra.fumubang.domain.UserInfo;
import com.bradatra.fumubang.messagecenter.RemmondMessageListActivity;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.selfview.TipRadioButton;
import com.bradatra.fumubang.service.DownLoadService;
import com.bradatra.fumubang.statistics.Statistics;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.bradatra.fumubang.util.UserAgreementUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,View.OnClickListener,
		OrderListFragment.OnFragmentInteractionListener{
	/**
	 * Broadcast action that LoginBroadcastReceiver listens for; it is public so other screens can
	 * send it to ask for a tab switch, a reload or the city-switch prompt.
	 */
	public static String USERSTATINFO = "USERSTATINFO";
	private BabyAskMainFragment babyAskMainFragment;	
	private HomePage homePageFragment;
	private MyOrderListFragment myOrderListFragment;
	private MessageCenterFragment messageCenterFragment;	
	private MyHomeLoginedFragment myhomeloginedfragment;
	private RadioButton center_button;
	
	/**
	 * Both receivers are registered in onCreate and unregistered in onDestroy, so they only get
	 * broadcasts while this activity exists.
	 */
	LoginBroadcastReceiver loginBroadcastReceiver=new LoginBroadcastReceiver();
	BroadcastReceiver umengMessageReceiver = new UmengMessageReceiver();
	/**
	 * Dispatches the results of asynchronous work by msg.what. 110 and 120 are the codes passed by
	 * collectUserAlias and newUserRecord, and 808 comes from updateCheckTask. Unknown codes are
	 * ignored.
	 */
	Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			  case 105:{
                    after_loaddata(msg);
                } break;
            case 110:{
                after_util_add_user_handsets_reocord(msg);
            } break;
            case 120:{
                after_api_util_newuser_record(msg);
            } break;
            // Update polling: while isUpdate is true, each run checks for a downloaded update file
            // and schedules itself again 3 seconds later. The run after isUpdate turns false does
            // nothing, which ends the loop.
            case 808:{
                //检查版本更新
                if(isUpdate){
                    if (UmengUpdateAgent.downloadedFile(getThisActivity(),
                            upInfo) != null) {
                        UIHelper.showUpdateDialog(upInfo,
                                getThisActivity(), true);
                        isUpdate=false;
                    }                   
                    // This repost happens even on the run that just showed the dialog; the next
                    // run finds isUpdate false and stops.
                    mainHandler.postDelayed(updateCheckTask, 3 * 1000);
                }
            }break;
			}
		}
	};
	/**
	 * Tab positions. The RadioGroup child at each position is expected to be that tab's button,
	 * because onNewIntent and checkTabButNotDoAction check buttons by child index.
	 */
	private int currentFragmentIndex = 0;
	int fragment_index_home = 0;
	/**
	 * Static and public so other classes can read the recommend tab index without an instance.
	 */
	public static int fragment_index_recommend=1;
	int fragment_index_cart = 2;
	int fragment_index_my = 3;
	RadioGroup radio_group;
	private RadioButton left;
	private RadioButton right;
	private TipRadioButton radiobutton_order;
	RadioButton radiobutton_index;
	private TextView tv_new_article_count;
	FrameLayout ll_indexmain;	
	private LinearLayout ll_reddot_index3;
	private LinearLayout ll_reddot_index1;
	Bundle extras;
	/**
	 * One-shot action handed to MyHomeLoginedFragment the next time the "my" tab is shown, then
	 * reset to 0. startToLogin and LoginBroadcastReceiver set it.
	 */
	private int myHomeLoginFragMentStartAction=0;
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the first-show flag as soon as the main screen starts.
		PreferenceUtils.setPrefBoolean(getThisActivity(), "app_firstshow", false);		
		LogUtil.logi("umengTestInfo", "appkey:"+AnalyticsConfig.getAppkey(getThisActivity()));
		setContentView(R.layout.index);
		
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Registered before any subscriber could be needed, and unregistered in onDestroy to
		// match.
		EventBus.getDefault().register(IndexActivity.this);
		initview();
		IntentFilter loginFilter=new IntentFilter();
		loginFilter.addAction(USERSTATINFO);
		registerReceiver(loginBroadcastReceiver, loginFilter);
		
		
		IntentFilter pushFilter = new IntentFilter();
		pushFilter.addAction("umeng_have_new_push_message");
		registerReceiver(umengMessageReceiver, pushFilter);
		RootApp.getRootApp().initUdid();
		
		Statistics.getInstance().init(getApplicationContext());
		
		// Routes the launch intent through the same code as later intents, so the first tab or a
		// deep-link target is chosen there. The default branch checks the home tab. canexit is
		// still false here, so the exit branch can never fire during creation.
		onNewIntent(getIntent());
		
		collectUserAlias();
		
		newUserRecord();
		getPrivacyPolicy();
		
		UmEventHelper.umCountEventWithCityID("home_page_show",""+queryCityID(),getThisActivity());
	}
	/**
	 * Fetches the agreement metadata and lets UserAgreementUtil compare its timestamps. Errors are
	 * ignored, and RootApp.userAgreement then keeps its earlier value.
	 */
	private void getPrivacyPolicy() {
		RetrofitUtil.getFmbApiService()
				.getPrivacyPolicy("json")
				.compose(Transformer.switchSchedulers())
				.subscribe(new BaseObserver<UserAgreementData>() {
					@Override
					public void onSuccess(UserAgreementData userAgreementData) {
						UserAgreementUtil.checkAgreementUpdate(
								IndexActivity.this,
								userAgreementData.getPrivacy_policy_last_changed(),
								userAgreementData.getUser_agreement_last_changed(),
								userAgreementData.getTitle(),
								userAgreementData.getUpdate_desc());
						// RootApp.userAgreement is only overwritten with a non-blank timestamp, so
						// a blank field never erases a value stored earlier.
						if(StringUtil.isnotblank(userAgreementData.getUser_agreement_last_changed())){
							RootApp.userAgreement=userAgreementData.getUser_agreement_last_changed();
						}
					}
					@Override
					public void onError(String errorMsg) {
						
					}
				});
	}
	/**
	 * Reports device data once per install until the server confirms the user is new. The pref
	 * defaults to "0", so the request is sent on every launch until after_api_util_newuser_record
	 * stores "1".
	 */
	private void newUserRecord() {
		if("0".equals(PreferenceUtils.getPrefString(getThisActivity(),"preference_key_newuser","0"))){
			// A throwaway WebView is created only to read the default browser user-agent string
			// sent as "agent".
			WebView webView=new WebView(this);
			webView.layout(0,0,0,0);
			String userAgentString = webView.getSettings().getUserAgentString();
			DisplayMetrics dm = new DisplayMetrics();
	       	getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	       	int screenWidth = dm.widthPixels;// 获取屏幕分辨率宽度
			int screenHeight = dm.heightPixels;
			HashMap<String,String> params=new HashMap<String,String>();
			params.put("screenHeight",""+screenHeight);
			params.put("screenWidth",""+screenWidth);
			params.put("agent",""+userAgentString);
			// The response arrives in mainHandler as what=120 and is handled by
			// after_api_util_newuser_record.
			getThisActivity().apiPost(FMBConstant.API_UTIL_NEWUSER_RECORD,params,mainHandler, 120);
		}
	}
	/**
	 * Network and content errors are not shown to the user (showNetErrorOrContentError returns
	 * false). The preference only changes when the server answers newUser "1".
	 */
	void after_api_util_newuser_record(Message msg){
		new DoBusinessjob() {
			
			@Override
			public void doBusinessjob(String accesstoken, JSONObject result_obj) {
				if(result_obj.containsKey("newUser")&&"1".equals(result_obj.getString("newUser"))){
					PreferenceUtils.setPrefString(getThisActivity(),"preference_key_newuser","1");
				}
				// A promotion_key is stored whenever present, even when newUser is not "1".
				if(result_obj.containsKey("promotion_key")){
					PreferenceUtils.setPrefString(getThisActivity(),"promotion_key",result_obj.getString("promotion_key"));
				}
				
			}
			@Override
			public boolean showNetErrorOrContentError() {
				return false;
			}
		}.dojob(msg, getThisActivity(),false);
	}
	/**
	 * 初始化中间button
	 */
	public void initCenterButton(){
		// Center button setup: the cached "nav_recomand" JSON array decides visibility. A blank
		// pref or an empty array hides the button and its left and right spacer buttons. Only the
		// first element is used.
		String recommand_json=PreferenceUtils.getPrefString(getThisActivity(),"nav_recomand","");
		if(StringUtil.isnotblank(recommand_json)){
			List<NavRecommand> recommands=JSON.parseArray(recommand_json,NavRecommand.class);
			if(recommands.size()>0){
				showOrCloseCenterButton(true);
				NavRecommand recommand=recommands.get(0);
				// Kept in a field so the click listener uses the recommendation that was current
				// at setup time.
				this.recommand=recommand;

				ImageLoader.getInstance().loadImage(recommand.getImage_path(), new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

						// Until the image arrives, the button keeps its layout background; a
						// failed or cancelled load leaves it unchanged.
						BitmapDrawable bd = new BitmapDrawable(loadedImage);
						center_button.setBackgroundDrawable(bd);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

				// The click passes every recommendation field to UIHelper.commonJump, which picks
				// the target screen, and tags the jump with the "v330_index_nav_recomand" source.
				center_button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UIHelper.commonJump(getThisActivity(),recommand.getType(),recommand.getPage_url(),recommand.getTitle(),recommand.getActivity_id(),recommand.getTicket_type(),recommand.getArticle_id(), recommand.getTag_list_title(), recommand.getActivity_tag(), recommand.getPath(), recommand.getAction_name(), "v330_index_nav_recomand");
					}
				});

			}else{
				showOrCloseCenterButton(false);
			}
		}else{
			showOrCloseCenterButton(false);
		}
	}

	NavRecommand recommand;

	/**
	 * Visibility must be set before initRedDot runs, because initRedDot reads center_button's
	 * visibility to choose between 4 and 5 tab slots.
	 */
	private void showOrCloseCenterButton(boolean show) {
		if(show){
			center_button.setVisibility(View.VISIBLE);
			left.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
		}else{
			center_button.setVisibility(View.GONE);
			left.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
		}
		
		initRedDot(1,ll_reddot_index1);
		initRedDot(3,ll_reddot_index3);
	}
	
	/**
	 * Push registration runs on a background thread. When the user has a ukey, it is added as an
	 * alias in FMBConstant.UMENG_USER_GROUP. The device udid is always added under the "idfa"
	 * type. The user-info report answers via mainHandler with what=110. Exceptions are only
	 * logged. The UpdateUMPush subscriber runs this again.
	 */
	private void collectUserAlias() {
		final UserInfo userInfo=getUserInfo();
		new Thread(new Runnable() {

			@Override
			public void run() {
				PushAgent mPushAgent = PushAgent.getInstance(IndexActivity.this);
				// userInfo is captured before the thread starts; if it is null or has a blank
				// ukey, only the udid alias and the report are attempted.
				if(userInfo!=null&&StringUtil.isnotblank(userInfo.getUkey())){
					if(userInfo!=null&&StringUtil.isnotblank(userInfo.getUkey())){
						try {
							mPushAgent.addAlias(userInfo.getUkey(), FMBConstant.UMENG_USER_GROUP, new UTrack.ICallBack() {
								@Override
								public void onMessage(boolean isSuccess, String message) {
								}
							});
						} catch (Exception e) {
							Log.e("addAlias", e.getLocalizedMessage());
						}
					}
				}
				
				// This block runs whether or not the ukey alias succeeded, because that alias has
				// its own try/catch.
				try {
					FmbNetUtil.reportUserInfo(userInfo, getThisActivity(), mainHandler, 110);
					mPushAgent.addAlias(FMBConstant.getAppUdid(), "idfa", new UTrack.ICallBack() {
						@Override
						public void onMessage(boolean isSuccess, String message) {
						}
					});
					
				} catch (Exception e) {
					Log.e("udid_addAlias", e.getLocalizedMessage());
				}
				
				
			}
		}).start();
	}
	
	/**
	 * The report result is only printed; errors are not shown (showNetErrorOrContentError is
	 * false).
	 */
	void after_util_add_user_handsets_reocord(Message msg){
        new DoBusinessjob() {
            
            @Override
            public void doBusinessjob(String accesstoken, JSONObject result_obj) {
                System.out.println("after_util_add_user_handsets_reocord"+accesstoken);
            }
            @Override
            public boolean showNetErrorOrContentError() {
                return false;
            }
        }.dojob(msg, getThisActivity(),false);
    }
	
	/**
	 * Binds the bottom bar, registers this activity as the tab listener, stamps time_start and
	 * lays out the center button and both red dots.
	 */
	void initview(){
			
			
			View view=findViewById(R.id.barbottom);
			

			radio_group=(RadioGroup) view.findViewById(R.id.radio_group);
			radiobutton_index=(RadioButton) view.findViewById(R.id.radiobutton_index);
			ll_indexmain=(FrameLayout) findViewById(R.id.ll_indexmain);
			radio_group.setOnCheckedChangeListener(this);
			//当前时间
			time_start=System.currentTimeMillis();
			ll_reddot_index1=(LinearLayout)findViewById(R.id.ll_reddot_index1);
			tv_new_article_count=(TextView)findViewById(R.id.tv_new_article_count);
			ll_reddot_index3=(LinearLayout)findViewById(R.id.ll_reddot_index3);
			center_button = (RadioButton)findViewById(R.id.center_button);
			ll_reddot_index3.setOnClickListener(this);
			left=(RadioButton)findViewById(R.id.left);
			right=(RadioButton)findViewById(R.id.right);
			radiobutton_order=(TipRadioButton)findViewById(R.id.radiobutton_order);
			// Must come after center_button, left and right are bound, because initCenterButton
			// and initRedDot both change them.
			initCenterButton();
			initRedDot(1,ll_reddot_index1);
			initRedDot(3,ll_reddot_index3);
		}
	/**
	 * Places a red-dot overlay over tab slot index by setting its width to one slot and its left
	 * margin to slot*index. With the center button visible there are 5 slots, and the dot for
	 * index 3 moves to slot 4 to skip the center. Example: on a 1080 px wide screen with the
	 * center shown, tabWidth=216; if dip2px gives 159 px for 53 dp, each spacer gets
	 * (216-159)/2=28 px, and ll_reddot_index3 gets margin 216*4=864.
	 */
	private void initRedDot(int index,LinearLayout ll){

		DisplayMetrics dm = new DisplayMetrics();
		getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int centerWidth=0;

		// Default slot width with no center button: 1080/4=270 px on a 1080 px screen.
		int tabWidth=(dm.widthPixels/4);


		if(center_button.getVisibility()==View.VISIBLE){
			centerWidth= DensityUtils.dip2px(getThisActivity(),53);
			tabWidth=(dm.widthPixels/5);
			if(ll.getId()==R.id.ll_reddot_index3){
				index=index+1;
			}
		}

		if(centerWidth>0){
			int sideWidth=(tabWidth-centerWidth)/2;
			left.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
			left.getLayoutParams().width=sideWidth;
			right.getLayoutParams().width=sideWidth;
		}else{
			left.setVisibility(View.GONE);
			right.setVisibility(View.GONE);
		}
		// The cast below assumes the dot sits inside a RelativeLayout; the margin uses the width
		// set just above.
		ll.getLayoutParams().width=tabWidth;
		RelativeLayout.LayoutParams relativeLayoutParams=(RelativeLayout.LayoutParams)ll.getLayoutParams();
		relativeLayoutParams.setMargins(tabWidth*index, 0, 0, 0);
		ll.setOnClickListener(this);
	}
	/**
	 * Maps a tab index to its button id and calls onCheckedChanged directly. The login gate and
	 * the fragment switch run, but the RadioButton's checked state is not changed. An index that
	 * matches no tab does nothing.
	 */
	public void checktab(int tabname){
		if(tabname==fragment_index_home){
			onCheckedChanged(radio_group,R.id.radiobutton_index);
		}else if(tabname==fragment_index_my){
			onCheckedChanged(radio_group,R.id.radiobutton_my);
		}else if(tabname==fragment_index_cart){
			onCheckedChanged(radio_group,R.id.radiobutton_order);
		}else if(tabname == fragment_index_recommend){
			onCheckedChanged(radio_group, R.id.radiobutton_recommend);
		}
	}
	/**
	 * Re-checks the button of the current tab with the listener detached, so the visual selection
	 * goes back without another fragment transaction. The receiver uses this when login started
	 * from a gated tab did not complete.
	 */
	public void checkTabButNotDoAction(){
		radio_group.setOnCheckedChangeListener(null);
		((RadioButton)radio_group.getChildAt(currentFragmentIndex)).setChecked(true);
		radio_group.setOnCheckedChangeListener(this);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	    //未登录时拦截订单和消息页,跳转登录
	    if(!isUserLogin()){
            // Order and recommend tabs need a login. The extra tells LoginBroadcastReceiver which
            // tab to select after login, and the early return leaves the fragments untouched.
            if(checkedId==R.id.radiobutton_order||checkedId==R.id.radiobutton_recommend){
                Intent it = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                it.putExtra("needContinue",true);
                if(checkedId==R.id.radiobutton_recommend){
                    it.putExtra("index_order","index_order");
                }else{
                    it.putExtra("buy_cart","buy_cart");
                }
                startActivity(it);
                return;
            }
        }
		// Every created fragment is hidden first, so only the one shown or added below is visible
		// after commit.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		hideFragments(ft);
		// The center button has its own click listener. Returning here leaves the transaction
		// uncommitted, so the hides above never take effect and the current fragment stays
		// visible.
		if(checkedId==R.id.center_button){
			return;
		}
		if(checkedId==R.id.radiobutton_recommend){
			currentFragmentIndex = fragment_index_recommend;
			
			// The recommend tab creates babyAskMainFragment and myOrderListFragment together, but
			// only myOrderListFragment is added to the frame. babyAskMainFragment being non-null
			// marks this tab as initialized for hideFragments and onNewIntent.
			if(babyAskMainFragment == null){
			    babyAskMainFragment=new BabyAskMainFragment();
				myOrderListFragment = new MyOrderListFragment();
				ft.add(R.id.ll_indexmain,myOrderListFragment);
			}else{

				//拉取文章数据
				refreshArticlePage();

				// On later visits the article list is reloaded from page 1 before the fragment is
				// shown again.
				ft.show(myOrderListFragment);
			}
			UmEventHelper.umCountEventWithCityID("home_order_list_clicked",""+queryCityID(),getAct());
		}
		
		else if(checkedId==R.id.radiobutton_order){
			log("onCheckedChanged","=radiobutton_order");
			currentFragmentIndex = fragment_index_cart;
			if(messageCenterFragment==null){
				messageCenterFragment = new MessageCenterFragment();
				ft.add(R.id.ll_indexmain,messageCenterFragment);
			}else{
				ft.show(messageCenterFragment);
			}
			UmEventHelper.umCountEventWithCityID("home_msg_center_clicked",""+queryCityID(),getAct());
		}else if(checkedId==R.id.radiobutton_my){
			currentFragmentIndex = fragment_index_my;
			if(myhomeloginedfragment==null){
				myhomeloginedfragment=new MyHomeLoginedFragment();
				ft.add(R.id.ll_indexmain,myhomeloginedfragment);
			}else{
				ft.show(myhomeloginedfragment);
			}
			
			
			// Passes the pending start action to the fragment, then resets it so it runs only
			// once.
			myhomeloginedfragment.setAction(myHomeLoginFragMentStartAction);
			myHomeLoginFragMentStartAction=0;
			
			log("onCheckedChanged","=radiobutton_login");
			// Keeps the fragment in its logged-out state when the session has ended since it was
			// last shown.
			if(!isUserLogin()){
				myhomeloginedfragment.logout();
			}
		}
		else if(checkedId==R.id.radiobutton_index){
			currentFragmentIndex = fragment_index_home;
			if(homePageFragment==null){
				homePageFragment = new HomePage();
				ft.add(R.id.ll_indexmain,homePageFragment);
			}else{
				ft.show(homePageFragment);
			}
			log("onCheckedChanged","=radiobutton_index");
		}
		// commitAllowingStateLoss lets the switch go through even when it comes from a broadcast
		// or result after state was saved.
		ft.commitAllowingStateLoss();
		// Resets the home button text whenever another tab is shown; the ChangeNavigationTextEvent
		// subscriber applies it.
		if(currentFragmentIndex!=fragment_index_home){
			EventBus.getDefault().post(new ChangeNavigationTextEvent("首页"));
		}
	}
	/**
	 * Routes an incoming intent. Deep-link query parameters are first copied into extras. Then the
	 * first matching key of the else-if chain wins: exit, to_article_list, to_user_share,
	 * to_article_detail, notification_type, to_activity with tickets_type, to_activity_subject,
	 * toMiniProgram, otherwise the home tab. The tab, to_index and to_my checks after the chain
	 * run on their own.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		
		super.onNewIntent(intent);
		// Stored in the field so onActivityResult can replay msgCheck with the same data after
		// login.
		extras = intent.getExtras();
		String msg_id = "";
		String msg_type = "";
		String notification_type = "";
		// Query parameters are merged only when the intent also carries an extras bundle; a bare
		// data URI gives notification_type alone.
		if(intent.getData()!=null){
			notification_type =intent.getData().getQueryParameter("notification_type");
			if(extras!=null){
				extras.putString("newsID", intent.getData().getQueryParameter("newsID"));
				extras.putString("activityID", intent.getData().getQueryParameter("activityID"));
				extras.putString("ticketsType", intent.getData().getQueryParameter("ticketsType"));
				extras.putString("zhuanti_name", intent.getData().getQueryParameter("zhuanti_name"));
				extras.putString("zhuantiUrl", intent.getData().getQueryParameter("zhuantiUrl"));
				extras.putString("tag_list_title", intent.getData().getQueryParameter("tag_list_title"));
				extras.putString("action_name", intent.getData().getQueryParameter("action_name"));
				extras.putString("ordersn", intent.getData().getQueryParameter("ordersn"));
				extras.putString("tickets_type", intent.getData().getQueryParameter("tickets_type"));
			}
		}
		// notification_type from the URI is copied into extras only when non-blank, so the later
		// notification_type branch is reached only for a real value.
		if(extras!=null){
			if(StringUtil.isnotblank(notification_type)){
				extras.putString("notification_type", notification_type);
			}
			msg_id = extras.getString("msg_id");
			msg_type = extras.getString("msg_type");
		}
		
		if(StringUtil.isnotblank(msg_id)){
			if(StringUtil.isnotblank(msg_type)){
				
			}
		}
		
		// Exit needs three things: FLAG_ACTIVITY_CLEAR_TOP set, onStart already run (canexit), and
		// a true "exit" extra. The process ends 500 ms after DownLoadService is stopped.
		if((Intent.FLAG_ACTIVITY_CLEAR_TOP & intent.getFlags()) != 0 && canexit
				&& extras!=null&&extras.containsKey("exit")&&extras.getBoolean("exit")){
				if(extras!=null&&extras.containsKey("exit")&&extras.getBoolean("exit")){
					intent.getExtras().clear();
					DownLoadService.stop(getThisActivity());
					mainHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							
							finish();
							System.exit(0);
						}
					}, 500);
					return;
				}
		}
		
		
		
		else if(extras!=null&&extras.containsKey("to_article_list")){
			UmEventHelper.umCountEventWithCityID("v340_push_click",""+queryCityID(),getThisActivity());
			// Checking the recommend button fires onCheckedChanged, which creates the tab's
			// fragments on first use. If they already exist, the list is reloaded from page 1
			// unless that tab is already current.
			if(babyAskMainFragment==null){
				((RadioButton)radio_group.getChildAt(fragment_index_recommend)).setChecked(true);
			}else{
				if(currentFragmentIndex == fragment_index_recommend){
					
				}else{
					babyAskMainFragment.load(1);
					((RadioButton)radio_group.getChildAt(fragment_index_recommend)).setChecked(true);
				}
			}
		}
		
		else if(extras!=null&&extras.containsKey("to_user_share")){
			// If the tab's fragment does not exist yet, its button may be checked twice;
			// RadioGroup only reports a change when the checked button differs.
			if(myOrderListFragment==null){
				((RadioButton)radio_group.getChildAt(fragment_index_recommend)).setChecked(true);
			}
			if(currentFragmentIndex == fragment_index_recommend){
				
			}else{
				((RadioButton)radio_group.getChildAt(fragment_index_recommend)).setChecked(true);
			}
		}
		
		else if(extras!=null&&extras.containsKey("to_article_detail")){
		    // needLoadMainPage suppresses the article-tab refresh, and checkIsFromSplashAd then
		    // moves to the home tab instead.
		    if(!extras.containsKey("needLoadMainPage")){
		        doRedDotUpdateJob();
            }
		    // Selects home first when needed, so the article detail opens on top of the main
		    // screen.
		    checkIsFromSplashAd(extras);
				Intent it=new Intent(getThisActivity(),ArticleDetailActivity.class);
				it.putExtra("news_id", extras.getString("to_article_detail"));
				CPSUtils.setCPSPar(it,"notification_clicked");
				notificationClickedEvent2(extras);
				startActivity(it);
		}
		else if (extras != null && extras.containsKey("notification_type")) {
			
		    // Branches up to this point only ran when none of the earlier keys were present, so a
		    // to_article_detail intent never reaches msgCheck.
		    checkIsFromSplashAd(extras);
			msgCheck(extras);
			notificationClickedEvent(extras);
		}
		else if(extras!=null&&extras.containsKey("to_activity")&&extras.containsKey("tickets_type")){
			
			checkIsFromSplashAd(extras);
				String aid=extras.getString("to_activity");
				String ticketsType=extras.getString("tickets_type");
				String custom_cps="notification_clicked";
				// Detail opens from a splash ad are tagged "splash_ad_clicked" instead of
				// "notification_clicked".
				if(extras.containsKey("is_ad")&&extras.getBoolean("is_ad")){
					custom_cps="splash_ad_clicked";
				}
				UIHelper.goToActivityDetail(aid,ticketsType,getThisActivity(),custom_cps);
				notificationClickedEvent2(extras);
		}
		
		else if(extras!=null&&extras.containsKey("to_activity_subject")){
			checkIsFromSplashAd(extras);
				String opurl=extras.getString("to_activity_subject");
				String title=extras.getString("to_activity_subject_name");
				UmEventHelper.umCountEventWithCityID("v340_push_click",""+queryCityID(),getThisActivity());	
				//add cps
				opurl+="&from=android";
				// Chooses the CPS tag from the URL path. A path like "/child_news/index/123/"
				// gives a news tag built from the article id. Otherwise any "/subject/..." path up
				// to "?" gives a subject tag. Neither leaves cps empty.
				Pattern pattern=Pattern.compile("/child_news/index/\\d+/");
				Matcher matcher=pattern.matcher(opurl);
				Pattern pattern1=Pattern.compile("/subject/[^\\?]+");
				Matcher matcher1=pattern1.matcher(opurl);
				String cps="";
				if(matcher.find()){
					cps=CPSUtils.getCPSTypeSubNews(StringUtil.getArtIDFormUrl(opurl));
				}else if(matcher1.find()){
					cps=CPSUtils.getCPSTypeSubTitle(StringUtil.getRecName(opurl));
				}
				// When the open came from a splash ad, the path tag is nested under the
				// "splash_ad_clicked" parent.
				if(extras.containsKey("isAdClicked")){
					cps=CPSUtils.addParentCps("splash_ad_clicked", cps);
				}
				
				UIHelper.goToBrowse(getThisActivity(), title, opurl, true, true, true,extras.getString("to_activity_subject"),cps);
				notificationClickedEvent2(extras);
		
		}else if(extras!=null&&extras.containsKey("toMiniProgram")){
			// Only the "path" extra is passed on; no click event is recorded for this branch.
			UIHelper.startMiNiProgra(getThisActivity(),extras.getString("path"));

		}else{
			((RadioButton)radio_group.getChildAt(fragment_index_home)).setChecked(true);
		}
		
		// Runs after the chain, so "bnm" can still move to the recommend tab after another branch
		// ran. The existing fragment is reloaded from page 1 only when that tab is not already
		// current.
		if(extras!=null&&extras.containsKey("tab")&&extras.getString("tab").equals("bnm")){
			if(babyAskMainFragment==null){
				((RadioButton)radio_group.getChildAt(fragment_index_recommend)).setChecked(true);
			}else{
				if(currentFragmentIndex == fragment_index_recommend){
					
				}else{
					babyAskMainFragment.load(1);
					((RadioButton)radio_group.getChildAt(fragment_index_recommend)).setChecked(true);
				} 
			}
		}
		
		// Switches to home unless it is already current; checking an already checked button would
		// not call the listener anyway.
		if(extras!=null&&extras.containsKey("to_index")){
			if(homePageFragment==null){
				((RadioButton)radio_group.getChildAt(fragment_index_home)).setChecked(true);
			}else{
				if(currentFragmentIndex == fragment_index_home){
					
				}else{
					((RadioButton)radio_group.getChildAt(fragment_index_home)).setChecked(true);
				}
			}
		}
		
		// If the home fragment does not exist yet, this falls back to home instead of "my".
		// Otherwise it finds the "my" button by id, not by index, checks it and runs checktab so
		// the fragment switch happens. The return skips nothing, since this is the last step.
		if(extras!=null&&extras.containsKey("to_my")){
			if(homePageFragment==null){
				((RadioButton)radio_group.getChildAt(fragment_index_home)).setChecked(true);
			}else{
				if(currentFragmentIndex == fragment_index_my){
					
				}else{
					for(int i=0;i<radio_group.getChildCount();i++){
						RadioButton rb=(RadioButton)radio_group.getChildAt(i);
						if(rb.getId()==R.id.radiobutton_my){
							rb.setChecked(true);
							break;
						}
					}
					checktab(fragment_index_my);
					return;
				}
			}
		}
	}
	/**
	 * Opens the screen for a numeric notification_type.
	 */
	private void msgCheck(Bundle mExtras) {
		if(mExtras==null){
			return;
		}
		// A missing type becomes 0 and falls to default. A non-numeric string throws
		// NumberFormatException here.
		int notification_type = Integer.parseInt(
				mExtras.getString("notification_type","0"));
		// Login check comes after parsing, and covers every type, including ones the switch
		// ignores. If login is needed, onActivityResult calls this again with the stored extras
		// when request 20 returns result 101.
		if(toLogin()){
			return;
		}
		// Types 2, 3, 4, 6 and 10–15 open screens; any other value does nothing.
		switch (notification_type) {
		case 2:
			  Intent it=new Intent(getThisActivity(),ArticleDetailActivity.class);
              CPSUtils.setCPSPar(it,"notification_clicked");
			  it.putExtra("news_id", mExtras.getString("newsID"));
			  startActivity(it);
			break;
		case 3:
			UIHelper.goToActivityDetail(mExtras.getString("activityID"), mExtras.getString("tickets_type"), getThisActivity(),"notification_clicked");
			break;
		case 4:
			String opurl=mExtras.getString("zhuantiUrl");
			String title=mExtras.getString("zhuanti_name");
			//add cps 
			opurl+="&from=android";
			Pattern pattern=Pattern.compile("/child_news/index/\\d+/");
			Matcher matcher=pattern.matcher(opurl);
			Pattern pattern1=Pattern.compile("/subject/[^\\?]+");
			Matcher matcher1=pattern1.matcher(opurl);
			String cps="";
			if(matcher.find()){
				cps=CPSUtils.getCPSTypeSubNews(StringUtil.getArtIDFormUrl(opurl));
			}else if(matcher1.find()){
				cps=CPSUtils.getCPSTypeSubTitle(StringUtil.getRecName(opurl));
			}
			// Unlike the to_activity_subject path in onNewIntent, the parent tag here is always
			// "notification_clicked".
			cps=CPSUtils.addParentCps("notification_clicked", cps);
			UIHelper.goToBrowse(getThisActivity(), title, opurl, true, true, true,mExtras.getString("zhuantiUrl"),cps);
			break;
		case 6:
			String groupname=mExtras.getString("tag_list_title");
			String action_name=mExtras.getString("action_name");
			UmEventHelper.umCountEventWithCityID("v340_push_click",""+queryCityID(),getThisActivity());
			// A group list needs both its title and action name; if either is blank, the click is
			// counted but nothing opens.
			if(!StringUtil.isnotblank(groupname)||!StringUtil.isnotblank(action_name)){
				break;
			}
			GroupBuyingActivityListActivity.start(getThisActivity(), action_name, groupname);
			break;
		case 10:
			UIHelper.goToOrderDetail(mExtras.getString("ordersn"), mExtras.getString("tickets_type"), getThisActivity());
			break;
		case 12:
			startActivity(new Intent(getThisActivity(),MyActivitylistActivity.class));
			break;
		case 14:
			startActivity(new Intent(getThisActivity(),MyCouponActivity.class));
			break;
		case 13:
			RemmondMessageListActivity.start(getThisActivity(), 6);
			break;
		case 15:
			RemmondMessageListActivity.start(getThisActivity(), 5);
			break;
		// The return screen gets backtype twice: as a boolean meaning backtype == "1", and as its
		// raw string.
		case 11:
			String backtype = mExtras.getString("backtype");
			String order_sn = mExtras.getString("order_sn");
			MyOrderReturnActivity.start(getThisActivity(), "1".equals(backtype), order_sn, mExtras.getString("row_index"), mExtras.getString("goods_id"),""+backtype);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Records a notification click for msgCheck-style extras. Ad-originated opens (isAdClicked)
	 * are skipped. The city id comes first, then each field only when non-blank.
	 */
	private void notificationClickedEvent(Bundle mExtras) {
		if(mExtras==null){
			return;
		}
		if(mExtras.containsKey("isAdClicked")){
			return;
		}
		// Defaults to "0" when absent, so the type parameter is set whenever the key is missing.
		String notification_type=mExtras.getString("notification_type","0");
		String news_id=mExtras.getString("newsID");
		String activityID=mExtras.getString("activityID");
		String url=mExtras.getString("zhuantiUrl");
		String zhuanti_name=mExtras.getString("zhuanti_name");
		String tag_list_title=mExtras.getString("tag_list_title");
		String action_name=mExtras.getString("action_name");
		String ordersn=mExtras.getString("ordersn");
		String tickets_type=mExtras.getString("tickets_type");
		String backtype=mExtras.getString("backtype");
		String order_sn=mExtras.getString("order_sn");
		String row_index=mExtras.getString("row_index");
		String goods_id=mExtras.getString("goods_id");
		
		// Names of the sent parameters differ from the extras keys in places, for example
		// activityID becomes "aid" and newsID becomes "news_id".
		HashMap<String,String> par=UmEventHelper.getParWithCityID(""+getThisActivity().queryCityID());
		if(StringUtil.isnotblank(notification_type)){
			par.put("notification_type", notification_type);
		}
		if(StringUtil.isnotblank(news_id)){
			par.put("news_id", news_id);
		}
		if(StringUtil.isnotblank(activityID)){
			par.put("aid", activityID);
		}
		if(StringUtil.isnotblank(url)){
			par.put("url", url);
		}
		if(StringUtil.isnotblank(zhuanti_name)){
			par.put("zhuanti_name", zhuanti_name);
		}
		if(StringUtil.isnotblank(tag_list_title)){
			par.put("tag_list_title", tag_list_title);
		}
		if(StringUtil.isnotblank(action_name)){
			par.put("action_name", action_name);
		}
		if(StringUtil.isnotblank(ordersn)){
			par.put("ordersn", ordersn);
		}
		if(StringUtil.isnotblank(tickets_type)){
			par.put("tickets_type", tickets_type);
		}
		if(StringUtil.isnotblank(backtype)){
			par.put("backtype", backtype);
		}
		if(StringUtil.isnotblank(order_sn)){
			par.put("order_sn", order_sn);
		}
		if(StringUtil.isnotblank(row_index)){
			par.put("row_index", row_index);
		}
		if(StringUtil.isnotblank(goods_id)){
			par.put("goods_id", goods_id);
		}
		
		UmEventHelper.umCountEvent("notification_clicked",par, getAct());
	}
	
	
	/**
	 * Same click event for the direct to_* extras. Their values go under the same parameter names
	 * that notificationClickedEvent uses ("news_id", "url", "aid"), so both entry paths report
	 * alike.
	 */
	private void notificationClickedEvent2(Bundle mExtras) {
		if(mExtras==null){
			return;
		}
		if(mExtras.containsKey("isAdClicked")){
			return;
		}
		String notification_type=mExtras.getString("notification_type","0");
		String to_activity=mExtras.getString("to_activity");
		String tickets_type=mExtras.getString("tickets_type");
		String to_activity_subject=mExtras.getString("to_activity_subject");
		String to_article_detail=mExtras.getString("to_article_detail");

		HashMap<String,String> par=UmEventHelper.getParWithCityID(""+getThisActivity().queryCityID());
		if(StringUtil.isnotblank(notification_type)){
			par.put("notification_type", notification_type);
		}
		if(StringUtil.isnotblank(to_article_detail)){
			par.put("news_id", to_article_detail);
		}
		if(StringUtil.isnotblank(to_activity_subject)){
			par.put("url", to_activity_subject);
		}
		if(StringUtil.isnotblank(tickets_type)){
			par.put("tickets_type", tickets_type);
		}
		if(StringUtil.isnotblank(to_activity)){
			par.put("aid", to_activity);
		}
		UmEventHelper.umCountEvent("notification_clicked",par, getAct());
	}
	
	/**
	 * Returns true and starts OneKeyLoginActivity for request code 20 when not logged in. The
	 * caller must stop then, and onActivityResult resumes with msgCheck.
	 */
	private boolean toLogin(){
		if(!isUserLogin()){
			toast(getString(R.string.txt2032));
			Intent it = new Intent(getThisActivity(), OneKeyLoginActivity.class);
			it.putExtra("needContinue",true);
			startActivityForResult(it,20);
			return true;
		}
		return false;
	}
	/**
	 * Selects home when the intent asks for the main page or when home was never created. If the
	 * home fragment already exists without needLoadMainPage, the current tab stays.
	 */
	private void checkIsFromSplashAd(Bundle inbundle) {
        //需要加载首页或首页fragment尚未创建时,切换到首页
        if(inbundle.containsKey("needLoadMainPage")||homePageFragment==null){
            ((RadioButton)radio_group.getChildAt(fragment_index_home)).setChecked(true);
        }
    }
	/**
	 * Counts Back presses within the last 2 seconds. Each press adds one, and exitCounterrunnable
	 * takes one away 2000 ms later.
	 */
	private int exitcounter=0;
	@Override
	public void onBackPressed() {
		// Example: press at t=0 gives counter 1, a toast and a decrement at t=2 s. A press at t=1
		// s gives 2 and exits, cancelling the pending decrement. A press at t=3 s sees 1 again and
		// shows the toast again.
		exitcounter++;
		if(exitcounter>1){
			mainHandler.removeCallbacks(exitCounterrunnable);
			exitapp();
		}else{
			toast(getString(R.string.txt2116));
		mainHandler.postDelayed(exitCounterrunnable, 2000);
		}
	}
	
	Runnable exitCounterrunnable=new Runnable() {
		
		@Override
		public void run() {
			exitcounter--;
			
		}
	};
	private long time_start;
	/**
	 * Set true in onStart, so the exit branch of onNewIntent cannot fire during the onCreate call.
	 */
	private boolean canexit=false;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_reddot_index1:
		    // Tapping the article red dot refreshes and opens the article tab only while the dot
		    // is visible.
		    if(ll_reddot_index1.getVisibility()==View.VISIBLE){
		        doRedDotUpdateJob();
            }
			break;
		case R.id.ll_reddot_index3:
			((RadioButton)findViewById(R.id.radiobutton_my)).setChecked(true);
			break;

		}
		
	}
	/**
	 * Brings the user to the article list with fresh data. If the tab was never opened, checking
	 * its button creates it. Otherwise the list is put into a loading state and reloaded from page
	 * 1, and the tab is selected if it is not already current.
	 */
	private void doRedDotUpdateJob(){
	    if(babyAskMainFragment==null){
            ((RadioButton)radio_group.getChildAt(fragment_index_recommend)).setChecked(true);
        }else{
            babyAskMainFragment.manual_setLoadingStatus();
            if(currentFragmentIndex == fragment_index_recommend){
                babyAskMainFragment.load(1);
            }else{
                babyAskMainFragment.load(1);
                ((RadioButton)radio_group.getChildAt(fragment_index_recommend)).setChecked(true);
            }
        }
	}
	@Override
	protected void onDestroy() {
		// Undoes the two registerReceiver calls and the EventBus registration from onCreate; all
		// must be in place by then or unregistering fails.
		unregisterReceiver(loginBroadcastReceiver);
		unregisterReceiver(umengMessageReceiver);
	    EventBus.getDefault().unregister(IndexActivity.this);
		log("indexactivity", "onStop run");
		
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		return super.onCreateOptionsMenu(menu);
	}
	
	
	/**
	 * Acts on USERSTATINFO broadcasts. reloadIndexFragment may show the city-switch prompt.
	 * buy_cart and index_order finish a login that started from a gated tab ("1" means success).
	 * Any other broadcast refreshes the current "my" or home tab.
	 */
	class LoginBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle b=intent.getExtras();
			// The city prompt needs the home fragment. It is limited to 3 showings while the last
			// one is within a day, and needs at least 2 minutes since the last one. The count
			// restarts at 0 once the last showing is more than a day old.
			if(b!=null&&b.containsKey("reloadIndexFragment")){
				if(homePageFragment!=null){
					long last_time=PreferenceUtils.getPrefLong(getThisActivity(),"last_time_show_city_switch",0);
					boolean canShowDialog=true;
					if(!StringUtil.isMoreThanDay(last_time)){
						int count=PreferenceUtils.getPrefInt(getThisActivity(),"last_time_show_city_switch_count",0);
						if(count>=3){
							canShowDialog=false;
						}
					}else{
						PreferenceUtils.setPrefInt(getThisActivity(),"last_time_show_city_switch_count",0);
					}
					if(canShowDialog){
						long currentTime=System.currentTimeMillis();
						int interval=0;
						// Whole minutes since the last prompt. Example: shown 90 s ago gives
						// 90000/1000/60 = 1, under 2, so no prompt. A last_time of 0 gives a large
						// interval and the prompt shows.
						interval=(int)((currentTime-last_time)/1000/60);
						// Time and count are stored before the dialog appears, so an ignored
						// dialog still counts toward the limit.
						if(interval>=2){
							PreferenceUtils.setPrefLong(getThisActivity(),"last_time_show_city_switch",currentTime);
							int count=PreferenceUtils.getPrefInt(getThisActivity(),"last_time_show_city_switch_count",0);
							count++;
							PreferenceUtils.setPrefInt(getThisActivity(),"last_time_show_city_switch_count",count);	
							String city_name=PreferenceUtils.getPrefString(getThisActivity(),"key_current_city_name","");
							UIHelper.showCommonDialog("切换", "取消", "检测到您当前的城市是"+city_name+",是否切换?", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Confirming switches to the detected location city in memory
									// and in the "cityid" pref, then tells subscribers through
									// ChangeCityMessageEvent.
									RootApp.currentCity=RootApp.locCity;
									PreferenceUtils.setPrefInt(getApplicationContext(),"cityid",RootApp.locCity);
						        	EventBus.getDefault().post(new ChangeCityMessageEvent());
							}
							},getThisActivity());
						}
					}
				}
			}else if(b!=null&&b.containsKey("buy_cart")){
				// "1" means login worked, so the gated tab is opened. Any other value puts the
				// checked state back to the current tab without a transaction.
				if("1".equals(b.getString("buy_cart"))){
					checktab(fragment_index_cart);
				}else{
					checkTabButNotDoAction();
				}
			}else if(b!=null&&b.containsKey("index_order")){
				if("1".equals(b.getString("index_order"))){
					checktab(fragment_index_recommend);
				}else{
					checkTabButNotDoAction();
				}
			}else{
				// Generic login-state change: the "my" tab is redrawn with the optional start
				// action, and the home tab reloads only for action 101.
				if(currentFragmentIndex==fragment_index_my){
					
					if(b!=null){
						myHomeLoginFragMentStartAction=b.getInt("myhomeNoLinFragmentAction",0);
					}
					checktab(fragment_index_my);
				}else if(currentFragmentIndex==fragment_index_home){
					if(b!=null&&b.getInt("myhomeNoLinFragmentAction",0)==101){
						homePageFragment.reload();
					}
				}
			}
		
			
		
		}
		
	}
	/**
	 * Shows the unread article badge. Counts above 99 show "99". Zero or negative makes the dot
	 * INVISIBLE, which keeps its layout space, unlike hideRedDot.
	 */
	public void showRedDot(int article_count){
		//文章未读数显示
		if(article_count>0){
			ll_reddot_index1.setVisibility(View.VISIBLE);
			if(article_count>99){
				tv_new_article_count.setText("99");
			}else{
				tv_new_article_count.setText(""+article_count);
			}
		}else{
			ll_reddot_index1.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Hides the dot with GONE and removes the stored unread count for the current city, so it is
	 * not restored from preferences.
	 */
	public void hideRedDot(){
		ll_reddot_index1.setVisibility(View.GONE);
		PreferenceUtils.removeKey(getThisActivity(), "preference_need_show_red_num"+queryCityID());
	}
	@Override
	protected void onResume() {
		super.onResume();
		//登录有礼
		if(PreferenceUtils.getPrefBoolean(getThisActivity(),"HAVE_PACKAGEGIFT",false)){
			// The gift dot shows while the HAVE_PACKAGEGIFT pref is true; the check runs on every
			// resume, so changes made by other screens appear on return.
			if(ll_reddot_index3!=null)
			ll_reddot_index3.setVisibility(View.VISIBLE);
		}else{
			ll_reddot_index3.setVisibility(View.GONE);
		}
	}
	/**
	 * 隐藏fragment
	 * @param ft
	 */
	private void hideFragments(FragmentTransaction ft) {
	    
		// The recommend tab's shown fragment is myOrderListFragment, but it is created together
		// with babyAskMainFragment, so that field's nullness decides whether it exists.
		if(babyAskMainFragment!=null){
			ft.hide(myOrderListFragment);
		}
		if(messageCenterFragment!=null){
			ft.hide(messageCenterFragment);
		}	
		
		if(myhomeloginedfragment!=null){
			ft.hide(myhomeloginedfragment);
		}
		if(homePageFragment!=null){
			ft.hide(homePageFragment);
		}

	}
	
	@Override
	protected void onStart() {
		// Turns on the exit path in onNewIntent once the activity has started.
		canexit=true;
		super.onStart();
	}
	
	/**
     * 刷新文章流
     * @param msg
     */
	protected void after_loaddata(Message msg){
        // The city id is read before the async job, so the unread count is stored under the city
        // that was current when the reload started.
        final int cityid=getThisActivity().queryCityID();
        new DoBusinessjob() {
            
            @Override
            public void doBusinessjob(String accesstoken, JSONObject result_obj) {
                result_obj.getJSONArray("list");
                // The server count is stored per city and shown at once; showRedDot handles zero
                // and values above 99.
                final int article_count =result_obj.getInteger("new_article_count");
                    PreferenceUtils.setPrefInt(getThisActivity(),"preference_need_show_red_num"+cityid, article_count);
                    showRedDot(article_count);

            }
            
            @Override
            public void finaldo() {
                // Runs after success or failure, so the last-refresh time moves forward even when
                // the reload failed.
                BabyAskMainFragment.saveLastRefreshTime(getThisActivity());
            }
        }.dojob(msg, getThisActivity());
    }
    
    /**
     * 刷新文章
     */
    public void refreshArticlePage(){
    	// Needs the recommend tab to be initialized first; onCheckedChanged only calls this when
    	// babyAskMainFragment exists.
    	babyAskMainFragment.load(1);
    } 
    
    /**
     * Last update response with an available update; the 808 handler uses it to check for a
     * downloaded file.
     */
    UpdateResponse upInfo;
	/**
	 * Listens for "umeng_have_new_push_message" and clears the article dot and its stored count
	 * when the "show" extra is false. A true value changes nothing here.
	 */
	class UmengMessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean show=intent.getExtras().getBoolean("show");
			if(!show){
				hideRedDot();
			}
		}

	}    
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 400 for request 300 means the city changed; subscribers are told only if the home
		// fragment exists.
		if(requestCode==300&&resultCode==400){
			if(homePageFragment!=null){
				EventBus.getDefault().post(new ChangeCityMessageEvent());
			}
		}
		
		// Login for a notification succeeded, so the saved extras are replayed through msgCheck.
		if(requestCode==20&&resultCode==101){
			msgCheck(extras);
		}

		// Request 100 comes from startToLogin; a successful login continues to the sign-in screen.
		if(requestCode==100&&resultCode==101){
			SignInActivity.start(getThisActivity());
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	
	/**
	 * EventBus default thread mode runs this on the posting thread, and it changes views, so
	 * posting from the main thread is expected.
	 */
	@Subscribe
	public void onEventMainThread(LoginGiftPackage lgp) {
		log("onEventMainThread",""+lgp.getAct());
		if(lgp.getAct()==LoginGiftPackage.ACT_SHOW){
			if(ll_reddot_index3!=null)
			ll_reddot_index3.setVisibility(View.VISIBLE);
		}
		
		if(lgp.getAct()==LoginGiftPackage.ACT_UNSHOW){
			if(ll_reddot_index3!=null)
			ll_reddot_index3.setVisibility(View.GONE);
		}
		
		
	}
	
	/**
	 * Updates the home button text and installs a double-tap detector on it. A new detector and
	 * touch listener replace the old ones on each event.
	 */
	@Subscribe
	public void onEventMainThread(ChangeNavigationTextEvent lgp) {
		if(radiobutton_index!=null){
			radiobutton_index.setText(lgp.getNavTxt());
		gestureDetector=new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Double-tap only posts DoubleTapBackToTopEvent while the button shows this exact
				// text. The detector returns true either way, so double-taps are consumed.
				if("双击回顶".equals(radiobutton_index.getText())){
				//业务处理
				EventBus.getDefault().post(new DoubleTapBackToTopEvent());
				}
				return true;
			}
		});
			radiobutton_index.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return gestureDetector.onTouchEvent(event);
				}
			});
		}
	}
	
	@Subscribe
	public void updateUMPush(UpdateUMPush event){
		log("push:","refresh");
		this.collectUserAlias();
	}

	/**
	 * Runs on the main thread, so senders may post from any thread; it toggles the tip mark on the
	 * order button.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshMessage(ShowRedDotEvent event){
		if(radiobutton_order != null){
			radiobutton_order.setTipOn(event.isShow());
		}
	}
	
	
	
	/*版本检测*/
	public class Task implements Runnable{

		@Override
		public void run() {
			// Asks mainHandler for one 808 update check; the handler reposts this task every 3
			// seconds while isUpdate is true.
			mainHandler.obtainMessage(808).sendToTarget();
		}
		
	}
	/**
	 * One shared instance, so postDelayed always queues this same runnable.
	 */
	Task updateCheckTask=new Task();
	private boolean checkNewVerIsDownloaed=true;
	/**
	 * Handles update-check results. Status 0 stores the response and shows the dialog when the
	 * file is already downloaded, which stops polling. Statuses 1, 2 and 3 set isUpdate false, so
	 * the 808 loop stops. Other statuses change nothing.
	 */
	private UmengUpdateListener uPlistener=new UmengUpdateListener() {
		@Override
		public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
			switch (updateStatus) {
			case 0: // has update
				upInfo=updateInfo;
				if (UmengUpdateAgent.downloadedFile(getThisActivity(),
						updateInfo) != null) {
					UIHelper.showUpdateDialog(updateInfo,
							getThisActivity(), true);
					isUpdate=false;
					break;
				}else{
					if (checkNewVerIsDownloaed) {
						checkNewVerIsDownloaed = false;
					}
				}
				break;
			case 1: // has no update
				isUpdate=false;
				break;
			case 2: // none wifi
				isUpdate=false;
				break;
			case 3: // time out
				isUpdate=false;
				break;
			}
		}
	};
	
	
	/**
	 * Stores the start action before checking login, so it is used the next time the "my" tab
	 * opens even when already logged in. Login here uses request code 100, which onActivityResult
	 * continues to the sign-in screen.
	 */
	public void startToLogin(int startAction){
		myHomeLoginFragMentStartAction=startAction;
		if(!isUserLogin()){
			toast(getString(R.string.txt2032));
			Intent it = new Intent(getThisActivity(), OneKeyLoginActivity.class);
			it.putExtra("needContinue",true);
			startActivityForResult(it,100);
		}
	}
	/**
	 * True until an update dialog is shown or the check reports no update, no Wi-Fi or a timeout;
	 * the 808 handler polls only while it is true.
	 */
	boolean isUpdate=true;
	
}
