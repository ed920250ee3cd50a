/*
 * Lets the user arrange a set of images in a PuzzleView, edit its caption, and replace, delete or
 * add images, with the add button capping the set at six. It then publishes the images to the
 * server one at a time. onCreate normalizes the incoming paths into a DayItem and restores any
 * saved block offsets. onClick saves each block's small bitmap as a JPEG and starts upload, which
 * sends picture `progress`. Each successful response bumps `progress` and calls upload again, so
 * the chain shares `progress`, `pids`, `se_id`, `uploadedPosition` and `transScaleVal`. After the
 * last picture the DayItem is posted on EventBus and the activity finishes.
 */
package com.bradatra.fumubang.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.PermissionClickListener;
import com.bradatra.fumubang.domain.SharedResult;
import com.bradatra.fumubang.domain.TransScaleVal;
import com.bradatra.fumubang.puzzleview.PuzzleView;
import com.bradatra.fumubang.puzzleview.RectBlock;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.PermissionsUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UpLoadManager;
import com.loopj.android.http.TextHttpResponseHandler;
import com.yongchun.library.view.ImageSelectorActivity;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class EditPicActivity extends BaseActivity {

    @BindView(R.id.puzzle_view)
    PuzzleView puzzleView;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.btn_change)
    Button btnChange;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.rootview)
    RelativeLayout rootview;

    @BindView(R.id.tv_split)
    TextView tvSplit;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.bar)
    RelativeLayout bar;
    /**
     * These ids, the day and the type come from the intent and are passed unchanged to every
     * uploadPic call, except `se_id`, which each successful response overwrites.
     */
    String sid;
    String oaid, day;
    String se_id;
    String type;
    String contents;
    /**
     * Caption dialog built by inputTxt; its cancel and confirm buttons dismiss it.
     */
    Dialog pop;
    /**
     * Set by the caption dialog's confirm button even if the text is unchanged; together with
     * puzzleView.isChange it tells onClick whether an edit has anything to publish.
     */
    public boolean isChangeTxt;
    ArrayList<String> images;
    /**
     * On entry this holds saved offsets for recover. During publishing it is cleared and refilled
     * with one entry per uploaded block, in upload order, and is then attached to the posted
     * DayItem.
     */
    ArrayList<TransScaleVal> transScaleVal;
    /**
     * Blocks repeated publish taps while the upload chain runs. Every failure path resets it to
     * false; after full success it stays true because the activity finishes.
     */
    boolean isUpLoad;
    /**
     * Set by any failed attempt so that the first picture of the next attempt is sent with the
     * retry flag.
     */
    boolean isFalie;
    /**
     * Server pid per position, indexed by `progress`. Earlier successes keep their pid across a
     * failed attempt, so a re-upload sends it back; there are 12 slots against the six images the
     * add button allows.
     */
    String[] pids = new String[12];
    /**
     * Zero-based index of the picture being uploaded; reset to 0 when publishing starts and on any
     * failure.
     */
    int progress = 0;
    /**
     * String forms of the indices already started in this attempt, such as "0" and "1"; upload
     * returns early when the current index is listed, so no position is sent twice per attempt.
     */
    public ArrayList<String> uploadedPosition = new ArrayList<>();

    /**
     * Used by checkPicCount to hide the block menu after a 500 ms delay.
     */
    Handler h = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pic);
        ButterKnife.bind(this);
        // Pixel offsets (88dp down, 15dp right) that onImageClickWithXY adds when it places llMenu
        // beside a tapped block.
        dpMarginTop = DensityUtils.dip2px(getThisActivity(), 88);
        dpLeftMargin = DensityUtils.dip2px(getThisActivity(), 15);
        // With no extras, `images` stays null, so nothing is loaded into puzzleView; the click
        // listener is still installed.
        if (getIntent().getExtras() != null) {
            images = getIntent().getExtras().getStringArrayList("images");
            sid = getIntent().getExtras().getString("sid");
            oaid = getIntent().getExtras().getString("oaid");
            day = getIntent().getExtras().getString("day");
            isEdit = getIntent().getExtras().getBoolean("isEdit");
            se_id = getIntent().getExtras().getString("se_id");
            type = getIntent().getExtras().getString("type");
            contents = getIntent().getExtras().getString("contents");
            if (getIntent().getExtras().containsKey("transScaleVal")) {
                // The key exists only when start was given a non-null list.
                transScaleVal = (ArrayList<TransScaleVal>) getIntent().getExtras().getSerializable("transScaleVal");
            }
        }
        // Keeps the list non-null so the clear and add calls in onClick and upload cannot hit
        // null.
        if (transScaleVal == null) {
            transScaleVal = new ArrayList<>();
        }
        if (images != null) {
            DayItem daySendInfo = new DayItem();

            for (int i = 0; i < images.size(); i++) {
                if (!images.get(i).startsWith("http")) {
                    if (!images.get(i).startsWith("file:")) {
                        daySendInfo.bigUrls.add("file://" + images.get(i));
                    } else {
                        daySendInfo.bigUrls.add(images.get(i));
                    }
                } else {
                    daySendInfo.bigUrls.add(images.get(i));
                }
            }
            // Blank contents leave txt null.
            if (StringUtil.isnotblank(contents)) {
                daySendInfo.txt = contents;
            }
            if (images.size() >= 6) {
                tvAdd.setVisibility(View.GONE);
            }
            // With a single image, split and delete are hidden, so the only image cannot be
            // removed.
            if (images.size() == 1) {
                tvSplit.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);
            } else {
                tvSplit.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.VISIBLE);
            }
            // Saved offsets are handed to puzzleView before the day item is set.
            recover();
            puzzleView.setTemplateTxt(daySendInfo.txt);
            puzzleView.setDayItem(daySendInfo);
        }
        puzzleView.setClickListener(new PuzzleView.ClickListener() {
            @Override
            public void onTxtClick() {
                inputTxt(puzzleView.getDayItem().txt);
            }

            @Override
            public void onImageClick(int position) {
                // Remembers the tapped block; ys and the delete button index bigUrls with this
                // value.
                changePosition = position;
            }

            @Override
            public void onImageClickWithXY(int x, int y, int width, int height, RectBlock rectBlock) {
                // Tapping the same block while its menu is showing hides the menu; any other tap
                // moves the menu to the new block.
                if (llMenu.getVisibility() == View.VISIBLE && curRectBlock != null && curRectBlock == rectBlock) {
                    llMenu.setVisibility(View.GONE);
                } else {
                    curRectBlock = rectBlock;
                    llMenu.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) llMenu.getLayoutParams();
                    // Puts the menu's right edge 15dp past the block's right edge. For example,
                    // with x=100, width=300, dpLeftMargin=45 and a menu width of 200, the margin
                    // is 245. The top sits the menu's height above y, shifted down 88dp. Before
                    // llMenu has been measured, its width and height read 0.
                    marginLayoutParams.leftMargin = x + width + dpLeftMargin - llMenu.getWidth();
                    marginLayoutParams.topMargin = y - llMenu.getHeight() + dpMarginTop;
                    llMenu.setLayoutParams(marginLayoutParams);
                }
            }

            @Override
            public void otherRegionClick() {
                llMenu.setVisibility(View.GONE);
            }

            @Override
            public void otherTouch() {
                llMenu.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Packs all arguments as extras for onCreate; transScaleVal is added only when non-null, which
     * is what onCreate's containsKey check relies on.
     */
    public static void start(Context context, ArrayList<String> images, String sid, String oaid, String day, boolean isEdit, String se_id, String type, String contents, ArrayList<TransScaleVal> transScaleVal) {
        Intent intent = new Intent(context, EditPicActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("sid", sid);
        intent.putExtra("oaid", oaid);
        intent.putExtra("day", day);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("se_id", se_id);
        intent.putExtra("type", type);
        intent.putExtra("contents", contents);
        if (transScaleVal != null) {
            intent.putExtra("transScaleVal", transScaleVal);
        }
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_publish)
    public synchronized void onClick() {
        if (isUpLoad)
            return;
        // Editing with no layout change and no caption change just closes, with nothing uploaded.
        if (isEdit && !puzzleView.isChange() && !isChangeTxt) {
            finish();
            return;
        }
        // isUpLoad is not set yet at this point, so the user can tap again once the images have
        // loaded.
        if (!puzzleView.isLoadFinish()) {
            toast(getString(R.string.txt2096));
            return;
        }
        isUpLoad = true;
        Random random = new Random();
        DayItem dayItem = puzzleView.getDayItem();

        // Each small bitmap is written to disk, and its suffix is the index followed by a random
        // 0–99999. For example, i=2 with a random value of 4711 gives "24711", so files saved
        // within the same second get different names.
        dayItem.smallBitmaps = puzzleView.getSmallBitmap();
        dayItem.smallUrls.clear();
        for (int i = 0; i < dayItem.smallBitmaps.size(); i++) {
            dayItem.smallUrls.add("file://" + savePic(dayItem.smallBitmaps.get(i), "" + i + random.nextInt(100000)));
        }
        // A template text equal to the txt2095 string is sent as an empty caption.
        if (!getString(R.string.txt2095).equals(puzzleView.getTemplateTxt())) {
            dayItem.txt = puzzleView.getTemplateTxt();
        } else {
            dayItem.txt = "";
        }
        // upload pairs bigUrls, smallUrls and the template's rect blocks by the same index, so all
        // three must be in the same order.
        ArrayList<String> bigImageUrls = puzzleView.getBigUrl();
        dayItem.bigUrls.clear();
        dayItem.bigUrls.addAll(bigImageUrls);
        // Every publish starts a fresh chain from picture 0 with empty bookkeeping; `pids` and
        // `isFalie` carry over from earlier attempts.
        progress = 0;
        uploadedPosition.clear();
        transScaleVal.clear();
        upload(dayItem);
    }

    // uploads the picture at the current progress index, then chains to the next one on success
    private void upload(final DayItem dayItem) {
        llLoading.setVisibility(View.VISIBLE);


        // This return leaves the loading view visible, because it was shown above.
        for (String s : uploadedPosition) {
            if (s.equals("" + progress))
                return;
        }
        uploadedPosition.add("" + progress);
        if (progress < dayItem.bigUrls.size()) {
            boolean isRetry = false;
            // Only the first picture of a chain can carry the retry flag: when editing an existing
            // item, or after a failed attempt.
            if (progress == 0 && isEdit) {
                isRetry = true;
                LogUtil.logi("sharePar", "====================重新开始上传");
            }
            if (progress == 0 && isFalie) {
                isRetry = true;
            }
            // Offsets are stored as strings, with the translation relative to the block size; for
            // example, translateX 30 in a 300-wide block gives "0.1".
            RectBlock rectBlock = puzzleView.getTemplate().getRectBlocks().get(progress);
            TransScaleVal transScaleVal = new TransScaleVal();
            transScaleVal.setScaleX(rectBlock.getOutScaleX() + "");
            transScaleVal.setScaleY(rectBlock.getOutScaleY() + "");
            transScaleVal.setTransX((rectBlock.getTranslateX() / rectBlock.getRect().width()) + "");
            transScaleVal.setTransY((rectBlock.getTranslateY() / rectBlock.getRect().height()) + "");
            // Appended in upload order, so entry i matches picture i.
            this.transScaleVal.add(transScaleVal);
            String transScaleValStr = JSON.toJSONString(transScaleVal);
            // The position sent is one-based (progress + 1). pids[progress] is null unless an
            // earlier attempt already stored a pid for this position.
            UpLoadManager.getInstance(getApplicationContext()).uploadPic("", sid, se_id, oaid, dayItem.txt, getUserInfo().getUid(), dayItem.smallUrls.get(progress), dayItem.bigUrls.get(progress),
                    progress + 1, day, pids[progress], isRetry, type, "", transScaleValStr, "", "", new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            llLoading.setVisibility(View.GONE);
                            progress = 0;
                            UIHelper.toast(getThisActivity(), getString(R.string.txt2097));
                            isUpLoad = false;
                            isFalie = true;
                            LogUtil.logi("sharePar", "====================上传中断服务器异常");
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            try {
                                SharedResult sharedResult = JSON.parseObject(responseString, SharedResult.class);
                                // A blank error_code counts as success; any other value shows the
                                // server's error_msg and ends the chain.
                                if (StringUtil.isblank(sharedResult.getError_code())) {
                                    pids[progress] = sharedResult.getPid();
                                    progress++;
                                    // The seid from each response replaces the `se_id` field,
                                    // which the next uploadPic call in the chain reads.
                                    dayItem.se_id = sharedResult.getSeid();
                                    se_id = sharedResult.getSeid();
                                    // Recurses for the next picture; only the last success posts
                                    // the DayItem, with the collected offsets, and finishes.
                                    if (progress < dayItem.bigUrls.size()) {
                                        upload(dayItem);
                                    } else {
                                        LogUtil.logi("sharePar", "====================上传完毕");
                                        dayItem.transScaleVals = EditPicActivity.this.transScaleVal;
                                        EventBus.getDefault().post(dayItem);
                                        finish();
                                        llLoading.setVisibility(View.GONE);
                                    }
                                } else {
                                    progress = 0;
                                    isUpLoad = false;
                                    isFalie = true;
                                    UIHelper.toast(getThisActivity(), sharedResult.getError_msg());
                                    llLoading.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                progress = 0;
                                isFalie = true;
                                isUpLoad = false;
                                UIHelper.toast(getThisActivity(), getString(R.string.txt2097));
                                llLoading.setVisibility(View.GONE);
                                LogUtil.logi("sharePar", "====================上传中断解析异常异常");
                            }
                        }
                    });
        }
    }

    RectBlock curRectBlock;

    /**
     * Stays -1 until a block is tapped, which is the index ys and the delete button use.
     */
    int changePosition = -1;
    /**
     * Overwritten from the "isEdit" extra in onCreate.
     */
    boolean isEdit = false;

    /**
     * Builds a new dialog on every call and replaces `pop`. The Enter handler stops the caption
     * from getting line breaks.
     */
    private void inputTxt(String contentStr) {
        View view = View.inflate(getThisActivity(), R.layout.pop_window_update_text, null);
        final EditText editText_text = (EditText) view.findViewById(R.id.editText_text);
        editText_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // swallow the enter key so no line break is inserted
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        final Button button_cancel = (Button) view.findViewById(R.id.button_cancel);
        final Button button_confirm = (Button) view.findViewById(R.id.button_confirm);
        final TextView textView_title = (TextView) view.findViewById(R.id.textView_title);
        textView_title.setText("请输入描述文字(最多200个字)");
        editText_text.setBackgroundResource(R.drawable.edittext_bg_orange_selector);
        editText_text.setHint("请输描述文字(最多200个字)");
        // The field is not prefilled when the caption is blank or equals the txt2095 string.
        if (StringUtil.isnotblank(contentStr) && !getString(R.string.txt2095).equals(contentStr))
            editText_text.setText(contentStr);
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop != null) {
                    pop.dismiss();
                }
            }
        });
        button_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text, which may be empty, goes to both the template and the day
                // item, and a relayout is requested so the caption redraws.
                isChangeTxt = true;
                String content = editText_text.getText().toString().trim();
                puzzleView.setTemplateTxt(content);
                puzzleView.getDayItem().txt = content;
                puzzleView.requestLayout();
                if (pop != null) {
                    pop.dismiss();
                }
            }
        });
        // The content view is set after show, the window is stretched to full width, and the soft
        // keyboard is forced visible.
        pop = new Dialog(this);
        pop.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pop.show();
        pop.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.getWindow().setBackgroundDrawableResource(R.color.transparent);
        pop.getWindow().setContentView(view);
        pop.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Writes the bitmap as an 85-quality JPEG in the app file directory and returns the path. An
     * IOException is swallowed, so the path is returned whether or not the write succeeded.
     */
    public static String savePic(Bitmap bitmap, String suffix) {
        File file = null;
        String filename = null;
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);

        file = new File(RootApp.getRootApp().getFileDir());

        // mkdir creates only the last directory level; the .nomedia file below is created once and
        // then reused.
        if (!file.isDirectory()) {
            try {
                file.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            File nomedia = new File(file + "/.nomedia");// 去媒体库扫描
            if (!nomedia.exists())
                nomedia.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The name is the timestamp (pattern yyyy-MM-dd_HH-mm-ss), then the caller's suffix, then
        // ".jpg".
        filename = file + "/" + fmt.format(new Date()) + suffix + ".jpg";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filename);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
        }
        return filename;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only accepted results for REQUEST_IMAGE are handled. Cancelled picks fall through to
        // the reset below.
        if (resultCode == Activity.RESULT_OK && requestCode == ImageSelectorActivity.REQUEST_IMAGE) {
            // Get Image Path List
            ArrayList<String> outList = (ArrayList<String>) data.getSerializableExtra("outputList");
            if (outList.size() > 0) {

                // A single result after the change button replaces the tapped image; any other
                // result is appended as new images.
                if (outList.size() == 1 && isChangePic)
                    ys(outList.get(0));
                else
                    ysuo(outList);
            }
        }
        // Reset on every result, so the next pick from the add button is not treated as a
        // replacement.
        isChangePic = false;
    }

    boolean isChangePic = false;

    /**
     * Updates the add, split and delete buttons after the image count changes, hiding add at
     * exactly six images and split and delete at one.
     */
    public void checkPicCount() {
        if (6 - puzzleView.getDayItem().bigUrls.size() == 0) {
            tvAdd.setVisibility(View.GONE);
        } else {
            tvAdd.setVisibility(View.VISIBLE);
        }
        if (puzzleView.getDayItem().bigUrls.size() == 1) {
            tvSplit.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        } else {
            tvSplit.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);
            // With more than one image, the menu is cycled through INVISIBLE with a layout request
            // and then hidden, after 500 ms.
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llMenu.setVisibility(View.INVISIBLE);
                    llMenu.requestLayout();
                    llMenu.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    private void ysuo(final ArrayList<String> paths) {
        llLoading.setVisibility(View.VISIBLE);
        File[] files = new File[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            files[i] = new File(paths.get(i));
        }

        Tiny.getInstance().source(files).batchAsFile().batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile) {
                llLoading.setVisibility(View.GONE);
                if (!isSuccess) {
                    UIHelper.toast(getThisActivity(), getString(R.string.txt2092));
                    return;
                }
                ArrayList<String> fils = new ArrayList<>();
                for (int i = 0; i < outfile.length; i++) {
                    fils.add("file://" + outfile[i]);
                }
                puzzleView.setChange(true);
                puzzleView.getDayItem().bigUrls.addAll(fils);
                // Resetting the block pool and setting the same day item again rebuilds the blocks
                // for the new count.
                puzzleView.resetBlockPool();
                puzzleView.setDayItem(puzzleView.getDayItem());

                checkPicCount();
            }
        });
    }

    /**
     * Compresses one file and puts it at changePosition. The block's stored LocationInfo is
     * dropped before that single block is reloaded; isSuccess is not checked.
     */
    private void ys(String path) {
        llLoading.setVisibility(View.VISIBLE);
        Tiny.getInstance().source(path).asFile().compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile) {
                puzzleView.getDayItem().bigUrls.set(changePosition, "file://" + outfile);
                puzzleView.getTemplate().getRectBlocks().get(changePosition).info=null;
                puzzleView.reLoadBlock(changePosition);
                llLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Pixel values computed in onCreate from 88dp and 15dp.
     */
    private int dpMarginTop;
    private int dpLeftMargin;

    @OnClick({R.id.tv_cancel})
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.rootview, R.id.btn_change, R.id.btn_delete, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rootview:
                llMenu.setVisibility(View.GONE);
                break;
            case R.id.btn_change:
                // Set before the picker opens so onActivityResult routes the result to ys; if
                // permission is denied it stays set until the next result.
                isChangePic = true;
                llMenu.setVisibility(View.GONE);
                PermissionsUtil.getPermission(new PermissionClickListener() {
                    @Override
                    public void onGranted() {
                        ImageSelectorActivity.start(EditPicActivity.this, 1, 2, false, false, false);
                    }

                    @Override
                    public void onGetPermissionFailed() {
                    }
                }, EditPicActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.btn_delete:
                // Removes the tapped image, then rebuilds the blocks for the smaller count.
                puzzleView.getDayItem().bigUrls.remove(changePosition);
                puzzleView.resetBlockPool();
                puzzleView.setDayItem(puzzleView.getDayItem());
                llMenu.setVisibility(View.GONE);

                checkPicCount();
                break;
            case R.id.tv_add:
                PermissionsUtil.getPermission(new PermissionClickListener() {
                    @Override
                    public void onGranted() {
                        // Requests only the free slots; for example, four images allow two more.
                        int maxNum = 6 - puzzleView.getDayItem().bigUrls.size();
                        ImageSelectorActivity.start(getThisActivity(), maxNum, 1, false, false, false);
                    }

                    @Override
                    public void onGetPermissionFailed() {
                    }
                }, EditPicActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    /**
     * Filled by reSet and read back by reload by block index.
     */
    ArrayList<LocationInfo> locationInfos = new ArrayList<LocationInfo>();

    /**
     * Applies each captured LocationInfo to the block at the same index and redraws; locationInfos
     * must have at least as many entries as there are blocks.
     */
    public void reload(View v) {
        ArrayList<RectBlock> rectBlocks = puzzleView.getTemplate().getRectBlocks();
        for (int i = 0; i < rectBlocks.size(); i++) {
            RectBlock rectBlock = rectBlocks.get(i);
            rectBlock.info = locationInfos.get(i);
            rectBlock.init();
        }
        puzzleView.invalidate();
    }

    /**
     * Captures each block's translation as a fraction of its size, plus its matrix scale, writes a
     * readout into tv_ok, and reapplies the day item.
     */
    public void reSet(View v) {
        locationInfos.clear();
        int i = 0;
        String message = "";
        ArrayList<RectBlock> rectBlocks = puzzleView.getTemplate().getRectBlocks();
        for (RectBlock rectBlock : rectBlocks) {
            i++;
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.x = rectBlock.getTranslateX() / rectBlock.getRect().width();
            locationInfo.y = rectBlock.getTranslateY() / rectBlock.getRect().height();
            locationInfo.scalex = rectBlock.getMatrixScaleX();
            locationInfo.scaley = rectBlock.getMatrixScaleY();
            message += "block" + i + "x移动比例:" + rectBlock.getTranslateX() + "\n";
            message += "block" + i + "y移动比例:" + rectBlock.getTranslateY() + "\n";
            message += "block" + i + "缩放值:" + locationInfo.scalex;
            message += "\n缩放值比例x:" + rectBlock.getOutScaleX() + "缩放比例值y:" + rectBlock.getOutScaleY();
            locationInfos.add(locationInfo);
        }
        TextView viewById = (TextView) findViewById(R.id.tv_ok);
        viewById.setText(message);


        puzzleView.setDayItem(puzzleView.getDayItem());
    }


    /**
     * Applies the four typed values to the first block only; Float.parseFloat throws
     * NumberFormatException on empty or non-numeric input.
     */
    public void test(View v) {
        EditText etX = (EditText) findViewById(R.id.et_x);
        EditText etY = (EditText) findViewById(R.id.et_y);
        EditText etScale = (EditText) findViewById(R.id.et_scale);
        EditText etScaleY = (EditText) findViewById(R.id.et_scale_y);
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.x = Float.parseFloat(etX.getText().toString());
        locationInfo.y = Float.parseFloat(etY.getText().toString());
        locationInfo.scaley = Float.parseFloat(etScaleY.getText().toString());
        locationInfo.scalex = Float.parseFloat(etScale.getText().toString());
        ArrayList<RectBlock> rectBlocks = puzzleView.getTemplate().getRectBlocks();
        rectBlocks.get(0).info = locationInfo;
        rectBlocks.get(0).init();
        puzzleView.invalidate();
    }

    /**
     * Turns the saved string offsets into LocationInfo values in block order and hands them to
     * puzzleView; Float.parseFloat throws on null or non-numeric strings.
     */
    public void recover() {
        if (transScaleVal != null && transScaleVal.size() > 0) {
            ArrayList<LocationInfo> locationInfos = new ArrayList<>();
            for (int i = 0; i < transScaleVal.size(); i++) {
                TransScaleVal transScaleVal = this.transScaleVal.get(i);
                LocationInfo locationInfo = new LocationInfo();
                locationInfo.x = Float.parseFloat(transScaleVal.getTransX());
                locationInfo.y = Float.parseFloat(transScaleVal.getTransY());
                locationInfo.scaley = Float.parseFloat(transScaleVal.getScaleY());
                locationInfo.scalex = Float.parseFloat(transScaleVal.getScaleX());
                locationInfos.add(locationInfo);
            }
            puzzleView.recover(locationInfos);
        }
    }


    /**
     * Carrier posted on EventBus after a full upload; smallUrls, bigUrls and transScaleVals are
     * index-aligned per picture.
     */
    public static class DayItem implements Serializable {
        public String se_id;
        public String txt;
        public ArrayList<Bitmap> smallBitmaps = new ArrayList<>();
        public ArrayList<Bitmap> bigBitmaps = new ArrayList<>();
        public ArrayList<String> smallUrls = new ArrayList<>();
        public ArrayList<String> bigUrls = new ArrayList<>();
        public ArrayList<TransScaleVal> transScaleVals = new ArrayList<>();
        public String day = "";
    }

    /**
     * Block position as fractions of the block size, as reSet computes them, plus the scale; x and
     * y default to 1.
     */
    public class LocationInfo {
        public float x = 1;
        public float y = 1;
        public float scalex;
        public float scaley;
    }

}
