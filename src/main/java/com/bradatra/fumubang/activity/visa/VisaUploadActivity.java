/*
 * Lets the user attach photos of one visa document, upload each photo to the server and delete
 * them again, then hands the resulting list back over EventBus. A sticky EBVisaUploadActDataBean
 * event seeds certImgResults and supplies the title, the HTML notes and the sample image URLs.
 * Gallery or camera results pass through onActivityResult to compressImages, whose Tiny callback
 * calls uploadPic for each output file. A successful upload appends a VisaFileDataBean holding the
 * server upload id and the file path. A delete posts to the API, the reply comes back to MyHandler
 * as message 101, and afterDelPic removes the entry and reposts the list; submit posts the list
 * and finishes.
 */
package com.bradatra.fumubang.activity.visa;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.EBVisaUploadActDataBean;
import com.bradatra.fumubang.domain.PermissionClickListener;
import com.bradatra.fumubang.domain.UploadVisaCertImgResult;
import com.bradatra.fumubang.domain.VisaFileDataBean;
import com.bradatra.fumubang.util.FMbClient;
import com.bradatra.fumubang.util.FileUtil;
import com.bradatra.fumubang.util.MD5Util;
import com.bradatra.fumubang.util.PermissionsUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yongchun.library.view.ImageSelectorActivity;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @description : 签证上传证件照
 */

