/*
 * Runs a login screen with two switchable panels, SMS-code login and account/password login, plus
 * two password-recovery panels (phone code or email) and sign-in through QQ and WeChat. Each call
 * to the app's own API goes through apiPost with an integer request code; the reply reaches
 * mainHandler, whose switch hands it to the matching after_* method, which wraps its handling in a
 * DoBusinessjob. The WeChat token and profile lookups instead go straight to WeChat with FMbClient
 * GETs before reaching apiPost. currentPanelType and prevPanelType record which panel is showing
 * and where the recovery toggle returns to, while the tab views' tags hold the panel a tap should
 * open. The login paths finish in successLogin, which stores the user JSON, broadcasts login state
 * with the flags read in onResume, and closes the screen.
 */
package com.bradatra.fumubang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.ButtonTimerActivity;
import com.bradatra.fumubang.domain.QQData;
import com.bradatra.fumubang.domain.UpdateUMPush;
import com.bradatra.fumubang.domain.UserInfo;
import com.bradatra.fumubang.domain.WXData;
import com.bradatra.fumubang.selfview.CustomEditText;
import com.bradatra.fumubang.selfview.PasswordInput;
import com.bradatra.fumubang.util.AniUtils;
import com.bradatra.fumubang.util.FMbClient;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.AnalyticsConfig;

import java.util.HashMap;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * The activity is the single click listener for every button and tab, including those in stubs
 * inflated later, and onClick dispatches on the view id.
 */
public class UserLoginActivity extends ButtonTimerActivity implements View.OnClickListener {

	/**
	 * Panel identifiers used in currentPanelType, prevPanelType and the tab views' tags.
	 * prevPanelType uses 0 to mean no panel remembered yet, so none of these values may be 0.
	 */
	private static final int LOGIN_WITH_EMAIL=91;
	private static final int LOGIN_WITH_SMS=92;
	private static final int RETRIEVE_PASSWORD_PHONE=93;
	private static final int RETRIEVE_PASSWORD_EMAIL=94;
	/**
	 * Credentials for the QQ and WeChat SDKs; the WeChat id and secret are also concatenated into
	 * the token-exchange URL in reqWXAccessToken.
	 */
	private static final String QQ_APP_ID="YOUR_QQ_APP_ID";
	private static final String WX_APP_ID="YOUR_WX_APP_ID";
	private static final String WX_APP_SECRET="YOUR_WX_APP_SECRET";

	@BindView(R.id.back)
	ImageButton back;
	@BindView(R.id.top)
	RelativeLayout top;
	private LinearLayout ll_login_input;
	private Button button_login;
	private CheckBox cb_user_agreement;
	private FrameLayout fl_user_agreement;
	private Button btn_rp_sms;
	/**
	 * Looked up from the activity layout by R.id.editText_passwd in initview. It is a separate
	 * view from editText_passwd, which is found by the same id inside the inflated password panel.
	 */
	PasswordInput passwordInput;
	private PasswordInput editText_passwd;
	/**
	 * True while the login SMS button is counting down; verificationLoginPhoneNumber then leaves
	 * the button's look alone so the countdown display is not repainted.
	 */
	private boolean loginIsCountDown;
	/**
	 * Same role as loginIsCountDown, for the recovery panel's SMS button and
	 * verificationRetrievePhoneNumber.
	 */
	private boolean retrieveIsCountDown;
	private CustomEditText et_login_phonenumber;
	private CustomEditText et_login_sms;
	private Button btn_login_rq_sms;

	/**
	 * 密码登录
	 */
	private View login_withpwd_view;
	private TextView tv_login_withsms;
	private TextView tv_login_withemail;

	private LinearLayout ll_login_withemail;
	private LinearLayout ll_login_withsms;
	private CheckBox cb_user_agreement_pwd;
	private FrameLayout fl_user_agreement_pwd;

	private LinearLayout login_with_sms;
	/**
	 * Inflated only once, by initLoginWithEmail. Until then login_withpwd_view is null, which is
	 * why the recovery branches of switchTable check it for null before hiding it.
	 */
	private ViewStub vs_login_withpwd;

