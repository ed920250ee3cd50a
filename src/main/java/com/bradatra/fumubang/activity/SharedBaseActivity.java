package com.bradatra.fumubang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.util.ShareListItem;

import java.util.HashMap;

/**
 * Base of the screens that share one thing (an activity, a sign-up, a group buy, a user share) to
 * WeChat friends or Moments. A subclass says what is shared (getTitleStr, getSubTitleStr,
 * getSharedUrl, getSHaredImgUrl, or only an image with isOnlyShareImg) and may act before the
 * share goes out (beforeShareGo) and on its result (sharedSuccess, onShareResult,
 * onCancelListener). showShareDialog offers the targets added by addSharedType.
 */
public abstract class SharedBaseActivity extends BaseActivity {

    /**
     * Positions in R.array.share_dialog_text, in the order of these platform names.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, "QQ", "QZone"};

    /**
     * "Loading" dialog shown while a share is being prepared; closed when the screen comes back.
     */
    protected AlertDialog loadingDialog;
    private Dialog shareDialog;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public abstract String getTitleStr();

    public abstract String getSubTitleStr();

    public abstract String getSharedUrl();

    /**
     * Called right before a share is handed to the share SDK.
     */
    protected abstract void beforeShareGo();

    /**
     * Image of the share: a web address, or a local file for image-only shares.
     */
    public String getSHaredImgUrl() {
        return null;
    }

    /**
     * True: only the image of getSHaredImgUrl is shared, without title, text or link.
     */
    public boolean isOnlyShareImg() {
        return false;
    }

    /**
     * Fills the share dialog; by default WeChat friends and Moments.
     */
    public void addSharedType(MaterialSimpleListAdapter adapter) {
        String[] items = getResources().getStringArray(R.array.share_dialog_text);
        adapter.add(new ShareListItem.Builder(this).content(items[0]).icon(R.drawable.ssdk_oks_classic_wechat).build());
        adapter.add(new ShareListItem.Builder(this).content(items[1]).icon(R.drawable.ssdk_oks_classic_wechatmoments).build());
    }

    /**
     * The share platform reported success.
     */
    public void sharedSuccess() {
    }

    /**
     * A share ended (success, error or cancel).
     */
    public void onShareResult() {
    }

    /**
     * The share dialog or the share itself was cancelled.
     */
    public void onCancelListener() {
    }

    public void shareToWeChatSession() {
        showShare(this, Wechat.NAME, true);
    }

    public void shareToWeChatTimeline() {
        showShare(this, WechatMoments.NAME, true);
    }

    /**
     * Shares straight to the given platform ("Wechat", "WechatMoments", ...). directShare: the
     * platform is preselected, so no platform list is shown.
     */
    public void showShare(Context context, String platform, boolean directShare) {
        beforeShareGo();
        OnekeyShare oks = new OnekeyShare();
        if (directShare && platform != null) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();
        String imgUrl = getSHaredImgUrl();
        boolean localImage = !TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http");
        if (isOnlyShareImg()) {
            oks.setImagePath(imgUrl);
        } else {
            String url = getSharedUrl();
            String title = getTitleStr();
            String text = getSubTitleStr();
            oks.setTitle(title);
            oks.setTitleUrl(url);
            oks.setText(TextUtils.isEmpty(text) ? title : text);
            if (localImage) {
                oks.setImagePath(imgUrl);
            } else if (!TextUtils.isEmpty(imgUrl)) {
                oks.setImageUrl(imgUrl);
            }
            oks.setUrl(url);
            oks.setSite(context.getString(R.string.app_name));
            oks.setSiteUrl(url);
        }
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadingDialog();
                        sharedSuccess();
                        onShareResult();
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadingDialog();
                        onShareResult();
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int action) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadingDialog();
                        onCancelListener();
                        onShareResult();
                    }
                });
            }
        });
        oks.show(context);
    }

    /**
     * Bottom sheet with the share targets of addSharedType; a tap shares to that target.
     */
    public void showShareDialog() {
        if (isFinishing()) {
            return;
        }
        View parentView = View.inflate(this, R.layout.dialog_shared, null);
        ListView listView = (ListView) parentView.findViewById(R.id.listView);
        final MaterialSimpleListAdapter adapter = new MaterialSimpleListAdapter(this);
        addSharedType(adapter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareListItem item = adapter.getItem(position);
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                showDialog(getString(R.string.txt1016));
                showShare(SharedBaseActivity.this, platformOf(item), true);
            }
        });
        shareDialog = new Dialog(this, R.style.mydialog);
        shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onCancelListener();
            }
        });
        shareDialog.show();
        Window window = shareDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.window_background);
        window.setContentView(parentView);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * The platform of a dialog entry, found by its text in R.array.share_dialog_text.
     */
    private String platformOf(ShareListItem item) {
        String[] texts = getResources().getStringArray(R.array.share_dialog_text);
        CharSequence content = item == null ? null : item.getContent();
        for (int i = 0; i < texts.length && i < PLATFORMS.length; i++) {
            if (content != null && texts[i].contentEquals(content)) {
                return PLATFORMS[i];
            }
        }
        return Wechat.NAME;
    }

    /**
     * Shows the loading dialog with the given message.
     */
    protected void showDialog(String message) {
        closeLoadingDialog();
        loadingDialog = new AlertDialog.Builder(this).create();
        loadingDialog.show();
        View parentView = View.inflate(this, R.layout.dialog_loading, null);
        TextView tv_msg = (TextView) parentView.findViewById(R.id.tv_msg);
        tv_msg.setText(message);
        loadingDialog.getWindow().setContentView(parentView);
    }

    private void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        // Coming back from the share app ends the "loading" state.
        closeLoadingDialog();
        super.onResume();
    }

    /**
     * Rows of the share dialog: icon (android.R.id.icon) and text (android.R.id.title) of a
     * ShareListItem.
     */
    public class MaterialSimpleListAdapter extends ArrayAdapter<ShareListItem> {

        public MaterialSimpleListAdapter(Context context) {
            super(context, R.layout.md_simplelist_item, android.R.id.title);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ShareListItem item = getItem(position);
            ImageView iv = (ImageView) view.findViewById(android.R.id.icon);
            if (item.getIcon() != null) {
                iv.setImageDrawable(item.getIcon());
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
            TextView tv = (TextView) view.findViewById(android.R.id.title);
            tv.setText(item.getContent());
            return view;
        }
    }
}
