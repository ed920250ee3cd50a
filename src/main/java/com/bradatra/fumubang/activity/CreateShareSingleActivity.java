/*
 * Edits one share post and sends it to the server, either as a draft or for publishing. A post has
 * a cover, a title, a text and up to ten pictures. The adapter keeps every row in itemInfos: row 0
 * is the cover/title/text row, picture rows follow, and an add-button row stays at the end while
 * fewer than ten pictures exist. Chosen pictures are batch-compressed and then uploaded one at a
 * time, and each success inserts a row; deletions go out through apiPost and come back through
 * MyHandler to afterDel. After a successful publish, a share dialog renders a share image and
 * passes its path to the base class's share flow.
 */
package com.bradatra.fumubang.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppException;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.domain.GetOrderApplyListData;
import com.bradatra.fumubang.domain.PermissionClickListener;
import com.bradatra.fumubang.domain.SharedResult;
import com.bradatra.fumubang.domain.UserShareImgInfo;
import com.bradatra.fumubang.selfview.UserShareImgCreateView;
import com.bradatra.fumubang.util.PermissionsUtil;
import com.bradatra.fumubang.util.ShareListItem;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UpLoadManager;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yongchun.library.view.ImageSelectorActivity;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

public class CreateShareSingleActivity extends SharedBaseActivity {

