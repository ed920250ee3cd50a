/*
 * Composes a user share made of a title of at most 20 characters, body text, up to nine filtered
 * pictures and one recorded video, all shown in a four-column grid that ends with "add picture"
 * and "add video" placeholder tiles. Pictures go from the gallery through compression to
 * ImageFilterActivity, which answers with an EventBus event; they are then uploaded one request at
 * a time, and each returned pid is added to the grid. A video goes from the recorder to upload
 * credentials from the API, then to the VOD upload client, then through mainHandler to addVideo,
 * which registers it with the share. The ids sid and seid returned by these requests are kept in
 * fields and sent with every later upload, save and publish call. Publishing fills
 * userShareImgInfo, and the share dialog renders a poster whose path the base class reads through
 * getSHaredImgUrl.
 */
package com.bradatra.fumubang.activity.usershare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.aliyun.apsaravideo.recorder.AliyunVideoRecorder;
import com.aliyun.svideo.base.utils.DensityUtil;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.MyChooseSharedOrder;
import com.bradatra.fumubang.activity.MyShareActivity;
import com.bradatra.fumubang.activity.SharedBaseActivity;
import com.bradatra.fumubang.activity.eventbus_domain.DelVideoMessageEvent;
import com.bradatra.fumubang.activity.eventbus_domain.FilterImgDelMessageEvent;
import com.bradatra.fumubang.activity.eventbus_domain.FilterImgMessageEvent;
import com.bradatra.fumubang.domain.CreateUploadVideoBean;
import com.bradatra.fumubang.domain.CreateUserShareItem;
import com.bradatra.fumubang.domain.ImgInfo;
import com.bradatra.fumubang.domain.PermissionClickListener;
import com.bradatra.fumubang.domain.ShaereMoenyResponse;
import com.bradatra.fumubang.domain.SharedResult;
import com.bradatra.fumubang.domain.UserShareDetailData;
import com.bradatra.fumubang.domain.UserShareImgInfo;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.selfview.MyCallBack;
import com.bradatra.fumubang.selfview.MyEditText1;
import com.bradatra.fumubang.selfview.OnRecyclerItemClickListener;
import com.bradatra.fumubang.selfview.UserShareImgCreateView2;
import com.bradatra.fumubang.util.FileUtil;
import com.bradatra.fumubang.util.GlideEngine;
import com.bradatra.fumubang.util.PermissionsUtil;
import com.bradatra.fumubang.util.ShareListItem;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UpLoadManager;
import com.bradatra.fumubang.util.VideoUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 创建用户分享
 */
