/*
 * Lets the user choose the app language from three rows: automatic, Chinese or English. On
 * creation it finds the views, attaches one click listener and marks the stored choice from
 * LanguageUtil.getLanguageType. It does this by hiding every check mark, then showing the one for
 * the stored value and recoloring that label. Tapping a row saves 0, 1 or 2 through
 * LanguageUtil.saveLanguageType and then calls LanguageUtil.restartActivity. The static start
 * method is the entry point for opening this screen.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.util.LanguageUtil;
import com.bradatra.fumubang.util.PreferenceUtils;

public class LanguageActivity extends BaseActivity implements View.OnClickListener {
  View headbar;// 头标题栏
  TextView textView_headbartitle;
  ImageView imageView_headback;
  LayoutInflater inflater;
  LinearLayout ll_chinese,ll_english,ll_auto;
  TextView tv_zh,tv_eng,tv_auto;
  ImageView iv_eng_checked,iv_ch_checked,iv_auto_checked;
  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_language);

    inflater =
        (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // initView must run first, because initListener and initLanguageSettings use the fields it
    // fills; in the other order they would hit null views.
    initView();
    initListener();
    initLanguageSettings();
  }

  void initView() {
    headbar = findViewById(R.id.headbar);
    // The title and back icon are looked up inside the header view rather than the whole window,
    // so their ids only need to be unique within that header.
    textView_headbartitle =
        (TextView) headbar.findViewById(R.id.textView_headbartitle);
    imageView_headback =
        (ImageView) headbar.findViewById(R.id.imageView_headback);

    textView_headbartitle.setText(getString(R.string.txt1887));
    ll_auto = (LinearLayout) findViewById(R.id.ll_auto);
    ll_chinese = (LinearLayout) findViewById(R.id.ll_chinese);
    ll_english=(LinearLayout)findViewById(R.id.ll_english);
    
    PreferenceUtils.getPrefBoolean(this,"PUSHFLAG",true);

    //对号
    iv_eng_checked = (ImageView)findViewById(R.id.iv_eng_checked);
    iv_ch_checked = (ImageView)findViewById(R.id.iv_ch_checked);
    // The automatic row's check mark uses the id iv_auto, unlike the other two, whose ids end in
    // _checked.
    iv_auto_checked = (ImageView)findViewById(R.id.iv_auto);
    tv_auto = (TextView)findViewById(R.id.tv_auto);
    tv_eng = (TextView)findViewById(R.id.tv_eng);
    tv_zh = (TextView)findViewById(R.id.tv_zh);
  }

  void initListener() {
    imageView_headback.setOnClickListener(this);
    ll_auto.setOnClickListener(this);
    ll_chinese.setOnClickListener(this);
    ll_english.setOnClickListener(this);
  }

  void initLanguageSettings() {
	// value 0自动，1中文，2英文
    //zh,eng,auto
    int language= LanguageUtil.getLanguageType(getApplicationContext());

    // All three marks are hidden first so at most one is visible. A stored value other than 0, 1
    // or 2 leaves every mark hidden and no label recolored.
    iv_auto_checked.setVisibility(View.GONE);
    iv_ch_checked.setVisibility(View.GONE);
    iv_eng_checked.setVisibility(View.GONE);
    
    // For example, a stored value of 2 shows only the English check mark and paints tv_eng in the
    // highlight color.
    if(language == 0){
    	iv_auto_checked.setVisibility(View.VISIBLE);
    	tv_auto.setTextColor(getResources().getColor(R.color.c_ff6600));
    }else if(language == 2){
    	iv_eng_checked.setVisibility(View.VISIBLE);
    	tv_eng.setTextColor(getResources().getColor(R.color.c_ff6600));
    }else if(language == 1){
    	iv_ch_checked.setVisibility(View.VISIBLE);
    	tv_zh.setTextColor(getResources().getColor(R.color.c_ff6600));
    }

  }

  /**
   * The Intent carries no extras, since the screen reads its state from LanguageUtil.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, LanguageActivity.class);
    context.startActivity(starter);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.imageView_headback:
        // The header back icon calls the parent's onBackPressed directly.
        super.onBackPressed();
        break;
      case R.id.ll_auto:
        // These values match those read in initLanguageSettings (0 automatic, 1 Chinese, 2
        // English). Saving comes before the restart so the restarted screen reads the new value.
        LanguageUtil.saveLanguageType(this, 0);
        LanguageUtil.restartActivity(this);
        break;
      case R.id.ll_chinese:
        LanguageUtil.saveLanguageType(this, 1);
        LanguageUtil.restartActivity(this);
        break;
      case R.id.ll_english:
        LanguageUtil.saveLanguageType(this, 2);
        LanguageUtil.restartActivity(this);
        break;
    }
  }
  Handler mainHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	      switch (msg.what) {

	        default:
	          break;
	      }
	    }
	  };
}