	/**
	 * 密码找回
	 */
	@BindView(R.id.vs_retrieve_password_phone)
	ViewStub vsRetrievePasswordPhone;
	/**
	 * Null until initRetrievePassword inflates vsRetrievePasswordPhone, which happens the first
	 * time switchRetrievePassword runs.
	 */
	private View retrieve_password_phone;
	private CustomEditText rpEditTextCellphone;
	private PasswordInput rpPasswordInput;
	private Button rpSubmit;
	private CustomEditText rpEditTextSmscode;
	@BindView(R.id.vs_retrieve_password_email)
	ViewStub vsRetrievePasswordEmail;
	/**
	 * Null until initRetrieveEmail inflates vsRetrievePasswordEmail on the first switch to the
	 * email recovery panel.
	 */
	private View retrieve_password_email;
	private CustomEditText editTextEmail;
	private Button rt_email_submit;
	private TextView tv_send_ok_msg;
	/**
	 * Starts at LOGIN_WITH_SMS, so switchTable(LOGIN_WITH_SMS) returns at once until another panel
	 * has been shown.
	 */
	private int currentPanelType=LOGIN_WITH_SMS;
	/**
	 * username_str and password_str are kept in step with the password panel's fields by its text
	 * watchers; the validators read these strings, not the views.
	 */
	private String username_str="";
	private String password_str="";
	/**微信登录*/
	protected WXData wxData;
	LayoutInflater inflater;
	private TextView textView_forgetpasswd;
	private TextView textview_register;
	private LinearLayout ll_qqlogin;
	private LinearLayout ll_wechatlogin;
	private TextView textView_forgetpasswd_login_with_pwd;
	private TextView textview_register_login_with_pwd;
	private LinearLayout ll_qqlogin_login_with_pwd;
	private LinearLayout ll_wechatlogin_login_with_pwd;
	/**
	 * indexOrder, buy_cart, myorderType and myorderIndex come from launch extras in onResume and
	 * are echoed in the broadcasts sent by successLogin and back.
	 */
	private boolean indexOrder;
	/**QQ登录*/
	private static QQAuth mQQAuth;
	private Tencent mTencent;
	QQData qqData;
	/**
	 * The QQ login response parsed in qqlogin; qqReg reads openid and access_token from it.
	 */
	private JSONObject tokeninfo;
	private boolean buy_cart;
	private int myorderType;
	/**
	 * Panel that switchRetrievePassword returns to on its next call; 0 until that method first
	 * runs.
	 */
	private int prevPanelType;
	/**
	 * Set in onResume when the launch intent has a needContinue extra; successLogin and
	 * after_do_regjob then set result code 101 for the caller.
	 */
	private boolean needContinue;
	/**
	 * ButterKnife must bind before initListener, because that method attaches a listener to the
	 * bound back button. initQQ runs before any QQ tap can reach qqlogin, and the WeChat receiver
	 * registered here is paired with the unregister in onDestroy.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		ButterKnife.bind(this);
		inflater=LayoutInflater.from(getApplicationContext());
		// isFromWeb is read once, here; it is forwarded to the registration screen and decides
		// whether a finished registration reopens IndexActivity.
		if(getIntent().getExtras()!=null){
			if(getIntent().getExtras().containsKey("isFromWeb")){
				isFromWeb=getIntent().getExtras().getBoolean("isFromWeb");
			}
		}
		initQQ();
		// initview must precede initListener, since the listeners are attached to the views it
		// looks up.
		initview();
		initListener();
		regWXBroadCaseReciver();
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver that onCreate registers on every creation, so each registration
		// has exactly one matching unregister.
		unregisterReceiver(receiver);
	}
	private void regWXBroadCaseReciver(){
		// The receiver only hears this action, which carries the WeChat authorization result on to
		// reqWXAccessToken.
		IntentFilter itFilter=new IntentFilter();
		itFilter.addAction("com.bradatra.fumubang.wx_authinfo");
		// What ContextCompat.registerReceiver (androidx.core 1.9+, not on this build) does:
		if (android.os.Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, itFilter, Context.RECEIVER_NOT_EXPORTED); else registerReceiver(receiver, itFilter);
	}
	/**微信登录准备*/
	BroadcastReceiver receiver = new BroadcastReceiver() {
	        // Reads the authorization error code and the code string stored under resp_token;
	        // reqWXAccessToken treats an error code of 0 as the user having agreed.
	        public void onReceive(Context context, Intent intent) {
		            int resp_code = intent.getExtras().getInt("resp_errorcode");
		            String token = intent.getExtras().getString("resp_token");		            
		            reqWXAccessToken( resp_code,  token);
	        }
	 }; 
	 
	 
	 /**
	  * Trades the WeChat authorization code for an access token with a GET to WeChat's OAuth
	  * endpoint, sending the app id and secret as query parameters. A nonzero resp_code returns
	  * without any message. A network failure shows a toast, and a success passes access_token,
	  * openid, refresh_token and expires_in on to reqUserInfo.
	  */
	 private void reqWXAccessToken(int resp_code, String token){
		 
		 if(resp_code ==0 ){
			 //用户同意登录，继续获取access_token
			 String url="https://api.weixin.qq.com/sns/oauth2/access_token?appid="+WX_APP_ID+"&"
			+"secret="+WX_APP_SECRET+"&code="+token+"&grant_type=authorization_code";
			 
			 FMbClient.getIns().client.get(url, new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
						toast(getString(R.string.txt2027));
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						// Parse errors are swallowed and leave tokenData null; the containsKey
						// test then drops both that case and an error body without access_token,
						// so the login simply stops with no message.
						JSONObject tokenData=null;
						try {
							tokenData=JSON.parseObject(arg2);
						} catch (Exception e) {
						}
						if(tokenData!=null&&tokenData.containsKey("access_token")){
							String access_token=tokenData.getString("access_token");
							String openid=tokenData.getString("openid");
							String refresh_token=tokenData.getString("refresh_token");
							// fastjson's getIntValue yields 0 when the key is missing, so a reply
							// without expires_in forwards 0.
							int expires_in=tokenData.getIntValue("expires_in");
							reqUserInfo( access_token, openid, refresh_token, expires_in);
						}
					}
					 
				 });
		 }
	 }
	 
	 
	 /**
	  * Fetches the WeChat profile for the openid; the profile JSON and the tokens go together to
	  * queryFMB_WXUserinfo.
	  */
	 private void reqUserInfo(final String access_token,final String openid,final String refresh_token,final int expires_in){
		 String url="https://api.weixin.qq.com/sns/userinfo?access_token="+access_token+"&openid="+openid+"&lang=zh_CN";
		 
		 FMbClient.getIns().client.get(url, new TextHttpResponseHandler() {

				@Override
				public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
					// Unlike the token step, which only shows a toast, a failed profile request
					// closes the whole login screen.
					finish();
					
				}

				@Override
				public void onSuccess(int arg0, Header[] arg1, String arg2) {
					JSONObject userData=null;
					try {
						userData=JSON.parseObject(arg2);
					} catch (Exception e) {
					}
					if(userData!=null){
						queryFMB_WXUserinfo(userData, access_token, openid, refresh_token, expires_in);
					}
				}
				 
			 });
		 
	 }
	 
	 /**查询服务端是否存在该微信帐号*/
	 protected void queryFMB_WXUserinfo(JSONObject userData,String access_token,String openid,String refresh_token,int expires_in) {
		 // Builds the parameters for the server's WeChat account endpoint and mirrors the same
		 // values into wxData, so BindPhoneActivity receives exactly what the server was sent.
		 HashMap<String,String>params=new HashMap<String, String>();
		 params.put("nickname", userData.getString("nickname"));
		 params.put("openid", openid);
		 params.put("unionid", userData.getString("unionid"));
		 params.put("access_token", access_token);
		 params.put("refresh_token", refresh_token);
		 params.put("expires_in", expires_in+"");
		 String headimgurl=userData.getString("headimgurl");
		 wxData=new WXData();
		 wxData.setNickname(userData.getString("nickname"));
		 wxData.setOpenid(openid);
		 wxData.setUnionid(userData.getString("unionid"));
		 wxData.setAccess_token(access_token);
		 wxData.setRefresh_token(refresh_token);
		 wxData.setExpires_in(expires_in+"");
		 wxData.setHeadimgurl(userData.getString("headimgurl"));
		 // A blank avatar is replaced by a default image chosen by sex: 1 picks the M variant, and
		 // any other value, including a missing sex read as 0, picks the other.
		 if(StringUtil.isblank(headimgurl)){
			 if(1==userData.getIntValue("sex")){
				 params.put("headimgurl", "http://uc.portal.example/images/M_noavatar_middle.gif") ;
				 wxData.setHeadimgurl("http://uc.portal.example/images/M_noavatar_middle.gif");
			 }else{
				 params.put("headimgurl", "http://uc.portal.example/images/noavatar_middle.gif") ;
				 wxData.setHeadimgurl("http://uc.portal.example/images/noavatar_middle.gif");
			 }
		 
		 }else{
			 params.put("headimgurl",headimgurl) ;
			 wxData.setHeadimgurl(headimgurl);
		 }
		 // Gender follows the same test: sex 1 gives "M", and every other value, including 0 for a
		 // missing field, gives "F".
		 if(1==userData.getIntValue("sex")){
			 params.put("gender","M" );
			 wxData.setGender("M");
		 }else{
			 params.put("gender","F" );
			 wxData.setGender("F");
		 }
		 
	    	// The promotion key is sent only when a nonblank one is stored in preferences; the
	    	// same check appears in every registration and login request.
	    	if(StringUtil.isnotblank(PreferenceUtils.getPrefString(getThisActivity(), "promotion_key", ""))){
				params.put("promotion_key", PreferenceUtils.getPrefString(getThisActivity(), "promotion_key", ""));
			}
			params.put("appname", "fmb");
			// The referer is the Umeng analytics channel for this install.
			params.put("referer", AnalyticsConfig.getChannel(getThisActivity()));
			// Request code 104 routes the reply to after_queryFMB_WXUserinfo.
			apiPost(FMBConstant.API_LOGIN_WEIXIN_REG_ACCOUNT, params, mainHandler, 104);
	}
	 
	 /**
	  * If the returned user has a phone number, login completes at once. With no phone and
	  * bind_status "1", BindPhoneActivity opens with request code 1; otherwise login completes
	  * anyway. The bind screen's outcome returns through onActivityResult.
	  */
	 public void after_queryFMB_WXUserinfo(Message msg){
		 new DoBusinessjob(){

			@Override
			public void doBusinessjob(String businessname, JSONObject data) {
				JSONObject userinfo=data.getJSONObject("user_info");
				if(StringUtil.isnotblank(userinfo.getString("phone_number"))){
					successLogin( data);
				}else{
					if("1".equals(userinfo.getString("bind_status"))){
						//跳转到绑定手机界面
						Intent intent = new Intent(getThisActivity(), BindPhoneActivity.class);
						intent.putExtra("wx_data", wxData);
						startActivityForResult(intent, 1);
					}else{
						successLogin( data);
					}
				}
			}}.dojob(msg, getThisActivity());
	 }
	 

		/**
		 * Flags are re-read from the launching intent on every resume. Only needContinue is reset
		 * first; myorderIndex, indexOrder and buy_cart are only ever set to true, so they stay set
		 * once seen.
		 */
		public void onResume() {
			 super.onResume();
			 needContinue=false;
				Bundle extras = getIntent().getExtras();
				if(extras!= null&&extras.containsKey("needContinue")){
					needContinue = true;
				}
				if(extras!= null&&extras.containsKey("myorderIndex")){
					myorderIndex = true;
				}
				if(extras!= null&&extras.containsKey("index_order")){
					indexOrder = true;
				}
				if(extras!= null&&extras.containsKey("buy_cart")){
					buy_cart = true;
				}
				if(extras!= null&&extras.containsKey("myorderType")){
					// myorderType keeps its default of 0 when the extra is absent, and
					// successLogin forwards it only when it is greater than 0.
					myorderType = extras.getInt("myorderType");
				}
				//myhomeNoLinFragmentAction
				if(extras!= null&&extras.containsKey("myhomeNoLinFragmentAction")){
					myhomeNoLinFragmentAction = extras.getInt("myhomeNoLinFragmentAction");
				}
				
		}
		
		
		/**QQ登录**/
		
		private void initQQ(){
			
			// QQAuth supplies session checks, logout and the token for the profile request, while
			// Tencent shows the login UI in qqlogin.
			mQQAuth = QQAuth.createInstance(QQ_APP_ID,getApplicationContext());
			mTencent = Tencent.createInstance(QQ_APP_ID, getThisActivity());
		}
		
		
		/**
		 * Handles the QQ profile JSON delivered as handler message 101 and joins it with openid
		 * and access_token from tokeninfo. Without tokeninfo it shows a toast and clears
		 * qqloginIng so the QQ button can be used again.
		 */
		protected void qqReg(String userInfo) {
			JSONObject userinfoJson=JSON.parseObject(userInfo);
			if(tokeninfo!=null){
				// figureurl_qq_2 from the QQ profile is sent as the face image.
				qqloginToFMB( tokeninfo.getString("openid"), userinfoJson.getString("nickname"), userinfoJson.getString("figureurl_qq_2"), userinfoJson.getString("gender"), tokeninfo.getString("access_token"));
			}else{
				toast(getString(R.string.txt2161));
				log("qqReg", getString(R.string.txt2161));
				qqloginIng=false;
			}
		}

		/**
		 * Mirrors the WeChat path: sends the QQ identity to the server under request code 103 and
		 * keeps a QQData copy for BindPhoneActivity.
		 */
		private void qqloginToFMB(String openid, String nickname,
				String face_image, String gender, String access_token) {
			HashMap<String,String>params=new HashMap<String, String>();
			params.put("nickname", nickname);
			params.put("openid", openid);
			params.put("access_token", access_token);
			params.put("face_image", face_image);
			qqData=new QQData();
			qqData.setNickname(nickname);
			qqData.setOpenid(openid);
			qqData.setAccess_token(access_token);
			qqData.setFace_image(face_image);
			params.put("appname", "fmb");
			params.put("referer", AnalyticsConfig.getChannel(getThisActivity()));
			if(StringUtil.isnotblank(PreferenceUtils.getPrefString(getThisActivity(), "promotion_key", ""))){
				params.put("promotion_key", PreferenceUtils.getPrefString(getThisActivity(), "promotion_key", ""));
			}
			apiPost(FMBConstant.API_LOGIN_QQ_REG_ACCOUNT, params, mainHandler, 103);
		}
		
		/**
		 * finaldo clears qqloginIng so another QQ attempt is possible. Unlike the WeChat path,
		 * this one acts only on status "success", then either logs in or opens BindPhoneActivity
		 * with request code 2 when there is no phone and bind_status is "1".
		 */
		public void after_qqloginToFMB(Message msg){
			new DoBusinessjob(){

				@Override
				public void finaldo() {
					qqloginIng=false;
				}

				@Override
				public void doBusinessjob(String businessname, JSONObject data) {
					if(data.containsKey("status")&&"success".equals(data.getString("status"))){
						//登录成功
						JSONObject userInfo=data.getJSONObject("user_info");
						if(StringUtil.isnotblank(userInfo.getString("phone_number"))){
							//直接登录
							successLogin(data);
						}else{
							if("1".equals(userInfo.getString("bind_status"))){
								Intent intent = new Intent(getThisActivity(), BindPhoneActivity.class);
								intent.putExtra("qq_data", qqData);
								startActivityForResult(intent, 2);
							}else{
								successLogin(data);
							}
						}
						
					}
					
				}}.dojob(msg, getThisActivity());
		}
		
		

		void initview() {
			ll_qqlogin=(LinearLayout) findViewById(R.id.ll_qqlogin);
			ll_wechatlogin=(LinearLayout) findViewById(R.id.ll_wechatlogin);
			ll_login_input=(LinearLayout)findViewById(R.id.ll_login_input);
			button_login=(Button)findViewById(R.id.button_login);
			passwordInput=(PasswordInput) findViewById(R.id.editText_passwd);
			cb_user_agreement=(CheckBox) findViewById(R.id.cb_user_agreement);
			fl_user_agreement=(FrameLayout) findViewById(R.id.fl_user_agreement);
			btn_login_rq_sms=(Button) findViewById(R.id.btn_login_rq_sms);
			et_login_phonenumber = (CustomEditText) findViewById(R.id.et_login_phonenumber);
			et_login_sms = (CustomEditText) findViewById(R.id.et_login_sms);
			textView_forgetpasswd=(TextView) findViewById(R.id.textView_forgetpasswd);
			textview_register=(TextView) findViewById(R.id.textview_register);
			
			// Prefills the phone field with the last saved username only if it looks like a
			// cellphone number; email usernames are left for the password panel. The text watchers
			// are not attached until initListener, so setText fires none of them, and
			// loginPhoneNumber and the SMS button state are therefore set by hand.
			String last_login_username = PreferenceUtils.getPrefString(getThisActivity(), "lastcommonusername", "");
			if(StringUtil.isnotblank(last_login_username)&&StringUtil.iscellphone(last_login_username)){
				loginPhoneNumber = last_login_username;
				et_login_phonenumber.setText(loginPhoneNumber);
				et_login_phonenumber.setSelection(loginPhoneNumber.length());
				verificationLoginPhoneNumber(loginPhoneNumber);
				et_login_sms.requestFocus();
			}
			login_with_sms=(LinearLayout) findViewById(R.id.login_with_sms);
			vs_login_withpwd=(ViewStub) findViewById(R.id.vs_login_withpwd);
			tv_login_withemail=(TextView) findViewById(R.id.tv_login_withemail);
			ll_login_withemail=(LinearLayout) findViewById(R.id.ll_login_withemail);
			tv_login_withsms=(TextView) findViewById(R.id.tv_login_withsms);
			ll_login_withsms=(LinearLayout) findViewById(R.id.ll_login_withsms);
			// Tags hold the panel each tab opens. onClick passes the tag to switchTable, and
			// switchRetrievePassword rewrites the tags so the same tab views switch between the
			// recovery panels.
			tv_login_withemail.setTag(LOGIN_WITH_EMAIL);
			ll_login_withemail.setTag(LOGIN_WITH_EMAIL);
			tv_login_withsms.setTag(LOGIN_WITH_SMS);
			ll_login_withsms.setTag(LOGIN_WITH_SMS);
			// ll_back and the agreement links are looked up here so that initListener can attach
			// click handling to them.
			ll_back = (LinearLayout) findViewById(R.id.ll_back);
			tv_agreement = (TextView) findViewById(R.id.tv_agreement);
			tv_privacy_policy = (TextView) findViewById(R.id.tv_privacy_policy);
		}
		
		/**
		 * Every click goes to onClick. The phone watcher stores the trimmed number in
		 * loginPhoneNumber, then re-evaluates both the login button and the SMS request button.
		 */
		void initListener() {
			button_login.setOnClickListener(this);
			fl_user_agreement.setOnClickListener(this);
			textView_forgetpasswd.setOnClickListener(this);
			textview_register.setOnClickListener(this);
			ll_qqlogin.setOnClickListener(this);
			ll_wechatlogin.setOnClickListener(this);
			tv_login_withsms.setOnClickListener(this);
			ll_login_withsms.setOnClickListener(this);
			tv_login_withemail.setOnClickListener(this);
			ll_login_withemail.setOnClickListener(this);
			back.setOnClickListener(this);
			ll_back.setOnClickListener(this);
			btn_login_rq_sms.setOnClickListener(this);
			et_login_phonenumber.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					loginPhoneNumber = s.toString().trim();
					verificationLoginInfo();
					verificationLoginPhoneNumber(s.toString().trim());
				}
			});
			// The code field only affects the login button's look, which needs both fields
			// nonblank.
			et_login_sms.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					verificationLoginInfo();
				}
			});
			tv_agreement.setOnClickListener(this);
			tv_privacy_policy.setOnClickListener(this);
		}

		/**
		 * Ids from the lazily inflated panels share branches with their counterparts on the SMS
		 * panel, so both copies of the QQ, WeChat, register and agreement controls behave the
		 * same.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_privacy_policy:
			case R.id.tv_privacy_policy_pwd:
				Intent intent2 = new Intent(getThisActivity(), WebviewActivity.class);
				intent2.putExtra("url", "https://m.portal.example/webapp/#/agreements/privacyPolicy");
				intent2.putExtra("title", "童乐园隐私政策");
				startActivity(intent2);
				break;
			case R.id.tv_agreement:
			case R.id.tv_agreement_pwd:
				Intent intent = new Intent(getThisActivity(), WebviewActivity.class);
				intent.putExtra("url", "https://m.portal.example/webapp/#/agreements/userAgreement");
				intent.putExtra("title", "童乐园用户协议");
				startActivity(intent);
				break;
			case R.id.textView_agreement:
				Intent intent4 = new Intent(getThisActivity(), WebviewActivity.class);
				intent4.putExtra("url", "https://m.portal.example/webapp/#/agreements/userAgreement");
				intent4.putExtra("title", "用户协议");
				startActivity(intent4);
				break;
			case R.id.ll_wechatlogin:
			case R.id.ll_wechatlogin_login_with_pwd:
				if(!checkSanFangUserAgreement()){return;}
				wechatlogin();
				break;
			case R.id.ll_qqlogin:
			case R.id.ll_qqlogin_login_with_pwd:
				if(!checkSanFangUserAgreement()){return;}
				qqlogin();
				break;
			case R.id.rt_email_submit:
				// The email submit button also serves as a reset. After after_requestMail sets its
				// text to txt2154, a tap brings back the email input instead of sending again, and
				// changes the text back to txt62.
				if (rt_email_submit.getText().toString().equals(getString(R.string.txt2154))){
					editTextEmail.setVisibility(View.VISIBLE);
					tv_send_ok_msg.setVisibility(View.GONE);
					retrieve_password_email.findViewById(R.id.split).setVisibility(View.VISIBLE);
					rt_email_submit.setText(getString(R.string.txt62));
				}else{
					requestMail();
					getThisActivity().hideSoftInput();
				}
				break;
			case R.id.textView_forgetpasswd:
			case R.id.textView_forgetpasswd_login_with_pwd:
				switchRetrievePassword();
				break;
			case R.id.textview_register:
			case R.id.textview_register_login_with_pwd:
				Intent intent3=new Intent(this, UserRegisterActivity.class);
				intent3.putExtra("isFromWeb", isFromWeb);
				startActivity(intent3);
				break;
			case R.id.fl_user_agreement:
				cb_user_agreement.setChecked(!cb_user_agreement.isChecked());
				break;
			case R.id.fl_user_agreement_pwd:
				cb_user_agreement_pwd.setChecked(!cb_user_agreement_pwd.isChecked());
				break;
			case R.id.btn_login_rq_sms:
				reqLoginSmsCode();
				break;
			case R.id.button_login:
				clickSmsLogin();
				break;
			case R.id.button_login_with_pwd:
				// Password login requires a username that is a cellphone number or an email, a
				// password of 6 to 30 word characters, and the panel's agreement box checked, in
				// that order.
				if(!verificationLoginEmail()){
					toast(getString(R.string.txt34));
					return;
				}
				if(!verificationLoginPwd()){
					toast(getString(R.string.txt35));
					return;
				}
				if(!cb_user_agreement_pwd.isChecked()){
					UIHelper.toastCenter(this,"请同意并勾选用户协议");
					hideSoftInput();
					return;
				}
				clicklogin();
				break;
			case R.id.ll_login_withemail:
			case R.id.tv_login_withemail:
				// The tag, not the id, picks the target panel, so after switchRetrievePassword
				// retags them the same tabs open the recovery panels.
				switchTable((Integer)v.getTag());
				break;
			case R.id.ll_login_withsms:
			case R.id.tv_login_withsms:
				switchTable((Integer)v.getTag());
				break;
			case R.id.ll_back:
			case R.id.back:
			case R.id.imageView_headback:
				back();
				break;
			case R.id.rp_submit:
				// verificationRetrieveInfo also stores the first failing check's message in
				// retrieveErrorMsg, which is what the toast shows.
				if(verificationRetrieveInfo()){
					submitRetrieveSmsCode();
				}else {
					toast(retrieveErrorMsg);
				}
				break;
			case R.id.btn_rp_sms:
				// The recovery SMS button first asks the server whether the phone is known
				// (checkphone, code 301); only a success reply leads on to reqsmscode.
				checkphone();
				break;
				
			}
		}

		/**
		 * Third-party login needs the agreement box of the panel on screen: cb_user_agreement on
		 * the SMS panel, cb_user_agreement_pwd on the password panel. On a recovery panel neither
		 * check applies and the method returns true.
		 */
		private boolean checkSanFangUserAgreement() {
			if(currentPanelType==LOGIN_WITH_SMS){
				if(cb_user_agreement!=null){
					if(!cb_user_agreement.isChecked()){
						UIHelper.toastCenter(this,"请同意并勾选用户协议");
						return false;
					}
				}
			}
			if(currentPanelType==LOGIN_WITH_EMAIL){
				if(cb_user_agreement_pwd!=null){
					if(!cb_user_agreement_pwd.isChecked()){
						UIHelper.toastCenter(this,"请同意并勾选用户协议");
						return false;
					}
				}
			}
			return true;
		}
		
		/**
		 * Shows the requested panel with slide animations, moves the tab highlight via
		 * changeChecked, and records the new currentPanelType; asking for the panel already shown
		 * does nothing.
		 */
		private void switchTable(int panelType){
			if(currentPanelType==panelType){
				return;
			}
			switch (panelType) {
			case LOGIN_WITH_EMAIL:
				initLoginWithEmail();
				// initLoginWithEmail runs first because login_withpwd_view stays null until its
				// stub is inflated.
				login_withpwd_view.setVisibility(View.VISIBLE);
				login_with_sms.setVisibility(View.GONE);
				AniUtils.leftIn(login_withpwd_view);
				AniUtils.rightOut(login_with_sms);
				changeChecked(true);
				break;
			case LOGIN_WITH_SMS:
				login_with_sms.setVisibility(View.VISIBLE);
				login_withpwd_view.setVisibility(View.GONE);
				AniUtils.leftOut(login_withpwd_view);
				AniUtils.rightIn(login_with_sms);
				changeChecked(false);
				break;
			case RETRIEVE_PASSWORD_EMAIL:
				// The email recovery stub is inflated on demand here; the phone recovery view
				// already exists, because the first switchRetrievePassword call inflates it before
				// any tab can carry RETRIEVE_PASSWORD_PHONE.
				initRetrieveEmail();
				retrieve_password_email.setVisibility(View.VISIBLE);
				if(login_withpwd_view!=null){
					login_withpwd_view.setVisibility(View.GONE);
				}
				login_with_sms.setVisibility(View.GONE);
				AniUtils.leftOut(retrieve_password_phone);
				AniUtils.rightIn(retrieve_password_email);
				changeChecked(false);
				break;
			case RETRIEVE_PASSWORD_PHONE:
				retrieve_password_phone.setVisibility(View.VISIBLE);
				if(login_withpwd_view!=null){
					login_withpwd_view.setVisibility(View.GONE);
				}
				login_with_sms.setVisibility(View.GONE);
				AniUtils.rightOut(retrieve_password_email);
				AniUtils.leftIn(retrieve_password_phone);
				changeChecked(true);
				break;				
			}
			currentPanelType=panelType;
		}
		
		/**
		 * true moves the underline drawable and white text to tv_login_withemail, false moves them
		 * to tv_login_withsms, and the other tab is dimmed to c_ffc8a4.
		 */
		private void changeChecked(boolean rightIn){
			if(!rightIn){
				tv_login_withemail.setCompoundDrawables(null, null, null, null);
				Drawable drawable=getResources().getDrawable(R.drawable.icon_login_flag);
				// setCompoundDrawables draws nothing unless the drawable has bounds, so its
				// minimum size is set first.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv_login_withsms.setCompoundDrawables(null, null, null, drawable);
				tv_login_withsms.setTextColor(getResources().getColor(R.color.white));
				tv_login_withemail.setTextColor(getResources().getColor(R.color.c_ffc8a4));
			}else{
				tv_login_withsms.setCompoundDrawables(null, null, null, null);
				Drawable drawable=getResources().getDrawable(R.drawable.icon_login_flag);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv_login_withemail.setCompoundDrawables(null, null, null, drawable);
				tv_login_withemail.setTextColor(getResources().getColor(R.color.white));
				
				tv_login_withsms.setTextColor(getResources().getColor(R.color.c_ffc8a4));
			}
		}
		/**
		 * Toggles between login mode and recovery mode. The panel on screen slides out, the tabs
		 * are relabelled and retagged for the other mode, then either phone recovery is inflated
		 * (first call) or the panel in prevPanelType is shown. The panel just left becomes the new
		 * prevPanelType. Trace: on SMS (92) with prev 0, "forgot" shows phone recovery (93) and
		 * sets prev to 92; back then shows SMS again and sets prev to 93.
		 */
		private void switchRetrievePassword(){
			switch (currentPanelType) {
			case LOGIN_WITH_EMAIL:
				AniUtils.leftOut(login_withpwd_view);
				break;
			case LOGIN_WITH_SMS:
				AniUtils.leftOut(login_with_sms);
				break;
			case RETRIEVE_PASSWORD_PHONE:
				AniUtils.leftOut(retrieve_password_phone);
				break;
			case RETRIEVE_PASSWORD_EMAIL:
				AniUtils.leftOut(retrieve_password_email);
				break;
			}
			// Leaving login mode: the tab view that opened the password panel now opens phone
			// recovery, and the SMS tab opens email recovery.
			if(currentPanelType==LOGIN_WITH_EMAIL||currentPanelType==LOGIN_WITH_SMS){
				tv_login_withemail.setText(getString(R.string.txt52));
				tv_login_withemail.setTag(RETRIEVE_PASSWORD_PHONE);
				ll_login_withemail.setTag(RETRIEVE_PASSWORD_PHONE);
				tv_login_withsms.setText(getString(R.string.txt64));
				tv_login_withsms.setTag(RETRIEVE_PASSWORD_EMAIL);
				ll_login_withsms.setTag(RETRIEVE_PASSWORD_EMAIL);
				back.setBackgroundResource(R.drawable.btn_bac);
			}else {
				tv_login_withemail.setText(getString(R.string.txt31));
				tv_login_withemail.setTag(LOGIN_WITH_EMAIL);
				ll_login_withemail.setTag(LOGIN_WITH_EMAIL);
				tv_login_withsms.setText(getString(R.string.txt18));
				tv_login_withsms.setTag(LOGIN_WITH_SMS);
				ll_login_withsms.setTag(LOGIN_WITH_SMS);
				back.setBackgroundResource(R.drawable.btn_bac);
				changeChecked(false);
			}
			// Captures the panel being left before currentPanelType is overwritten below; it is
			// stored as prevPanelType at the end.
			int prevPrevPanelType=currentPanelType;
			// 0 only on the first call, which can only come from a login panel, so recovery starts
			// on the phone panel.
			if(prevPanelType==0){
				changeChecked(true);
				initRetrievePassword();
				currentPanelType=RETRIEVE_PASSWORD_PHONE;
			}else{
				switch (prevPanelType) {
				case LOGIN_WITH_EMAIL:
					login_withpwd_view.setVisibility(View.VISIBLE);
					AniUtils.rightIn(login_withpwd_view);
					currentPanelType=LOGIN_WITH_EMAIL;
					changeChecked(true);
					break;
				case LOGIN_WITH_SMS:
					login_with_sms.setVisibility(View.VISIBLE);
					AniUtils.rightIn(login_with_sms);
					currentPanelType=LOGIN_WITH_SMS;
					changeChecked(false);
					break;
				case RETRIEVE_PASSWORD_PHONE:
					retrieve_password_phone.setVisibility(View.VISIBLE);
					AniUtils.rightIn(retrieve_password_phone);
					currentPanelType=RETRIEVE_PASSWORD_PHONE;
					changeChecked(true);
					break;
				case RETRIEVE_PASSWORD_EMAIL:
					retrieve_password_email.setVisibility(View.VISIBLE);
					AniUtils.rightIn(retrieve_password_email);
					currentPanelType=RETRIEVE_PASSWORD_EMAIL;
					changeChecked(false);
					break;
				}
			}
			prevPanelType=prevPrevPanelType;
		}
		/**
		 * Inflates phone recovery once. Its three watchers keep retrievePhone, retrieveSMSCode and
		 * retrievePassword trimmed and in step with the fields, and re-run
		 * verificationRetrieveInfo after each edit to repaint the submit button.
		 */
		private void initRetrievePassword(){
			if(retrieve_password_phone==null){
				retrieve_password_phone=vsRetrievePasswordPhone.inflate();
				rpEditTextCellphone=(CustomEditText) retrieve_password_phone.findViewById(R.id.rp_editText_cellphone);
				rpPasswordInput=(PasswordInput) retrieve_password_phone.findViewById(R.id.rp_editText_passwd);
				rpEditTextPasswd=rpPasswordInput.getEditText();
				rpEditTextPasswd.setHint(getString(R.string.txt56));
				rpEditTextSmscode=(CustomEditText) retrieve_password_phone.findViewById(R.id.rp_editText_smscode);
				rpSubmit=(Button) retrieve_password_phone.findViewById(R.id.rp_submit);
				btn_rp_sms=(Button) retrieve_password_phone.findViewById(R.id.btn_rp_sms);
				btn_rp_sms.setOnClickListener(this);
				rpEditTextCellphone.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						retrievePhone=s.toString().trim();
						verificationRetrieveInfo();
					}
				});
				rpEditTextSmscode.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						retrieveSMSCode=s.toString().trim();
						verificationRetrieveInfo();
					}
				});
				rpEditTextPasswd.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						retrievePassword=s.toString().trim();
						verificationRetrieveInfo();
					}
				});
				rpSubmit.setOnClickListener(this);
				// The slide-in runs only on first inflation; later returns are animated by
				// switchRetrievePassword.
				AniUtils.rightIn(retrieve_password_phone);
			}
		}
		
		/**
		 * Inflates email recovery once; the watcher keeps email trimmed and repaints the submit
		 * button through verificationEmial.
		 */
		private void initRetrieveEmail() {
			if(retrieve_password_email==null){
				retrieve_password_email = vsRetrievePasswordEmail.inflate();
				editTextEmail=(CustomEditText) retrieve_password_email.findViewById(R.id.editText_email);
				rt_email_submit=(Button) retrieve_password_email.findViewById(R.id.rt_email_submit);
				rt_email_submit.setOnClickListener(this);
				tv_send_ok_msg=(TextView)retrieve_password_email.findViewById(R.id.tv_send_ok_msg);
				editTextEmail.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						email = s.toString().trim();
						verificationEmial();
					}
				});
			}
		}
		
		/**
		 * Inflates the password panel once and wires its controls to onClick. The last saved
		 * username (any nonblank value, unlike the SMS panel's cellphone-only test) is set before
		 * the watchers are added, so username_str is assigned directly. The password watcher sits
		 * on the EditText inside the PasswordInput.
		 */
		private void initLoginWithEmail(){
			if(login_withpwd_view==null){
				login_withpwd_view=vs_login_withpwd.inflate();
				editText_username=(CustomEditText) login_withpwd_view.findViewById(R.id.editText_username);
				editText_passwd = (PasswordInput)login_withpwd_view.findViewById(R.id.editText_passwd);
				TextView edit = editText_passwd.getEditText();
				button_login_with_pwd=(Button) login_withpwd_view.findViewById(R.id.button_login_with_pwd);
				fl_user_agreement_pwd=(FrameLayout)login_withpwd_view.findViewById(R.id.fl_user_agreement_pwd);
				cb_user_agreement_pwd=(CheckBox)login_withpwd_view.findViewById(R.id.cb_user_agreement_pwd);
				textview_register_login_with_pwd=(TextView)login_withpwd_view.findViewById(R.id.textview_register_login_with_pwd);
				textView_forgetpasswd_login_with_pwd=(TextView)login_withpwd_view.findViewById(R.id.textView_forgetpasswd_login_with_pwd);
				ll_qqlogin_login_with_pwd=(LinearLayout) login_withpwd_view.findViewById(R.id.ll_qqlogin_login_with_pwd);
				ll_wechatlogin_login_with_pwd=(LinearLayout)login_withpwd_view.findViewById(R.id.ll_wechatlogin_login_with_pwd);
				button_login_with_pwd.setOnClickListener(this);
				textview_register_login_with_pwd.setOnClickListener(this);
				textView_forgetpasswd_login_with_pwd.setOnClickListener(this);
				ll_qqlogin_login_with_pwd.setOnClickListener(this);
				ll_wechatlogin_login_with_pwd.setOnClickListener(this);
				tv_agreement_pwd = (TextView)login_withpwd_view.findViewById(R.id.tv_agreement_pwd);
				tv_privacy_policy_pwd = (TextView)login_withpwd_view.findViewById(R.id.tv_privacy_policy_pwd);
				tv_agreement_pwd.setOnClickListener(this);
				tv_privacy_policy_pwd.setOnClickListener(this);
				String last_login_username = PreferenceUtils.getPrefString(getThisActivity(), "lastcommonusername", "");
				if(StringUtil.isnotblank(last_login_username)){
					username_str = last_login_username;
					editText_username.setText(username_str);
					verificationLoginEmail();
				}
				editText_username.requestFocus();
				editText_username.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						username_str = s.toString().trim();
						verificationLoginWithEmailInfo();
					}
				});
				edit.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						password_str = s.toString().trim();
						verificationLoginWithEmailInfo();
					}
				});
			}
		}
		
		/**
		 * Only changes the button's look: active when both username and password pass. The button
		 * stays clickable, and onClick runs the same checks again.
		 */
		public void verificationLoginWithEmailInfo(){
			boolean isenableLoginBtn = false;
			isenableLoginBtn=verificationLoginEmail()&&verificationLoginPwd();
			if (isenableLoginBtn) {
				button_login_with_pwd.setBackgroundResource(R.drawable.button_radius);
				button_login_with_pwd.setTextColor(getResources().getColor(R.color.white));
			}else {
				button_login_with_pwd.setBackgroundResource(R.drawable.button_cancel_radio);
				button_login_with_pwd.setTextColor(getResources().getColor(R.color.c_999999));
			}
		}
		
		/**
		 * A username passes if StringUtil accepts it as either a cellphone number or an email
		 * address.
		 */
		private boolean verificationLoginEmail(){
			if(StringUtil.iscellphone(username_str)||StringUtil.isEmail(username_str)){
				return true;
			}
			return false;
		}
		/**
		 * The password must be 6 to 30 letters, digits or underscores. For example "abc12" (5
		 * characters) fails, "abc_123" passes, and an inner space fails because the watcher trims
		 * only the ends.
		 */
		private boolean verificationLoginPwd(){
			if(StringUtil.isblank(password_str)){
				return false;
			}
			if(!password_str.matches("\\w{6,30}")){
				return false;
			}
			return true;
		}
		
		//请求验证码
		String cellphone, registerPassword ;
		String smsCode;
		boolean isFromWeb;
		String email; 
		private String retrievePhone;
		EditText rpEditTextPasswd;
		private String retrievePassword;
		private String retrieveSMSCode;
		String loginPhoneNumber;
		String loginErrorMsg;
		/**
		 * Holds the message of the most recent failing recovery check, shown by the rp_submit
		 * branch of onClick.
		 */
		String retrieveErrorMsg;
		/**
		 * Sends a recovery code with a 60-second limit per phone, keyed by the preference name
		 * plus the number. after_reqsmscode writes the timestamp, and only on success. Trace: last
		 * send at 1,000,000 ms and now 1,030,000 ms gives 30,000 < 60,000, so the time-limit toast
		 * shows and nothing is sent. The countdown starts before the request (code 300) goes out.
		 */
		private void reqsmscode(){
			if(StringUtil.iscellphone(retrievePhone)){
				long lastruntime_api_register_messages = PreferenceUtils.getPrefLong(getThisActivity(), "lastruntime_api_login_send_messages"+retrievePhone, (long)0);
				long new_runtime = System.currentTimeMillis();
				if(new_runtime-lastruntime_api_register_messages<60000){
					getThisActivity().toast(getString(R.string.time_limit));
					return;
				}
				retrieveIsCountDown = true;
				timerButton1(btn_rp_sms,new TimerFinsh() {
					@Override
					public void finsh() {
						retrieveIsCountDown=false;
						verificationRetrieveInfo();
					}
				});
				btn_rp_sms.setBackgroundResource(R.drawable.bac_sms_code);
				btn_rp_sms.setTextColor(getResources().getColor(R.color.c_cccccc));
				HashMap<String,String>params=new HashMap<String, String>();
				params.put("phone_num", retrievePhone);
				getThisActivity().apiPost(FMBConstant.API_LOGIN_SEND_MESSAGES, params, mainHandler, 300);
			}else{
				getThisActivity().toast(getString(R.string.txt2163));
			}
		}
		
		private void checkphone(){
			if(StringUtil.isblank(retrievePhone)){
				getThisActivity().toast(getString(R.string.txt248));
				return;
			}
			if(!StringUtil.iscellphone(retrievePhone)){
				getThisActivity().toast(getString(R.string.txt43));
				return;
			}
			HashMap<String,String> params = new HashMap<String, String>();
			params.put("phone_num", retrievePhone);
			getThisActivity().apiPost(FMBConstant.API_LOGIN_CHECK_PHONE, params, mainHandler, 301);
		}
		
		/**
		 * A server check with status "success" continues to reqsmscode; otherwise nothing further
		 * happens here beyond DoBusinessjob's own handling.
		 */
		private void after_checkphone(Message msg){
			new DoBusinessjob(){
				@Override
				public void doBusinessjob(String businessname, JSONObject data) {
					if(data.containsKey("status")&&"success".equals(data.getString("status"))){
						reqsmscode();
					}
				}}.dojob(msg, getThisActivity());
		}
		
		/**
		 * Only a success reply records the send time, so a failed send does not block a retry
		 * within the 60 seconds.
		 */
		protected void after_reqsmscode(Message msg){
			new DoBusinessjob(){
				@Override
				public void doBusinessjob(String businessname, JSONObject data) {
					String status = data.getString("status");
					if(StringUtil.isnotblank(status) && "success".equals(status)){
						toast("短信已经下发,请注意查收短信!");
						PreferenceUtils.setPrefLong(getThisActivity(),
								"lastruntime_api_login_send_messages"+retrievePhone, System.currentTimeMillis());
					}
				}}.dojob(msg, getThisActivity());
		}
		
		
		/**
		 * The code must be all digits (\d+). It is checked with the server first (code 501), and
		 * only a success reply lets do_changePasswd set the new password.
		 */
		private void submitRetrieveSmsCode() {
			if(StringUtil.isnotblank(retrieveSMSCode)&&retrieveSMSCode.matches("\\d+")){
				HashMap<String,String> params = new HashMap<String, String>();
				params.put("invitation", retrieveSMSCode);
				params.put("phone_num", retrievePhone);
				getThisActivity().apiPost(FMBConstant.API_LOGIN_CHECK_INVITATION, params, mainHandler, 501);
			}else{
				getThisActivity().toast(getString(R.string.txt40));
			}
		}
		
		private void after_sumitretrievesmscode(Message msg){
			new DoBusinessjob(){
				public void doBusinessjob(String businessname, JSONObject data) {
					String status = data.getString("status");
					if(StringUtil.isnotblank(status) && "success".equals(status)){
						do_changePasswd();
					}
				}
			}.dojob(msg, getThisActivity());
		}
		
		/**
		 * Sends the phone, the new password and the already verified code again with request code
		 * 500.
		 */
		private void do_changePasswd() {
			HashMap<String,String> params = new HashMap<String, String>();
			params.put("phone_num", retrievePhone);
			params.put("password", retrievePassword);
			params.put("invitation", retrieveSMSCode);
			getThisActivity().apiPost(FMBConstant.API_LOGIN_PHONE_LOCATE_PASSWORD, params, mainHandler, 500);
		}
		
		/**
		 * On success it shows the server's msg and calls switchRetrievePassword, which returns to
		 * the login panel stored in prevPanelType.
		 */
		private void after_do_changePasswd(Message msg){
			new DoBusinessjob(){
				public void doBusinessjob(String businessname, JSONObject data) {
					String status = data.getString("status");
					if(StringUtil.isnotblank(status) && "success".equals(status)){
						getThisActivity().toast(data.getString("msg"));
						switchRetrievePassword();
					}
				}
			}.dojob(msg, getThisActivity());
		}
		
		/**
		 * A blank email and an invalid one get different toasts; a valid one posts with request
		 * code 600.
		 */
		private void requestMail(){
			if(StringUtil.isblank(email)){
				getThisActivity().toast(getString(R.string.txt69));
				return;
			}
			if(!StringUtil.isEmail(email)){
				getThisActivity().toast(getString(R.string.txt68));
				return;
			}
			HashMap<String,String> params = new HashMap<String, String>();
			params.put("email", email);
			getThisActivity().apiPost(FMBConstant.API_LOGIN_EMAIL_LOCATE_PASSWORD, params, mainHandler, 600);
		}
		
		/**
		 * On success it hides the input, shows the sent confirmation and relabels the submit
		 * button, which onClick then treats as a reset. A failure shows the server's error_msg.
		 */
		protected void after_requestMail(Message msg){
			
			new DoBusinessjob(){
				@Override
				public void doBusinessjob(String businessname, JSONObject data) {
					String status = data.getString("status");
					if(StringUtil.isnotblank(status) && "success".equals(status)){
						getThisActivity().toast(getString(R.string.txt70));
						editTextEmail.setVisibility(View.GONE);
						tv_send_ok_msg.setVisibility(View.VISIBLE);
						tv_send_ok_msg.setText(getString(R.string.txt70));
						rt_email_submit.setText(getString(R.string.txt2154));
						retrieve_password_email.findViewById(R.id.split).setVisibility(View.GONE);
					}else{
						getThisActivity().toast(data.getString("error_msg"));
					}
				}}.dojob(msg, getThisActivity());
		}
		
		/**
		 * Both ll_back and the ButterKnife-bound back button route to back().
		 */
		private LinearLayout ll_back;
		
		/**
		 * Starts WeChat authorization only when the WeChat app is installed. The request asks for
		 * snsapi_userinfo scope, and reqWXAccessToken continues from the broadcast that the
		 * receiver registered in onCreate handles.
		 */
		private void wechatlogin() {
			IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID,false);
			if(api.isWXAppInstalled()){
				api.registerApp(WX_APP_ID);
				final SendAuth.Req req = new SendAuth.Req();  
		        req.scope = "snsapi_userinfo";  
		        req.state = "wechat_sdk_demo_test";  
		        api.sendReq(req);  
			}else{
				toast(getString(R.string.txt2168));
			}
		}
		
		/**
		 * Guards against overlapping QQ logins. It is set at the start of qqlogin and cleared on
		 * each error and cancel path, when tokeninfo is missing in qqReg, and in
		 * after_qqloginToFMB's finaldo.
		 */
		private boolean qqloginIng=false;
		
		private void qqlogin() {
			if(!qqloginIng){
				qqloginIng=true;
				log("qqlogin", "开始-------");
				// Logs out any existing session so each tap starts a new authorization. The else
				// branch below runs only if the session is still valid after that logout.
				if (mQQAuth.isSessionValid()){// 已有会话时先登出
					mQQAuth.logout(this);
				}
				if (!mQQAuth.isSessionValid()) {
					toast(getString(R.string.txt2157));
					IUiListener listener = new IUiListener() {

						@Override
						public void onError(UiError e) {
							toast(getString(R.string.txt2158));
							qqloginIng=false;
							// 登录失败回调函数
						}

						@Override
						public void onComplete(Object response) {
							// 登录成功回调
							tokeninfo = JSON.parseObject(response.toString());
							updateUserInfo();
						}

						@Override
						public void onCancel() {
							// 登录取消回调函数
							toast(getString(R.string.txt2159));
							qqloginIng=false;
						}
					};
					mTencent.login(this, "all", listener);
					
				} else {
					mQQAuth.logout(this);
					log("qqlogin", "开始-----mQQAuth.isSessionValid()");
					qqloginIng=false;
				}
			}else{
				toast(getString(R.string.txt2160));
			}
		}
		/**
		 * Requests the QQ profile. On completion the response is not handled inside the listener;
		 * it is posted to mainHandler as what 101, where qqReg picks it up.
		 */
		private void updateUserInfo() {
			if (mQQAuth != null && mQQAuth.isSessionValid()) {
				IUiListener listener = new IUiListener() {
					@Override
					public void onError(UiError e) {
						toast(getString(R.string.txt2164));
						log("qqlogin", "updateUserInfo 888888");
						qqloginIng=false;
					}
					@Override
					public void onComplete(final Object response) {
						Message msg=new Message();
						msg.obj=response;
						msg.what=101;
						mainHandler.sendMessage(msg);
					}
					@Override
					public void onCancel() {
						toast(getString(R.string.txt2165));
						qqloginIng=false;
					}
				};
				com.tencent.connect.UserInfo info = new com.tencent.connect.UserInfo(this, mQQAuth.getQQToken());
				info.getUserInfo(listener);
			} else {
				toast(getString(R.string.txt2166));
				qqloginIng=false;
			}
		}
		
		
		/**
		 * Reads the fields directly, not loginPhoneNumber, and checks for a blank phone, a blank
		 * code and the agreement box in that order. commonUserName is set so
		 * saveLastCommonLoginUserName can store the phone later. The button stays disabled until
		 * after_clickSmsLogin's finaldo enables it again.
		 */
		private void clickSmsLogin(){
			String phone = et_login_phonenumber.getText().toString().trim();
			String sms = et_login_sms.getText().toString().trim();
			if(StringUtil.isblank(phone)){
				et_login_phonenumber.requestFocus();
				toast(getString(R.string.txt24));
				return;
			}
			if(StringUtil.isblank(sms)){
				et_login_sms.requestFocus();
				toast(getString(R.string.txt25));
				return;
			}
			if(!cb_user_agreement.isChecked()) {
				UIHelper.toastCenter(this,"请先阅读并同意协议");
				hideSoftInput();
				return;
			}
			HashMap<String,String>params=new HashMap<String, String>();
			commonUserName=phone;
			params.put("phone", phone);
			params.put("invitation", sms);
			params.put("referer", AnalyticsConfig.getChannel(getThisActivity()));
			if(StringUtil.isnotblank(PreferenceUtils.getPrefString(getThisActivity(), "promotion_key", ""))){
				params.put("promotion_key", PreferenceUtils.getPrefString(getThisActivity(), "promotion_key", ""));
			}
			apiPost(FMBConstant.API_LOGIN_MOBILE_WITH_SMS, params, mainHandler, 109);
			button_login.setEnabled(false);	
		}
		
		/**
		 * The username goes under the "email" key even when it is a phone number. Request code 100
		 * routes the reply to after_clicklogin, whose finaldo enables the button again.
		 */
		private void clicklogin(){
			String username=editText_username.getText().toString().trim();
			String password=editText_passwd.getEditText().getText().toString().trim();
			
			if(StringUtil.isblank(username)){
				editText_username.requestFocus();
				toast(getString(R.string.txt2155));
				return;
			}
			if(StringUtil.isblank(password)){
				editText_passwd.requestFocus();
				toast(getString(R.string.txt2156));
				return;
			}
			log("clicklogin", "dologin");
			HashMap<String,String>params=new HashMap<String, String>();
			commonUserName=username;
			params.put("email", username);
			params.put("password", password);
			
			if(StringUtil.isnotblank(PreferenceUtils.getPrefString(getThisActivity(), "promotion_key", ""))){
				params.put("promotion_key", PreferenceUtils.getPrefString(getThisActivity(), "promotion_key", ""));
			}
			apiPost(FMBConstant.API_LOGIN_IN, params, mainHandler, 100);
			button_login_with_pwd.setEnabled(false);	
		}
		private CustomEditText editText_username;
		private Button button_login_with_pwd;
		private TextView tv_privacy_policy_pwd;
		private TextView tv_agreement_pwd;
		private TextView tv_agreement;
		private TextView tv_privacy_policy;
		
		/**
		 * Tests only that both fields are nonblank, not their format, and paints the login button
		 * to match.
		 */
		private boolean verificationLoginInfo(){
			String phone=et_login_phonenumber.getText().toString().trim();
			String sms=et_login_sms.getText().toString().trim();
			if(StringUtil.isblank(phone)||StringUtil.isblank(sms)){
				button_login.setBackgroundResource(R.drawable.button_cancel_radio);
				button_login.setTextColor(getResources().getColor(R.color.c_999999));
				return false;
			}else{
				button_login.setBackgroundResource(R.drawable.button_radius);
				button_login.setTextColor(getResources().getColor(R.color.white));
				return true;
			}
		}
		/**
		 * Returns whether the number is a valid cellphone and, unless a countdown is running,
		 * paints the SMS button active or inactive to match.
		 */
		private boolean verificationLoginPhoneNumber(String phoneNumber){
			//判断手机号是否合法
			if(StringUtil.iscellphone(phoneNumber)){
				if(!loginIsCountDown) {
					btn_login_rq_sms.setBackgroundResource(R.drawable.bac_sms_code_enable);
					btn_login_rq_sms.setTextColor(getResources().getColor(R.color.c_ff6600));
				}
				return true;
			}else {
				if(!loginIsCountDown) {
						btn_login_rq_sms.setBackgroundResource(R.drawable.bac_sms_code);
						btn_login_rq_sms.setTextColor(getResources().getColor(R.color.c_cccccc));
					loginErrorMsg = getString(R.string.txt249);
				}
				return false ;
			}
		}
		/**
		 * The recovery checks run in a short-circuit chain, so retrieveErrorMsg always holds the
		 * first failure: phone, then code, then password. Trace: a valid phone with a blank code
		 * sets txt56, and the password is never checked.
		 */
		private boolean verificationRetrievePhoneNumber(){
			if(StringUtil.iscellphone(retrievePhone)){
				if(!retrieveIsCountDown){
					btn_rp_sms.setBackgroundResource(R.drawable.bac_sms_code_enable);
					btn_rp_sms.setTextColor(getResources().getColor(R.color.c_ff6600));
				}
				return true;
			}else {
				if(!retrieveIsCountDown){
					btn_rp_sms.setBackgroundResource(R.drawable.bac_sms_code);
					btn_rp_sms.setTextColor(getResources().getColor(R.color.c_cccccc));
				}
				retrieveErrorMsg = getString(R.string.txt43);
				return false;
			}
		}
		
		private boolean verificationRetrieveSMS(){
			if(StringUtil.isnotblank(retrieveSMSCode)){
				return true;
			}
			retrieveErrorMsg = getString(R.string.txt56);
			return false;
		}
		private boolean verificationRetrievePassword(){
			if(StringUtil.isblank(retrievePassword)){
				retrieveErrorMsg = getString(R.string.txt61);
				return false;
			}
			if(!retrievePassword.matches("\\w{6,30}")){
				retrieveErrorMsg = "密码必须为6-30位字母,数字,下划线组合";
				return false;
			}
			return true;
		}
		
		private boolean verificationRetrieveInfo(){
			if(verificationRetrievePhoneNumber()&&verificationRetrieveSMS()&&verificationRetrievePassword()){
				rpSubmit.setBackgroundResource(R.drawable.button_radius);
				rpSubmit.setTextColor(getResources().getColor(R.color.white));
				return true;
			}else {
				rpSubmit.setBackgroundResource(R.drawable.button_cancel_radio);
				rpSubmit.setTextColor(getResources().getColor(R.color.c_999999));
				return false;
			}
		}
		/**
		 * Greys the button first and lights it only when the email is nonblank and StringUtil
		 * accepts it as an address.
		 */
		private boolean verificationEmial(){
			rt_email_submit.setBackgroundResource(R.drawable.button_cancel_radio);
			rt_email_submit.setTextColor(getResources().getColor(R.color.c_999999));
			if(StringUtil.isblank(email)){
				return false ;
			}
			if(!StringUtil.isEmail(email)){
				return false ;
			}
			rt_email_submit.setBackgroundResource(R.drawable.button_radius);
			rt_email_submit.setTextColor(getResources().getColor(R.color.white));
			return true;
		}
		
		/**
		 * 登录请求验证码
		 */
		private void reqLoginSmsCode() {
			// Validates loginPhoneNumber, then applies a 60-second limit using the timestamp that
			// after_login_req_smscode writes under the same preference key, then posts with
			// request code 210.
			if(loginIsCountDown) {
				toast(getString(R.string.txt2162));
			}
			if(StringUtil.isblank(loginPhoneNumber)){
				toast(getString(R.string.txt248));
				return;
			}
			if(!StringUtil.iscellphone(loginPhoneNumber)){
				toast(getString(R.string.txt249));
				return;
			}
			HashMap<String,String> params = new HashMap<String, String>();
			params.put("phone_num", loginPhoneNumber);
			long lastruntime_api_register_messages = PreferenceUtils.getPrefLong(getThisActivity(), "lastruntime_api_login_mobile_reg_messages" + cellphone, (long)0);
			long new_runtime = System.currentTimeMillis();
			if(new_runtime-lastruntime_api_register_messages<60000){
				toast(getString(R.string.time_limit));
				return;
			}
			apiPost(FMBConstant.API_LOGIN_MOBILE_REQ_SMS, params, mainHandler, 210);
		}
		
		/**
		 * Status "success" records the send time, starts the timerButton2 countdown and greys the
		 * button, and the countdown's end clears loginIsCountDown. Status "fail" opens a dialog
		 * whose confirm button opens registration with the phone number filled in.
		 */
		protected void after_login_req_smscode(Message msg){
			new  DoBusinessjob(){

				@Override
				public void doBusinessjob(String businessname, JSONObject data) {
					String status = data.getString("status");
					if(StringUtil.isnotblank(status) && "success".equals(status)){
						// 请求成功验证码下发
						toast("短信已经下发,请注意查收短信!");
						PreferenceUtils.setPrefLong(getThisActivity(),
								"lastruntime_api_login_mobile_reg_messages"+cellphone, System.currentTimeMillis());
						loginIsCountDown = true ;
						// 创建一个 自定义的button 倒计时
						timerButton2(btn_login_rq_sms,new TimerFinsh() {
							@Override
							public void finsh() {
								loginIsCountDown = false ;
								verificationLoginInfo();
							}
						});
						btn_login_rq_sms.setBackgroundResource(R.drawable.bac_sms_code);
						btn_login_rq_sms.setTextColor(getResources().getColor(R.color.c_cccccc));
					}else if(StringUtil.isnotblank(status) && "fail".equals(status)){
						// 请求失败
						AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();
						dialog.show();
						Window window = dialog.getWindow();
						View inflate = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
						window.setContentView(inflate);
						TextView tv_msg = (TextView) inflate.findViewById(R.id.tv_msg);
						tv_msg.setText(getString(R.string.txt22));
						
						Button cancel = (Button) inflate.findViewById(R.id.btn_cancel);
						Button confirm = (Button) inflate.findViewById(R.id.btn_confirm);
						cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						confirm.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(UserLoginActivity.this, UserRegisterActivity.class);
								intent.putExtra("phoneNumber", loginPhoneNumber);
								intent.putExtra("isFromWeb", isFromWeb);
								startActivity(intent);
								dialog.dismiss();
							}
						});
					}
				}
				
				@Override
				public void finaldo() {
				}}.dojob(msg, getThisActivity());	
		}
		
		/**
		 * Handles request code 201: after a successful code check it posts the registration, whose
		 * reply returns as code 202.
		 */
		private void after_sumitsmscode(Message msg){
			new DoBusinessjob(){
				public void doBusinessjob(String businessname, JSONObject data) {
					String status = data.getString("status");
					if(StringUtil.isnotblank(status) && "success".equals(status)){
						HashMap<String,String>params=new HashMap<String, String>();
						params.put("phone_num", cellphone);
						params.put("password", registerPassword);
						params.put("invitation", smsCode);
						if(StringUtil.isnotblank(PreferenceUtils.getPrefString(getThisActivity(), "promotion_key", ""))){
							params.put("promotion_key", PreferenceUtils.getPrefString(getThisActivity(), "promotion_key", ""));
						}
						params.put("appname", "fmb");
						params.put("referer", AnalyticsConfig.getChannel(getThisActivity()));
						apiPost(FMBConstant.API_LOGIN_REG_ACCOUNT, params, mainHandler, 202);
					}
				}
			}.dojob(msg, getThisActivity());
		}
		
		/**
		 * A successful registration stores the user JSON and the locallogin flag, then broadcasts
		 * USERSTATINFO. Outside the web flow it reopens IndexActivity with CLEAR_TOP; in the web
		 * flow it only sets result 101 when needContinue. The screen closes either way.
		 */
		private void after_do_regjob(Message msg){
			new DoBusinessjob(){
				public void doBusinessjob(String businessname, JSONObject data) {
					String status = data.getString("status");
					if(StringUtil.isnotblank(status) && "success".equals(status)){
						log("user reg success", data.get("user_info").toString());
						UserInfo userInfo = new UserInfo(data.getJSONObject("user_info"));
						String usercookie=JSON.toJSONString(userInfo);
						PreferenceUtils.setPrefString(getThisActivity(), "USERINFOJSONSTRING", usercookie);
						UIHelper.loginPackageInforead(userInfo, getThisActivity());
						PreferenceUtils.setPrefBoolean(getThisActivity(), "locallogin", true);
						toast(getString(R.string.txt49));
						Intent intent = new Intent();
						intent.setAction(IndexActivity.USERSTATINFO);
						sendBroadcast(intent);
						if(!isFromWeb){
							Intent intent2=new Intent(getThisActivity(), IndexActivity.class);
							intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent2);
						}else{
							if (needContinue) {
								setResult(101);
							}
						}
						finish();
					}
				}
			}.dojob(msg, getThisActivity());
		}
		
		/**
		 * finaldo enables the password login button again. finish() inside successLogin does not
		 * stop this method, so the username and login flag are still saved after it.
		 */
		private void after_clicklogin(Message msg){

			new DoBusinessjob(){			
				@Override
				public void finaldo() {
					button_login_with_pwd.setEnabled(true);
				}
				@Override
				public void doBusinessjob(String businessname, JSONObject data) {
					
						successLogin( data);
						saveLastCommonLoginUserName();
						saveLocalLoginKey();
					
				}}.dojob(msg, getThisActivity());
		}
		private void after_clickSmsLogin(Message msg){
			new DoBusinessjob(){			
				@Override
				public void finaldo() {
					button_login.setEnabled(true);
				}
				@Override
				public void doBusinessjob(String businessname, JSONObject data) {
					successLogin( data);
					saveLastCommonLoginUserName();
					saveLocalLoginKey();
				}}.dojob(msg, getThisActivity());
		}
		
		/**
		 * 保存标识，本地用户已经登录过
		 */
		
		private void saveLocalLoginKey(){
			PreferenceUtils.setPrefBoolean(getThisActivity(), "locallogin", true);
		}
		/**
		 * Only a nonblank name is saved; initview and initLoginWithEmail read it back to prefill
		 * their username fields next time.
		 */
		private void saveLastCommonLoginUserName(){
			if(StringUtil.isnotblank(commonUserName)){
				PreferenceUtils.setPrefString(getThisActivity(), "lastcommonusername", commonUserName);
			}
		}
		
		/**
		 * Builds UserInfo from user_info, which must be present in data, posts UpdateUMPush on
		 * EventBus, and stores the serialized user under USERINFOJSONSTRING. It then broadcasts
		 * USERSTATINFO with only the flags that are set and closes the screen.
		 */
		private void successLogin(JSONObject data){
			log("successLogin","successLogin-"+needContinue);
			UserInfo userInfo = new UserInfo(data.getJSONObject("user_info"));
			EventBus.getDefault().post(new UpdateUMPush());
			String usercookie=JSON.toJSONString(userInfo);
			PreferenceUtils.setPrefString(getThisActivity(), "USERINFOJSONSTRING", usercookie);
			UIHelper.loginPackageInforead(userInfo, getThisActivity());
			if (needContinue) {
				setResult(101);
			}
			Intent intent = new Intent();
			intent.setAction(IndexActivity.USERSTATINFO);
			if(myorderIndex){
				intent.putExtra("myorderIndex", "myorderIndex");
			}
			if(indexOrder){
				intent.putExtra("index_order", "1");
			}
			// A myorderType of 0 means the extra was absent, so it is left out of the broadcast.
			if(myorderType>0){
				intent.putExtra("myorderType", myorderType);
			}
			if(buy_cart){
				intent.putExtra("buy_cart", "1");
			}
			if(myhomeNoLinFragmentAction>0){
				intent.putExtra("myhomeNoLinFragmentAction", myhomeNoLinFragmentAction);
			}
			sendBroadcast(intent);
			finish();
		}
		String commonUserName;
		
		/**
		 * The back key is consumed and handled by back(); other keys return false without calling
		 * the superclass.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				back();
				return true;
			}
			return false;
		}


		/**
		 * On a recovery panel, back returns to the login panel. Otherwise it broadcasts a
		 * cancellation (buy_cart "0", or index_order "0" when buy_cart is not set) and finishes.
		 */
		public void back(){
			if (currentPanelType==RETRIEVE_PASSWORD_EMAIL||currentPanelType==RETRIEVE_PASSWORD_PHONE) {
				switchRetrievePassword();
			}else{
				if(buy_cart){
					Intent intent = new Intent();
					intent.setAction(IndexActivity.USERSTATINFO);
					intent.putExtra("buy_cart", "0");
					sendBroadcast(intent);
				}else{
					if(indexOrder){
						Intent intent = new Intent();
						intent.setAction(IndexActivity.USERSTATINFO);
						intent.putExtra("index_order", "0");
						sendBroadcast(intent);
					}
				}
				finish();
			}
		}

		@Override
		public void onBackPressed() {
			back();
		}
		
		private boolean myorderIndex;
	
		/**
		 * Created on the thread that builds the activity, so replies are handled on the main
		 * thread. Codes: 100 password login, 109 SMS login, 210 login code, 300/301 recovery code
		 * and phone check, 501/500 recovery code check and password change, 600 recovery email,
		 * 201/202 registration, 103/104 QQ and WeChat accounts.
		 */
		Handler mainHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 100:
					after_clicklogin(msg);
					break;
				case 109:
					after_clickSmsLogin(msg);
					break;
				case 300:
					 after_reqsmscode(msg);
					 break;
				case 210:
					after_login_req_smscode(msg);
					break;
				case 201:
					after_sumitsmscode(msg);
					break;
				case 202:
					after_do_regjob(msg);
					break;
				// 101 is not an API reply; it is the QQ profile object posted by updateUserInfo.
				case 101:
					log("qquserinfo", msg.obj.toString());
					qqReg(msg.obj.toString());
					break;
				case 103:
					after_qqloginToFMB(msg);
					break;
				case 104:
					after_queryFMB_WXUserinfo(msg);
					break;
				case 600:
					after_requestMail(msg);
					break;
				case 301:
					after_checkphone(msg);
					break;
				case 501:
					after_sumitretrievesmscode(msg);
					break;
				case 500:
					after_do_changePasswd(msg);
					break;
				default:
					break;
				}
			}
		};

	private int myhomeNoLinFragmentAction;

	/**
	 * Only result code 600 is handled, whether the request was the WeChat (1) or QQ (2) bind. The
	 * user_data extra is parsed as JSON and passed to successLogin, so it must contain user_info.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==600){
			successLogin(JSON.parseObject(data.getExtras().getString("user_data")));
		}
	}
}
