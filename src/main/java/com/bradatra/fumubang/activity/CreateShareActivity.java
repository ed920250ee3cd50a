/*
 * Builds a picture share from a cover row and a list of per-day photo rows, then either saves it
 * as a draft or publishes it and offers to share a generated image. onCreate fills
 * MyAdapter.itemInfos from a ShareDraft or from the order's DataEntity. currentTemplateType (1 for
 * fixed day-template rows, 2 for free rows, chosen when style is "3") decides how rows are drawn
 * and checked, and whether a trailing placeholder row is appended. Photo picks go through
 * batchCompress to EditPicActivity, which replies with a DayItem event that is stored at
 * currentOpPosition; cover picks come back through onActivityResult and are compressed and
 * uploaded. Server replies arrive on UpLoadManager callbacks, are parsed as SharedResult, and
 * count as success when the error code is blank.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.domain.GetOrderApplyListData;
import com.bradatra.fumubang.domain.PermissionClickListener;
import com.bradatra.fumubang.domain.ShareDraft;
import com.bradatra.fumubang.domain.SharedResult;
import com.bradatra.fumubang.domain.UserShareImgInfo;
import com.bradatra.fumubang.puzzleview.PuzzleView;
import com.bradatra.fumubang.selfview.UserShareImgCreateView;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.GlideEngine;
import com.bradatra.fumubang.util.PermissionsUtil;
import com.bradatra.fumubang.util.ShareListItem;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UpLoadManager;
import com.loopj.android.http.TextHttpResponseHandler;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.yongchun.library.view.ImageSelectorActivity;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Extends SharedBaseActivity and supplies its share hooks: an image-only share, the image path in
 * imgUrl, a single share entry, and a cancel callback that sets isCancel.
 */
public class CreateShareActivity extends SharedBaseActivity {


    /**
     * Set when a share target is chosen or the share is cancelled. onResume then sends the user to
     * the published tab and finishes, so coming back from the external share lands there.
     */
    public boolean isCancel;
    MyAdapter myAdapter = new MyAdapter();
    /**
     * Holds the activity weakly. It carries the delayed showShared runnable after publishing and
     * dispatches worker messages 100 and 201.
     */
    MyHandler handler = new MyHandler(this);
    /**
     * 当前操作的position
     */
    public int currentOpPosition = 1;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    /**
     * Read from the intent extras and may be null. In that case a successful publish skips the
     * share dialog and goes straight to the published tab.
     */
    UserShareImgInfo userShareImgInfo;
    /**
     * True while the share image's pictures are loading. It stops a second tap in the share dialog
     * from starting another load before onError or onCompleted clears it.
     */
    boolean isShowShare;
    String banner;
    public String style;
    /**
     * Updated by the cover row's title EditText. It is sent to the server on save or publish only
     * when titleIsChange is true.
     */
    String title = "";
    public boolean titleIsChange;
    String oa_id;
    /**
     * 1 keeps the day-template rows; 2 gives free rows with a trailing placeholder. It is set to 2
     * when style is "3" or after updateStyle succeeds. addPlaceholder, the publish checks and
     * afterDel all branch on it.
     */
    int currentTemplateType = 1;
    String sid;
    /**
     * Passed through unchanged to EditPicActivity on every photo pick or edit.
     */
    String type;


    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    DisplayImageOptions imageOptions;
    /**
     * Marks that the next REQUEST_IMAGE result belongs to the cover picker rather than the photo
     * picker.
     */
    boolean isChooseBanner = false;

    ArrayList<String> resultImages = new ArrayList<>();
    int comPress = 0;
    /**
     * -1 means no row is pending; afterDel then skips its list update.
     */
    int currentDelPosition = -1;
    public String uid;
    /**
     * The cover row's ship view, captured in ViewHolder.onClick so that updateStyle can hide it
     * once the style switch succeeds.
     */
    public LinearLayout llShip;

    @BindView(R.id.user_share_img_create_view)
    UserShareImgCreateView userShareImgCreateView;
    @BindView(R.id.ll_tip_ship)
    LinearLayout llTipShip;
    @BindView(R.id.bar)
    RelativeLayout bar;
    @BindView(R.id.rl_ship)
    RelativeLayout rlShip;
    @BindView(R.id.rl_hand)
    RelativeLayout rlHand;