public class CreateUserShareActivity extends SharedBaseActivity {
    /**
     * ButterKnife binds these views in onCreate before getPar runs, so tvActTitle already exists
     * when getPar sets the activity title.
     */
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_act_title)
    TextView tvActTitle;
    @BindView(R.id.fl_add_title)
    FrameLayout flAddTitle;
    @BindView(R.id.tv_word_count)
    TextView tvWordCount;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.et_content)
    MyEditText1 etContent;
    @BindView(R.id.fl_delete)
    FrameLayout flDelete;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.tv_add_title)
    TextView tvAddTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_title)
    EditText tvTitle;
    @BindView(R.id.user_share_img_create_view)
    UserShareImgCreateView2 userShareImgCreateView;
    /**
     * Made visible only when the "shareMoney" extra is not blank; tapping it loads a notice dialog
     * from the API.
     */
    @BindView(R.id.tv_share_money)
    TextView tv_share_money;

    /**
     * Grid adapter; its items list is the only record of what the grid shows, and this activity
     * edits it directly and then calls addPlaceHolder and notifyDataSetChanged.
     */
    ImgVideoAdapter adapter;
    /**
     * Share type sent with the save, picture-upload and create-share requests; getPar sets it back
     * to "1" when the extra is missing or empty.
     */
    String type = "1";
    String stid = "";
    String oaid;
    String aid;
    String style;
    //分享id
    public String sid;
    /**
     * Second share id returned by the server; uploadPic overwrites it after every successful
     * picture, addVideo only when the response has a non-empty one, and saveDraft and publish send
     * it back.
     */
    String seid;
    /**
     * Mirrors the trimmed title text, capped at 20 characters by the title watcher; publish and
     * saveDraft send this field.
     */
    String title = "";
    private boolean titleIsChanged = false;
    /**
     * Mirrors the body text through the content watcher and is sent with every upload, save and
     * publish request.
     */
    String contents = "";
    private boolean contentsIsChanged = false;
    /**
     * Upload credential and address from createUploadVideo; onUploadStarted hands both to the VOD
     * client.
     */
    String auth;
    String address;
    /**
     * Server id of the video; an empty value means there is no video, which showCancel treats as
     * nothing added, and onDelVideo and delPic reset it to "".
     */
    String vid;
    /**
     * Picture id of the video tile, read from the addVideo response; it is sent when the video is
     * deleted and passed to the preview screen.
     */
    String videoPid;
    /**
     * Cover of the video tile; initVideo(String, String) overwrites it with whatever cover it
     * displays.
     */
    String coverUrl;
    String shareMoney;
    /**
     * 是否从选择分享订单页进入
     */
    boolean isFromChooseShareOrder;
    /**
     * 是否从草稿进入
     */
    boolean isDraft;
    /**
     * 显示的活动title
     */
    String actTitle;
    /**
     * Count of picture tiles, recomputed by addPlaceHolder; the gallery allows 9 - picCount more,
     * so 4 pictures leave room for 5.
     */
    int picCount;
    /**
     * Pictures in grid order together with their server pids; getPar may replace it with the draft
     * list, ImageFilterActivity receives it for re-editing, and removePic searches it by pid.
     */
    private ArrayList<ImgInfo> imgs = new ArrayList<>();
    /**
     * Sent with each picture upload; it is true only for the first request of a re-edit batch and
     * is set back to false after the first success.
     */
    boolean isClearPic;
    /**
     * True while a poster is loading, so that a second tap on a share target does nothing.
     */
    boolean isShowShare;
    /**
     * Single placeholder instances, type 2 for pictures and type 3 for video; addPlaceHolder
     * removes them by identity, so the list never holds more than one of each.
     */
    CreateUserShareItem itemPic;
    CreateUserShareItem itemVideo;
    private int delLayoutHeight;
    /**
     * VOD upload client created in initUpload; uploadFileInfo keeps the last file it reported as
     * uploaded, whose path and cover addVideo later shows.
     */
    VODUploadClient uploader;
    UploadFileInfo uploadFileInfo;
    /**
     * Set once the share flow has started or the base share UI has been cancelled; onResume then
     * opens the published list and closes this screen.
     */
    public boolean isCancel;
    /**
     * Moves upload-success work onto the thread that created the activity: any message, whatever
     * its what value, runs addVideo. It also runs the delayed Runnables posted by addVideo,
     * publish and showShared.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            addVideo();
        }
    };

    /**
     * The order matters: views are bound before getPar writes to them, the adapter and
     * placeholders exist before initDraftData adds draft items, and EventBus registration here
     * pairs with unregistration in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_user_share);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        delLayoutHeight = DensityUtil.dip2px(this, 68f);
        getPar();
        initImagesAdapter();
        initDraftData();
        initListener();
        initUpload();
    }

    /**
     * Shows the share reward and, when the screen was opened from a draft, restores the title,
     * text, pictures and video into the views and the grid.
     */
    private void initDraftData() {
        if (StringUtil.isnotblank(shareMoney)) {
            tv_share_money.setText(shareMoney);
            tv_share_money.setVisibility(View.VISIBLE);
            tv_share_money.setClickable(true);
            tv_share_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loads the notice list on each tap; an error is ignored and no dialog
                    // appears.
                    RetrofitUtil.getFmbApiService().getCommentCouponNotice("")
                            .compose(Transformer.switchSchedulers()).subscribe(new BaseObserver<ShaereMoenyResponse>() {
                        @Override
                        public void onError(String errorMsg) {

                        }

                        @Override
                        public void onSuccess(ShaereMoenyResponse response) {

                            // Joins each notice line with a trailing newline, so ["a","b"] becomes
                            // "a\nb\n", which is shown under the response title.
                            String s = "";
                            for (String notice : response.getNotice()) {
                                s += notice + "\n";
                            }
                            UIHelper.showInfoDialog(getThisActivity(), s, response.getTitle());
                        }
                    });

                }
            });
        }

        // Draft values come from getPar; the title row replaces the "add title" button only when a
        // title exists.
        if (isDraft) {
            if (!TextUtils.isEmpty(title)) {
                flAddTitle.setVisibility(View.GONE);
                llTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
                tvTitle.setSelection(title.length());
            }
            int length;
            if (!TextUtils.isEmpty(contents)) {
                etContent.setText(contents);
                // The cursor and the counter are capped at 5000, so a 6000-character draft places
                // the cursor at 5000 and shows 5000.
                length = contents.length() > 5000 ? 5000 : contents.length();
                etContent.setSelection(length);
                tvWordCount.setText("" + length);
            }
            if (imgs != null && imgs.size() > 0) {
                for (int i = 0; i < imgs.size(); i++) {
                    CreateUserShareItem itemNew = new CreateUserShareItem();
                    itemNew.itemType = 1;
                    itemNew.strPicPath = imgs.get(i).filterImgAddress;
                    itemNew.pid = imgs.get(i).pid;
                    picCount++;
                    adapter.items.add(itemNew);
                }
                // Called once after the loop; it recounts picCount from the items, so the
                // increments in the loop are overwritten.
                addPlaceHolder();
            }

            // Runs after the pictures so that the video tile is inserted at index 0, ahead of
            // them.
            initVideo();
        }
    }

    /**
     * Adds the video tile from the vid and coverUrl fields when a vid is known; onImgFilters also
     * calls it after clearing the grid.
     */
    private void initVideo() {
        if (!TextUtils.isEmpty(vid)) {
            initVideo(vid, coverUrl);
        }
    }

    /**
     * Keeps the title and contents fields in sync with the two edit texts and sets the matching
     * changed flags when a value really differs.
     */
    private void initListener() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the full length of the text, while the 5000 cap applies only
                // when a draft is restored.
                tvWordCount.setText("" + s.toString().length());
                if (!contents.equals(s.toString())) {
                    contentsIsChanged = true;
                    contents = s.toString();
                }
            }
        });
        tvTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims and truncates to 20 characters; for example a 25-character paste becomes
                // its first 20. Calling setText re-enters this watcher, but the second pass sees
                // 20 characters and stops, then the cursor is moved to the end.
                String editable = s.toString().trim();
                if (editable.length() > 20) {
                    tvTitle.setText(editable.substring(0, 20));
                    tvTitle.requestFocus();
                    //调整光标
                    tvTitle.setSelection(tvTitle.getText().length());
                    toast("标题限20字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Applies the same trim and 20-character cap independently, so title never holds
                // more than 20 characters even on the pass before truncation.
                String editable = s.toString().trim();
                if (editable.length() > 20) {
                    editable = editable.substring(0, 20);
                }
                if (!title.equals(editable)) {
                    titleIsChanged = true;
                    title = editable;
                }
            }
        });
    }

    /**
     * Builds the VOD client with the application context, attaches the callback, and sets the part
     * size; init must come after the callback is ready because it is passed in.
     */
    private void initUpload() {
        uploader = new VODUploadClientImpl(getApplicationContext());
        VODUploadCallback callback = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                // Both success overloads do the same thing: they record the file and signal
                // mainHandler so addVideo runs there.
                uploadFileInfo = info;
                mainHandler.sendEmptyMessage(100);
            }

            @Override
            public void onUploadSucceed(UploadFileInfo info, VodUploadResult vodUploadResult) {
                super.onUploadSucceed(info, vodUploadResult);
                uploadFileInfo = info;
                mainHandler.sendEmptyMessage(100);
            }

            @Override
            public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
                // A failure only shows the SDK message; it does not call addVideo.
                toast("上传失败    " + message);
            }

            @Override
            public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {

            }

            @Override
            public void onUploadTokenExpired() {
            }

            @Override
            public void onUploadRetry(String code, String message) {

            }

            @Override
            public void onUploadRetryResume() {

            }

            // Supplies the credentials stored by upload_video; they have to be set before start,
            // which is why upload_video fills auth and address first.
            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {

                uploader.setUploadAuthAndAddress(uploadFileInfo, auth, address);
            }
        };
        // Uploads in parts of 1024 * 1024 = 1,048,576 bytes.
        uploader.setPartSize(1024 * 1024L);
        uploader.init(callback);

    }

    /**
     * Handles two request codes: 66 returns a list of image paths to compress, and 2001 is the
     * recorder started by startRecord.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 66) {
            // The "outputList" extra is read as an ArrayList of path strings, and an empty list
            // leads to no compression.
            ArrayList<String> files = (ArrayList<String>) data.getSerializableExtra("outputList");
            if (files.size() > 0) {
                compress(files);
            }
        }

        // A cancelled recording only shows a toast; any other result code without data is ignored.
        if (requestCode == 2001) {
            if (resultCode == RESULT_OK && data != null) {
                // 处理录制返回
                int resultType = data.getIntExtra("result_type", 0);
                if (resultType == 4001) {
                    // 录制编辑后返回路径
                    String path = data.getStringExtra("crop_path");
                    upload_video(path);
                } else if (resultType == 4002) {
                    // 直接返回录制画面路径
                    String path = data.getStringExtra("output_path");
                    upload_video(path);
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "用户取消录制", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Asks the API for an upload id, credential and address for this file name, then queues the
     * file with the VOD client; the loading view stays up until addVideo finishes or the
     * credential request fails.
     */
    private void upload_video(String path) {

        llLoading.setVisibility(View.VISIBLE);
        RetrofitUtil.getFmbApiService()
                .createUploadVideo(FileUtil.getFileName(path), "default_user_share")
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<CreateUploadVideoBean>() {
                    @Override
                    public void onError(String errorMsg) {
                        llLoading.setVisibility(View.GONE);
                        toast("获取凭证失败，请重试！");
                    }

                    @Override
                    public void onSuccess(CreateUploadVideoBean baseBean) {
                        // These fields must be filled before uploader.start, because
                        // onUploadStarted reads auth and address and addVideo sends vid.
                        vid = baseBean.getVideoId();
                        auth = baseBean.getUploadAuth();
                        address = baseBean.getUploadAddress();
                        VodInfo vodInfo = new VodInfo();
                        vodInfo.setTitle("default_user_share");
                        uploader.addFile(path, vodInfo);
                        uploader.start();
                    }
                });

    }

    /**
     * Registers the uploaded video with the share, sending vid together with the current title
     * text, body, ids and city id.
     */
    private void addVideo() {

        UpLoadManager.getInstance(getThisActivity()).createShared(aid, type, tvTitle.getText().toString(), style, sid,
                oaid, getUserInfo().getUid(), "", stid, "" + queryCityID(), vid, seid, contents, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String bodyJson, Throwable throwable) {
                        llLoading.setVisibility(View.GONE);
                        UIHelper.toast(getThisActivity(),getString(R.string.txt2068));
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String bodyJson) {
                        try {
                            SharedResult sharedResult = JSON.parseObject(bodyJson, SharedResult.class);

                            if (StringUtil.isblank(sharedResult.getError_code())) {
                                UserShareImgInfo userShareImgInfo = new UserShareImgInfo();
                                userShareImgInfo.setNick(getUserInfo().getUsername());
                                userShareImgInfo.setBanner(sharedResult.getBanner());
                                userShareImgInfo.setTitle(sharedResult.getTitle());
                                userShareImgInfo.setHeadUrl(getUserInfo().getHeadiconurl());
                                userShareImgInfo.setErweimapng(sharedResult.getErweimapng());
                                userShareImgInfo.setUptime(sharedResult.getUptime());
                                if (!TextUtils.isEmpty(sharedResult.getSid())) {
                                    sid = sharedResult.getSid();
                                }
                                if (!TextUtils.isEmpty(sharedResult.getSeid())) {
                                    seid = sharedResult.getSeid();
                                }
                                // The response's pic pid becomes videoPid, the id later used to
                                // delete or preview the video.
                                videoPid = sharedResult.getPic().getPid();
                                // After 5000 ms on mainHandler, hides the loading view and inserts
                                // the video tile using the uploaded file's local path and the
                                // cover URL from its VodInfo.
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        llLoading.setVisibility(View.GONE);
                                        initVideo(uploadFileInfo.getFilePath(), uploadFileInfo.getVodInfo().getCoverUrl());
                                    }
                                }, 5000);


                            } else {
                                UIHelper.toast(getThisActivity(),
                                        sharedResult.getError_msg());
                            }
                        } catch (Exception e) {
                            UIHelper.toast(getThisActivity(),getString(R.string.txt2068));
                        }

                    }
                });


    }

    /**
     * Compresses the chosen images as a batch with Tiny, then sends the compressed copies to
     * ImageFilterActivity; the filtered result comes back through onImgFilters.
     */
    private void compress(ArrayList<String> files) {
        llLoading.setVisibility(View.VISIBLE);
        File[] file = new File[files.size()];
        for (int i = 0; i < files.size(); i++) {
            file[i] = new File(files.get(i));
        }
        Tiny.getInstance()
                .source(file)
                .batchAsFile()
                .batchCompress(new FileBatchCallback() {
                    @Override
                    public void callback(boolean isSuccess, String[] outfile) {
                        if (!isSuccess) {
                            llLoading.setVisibility(View.GONE);
                            UIHelper.toast(getThisActivity(), getString(R.string.txt2092));
                            return;
                        }
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < outfile.length; i++) {
                            list.add(outfile[i]);
                        }
                        // Mode "1" tells onImgFilters to append the filtered pictures rather than
                        // rebuild the grid.
                        editMode = "1";
                        ArrayList<ImgInfo> imgInfoList = new ArrayList<>();
                        for (int i = 0; i < files.size(); i++) {
                            ImgInfo imgInfo = new ImgInfo();
                            imgInfo.setImgAddress("file://" + list.get(i));
                            imgInfoList.add(imgInfo);
                        }
                        llLoading.setVisibility(View.GONE);
                        ImageFilterActivity.start(getThisActivity(), imgInfoList);

                    }
                });
    }

    /**
     * Sets up the four-column grid, the placeholder tiles, tap handling per item type, and
     * long-press dragging to a delete area.
     */
    private void initImagesAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        adapter = new ImgVideoAdapter();
        itemPic = new CreateUserShareItem();
        itemPic.itemType = 2;
        itemVideo = new CreateUserShareItem();
        itemVideo.itemType = 3;
        // With no content the list starts as [itemPic, itemVideo].
        addPlaceHolder();
        adapter.click = new ImgVideoAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                // Type 2 is the picture placeholder; it asks for storage and camera permissions
                // and then opens the gallery.
                if (adapter.items.get(position).itemType == 2) {

                    PermissionsUtil.getPermission(new PermissionClickListener() {
                        @Override
                        public void onGranted() {
                            // Limits the selection to the remaining slots, for example 9 - 7 = 2.
                            int size = 9 - picCount;
                            PictureSelector.create(getThisActivity())
                                    .openGallery(SelectMimeType.ofImage())
                                    .setSandboxFileEngine(new UriToFileTransformEngine() {
                                        @Override
                                        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
                                            if (call != null) {
                                                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
                                            }
                                        }
                                    })
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setMaxSelectNum(size)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {


                                            ArrayList<String> list = new ArrayList<>();
                                            for (LocalMedia localMedia : result) {
                                                // On Android Q and later the sandbox copy is used,
                                                // otherwise the real file path.
                                                if (SdkVersionUtils.isQ()) {
                                                    list.add(localMedia.getSandboxPath());
                                                } else {
                                                    list.add(localMedia.getRealPath());
                                                }
                                            }
                                            if (list.size() > 0) {
                                                compress(list);
                                            }


                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }

                        @Override
                        public void onGetPermissionFailed() {

                        }
                    }, getThisActivity(), "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");


                } else if (adapter.items.get(position).itemType == 3) {
                    // Type 3 is the video placeholder; it also needs audio recording permission
                    // before the recorder starts.
                    PermissionsUtil.getPermission(new PermissionClickListener() {
                        @Override
                        public void onGranted() {
                            startRecord();
                        }

                        @Override
                        public void onGetPermissionFailed() {

                        }
                    }, getThisActivity(), "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA",
                            "android.permission.RECORD_AUDIO");


                } else if (adapter.items.get(position).itemType == 1) {
                    // Type 1 is content: a video opens the preview with vid, cover and videoPid,
                    // while a picture reopens the filter screen with all pictures in mode "2".
                    if (adapter.items.get(position).isVideo) {
                        VideoPreViewActivity.start(getThisActivity(), vid, coverUrl, videoPid);
                    } else {
                        editMode = "2";
                        ImageFilterActivity.start(getThisActivity(), imgs);
                    }

                }
            }
        };


        // Nested scrolling is turned off so the grid scrolls as part of the enclosing
        // NestedScrollView.
        rvImages.setNestedScrollingEnabled(false);
        rvImages.setLayoutManager(layoutManager);
        rvImages.setAdapter(adapter);
        MyCallBack myCallBack = new MyCallBack(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(myCallBack);
        // Only content tiles of type 1 start a drag on long press, so placeholders cannot be
        // moved.
        rvImages.addOnItemTouchListener(new OnRecyclerItemClickListener(rvImages) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                if (vh.getItemViewType() == 1) {
                    itemTouchHelper.startDrag(vh);
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }
        });
        itemTouchHelper.attachToRecyclerView(rvImages);
        // While a drag is active the delete area is shown and the scroll view jumps to its bottom.
        myCallBack.setDragListener(new MyCallBack.DragListener() {
            @Override
            public void dragState(boolean isStart) {
                if (isStart) {
                    flDelete.setVisibility(View.VISIBLE);
                    nsv.fullScroll(View.FOCUS_DOWN);
                } else {
                    flDelete.setVisibility(View.GONE);

                }

            }

            @Override
            public void deleteState(boolean isDelete) {

            }

            @Override
            public void onDelete(int position) {
                // A dropped video is deleted through delVideo, and a picture through delPic using
                // its pid and position.
                if (adapter.items.get(position).isVideo) {
                    delVideo();
                } else {
                    delPic(adapter.items.get(position).pid, position);
                }


            }

            @Override
            public void clearView() {

            }
        });

    }

    /**
     * Opens the recorder with request code 2001 and a 2000 to 15000 ms duration range; the
     * recorded or cropped path returns to onActivityResult.
     */
    private void startRecord() {

        AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                //分辨率
                .setResolutionMode(3)
                //视频比例
                .setRatioMode(0)
                //视频拍摄模式
                .setRecordMode(2)
                //美颜默认等级
                .setBeautyLevel(80)
                //默认开启美颜
                .setBeautyStatus(true)
                //摄像机方向
                .setCameraType(CameraType.BACK)
                //默认闪光灯
                .setFlashType(FlashType.AUTO)
                //是否开启编辑
                .setNeedClip(true)
                //视频最大时长
                .setMaxDuration(15000)
                //最小时长
                .setMinDuration(2000)
                //最小拍摄时间限制
                .setMinVideoDuration(2000)
                //最长拍摄时间限制
                .setMaxVideoDuration(15000)
                //视频质量
                .setVideoQuality(VideoQuality.HD)
                //视频关键帧
                .setGop(5)
                //视频编码
                .setVideoCodec(VideoCodecs.H264_HARDWARE)
                //视频帧率
                .setFrameRate(25)
                //裁剪模式：等比例全屏
                .setCropMode(VideoDisplayMode.SCALE)
                //设置排序方式
                .setSortMode(0)
                .build();
        AliyunVideoRecorder.startRecordForResult(this, 2001, recordParam);
    }

    private void initPic(ImgInfo imgInfo) {

        imgs.add(imgInfo);
        CreateUserShareItem item = new CreateUserShareItem();
        item.itemType = 1;
        item.strPicPath = "file://" + imgInfo.filterImgAddress;
        item.pid = imgInfo.pid;
        picCount++;
        adapter.items.add(item);
        addPlaceHolder();
        adapter.notifyDataSetChanged();
    }

    /**
     * Inserts the video tile at index 0 and records its cover in coverUrl; onDelVideo removes
     * index 0 on the basis of this position.
     */
    private void initVideo(String destPath, String strPicPath) {
        CreateUserShareItem item = new CreateUserShareItem();
        item.itemType = 1;
        item.isVideo = true;
        item.videoPath = destPath;
        item.strPicPath = strPicPath;
        item.pid = videoPid;
        adapter.items.add(0, item);
        coverUrl = strPicPath;
        // A thumbnail is made only for a local path; a path starting with "http" relies on
        // strPicPath for its image.
        if (!item.videoPath.startsWith("http")) {
            item.videoThumbnail = VideoUtil.createVideoThumbnail(item.videoPath);
        }
        addPlaceHolder();
        adapter.notifyDataSetChanged();


    }

    /**
     * Removes both placeholders, counts picture and video tiles, sets picCount, and then appends
     * itemPic when there are fewer than 9 pictures and itemVideo when there is no video. For
     * example, 3 pictures and no video gives [p, p, p, itemPic, itemVideo], and 9 pictures and a
     * video gives no placeholders.
     */
    private void addPlaceHolder() {
        //去除占位item
        adapter.items.remove(itemPic);
        adapter.items.remove(itemVideo);

        int pic = 0;
        int video = 0;
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).itemType == 1 && !adapter.items.get(i).isVideo) {
                pic++;
            } else if (adapter.items.get(i).itemType == 1 && adapter.items.get(i).isVideo) {
                video++;
            }
        }
        picCount = pic;
        if (pic < 9) {
            adapter.items.add(itemPic);
        }
        if (video == 0) {
            adapter.items.add(itemVideo);
        }

    }


    /**
     * ll_title is registered here but has no case, so tapping it falls through to the default
     * branch.
     */
    @OnClick({R.id.iv_back,  R.id.tv_save, R.id.tv_publish, R.id.fl_add_title, R.id.ll_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //标题
            case R.id.fl_add_title:
                flAddTitle.setVisibility(View.GONE);
                llTitle.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_back:
                showCancel();
                break;
            case R.id.tv_save:
                saveDraft();
                break;
            case R.id.tv_publish:
                publish();
                break;

            default:
                break;

        }
    }

    /**
     * Checks in order for a repeat tap, empty body text, and at least one picture or video, then
     * publishes by sid; the result fills userShareImgInfo and opens the share dialog.
     */
    private void publish() {

        if (!isCanClick(R.id.tv_publish)) {
            toast("不要重复点击哦");
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            toast("还没有输入内容哦");
            return;
        }
        if (!isHavePicOrVideo()) {
            toast("需要添加一张图片或者视频");
            return;
        }
        llLoading.setVisibility(View.VISIBLE);
        hideSoftInput();
        // Sends the title and contents fields kept by the watchers, not the raw view text.
        UpLoadManager.getInstance(getThisActivity()).publish(sid, getUserInfo().getUid() + "", title, seid, contents, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                llLoading.setVisibility(View.GONE);
                UIHelper.toast(getThisActivity(), getString(R.string.txt2081));
                tvPublish.setClickable(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                llLoading.setVisibility(View.GONE);
                try {
                    SharedResult sharedResult = JSON.parseObject(responseString, SharedResult.class);

                    if (StringUtil.isblank(sharedResult.getError_code())) {
                        // Banner, QR image and upload time are overwritten only when the response
                        // has them, keeping values that were set earlier.
                        if (StringUtil.isnotblank(sharedResult.getBanner())) {
                            userShareImgInfo.setBanner(sharedResult.getBanner());
                        }
                        // When no title was entered, the response's share description is used as
                        // the poster title.
                        if (StringUtil.isnotblank(title)) {
                            userShareImgInfo.setTitle(title);
                        } else {
                            userShareImgInfo.setTitle(sharedResult.getShare_desc());
                        }
                        if (StringUtil.isnotblank(sharedResult.getErweimapng())) {
                            userShareImgInfo.setErweimapng(sharedResult.getErweimapng());
                        }
                        if (StringUtil.isnotblank(sharedResult.getUptime())) {
                            userShareImgInfo.setUptime(sharedResult.getUptime());
                        }
                        userShareImgInfo.setActName(sharedResult.getTitle());
                        userShareImgInfo.setHeadUrl(getUserInfo().getHeadiconurl());
                        userShareImgInfo.setNick(getUserInfo().getUsername());
                        // A positive score shows a points toast first and opens the share dialog
                        // 2000 ms later; otherwise the dialog opens at once.
                        if (sharedResult.getShare_score() > 0) {
                            toast(getString(R.string.txt1652) + "，+" + sharedResult.getShare_score() + getString(R.string.txt1653));
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showShared();
                                }
                            }, 2000);

                        } else {
                            showShared();
                        }
                    } else {
                        UIHelper.toast(getThisActivity(), sharedResult.getError_msg());
                    }
                } catch (Exception e) {
                    // Two toasts follow each other: the generic failure text and then the
                    // exception message.
                    UIHelper.toast(getThisActivity(), getString(R.string.txt2081));
                    UIHelper.toast(getThisActivity(), e.getMessage());
                }
            }
        });

    }

    /**
     * Saves the title, text and ids as a draft; on success it opens the draft tab of
     * MyShareActivity and closes this screen, and on a server error it only shows the message
     * while the loading view stays up.
     */
    private void saveDraft() {
        String uid = getUserInfo().getUid() + "";
        llLoading.setVisibility(View.VISIBLE);
        UpLoadManager.getInstance(getThisActivity()).upLoadTitleAndContent(aid, sid, oaid, uid, title, seid, contents, "", type, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                llLoading.setVisibility(View.GONE);

                UIHelper.toast(getThisActivity(), getString(R.string.txt2077));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {

                    SharedResult sharedResult = JSON.parseObject(responseString, SharedResult.class);
                    if (StringUtil.isblank(sharedResult.getError_code())) {
                        llLoading.setVisibility(View.GONE);
                        MyShareActivity.start(getThisActivity(), MyShareActivity.TAB_TYPE_DRAFT);
                        UIHelper.toast(getThisActivity(), getString(R.string.txt221));
                        finish();
                    } else {
                        UIHelper.toast(getThisActivity(), sharedResult.getError_msg());
                    }
                } catch (Exception e) {
                    UIHelper.toast(getThisActivity(), getString(R.string.txt2077));
                }
            }
        });
    }

    /**
     * Back handling: with nothing entered it leaves directly or deletes an existing share;
     * otherwise it asks whether to save a draft.
     */
    private void showCancel() {

        // Nothing entered means an empty title, body and vid and no pictures in imgs.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(contents) && TextUtils.isEmpty(vid) && imgs.size() == 0) {
            if (TextUtils.isEmpty(sid)) {
                //没有sid直接返回
                if (!isFromChooseShareOrder) {
                    finish();
                } else {
                    finish();
                    MyChooseSharedOrder.start(getThisActivity());

                }
            } else {
                // A share already exists on the server, so after the notice delShare removes it
                // and navigates away.
                UIHelper.showDialogNoCancel("确定", "草稿已清空，可再次前往我的订单-待分享或用户分享广场 进行分享哦", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delShare();

                    }
                }, getThisActivity());
            }

        } else {
            // The dialog is shown before its content view is set, since getWindow is used after
            // show.
            final AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();
            dialog.show();
            Window window = dialog.getWindow();

            final View layout = View.inflate(getThisActivity(),
                    R.layout.dialog_confirm, null);
            TextView tv_msg = (TextView) layout.findViewById(R.id.tv_msg);
            tv_msg.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
            tv_msg.setText(getString(R.string.txt2082));

            Button btn_confirm = (Button) layout
                    .findViewById(R.id.btn_confirm);
            btn_confirm.setText(getString(R.string.txt1687));
            Button btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
            btn_cancel.setText(getString(R.string.txt1686));
            View textView_title = layout.findViewById(R.id.textView_title);
            textView_title.setVisibility(View.GONE);
            window.setContentView(layout);

            // The cancel button saves a draft and the confirm button only closes the dialog,
            // leaving the user on this screen.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    saveDraft();

                }
            });
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();

                    }
                }
            });
        }
    }

    /**
     * Deletes the share by sid for the current user; on success it returns to order selection for
     * a new share, or to the draft tab when the screen came from a draft.
     */
    private void delShare() {
        llLoading.setVisibility(View.VISIBLE);
        RetrofitUtil.getFmbApiService()
                .shareChoiceDelShareChoice(sid,getCurrentUID())
                .compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onError(String errorMsg) {
                        llLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        llLoading.setVisibility(View.GONE);
                        if (!isDraft) {
                            MyChooseSharedOrder.start(getThisActivity());
                            finish();
                        }else{
                            MyShareActivity.start(getThisActivity(),MyShareActivity.TAB_TYPE_DRAFT);
                            finish();
                        }
                    }
                });

    }

    /**
     * True when any item has type 1; the placeholders are types 2 and 3, so they never count.
     */
    private boolean isHavePicOrVideo() {

        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).itemType == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * In mode "1" the filtered pictures are appended; otherwise the grid and imgs are cleared, the
     * video tile is re-added from vid and coverUrl, and isClearPic marks the first upload. Every
     * picture in the event is then uploaded again.
     */
    @Subscribe
    public void onImgFilters(FilterImgMessageEvent finishEvent) {
        if ("1".equals(editMode)) {
            isClearPic = false;
        } else {
            adapter.items.clear();
            imgs.clear();
            isClearPic = true;
            initVideo();
        }
        startUplodPic(finishEvent.getImgs());
    }

    /**
     * Sent when a picture is deleted on the filter screen; it removes the picture locally by pid
     * and rebuilds the placeholders.
     */
    @Subscribe
    public void onImgDel(FilterImgDelMessageEvent delEvent) {

        removePic(delEvent.getPid());
        addPlaceHolder();

        adapter.notifyDataSetChanged();
    }

    /**
     * Received after delVideo succeeds, since this activity posts the event and is itself
     * registered; it clears vid and drops the first tile.
     */
    @Subscribe
    public void onDelVideo(DelVideoMessageEvent delEvent) {

        vid = "";
        adapter.items.remove(0);
        addPlaceHolder();

        adapter.notifyDataSetChanged();
    }

    /**
     * Resets the batch counters so that uploadPic starts from the first image of the new batch.
     */
    private void startUplodPic(ArrayList<ImgInfo> imgs) {
        progress = 0;
        base = 0;
        uploadPic(imgs);

    }

    /**
     * progress is the index of the next image in the batch being uploaded; base is added to the
     * sort index and is only ever set to 0 here.
     */
    int progress = 0;
    int base = 0;

    /**
     * Uploads imgs[progress], and on success adds it to the grid and calls itself for the next
     * index, so requests run one after another and a failure stops the rest of the batch.
     */
    private void uploadPic(ArrayList<ImgInfo> imgs) {
        llLoading.setVisibility(View.VISIBLE);
        if (progress < imgs.size()) {
            // The sort index is progress + 1 + base, so a batch of three sends 1, 2 and 3.
            UpLoadManager.getInstance(getThisActivity()).uploadPic(aid, sid, seid, oaid, contents,
                    getUserInfo().getUid(),
                    imgs.get(progress).imgAddress, imgs.get(progress).filterImgAddress, progress + 1 + base,
                    "1", "", isClearPic, type, "1", "", imgs.get(progress).getFilterID(), title, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            llLoading.setVisibility(View.GONE);
                            UIHelper.toast(getThisActivity(), getString(R.string.txt2092));
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            llLoading.setVisibility(View.GONE);
                            try {
                                SharedResult sharedResult = JSON.parseObject(responseString, SharedResult.class);
                                if (StringUtil.isblank(sharedResult.getError_code())) {
                                    // sid is taken only from the first response that arrives while
                                    // it is empty, and seid from every one.
                                    if (TextUtils.isEmpty(sid)) {
                                        sid = sharedResult.getSid();
                                    }
                                    seid = sharedResult.getSeid();
                                    // The server pid is stored back into the ImgInfo before
                                    // initPic copies it into the grid item, so later deletes can
                                    // find it.
                                    imgs.get(progress).pid = sharedResult.getPic().getPid();
                                    initPic(imgs.get(progress));
                                    progress++;
                                    isClearPic = false;
                                    if (progress < imgs.size()) {
                                        uploadPic(imgs);
                                    }
                                } else {
                                    UIHelper.toast(getThisActivity(), sharedResult.getError_msg());
                                }
                            } catch (Exception e) {

                                UIHelper.toast(getThisActivity(), getString(R.string.txt2092));
                            }


                        }
                    });

        }
    }

    /**
     * Packs every share field into extras that getPar reads back under the same keys; note the
     * keys "oa_id" and "content".
     */
    public static void start(Context context, boolean isDraft, String type, String stid,
                             String oaid, String aid, String style, String sid, String title, String contents,
                             String vid, String coverUrl, String seid, String videoPid, String actTitle, ArrayList<ImgInfo> imgInfos,
                             boolean isFromChooseShareOrder, String shareMoney
    ) {

        Intent intent = new Intent(context, CreateUserShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("stid", stid);
        intent.putExtra("oa_id", oaid);
        intent.putExtra("style", style);
        intent.putExtra("aid", aid);
        intent.putExtra("shareMoney", shareMoney);
        intent.putExtra("isDraft", isDraft);
        intent.putExtra("sid", sid);
        intent.putExtra("title", title);
        intent.putExtra("content", contents);
        intent.putExtra("vid", vid);
        intent.putExtra("coverUrl", coverUrl);
        intent.putExtra("seid", seid);
        intent.putExtra("videoPid", videoPid);
        intent.putExtra("actTitle", actTitle);
        intent.putExtra("isFromChooseShareOrder", isFromChooseShareOrder);
        // The image list is added only when it is non-empty, so getPar keeps its empty default
        // list when it is absent.
        if (imgInfos != null && imgInfos.size() > 0) {
            intent.putParcelableArrayListExtra("img_info", imgInfos);
        }

        context.startActivity(intent);
    }

    /**
     * Opens a new share with blank ids, text and video, no images and no return to order
     * selection, and passes the reward amount.
     */
    public static void startCreateNew(Context context, boolean isDraft, String type, String stid,
                                      String oaid, String aid, String style, String actTitle, String shareMoney
    ) {
        CreateUserShareActivity.start(context, isDraft, type, stid, oaid, aid, style,
                "",
                "", "", "", "", "", "", actTitle, null, false,shareMoney);
    }

    /**
     * Same as the other overload, but passes the order-selection flag and an empty reward amount.
     */
    public static void startCreateNew(Context context, boolean isDraft, String type, String stid,
                                      String oaid, String aid, String style, String actTitle, boolean isFromChooseShareOrder
    ) {
        CreateUserShareActivity.start(context, isDraft, type, stid, oaid, aid, style,
                "",
                "", "", "", "", "", "", actTitle, null, isFromChooseShareOrder,"");
    }

    /**
     * Path of the poster built in showShared; getSHaredImgUrl returns it to the base class, and it
     * stays null until a poster is made.
     */
    String imgUrl;

    @Override
    public String getSHaredImgUrl() {
        return imgUrl;
    }

    @Override
    public String getSharedUrl() {
        return "";
    }

    @Override
    public String getTitleStr() {
        return "";
    }

    @Override
    public String getSubTitleStr() {
        return "";
    }

    /**
     * Returning true makes the base share flow share only the image.
     */
    @Override
    public boolean isOnlyShareImg() {
        return true;
    }

    /**
     * "1" means onImgFilters appends, and "2" means it rebuilds the grid from the re-edited list;
     * compress and the picture-tile tap set it.
     */
    private String editMode = "1";
    /**
     * Poster data that publish fills and showShared reads into userShareImgCreateView.
     */
    UserShareImgInfo userShareImgInfo = new UserShareImgInfo();


    /**
     * Copies the extras into fields only when the intent has extras; a missing String extra comes
     * back null from Bundle.getString, except that type and style default to "1".
     */
    private void getPar() {

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            type = bundle.getString("type");
            if(TextUtils.isEmpty(type)){
                type="1";
            }
            shareMoney = bundle.getString("shareMoney");
            stid = bundle.getString("stid");
            oaid = bundle.getString("oa_id");
            aid = bundle.getString("aid");
            style = bundle.getString("style");
            if (TextUtils.isEmpty(style)) {
                style = "1";
            }
            sid = bundle.getString("sid");//分享id
            //判断是否从草稿进入
            isDraft = bundle.getBoolean("isDraft");
            title = bundle.getString("title");
            contents = bundle.getString("content");
            coverUrl = bundle.getString("coverUrl");
            vid = bundle.getString("vid");
            seid = bundle.getString("seid");
            videoPid = bundle.getString("videoPid");
            actTitle = bundle.getString("actTitle");
            tvActTitle.setText(actTitle);
            // Replaces the default empty list with the draft pictures only when the key exists.
            if (bundle.containsKey("img_info")) {
                imgs = bundle.getParcelableArrayList("img_info");
            }
            isFromChooseShareOrder = bundle.getBoolean("isFromChooseShareOrder");

        }
    }

    /**
     * Converts server picture records into ImgInfo, using the small picture as the original and
     * the big picture as the filtered image, and fills each from the other when it is empty. For
     * example, an empty small and a big of "b" gives "b" for both.
     */
    public static ArrayList<ImgInfo> datatransform(List<UserShareDetailData.PicsBean> pics) {
        ArrayList<ImgInfo> list = new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            ImgInfo imgInfo = new ImgInfo();
            imgInfo.setImgAddress(pics.get(i).getSmall_pic());
            imgInfo.setFilterImgAddress(pics.get(i).getBig_pic());
            if (TextUtils.isEmpty(imgInfo.getImgAddress())) {
                imgInfo.setImgAddress(imgInfo.getFilterImgAddress());
            }

            if (TextUtils.isEmpty(imgInfo.getFilterImgAddress())) {
                imgInfo.setFilterImgAddress(imgInfo.getImgAddress());
            }
            imgInfo.setPid(pics.get(i).getPid());
            imgInfo.setFilterID(pics.get(i).getLvjing_type());
            list.add(imgInfo);

        }
        return list;
    }

    /**
     * Pairs with the register call in onCreate so that no events reach a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Shows the choice of share target; a choice renders the poster and shares it, while closing
     * or cancelling goes to the published list. It does nothing when the activity is finishing.
     */
    private void showShared() {
        if (getThisActivity() != null && !getThisActivity().isFinishing()) {
            final AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();
            dialog.show();
            Window window = dialog.getWindow();

            final View layout = View.inflate(getThisActivity(),
                    R.layout.dialog_share, null);
            LinearLayout ll_logout = (LinearLayout) layout.findViewById(R.id.ll_close);
            TextView btn_confirm = (TextView) layout
                    .findViewById(R.id.tv_wechat);
            // The tags "1" and "2" tell the shared click handler which platform name to pass to
            // showShare.
            btn_confirm.setTag("1");
            TextView btn_cancel = (TextView) layout.findViewById(R.id.tv_wechatmoments);
            btn_cancel.setTag("2");
            View textView_title = layout.findViewById(R.id.textView_title);
            textView_title.setVisibility(View.GONE);
            window.setContentView(layout);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog == null) {
                        return;
                    }
                    dialog.dismiss();
                    // While a poster is already loading a second choice is ignored; otherwise
                    // isCancel is set so that returning to this screen navigates away.
                    if (isShowShare) {
                        return;
                    } else {
                        isCancel = true;
                        String tag = (String) v.getTag();
                        userShareImgCreateView.setTitle(userShareImgInfo.getTitle());
                        userShareImgCreateView.setNick(userShareImgInfo.getNick());
                        userShareImgCreateView.setActName(userShareImgInfo.getActName());
                        showDialog(getString(R.string.txt1016));
                        isShowShare = true;
                        // Loads the banner, avatar and QR image into the poster view; an error
                        // gives up and opens the published list.
                        userShareImgCreateView.loadImg(userShareImgInfo.getBanner(),
                                userShareImgInfo.getHeadUrl(), userShareImgInfo.getErweimapng(), new UserShareImgCreateView2.LoadListener() {
                                    @Override
                                    public void onError() {
                                        UIHelper.toast(getThisActivity(), getString(R.string.txt2083));
                                        MyShareActivity.start(getThisActivity(),MyShareActivity.TAB_TYPE_PUBLISHED);
                                        finish();
                                        isShowShare = false;

                                    }

                                    @Override
                                    public void onCompleted() {
                                        isShowShare = false;
                                        // Waits 1500 ms after loading before createImage captures
                                        // the view, then dismisses the loading dialog and shares
                                        // the image.
                                        mainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                imgUrl = userShareImgCreateView.createImage();
                                                if (loadingDialog != null) {
                                                    loadingDialog.dismiss();
                                                }
                                                if ("1".equals(tag)) {
                                                    showShare(getThisActivity(), "Wechat", true);
                                                } else {
                                                    showShare(getThisActivity(), "WechatMoments", true);
                                                }
                                            }
                                        }, 1500);

                                    }
                                });
                    }
                }
            };
            btn_confirm.setOnClickListener(onClickListener);
            btn_cancel.setOnClickListener(onClickListener);
            // Closing or cancelling the dialog leads to the published list and finishes this
            // screen.
            ll_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    MyShareActivity.start(getThisActivity(),MyShareActivity.TAB_TYPE_PUBLISHED);
                    finish();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    MyShareActivity.start(getThisActivity(),MyShareActivity.TAB_TYPE_PUBLISHED);
                    finish();
                }
            });
        }
    }

    /**
     * Deletes the picture on the server by pid; only after success is it removed from imgs and the
     * grid and the placeholders rebuilt. The position is read again when the response arrives.
     */
    private void delPic(String pid, int position) {
        llLoading.setVisibility(View.VISIBLE);
        RetrofitUtil.getFmbApiService()
                .delShareChoicePic(pid)
                .compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onError(String errorMsg) {
                        llLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        llLoading.setVisibility(View.GONE);
                        // Should this position hold the video, vid is cleared so that back
                        // handling no longer sees a video.
                        if (adapter.items.get(position).isVideo) {
                            vid = "";
                        }
                        removePic(pid);
                        addPlaceHolder();

                        adapter.notifyDataSetChanged();

                    }
                });
    }

    /**
     * Removes at most the first match of pid from imgs and then from the grid items; a pid absent
     * from either list leaves that list as it is.
     */
    private void removePic(String pid) {
        for (Iterator<ImgInfo> iterator = imgs.iterator(); iterator.hasNext(); ) {
            ImgInfo value = iterator.next();
            if (value.pid.equals(pid)) {
                iterator.remove();
                break;
            }

        }
        for (Iterator<CreateUserShareItem> iterator = adapter.items.iterator(); iterator.hasNext(); ) {
            CreateUserShareItem value = iterator.next();
            if (pid.equals(value.pid)) {
                iterator.remove();
                break;
            }

        }
    }

    /**
     * Deletes the video on the server by videoPid and vid, then posts DelVideoMessageEvent, which
     * onDelVideo in this activity handles.
     */
    private void delVideo() {
        llLoading.setVisibility(View.VISIBLE);
        RetrofitUtil.getFmbApiService()
                .deleteVideo(videoPid, vid)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onError(String errorMsg) {
                        toast("删除失败");
                        llLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        EventBus.getDefault().post(new DelVideoMessageEvent());
                        llLoading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * After the share flow has started or been cancelled, coming back to this screen opens the
     * published list and closes it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isCancel) {
            MyShareActivity.start(getThisActivity(),MyShareActivity.TAB_TYPE_PUBLISHED);
            finish();
        }
    }

    /**
     * The base share UI was cancelled, so onResume will navigate away.
     */
    @Override
    public void onCancelListener() {
        super.onCancelListener();
        isCancel = true;
    }

    @Override
    public void onShareResult() {
        super.onShareResult();
    }

    @Override
    protected void beforeShareGo() {

    }

    /**
     * Adds the entry at index 1 of share_dialog_text with the moments icon to the base class's
     * share target list.
     */
    @Override
    public void addSharedType(MaterialSimpleListAdapter simpleAdapter) {
        //添加朋友圈选项
        String[] shareTexts = getResources().getStringArray(R.array.share_dialog_text);
        int shaderTypeValue = 1;

        simpleAdapter
                .add(new ShareListItem.Builder(this).content(shareTexts[shaderTypeValue])
                        .icon(R.drawable.ssdk_oks_classic_wechatmoments)
                        .build());
    }

    /**
     * Grid adapter in which an item's view type equals its itemType: 1 is a picture or video tile,
     * 2 the add-picture tile and 3 the add-video tile.
     */
    public static class ImgVideoAdapter extends RecyclerView.Adapter {
        ArrayList<CreateUserShareItem> items = new ArrayList<>();

        /**
         * One set of Glide options is shared by every load and shows a default image until the
         * picture arrives.
         */
        RequestOptions options = new RequestOptions();
        public ImgVideoAdapter() {
            options.placeholder(R.drawable.image_default3);
        }

        /**
         * Inflates the layout for the view type; types 2 and 3 use plain holders because they have
         * nothing to bind.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 1) {

                View view = inflater.inflate(R.layout.create_user_share_main_recycler_item, parent, false);
                holder = new ImgOrVideoHolder(view);

            } else if (viewType == 2) {
                View view = inflater.inflate(R.layout.create_user_share_up_pic_recycler_item, parent, false);
                holder = new RecyclerView.ViewHolder(view) {
                };

            } else if (viewType == 3) {
                View view = inflater.inflate(R.layout.create_user_share_up_video_recycler_item, parent, false);
                holder = new RecyclerView.ViewHolder(view) {
                };
            }

            // The click reports getAdapterPosition at tap time, so a tile that was dragged to a
            // new place reports its current index.
            if (click != null) {
                RecyclerView.ViewHolder finalHolder = holder;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.onItemClick(finalHolder.getAdapterPosition());

                    }
                });
            }
            return holder;

        }

        /**
         * Only type 1 binds data: the picture is loaded with Glide when strPicPath is set, and the
         * play icon shows for a video.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == 1) {

                ImgOrVideoHolder imgOrVideoHolder = (ImgOrVideoHolder) holder;
                if (!TextUtils.isEmpty(items.get(position).strPicPath)) {
                    Glide.with(imgOrVideoHolder.iv_pic)
                            .load(items.get(position).strPicPath)
                            .apply(options)
                            .into(imgOrVideoHolder.iv_pic);
                }

                if (items.get(position).isVideo) {
                    imgOrVideoHolder.iv_play.setVisibility(View.VISIBLE);
                    // For a local video the generated thumbnail is applied to the same image view
                    // after the Glide request.
                    if (items.get(position).videoThumbnail != null) {
                        imgOrVideoHolder.iv_pic.setImageBitmap(items.get(position).videoThumbnail);
                    }
                } else {
                    imgOrVideoHolder.iv_play.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Taken straight from the item, which is why itemType must be 1, 2 or 3 to match
         * onCreateViewHolder.
         */
        @Override
        public int getItemViewType(int position) {
            return items.get(position).itemType;
        }

        /**
         * Holder for content tiles, with the picture and a play icon that only videos show.
         */
        public class ImgOrVideoHolder extends RecyclerView.ViewHolder {

            ImageView iv_pic;
            ImageView iv_play;

            public ImgOrVideoHolder(View itemView) {
                super(itemView);
                iv_pic = itemView.findViewById(R.id.iv_pic);
                iv_play = itemView.findViewById(R.id.iv_play);
            }
        }

        /**
         * Set by the activity before the adapter is attached; holders created while it is null get
         * no click listener.
         */
        public ItemClick click;

        public interface ItemClick {
            void onItemClick(int position);
        }
    }
}
