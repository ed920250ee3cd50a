/*
 * Shows one news article and the activities recommended with it. onCreate reads news_id from the
 * intent, extends the CPS tracking value, and posts a news-info request. The reply arrives as
 * handler message 101 and fills a list: the first row holds the title, the like and share bar, and
 * a WebView that renders the article page, and each later row is one recommended activity. A
 * banner image sits behind a transparent placeholder header; scrolling fades the head bar in and
 * moves the banner at half speed. Liking posts a like or unlike request, answered as message 102,
 * and the button changes only when the server confirms. The parsed reply is kept in a field, and
 * share and like do nothing useful until it is set.
 */
package com.bradatra.fumubang.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.Article;
import com.bradatra.fumubang.domain.Article_relative_activity;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.BitmapResizer;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.MD5Util;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.bradatra.fumubang.widget.WebViewController;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//文章
public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener, ObservableScrollViewCallbacks{
    /**
     * Read from the intent extra "news_id" and sent with both the info request and the like
     * request.
     */
    private String news_id;
    /**
     * Assigned only when the content row is first bound. It is stopped in onStop and destroyed and
     * cleared in onDestroy.
     */
    private WebView webView;
    LayoutInflater							inflater;
    RelativeLayout headbar;
    /**
     * Overlay shown while the article page loads and hidden in onPageFinished. It stays null until
     * the content row is built, which is why the page callback checks it first.
     */
    RelativeLayout pb_html_load;
    /**
     * Divider under the head bar. It is shown only once the bar is fully opaque; see
     * onScrollChanged.
     */
    private View split;
    private TextView textView_headbartitle;
    private ImageView imageView_headback;
    private ImageButton button_headbar_right;
    ImageView imageView_image;
    private ImageButton button_fav;
    /**
     * Adapter row 0 is the article itself, and every later row wraps one recommended activity.
     */
    Listview_articleAdapter			listview_articleadapter=new Listview_articleAdapter();
    private ObservableListView mListView;
    private View mListBackgroundView;
    /**
     * The article bound to the content row, set in builderHeader. changeButtonView writes the
     * locally adjusted like count back into it, so a rebind shows the new count.
     */
    Article articleData;

    /**
     * Routes API replies by their what code: 101 comes from loaddata and 102 from favArticle. Any
     * other code is ignored.
     */
    Handler		mainHandler=new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch(msg.what){
                case 101:
                    after_loaddata(msg);
                    break;
                case 102:
                    after_favArticle(msg);
                    break;
            }
        }
    };
    /**
     * Image options for the banner and for recommendation thumbnails, with image_default3 as the
     * placeholder.
     */
    DisplayImageOptions				options  =createImageLoadOption(R.drawable.image_default3);
    /**
     * Becomes true once at least one recommendation is parsed, and controls the related section in
     * the content row.
     */
    private boolean hasRecommend=false;
    /**
     * The article URL actually loaded. shouldOverrideUrlLoading compares against it to decide
     * whether a navigation stays in this WebView.
     */
    private String urlAddress;
    /**
     * Banner height in pixels. It sets the placeholder header height and the scroll distance over
     * which the head bar goes from transparent to opaque.
     */
    private int mParallaxImageHeight;
    /**
     * Returned by showLoadingBar. loaddata clears it right after posting, so only the first
     * request sees true.
     */
    private boolean isShowLoadingBar=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_detail);
        this.inflater	=	(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getExtras() must not be null; an intent launched without extras makes this line throw.
        news_id			=	getIntent().getExtras().getString("news_id");
        // Builds this article's CPS value from "n" plus the id, and chains any CPS value the
        // intent already carried in front of it as the parent.
        String cpsTYpe		=	CPSUtils.getCPSTypeSubNews("n"+news_id);
        String OldCpsTYpe=CPSUtils.getCPSPar(getIntent());
        if(StringUtil.isnotblank(OldCpsTYpe)){
            cpsTYpe=CPSUtils.addParentCps(OldCpsTYpe,cpsTYpe);
        }
        // Writes the combined value back onto the intent, so the later
        // CPSUtils.getCPSPar(getIntent()) calls (item clicks and the JS bridge) see it.
        CPSUtils.setCPSPar(getIntent(),cpsTYpe);
        // Order matters: initview finds the views, initListener needs mListView and
        // mParallaxImageHeight, and the reply from loaddata needs the adapter already attached.
        initview();
        initListener();
        loaddata();
    }