    /**
     * Cleared when the ship view is tapped, so later cover rebinds keep llShip hidden even when
     * style is "2".
     */
    boolean iSClickShipGURD =true;
    /**
     * Needed in new-share mode: onCreate and initItem read its style, oa_id and type directly.
     */
    GetOrderApplyListData.DataEntity dataEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_share);
        ButterKnife.bind(this);
        // Extras must be present; start() below puts several, so launches through it have a
        // bundle.
        userShareImgInfo = (UserShareImgInfo) getIntent().getExtras().get("userShareImgInfo");
        initListener();
        // Registered so that DayItem events posted by EditPicActivity reach onEventMainThread. It
        // is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        banner = extras.getString("banner");
        title = extras.getString("title");
        sid = extras.getString("sid");
        dataEntity = (GetOrderApplyListData.DataEntity)getIntent().getSerializableExtra("data");
        imageOptions = createImageLoadOption(R.drawable.image_default3);

        // Draft mode needs an "is_draft" extra set to true plus a serializable "shareDraft".
        // start() below sets neither, so its launches take the new-share branch.
        if (getIntent().getExtras().containsKey("is_draft") && (getIntent().getExtras().getBoolean("is_draft"))) {
            //草稿模式进来的
            ShareDraft shareDraft = (ShareDraft) getIntent().getExtras().getSerializable("shareDraft");
            oa_id = shareDraft.oa_id;
            type = shareDraft.type;
            // currentTemplateType must be settled before initWithData builds rows, because the
            // style "2" branch copies it into each row's item_Type.
            if ("3".equals(shareDraft.getStyle())) {
                currentTemplateType = 2;
            }
            style = shareDraft.getStyle();
            initWithData(shareDraft);


        } else {
            //新的进来的

            initItem();
            // initItem runs before this check, but it only reads dataEntity's style. Its style "2"
            // rows copy currentTemplateType while it is still 1, which is the template mode that
            // style wants.
            if ("3".equals(dataEntity.getStyle())) {
                currentTemplateType = 2;
            }
            oa_id = dataEntity.getOa_id();
            style = dataEntity.getStyle();
            banner = "file://" + banner;
            type = dataEntity.getType();
        }
        // Preloads the share-image generator view with the activity banner, cover, head and QR
        // images when share info is present.
        initShare();
    }

    /**
     * Does nothing when userShareImgInfo is null. The cover passed here is the banner string as
     * already adjusted in onCreate.
     */
    private void initShare() {
        if(userShareImgInfo != null){
            userShareImgCreateView.loadActImg(userShareImgInfo.getBanner());
            userShareImgCreateView.loadCoverImg(banner);
            userShareImgCreateView.loadHeadImg(userShareImgInfo.getHeadUrl());
            userShareImgCreateView.loadQrCodeImgImg(userShareImgInfo.getErweimapng());
        }
    }


    /**
     * Attaches the shared adapter to the RecyclerView before any rows are added, and caches the
     * user id used by updateStyle.
     */
    private void initListener() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getThisActivity());
        rvContent.setLayoutManager(linearLayoutManager);
        rvContent.setAdapter(myAdapter);
        uid = getUserInfo().getUid();
    }

    /**
     * Handles save-as-draft. If the title was edited, it uploads the title with sid and oa_id and
     * leaves for the draft tab only on a blank error code. If not, it leaves at once. The loading
     * overlay is hidden on every reply path.
     */
    private void checkTitle() {
        if (titleIsChange) {
            llLoading.setVisibility(View.VISIBLE);
            // The title is the only content field sent; the other text arguments are passed as
            // empty strings.
            UpLoadManager.getInstance(getThisActivity()).upLoadTitleAndContent("", sid, oa_id, getUserInfo().getUid() + "", title, "", "", "", "", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                    llLoading.setVisibility(View.GONE);
                    UIHelper.toast(getThisActivity(), getString(R.string.txt2077));
                }

                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        SharedResult sharedResult = JSON.parseObject(s, SharedResult.class);
                        if (StringUtil.isblank(sharedResult.getError_code())) {
                            llLoading.setVisibility(View.GONE);
                            MyShareActivity.start(getThisActivity(), MyShareActivity.TAB_TYPE_DRAFT);
                            UIHelper.toast(getThisActivity(), getString(R.string.txt221));
                            finish();
                        } else {
                            llLoading.setVisibility(View.GONE);
                            UIHelper.toast(getThisActivity(), sharedResult.getError_msg());
                        }
                    } catch (Exception e) {
                        llLoading.setVisibility(View.GONE);
                        UIHelper.toast(getThisActivity(), getString(R.string.txt2077));

                    }
                }
            });
        } else {
            MyShareActivity.start(getThisActivity(), MyShareActivity.TAB_TYPE_DRAFT);
            UIHelper.toast(getThisActivity(), getString(R.string.txt221));
            finish();
        }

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
        if (!isCanClick(1003)) {
            return;
        }
        // Disabled to block repeated publishes while a request is in flight. Each failure path
        // turns it back on, and showShared turns it back on after success.
        tvPublish.setClickable(false);
        // In template mode every row from index 1 must hold photos: cover, day 1 filled, day 2
        // empty gives a toast and an abort. In free mode a size of 2 or less (for example cover
        // plus placeholder) means no photo row yet; cover, one filled row and a placeholder (size
        // 3) passes.
        if (currentTemplateType == 1) {
            for (int i = 1; i < myAdapter.itemInfos.size(); i++) {
                if (!myAdapter.itemInfos.get(i).isShowMode()) {
                    UIHelper.toast(getThisActivity(), getString(R.string.txt2079));
                    tvPublish.setClickable(true);
                    return;
                }
            }
        } else {
            if (myAdapter.itemInfos.size() <= 2) {
                UIHelper.toast(getThisActivity(), getString(R.string.txt2080));
                tvPublish.setClickable(true);
                return;
            }
        }
        llLoading.setVisibility(View.VISIBLE);
        // An empty title tells the server to keep its stored title; the edited one is sent only
        // when it changed.
        String temTitle = titleIsChange ? title : "";
        UpLoadManager.getInstance(getThisActivity()).publish(sid, getUserInfo().getUid() + "", temTitle, "", "", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                llLoading.setVisibility(View.GONE);
                UIHelper.toast(getThisActivity(), getString(R.string.txt2081));
                tvPublish.setClickable(true);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                llLoading.setVisibility(View.GONE);
                try {
                    SharedResult sharedResult = JSON.parseObject(s, SharedResult.class);
                    if (StringUtil.isblank(sharedResult.getError_code())) {
                        // With no share info there is no image to build, so a successful publish
                        // ends at the published tab.
                        if (userShareImgInfo == null) {
                            MyShareActivity.start(getThisActivity(), MyShareActivity.TAB_TYPE_PUBLISHED);
                            finish();
                            return;
                        }
                        // Each non-blank field from the reply overwrites userShareImgInfo, so the
                        // generated share image shows the server's banner, title, QR code and
                        // publish time.
                        if (StringUtil.isnotblank(sharedResult.getBanner())) {
                            userShareImgInfo.setBanner(sharedResult.getBanner());
                        }
                        if (StringUtil.isnotblank(sharedResult.getTitle())) {
                            userShareImgInfo.setTitle(sharedResult.getTitle());
                        }
                        if (StringUtil.isnotblank(sharedResult.getErweimapng())) {
                            userShareImgInfo.setErweimapng(sharedResult.getErweimapng());
                        }
                        if (StringUtil.isnotblank(sharedResult.getUptime())) {
                            userShareImgInfo.setUptime(sharedResult.getUptime());
                        }
                        // When points were awarded, the toast is shown first and the share dialog
                        // waits 2000 ms so the two do not overlap. With no points the dialog opens
                        // at once.
                        if (sharedResult.getShare_score() > 0) {
                            toast(getString(R.string.txt1652) + "，+" + sharedResult.getShare_score() + getString(R.string.txt1653));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showShared();
                                }
                            }, 2000);
                        } else {
                            showShared();
                        }
                    } else {
                        tvPublish.setClickable(true);
                        UIHelper.toast(getThisActivity(), sharedResult.getError_msg());
                    }
                } catch (Exception e) {
                    tvPublish.setClickable(true);
                    UIHelper.toast(getThisActivity(), getString(R.string.txt2081));
                    UIHelper.toast(getThisActivity(), e.getMessage());

                }
            }
        });
    }

    /**
     * Runs for handler message 100. It passes the message to DoBusinessjob.dojob with a business
     * callback that does nothing.
     */
    public void afterCreated(Message msg) {
        DoBusinessjob doBusinessjob = new DoBusinessjob() {
            @Override
            public void doBusinessjob(String url, JSONObject business) {

            }
        };
        doBusinessjob.dojob(msg, getThisActivity());

    }

    @Override
    public String getTitleStr() {
        return title;
    }


    @Override
    public String getSubTitleStr() {
        return getString(R.string.txt2078);
    }


    @OnClick(R.id.view)
    public void onViewClicked() {
        rlShip.setVisibility(View.GONE);


    }

    @OnClick(R.id.ll_tip_ship)
    public void onTipShipViewClicked() {
        updateStyle(llShip);

    }

    /**
     * Switches the share to free rows on the server. On success it hides the ship view, sets
     * currentTemplateType to 2, retypes rows after the cover and drops the ones without photos,
     * then appends a placeholder. For example, [cover, day1 filled, day2 empty, day3 filled]
     * becomes [cover, day1, day3, placeholder].
     */
    private void updateStyle(LinearLayout llShip) {
        rlShip.setVisibility(View.GONE);
        llLoading.setVisibility(View.VISIBLE);
        UpLoadManager.getInstance(getThisActivity()).upLoadStyle(sid, oa_id, uid, "3", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                llLoading.setVisibility(View.GONE);
                UIHelper.toast(getThisActivity(), getString(R.string.txt2084));
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    SharedResult sharedResult = JSON.parseObject(s, SharedResult.class);
                    if (StringUtil.isblank(sharedResult.getError_code())) {
                        llLoading.setVisibility(View.GONE);
                        llShip.setVisibility(View.GONE);
                        currentTemplateType = 2;
                        Iterator<ItemInfo> itemInfoIterator = myAdapter.itemInfos.iterator();
                        // The first element is the cover row and is left as it is.
                        itemInfoIterator.next();
                        while (itemInfoIterator.hasNext()) {
                            ItemInfo next = itemInfoIterator.next();
                            next.item_Type = currentTemplateType;
                            if (!next.isShowMode()) {
                                // Removing through the iterator lets rows be deleted during the
                                // walk without a ConcurrentModificationException.
                                itemInfoIterator.remove();
                            }
                        }
                        addPlaceholder();
                        myAdapter.notifyDataSetChanged();

                    } else {
                        llLoading.setVisibility(View.GONE);
                        UIHelper.toast(getThisActivity(), sharedResult.getError_msg());
                    }
                } catch (Exception e) {
                    llLoading.setVisibility(View.GONE);
                    UIHelper.toast(getThisActivity(), getString(R.string.txt2084));
                }

            }
        });
    }

    /**
     * Receives the DayItem made by EditPicActivity and stores it at currentOpPosition, the row
     * tapped before the picker or editor opened. In free mode a filled placeholder becomes a real
     * row, and addPlaceholder then appends a fresh one.
     */
    @Subscribe
    public void onEventMainThread(EditPicActivity.DayItem dayItem) {
        myAdapter.itemInfos.get(currentOpPosition).dayItem = dayItem;
        if (currentTemplateType == 2) {
            myAdapter.itemInfos.get(currentOpPosition).isPlaceholderItem = false;
        }

        addPlaceholder();

        myAdapter.notifyDataSetChanged();
    }

    /**
     * Only acts in free mode and caps the list at 11 entries, counting the cover and the
     * placeholder. It adds a placeholder only when the last row is not already one, so repeated
     * calls add nothing more. For example, size 10 with a filled last row grows to 11; at 11
     * nothing is added.
     */
    private void addPlaceholder() {
        if (currentTemplateType == 2) {
            if (myAdapter.itemInfos.size() >= 11) {
            } else {
                if (!myAdapter.itemInfos.get(myAdapter.itemInfos.size() - 1).isPlaceholderItem) {
                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.item_Type = 2;
                    itemInfo.isPlaceholderItem = true;
                    myAdapter.itemInfos.add(itemInfo);
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register call in onCreate, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        UpLoadManager.getInstance(this).destory();
    }

    /**
     * Both the cover picker and the photo picker answer with REQUEST_IMAGE, so isChooseBanner,
     * set just before the cover picker opens, tells them apart. It is cleared first so the next
     * result takes the photo path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (isChooseBanner) {
            isChooseBanner = false;
            // Only the first selected path is used, and nothing is uploaded when it equals the
            // current banner string.
            if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
                ArrayList<String> outputList = (ArrayList<String>) intent.getSerializableExtra("outputList");
                if (outputList.size() > 0) {
                    if (!banner.equals(outputList.get(0))) {
                        compressAndUploadBanner(outputList.get(0));
                    }
                }

            }
        } else {
            if (resultCode == RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
                ArrayList<String> outputList = (ArrayList<String>) intent.getSerializableExtra("outputList");
                // The photo-picker result is compressed as a batch and then sent to
                // EditPicActivity for the row at currentOpPosition.
                if (outputList != null && outputList.size() != 0) {
                    resultImages = new ArrayList<>();
                    comPress = 0;
                    batchCompress(outputList);
                }

            }
        }
    }

    /**
     * Compresses the chosen cover with Tiny, then uploads the compressed file. Only after a blank
     * error code does banner change and the cover row rebind. The loading overlay is hidden on
     * every failure and reply path.
     */
    private void compressAndUploadBanner(String bannerPath) {
        llLoading.setVisibility(View.VISIBLE);
        Tiny.getInstance().source(bannerPath).asFile().compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, final String outfile) {
                if (!isSuccess || outfile == null) {
                    llLoading.setVisibility(View.GONE);
                    UIHelper.toast(getThisActivity(), getString(R.string.txt2085));
                    return;
                }
                //return the compressed file path
                UpLoadManager.getInstance(getThisActivity()).upLoadBanner(sid, oa_id, getUserInfo().getUid() + "", outfile, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        llLoading.setVisibility(View.GONE);
                        UIHelper.toast(getThisActivity(), getString(R.string.txt2085));
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        llLoading.setVisibility(View.GONE);
                        try {
                            SharedResult sharedResult = JSON.parseObject(s, SharedResult.class);
                            if (StringUtil.isblank(sharedResult.getError_code())) {
                                // The compressed local file becomes the cover, so the new image
                                // shows without downloading it again.
                                banner = "file://" + outfile;
                                // Only row 0 holds the cover, so just that row is rebound.
                                myAdapter.notifyItemChanged(0);

                            } else {
                                UIHelper.toast(getThisActivity(), sharedResult.getError_msg());
                            }
                        } catch (Exception e) {

                            UIHelper.toast(getThisActivity(), getString(R.string.txt2085));
                        }
                    }
                });


            }
        });
    }


    /**
     * 批量压缩
     */
    private void batchCompress(ArrayList<String> outputList) {
        // Converts the paths to Files for Tiny's batch mode. When compression succeeds, it opens
        // EditPicActivity with the compressed paths, the current row position as a string and the
        // edit flag false. That screen's DayItem event then fills the row.
        llLoading.setVisibility(View.VISIBLE);
        File[] files = new File[outputList.size()];
        for (int i = 0; i < outputList.size(); i++) {
            files[i] = new File(outputList.get(i));
        }
        Tiny.getInstance().source(files).batchAsFile().batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile) {
                llLoading.setVisibility(View.GONE);
                if (!isSuccess) {
                    UIHelper.toast(getThisActivity(), getString(R.string.txt2092));
                    return;
                }
                ArrayList<String> uploadList = new ArrayList<>();
                for (int i = 0; i < outfile.length; i++) {
                    uploadList.add(outfile[i]);
                }
                EditPicActivity.start(getThisActivity(), uploadList, sid, oa_id, currentOpPosition + "", false, "", type,"",null);
            }
        });

    }

    /**
     * Launches a new, non-draft share. data and userShareImgInfo travel as serializable extras,
     * matching how onCreate reads them back.
     */
    public static void start(Context context, String banner, String title, String seId, String sid, GetOrderApplyListData.DataEntity data,UserShareImgInfo userShareImgInfo) {
        Intent intent = new Intent(context, CreateShareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("banner", banner);
        intent.putExtra("seID", seId);
        intent.putExtra("sid", sid);
        intent.putExtra("data", data);
        intent.putExtra("userShareImgInfo", userShareImgInfo);
        context.startActivity(intent);
    }

    /**
     * Runs for handler message 201. When the status is "success", it clears the photos of the row
     * at currentDelPosition. In free mode, if that row sits just above the trailing placeholder,
     * the placeholder is removed first: [cover, A, B, placeholder] with B deleted becomes [cover,
     * A, B(empty)], and the emptied B then draws as the add button. finaldo hides the overlay.
     */
    private void afterDel(Message msg) {
        DoBusinessjob doBusinessjob = new DoBusinessjob() {
            @Override
            public void doBusinessjob(String url, JSONObject business) {
                if (business.containsKey("status") && "success".equals(business.getString("status"))) {
                    //删除成功

                    if (currentDelPosition != -1) {
                        //下面有空模板
                        if (currentTemplateType == 2 && currentDelPosition == myAdapter.itemInfos.size() - 2) {
                            myAdapter.itemInfos.remove(myAdapter.itemInfos.size() - 1);
                        }
                        myAdapter.itemInfos.get(currentDelPosition).dayItem = null;
                        myAdapter.notifyDataSetChanged();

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
        };
        doBusinessjob.dojob(msg, getThisActivity());

    }


    /**
     * 初始化item信息
     */

    public void initItem() {
        // Style "3" gives the cover plus one free placeholder row. Style "2" gives the cover plus
        // one template row per template_ext entry. Any other style leaves the list empty.
        if ("3".equals(dataEntity.getStyle())) {
            ItemInfo itemInfo = new ItemInfo();
            myAdapter.itemInfos.add(itemInfo);
            //有一个空占位置
            ItemInfo itemInfo2 = new ItemInfo();

            itemInfo2.item_Type = 2;
            itemInfo2.isPlaceholderItem = true;
            myAdapter.itemInfos.add(itemInfo2);

        } else if("2".equals(dataEntity.getStyle())){
            ItemInfo itemInfo = new ItemInfo();
            myAdapter.itemInfos.add(itemInfo);

            for (int i = 0; i < dataEntity.getTemplate_ext().size(); i++) {
                GetOrderApplyListData.DataEntity.TemplateExtEntity templateExtEntity =
                        dataEntity.getTemplate_ext().get(i);
                ItemInfo itemInfo2 = new ItemInfo();
                myAdapter.itemInfos.add(itemInfo2);
                // A template entry with day 3 shows "Day 3" and its description as the prompt.
                itemInfo2.day = "Day " + templateExtEntity.getDay();
                itemInfo2.templateTitle = templateExtEntity.getDescriptions();
                itemInfo2.item_Type = currentTemplateType;

            }
        }
       

        myAdapter.notifyDataSetChanged();


    }

    /**
     * 加载草稿数据
     */

    public void initWithData(ShareDraft shareDraft) {
        // Style "3" rebuilds the cover and one free row per saved DayItem, in draft order, then
        // adds a placeholder while the list is under 11. With 9 items the size goes 10 then 11;
        // with 10 items it is already 11 and gets no placeholder.
        if ("3".equals(shareDraft.getStyle())) {
            //没有模板的
            //封面
            ItemInfo itemInfo = new ItemInfo();
            myAdapter.itemInfos.add(itemInfo);
            for (int i = 0; i < shareDraft.dayItems.size(); i++) {
                EditPicActivity.DayItem dayItem = shareDraft.dayItems.get(i);
                ItemInfo itemInfo2 = new ItemInfo();
                itemInfo2.item_Type = 2;
                itemInfo2.dayItem = dayItem;
                myAdapter.itemInfos.add(itemInfo2);


            }
            if (myAdapter.itemInfos.size() < 11) {

                ItemInfo itemInfo2 = new ItemInfo();
                itemInfo2.item_Type = 2;
                itemInfo2.isPlaceholderItem = true;
                myAdapter.itemInfos.add(itemInfo2);
            }


        } else if("2".equals(shareDraft.getStyle())){


            ItemInfo itemInfo = new ItemInfo();
            myAdapter.itemInfos.add(itemInfo);
            // Template rows are matched to saved photos by day number: template index 0 looks up a
            // DayItem whose day is "1". Rows with no match stay empty and show the add button.
            if (shareDraft.template_ext != null) {
                for (int i = 0; i < shareDraft.template_ext.size(); i++) {
                    GetOrderApplyListData.DataEntity.TemplateExtEntity templateExtEntity =
                            shareDraft.template_ext.get(i);
                    ItemInfo itemInfo2 = new ItemInfo();
                    itemInfo2.day = "Day " + templateExtEntity.getDay();
                    itemInfo2.templateTitle = templateExtEntity.getDescriptions();
                    itemInfo2.item_Type = currentTemplateType;
                    EditPicActivity.DayItem dayItem = getDayItem(shareDraft.dayItems, (i + 1) + "");
                    if (dayItem != null) {
                        itemInfo2.dayItem = dayItem;
                    }
                    myAdapter.itemInfos.add(itemInfo2);
                }
            }

        }


        myAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search returning the first DayItem whose day string equals the argument, or null when
     * none matches or the list is empty.
     */
    private EditPicActivity.DayItem getDayItem(ArrayList<EditPicActivity.DayItem> dayItems, String day) {
        for (int i = 0; i < dayItems.size(); i++) {
            EditPicActivity.DayItem dayItem = dayItems.get(i);
            if (day.equals(dayItem.day)) {
                return dayItem;
            }
        }
        return null;
    }

    private void showCancel() {
        final AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();
        // The dialog is shown before its window content is replaced, so this custom layout takes
        // the place of the default AlertDialog body.
        dialog.show();
        Window window = dialog.getWindow();
        View content_view = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
        TextView tvTip = (TextView) content_view.findViewById(R.id.tv_msg);
        tvTip.setGravity(Gravity.CENTER);
        tvTip.setText(getString(R.string.txt2082));
        final Button confirm_btn = (Button) content_view.findViewById(R.id.btn_confirm);
        confirm_btn.setText(getString(R.string.txt1687));
        Button cancel_btn = (Button) content_view.findViewById(R.id.btn_cancel);
        cancel_btn.setText(getString(R.string.txt1686));
        content_view.findViewById(R.id.textView_title).setVisibility(View.GONE);
        window.setContentView(content_view);
        // This button closes the dialog, finishes the activity and opens MyShareActivity with tab
        // "2"; the other button only closes the dialog.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getThisActivity().finish();
                MyShareActivity.start(getThisActivity(),"2");
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }


    private void showShared() {
        tvPublish.setClickable(true);
        // Publishing may finish after the user has left, so no dialog is built on a finishing
        // activity.
        if (getThisActivity() == null || getThisActivity().isFinishing()) {
          return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        View content_view = View.inflate(getThisActivity(), R.layout.dialog_share, null);
        LinearLayout ll_close = (LinearLayout) content_view.findViewById(R.id.ll_close);
        TextView tv_wechat = (TextView) content_view.findViewById(R.id.tv_wechat);
        TextView tv_wechatmoments = (TextView) content_view.findViewById(R.id.tv_wechatmoments);
        // The tags tell the shared listener which target was picked: "1" maps to "Wechat", "2" to
        // "WechatMoments".
        tv_wechat.setTag("1");
        tv_wechatmoments.setTag("2");
        content_view.findViewById(R.id.textView_title).setVisibility(View.GONE);
        window.setContentView(content_view);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    if (isShowShare) {
                        return;
                    }
                    // Set before the external share starts, so onResume treats any later return as
                    // finished and moves to the published tab.
                    isCancel = true;
                    final String type = (String) v.getTag();
                    // Texts are set first. loadImg then fetches the banner, head and QR images,
                    // and only in onCompleted is the view drawn into an image whose path
                    // getSHaredImgUrl returns to the base share code.
                    userShareImgCreateView.setActTitle(userShareImgInfo.getTitle());
                    userShareImgCreateView.setPublishTime(userShareImgInfo.getUptime());
                    userShareImgCreateView.setTitle(title);
                    userShareImgCreateView.setNick(userShareImgInfo.getNick());
                    showDialog(getString(R.string.txt1016));
                    isShowShare = true;
                    userShareImgCreateView.loadImg(userShareImgInfo.getBanner(), userShareImgInfo.getHeadUrl(), userShareImgInfo.getErweimapng(), new UserShareImgCreateView.LoadListener() {
                        @Override
                        public void onError() {
                            // If the images fail to load there is nothing to share, so the flow
                            // ends at the published tab.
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
                            imgUrl = userShareImgCreateView.createImage();
                            if ("1".equals(type)) {
                                showShare(getThisActivity(), "Wechat", true);

                            } else {
                                showShare(getThisActivity(), "WechatMoments", true);


                            }
                        }
                    });
                }
            }
        };
        tv_wechat.setOnClickListener(listener);
        tv_wechatmoments.setOnClickListener(listener);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyShareActivity.start(getThisActivity(), MyShareActivity.TAB_TYPE_PUBLISHED);
                finish();


            }
        });
        // Dismissing the dialog by back press or outside tap ends the flow at the published tab,
        // the same as the close button.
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
    public void addSharedType(SharedBaseActivity.MaterialSimpleListAdapter mAdapter) {
        // Adds only the second entry of the share_dialog_text array, with the moments icon, to the
        // share list.
        String[] items = getResources().getStringArray(R.array.share_dialog_text);
        mAdapter.add(new ShareListItem.Builder(this).content(items[1]).icon(R.drawable.ssdk_oks_classic_wechatmoments).build());
    }

    @Override
    public String getSharedUrl() {
        // No link is shared; isOnlyShareImg below makes the base class share the generated image
        // from imgUrl.
        return "";
    }

    /**
     * Path of the last generated share image, set in showShared's onCompleted.
     */
    String imgUrl;

    @Override
    public String getSHaredImgUrl() {
        return imgUrl;
    }

    @Override
    public boolean isOnlyShareImg() {
        return true;
    }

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
    protected void onResume() {
        super.onResume();
        // isCancel is set when a share target is picked or the share is cancelled, so resuming
        // afterwards leaves this screen.
        if (isCancel) {
            MyShareActivity.start(getThisActivity(), MyShareActivity.TAB_TYPE_PUBLISHED);
            finish();
        }


    }

    /**
     * Position 0 is the cover (view type 1) and every other position is a day row (type 2). The
     * activity mutates itemInfos directly and calls notify itself.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        public ArrayList<ItemInfo> itemInfos = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 1) {
                //封面
                view = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_create_share_cover, parent, false);
            } else {
                //活动和计划
                view = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_create_share_activity, parent, false);
            }
            return new ViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int itemViewType = getItemViewType(position);
            // Day rows are set in two passes. The first depends on whether the row has photos, the
            // second on item_Type and overrides some of the first. Positions are stored as tags so
            // the click handler knows which row was tapped.
            if (itemViewType == 2) {
                holder.btn_add_photo.setTag(position);
                holder.tv_add_photo.setTag(position);
                ItemInfo itemInfo = itemInfos.get(position);
                holder.edit.setTag(position);
                // Recycled holders keep the visibility of their last row, so these two are reset
                // on every bind.
                holder.rl_day_info.setVisibility(View.VISIBLE);
                holder.ll_btn_add.setVisibility(View.GONE);

                if (itemInfo.isShowMode()) {
                    //照片形式
                    holder.tv_day.setText(itemInfos.get(position).day);
                    // isShowMode guarantees dayItem is non-null here.
                    holder.puzzleView.setTemplateTxt(itemInfos.get(position).dayItem.txt);
                    holder.puzzleView.setDayItem(itemInfos.get(position).dayItem);
                    holder.puzzleView.setVisibility(View.VISIBLE);
                    holder.btn_add_photo.setVisibility(View.GONE);
                    holder.tv_day.setVisibility(View.VISIBLE);
                    holder.tv_txt.setVisibility(View.GONE);
                    holder.edit.setVisibility(View.VISIBLE);
                    holder.split.setVisibility(View.VISIBLE);
                    holder.tv_add_photo.setVisibility(View.GONE);

                } else {
                    holder.puzzleView.setVisibility(View.GONE);
                    holder.tv_day.setText(itemInfos.get(position).day);
                    holder.tv_txt.setText(itemInfos.get(position).templateTitle);
                    holder.tv_day.setVisibility(View.VISIBLE);
                    holder.split.setVisibility(View.VISIBLE);
                    holder.tv_txt.setVisibility(View.VISIBLE);
                    holder.btn_add_photo.setVisibility(View.VISIBLE);
                    holder.tv_add_photo.setVisibility(View.VISIBLE);
                    holder.edit.setVisibility(View.GONE);

                }


                // Template rows keep the day label and prompt. Free rows hide them. A free row
                // with photos shows the puzzle and edit link; one without photos collapses to the
                // ll_btn_add placeholder with rl_day_info hidden.
                if (itemInfo.item_Type == 1) {
                    holder.tv_day.setVisibility(View.VISIBLE);
                    if (!itemInfo.isShowMode()) {
                        holder.tv_txt.setVisibility(View.VISIBLE);
                    }
                    if (!itemInfo.isShowMode()) {
                        holder.btn_add_photo.setVisibility(View.VISIBLE);
                    }
                    holder.ll_btn_add.setVisibility(View.GONE);
                } else {
                    holder.tv_txt.setVisibility(View.GONE);
                    holder.split.setVisibility(View.GONE);
                    holder.tv_day.setVisibility(View.GONE);
                    holder.btn_add_photo.setVisibility(View.GONE);
                    if (!itemInfo.isShowMode()) {
                        //占位按钮

                        holder.ll_btn_add.setVisibility(View.VISIBLE);
                        holder.rl_day_info.setVisibility(View.GONE);
                    }
                }

            } else {
                loadImage(banner, holder.iv, imageOptions);
                // setText here fires afterTextChanged, but the text equals title, so titleIsChange
                // is left untouched.
                holder.et_title.setText(title);
                // The ship view appears only for style "2" and only until it has been tapped once.
                if ("2".equals(style)) {
                    holder.llShip.setVisibility(View.VISIBLE);
                } else {
                    holder.llShip.setVisibility(View.GONE);
                }
                if (!iSClickShipGURD) {
                    holder.llShip.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return itemInfos.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                //头部item
                return 1;

            } else {
                //活动或者是计划的item
                return 2;
            }
        }


        /**
         * Looks up only the views that its layout type has, and routes every clickable view to the
         * one onClick below.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            PuzzleView puzzleView;
            Button btn_add_photo;
            TextView tv_txt;
            TextView tv_day;
            TextView edit;
            View split;
            TextView tv_add_photo;
            RelativeLayout rl_day_info;
            View bottom_split;
            LinearLayout ll_btn_add;
            View split10;
            ImageView iv;
            EditText et_title;
            Button btn_change_cover;
            LinearLayout llShip;

            public ViewHolder(View itemView, int viewType) {
                super((itemView));
                if (viewType == 2) {
                    puzzleView = (PuzzleView) itemView.findViewById(R.id.puzzle_view);
                    puzzleView.setOnlyShow();

                    btn_add_photo = (Button) itemView.findViewById(R.id.btn_add_photo);
                    btn_add_photo.setOnClickListener(this);

                    tv_txt = (TextView) itemView.findViewById(R.id.tv_txt);
                    tv_day = (TextView) itemView.findViewById(R.id.tv_day);
                    edit = (TextView) itemView.findViewById(R.id.edit);
                    edit.setOnClickListener(this);
                    split = itemView.findViewById(R.id.split);
                    tv_add_photo = (TextView) itemView.findViewById(R.id.tv_add_photo);
                    tv_add_photo.setOnClickListener(this);
                    rl_day_info = (RelativeLayout) itemView.findViewById(R.id.rl_day_info);
                    ll_btn_add = (LinearLayout) itemView.findViewById(R.id.ll_btn_add);
                    bottom_split = itemView.findViewById(R.id.bottom_split);
                    split10 = itemView.findViewById(R.id.split10);

                } else {
                    btn_change_cover = (Button) itemView.findViewById(R.id.btn_change_cover);
                    btn_change_cover.setOnClickListener(this);
                    iv = (ImageView) itemView.findViewById(R.id.iv);
                    et_title = (EditText) itemView.findViewById(R.id.et_title);
                    et_title.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Only a real difference marks the title as changed, so rebinding the
                            // same text does not trigger a title upload on save.
                            if (!title.equals(s.toString())) {
                                //标题改变了
                                titleIsChange = true;
                                title = s.toString();
                            }

                        }
                    });
                    llShip = (LinearLayout) itemView.findViewById(R.id.ll_ship);
                    llShip.setOnClickListener(this);
                }
            }


            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_ship:
                        // Stores this row's ship view for updateStyle, shows the tip overlay and
                        // places the hand 48dp below the ship view's top. Scrolling to position 0
                        // keeps that offset aligned with the cover row.
                        CreateShareActivity.this.llShip = llShip;
                        rlShip.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rlHand.getLayoutParams();
                        marginLayoutParams.topMargin = llShip.getTop() + DensityUtils.dip2px(getThisActivity(), 48);
                        rlHand.setLayoutParams(marginLayoutParams);
                        rvContent.scrollToPosition(0);
                        iSClickShipGURD=false;
                        break;
                    case R.id.btn_change_cover:
                        //更换封面图片
                        isChooseBanner = true;
                        PermissionsUtil.getPermission(new PermissionClickListener() {
                                        @Override
                                        public void onGranted() {
                                            ImageSelectorActivity.start(CreateShareActivity.this, 1, 2, false, false, true);
                                        }

                                        @Override
                                        public void onGetPermissionFailed() {

                                        }
                                    }, CreateShareActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                       break;
                    // Has no break, so the add button falls through to the same handling as the
                    // add text.
                    case R.id.btn_add_photo:


                    case R.id.tv_add_photo:
                        // The tag holds the adapter position written in onBindViewHolder, and it
                        // becomes the row that the coming DayItem fills.
                        currentOpPosition = (int) v.getTag();
                        PermissionsUtil.getPermission(new PermissionClickListener() {
                                        @Override
                                        public void onGranted() {
                                            // Allows up to 6 images. The result comes back through
                                            // this callback rather than onActivityResult, and an
                                            // empty selection does nothing.
                                            PictureSelector.create(getThisActivity())
                                                    .openGallery(SelectMimeType.ofImage())
                                                    .setImageEngine(GlideEngine.createGlideEngine())
                                                    .setMaxSelectNum(6)
                                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                        @Override
                                                        public void onResult(ArrayList<LocalMedia> result) {
                                                            ArrayList<String> outputList = new ArrayList<String>();
                                                            for (LocalMedia localMedia : result
                                                            ) {
                                                                outputList.add(localMedia.getRealPath());
                                                            }
                                                            if (outputList.size() == 0) {
                                                                return;
                                                            }
                                                            resultImages = new ArrayList<>();
                                                            comPress = 0;
                                                            batchCompress(outputList);

                                                        }

                                                        @Override
                                                        public void onCancel() {
                                                        }
                                                    });


                                        }

                                        @Override
                                        public void onGetPermissionFailed() {

                                        }
                                    }, CreateShareActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                    case R.id.edit:
                        // Opens EditPicActivity in edit mode with this row's current photos,
                        // se_id, text and transform values; the DayItem it sends back replaces
                        // this row's.
                        int position = (int) v.getTag();
                        currentOpPosition = position;
                        ItemInfo itemInfo = myAdapter.itemInfos.get(position);
                        //重新编辑页面
                        EditPicActivity.start(getThisActivity(), itemInfo.dayItem.bigUrls, sid, oa_id, currentOpPosition + "", true, itemInfo.dayItem.se_id, type, itemInfo.dayItem.txt,itemInfo.dayItem.transScaleVals);
                        break;
                }
            }
        }


    }

    @OnClick(R.id.tv_publish)
    public void onClick() {

    }

    /**
     * One adapter row. The cover entry keeps the default item_Type 0 and is drawn by position, not
     * by type. day and templateTitle defaults show only when initItem or initWithData does not
     * overwrite them.
     */
    public class ItemInfo {
        public int item_Type;
        public String templateTitle = "默认模板提示文字";
        public String day = "第1天";
        public EditPicActivity.DayItem dayItem;
        public boolean isPlaceholderItem;//是否是占位图



        /**
         * True once the row has a DayItem with at least one large image URL. Publish checks, row
         * drawing and updateStyle's pruning all rely on it.
         */
        public boolean isShowMode() {
            if (dayItem != null && dayItem.bigUrls.size() > 0) {
                return true;
            }
            return false;
        }
    }


    /**
     * Static with a weak reference, so queued messages do not keep the activity alive; messages
     * that arrive after it has been collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CreateShareActivity> holder;

        public MyHandler(CreateShareActivity infoMess) {
            holder = new WeakReference<>(infoMess);
        }

        @Override
        public void handleMessage(Message msg) {
            CreateShareActivity msgAct = holder.get();
            if (msgAct == null) {
                return;
            }
            // Positive codes 100 and 201 go to afterCreated and afterDel. -1 carries an
            // AppException in obj that is shown as a toast. Other codes are ignored.
            if (msg.what > 0) {
                switch (msg.what) {
                    case 100:
                        msgAct.afterCreated(msg);
                        break;
                    case 201:
                        msgAct.afterDel(msg);
                        break;
                }
            } else if (msg.what == -1) {
                //有异常--显示异常信息并处理
                ((AppException) msg.obj).makeToast(msgAct.getThisActivity());
            }
        }
    }


}
