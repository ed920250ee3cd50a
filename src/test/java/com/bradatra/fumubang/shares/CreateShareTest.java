/*
 * Covers writing a share for a finished order. Each test reaches the editor either from the orders
 * tab or from the order chooser. It adds a picture through the gallery and filter page, or adds a
 * video through a replaced uploader, then publishes it or saves it as a draft and checks the share
 * rows the store keeps. The screens each test opens are collected in a static list, and the
 * after-test step pauses, stops and destroys them. That step also resets the gallery's static
 * double-tap clock so one test's taps don't block the next. Reflection reaches the uploader, its
 * callback, the result hook and the player's source, which the tests need but the app keeps
 * private.
 */
package com.bradatra.fumubang.shares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayerview.widget.FmbAliyunVodPlayerView;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyChooseSharedOrder;
import com.bradatra.fumubang.activity.MyShareActivity;
import com.bradatra.fumubang.activity.UserShareListActivity;
import com.bradatra.fumubang.activity.eventbus_domain.FilterImgMessageEvent;
import com.bradatra.fumubang.activity.fragment.OrderListFragment;
import com.bradatra.fumubang.activity.fragment.ShareListFragment;
import com.bradatra.fumubang.activity.usershare.CreateUserShareActivity;
import com.bradatra.fumubang.activity.usershare.ImageFilterActivity;
import com.bradatra.fumubang.domain.ImgInfo;
import com.bradatra.fumubang.domain.UserOrder;
import com.bradatra.fumubang.mediaperview.MediaPreviewActivity;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** A share written from a done order: a picture, the text, then published or kept as a draft. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CreateShareTest {

    /**
     * The order every test shares about; shareOf finds its share row by this value in the oa_id
     * column.
     */
    private static final String ORDER = "20240315100003"; // done, not shared yet

    /** The orders tab, logged in, and its "share" button on the done order. */
    static CreateUserShareActivity shareFromOrder() {
        // Launches to the index screen logged out, so the first tap on the orders tab starts the
        // login screen. The helper waits for that, logs in, then taps the tab again.
        IndexActivity index = AppDriver.launchToIndex();
        index.findViewById(R.id.radiobutton_recommend).performClick();
        AppDriver.idleUntil(() -> shadowOf(index).peekNextStartedActivity() != null, 3000);
        AppDriver.login(index, "13800000001");
        index.findViewById(R.id.radiobutton_recommend).performClick();
        // A one-slot array lets the lambda below record the fragment it found, since a lambda can
        // only capture effectively final locals.
        OrderListFragment[] all = new OrderListFragment[1];
        assertTrue(AppDriver.idleUntil(() -> {
            for (Fragment f : index.getSupportFragmentManager().getFragments()) {
                // Only the type "0" list with more than two rows is taken, so the loaded list is
                // used and not an empty one still loading.
                if (f instanceof OrderListFragment && "0".equals(f.getArguments().getString("type")) && f.getView() != null
                        && ((ListView) f.getView().findViewById(R.id.listView_myorderlist)).getCount() > 2) {
                    all[0] = (OrderListFragment) f;
                }
            }
            return all[0] != null;
        }, 30000));
        ListView list = all[0].getView().findViewById(R.id.listView_myorderlist);
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof UserOrder && ORDER.equals(((UserOrder) a.getItem(i)).getOrder_sn())) {
                // With a null convertView the adapter builds a fresh row for the order, and that
                // row's share button must be visible before it is tapped.
                View row = a.getView(i, null, list);
                assertEquals(View.VISIBLE, row.findViewById(R.id.btn_share).getVisibility());
                row.findViewById(R.id.btn_share).performClick();
            }
        }
        ActivityController<CreateUserShareActivity> screen = AppDriver.followController(index, CreateUserShareActivity.class);
        // Recorded so the after-test step destroys the editor.
        opened.add(screen);
        return screen.get();
    }

    /** Screens opened by a test, destroyed at its end as Android does (they leave the event bus). */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs after each test. It destroys the screens it opened in the order pause, stop, destroy,
     * then empties the static list so the next test starts with none.
     */
    @After
    public void destroyScreens() throws Exception {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
        // The gallery's double-tap guard keeps its last tap time statically, while each test's
        // clock starts again: the next test's first tap would count as a double tap.
        java.lang.reflect.Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so setLong takes null as its target object.
        last.setLong(null, 0L);
    }

    /** Taps the picture tile, picks one picture in the gallery and keeps it without a filter. */
    static void addPicture(CreateUserShareActivity create) throws Exception {
        // Permissions are granted first, so tapping the picture tile goes straight to the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView tiles = create.findViewById(R.id.rv_images);
        AppDriver.idleUntil(() -> tiles.getChildCount() > 0, 5000);
        ((View) AppDriver.findByText(tiles, create.getString(R.string.shares_add_picture)).getParent()).performClick();
        File picture = new File(create.getCacheDir(), "share.png");
        // Writes a 60 by 40 solid green PNG to the cache directory, and both the real and sandbox
        // paths of the chosen media point at that file.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 160, 90));
        try (FileOutputStream os = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        LocalMedia chosen = new LocalMedia();
        chosen.setRealPath(picture.getPath());
        chosen.setSandboxPath(picture.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(chosen);
        AppDriver.idleUntil(() -> shadowOf(create).peekNextStartedActivity() != null, 5000);
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(create).getNextStartedActivity().getComponent().getClassName()); // the gallery
        // Calls the picker library's result listener directly with the one picture, as if the
        // gallery had returned it.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        assertTrue(AppDriver.idleUntil(() -> shadowOf(create).peekNextStartedActivity() != null, 10000));
        Intent filterPage = shadowOf(create).getNextStartedActivity();
        assertEquals(ImageFilterActivity.class.getName(), filterPage.getComponent().getClassName());
        // The filter page renders with OpenGL ES, which this host has not: its 完成 is taken as the
        // page does it without a filter, handing back each picture as its own filtered copy.
        ArrayList<ImgInfo> images = filterPage.getParcelableArrayListExtra("images");
        for (ImgInfo image : images) {
            image.filterImgAddress = image.getImgAddress().replace("file://", "");
        }
        FilterImgMessageEvent done = new FilterImgMessageEvent();
        done.setImgs(images);
        // Posting on the default event bus delivers the filter result to the editor, which is
        // still alive because opened screens are only destroyed after the test.
        EventBus.getDefault().post(done);
    }

    @Test
    public void theFilterPageOpenedWithNoPictureClosesAsWhenItsLastPictureIsDeleted() {
        IndexActivity index = AppDriver.launchToIndex();
        // Starting the filter page with an empty picture list must leave it finishing at once.
        ImageFilterActivity.start(index, new ArrayList<>());
        ActivityController<ImageFilterActivity> filter = AppDriver.followController(index, ImageFilterActivity.class);
        opened.add(filter);
        assertTrue(filter.get().isFinishing());
    }

    /**
     * Linear scan of the store's shares rows for the given order. It returns null when none
     * matches, so callers that chain getString need the share to exist already.
     */
    static JSONObject shareOf(String orderSn) {
        for (JSONObject s : AppDriver.rows("shares")) {
            if (orderSn.equals(s.getString("oa_id"))) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void publishesAShareWithAPictureFromADoneOrder() throws Exception {
        CreateUserShareActivity create = shareFromOrder();
        addPicture(create);
        RecyclerView tiles = create.findViewById(R.id.rv_images);
        // A view type of 1 at tile 0 is taken as the picture being in place, and the latest toast
        // becomes the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppDriver.idleUntil(() -> tiles.getAdapter().getItemViewType(0) == 1, 30000));
        // The store already holds the share with one picture before it is published.
        assertEquals(1, shareOf(ORDER).getJSONArray("pics").size());

        ((EditText) create.findViewById(R.id.et_content)).setText("海洋馆夜宿，孩子第一次看到鲨鱼");
        create.findViewById(R.id.tv_publish).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), AppDriver.idleUntil(() -> "1".equals(shareOf(ORDER).getString("status")), 30000));
        assertEquals("海洋馆夜宿，孩子第一次看到鲨鱼", shareOf(ORDER).getString("content"));
        // Publishing links the order to the share: the order's sid must equal the share's sid.
        for (JSONObject o : AppDriver.rows("orders")) {
            if (ORDER.equals(o.getString("order_sn"))) {
                assertEquals(shareOf(ORDER).getString("sid"), o.getString("sid"));
            }
        }
    }

    @Test
    public void publishNeedsTextAndAPictureAndADraftIsPublishedLater() throws Exception {
        CreateUserShareActivity create = shareFromOrder();
        // Publishing with no text and no picture is refused over the missing text first. The
        // picture check is reached only once text is set.
        create.findViewById(R.id.tv_publish).performClick();
        assertEquals("还没有输入内容哦", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_content)).setText("先存个草稿");
        // Idles for over a second before the second publish tap.
        AppDriver.idleUntil(() -> false, 1100);
        create.findViewById(R.id.tv_publish).performClick();
        assertEquals("需要添加一张图片或者视频", ShadowToast.getTextOfLatestToast());

        AppDriver.idleUntil(() -> false, 300);
        create.findViewById(R.id.tv_save).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), AppDriver.idleUntil(() -> create.isFinishing(), 30000));
        // Saving keeps the share with status "0" and finishes the editor, which opens My Shares.
        assertEquals("0", shareOf(ORDER).getString("status"));
        ActivityController<MyShareActivity> myShares = AppDriver.followController(create, MyShareActivity.class);
        opened.add(myShares);
        MyShareActivity mine = myShares.get();
        ListView drafts = null;
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            // The drafts list is the share list fragment whose save_type is "2".
            if (f instanceof ShareListFragment && "2".equals(((ShareListFragment) f).save_type)) {
                drafts = f.getView().findViewById(R.id.list);
            }
        }
        // Copied into an effectively final local so the lambda below can read it.
        ListView list = drafts;
        assertTrue(AppDriver.idleUntil(() -> ShareBrowseTest.rowTexts(list).contains("先存个草稿"), 30000));

        // the draft opens again in the editor, gets its picture and is published
        ShareBrowseTest.rowView(list, "先存个草稿").performClick();
        // Tapping the draft starts the editor again, which must come back with the saved text.
        assertTrue(AppDriver.idleUntil(() -> shadowOf(mine).peekNextStartedActivity() != null, 30000));
        ActivityController<CreateUserShareActivity> again = AppDriver.followController(mine, CreateUserShareActivity.class);
        opened.add(again);
        CreateUserShareActivity draft = again.get();
        assertEquals("先存个草稿", ((EditText) draft.findViewById(R.id.et_content)).getText().toString());
        addPicture(draft);
        RecyclerView tiles = draft.findViewById(R.id.rv_images);
        assertTrue(AppDriver.idleUntil(() -> tiles.getAdapter().getItemViewType(0) == 1, 30000));
        draft.findViewById(R.id.tv_publish).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), AppDriver.idleUntil(() -> "1".equals(shareOf(ORDER).getString("status")), 30000));
    }

    @Test
    public void theVideoTileReportsThatNoVideoWasRecorded() {
        CreateUserShareActivity create = shareFromOrder();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RecyclerView tiles = create.findViewById(R.id.rv_images);
        // More than one tile must be laid out, so the video tile exists alongside the picture
        // tile.
        AppDriver.idleUntil(() -> tiles.getChildCount() > 1, 5000);
        ((View) AppDriver.findByText(tiles, create.getString(R.string.shares_add_video)).getParent()).performClick();
        // the stand-in recorder (no camera here) ends as a user who leaves it without recording
        assertTrue(AppDriver.idleUntil(() -> "用户取消录制".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The last tile keeps view type 3, the same tile it had before the recorder was tried.
        assertEquals(3, tiles.getAdapter().getItemViewType(tiles.getAdapter().getItemCount() - 1)); // still no video
    }

    @Test
    public void theWebPagesOrderChooserStartsAShareForTheChosenOrder() {
        IndexActivity index = AppDriver.launchToIndex();
        AppDriver.login(index, "13800000001");
        // Opens the order chooser directly.
        MyChooseSharedOrder.start(index); // the web pages' toSelectShareOrderList
        ActivityController<MyChooseSharedOrder> chooser = AppDriver.followController(index, MyChooseSharedOrder.class);
        opened.add(chooser);
        ListView orders = chooser.get().findViewById(R.id.listView_groupbuy);
        assertTrue(AppDriver.idleUntil(() -> ShareBrowseTest.rowTexts(orders).contains("迪士尼小镇亲子套票"), 30000));
        AppDriver.tap(chooser.get().findViewById(R.id.btn_submit));
        // Submitting before a row is chosen is refused with the txt2120 string.
        assertEquals(chooser.get().getString(R.string.txt2120), ShadowToast.getTextOfLatestToast()); // nothing chosen yet

        ShareBrowseTest.rowView(orders, "迪士尼小镇亲子套票").performClick();
        AppDriver.idleUntil(() -> false, 300);
        AppDriver.tap(chooser.get().findViewById(R.id.btn_submit));
        ActivityController<CreateUserShareActivity> screen = AppDriver.followController(chooser.get(), CreateUserShareActivity.class);
        opened.add(screen);
        ((EditText) screen.get().findViewById(R.id.et_content)).setText("选了订单来写");
        screen.get().findViewById(R.id.tv_save).performClick();
        // The chosen order is ORDER, so saving the draft creates a share row under that oa_id.
        assertTrue(AppDriver.idleUntil(() -> shareOf(ORDER) != null, 30000));
        assertEquals("选了订单来写", shareOf(ORDER).getString("content"));
    }

    /** The upload auth and address the app handed to the video uploader, per file. */
    static final List<String> uploadAuths = new ArrayList<>();

    /**
     * A recorded video handed in and uploaded. The recorder and the Aliyun VOD upload are stand-ins
     * that can't record or upload (no camera, no VOD service here): the test hands back the
     * recorder's result as its 完成 does, and plays the VOD service, which takes the file with the
     * auth and address the app got from the server and reports it uploaded.
     */
    static void addVideo(CreateUserShareActivity create) throws Exception {
        // The activity's own uploader is read before it is replaced. Its private callback is the
        // one the app listens on, and the replacement reports through that same callback.
        java.lang.reflect.Field field = CreateUserShareActivity.class.getDeclaredField("uploader");
        field.setAccessible(true);
        java.lang.reflect.Field cb = Class.forName("com.alibaba.sdk.android.vod.upload.VODUploadClientImpl").getDeclaredField("callback");
        cb.setAccessible(true);
        VODUploadCallback callback = (VODUploadCallback) cb.get(field.get(create));
        uploadAuths.clear();
        // The replacement queues files in addFile and records each auth and address. On start it
        // reports every queued file as started and then succeeded, then empties the queue so a
        // later start reports nothing.
        field.set(create, new VODUploadClient() {
            final List<UploadFileInfo> files = new ArrayList<>();
            public void init(VODUploadCallback c) { }
            public void setPartSize(long size) { }
            public void addFile(String path, VodInfo info) { files.add(new UploadFileInfo(path, info)); }
            public void setUploadAuthAndAddress(UploadFileInfo info, String auth, String address) { uploadAuths.add(auth + " " + address); }
            public void start() {
                for (UploadFileInfo f : files) {
                    callback.onUploadStarted(f);
                    callback.onUploadSucceed(f);
                }
                files.clear();
            }
        });
        // A 64-byte file named share_clip.mp4; its name is checked against the store's video row
        // later.
        File video = new File(create.getCacheDir(), "share_clip.mp4");
        try (FileOutputStream os = new FileOutputStream(video)) {
            os.write(new byte[64]);
        }
        // The recorder's result: a result_type extra of 4002 and the output path of the file just
        // written.
        Intent recorded = new Intent().putExtra("result_type", 4002).putExtra("output_path", video.getPath());
        java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // onActivityResult is protected on Activity, so it is invoked by reflection. The invoke
        // dispatches to the editor's own override, with request code 2001 and RESULT_OK.
        result.invoke(create, 2001, Activity.RESULT_OK, recorded);
        RecyclerView tiles = create.findViewById(R.id.rv_images);
        // The wait succeeds once tile 0 has view type 1. On timeout the message gathers the toast,
        // video rows, recorded auths and share for diagnosis.
        assertTrue(ShadowToast.getTextOfLatestToast() + AppDriver.rows("share_videos") + uploadAuths + shareOf(ORDER), AppDriver.idleUntil(() -> tiles.getAdapter().getItemViewType(0) == 1, 30000));
    }

    /**
     * Linear scan of share_videos by video_id; null when none matches.
     */
    static JSONObject video(String videoId) {
        for (JSONObject v : AppDriver.rows("share_videos")) {
            if (videoId.equals(v.getString("video_id"))) {
                return v;
            }
        }
        return null;
    }

    /** "vid playAuth" the first player under root was given (null: none). */
    static String playAuth(View root) {
        // For a player view, this returns "vid playAuth" from its private source. It returns null
        // when the source is not play-auth, including when it is null.
        if (root instanceof FmbAliyunVodPlayerView) {
            try {
                java.lang.reflect.Field f = FmbAliyunVodPlayerView.class.getDeclaredField("source");
                f.setAccessible(true);
                Object source = f.get(root);
                if (!(source instanceof AliyunPlayAuth)) {
                    return null;
                }
                java.lang.reflect.Field vid = AliyunPlayAuth.class.getDeclaredField("vid");
                java.lang.reflect.Field auth = AliyunPlayAuth.class.getDeclaredField("playAuth");
                vid.setAccessible(true);
                auth.setAccessible(true);
                return vid.get(source) + " " + auth.get(source);
            } catch (ReflectiveOperationException e) {
                // Reflection failures are rethrown unchecked so the lambdas that call this need no
                // throws clause.
                throw new IllegalStateException(e);
            }
        }
        // Otherwise it searches the children depth first and returns the first non-null result. A
        // view that is not a group ends the loop at once and gives null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            String found = playAuth(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A share with a recorded video, published: the store keeps the video and the share its id. */
    static JSONObject publishVideoShare() throws Exception {
        CreateUserShareActivity create = shareFromOrder();
        addVideo(create);
        JSONObject share = shareOf(ORDER);
        // The share's vid leads to the stored video, which must carry the file name, the user 1001
        // and the share's sid.
        JSONObject video = video(share.getString("vid"));
        assertEquals("share_clip.mp4", video.getString("file_name"));
        assertEquals("1001", video.getString("uid"));
        assertEquals(share.getString("sid"), video.getString("sid"));
        // Exactly one upload was given credentials. A null auth would be concatenated as "null",
        // which is what the prefix check rejects.
        assertTrue(uploadAuths.toString(), uploadAuths.size() == 1 && !uploadAuths.get(0).startsWith("null"));
        ((EditText) create.findViewById(R.id.et_content)).setText("鲨鱼从头顶游过去的视频");
        create.findViewById(R.id.tv_publish).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), AppDriver.idleUntil(() -> "1".equals(shareOf(ORDER).getString("status")), 30000));
        // After publishing, the share still points at the same video_id.
        assertEquals(video.getString("video_id"), shareOf(ORDER).getString("vid"));
        return shareOf(ORDER);
    }

    @Test
    public void publishesAShareWithARecordedVideo() throws Exception {
        JSONObject share = publishVideoShare();
        // The share is published with no pictures, only the video.
        assertEquals(0, share.getJSONArray("pics").size()); // the video alone is enough
        assertEquals("鲨鱼从头顶游过去的视频", share.getString("content"));
    }

    @Test
    public void aSharesVideoPlaysFromTheShareList() throws Exception {
        JSONObject share = publishVideoShare();
        // After the previous test's cleanup, the first screen recorded in this test is the editor
        // from shareFromOrder, used here as the starting context.
        Activity from = opened.get(0).get();
        UserShareListActivity.start(from, share.getString("aid")); // the product page's share card
        UserShareListActivity list = AppDriver.follow(from, UserShareListActivity.class);
        ListView rows = list.findViewById(R.id.listView_groupbuy);
        assertTrue(AppDriver.idleUntil(() -> ShareBrowseTest.rowTexts(rows).contains("鲨鱼从头顶游过去的视频"), 30000));
        View row = null;
        // Only laid-out children are searched, and the first whose visible texts hold the content
        // is taken.
        for (int i = 0; i < rows.getChildCount() && row == null; i++) {
            if (AppDriver.visibleTexts(rows.getChildAt(i)).contains("鲨鱼从头顶游过去的视频")) {
                row = rows.getChildAt(i);
            }
        }
        View shown = row;
        assertTrue(AppDriver.idleUntil(() -> shown.findViewById(R.id.iv_play) != null && shown.findViewById(R.id.iv_play).getVisibility() == View.VISIBLE, 5000));
        ((View) shown.findViewById(R.id.iv_play).getParent()).findViewById(R.id.iv).performClick(); // the video's cell
        MediaPreviewActivity media = AppDriver.follow(list, MediaPreviewActivity.class);
        View window = media.getWindow().getDecorView();
        assertTrue(AppDriver.idleUntil(() -> playAuth(window) != null, 30000));
        // The player found in the preview window must be given the share's vid followed by a space
        // and its play auth.
        assertTrue(playAuth(window), playAuth(window).startsWith(share.getString("vid") + " "));
    }
}