void initview(){
    headbar=(RelativeLayout)findViewById(R.id.headbar);
    // The head bar starts at alpha 0 so the banner shows through; onScrollChanged raises the alpha
    // as the list scrolls.
    headbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.primary)));
    split=headbar.findViewById(R.id.split);
    split.setVisibility(View.GONE);
    textView_headbartitle	=	(TextView)headbar.findViewById(R.id.textView_headbartitle);
    imageView_headback		=	(ImageView)headbar.findViewById(R.id.imageView_headback);
    button_headbar_right	=	(ImageButton)headbar.findViewById(R.id.button_headbar_right);
    button_fav				=	(ImageButton)headbar.findViewById(R.id.button_fav);
    mListView				=	(ObservableListView)findViewById(R.id.list);
    textView_headbartitle.setText(getString(R.string.txt1000));
    imageView_image=(ImageView)findViewById(R.id.imageView_image);
    mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);
    mListBackgroundView=findViewById(R.id.list_background);
}
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        UmEventHelper.umCountEventRecommendDetail(news_id,queryCityID(),getThisActivity());
    }

    void initListener(){
        mListView.setScrollViewCallbacks(this);
       
        // A blank header as tall as the banner pushes the first real row below the image. It has
        // no holder tag, which the item click listener relies on.
        View placeholderView = new View(this);
        placeholderView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mParallaxImageHeight));
        placeholderView.setClickable(true);
        mListView.addHeaderView(placeholderView);
        mListView.setAdapter(listview_articleadapter);
        AdapterView.OnItemClickListener itemClickListener=new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View itemView, int position, long id) {
                // Reads the row's tag instead of trusting position, because the placeholder header
                // shifts positions by one. The placeholder has no tag, and the content row has
                // headerview set, so only recommendation rows open a detail screen.
                Listview_articleViewHolder holder=(Listview_articleViewHolder)itemView.getTag();
                if(holder!=null){
                    if(holder.headerview==null){
                        Article data=holder.data;
                        UmEventHelper.umCountEventNoPar("v2_recommend_relevant_product", getThisActivity());
                        // Opens the activity detail with its aid, ticket type and the current CPS
                        // value.
                        UIHelper.goToActivityDetail(data.getActivity().getAid(), data.getActivity().getTicket_type(), getThisActivity(), CPSUtils.getCPSPar(getIntent()));
                    }
                }
            }
        };
        mListView.setOnItemClickListener(itemClickListener);
        imageView_headback.setOnClickListener(this);
        button_headbar_right.setOnClickListener(this);
        button_fav.setOnClickListener(this);
    }
    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Reapplies the head-bar alpha and the banner offset for the restored scroll position.
        onScrollChanged(mListView.getCurrentScrollY(), false, false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.white);
        // The alpha ramps linearly and is clamped at 1. With a banner height of 600, scrollY 300
        // gives 0.5 and scrollY 900 gives 1. The float cast comes before the division.
        float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
        headbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        // Moves the banner at half the scroll speed for a parallax effect. Integer division
        // applies, so scrollY 301 moves it by -150.
        ViewHelper.setTranslationY(imageView_image, -scrollY/2);
        // This gives hysteresis: the divider appears at alpha 1 and hides below 0.9, and between
        // them it keeps its state. The visibility checks avoid redundant calls.
        if(alpha>=1&&split.getVisibility()!=View.VISIBLE){
            split.setVisibility(View.VISIBLE);
        }else if(alpha<0.9&&split.getVisibility()!=View.GONE){
            split.setVisibility(View.GONE);
        }
        // Keeps the list background just under the banner area. With height 600 and scrollY 200
        // the offset is 400, and it stops at 0 once scrolled past the banner.
        ViewHelper.setTranslationY(mListBackgroundView, Math.max(0, -scrollY + mParallaxImageHeight));
    }

    @Override
    public void onDownMotionEvent() {}

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {}
    /**
     * Whether the current user has liked the article. It is set from is_like on load and flipped
     * after a confirmed reply, and it chooses "like" or "unlike".
     */
    private boolean is_collect;
    /**
     * If the URL already has a uid parameter, it comes back unchanged. Otherwise a logged-in
     * user's uid is appended, with a sign that is the MD5 of the uid plus a fixed suffix. The "&"
     * join assumes a query string is already present, which builderHeader ensures. A logged-out
     * user gets the URL back as is.
     */
    public String attachUserInfo(String url){
        String uid=	StringUtil.getUrlParValue(url, "uid");
        if(StringUtil.isnotblank(uid)){
            return url;
        }
        if(isUserLogin()){
            String sign	=	MD5Util.md5(getCurrentUID()+	"fmbUserInfoSync");
            url+="&uid="+getCurrentUID()+"&sign="+sign;
        }
        return url;
    }
    private void configWebviewClient(WebView webView2) {
        WebSettings ws = webView2.getSettings();
        // JavaScript and DOM storage are on so the page scripts and the "appjs" bridge work.
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        // The bridge is exposed to page JavaScript as "appjs". Its share image and URL callbacks
        // are empty, so values the page sends are ignored here. Opening an image runs the base
        // behaviour and then openImage1.
        WebViewController.JsInteration jsInteration=new WebViewController.JsInteration(webView2,getThisActivity(),new WebViewController.JsInteration.OnSetSharedImageUrl() {
            @Override
            public void setImageUrl(String imageUrl) {

            }

            @Override
            public void setSharedUrl(String newActiviyURL) {

            }
        }){
            @Override
            public void onOpenImage(String picPath) {
                super.onOpenImage(picPath);
                openImage1(getThisActivity(),"dsf");
            }
        };
        // Passes the combined CPS value to the bridge so actions started from the page carry it.
        jsInteration.cpsTYpe= CPSUtils.getCPSPar(getIntent());
        webView2.addJavascriptInterface(jsInteration, "appjs");
        webView2.setWebViewClient( new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon){
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view, url);
                if(pb_html_load!=null){
                    pb_html_load.setVisibility(View.GONE);
                }
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL other than the article URL or the bundled error page goes to
                // UIHelper.webSite and is not loaded here. The article URL and the error page load
                // in this view. If urlAddress is null, every URL loads in place. Both branches
                // return true, so the view loads only what is loaded explicitly.
                if(urlAddress!=null&&!urlAddress.equals(url)&&!"file:///android_asset/no_html.html".equals(url)){
                    UIHelper.webSite(getThisActivity(), url);
                    return true;
                }else {
                    view.loadUrl(url);
                }
                return true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the view swaps in the bundled error page. That URL is exempt in
                // shouldOverrideUrlLoading, so it stays in this view.
                view.loadUrl("file:///android_asset/no_html.html");
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    /**
     * Shows an item dialog with one entry that toasts img when picked. It then opens a second
     * untitled dialog using the coupon-list layout, so both dialogs appear at once.
     */
    public void
    openImage1(
                       final Context						context,
                       final String						img)
    {
        String[] items =new String[]{getString(R.string.txt2061)};;
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dia, int which) {
                UIHelper.toast(context, img);
            }
        });
        builder.setTitle("测试");
        builder.show();
        View view=View.inflate(context, R.layout.dialog_list_choose_coupon, null);
        TextView textView_title		=	(TextView)view.findViewById(R.id.textview_title);
        ListView list_choose_c		=	(ListView)view.findViewById(R.id.list_choose_c);
        textView_title.setText(getString(R.string.txt456));
        final Dialog dia=new Dialog(context);
        // The no-title feature must be requested before the dialog is shown.
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.show();
        // The window is sized and given a transparent background after show(), then its content is
        // replaced with the inflated view.
        dia.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dia.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dia.getWindow().setContentView(view);
    }


    @Override
    protected void onStop() {
        super.onStop();
        if(this.webView!=null){
            // Stops page loading while the activity is hidden; the WebView itself is kept for when
            // the user returns.
            webView.stopLoading();
        }
    }
    /**
     * The latest news-info reply, null until the first load succeeds. favArticle and sharetoApp
     * check it, and mobshare reads the title, URL and banner from it.
     */
    private JSONObject json;
    /**
     * Clears the rows first so a reload does not duplicate them. "info" becomes row 0, and each
     * "recommend" element becomes an Article that wraps only that activity. For example, three
     * recommendations give four rows.
     */
    private void initWithApiString(JSONObject json,String msg){
        this.json=json;
        listview_articleadapter.adapterlist.clear();
        listview_articleadapter.notifyDataSetChanged();
        JSONObject info=json.getJSONObject("info");
        Article articleinfo=JSON.parseObject(info.toJSONString(), new TypeReference<Article>(){});
        loadImage(articleinfo.getBanner(), imageView_image, options);
        // An is_like of 1 marks the article as collected and updates the buttons without a toast.
        if(articleinfo.getIs_like()==1){
            is_collect=true;
            changeButtonView(true,false);
        }
        // likeCount is then replaced by the server count, unless that count is blank or "0".
        if(StringUtil.isnotblank(articleinfo.getLike_count())){
            if(!"0".equals(articleinfo.getLike_count())){
                // parseInt throws NumberFormatException on a non-numeric count.
                likeCount=Integer.parseInt(articleinfo.getLike_count());
            }
        }
        listview_articleadapter.adapterlist.add(articleinfo);
        // "recommend" is optional; without it hasRecommend keeps its earlier value.
        if(info.containsKey("recommend")){
            List<Article_relative_activity>datas=JSON.parseObject(info.getJSONArray("recommend").toJSONString(), new TypeReference<List<Article_relative_activity>>(){});
            for(Article_relative_activity one:datas){
                Article articleOne=new Article();
                articleOne.setActivity(one);
                hasRecommend=true;
                listview_articleadapter.adapterlist.add(articleOne);
            }
        }
        listview_articleadapter.notifyDataSetChanged();
    }
    void after_loaddata(Message msg){
        // The reply reaches this anonymous DoBusinessjob through dojob. Its doBusinessjob callback
        // rebuilds the list, and finaldo has nothing to do here.
        new DoBusinessjob() {

            @Override
            public void finaldo() {

            }

            @Override
            public void doBusinessjob(String msg, JSONObject json) {
                initWithApiString(json,msg);
            }
        }.dojob(msg, getThisActivity());
    }
    @Override
    public void onClick(View v) {

        // Share and like can each be started from the head bar or from the content row's bottom
        // bar; both ids lead to the same action.
        switch(v.getId()){
            case R.id.button_headbar_right://分享
            case R.id.bottom_shared:
                sharetoApp();
                break;
            case R.id.imageView_headback:
                super.onBackPressed();
                break;
            case R.id.bottom_like://收藏按钮
            case R.id.button_fav:
                favArticle();
                break;
            default:
                break;
        }
    }

    /*
	 * 点击 喜欢文章
	 */
    private void favArticle() {
        // Refuses to act until article data has loaded.
        if(json==null){
            toast(getString(R.string.txt2058));
            return;
        }
        if(isUserLogin()){
            // Both like controls stay disabled until the reply arrives, and finaldo in
            // after_favArticle turns them back on.
            button_fav.setEnabled(false);
            bottom_like.setEnabled(false);
            HashMap<String,String> params=new HashMap<String, String>();
            params.put("uid", getCurrentUID());
            params.put("news_id", news_id);
            // The request type follows the current state; the state flips only after the server
            // confirms.
            if(is_collect){
                params.put("type", "unlike");
            }else{
                params.put("type", "like");
            }
            apiPost(FMBConstant.API_CHILD_LIKE, params, mainHandler, 102);
        }else{
            // A logged-out user gets a prompt and the one-key login screen, with needContinue set
            // and request code 129.
            getThisActivity().toast(getString(R.string.txt2032));
            Intent intent=new Intent(getThisActivity(),OneKeyLoginActivity.class);
            intent.putExtra("needContinue", true);
            startActivityForResult(intent,129);
        }
    }
    private void after_favArticle(Message msg){

        new DoBusinessjob() {

            @Override
            public void finaldo() {
                // Runs whatever the outcome, so the controls never stay disabled.
                button_fav.setEnabled(true);
                bottom_like.setEnabled(true);
            }

            @Override
            public void doBusinessjob(String msg, JSONObject json) {
                if( json.containsKey("status")){
                    // Only a status of "1" toggles the state; any other reply leaves the buttons
                    // as they were.
                    if("1".equals(json.getString("status"))){
                        is_collect=!is_collect;
                        // The one-argument overload shows a toast when the article is unliked.
                        changeButtonView(is_collect);
                    }
                }
            }
        }.dojob(msg, getThisActivity());
    }
    private TextView bottom_shared,bottom_like;
    /**
     * The displayed like count. Each toggle adjusts it locally by one instead of fetching it
     * again.
     */
    int likeCount=0;
    /**
     * Sets the head-bar icon, decoded at size 44, and the bottom-bar icon and label, and moves
     * likeCount by one in the chosen direction. The label reads txt1006 at zero or below,
     * otherwise the count plus a suffix. For example, unliking at 5 shows 4. The bottom bar
     * updates only once the content row exists, and doToast matters only when unliking.
     */
    protected void changeButtonView(boolean is_like,boolean doToast) {
        if(is_like){
            likeCount++;
            Bitmap bmIcon=BitmapResizer.decodeImage(getResources(),R.drawable.bnm_article_fav_yes,44);
            button_fav.setImageBitmap(bmIcon);
            if(bottom_like!=null){
                Drawable drawableTop =getResources().getDrawable(R.drawable.ic_bnm_like_selected);
                // 必须要设置图片的间距信息，否则图片不会显示
                drawableTop.setBounds(0, 0,
                        drawableTop.getMinimumWidth(),
                        drawableTop.getMinimumHeight());
                bottom_like.setCompoundDrawables(null, drawableTop, null, null);
                if(likeCount<=0){
                    bottom_like.setText(getString(R.string.txt1006));
                }else{
                    bottom_like.setText(likeCount+getString(R.string.txt2057));
                }
                // Written back so a rebind of the content row shows the same count.
                articleData.setLike_count(likeCount+"");
            }
        }else{
            if(doToast)
                toast(getString(R.string.txt1005));
            likeCount--;
            Bitmap bmIcon=BitmapResizer.decodeImage(getResources(),R.drawable.bnm_article_fav_not,44);
            button_fav.setImageBitmap(bmIcon);
            if(bottom_like!=null){
                Drawable drawableTop =getResources().getDrawable(R.drawable.ic_bnm_like_no_selected);
                // 必须要设置图片的间距信息，否则图片不会显示
                drawableTop.setBounds(0, 0,
                        drawableTop.getMinimumWidth(),
                        drawableTop.getMinimumHeight());
                bottom_like.setCompoundDrawables(null, drawableTop, null, null);
                if(likeCount<=0){
                    bottom_like.setText(getString(R.string.txt1006));
                }else{
                    bottom_like.setText(likeCount+getString(R.string.txt2057));
                }
                articleData.setLike_count(likeCount+"");
            }

        }
    }
    /**
     * Always toasts on unlike.
     */
    protected void changeButtonView(boolean is_like) {
        changeButtonView(is_like,true);
    }
    private void sharetoApp() {
        // Sharing needs the loaded reply for its title, URL and image.
        if(this.json==null){
            toast(getString(R.string.txt2058));
            return;
        }
        UmEventHelper.umCountEventNoPar("v2_recommend_detail_share", getThisActivity());
        mobshare();
    }
    private void mobshare() {
        getApp();
        int netWorkStatus=	RootApp.getNetStatus();
        // A network status of 3 only triggers a warning; sharing still goes ahead.
        if (netWorkStatus == 3) {
            toast("网络不给力,分享可能失败");
        }
        // The title serves as both share title and text. news_url is the title link, the URL and
        // the site URL, and the banner is the image.
        JSONObject info=this.json.getJSONObject("info");
        String title	=	info.getString("title");
        String url		=	info.getString("news_url");
        String imageurl	=	info.getString("banner");
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        //设置标题
        oks.setTitle(title);
        //设置文本
        oks.setTitleUrl(url);
        oks.setText(title);
        oks.setImageUrl(imageurl);
        oks.setUrl(url);
        oks.setComment("来看看吧 :) ");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl(url);
        oks.show(this);
    }
    @Override
    protected void onDestroy() {
        // Teardown order: stop loading, pause, clear history, hide, drop child views, then
        // destroy. Nulling the field makes later onStop checks skip it.
        if(this.webView!=null){
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
            webView=null;
        }
        super.onDestroy();
    }
    /**
     * Whether the content row's WebView has been configured and loaded. builderHeader checks it,
     * so rebinding row 0 does not reload the page. loaddata and onActivityResult clear it to force
     * a reload on the next bind.
     */
    boolean isLoad=false;
    /**
     * Adds uid when logged in, so the reply can report is_like for this user.
     */
    protected void loaddata() {
        HashMap<String, String> params=new HashMap<String, String>();
        params.put("news_id", news_id);
        if(isUserLogin()){
            params.put("uid", getCurrentUID());
        }
        // Cleared so the next content-row bind loads the page again.
        isLoad=false;
        getThisActivity().apiPost(FMBConstant.API_CHILD_NEWS_INFO, params, mainHandler, 101);
        // From here on showLoadingBar returns false.
        isShowLoadingBar=false;
    }
    /**
     * Exactly one of headerview or itemview is set, depending on the row type; the click listener
     * uses this to tell rows apart.
     */
    class Listview_articleViewHolder{
        public Article data;
        public View	headerview,itemview;
    }
    class Listview_articleAdapter extends BaseAdapter{
        final int type_content=1;
        final int type_item=2;
        public List<Article>	adapterlist=new ArrayList<Article>();
        @Override
        public int getCount() {
            return adapterlist.size();
        }
        @Override
        public Object getItem(int position) {
            return adapterlist.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public int getItemViewType(int position) {
            if(position==0)
                return type_content;
            else
                return type_item;
        }
        @Override
        public int getViewTypeCount() {
            return 4;
        }
        /**
         * Shared drawable field that builderHeader reuses for the like icon.
         */
        Drawable drawableTop;
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type=getItemViewType(position);
            Listview_articleViewHolder holder;
            View view=null;
            // A view is inflated once per new row and its holder stored in the tag. Recycled views
            // bring their holder back, and ListView recycles only views of the same type.
            if(convertView==null){
                holder	=	new Listview_articleViewHolder();
                switch(type){
                    case type_content:
                        view=inflater.inflate(R.layout.article_detail_content, null);
                        holder.headerview=view;
                        break;
                    case type_item:
                        view=inflater.inflate(R.layout.article_detail_itemlist, null);
                        holder.itemview=view;
                        break;
                }
                view.setTag(holder);
            }else{
                view	=	convertView;
                holder	=	(Listview_articleViewHolder)convertView.getTag();
            }
            Article data=adapterlist.get(position);
            // Refreshed on every bind, so a click on a recycled row sees its current data.
            holder.data=data;
            if(type==type_content){
                View headerview	=	holder.headerview;
                // Clicks on the content row go to onClick.
                headerview.setOnClickListener(ArticleDetailActivity.this);
                builderHeader(data,headerview);
                return headerview;
            }else{
                View itemview		=	holder.itemview;
                buildItem(holder,data,itemview);
                return itemview;
            }
        }

        private void buildItem(Listview_articleViewHolder holder, Article data, View itemview) {
            ImageView imageView_groupbuypic	=	(ImageView)itemview.findViewById(R.id.imageView_groupbuypic);
            TextView textView_app_activity	=	(TextView)itemview.findViewById(R.id.textView_app_activity);
            TextView textView_proname		=	(TextView)itemview.findViewById(R.id.textView_proname);
            TextView textView_subname		=	(TextView)itemview.findViewById(R.id.textView_subname);
            TextView textView_price			=	(TextView)itemview.findViewById(R.id.textView_price);
            TextView textView_oldprice		=	(TextView)itemview.findViewById(R.id.textView_oldprice);
            TextView textView_sellcount		=	(TextView)itemview.findViewById(R.id.textView_sellcount);
            LinearLayout ll_issell1=(LinearLayout) itemview.findViewById(R.id.ll_issell1);//价格布局
            LinearLayout ll_issell0=(LinearLayout) itemview.findViewById(R.id.ll_issell0);//报名人数布局
            TextView textView_apply_num=(TextView) itemview.findViewById(R.id.textView_apply_num);//报名人数
            Article_relative_activity activity=data.getActivity();
            getThisActivity().loadImage(activity.getBanner(), imageView_groupbuypic, options);
            // Both info layouts are hidden first so a recycled row drops its old state. aid_type 2
            // shows price and sales, 1 shows the sign-up count, and any other value shows neither.
            ll_issell0.setVisibility(View.GONE);
            ll_issell1.setVisibility(View.GONE);
            if(2==activity.getAid_type()){
                ll_issell1.setVisibility(View.VISIBLE);
                textView_price.setText("￥"+StringUtil.cleanMoney(activity.getMin_goods_price()));
                // Both prices default to 0, so if either parse fails the comparison is false and
                // no old price is shown. For example, 99 against 129 shows a struck-through 129.
                double market_price=0;
                double goodsprice=0;
                try {
                    goodsprice=Double.valueOf(activity.getMin_goods_price());
                    market_price=Double.valueOf(activity.getMin_market_price());
                }catch (Exception e){

                }
                if(activity.getMin_market_price()!=null&& goodsprice < market_price){
                    textView_oldprice.setText("￥"+StringUtil.cleanMoney(activity.getMin_market_price()));
                    // setFlags replaces all paint flags with strike-through.
                    textView_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }else{
                    textView_oldprice.setText("");
                }
                textView_sellcount.setText(getString(R.string.txt181)+activity.getSell_num());
            }else if(1==activity.getAid_type()){
                ll_issell0.setVisibility(View.VISIBLE);
                textView_apply_num.setText(""+activity.getApply_num());
            }
            textView_proname.setText(activity.getTitle());
            textView_subname.setText(activity.getSub_title());
            UIHelper.appTagSet(activity.getApp_activity(), textView_app_activity);
            // An official activity shows the tag with txt452, overriding the text set by
            // appTagSet.
            if("1".equals(activity.getIs_official())){
                textView_app_activity.setVisibility(View.VISIBLE);
                textView_app_activity.setText(	getString(R.string.txt452));
            }
            // A value of "2" hides both info layouts and the tag, whatever was set above.
            if(null!=activity.getIs_sell_apply_show()&&"2".equals(activity.getIs_sell_apply_show())){
                ll_issell0.setVisibility(View.GONE);
                ll_issell1.setVisibility(View.GONE);
                textView_app_activity.setVisibility(View.GONE);
            }
        }

        /**
         * Runs every time row 0 is bound, and records the article and the bottom-bar views used by
         * changeButtonView.
         */
        private void builderHeader(Article data, View holder) {
            articleData=data;
            View ll_hasrecommend=holder.findViewById(R.id.ll_hasrecommend);
            // The related section shows only when the reply had recommendations.
            if(hasRecommend){
                ll_hasrecommend.setVisibility(View.VISIBLE);
            }else{
                ll_hasrecommend.setVisibility(View.GONE);
            }
            bottom_shared=(TextView)holder.findViewById(R.id.bottom_shared);
            bottom_like	=(TextView)holder.findViewById(R.id.bottom_like);
            // A blank like count hides the like button completely.
            if(StringUtil.isnotblank(data.getLike_count())){
                bottom_like.setVisibility(View.VISIBLE);
                if("0".equals(data.getLike_count())){
                    bottom_like.setText(getString(R.string.txt1006));
                }else{
                    bottom_like.setText(data.getLike_count()+" "+getString(R.string.txt2057));
                }
                if(1==data.getIs_like()){
                    drawableTop =getResources().getDrawable(R.drawable.ic_bnm_like_selected);
                    // 必须要设置图片的间距信息，否则图片不会显示
                    drawableTop.setBounds(0, 0,
                            drawableTop.getMinimumWidth(),
                            drawableTop.getMinimumHeight());
                    bottom_like.setCompoundDrawables(null, drawableTop, null, null);
                }else{
                    drawableTop =getResources().getDrawable(R.drawable.ic_bnm_like_no_selected);
                    // 必须要设置图片的间距信息，否则图片不会显示
                    drawableTop.setBounds(0, 0,
                            drawableTop.getMinimumWidth(),
                            drawableTop.getMinimumHeight());
                    bottom_like.setCompoundDrawables(null, drawableTop, null, null);
                }
                bottom_like.setOnClickListener(ArticleDetailActivity.this);
            }else{
                bottom_like.setVisibility(View.GONE);
            }
            bottom_shared.setOnClickListener(ArticleDetailActivity.this);
            ((TextView)holder.findViewById(R.id.article_title)).setText(data.getTitle());
            resizeImageSize(imageView_image, 0, 640, 360);
            // One-time WebView setup, guarded by isLoad so scrolling or notifyDataSetChanged does
            // not reload the page.
            if(!isLoad){
                webView	=	(WebView)holder.findViewById(R.id.webview_detail);
                webView.setScrollbarFadingEnabled(false);
                webView.setVerticalScrollBarEnabled(true);
                configWebviewClient(webView);
                // Appends is_app and from to news_url, then the user's uid and sign when logged
                // in. The result is kept so shouldOverrideUrlLoading can recognise it.
                urlAddress		=	data.getNews_url()+"?is_app=1&from=android";
                urlAddress		=	attachUserInfo(urlAddress);
                webView.loadUrl(urlAddress);
                pb_html_load=	(RelativeLayout) holder.findViewById(R.id.pb_html_load);
                pb_html_load.setVisibility(View.VISIBLE);
                isLoad		=	true;
            }
        }
    }
    @Override
    protected boolean showLoadingBar() {
        return isShowLoadingBar;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result of 101 for request 588 clears isLoad and rebinds. Row 0 then reloads the page,
        // and the URL gets uid and sign if the user is now logged in.
        if(resultCode == 101 && requestCode == 588){
            isLoad=false;
            listview_articleadapter.notifyDataSetChanged();
        }
    }
}
