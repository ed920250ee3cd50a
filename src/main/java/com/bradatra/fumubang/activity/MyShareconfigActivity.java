/*
 * Shows the share settings layout and keeps references to its three share rows, their three status
 * labels, and the header's title and back arrow.
 */
package com.bradatra.fumubang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;

public class MyShareconfigActivity extends BaseActivity implements View.OnClickListener {

    LayoutInflater inflater;
    TextView textView_shareweixin;
    TextView textView_sharesina;
    TextView textView_shareqq;
    TextView textView_weixin_status;
    TextView textView_qq_status;
    TextView textView_sina_status;

    View headbar;
    TextView textView_headbartitle;
    ImageView imageView_headback;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_shareconfig);

        // The inflater is taken from the application context, so it does not hold a reference to
        // this activity.
        inflater = LayoutInflater.from(getApplicationContext());
        initview();
        initListener();
    }
    /**
     * Must run after setContentView, because every lookup searches the layout set in onCreate.
     */
    void initview(){
        textView_shareweixin = (TextView)this.findViewById(R.id.textView_shareweixin);
        textView_sharesina = (TextView)this.findViewById(R.id.textView_sharesina);
        textView_shareqq = (TextView)this.findViewById(R.id.textView_shareqq);
        textView_qq_status = (TextView)this.findViewById(R.id.textView_qq_status);
        textView_weixin_status = (TextView)this.findViewById(R.id.textView_weixin_status);
        textView_sina_status = (TextView)this.findViewById(R.id.textView_sina_status);

        headbar = this.findViewById(R.id.headbar);
        // The title and back arrow are looked up inside the header view, so their IDs resolve only
        // within that part of the layout.
        textView_headbartitle = (TextView)headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView)headbar.findViewById(R.id.imageView_headback);

    }
    void initListener(){

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

        }

    }
    Handler mainHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        }
    };
}
