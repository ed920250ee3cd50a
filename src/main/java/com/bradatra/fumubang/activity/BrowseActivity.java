/*
 * Hosts a BrowseFragment that shows the web page named by the "extra_url" intent extra, and passes
 * the display and share options from the intent to it as fragment arguments. When the page asks
 * for an image upload, the activity opens an image picker, compresses the chosen file with Tiny,
 * posts it in a signed request and hands the server's reply back to the fragment. Results from
 * other screens with request codes 588 and 589 also reach the fragment, as a refresh or a login.
 * For hd_detail URLs an aid is read from the query, and while it is non-blank, time on screen is
 * measured from resume to pause and reported on each pause.
 */
package com.bradatra.fumubang.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.fragment.BrowseFragment;
import com.bradatra.fumubang.domain.parameter.StayPar;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.FMbClient;
import com.bradatra.fumubang.util.MD5Util;
import com.bradatra.fumubang.util.StatisticsHelper;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UserAgreementUtil;
import com.bradatra.fumubang.widget.WebViewController;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;
import com.yongchun.library.view.ImageSelectorActivity;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.http.Header;

/**
 * @Description 网页浏览界面
 */
public class BrowseActivity extends BaseActivity {

    BrowseFragment browseFragment;

    /**
     * Upload position sent with the image. It defaults to "1" and is overwritten by each
     * onUploadImg call from the page before the picker opens.
     */
    String position = "1";
    /**
     * A single progress dialog reused across uploads: it is created on the first upload and shown
     * again on later ones.
     */
    ProgressDialog show;

    /**
     * Set from the URL in onCreate. It is an empty string when the URL is not an hd_detail page,
     * which turns stay-time tracking off.
     */
    String aid;
    String url;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so base-class setup inside onCreate already sees
        // it.
        if (!UserAgreementUtil.isArgeeArgeement(this)) {
            isOpen = false;
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browse);

        Intent intent = getIntent();
        String url = intent.getStringExtra("extra_url");
        // Without a URL there is nothing to show, so the activity closes at once. The return keeps
        // the rest of onCreate from running with a null url.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        aid = extractAid(url);

        browseFragment = new BrowseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putBoolean("extra_is_show_shared", intent.getBooleanExtra("extra_is_show_shared", false));
        bundle.putString("extra_title", intent.getStringExtra("extra_title"));
        this.title = intent.getStringExtra("extra_title");
        this.url = url;
        bundle.putBoolean("extra_is_show_refresh", intent.getBooleanExtra("extra_is_show_refresh", false));
        bundle.putBoolean("extra_is_show_bar", intent.getBooleanExtra("extra_is_show_bar", true));
        bundle.putString("extra_is_show_shared_url", intent.getStringExtra("extra_is_show_shared_url"));
        bundle.putBoolean("extra_is_show_credit_use_helper", intent.getBooleanExtra("extra_is_show_credit_use_helper", false));
        bundle.putString("extra_is_show_credit_use_helper_url", intent.getStringExtra("extra_is_show_credit_use_helper_url"));
        bundle.putBoolean("extra_is_margin", intent.getBooleanExtra("extra_is_margin", false));
        bundle.putString("share_img_url", intent.getStringExtra("share_img_url"));
        bundle.putString("share_title", intent.getStringExtra("share_title"));
        bundle.putString("share_sub_title", intent.getStringExtra("share_sub_title"));

        //统计cps
        CPSUtils.copyIntentCps(getIntent(), intent);

