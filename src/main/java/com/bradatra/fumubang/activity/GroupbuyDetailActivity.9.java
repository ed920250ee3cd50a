package com.bradatra.fumubang.activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.NetImgHolderView;
import com.bradatra.fumubang.activity.eventbus_domain.RegistrationSourceDataEvent;
import com.bradatra.fumubang.domain.ActivityConpon;
import com.bradatra.fumubang.domain.JoinPartner;
import com.bradatra.fumubang.domain.parameter.StayPar;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.CountDown;
import com.bradatra.fumubang.util.StatisticsHelper;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.widget.WebViewController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupbuyDetailActivity extends SharedBaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener {

    DisplayImageOptions partnerOptions = createImageLoadOption(R.drawable.ic_user_avatar);
    private Dialog dialog ;
    private CountDown firstCountDown;
    private CountDown secondCountDown;
    private LayoutInflater inflater;
    private TextView tv_firstName;
    private TextView tv_secondName;
    private TextView tv_firstLeftNum;
    private TextView tv_secondLeftNum;
    private TextView tv_firstLeftTime;
    private CircleImageView iv_firstImage;
    private TextView tv_secondLeftTime;
    private CircleImageView iv_secondImage;
    private RelativeLayout rl_startGroup;
    private RelativeLayout rl_secondGroup;
    private View view_splitLine;
    private boolean isFirstIn;
    private String firstUid;
    private int firstPid;
    private int firstTidCreate;
    private String secondUid;
    private int secondPid;
    private int secondTidCreate;
    private String aid;
    private JSONObject json;
    private int firstCountDownPid;
    private int secondCountDownPid;
    private boolean isNext;
    private ProgressBar processbar_webprogess;
    private TextView textView_headbartitle;
    private boolean webloaded;
    private View split;
    boolean needRefreshFinanceAssistant;
    boolean haveStrangerPartner;
    boolean isFirstCountDownCounting;
    boolean isSecondCountDownCounting;
    Handler mainHandler;

    /**
     * 处理WebView返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            back();
            return true;
        }
        // Returning false for other keys leaves them unconsumed.
        return false;
    }

    private void back() {
        // The first back press only leaves the web view (child 1) and restores the title. A second
        // press closes the activity.
        if(webloaded){
            webloaded=!webloaded;
            vw_detailpage.setDisplayedChild(0);
            textView_headbartitle.setText(getString(R.string.txt323));
        }else{
            super.onBackPressed();
        }
    }


    /**
     * 网页
     */
    ViewSwitcher vw_detailpage;
    WebView webView;
    JSONObject info;
    String title;
    String is_show_wh_coupon;
    NetImgHolderView netImgHolderView;


    /**
     * 设置webView的JavaScriptInterface，用于实现两边的数据交互
     */
    private void configWebviewClient() {

        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);

        WebViewController.JsInteration interation=new WebViewController.JsInteration(webView, getThisActivity(), new WebViewController.JsInteration.OnSetSharedImageUrl() {
            @Override
            public void setImageUrl(String imageUrl) {

            }

            @Override
            public void setSharedUrl(String sharedUrl) {
            }

            @JavascriptInterface
            public void openImage(String imgurl) {
                ArrayList<String> data = new ArrayList<>();
                // Keeps only the part before the first "!", so "a.jpg!x" becomes "a.jpg". A blank
                // or null url is passed on unchanged.
                if (StringUtil.isnotblank(imgurl)) {
                    data.add(imgurl.split("!")[0]);
                } else {
                    data.add(imgurl);
                }
                UIHelper.viewImage(getThisActivity(), data, data, false);

            }
        }){
            @Override
            public void onOpenImage(String imgurl) {
                super.onOpenImage(imgurl);
            }
        };
        // The CPS parameter from the launch intent is handed to the JS bridge exposed to page
        // scripts as "appjs".
        interation.cpsTYpe = CPSUtils.getCPSPar(getIntent());
        webView.addJavascriptInterface(interation, "appjs");
        webView.setWebViewClient(new WebViewClient() {
            @Override public void onPageStarted(WebView view, String url, Bitmap icon) {
                super.onPageStarted(view, url, icon);
                processbar_webprogess.setVisibility(View.VISIBLE);
            }

            @Override public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                processbar_webprogess.setVisibility(View.GONE);
            }

            @Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Replaces the failed page with a bundled asset page, and hides the progress bar
                // because onPageFinished may not follow.
                view.loadUrl("file:///android_asset/no_html.html");
                processbar_webprogess.setVisibility(View.GONE);
            }

            // Always returns true, so the WebView never navigates on its own. Non-blank links open
            // in a separate Browser, and blank ones are dropped.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(StringUtil.isnotblank(url)) {
                    new Browser.Builder(view.getContext(),url)
                            .showBar(true)
                            .builder().show();
                }
                return true;
            }

            // 证书校验失败时不继续加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handlers, SslError sslError) {
                if (handlers != null) {

                    handlers.cancel();
                } else {
                    super.onReceivedSslError(view, handlers, sslError);
                }
            }
        });
    }

    /**
     * 当该页面被释放时，释放网页以及webView中的其他资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped before it is released, and the reference is cleared so a repeated
        // pass skips this block.
        if(netImgHolderView!=null&&netImgHolderView.playerUtil!=null){
            stopPlayer();
            netImgHolderView.playerUtil.onDestory();
            netImgHolderView.playerUtil=null;
        }
        UIHelper.destoryWebView(getThisActivity());

        // The timers are cancelled and set to null so they stop firing after the activity is gone.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }

        if(moneySaverTimer!=null){
            moneySaverTimer.cancel();
            moneySaverTimer=null;
        }
    }


    /**
     * 页面重新获得焦点时，重新刷新页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isNext) {
            reqTicketidDetailinfo(aid);
            isNext = false;
        }


        // isFirstIn is still false on the first resume, so the partner list is only re-requested
        // when returning to the page later. It needs json to be set already, because tickets_type
        // is read from it.
        if(isFirstIn){
            if(haveStrangerPartner){
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("aid", aid);
                paramMap.put("show_num", "2");
                paramMap.put("ticket_type",json.getString("tickets_type"));
                apiPost(FMBConstant.API_GET_OPEN_SEA_PARTNERER_LIST,paramMap,mainHandler,105);
            }
        }
        isFirstIn=true;

        // The flag is cleared before rebuilding, so the refresh runs only once per request.
        if(needRefreshFinanceAssistant){
            needRefreshFinanceAssistant=false;
            initializeFinanceAssistant();
        }
        stayTimeOnResume();
    }
    /**
     * 页面暂停时，停止播放并记录停留时长
     */
    @Override
    protected void onPause() {
        // Stay time is closed here before getTotalDuration is read for the exit record.
        super.onPause();
        stopPlayer();
        stayTimeOnPause();
        StatisticsHelper.trackActivityExit(new StayPar(getTotalDuration(), "activityDetail",aid,getCurrentUID()));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public String getTitleStr() {
        return title;
    }
    @Override
    public String getSubTitleStr() {
        // Returns an empty string when info is not loaded, while getSharedUrl returns null in the
        // same case.
        return info!=null?info.getString("sub_title"):"";
    }
    @Override
    public String getSharedUrl() {
        return info!=null?info.getString("shared_url"):null;
    }

    private void afterChangePartner(Message message) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String result, JSONObject jsonObject) {
                // Stops both countdowns before initViewWithChangePartner creates new ones, so old
                // timers stop writing into the same TextViews.
                GroupbuyDetailActivity.this.stopTimer(2);
                List<JoinPartner> list = JSON.parseObject(jsonObject.getJSONArray("data").toJSONString(),
                        new TypeReference<List<JoinPartner>>() {});
                GroupbuyDetailActivity.this.initViewWithChangePartner(list);
            }

            @Override
            public void handle_error(JSONObject jsonObject) {
            }

            @Override
            public boolean useDefaultErrorHanlder() {
                return false;
            }
        }.dojob(message, getThisActivity());
    }

    private void distribute_coupon(ActivityConpon conpon) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("uid", getThisActivity().getCurrentUID());
        paramMap.put("aid", aid);
        paramMap.put("coupon_id", conpon.getCoupon_id());
        getThisActivity().apiPost(FMBConstant.API_ACTIVITY_ACTIVITY_DISTRIBUTE_COUPON,
                paramMap, mainHandler, 103);
    }

    public void after_distribute_coupon(Message message) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String result, JSONObject jsonObject) {
                if (jsonObject.containsKey("status") && "success".equals(jsonObject.getString("status"))) {
                    GroupbuyDetailActivity.this.toast(GroupbuyDetailActivity.this.getString(R.string.txt421));
                }
            }
        }.dojob(message, getThisActivity());
    }

    public void get_activity_coupon() {
        if (isUserLogin()) {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("uid", getThisActivity().getCurrentUID());
            paramMap.put("aid", aid);
            getThisActivity().apiPost(FMBConstant.API_ACTIVITY_GET_ACTIVITY_COUPON,
                    paramMap, mainHandler, 102);
        } else {
            // Posted sticky before going to login, so the login flow can still read the source
            // after this activity is left.
            EventBus.getDefault().postSticky(new RegistrationSourceDataEvent(aid,"coupon", CPSUtils.getCPSPar(getIntent()),"activity_detail"));
            notLoginToLoginActivity(mainHandler);
        }

    }

    public void after_get_activity_coupon(Message message) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String result, JSONObject jsonObject) {
                // When is_show_wh_coupon is "1", an entry of type "100" is appended and the window
                // opens even if the server sent no coupons. Otherwise an empty or missing list
                // only shows a toast, and no window opens.
                if (jsonObject.containsKey("coupon_type")) {
                    List<ActivityConpon> list = JSON.parseObject(jsonObject.getJSONArray("coupon_type").toJSONString(),
                            new TypeReference<List<ActivityConpon>>() {});
                    if (list != null && list.size() > 0) {
                        if ("1".equals(is_show_wh_coupon)) {
                            GroupbuyDetailActivity.this.addWenHuiCoupon(list);
                        }
                    } else {
                        if (!"1".equals(is_show_wh_coupon)) {
                            GroupbuyDetailActivity.this.toast(GroupbuyDetailActivity.this.getString(R.string.txt2103));
                            return;
                        }
                        GroupbuyDetailActivity.this.addWenHuiCoupon(list);
                    }
                    GroupbuyDetailActivity.this.initCouponWindow(list);
                } else if (!"1".equals(is_show_wh_coupon)) {
                    GroupbuyDetailActivity.this.toast(GroupbuyDetailActivity.this.getString(R.string.txt2103));
                } else {
                    ArrayList<ActivityConpon> list = new ArrayList<>();
                    GroupbuyDetailActivity.this.addWenHuiCoupon(list);
                    GroupbuyDetailActivity.this.initCouponWindow(list);
                }
            }
        }.dojob(message, getThisActivity());
    }

    private void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    GetCouponInfoAdapter getCouponInfoAdapter;

    /**
     * A new adapter is built on every call, so each opening lists only this response's coupons.
     */
    private void initCouponWindow(final List<ActivityConpon> list){
        getCouponInfoAdapter = new GetCouponInfoAdapter(getThisActivity(),inflater);
        getCouponInfoAdapter.adapterlist.addAll(list);
        getCouponInfoAdapter.notifyDataSetChanged();
        showCouponWin();
    }

    private void addWenHuiCoupon(List<ActivityConpon> list){
        if (list ==null){
            list = new ArrayList<ActivityConpon>();
        }
        ActivityConpon conpon = new ActivityConpon();
        conpon.setCoupon_type("100");
        list.add(conpon);
    }

    private void showCouponWin(){
        // Skips the dialog while the activity is finishing, since showing a window then would
        // fail.
        if (!isFinishing()) {
            View moreView = inflater.inflate(R.layout.dialog_list_choose_coupon, null);
            TextView title = (TextView) moreView.findViewById(R.id.textview_title);
            ListView listView = (ListView) moreView.findViewById(R.id.list_choose_c);
            title.setText(getString(R.string.txt456));
            listView.setAdapter(getCouponInfoAdapter);
            try {
                dialog = new Dialog (this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
                // Called after show() so the width and background apply to the window that is now
                // shown.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.getWindow().setContentView(moreView);
            } catch (Exception e) {
            }
        }
    }

    CountDownTimer timer;
    CountDownTimer moneySaverTimer;

    /**
     * 0 stops the first countdown, 1 the second, 2 both. Any other value does nothing. These match
     * the ids 0 and 1 given to the CountDown instances.
     */
    private void stopTimer(int which) {
        switch (which) {
            case 0:
                if(firstCountDown!=null) {
                    firstCountDown.stop();
                }
                break;
            case 1:
                if(secondCountDown!=null) {
                    secondCountDown.stop();
                }
                break;
            case 2:
                if(firstCountDown!=null) {
                    firstCountDown.stop();
                }
                if(secondCountDown!=null) {
                    secondCountDown.stop();
                }
                break;
        }
    }




    /**
     * requestCode picks which mainHandler branch handles the reply. json must be non-null, because
     * tickets_type is read from it.
     */
    private void setViewWhenCountDownEnd(String aid, String showNum,int requestCode) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("aid", aid);
        paramMap.put("show_num", showNum);
        paramMap.put("ticket_type",json.getString("tickets_type"));
        apiPost(FMBConstant.API_GET_OPEN_SEA_PARTNERER_LIST,paramMap,mainHandler,requestCode);

    }

    private void  initViewWithChangePartner(List<JoinPartner> list){
        // An empty list hides the whole group block. One partner hides the second row and the
        // split line. Two fill both rows, and more than two change nothing.
        if (list.size() == 0) {
            rl_startGroup.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            rl_secondGroup.setVisibility(View.GONE);
            view_splitLine.setVisibility(View.GONE);
            JoinPartner partner = list.get(0);
            firstUid = partner.getUid();
            firstPid = partner.getPid();
            // Stores the pid for this countdown separately from firstPid, which tracks the partner
            // shown in the row.
            firstCountDownPid = partner.getPid();
            firstTidCreate = partner.getTid_create();
            long millisInFuture = getMillis(partner.getPartner_end_time());
            firstCountDown = new CountDown(millisInFuture, tv_firstLeftTime, mainHandler, 0, true);
            firstCountDown.start();
            isFirstCountDownCounting = true;
            int partner_end_num = partner.getPartner_end_num();
            tv_firstLeftNum.setText(getString(R.string.txt1983) + partner_end_num + getString(R.string.txt1984));
            String username = partner.getUsername();
            tv_firstName.setText(username);
            loadImage(partner.getUser_face(), iv_firstImage, partnerOptions);
        } else if (list.size() == 2) {
            JoinPartner partner1 = list.get(0);
            firstUid = partner1.getUid();
            firstPid = partner1.getPid();
            firstCountDownPid = partner1.getPid();
            firstTidCreate = partner1.getTid_create();
            long millisInFuture_1 = getMillis(partner1.getPartner_end_time());
            firstCountDown = new CountDown(millisInFuture_1, tv_firstLeftTime, mainHandler, 0, true);
            firstCountDown.start();
            isFirstCountDownCounting = true;
            int partner_end_num_1 = partner1.getPartner_end_num();
            tv_firstLeftNum.setText(getString(R.string.txt1983) + partner_end_num_1 + getString(R.string.txt1984));
            String username_1 = partner1.getUsername();
            tv_firstName.setText(username_1);
            loadImage(partner1.getUser_face(), iv_firstImage, partnerOptions);


            JoinPartner partner2 = list.get(1);
            secondTidCreate = partner2.getTid_create();
            secondUid = partner2.getUid();
            secondPid = partner2.getPid();
            secondCountDownPid = partner2.getPid();
            long millisInFuture_2 = getMillis(partner2.getPartner_end_time());
            secondCountDown = new CountDown(millisInFuture_2, tv_secondLeftTime, mainHandler, 1, true);
            secondCountDown.start();
            isSecondCountDownCounting = true;
            int partner_end_num_2 = partner2.getPartner_end_num();
            tv_secondLeftNum.setText(getString(R.string.txt1983) + partner_end_num_2 + getString(R.string.txt1984));
            String username_2 = partner2.getUsername();
            tv_secondName.setText(username_2);
            loadImage(partner2.getUser_face(), iv_secondImage, partnerOptions);
        }
    }

    /**
     * Parses a fixed "HH:MM:SS" string by position, so hours and minutes must be exactly two
     * digits; seconds take everything after index 6. For "21:59:11" the result is 21*3600000 +
     * 59*60000 + 11*1000 = 79151000 ms. Each product is computed in int before widening, which
     * stays in range for two-digit hours.
     */
    private long getMillis(String time) {
        //21:59:11
        String hour = time.substring(0, 2);
        String min = time.substring(3, 5);
        String sec = time.substring(6);
        long millis1 = Integer.parseInt(hour)*60*60*1000;
        long millis2=Integer.parseInt(min)*60*1000;
        long millis3=Integer.parseInt(sec)*1000;
        return millis1+millis2+millis3;
    }


}
