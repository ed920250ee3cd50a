/*
 * Opens product 504's page and taps the picture counter on its first row to reach the hotel album.
 * The album groups pictures by kind, with counts in the headings. A touch on a picture opens the
 * preview at that picture's place in the whole album, and the preview must draw in colour. The
 * filter tags must sit in one row, and the 外观 tag must leave only that group.
 */
package com.bradatra.fumubang.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.mediaperview.MediaPreviewActivity;
import com.bradatra.fumubang.newui.activity.HotelAlbumActivity;
import com.bradatra.fumubang.newui.activity.ProductDetailActivity;
import com.bradatra.fumubang.util.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The hotel's album from its product page, grouped and filtered by kind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HotelAlbumTest {

    @Test
    public void albumGroupsAndFilters() {
        IndexActivity index = AppDriver.launchToIndex();
        UIHelper.goToActivityDetail("504", "6", index, "");
        ProductDetailActivity detail = AppDriver.follow(index, ProductDetailActivity.class);
        RecyclerView main = detail.findViewById(R.id.rv_main);
        // rowWith scrolls through every row to find the counter, so the list is put back at its
        // top before the counter is tapped.
        assertNotNull(NewuiFlow.rowWith(detail, main, "1/1"));
        // the picture counter on the page's first row, as the page shows it
        main.scrollToPosition(0);
        NewuiFlow.layout(detail);
        View counter = detail.findViewById(R.id.ll_indicator);
        // The tap can only land if the counter is shown and has a size.
        assertTrue(counter.isShown() && counter.getWidth() > 0 && counter.getHeight() > 0);
        AppDriver.tap(counter);

        HotelAlbumActivity album = AppDriver.follow(detail, HotelAlbumActivity.class);
        RecyclerView list = album.findViewById(R.id.rv_album);
        assertNotNull(NewuiFlow.rowWith(album, list, "房间(2)"));
        assertTrue(NewuiFlow.rowTexts(list).contains("外观(1)"));
        // a finger on a room picture opens the album's pictures at that one
        AppDriver.touch((View) NewuiFlow.rowWith(album, list, "房间").getParent());
        MediaPreviewActivity preview = AppDriver.follow(album, MediaPreviewActivity.class);
        // One exterior and two room pictures make three; the exterior comes first, as the 1/3
        // below shows, so the first room picture is 2 of 3.
        assertEquals("2/3", AppDriver.text(preview, R.id.tv_count));
        // its picture shows in colour across the page (the first frame drawn starts its decoding)
        assertTrue(AppDriver.idleUntil(() -> colourAcross(preview), 10000));

        // the filter tags sit in one row
        View all = AppDriver.findByText(album.findViewById(R.id.ll_tags), "全部");
        View outside = AppDriver.findByText(album.findViewById(R.id.ll_tags), "外观(1)");
        int[] a = new int[2], o = new int[2];
        all.getLocationInWindow(a);
        outside.getLocationInWindow(o);
        // Same top in the window and a larger left: 外观(1) lies to the right of 全部 on the same
        // line.
        assertTrue(a[1] == o[1] && o[0] > a[0]);
        AppDriver.touch(outside);
        NewuiFlow.layout(album);
        assertTrue(NewuiFlow.rowTexts(list).contains("外观(1)"));
        // With the filter on, the room group's heading no longer shows.
        assertFalse(NewuiFlow.rowTexts(list).contains("房间(2)"));
        AppDriver.touch((View) NewuiFlow.rowWith(album, list, "外观").getParent());
        assertEquals("1/3", AppDriver.text(AppDriver.follow(album, MediaPreviewActivity.class), R.id.tv_count));
    }

    /**
     * Takes a screenshot and reads two pixels on the middle line of a 1080x1920 frame, one at each
     * side edge; a non-black colour at both counts as drawn. Any exception, such as a smaller
     * image, becomes an AssertionError.
     */
    private static boolean colourAcross(Activity screen) {
        try {
            Bitmap shot = BitmapFactory.decodeFile(AppDriver.screenshot(screen, "hotel_album_preview").getPath());
            return shot.getPixel(1, 960) != Color.BLACK && shot.getPixel(1078, 960) != Color.BLACK;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