        // After re-creation the fragment manager already holds the earlier fragment in the
        // container. Reusing it avoids adding a second copy, and the freshly built bundle then
        // goes unused.
        BrowseFragment restored = (BrowseFragment) getFragmentManager().findFragmentById(R.id.fragment_container);
        if (restored != null) {
            browseFragment = restored;
        } else {
            browseFragment.setArguments(bundle);
            getFragmentManager().beginTransaction().add(R.id.fragment_container, browseFragment).commitAllowingStateLoss();
        }
        // Set in both branches, so a restored fragment also reports upload requests to this
        // activity.
        browseFragment.setEventListener(new WebViewController.EventListener() {
            @Override
            public void onUploadImg(String position) {
                BrowseActivity.this.position = position;
                ImageSelectorActivity.start(BrowseActivity.this, 1, 2, false, false, false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 588 refreshes the page whatever the result code. Request code 589 with
        // result code 101 passes the current user id to the fragment as a login.
        if (requestCode == 588) {
            browseFragment.refresh();
        }
        if (resultCode == 101) {
            if (589 == requestCode) {
                browseFragment.onLogin(getCurrentUID());
            }

        }

        if (resultCode == Activity.RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            // With RESULT_OK on REQUEST_IMAGE, data and its outputList are relied on being present.
            ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("outputList");

            // path stays empty when the picker returns no items.
            String path = "";
            if (list.size() > 0) {
                path = list.get(0);
            }

            // On later uploads the existing dialog is cancelled and shown again instead of a new
            // one being created.
            if (show == null) {
                show = ProgressDialog.show(this, null, "加载中...", true, false);
            } else {
                show.cancel();
                show.show();
            }

            Tiny.getInstance().source(path).asFile().compress(new FileCallback() {
                // Runs even when isSuccess is false; outfile is used only on success.
                @Override public void callback(boolean isSuccess, String outfile) {
                    if (!isSuccess || outfile == null) {
                        UIHelper.toast(getThisActivity(), "上传失败,请重试!");
                        show.cancel();
                        return;
                    }
                    try {
                        // A .nomedia file is placed in the compressed file's folder so media
                        // scanners skip that folder. Any failure here is only logged, and the
                        // upload still goes ahead.
                        File file = new File(outfile);
                        String dir = file.getParent();
                        file = new File(dir + "/.nomedia");
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Both outcomes close the dialog. On success the raw response string is passed
                    // to the fragment unparsed.
                    upLoadPic(outfile, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            UIHelper.toast(getThisActivity(), "上传失败,请重试!");
                            show.cancel();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            show.cancel();
                            browseFragment.uploadPicCallBack(responseString);
                        }

                    });

                }
            });

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is handed to the fragment. false is returned for every key and super.onKeyDown is
        // never called, so what back does is left to browseFragment.back().
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (browseFragment != null) {
                browseFragment.back();
            }
        }

        return false;
    }


    /**
     * Builds a multipart request. random_num is the current time in milliseconds, and sign is the
     * MD5 of a fixed prefix followed by that same time, e.g. time 1000 gives md5(prefix + "1000").
     * If the file cannot be opened, the exception is logged and the request is still sent without
     * cert_image.
     */
    public void upLoadPic(String path, ResponseHandlerInterface callback) {
        RequestParams params = new RequestParams();
        long time = System.currentTimeMillis();
        String sign = "YOUR_SIGN_SALT" + time;
        params.put("random_num", time + "");
        params.put("position", position);

        sign = MD5Util.md5(sign);
        File file;
        try {
            file = new File(path);
            params.put("cert_image", file, "image/jpeg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        // format=image is appended to the upload endpoint, and the reply goes straight to the
        // caller's handler.
        FMbClient.getIns().client.post(getApplicationContext(), FMBConstant.API_UTIL_UPLOAD_ANNIVERSARY_IMAGE + "?format=image", params, callback);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause use the same aid check, so the timer's start and stop stay paired.
        if(StringUtil.isnotblank(aid)){
            stayTimeOnResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(StringUtil.isnotblank(aid)){
            // After the timer stops, the total duration is reported with the label
            // activityDetailShowMore, the aid and the current user id.
            stayTimeOnPause();
            //上传数据
            StatisticsHelper.trackActivityExit(new StayPar(getTotalDuration(),"activityDetailShowMore",aid,getCurrentUID()));
        }
    }

    /**
     * Returns the value of the first aid pair in the query of a URL whose path contains hd_detail,
     * and an empty string otherwise. Example: "/hd_detail?x=1&aid=42" yields "42". Pairs without
     * exactly one '=', such as "aid" or "aid=1=2", are skipped, and a URI that fails to parse also
     * yields an empty string.
     */
    public String extractAid(String url){
        try {
            URI uri = new URI(url);
            String path = uri.getPath();
            if(path == null || !path.contains("hd_detail")){
                return "";
            }
            String query = uri.getQuery();
            if(query == null){
                return "";
            }
            String[] params = query.split("&");
            for(String pair:params){
                String[] pars = pair.split("=");
                if(pars.length!=2){
                    continue;
                }
                if(pars[0].equals("aid")){
                    return pars[1];
                }
            }
            return "";
        } catch (URISyntaxException e) {
            return "";
        }
    }
}
