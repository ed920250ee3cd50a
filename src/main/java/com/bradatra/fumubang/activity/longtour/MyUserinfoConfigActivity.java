/*
 * Shows two tabs, contacts and addresses, that each put a new fragment into fr_content. The first
 * tab comes from the "tab" extra that start sets, or after recreation from the saved state, and
 * initView ends by showing it through checktab. checktab records the index, moves the indicator
 * and text colors, and replaces the fragment; after recreation its first call skips the commit.
 * MyHandler acts on no message.
 */
package com.bradatra.fumubang.activity.longtour;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * 我的联系人 我的地址
 * @see MyUserinfoConfigActivity#start(android.content.Context, int)
 */
public class MyUserinfoConfigActivity extends BaseActivity implements View.OnClickListener {
    LayoutInflater inflater;
    android.widget.LinearLayout ll_contract;

    android.widget.LinearLayout ll_tab_sel;

    android.widget.LinearLayout ll_address;

    android.widget.Button button_cancel;

    android.widget.FrameLayout fr_content;

    android.widget.Button button_headbar_right;

    Handler mainHandler = new MyHandler(this);
    android.widget.ImageView imageView_headback;
    android.widget.TextView tv_contract;
    android.widget.TextView tv_address;
    android.view.View v_contract_select;
    android.view.View v_address_select;
    View headbar;
    android.widget.TextView textView_headbartitle;
    /**
     * defaultTab is the tab shown first; currentTab is the index last passed to checktab and is
     * what onSaveInstanceState stores.
     */
    int defaultTab = 0;
    int currentTab = 0;
    /**
     * Set when the activity is recreated; tells the first checktab call not to commit its
     * transaction.
     */
    boolean fragmentRestored = false;
    // tab: 页签位置，默认0，可选0, 1,
    public static void start(Context context, int tab){
        Intent intent = new Intent(context, MyUserinfoConfigActivity.class);
        intent.putExtra("tab", tab);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.my_userinfo_config );
        inflater = (LayoutInflater)getSystemService( android.content.Context.LAYOUT_INFLATER_SERVICE );
        // Each step is checked so a missing intent, bundle or key keeps the default 0.
        if(null != getIntent() && null != getIntent().getExtras() && getIntent().getExtras().containsKey("tab")){
            this.defaultTab = getIntent().getExtras().getInt("tab");
        }
        // The saved tab takes priority over the intent extra, so a recreated screen shows the tab
        // the user was on.
        if(null != savedInstanceState){
            this.defaultTab = savedInstanceState.getInt("tab", this.defaultTab);
            this.fragmentRestored = true;
        }
        initView();
        initListener();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the last chosen tab for onCreate to read back.
        outState.putInt("tab", currentTab);
    }

    void initView() {
        tv_contract = (TextView)findViewById( R.id.tv_contract );
        tv_address = (TextView)findViewById( R.id.tv_address );
        headbar = findViewById( R.id.headbar );
        textView_headbartitle = (TextView)headbar.findViewById( R.id.textView_headbartitle );
        imageView_headback = (ImageView)headbar.findViewById( R.id.imageView_headback );
        button_cancel = (Button)headbar.findViewById( R.id.button_cancel );
        button_headbar_right = (Button)headbar.findViewById( R.id.button_headbar_right );
        textView_headbartitle.setText( getString(R.string.txt15) );

        v_contract_select = findViewById( R.id.v_contract_select );
        v_address_select = findViewById( R.id.v_address_select );

        ll_contract = (LinearLayout)findViewById( R.id.ll_contract );
        ll_tab_sel = (LinearLayout)findViewById( R.id.ll_tab_sel );
        ll_address = (LinearLayout)findViewById( R.id.ll_address );
        fr_content = (FrameLayout)findViewById( R.id.fr_content );
        // 定位到默认tab
        checktab(this.defaultTab);

    }

    private void checktab(int index){
        // Each call, except the first after recreation, builds a new fragment and replaces whatever
        // is in fr_content. Switching tabs, or tapping the current one, discards the previous fragment and its state.
        currentTab = index;
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if(index == 0){
            v_contract_select.setVisibility( View.VISIBLE );
            v_address_select.setVisibility( View.GONE );
            tv_contract.setTextColor( getResources().getColor( R.color.text_orange ) );
            tv_address.setTextColor( getResources().getColor( R.color.text_gray2 ) );
            ft.replace(R.id.fr_content, new FragmentMyContact() , "FragmentMyContact");
        }else if( index == 1 ){
            v_contract_select.setVisibility( View.GONE );
            v_address_select.setVisibility( View.VISIBLE );
            tv_contract.setTextColor( getResources().getColor( R.color.text_gray2 ) );
            tv_address.setTextColor( getResources().getColor( R.color.text_orange ) );
            ft.replace(R.id.fr_content, new FragmentMyAddress(), "FragmentMyAddress");
        }
        // After recreation the fragment manager has already brought back the fragment, so the
        // first transaction is built but not committed, and the flag is cleared so later taps
        // commit.
        if (fragmentRestored) {
            fragmentRestored = false;
        } else {
            ft.commit();
        }

    }

    void initListener() {
        imageView_headback.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_contract.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_headback:
                // Leaves through the normal back handling.
                super.onBackPressed();
                break;
            case R.id.ll_address:
                checktab(1);
                break;
            case R.id.ll_contract:
                checktab(0);
                break;
        }

    }

    /**
     * Holds the activity weakly; its switch has no cases, so every message it gets is ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<MyUserinfoConfigActivity> holder;

        public MyHandler(MyUserinfoConfigActivity acti) {
            holder = new WeakReference<MyUserinfoConfigActivity>(acti);
        }

        @Override
        public void handleMessage(Message msg) {
            MyUserinfoConfigActivity activity = holder.get();
            if (activity != null) {
                switch (msg.what) {

                }
            }
        }
    }
}
