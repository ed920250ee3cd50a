package com.bradatra.fumubang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.util.PackageInfoUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.ShareListItem;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UserAgreementUtil;
import com.mob.tools.utils.UIHandler;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Acts as its own click listener, ShareSDK action listener and UIHandler callback, so onClick,
 * onComplete/onCancel/onError and handleMessage all run on this one instance.
 */
public class MyAboutActivity extends BaseActivity implements
		View.OnClickListener, PlatformActionListener, Handler.Callback {
	private TextView textView_version;
	private TextView copyright;
	View headbar;
	TextView textView_headbartitle;
	ImageView imageView_headback;
	/**
	 * The share list dialog; it stays null until the first share tap, which is why the item
	 * listener checks it before dismissing.
	 */
	private Dialog dialog;
	LinearLayout shared;
	/**
	 * Loading dialog shown while a share is in progress; each showDialog call replaces it, and
	 * onResume and handleMessage dismiss it.
	 */
	AlertDialog loadingDialog;

	LinearLayout userAgreement;
	ImageView iv_red_dot;

	// 用户隐私政策
	LinearLayout userPrivacyPolicy;
	ImageView iv_privacy_policy_red_dot;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_about);
		initview();
		initListener();
	}

	void initview() {
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar
				.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar
				.findViewById(R.id.imageView_headback);
		// 设置标题
		textView_headbartitle.setText(getString(R.string.txt86));
		// 设置版权信息时间
		textView_version = (TextView) findViewById(R.id.textView_version);
		copyright = (TextView) findViewById(R.id.copyright);
		copyright.setText(getString(R.string.txt2274, ""
				+ Calendar.getInstance().get(Calendar.YEAR)));
		// 获得当前版本号
		textView_version.setText("当前版本号"
				+ PackageInfoUtil.getVersion(getThisActivity()));
		shared = (LinearLayout) findViewById(R.id.shared);
		userAgreement = findViewById(R.id.userAgreement);
		iv_red_dot = findViewById(R.id.iv_red_dot);
		userPrivacyPolicy = findViewById(R.id.userPrivacyPolicy);
		iv_privacy_policy_red_dot = findViewById(R.id.iv_privacy_policy_red_dot);
	}

	void initListener() {
		imageView_headback.setOnClickListener(this);
		shared.setOnClickListener(this);
		userAgreement.setOnClickListener(this);
		userPrivacyPolicy.setOnClickListener(this);
		// The red dot starts visible and is hidden only if the current agreement id is already in
		// the viewed record.
		if (isClickUserAgreement(getThisActivity())) {
			iv_red_dot.setVisibility(View.GONE);
		}
		// 显示隐私政策红点
		if (!UserAgreementUtil.isUpdatePrivacyPolicy(this)) {
			iv_privacy_policy_red_dot.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否查看过当前版本的用户协议
	 */
	public static boolean isClickUserAgreement(BaseActivity thisActivity) {
		// The preference holds ids joined with trailing commas; for example, with a stored value
		// of "a,b," and RootApp.userAgreement equal to "b", contains finds it and the method
		// returns true.
		String str = PreferenceUtils.getPrefString(thisActivity, "viewUserAgreement", "");
		if (str.contains(RootApp.userAgreement)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击返回
			case R.id.imageView_headback:
				super.onBackPressed();
				break;
			// 分享
			case R.id.shared:
				showShareDialog();
				break;
			// 用户协议
			case R.id.userAgreement:
                // 把已查看的用户协议内容记录
                String str = PreferenceUtils.getPrefString(getThisActivity(), "viewUserAgreement", "");
                // The id is appended only when absent, so repeated taps do not grow the string;
                // this is the record isClickUserAgreement checks the next time the screen is
                // built.
                if(!str.contains(RootApp.userAgreement)){
                    PreferenceUtils.setPrefString(getThisActivity(), "viewUserAgreement", str + RootApp.userAgreement + ",");
                }
                iv_red_dot.setVisibility(View.GONE);
                // url is declared here and reused by the next case, because all cases of a switch
                // share one scope.
                String url = FMBConstant.URL_BASE + "about/privacypolicy/";
                UIHelper.goToBrowse(getThisActivity(), "童趣汇用户协议",
                        url,
                        true, false, false, "", "");
                break;
			case R.id.userPrivacyPolicy:
				// The click is recorded through UserAgreementUtil, so the next initListener call
				// sees it through isUpdatePrivacyPolicy and keeps the dot hidden.
				UserAgreementUtil.clickPrivacyPolicy(this);
				iv_privacy_policy_red_dot.setVisibility(View.GONE);
				url = "https://m.app.example/webapp/#/agreements/privacyPolicy";
				UIHelper.goToBrowse(getThisActivity(), "童趣汇隐私政策",
						url,
						true, false, false, "", "");
				break;
			default:
				break;
		}

	}

	/**
	 * Only defers to the superclass; no request codes are handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showShareDialog() {
		View parentView = View.inflate(getThisActivity(), R.layout.dialog_shared,
				null);
		ListView listView = (ListView) parentView.findViewById(R.id.listView);
		final MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(
				this);
		// dataText and dataLogo are read with the same indexes 0–3, so the string array must hold
		// at least four entries in the same order as the logos.
		String[] dataText = getResources().getStringArray(R.array.share_dialog_text);
		int[] dataLogo = {R.drawable.ssdk_oks_classic_wechat,R.drawable.ssdk_oks_classic_wechatmoments,R.drawable.ssdk_oks_classic_qq,R.drawable.ssdk_oks_classic_qzone};
		adapter.add(new ShareListItem.Builder(this).content(dataText[0]).icon(dataLogo[0]).build());
		adapter.add(new ShareListItem.Builder(this).content(dataText[1]).icon(dataLogo[1]).build());
		adapter.add(new ShareListItem.Builder(this).content(dataText[2]).icon(dataLogo[2]).build());
		adapter.add(new ShareListItem.Builder(this).content(dataText[3]).icon(dataLogo[3]).build());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 and 1 start the share before swapping the list dialog for the
				// loading dialog, while 2 and 3 swap first and then share; in every case the
				// loading dialog stays up until a callback or onResume closes it.
				switch(position) {
				case 0:
					shareToWeChatSession("Wechat");
					if(dialog!=null)dialog.dismiss();
					showDialog(getString(R.string.txt1016));
					break;
				case 1:
					shareToWeChatTimeline("WechatMoments");
					if(dialog!=null)dialog.dismiss();
					showDialog(getString(R.string.txt1016));
					break;
				case 2:
					if(dialog!=null)dialog.dismiss();
					showDialog(getString(R.string.txt1016));
					shareToQQ();
					break;
				case 3:
					if(dialog!=null)dialog.dismiss();
					showDialog(getString(R.string.txt1016));
					shareToQzone();
					break;
				}
			}
		});
		// The dialog is assigned to the field so that the item listener above can dismiss it
		// later.
		dialog = new Dialog(this, R.style.mydialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		// The window is sized and placed after show(): full width, height wrapping the list,
		// pinned to the bottom of the screen.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawableResource(R.color.window_background);
		dialog.getWindow().setContentView(parentView);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		// 设置宽
		Display d = dialog.getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = this.getWindow().getAttributes();
		p.width = d.getWidth();
		this.getWindow().setAttributes(p);
	}

    // 关闭加载提示框
	@Override
	protected void onResume() {
        // 如果出现了Dialog
        if(loadingDialog!=null)loadingDialog.dismiss();
        super.onResume();
    }

    /** 内部类 */
	public class MaterialSimpleListAdapter extends ArrayAdapter<ShareListItem> {

        /**
         * ArrayAdapter inflates md_simplelist_item and writes each item's toString into
         * android.R.id.title; getView then overwrites that text with the item's content.
         */
        public MaterialSimpleListAdapter(Context context) {
            super(context, R.layout.md_simplelist_item, android.R.id.title);
        }

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ShareListItem item = getItem(position);

            ImageView iv = (ImageView) view.findViewById(android.R.id.icon);
            // Items without an icon get their image view hidden instead of showing an empty slot.
            if(item.getIcon() != null){
                iv.setImageDrawable(item.getIcon());
            }else{
                iv.setVisibility(View.GONE);
            }
            TextView tv = (TextView) view.findViewById(android.R.id.title);
            tv.setText(item.getContent());
            return view;
        }
    }

	/**
	 * These reuse the two builders with a different platform name, so QQ gets the session title
	 * and text and Qzone gets the timeline title.
	 */
	private void shareToQQ(){ shareToWeChatSession("QQ"); }
	private void shareToQzone(){ shareToWeChatTimeline("QZone"); }

	/**
	 * Timeline shares carry only a title with empty text, plus the same link and image as session
	 * shares.
	 */
	private void shareToWeChatTimeline(String platformName){
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle("童趣汇-周末亲子活动，周边游");//title
		params.setText("");
		params.setShareType(Platform.SHARE_TEXT);
		params.setShareType(Platform.SHARE_WEBPAGE);
		params.setUrl("http://m.app.example/mobile/clientapp");
		params.setImageUrl("http://img.app.example/temp/images/new/weixin_ficon.png");
		// The platform is looked up by name, and this activity is registered as its listener
		// before sharing so the result comes back to onComplete, onCancel or onError.
		Platform mPlatform = ShareSDK.getPlatform(platformName);
		mPlatform.setPlatformActionListener(this);
		mPlatform.share(params);
	}

	private void shareToWeChatSession(String platformName){
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle("是不是想不到周末带孩子去哪儿玩？");
		params.setText("给你推荐一个不错的app--童趣汇。周边游、儿童演出、亲子活动，一网打尽。3分钟搞定周末安排。");
		params.setUrl("http://m.app.example/mobile/clientapp");
		params.setImageUrl("http://img.app.example/temp/images/new/weixin_ficon.png");
		params.setShareType(Platform.SHARE_TEXT);
		params.setShareType(Platform.SHARE_WEBPAGE);
		Platform mPlatform = ShareSDK.getPlatform(platformName);
		mPlatform.setPlatformActionListener(this);
		mPlatform.share(params);
	}
	private void showDialog(String message) {
		// show() runs before setContentView so that the custom loading layout replaces the default
		// alert content.
		loadingDialog= new AlertDialog.Builder(getThisActivity()).create();
		loadingDialog.show();
		Window window = loadingDialog.getWindow();
		View parentView = View.inflate(getThisActivity(), R.layout.dialog_loading, null);
		TextView tv_msg = (TextView) parentView.findViewById(R.id.tv_msg);
		tv_msg.setText(message);
		window.setContentView(parentView);
	}

	//sharesdk
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// arg1 encodes the outcome (1 complete, 3 cancel, 2 error), arg2 carries the SDK action,
		// and obj carries the platform.
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		// On error obj holds the Throwable instead of the platform, and handleMessage reads its
		// class's simple name.
		msg.obj = t;		
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// text starts as the action's name from actionToString and is replaced when arg1 is 1, 2
		// or 3.
		String text = actionToString(msg.arg2);
		switch (msg.arg1) {
		case 1: { // 成功
			text =  getString(R.string.txt1680);
		} break;
		case 2: { // 失败
			String expanName = msg.obj.getClass().getSimpleName();
			if ("WechatClientNotExistException".equals(expanName)
					|| "WechatTimelineNotSupportedException".equals(expanName)) {
				text = getThisActivity().getString(R.string.ssdk_wechat_client_inavailable);
			} else {
				text = getThisActivity().getString(R.string.ssdk_oks_share_failed);
			}
			text = getString(R.string.txt1676);
		} break;
		case 3: {  // 取消
			text = getString(R.string.txt2115);
		} break;
		}
		// The loading dialog is closed on every outcome, before the toast is shown.
		if(loadingDialog!=null)loadingDialog.dismiss();
		Toast.makeText(getThisActivity(), text, Toast.LENGTH_LONG)
		     .show();
		
		return false;
	}
	
	/**
	 * Maps Platform action constants to their names; any other value yields "UNKNOWN".
	 */
	public static String actionToString(int action) {
		switch (action) {
			case Platform.ACTION_AUTHORIZING: {
				return "ACTION_AUTHORIZING";
			}
			case Platform.ACTION_GETTING_FRIEND_LIST: {
				return "ACTION_GETTING_FRIEND_LIST";
			}
			case Platform.ACTION_FOLLOWING_USER: {
				return "ACTION_FOLLOWING_USER";
			}
			case Platform.ACTION_SENDING_DIRECT_MESSAGE: {
				return "ACTION_SENDING_DIRECT_MESSAGE";
			}
			case Platform.ACTION_TIMELINE: {
				return "ACTION_TIMELINE";
			}
			case Platform.ACTION_USER_INFOR: {
				return "ACTION_USER_INFOR";
			}
			case Platform.ACTION_SHARE: {
				return "ACTION_SHARE";
			}
			default: {
				return "UNKNOWN";
			}
		}
	} 
}