    /**
     * Bound in onCreate by ButterKnife.bind; userShareImgCreateView draws the share image that
     * showShared renders after publishing.
     */
    @BindView(R.id.user_share_img_create_view)
    UserShareImgCreateView userShareImgCreateView;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.bar)
    RelativeLayout bar;

    /**
     * Delivers the delete response (message 202) back to afterDel. It is created when the activity
     * object is constructed and holds the activity only weakly.
     */
    MyHandler handler = new MyHandler(this);
    String banner;
    DisplayImageOptions imageOptions;

    /**
     * Share card data from the "userShareImgInfo" extra. When it is null, a successful publish
     * skips the share dialog and goes straight to the published list.
     */
    UserShareImgInfo userShareImgInfo;

    private GetOrderApplyListData.DataEntity dataEntity;
    /**
     * Sent with every picture upload, banner upload and draft save; read from the draft's "oa_id"
     * extra or from dataEntity.
     */
    String oaid;
    /**
     * Template text used as the hint of the text box. It comes from the first template_ext entry
     * of the order data or from the draft's "des" extra.
     */
    private String descriptions;
    /**
     * Sent with uploads, saves and publish. Each successful picture upload replaces it with the
     * seid the server returns, so later uploads in the same batch send the new value.
     */
    public String seid;
    public String sid;
    /**
     * True while the share image is loading; further taps on the share targets are ignored until
     * it clears.
     */
    boolean isShowShare;
    /**
     * Once set, the next onResume opens the published list and finishes. It is set when sharing
     * starts and by onCancelListener.
     */
    public boolean isCancel;

    /**
     * Picks the share channel in showShared ("1" gives Wechat, any other value gives
     * WechatMoments) and is sent with each picture upload.
     */
    String type;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_single_share);
        ButterKnife.bind(this);
        // Null when the extra is absent, which leaves initShare and the share dialog unused.
        userShareImgInfo = (UserShareImgInfo) getIntent().getExtras().get("userShareImgInfo");
        initListener();
        Bundle bundle = getIntent().getExtras();
        banner = bundle.getString("banner");
        title = bundle.getString("title");
        sid = bundle.getString("sid");
        seid = bundle.getString("seid");

        // A draft brings its own row list, used as is, so its first entry is taken as the cover
        // row and initItem is not run. Otherwise the rows are seeded fresh and the fields are read
        // from the order data.
        if (getIntent().getExtras().containsKey("is_draft") && getIntent().getExtras().getBoolean("is_draft")) {
            ArrayList<ItemInfo> itemInfos = (ArrayList<ItemInfo>) getIntent().getSerializableExtra("items");
            myAdapter.itemInfos.addAll(itemInfos);
            myAdapter.notifyDataSetChanged();
            oaid = getIntent().getExtras().getString("oa_id");
            // The draft text seeds both the hint source and the current content, so the text
            // watcher flags a change only when the typed text differs from it.
            contents = descriptions = getIntent().getExtras().getString("des", "");
            type = getIntent().getExtras().getString("type");
        } else {
            dataEntity = (GetOrderApplyListData.DataEntity) getIntent().getSerializableExtra("data");
            oaid = dataEntity.getOa_id();

            if (dataEntity.getTemplate_ext() != null && dataEntity.getTemplate_ext().size() > 0) {
                descriptions = dataEntity.getTemplate_ext().get(0).getDescriptions();
            }
            type = dataEntity.getType();
            initItem();
        }
        // Pre-fills the text box when row 0's holder is created.
        cContents = getIntent().getExtras().getString("contents");
        imageOptions = createImageLoadOption(R.drawable.image_default3);
        initShare();

    }

    /**
     * When card data was passed, preloads the share card's banner, cover, avatar and QR-code
     * images. The cover uses this activity's banner rather than the card's.
     */
    private void initShare() {
        if (userShareImgInfo != null) {
            userShareImgCreateView.loadActImg(userShareImgInfo.getBanner());
            userShareImgCreateView.loadCoverImg(banner);
            userShareImgCreateView.loadHeadImg(userShareImgInfo.getHeadUrl());
            userShareImgCreateView.loadQrCodeImgImg(userShareImgInfo.getErweimapng());
        }
    }

    /**
     * Set by the watchers in row 0. Publish sends only changed values, and save skips the network
     * call when neither flag is set.
     */
    public boolean contentIsChange;
    public boolean titleIsChange;
    /**
     * Created as a field, so onCreate can fill itemInfos directly; every change to the list must
     * be followed by a notify call to redraw.
     */
    MyAdapter myAdapter = new MyAdapter();
    /**
     * Starts empty, is overwritten by the "title" extra, and is then kept in step with the title
     * box by its focus listener and text watcher.
     */
    String title = "";
    String cContents;

    /**
     * Attaches the adapter before any rows exist; the notifyDataSetChanged calls that follow the
     * filling of itemInfos redraw the list.
     */
    private void initListener() {
        rvContent.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        rvContent.setAdapter(myAdapter);
    }


    @OnClick(R.id.tv_cancel)
    public void onCancelClicked() {
        showCancel();
    }

    @OnClick(R.id.tv_save)
    public void onSaveClicked() {
        checkTitle();
    }

    @OnClick(R.id.tv_publish)
    public void onPublishClicked() {
        // Stops here when the base-class check isCanClick(1002) refuses the tap.
        if (!isCanClick(1002)) {
            return;
        }
        // Blocks repeat taps while the request runs. Each failure path below turns the button back
        // on, and on success showShared does.
        tvPublish.setClickable(false);
        hideSoftInput();
        // Row 0 and the add button are always counted, so two rows or fewer means no picture yet;
        // for example, [cover, add] has size 2 and is refused.
        if (myAdapter.itemInfos.size() <= 2) {
            tvPublish.setClickable(true);
            UIHelper.toast(getThisActivity(), getString(R.string.txt2091));
            return;
        }
        llLoading.setVisibility(View.VISIBLE);
        String publishTitle = "";
        String publishContent = "";
        // An unchanged title or text is sent as an empty string.
        if (titleIsChange) {
            publishTitle = title;
        }
        if (contentIsChange) {
            publishContent = contents;
        }
        UpLoadManager.getInstance(getThisActivity())
                .publish(sid, getUserInfo().getUid() + "", publishTitle, seid, publishContent, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        llLoading.setVisibility(View.GONE);
                        tvPublish.setClickable(true);
                        UIHelper.toast(getThisActivity(), "发布失败：");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        llLoading.setVisibility(View.GONE);
                        try {
                            SharedResult result = JSON.parseObject(responseString, SharedResult.class);
                            // A blank error_code marks success; otherwise the server's error_msg
                            // is shown and publish can be tapped again.
                            if (StringUtil.isblank(result.getError_code())) {
                                if (userShareImgInfo == null) {
                                    MyShareActivity.start(getThisActivity(), MyShareActivity.TAB_TYPE_PUBLISHED);
                                    finish();
                                    return;
                                }
                                // Only non-blank fields from the response overwrite the card data,
                                // so values that were passed in survive an empty reply.
                                if (StringUtil.isnotblank(result.getBanner())) {
                                    userShareImgInfo.setBanner(result.getBanner());
                                }
                                if (StringUtil.isnotblank(result.getTitle())) {
                                    userShareImgInfo.setTitle(result.getTitle());
                                }
                                if (StringUtil.isnotblank(result.getErweimapng())) {
                                    userShareImgInfo.setErweimapng(result.getErweimapng());
                                }
                                if (StringUtil.isnotblank(result.getUptime())) {
                                    userShareImgInfo.setUptime(result.getUptime());
                                }

                                showShared();
                            } else {
                                tvPublish.setClickable(true);
                                UIHelper.toast(getThisActivity(), result.getError_msg());
                            }
                        } catch (Exception e) {
                            tvPublish.setClickable(true);
                            UIHelper.toast(getThisActivity(), getString(R.string.txt2081));
                        }

                    }
                });
    }

    @OnClick(R.id.tv_publish)
    public void onClick() {
    }

    /**
     * Asks the server to delete the picture with this pid. The reply arrives as message 202 on
     * handler, and afterDel then removes the row at the position stored in currentDelPosition.
     */
    public void deletePic(String pid, int pos) {
        currentDelPosition = pos;
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", pid);
        currentDelPosition = pos;
        llLoading.setVisibility(View.VISIBLE);
        Log.d("sharePar", params.toString());
        apiPost(FMBConstant.API_SHARE_DEL_SHARE_CHOICE_PIC, params, handler, 202);
    }

    /**
     * -1 means no delete is pending, and afterDel skips the removal in that case.
     */
    int currentDelPosition = -1;

    /**
     * Parses the delete reply through DoBusinessjob. On a "success" status it removes the stored
     * row, then restores the add button if the list had lost it at ten pictures. finaldo hides the
     * spinner on every outcome.
     */
    private void afterDel(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String tag, JSONObject body) {
                if (body.containsKey("status") && "success".equals(body.getString("status"))) {
                    if (currentDelPosition != -1) {
                        myAdapter.itemInfos.remove(currentDelPosition);
                        myAdapter.notifyDataSetChanged();
                        // For example, a cover plus ten pictures (11 rows, no button) minus one
                        // picture leaves 10 rows, so addButtonItem appends the button again.
                        addButtonItem();
                    }
                } else {
                    UIHelper.toast(getThisActivity(), getString(R.string.txt2076));
                }
            }

            @Override
            public void finaldo() {
                super.finaldo();
                llLoading.setVisibility(View.GONE);
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * progress is the index, within the current batch, of the next picture to upload. base is the
     * number of pictures already shown when the batch started.
     */
    int progress = 0;
    int base = 0;

    /**
     * Uploads newItems one at a time. Each success stores the returned pid on the item, inserts it
     * through addPic, advances progress and calls this method again for the next item. A failure
     * or an error code stops the chain, and the remaining items are not sent.
     */
    private void upload(final ArrayList<ItemInfo> newItems) {
        llLoading.setVisibility(View.VISIBLE);
        if (progress < newItems.size()) {
            // The sort index is base + progress + 1; for example, with three pictures already
            // shown (base 3), the batch's items get 4, 5 and 6.
            UpLoadManager.getInstance(getThisActivity()).uploadPic("", sid, seid, oaid, contents, getUserInfo().getUid(), "", newItems.get(progress).imgAddress, base + (progress + 1), "1", "", false, type, "1", "", "", "", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    llLoading.setVisibility(View.GONE);
                    UIHelper.toast(getThisActivity(), getString(R.string.txt2092));
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    llLoading.setVisibility(View.GONE);
                    try {
                        SharedResult result = JSON.parseObject(responseString, SharedResult.class);
                        if (StringUtil.isblank(result.getError_code())) {
                            // Later uploads in this chain and later saves use the seid returned
                            // here.
                            seid = result.getSeid();
                            newItems.get(progress).pid = result.getPic().getPid();
                            addPic(newItems.get(progress));
                            progress++;
                            if (progress < newItems.size()) {
                                upload(newItems);
                            }
                        } else {
                            UIHelper.toast(getThisActivity(), result.getError_msg());
                        }
                    } catch (Exception e) {
                        UIHelper.toast(getThisActivity(), getString(R.string.txt2092));
                    }
                }
            });
        }
    }

    /**
     * Saves the post as a draft. The server is called only when the title or text changed; either
     * way, success ends by opening the draft tab of MyShareActivity and finishing.
     */
    private void checkTitle() {
        hideSoftInput();
        if (titleIsChange || contentIsChange) {
            llLoading.setVisibility(View.VISIBLE);
            UpLoadManager.getInstance(getThisActivity()).upLoadTitleAndContent("", sid, oaid, getUserInfo().getUid() + "", title, seid, contents, "", "", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    llLoading.setVisibility(View.GONE);
                    UIHelper.toast(getThisActivity(), getString(R.string.txt2089));
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    llLoading.setVisibility(View.GONE);
                    try {
                        SharedResult result = JSON.parseObject(responseString, SharedResult.class);
                        if (StringUtil.isblank(result.getError_code())) {
                            llLoading.setVisibility(View.GONE);
                            MyShareActivity.start(getThisActivity(), MyShareActivity.TAB_TYPE_DRAFT);
                            UIHelper.toast(getThisActivity(), getString(R.string.txt221));
                            finish();
                        } else {
                            UIHelper.toast(getThisActivity(), result.getError_msg());
                        }
                    } catch (Exception e) {
                        UIHelper.toast(getThisActivity(), getString(R.string.txt2089));
                    }
                }
            });
        } else {
            MyShareActivity.start(getThisActivity(), MyShareActivity.TAB_TYPE_DRAFT);
            UIHelper.toast(getThisActivity(), getString(R.string.txt221));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpLoadManager.getInstance(this).destory();
    }

    /**
     * isChooseBanner marks a pending cover selection. imgURL holds the share image produced in
     * showShared and returned by getSHaredImgUrl.
     */
    boolean isChooseBanner = false;
    String imgURL = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cover selection and picture selection both come back with REQUEST_IMAGE.
        // isChooseBanner is set just before the cover selector starts, tells the two apart, and is
        // cleared on any result.
        if (isChooseBanner) {
            isChooseBanner = false;
            if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
                ArrayList<String> addImgs = (ArrayList<String>) data.getSerializableExtra("outputList");
                // Only the first selection is used, and nothing is uploaded when it matches the
                // current cover.
                if (addImgs.size() > 0 && !banner.equals(addImgs.get(0))) {
                    llLoading.setVisibility(View.VISIBLE);
                    compress(addImgs.get(0));
                }
            }
        } else {
            if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
                ArrayList<String> newItems = (ArrayList<String>) data.getSerializableExtra("outputList");
                ysuo(newItems);
            }
        }
    }

    /**
     * Compresses the chosen cover with Tiny and uploads the compressed file as the banner. On
     * success it makes that file the new banner and rebinds only row 0. The spinner is hidden on
     * every outcome.
     */
    private void compress(final String filePath) {
        llLoading.setVisibility(View.VISIBLE);
        Tiny.getInstance().source(filePath).asFile().compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, final String outfile) {
                if (!isSuccess) {
                    llLoading.setVisibility(View.GONE);
                    UIHelper.toast(getThisActivity(), getString(R.string.txt2090));
                    return;
                }
                UpLoadManager.getInstance(getThisActivity()).upLoadBanner(sid, oaid, getUserInfo().getUid() + "", outfile, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        llLoading.setVisibility(View.GONE);
                        UIHelper.toast(getThisActivity(), getString(R.string.txt2090));
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        llLoading.setVisibility(View.GONE);
                        try {
                            SharedResult result = JSON.parseObject(responseString, SharedResult.class);
                            if (StringUtil.isblank(result.getError_code())) {
                                banner = outfile;
                                myAdapter.notifyItemChanged(0);
                            } else {
                                UIHelper.toast(getThisActivity(), result.getError_msg());
                            }
                        } catch (Exception e) {
                            UIHelper.toast(getThisActivity(), getString(R.string.txt2090));
                        }
                    }
                });
            }
        });
    }

    private void ysuo(ArrayList<String> newItems) {
        llLoading.setVisibility(View.VISIBLE);
        File[] files = new File[newItems.size()];
        for (int i = 0; i < newItems.size(); i++) {
            files[i] = new File(newItems.get(i));
        }
        Tiny.getInstance().source(files).batchAsFile().batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile) {
                llLoading.setVisibility(View.GONE);
                if (!isSuccess) {
                    UIHelper.toast(getThisActivity(), getString(R.string.txt2092));
                    return;
                }
                ArrayList<ItemInfo> items = new ArrayList<>();
                for (int i = 0; i < outfile.length; i++) {
                    ItemInfo info = new ItemInfo();
                    info.imgAddress = "file://" + outfile[i];
                    items.add(info);
                }
                progress = 0;
                base = 0;
                // base counts the pictures already shown, which is the row count minus the cover
                // and the add button; for example, 5 rows give base 3. With no pictures the size
                // is 2 and base stays 0.
                if (myAdapter.itemInfos.size() > 2) {
                    base = myAdapter.itemInfos.size() - 2;
                }
                upload(items);
            }
        });
    }

    /**
     * Inserts before the last row so the add button stays at the end. When an insert reaches 12
     * rows (cover, ten pictures, button), the button is removed, which caps the post at ten
     * pictures.
     */
    private void addPic(ItemInfo info) {
        myAdapter.itemInfos.add(myAdapter.itemInfos.size() - 1, info);
        if (myAdapter.itemInfos.size() >= 12) {
            myAdapter.itemInfos.remove(myAdapter.itemInfos.size() - 1);
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Appends the add button only when the last row is not already one and fewer than 11 rows
     * exist, so a cover plus ten pictures never gets a button.
     */
    private void addButtonItem() {
        if (myAdapter.itemInfos.get(myAdapter.itemInfos.size() - 1).isAddBtnItem) {
            return;
        }

        if (myAdapter.itemInfos.size() >= 11) {
            return;
        }

        if (myAdapter.itemInfos.size() < 11) {
            ItemInfo info = new ItemInfo();
            info.isAddBtnItem = true;
            myAdapter.itemInfos.add(info);
        }
    }


    /**
     * Routes apiPost results back to the activity. The weak reference lets the activity be
     * collected while a request is pending, and messages that arrive after that are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<CreateShareSingleActivity> mAct;

        public MyHandler(CreateShareSingleActivity act) {
            mAct = new WeakReference<CreateShareSingleActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            CreateShareSingleActivity act = mAct.get();
            if (act == null)
                return;
            // Positive codes are request results, and only 202 (delete) is handled. -1 carries an
            // AppException, whose own toast is shown.
            if (msg.what > 0) {
                switch (msg.what) {
                    case 202:
                        act.afterDel(msg);
                        break;
                }
            } else if (msg.what == -1) {
                ((AppException) msg.obj).makeToast(act.getThisActivity());
            }
        }
    }

    /**
     * Row 0 uses the cover layout (view type 1) and every other row the picture layout (view type
     * 2). A picture row flagged isAddBtnItem shows the choose button in place of an image and
     * close icon.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        public ArrayList<ItemInfo> itemInfos = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 1) {
                view = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_create_sign_share_cover, parent, false);
            } else {
                view = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_create_single_share_activity, parent, false);
            }
            return new ViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            if (getItemViewType(i) == 2) {
                // The tag stores the row position so the close button's click can find the picture
                // to delete. It is set on every bind, so it follows rebinds after removals.
                viewHolder.iv_close.setTag(i);
                if (itemInfos.get(i).isAddBtnItem) {
                    viewHolder.iv_img.setVisibility(View.GONE);
                    viewHolder.btn_choose_pic.setVisibility(View.VISIBLE);
                    viewHolder.iv_close.setVisibility(View.GONE);
                } else {
                    viewHolder.btn_choose_pic.setVisibility(View.GONE);
                    viewHolder.iv_img.setVisibility(View.VISIBLE);
                    viewHolder.iv_close.setVisibility(View.VISIBLE);
                    String url = itemInfos.get(i).imgAddress;
                    loadImage(url, viewHolder.iv_img, imageOptions);
                }
            } else {
                // Row 0 ignores its ItemInfo and reads banner and title from the activity.
                String url = banner;
                if (!url.startsWith("http")) {
                    url = "file://" + banner;
                }
                loadImage(url, viewHolder.iv, imageOptions);
                viewHolder.et_title.setText(title);
            }

        }

        @Override
        public int getItemCount() {
            return itemInfos.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            }
            return 2;
        }

        /**
         * Finds and wires only the views of its own view type; the other fields stay null, so code
         * must check the type before touching them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            Button btn_change_cover;
            EditText et_title;
            EditText et_txt;
            ImageView iv;

            Button btn_choose_pic;
            ImageView iv_close;
            ImageView iv_img;

            public ViewHolder(View itemView, int viewType) {
                super(itemView);

                if (viewType == 2) {
                    iv_close = (ImageView) itemView.findViewById(R.id.iv_close);
                    iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                    btn_choose_pic = (Button) itemView.findViewById(R.id.btn_choose_pic);
                    btn_choose_pic.setOnClickListener(this);
                    iv_close.setOnClickListener(this);

                } else {
                    btn_change_cover = (Button) itemView.findViewById(R.id.btn_change_cover);
                    btn_change_cover.setOnClickListener(this);

                    iv = (ImageView) itemView.findViewById(R.id.iv);
                    et_title = (EditText) itemView.findViewById(R.id.et_title);
                    // Losing focus copies the box into title without setting titleIsChange; only
                    // the watcher below flags a change.
                    et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasFocus) {
                            if (!hasFocus) {
                                title = et_title.getText().toString();
                            }
                        }
                    });
                    et_title.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!title.equals(s.toString())) {
                                titleIsChange = true;
                                title = s.toString();
                            }
                        }
                    });
                    et_txt = (EditText) itemView.findViewById(R.id.et_txt);

                    if (StringUtil.isnotblank(descriptions)) {
                        et_txt.setHint(descriptions + "(150字)");
                    }
                    // The text is set before the watcher is attached, so the pre-filled content
                    // does not count as a change and contents keeps its earlier value.
                    if (StringUtil.isnotblank(cContents)) {
                        et_txt.setText(cContents);
                    }
                    et_txt.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!contents.equals(s.toString())) {
                                contentIsChange = true;
                                contents = s.toString();
                            }
                        }
                    });
                }
            }

            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.btn_choose_pic:
                        PermissionsUtil.getPermission(new PermissionClickListener() {
                            @Override
                            public void onGranted() {
                                // The remaining slots are ten minus the current picture count; for
                                // example, a cover plus 3 pictures plus the button is 5 rows,
                                // giving 10 - 3 = 7.
                                int count = 10 - (myAdapter.itemInfos.size() - 2);
                                ImageSelectorActivity.start(CreateShareSingleActivity.this, count, 1, false, false, false);
                            }

                            @Override
                            public void onGetPermissionFailed() {

                            }
                        }, CreateShareSingleActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);

                        break;
                    case R.id.btn_change_cover:
                        PermissionsUtil.getPermission(new PermissionClickListener() {
                            @Override
                            public void onGranted() {
                                // Set before the selector opens so that onActivityResult treats
                                // the result as the cover.
                                isChooseBanner = true;
                                ImageSelectorActivity.start(CreateShareSingleActivity.this, 1, 2, false, false, true);
                            }

                            @Override
                            public void onGetPermissionFailed() {

                            }
                        }, CreateShareSingleActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);

                        break;
                    case R.id.iv_close:
                        // The position comes from the tag set in onBindViewHolder.
                        int pos = (int) iv_close.getTag();
                        deletePic(myAdapter.itemInfos.get(pos).pid, pos);
                        break;
                }
            }
        }


    }

    /**
     * Opens the editor for a new post built from order data. No "is_draft" extra is set, so
     * onCreate takes the non-draft branch and reads "data".
     */
    public static void start(Context context, String banners, String title, String seid, String sid, GetOrderApplyListData.DataEntity dataEntity, String contentsFromHis, UserShareImgInfo userShareImgInfo) {
        Intent starter = new Intent(context, CreateShareSingleActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("banner", banners);
        starter.putExtra("sid", sid);
        starter.putExtra("seid", seid);
        starter.putExtra("data", dataEntity);
        starter.putExtra("contents", contentsFromHis);
        starter.putExtra("userShareImgInfo", userShareImgInfo);
        context.startActivity(starter);
    }

    /**
     * One list row. pid is the server id after upload and is what a delete sends. The class is
     * Serializable so a draft's list can travel as the "items" extra.
     */
    public static class ItemInfo  implements Serializable{

        public String imgAddress;
        public String pid;
        public boolean isAddBtnItem;
    }

    /**
     * Seeds [cover row, add button]. Index 0 is an empty placeholder whose view is bound from
     * activity fields; index 1 is the add button.
     */
    public void initItem() {
        for (int i = 0; i < 2; i++) {
            ItemInfo info = new ItemInfo();
            myAdapter.itemInfos.add(info);
            if (i == 1) {
                info.isAddBtnItem = true;
            }
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Current text of the text box as sent to the server, updated only by its watcher.
     */
    String contents = "";

    /**
     * Shows a confirmation dialog. btn_confirm only closes it, while btn_cancel closes it,
     * finishes the activity and opens the draft tab.
     */
    private void showCancel() {
        final android.app.AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();
        dialog.show();// 显示对话框

        android.view.Window window = dialog.getWindow();
        View view = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
        TextView msg = (TextView) view.findViewById(R.id.tv_msg);
        msg.setGravity(Gravity.CENTER);
        msg.setText(getString(R.string.txt2082));
        Button confirm = (Button) view.findViewById(R.id.btn_confirm);
        confirm.setText(getString(R.string.txt1687));
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        cancel.setText(getString(R.string.txt1686));
        view.findViewById(R.id.textView_title).setVisibility(View.GONE);
        window.setContentView(view);

        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                getThisActivity().finish();
                MyShareActivity.start(getThisActivity(), MyShareActivity.TAB_TYPE_DRAFT);
            }
        });
    }


    @Override
    public String getSubTitleStr() {
        return "";
    }

    @Override
    public String getTitleStr() {
        return title;
    }

    /**
     * Shown after a successful publish. It re-enables publish and offers two share targets, a
     * close button and back-cancel; closing or cancelling opens the published list and finishes.
     */
    private void showShared() {
        tvPublish.setClickable(true);

        final android.app.AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();
        dialog.show();// 显示对话框

        android.view.Window window = dialog.getWindow();
        View view = View.inflate(getThisActivity(), R.layout.dialog_share, null);
        TextView tv_wechat = (TextView) view.findViewById(R.id.tv_wechat);
        TextView tv_wechatmoments = (TextView) view.findViewById(R.id.tv_wechatmoments);
        tv_wechat.setTag("1");
        tv_wechatmoments.setTag("2");

        // Both targets start the same flow; the channel is chosen from type, not from the tapped
        // view's tag.
        View.OnClickListener itemclick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                } else {
                    return;
                }

                if (isShowShare) {
                    return;
                }
                // Set here so that returning from the share screen finishes through onResume.
                isCancel = true;
                userShareImgCreateView.setActTitle(userShareImgInfo.getTitle());
                userShareImgCreateView.setPublishTime(userShareImgInfo.getUptime());
                userShareImgCreateView.setTitle(title);
                userShareImgCreateView.setNick(userShareImgInfo.getNick());
                showDialog(getString(R.string.txt1016));
                isShowShare = true;
                userShareImgCreateView.loadImg(userShareImgInfo.getBanner(), userShareImgInfo.getHeadUrl(), userShareImgInfo.getErweimapng(), new UserShareImgCreateView.LoadListener() {
                    @Override
                    public void onError() {
                        UIHelper.toast(getThisActivity(), getString(R.string.txt2083));
                        MyShareActivity.start(getThisActivity(), MyShareActivity.TAB_TYPE_PUBLISHED);
                        finish();
                        isShowShare = false;
                    }

                    @Override
                    public void onCompleted() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        isShowShare = false;
                        // createImage's result becomes imgURL, which getSHaredImgUrl hands to the
                        // base share flow.
                        imgURL = userShareImgCreateView.createImage();
                        if ("1".equals(type)) {
                            showShare(getThisActivity(), "Wechat", true);
                        } else {
                            showShare(getThisActivity(), "WechatMoments", true);
                        }
                    }
                });

            }
        };

        tv_wechat.setOnClickListener(itemclick);
        tv_wechatmoments.setOnClickListener(itemclick);

        LinearLayout ll_close = (LinearLayout) view.findViewById(R.id.ll_close);
        view.findViewById(R.id.textView_title).setVisibility(View.GONE);
        window.setContentView(view);
        ll_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                MyShareActivity.start(getThisActivity(), MyShareActivity.TAB_TYPE_PUBLISHED);
                finish();
            }
        });

        // Back-press cancel also leads to the published list.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MyShareActivity.start(getThisActivity(), MyShareActivity.TAB_TYPE_PUBLISHED);
                finish();
            }
        });

    }

    @Override
    protected void beforeShareGo() {

    }

    @Override
    public String getSharedUrl() {
        return "";
    }

    @Override
    public String getSHaredImgUrl() {
        return imgURL;
    }

    /**
     * Offers only the second entry of share_dialog_text, shown with the moments icon.
     */
    @Override
    public void addSharedType(MaterialSimpleListAdapter adapter) {
        String[] sharedTypes = getResources().getStringArray(R.array.share_dialog_text);
        adapter.add(new ShareListItem.Builder(this).content(sharedTypes[1]).icon(R.drawable.ssdk_oks_classic_wechatmoments).build());
    }

    @Override
    public void onShareResult() {
        super.onShareResult();
    }

    /**
     * After sharing has started or been cancelled, coming back opens the published list and closes
     * this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isCancel) {
            MyShareActivity.start(getThisActivity(), MyShareActivity.TAB_TYPE_PUBLISHED);
            finish();
        }
    }

    /**
     * Marks the share as cancelled so that the next onResume leaves this screen.
     */
    @Override
    public void onCancelListener() {
        super.onCancelListener();
        isCancel = true;
    }
}
