package com.bradatra.fumubang.shares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyChooseSharedOrder;
import com.bradatra.fumubang.activity.MyShareActivity;
import com.bradatra.fumubang.activity.eventbus_domain.FilterImgMessageEvent;
import com.bradatra.fumubang.activity.fragment.OrderListFragment;
import com.bradatra.fumubang.activity.fragment.ShareListFragment;
import com.bradatra.fumubang.activity.usershare.CreateUserShareActivity;
import com.bradatra.fumubang.activity.usershare.ImageFilterActivity;
import com.bradatra.fumubang.domain.ImgInfo;
import com.bradatra.fumubang.domain.UserOrder;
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

    private static final String ORDER = "20240315100003"; // done, not shared yet

    /** The orders tab, logged in, and its "share" button on the done order. */
    static CreateUserShareActivity shareFromOrder() {
        IndexActivity index = AppDriver.launchToIndex();
        index.findViewById(R.id.radiobutton_recommend).performClick();
        AppDriver.idleUntil(() -> shadowOf(index).peekNextStartedActivity() != null, 3000);
        AppDriver.login(index, "13800000001");
        index.findViewById(R.id.radiobutton_recommend).performClick();
        OrderListFragment[] all = new OrderListFragment[1];
        assertTrue(AppDriver.idleUntil(() -> {
            for (Fragment f : index.getSupportFragmentManager().getFragments()) {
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
                View row = a.getView(i, null, list);
                assertEquals(View.VISIBLE, row.findViewById(R.id.btn_share).getVisibility());
                row.findViewById(R.id.btn_share).performClick();
            }
        }
        ActivityController<CreateUserShareActivity> screen = AppDriver.followController(index, CreateUserShareActivity.class);
        opened.add(screen);
        return screen.get();
    }

    /** Screens opened by a test, destroyed at its end as Android does (they leave the event bus). */
    static final List<ActivityController<?>> opened = new ArrayList<>();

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
        last.setLong(null, 0L);
    }

    /** Taps the picture tile, picks one picture in the gallery and keeps it without a filter. */
    static void addPicture(CreateUserShareActivity create) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView tiles = create.findViewById(R.id.rv_images);
        AppDriver.idleUntil(() -> tiles.getChildCount() > 0, 5000);
        ((View) AppDriver.findByText(tiles, create.getString(R.string.shares_add_picture)).getParent()).performClick();
        File picture = new File(create.getCacheDir(), "share.png");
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
        EventBus.getDefault().post(done);
    }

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
        assertTrue(ShadowToast.getTextOfLatestToast(), AppDriver.idleUntil(() -> tiles.getAdapter().getItemViewType(0) == 1, 30000));
        assertEquals(1, shareOf(ORDER).getJSONArray("pics").size());

        ((EditText) create.findViewById(R.id.et_content)).setText("海洋馆夜宿，孩子第一次看到鲨鱼");
        create.findViewById(R.id.tv_publish).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), AppDriver.idleUntil(() -> "1".equals(shareOf(ORDER).getString("status")), 30000));
        assertEquals("海洋馆夜宿，孩子第一次看到鲨鱼", shareOf(ORDER).getString("content"));
        for (JSONObject o : AppDriver.rows("orders")) {
            if (ORDER.equals(o.getString("order_sn"))) {
                assertEquals(shareOf(ORDER).getString("sid"), o.getString("sid"));
            }
        }
    }

    @Test
    public void publishNeedsTextAndAPictureAndADraftIsPublishedLater() throws Exception {
        CreateUserShareActivity create = shareFromOrder();
        create.findViewById(R.id.tv_publish).performClick();
        assertEquals("还没有输入内容哦", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_content)).setText("先存个草稿");
        AppDriver.idleUntil(() -> false, 1100);
        create.findViewById(R.id.tv_publish).performClick();
        assertEquals("需要添加一张图片或者视频", ShadowToast.getTextOfLatestToast());

        AppDriver.idleUntil(() -> false, 300);
        create.findViewById(R.id.tv_save).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), AppDriver.idleUntil(() -> create.isFinishing(), 30000));
        assertEquals("0", shareOf(ORDER).getString("status"));
        ActivityController<MyShareActivity> myShares = AppDriver.followController(create, MyShareActivity.class);
        opened.add(myShares);
        MyShareActivity mine = myShares.get();
        ListView drafts = null;
        for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
            if ("2".equals(((ShareListFragment) f).save_type)) {
                drafts = f.getView().findViewById(R.id.list);
            }
        }
        ListView list = drafts;
        assertTrue(AppDriver.idleUntil(() -> ShareBrowseTest.rowTexts(list).contains("先存个草稿"), 30000));

        // the draft opens again in the editor, gets its picture and is published
        ShareBrowseTest.rowView(list, "先存个草稿").performClick();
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
        AppDriver.idleUntil(() -> tiles.getChildCount() > 1, 5000);
        ((View) AppDriver.findByText(tiles, create.getString(R.string.shares_add_video)).getParent()).performClick();
        // the stand-in recorder (no camera here) ends as a user who leaves it without recording
        assertTrue(AppDriver.idleUntil(() -> "用户取消录制".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(3, tiles.getAdapter().getItemViewType(tiles.getAdapter().getItemCount() - 1)); // still no video
    }

    @Test
    public void theWebPagesOrderChooserStartsAShareForTheChosenOrder() {
        IndexActivity index = AppDriver.launchToIndex();
        AppDriver.login(index, "13800000001");
        MyChooseSharedOrder.start(index); // the web pages' toSelectShareOrderList
        ActivityController<MyChooseSharedOrder> chooser = AppDriver.followController(index, MyChooseSharedOrder.class);
        opened.add(chooser);
        ListView orders = chooser.get().findViewById(R.id.listView_groupbuy);
        assertTrue(AppDriver.idleUntil(() -> ShareBrowseTest.rowTexts(orders).contains("迪士尼小镇亲子套票"), 30000));
        AppDriver.tap(chooser.get().findViewById(R.id.btn_submit));
        assertEquals(chooser.get().getString(R.string.txt2120), ShadowToast.getTextOfLatestToast()); // nothing chosen yet

        ShareBrowseTest.rowView(orders, "迪士尼小镇亲子套票").performClick();
        AppDriver.idleUntil(() -> false, 300);
        AppDriver.tap(chooser.get().findViewById(R.id.btn_submit));
        ActivityController<CreateUserShareActivity> screen = AppDriver.followController(chooser.get(), CreateUserShareActivity.class);
        opened.add(screen);
        ((EditText) screen.get().findViewById(R.id.et_content)).setText("选了订单来写");
        screen.get().findViewById(R.id.tv_save).performClick();
        assertTrue(AppDriver.idleUntil(() -> shareOf(ORDER) != null, 30000));
        assertEquals("选了订单来写", shareOf(ORDER).getString("content"));
    }
}