public class VisaUploadActivity extends BaseActivity {
    @BindView(R.id.gvClassification)
    GridView gvClassification;
    /**
     * Shown while an upload request is in flight and hidden again on success or failure.
     */
    @BindView(R.id.ll_mainmask)
    LinearLayout llMainmask;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_sample)
    TextView tvSample;
    @BindView(R.id.tv_html)
    TextView tvHtml;
    FeedBackAdapter feedBackAdapter;
    //拍照参数
    private final int TAKE_BIG_PICTURE = 1;
    /**
     * DCIM directory on external storage where the camera writes the full-size photo.
     */
    private String path = Environment.getExternalStorageDirectory() + File.separator
            + Environment.DIRECTORY_DCIM + File.separator;
    private PopupWindow mPopWindow;
    //压缩图片集
    private ArrayList<String> images;
    /**
     * Stays 0 until the gallery is first opened, then holds 68, and onActivityResult matches
     * gallery results against this field.
     */
    private int requestCode;
    /**
     * URI handed to the camera as EXTRA_OUTPUT; onActivityResult also uses it when the result
     * intent carries no data URI.
     */
    private Uri photoUri;
    private Uri photoReal;
    /**
     * Caps both the grid, which drops its add cell at this count, and how many photos the gallery
     * may return.
     */
    private final int MAX_PHOTO_NUM = 10;
    private List<String> imageViewList = new ArrayList<>();
    /**
     * Receives the reply to the delete request sent by delPic under what 101.
     */
    private Handler mHandler = new MyHandler(this);
    private static class MyHandler extends Handler {
        //持有弱引用 解决内存泄漏
        private WeakReference<VisaUploadActivity> mWeakReference;
        public MyHandler(VisaUploadActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            VisaUploadActivity activity = mWeakReference.get();
            // If the activity has already been collected, the reply is dropped and the deletion is
            // not reflected anywhere.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Must match the what value passed to apiPost in delPic.
                case 101:
                        activity.afterDelPic(msg);
                    break;
            }
        }
    }
    /**
     * mid and stuff_id come from the launch extras and are sent with every upload.
     */
    private String mid;
    private String stuff_id;
    /**
     * One entry per uploaded photo, in grid order. It is replaced by the sticky event, appended to
     * on upload success, shrunk on delete and posted on submit.
     */
    ArrayList<VisaFileDataBean> certImgResults = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_upload);
        ButterKnife.bind(this);
        initListener();
        // Registration comes after ButterKnife.bind because a pending sticky event is delivered
        // straight away to getInfo, which writes to tvHtml and tvSample.
        EventBus.getDefault().register(this);
        // Requires launch through start(), which puts both extras; with no extras at all
        // getExtras() returns null and this line throws.
        mid=getIntent().getExtras().getString("mid");
        stuff_id=getIntent().getExtras().getString("stuff_id");
    }
    /**
     * 初始化监听
     */
    private void initListener() {
        feedBackAdapter=new FeedBackAdapter();
        gvClassification.setAdapter(feedBackAdapter);
        gvClassification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击的是最后一个
                if (position==(parent.getCount()-1)){
                    // At MAX_PHOTO_NUM there is no add cell, so a tap on the last cell opens the
                    // viewer.
                    if (certImgResults.size()==MAX_PHOTO_NUM){
                        toImageViewFullScreenPage(position);
                    }else {
                        showPopWindow();
                    }
                }else {
                    // Every cell before the last is a photo, so position indexes certImgResults
                    // directly; with 3 photos the count is 4, cells 0 to 2 are photos and cell 3
                    // is the add cell.
                    toImageViewFullScreenPage(position);
                }
            }
        });
    }
    private void toImageViewFullScreenPage(int position) {
        List<String> paths=new ArrayList<>();
        for (int i=0;i<certImgResults.size();i++){
            if (!certImgResults.get(i).getImg_url().startsWith("http")){
                paths.add("file://"+certImgResults.get(i).getImg_url());
            }else {
                paths.add(certImgResults.get(i).getImg_url());
            }
        }
        UIHelper.viewImageShowTitle(getThisActivity(),paths,position);
    }
    /**
     * 打开拍照底部弹出框
     */
    private void showPopWindow() {
        // The first child of the content frame serves as the anchor that showAtLocation needs.
        View parent = ((ViewGroup) (this.findViewById(android.R.id.content))).getChildAt(0);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_feedback, null); // 此处为popupwindow 指定范围
        // Passing true makes the popup focusable, so the back key or a tap outside dismisses it.
        mPopWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        TextView tvPopCamera = (TextView) contentView.findViewById(R.id.tv_pop_camera);
        TextView tvPopPhoto = (TextView) contentView.findViewById(R.id.tv_pop_photo);
        TextView tvPopCancel = (TextView) contentView.findViewById(R.id.tv_pop_cancel);
        View view = LayoutInflater.from(this).inflate(R.layout.feedback, null);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopWindow.setBackgroundDrawable(dw);
        // The popup appears at the bottom while the window is dimmed to alpha 0.7; the dismiss
        // listener below restores 1.
        mPopWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        tvPopCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用于保存调用相机拍照后所生成的文件
                PermissionsUtil.getPermission(new PermissionClickListener() {
                    @Override
                    public void onGranted() {
                        // Without mounted external storage the tap does nothing beyond closing the
                        // popup.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            //检查是否存在存储卡，存在则使用存储卡目录
                            File sdDir = new File(path);
                            if (!sdDir.exists()) {
                                // mkdir creates only the final directory, which is DCIM under the
                                // storage root.
                                sdDir.mkdir();
                            }
                            // The name has one-second resolution, so two shots in the same second
                            // write to the same file.
                            String photoName = getPhotoFileName();
                            //构造intent
                            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                            //文件路径
                            String photoPath = path + photoName + ".jpg";
                            //文件名字
                            File file = new File(photoPath);
                            // 获取文件的Uri
                            photoUri = FileUtil.CreateUri(file, getThisActivity());
                            // Kept so onActivityResult can still read a plain path if the URI
                            // given to the camera does not resolve to one.
                            photoReal = Uri.fromFile(file);
                            //将拍取到的图片写入photoUri
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            // The result comes back to onActivityResult under TAKE_BIG_PICTURE.
                            startActivityForResult(cameraIntent, TAKE_BIG_PICTURE);
                        }
                    }

                    @Override
                    public void onGetPermissionFailed() {

                    }
                }, VisaUploadActivity.this, Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // 拍照即消除显示
                mPopWindow.dismiss();
            }
        });
        tvPopPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionsUtil.getPermission(new PermissionClickListener() {
                    @Override
                    public void onGranted() {
                        // Remaining slots, for example 10 - 7 = 3 when seven photos are already
                        // uploaded.
                        int pn = (MAX_PHOTO_NUM - certImgResults.size());
                        // Stored in a field so that onActivityResult can recognise the gallery
                        // result.
                        requestCode = 68;
                        Intent imgIntent = new Intent(VisaUploadActivity.this, ImageSelectorActivity.class);
                        // 选择模式：多选
                        imgIntent.putExtra("SelectMode", 2);
                        // 是否要显示相机按钮
                        imgIntent.putExtra("ShowCamera", false);
                        // 是否允许预览
                        imgIntent.putExtra("EnablePreview", false);
                        // 是否允许裁剪
                        imgIntent.putExtra("EnableCrop", false);
                        // 选择数量
                        imgIntent.putExtra("MaxSelectNum", pn);
                        // The selector returns the chosen paths under "outputList".
                        startActivityForResult(imgIntent, requestCode);
                    }

                    @Override
                    public void onGetPermissionFailed() {

                    }
                }, VisaUploadActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // 进入相册即消除显示
                mPopWindow.dismiss();
            }
        });

        tvPopCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * 启动页面
     * @param context
     * @param mid
     * @param stuff_id
     */
    public static void start(Context context,String mid,String stuff_id){
        // Sets the two extras that onCreate reads back; both are later sent with each upload.
        Intent intent = new Intent(context, VisaUploadActivity.class);
        intent.putExtra("mid",mid);
        intent.putExtra("stuff_id",stuff_id);
        context.startActivity(intent);
    }

    /**
     * 获得照片的文件名
     * @return
     */
    private String getPhotoFileName() {
        // Produces "IMG_" followed by a yyyyMMdd_HHmmss timestamp; the caller appends ".jpg".
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(date);
    }
    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        // Posts the live list itself to EventBus subscribers, then closes the screen.
        EventBus. getDefault().post(certImgResults);
        finish();
    }
    /**
     * Set by getInfo from the sticky event and stays null until that event arrives.
     */
    ArrayList<String> sampleUrl;
    @OnClick(R.id.tv_sample)
    public void onTvSampleClick() {
        UIHelper.viewImageShowTitle(getThisActivity(),sampleUrl,-1);
    }
    @Override
    protected void onActivityResult(int requestCodez, int resultCodez, Intent data) {
        super.onActivityResult(requestCodez, resultCodez, data);
        // data is read without a null check in this branch, so the selector must return an intent.
        if (requestCodez == requestCode && resultCodez == RESULT_OK) {
            {//从相册选择后
                images = (ArrayList<String>) data.getSerializableExtra("outputList");
                compressImages(images);
            }
        } else if (requestCodez == TAKE_BIG_PICTURE && resultCodez == RESULT_OK) {
            // Takes the URI from the result intent if there is one; otherwise it falls back to
            // photoUri, the file the camera was told to write.
            Uri uri = null;
            if (data != null && data.getData() != null) {
                uri = data.getData();
            }
            if (uri == null) {
                if (photoUri != null) {
                    uri = photoUri;
                }
            }
            String realPathFromUri = getRealFilePath(this, uri);
            // When the content or camera URI yields no path, photoReal is tried; its file scheme
            // returns the path directly.
            if (StringUtil.isblank(realPathFromUri)){
                realPathFromUri=getRealFilePath(this, photoReal);
            }
            ArrayList<String> imag = new ArrayList<>();
            imag.add(realPathFromUri);
            // A single-element list lets camera shots share the gallery's compress-and-upload
            // path.
            compressImages(imag);
        }
    }

    /**
     * Compresses the files at quality 90 as one asynchronous batch. A failed or empty batch is
     * dropped silently; otherwise each output path is uploaded on its own.
     */
    private void compressImages(ArrayList<String> images) {
        File[] files = new File[images.size()];
        for (int i = 0; i < images.size(); i++) {
            files[i] = new File(images.get(i));
        }
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        options.quality = 90;
        Tiny.getInstance().source(files).batchAsFile().withOptions(options).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile) {
                if (!isSuccess || outfile == null || outfile.length == 0) {
                    return;
                }
                for (String outPath : outfile) {
                    uploadPic(outPath);/*上传压缩后的图片*/
                }
                imageViewList.addAll(Arrays.asList(outfile));
                // Output paths reach the grid only later, when their uploads succeed and append to
                // certImgResults.
                feedBackAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A URI with no scheme or a file scheme returns its path, and a content URI returns its
     * MediaStore DATA column. Any other scheme, a null URI, a null cursor or an empty cursor
     * yields null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed on both the found and not-found paths.
                cursor.close();
            }
        }
        return data;
    }


    /**
     * Grid adapter over certImgResults, with one extra add cell after the photos.
     */
    class FeedBackAdapter extends BaseAdapter {
        private LayoutInflater inflater = LayoutInflater.from(VisaUploadActivity.this);

        @Override
        public int getCount() {
            // Photos plus one add cell, capped at MAX_PHOTO_NUM by dropping the add cell; for
            // example 0 gives 1, 4 gives 5, 9 gives 10, and 10 gives 11, which is capped to 10.
            int count = 0;
            // 本地添加的1 或者是0 +1
            if(certImgResults.size() == 0){
                count = 1;
            }else{
                count = 1 + certImgResults.size();
            }
            if (count > MAX_PHOTO_NUM) {
                count = certImgResults.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return certImgResults.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored and a new cell is inflated on each call.
            convertView = inflater.inflate(R.layout.item_visa_upload, parent, false);
            ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv);
            ImageView iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
            //添加图片
            TextView tv_up = (TextView) convertView.findViewById(R.id.tv_up);
            tv_up.setVisibility(View.GONE);
            // Photo cells load img_url through Glide, whether it is a server URL or a local path;
            // the remaining cell is the add cell.
            if (position<certImgResults.size()){
                String img_url1 = certImgResults.get(position).getImg_url();
                Glide.with(VisaUploadActivity.this).load(img_url1).into(ivPic);
            }else {
                tv_up.setVisibility(View.VISIBLE);
            }
            // The add cell has no photo to delete.
            if(position==certImgResults.size()){
                iv_del.setVisibility(View.GONE);
            }
            //删除图片
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.showVisaMsgDialog("确定", "取消", "是否删除图片？", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reads the entry at this cell's position when the dialog is confirmed
                            // and sends its upload id.
                            delPic(certImgResults.get(position).getId());
                        }
                    }, getThisActivity(),null);

                }
            });
            return convertView;
        }
    }
    /**
     * 上传证件照
     */
    private void uploadPic(final String fileDir) {
        // Sends one file together with the session, device and signature fields, then records the
        // server's upload id against fileDir.
        final RequestParams params = new RequestParams();
        params.put("mid", mid);
        params.put("stuff_id", stuff_id);
        params.put("version", RootApp.NOWAPIVERSION);
        params.put("opversion", RootApp.VERSION_RELEASE);
        params.put("idfa", FMBConstant.getAppUdid());
        params.put("deviceType", Build.MODEL);
        params.put("city_id", RootApp.currentCity);
        // Request time in whole seconds.
        params.put("req_sec", "" + System.currentTimeMillis() / 1000);
        if (isUserLogin()) {
            params.put("uid", getCurrentUID());
        }
        String random = "" + (new SecureRandom().nextInt() + 1000);
        params.put("random_num", random);
        // The signature is the MD5 of the key string followed by the same random number that is
        // sent as random_num.
        String signstr = MD5Util.md5("" + "YOUR_APP_KEY" + random);
        params.put("sign", signstr);
        //参数增加文件
        try {
            params.put("cert_image",fileDir.startsWith("http")?ImageLoader.getInstance().getDiscCache().get(fileDir): new File(fileDir.replace("file://","")),"image/jpeg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        llMainmask.setVisibility(View.VISIBLE);
        // Sent to the upload endpoint with format=image in the query string.
        FMbClient.getIns().client.post(getApplicationContext(), FMBConstant.API_UTIL_UPLOAD_VISA_CERT_IMG + "?format=image", params,new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    llMainmask.setVisibility(View.GONE);
                    toast(getString(R.string.txt2098));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                llMainmask.setVisibility(View.GONE);
                UploadVisaCertImgResult uploadVisaCertImgResult = null;
                try {
                    uploadVisaCertImgResult = JSON.parseObject(responseString,UploadVisaCertImgResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A reply that cannot be parsed, or has no upload_id, counts as a failed upload.
                if (uploadVisaCertImgResult == null || uploadVisaCertImgResult.getUpload_id() == null) {
                    toast(getString(R.string.txt2098));
                    return;
                }
                VisaFileDataBean visaFileDataBean=new VisaFileDataBean();
                visaFileDataBean.setId(uploadVisaCertImgResult.getUpload_id());
                visaFileDataBean.setImg_url(fileDir);
                certImgResults.add(visaFileDataBean);
                feedBackAdapter.notifyDataSetChanged();

            }
        });


    }
    /**
     * Sticky, so the event posted before this screen opens is delivered when onCreate registers.
     */
    @Subscribe(sticky = true)
    public void getInfo(EBVisaUploadActDataBean eb){
        // Takes the event's list as the working list; later adds and removals act on the list
        // returned by getFileDataBeans.
        certImgResults =eb.getFileDataBeans();
        tvHtml.setText(eb.getInfoto() == null ? null : Html.fromHtml(eb.getInfoto()));
        sampleUrl = eb.getSampleUrl();
        // Hides the sample link when there are no sample URLs.
        if (null==sampleUrl||sampleUrl.size()==0){
            tvSample.setVisibility(View.GONE);
        }
        initBackTitle(eb.getTitle());
    }
    /**
     * DoBusinessjob turns the handler message into a JSON reply. On success, the entry whose id
     * equals upload_id is removed, the grid is refreshed and the list is reposted.
     */
    private void afterDelPic(Message msg){
        new DoBusinessjob(){
            @Override
            public void doBusinessjob(String version, JSONObject jsonObject) {
                if (jsonObject.containsKey("status")&&"success".equals(jsonObject.getString("status"))){
                    for (VisaFileDataBean visaFileDataBean:certImgResults){
                        if (jsonObject.getString("upload_id").equals(visaFileDataBean.getId())){
                            certImgResults.remove(visaFileDataBean);
                            feedBackAdapter.notifyDataSetChanged();
                            EventBus.getDefault().post(certImgResults);
                            // Stopping right after remove avoids continuing the for-each over a
                            // modified list, which would throw ConcurrentModificationException.
                            break;
                        }
                    }
                }
            }
        }.dojob(msg,getThisActivity());
    }
    /**
     * The reply reaches mHandler as what 101 and is handled by afterDelPic.
     */
    public void delPic(String id){
        HashMap<String ,String >params=new HashMap<>();
        params.put("upload_id",id);
        apiPost(FMBConstant.API_VISA_DELETE_VISA_UPLOAD_IMG,params,mHandler,101);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
