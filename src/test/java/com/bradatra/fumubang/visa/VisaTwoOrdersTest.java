/*
 * Follows travellers who appear on more than one visa order. The first test puts two travellers
 * from other orders on the Japan order, uploads each one's passport on step three and hands the
 * order in. It then checks the order's status and the stored upload rows. The second test rewrites
 * the seed data before the visa list opens, so the Japan order asks one traveller for the same
 * document list as the Singapore order. One upload handed in on the Singapore order then appears
 * on the Japan order, which is handed in without a second upload.
 */
package com.bradatra.fumubang.visa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.MyVisalistActivity;
import com.bradatra.fumubang.activity.visa.TravellerListActivity;
import com.bradatra.fumubang.activity.visa.VisaSetup2Activity;
import com.bradatra.fumubang.activity.visa.VisaSetup3Activity;
import com.bradatra.fumubang.activity.visa.VisaSubmitSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A traveller on two visa orders: a document uploaded for one order is listed by each order that asks for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VisaTwoOrdersTest {

    @Test
    public void uploadsGoToTheOrderBeingFilledIn() throws Exception {
        // the Japan visa gets 李小鹿 (already on the Singapore visa) and 王大鹿 (on the Thailand one)
        VisaSetup2Activity two = VisaStepsTest.stepTwo();
        VisaFlow.tap(two.findViewById(R.id.ll_traveler));
        TravellerListActivity pick = AppDriver.open(two, TravellerListActivity.class);
        VisaFlow.waitText(pick, "王大鹿");
        ListView rows = pick.findViewById(R.id.list);
        // The first two rows are 李小鹿 and 王大鹿; both are ticked to meet the two-traveller count.
        VisaFlow.tap(rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.iv_check_status));
        VisaFlow.tap(rows.getChildAt(rows.getHeaderViewsCount() + 1).findViewById(R.id.iv_check_status));
        VisaFlow.tap(pick.findViewById(R.id.button_headbar_right));
        assertTrue(VisaFlow.waitText(two, "(2/2)"));
        VisaFlow.tap(two.findViewById(R.id.btn_submit));
        VisaSetup3Activity three = AppDriver.open(two, VisaSetup3Activity.class);
        assertTrue(VisaFlow.waitText(three, "王大鹿"));

        // each traveller's passport, then hand the documents in
        ViewGroup travellers = three.findViewById(R.id.ll_travellers);
        // ll_travellers holds one child per traveller, and each child has its own passport tile.
        for (int i = 0; i < 2; i++) {
            VisaFlow.upload(three, VisaFlow.clickableWithText(travellers.getChildAt(i), "护照原件"));
        }
        VisaFlow.tap(three.findViewById(R.id.btn_submit));
        // The latest toast is the failure message, so a refused hand-in shows its reason.
        assertTrue(ShadowToast.getTextOfLatestToast(),
                AppDriver.idleUntil(() -> "2".equals(VisaFlow.visaOrder("5101").getString("status")), 30000));
        AppDriver.open(three, VisaSubmitSuccessActivity.class);
        // Every upload row carries stuff_id 61, and the next line checks that there are exactly
        // two, one per traveller.
        for (JSONObject upload : AppDriver.rows("visa_uploads")) {
            assertEquals("61", upload.getString("stuff_id"));
        }
        assertEquals(2, AppDriver.rows("visa_uploads").size());
    }

    @Test
    public void aDocumentUploadedOnceHandsInBothOrdersThatAskForIt() throws Exception {
        // the Japan visa, 李小鹿's too, asks for her 护照首页 as the Singapore one does
        MyVisalistActivity list = VisaFlow.visaList(d -> {
            // The first visa_orders entry is rewritten as an order at status 1 with one traveller,
            // 5301, and it takes the second entry's stuff list.
            JSONObject japan = d.getJSONArray("visa_orders").getJSONObject(0);
            japan.putAll(JSON.parseObject("{\"status\": \"1\", \"visa_total\": 1, \"passengers\": [\"5301\"]}"));
            japan.put("stuff", d.getJSONArray("visa_orders").getJSONObject(1).getJSONArray("stuff"));
        });
        // Row 0 is the Singapore order. Its button opens step three directly.
        VisaFlow.tapOrderButton(list, 0);
        VisaSetup3Activity singapore = AppDriver.open(list, VisaSetup3Activity.class);
        assertTrue(VisaFlow.waitText(singapore, "护照首页"));
        // The decor view is searched because the 护照首页 tile sits somewhere in the whole screen.
        VisaFlow.upload(singapore, VisaFlow.clickableWithText(singapore.getWindow().getDecorView(), "护照首页"));
        VisaFlow.tap(singapore.findViewById(R.id.btn_submit));
        assertTrue(AppDriver.idleUntil(() -> "2".equals(VisaFlow.visaOrder("5103").getString("status")), 30000));

        // the Japan visa lists the same upload and is handed in without another
        VisaFlow.tapOrderButton(list, 1);
        VisaSetup3Activity japan = AppDriver.open(list, VisaSetup3Activity.class);
        assertTrue(VisaFlow.waitText(japan, "护照首页"));
        VisaFlow.tap(japan.findViewById(R.id.btn_submit));
        assertTrue(ShadowToast.getTextOfLatestToast(),
                AppDriver.idleUntil(() -> "2".equals(VisaFlow.visaOrder("5101").getString("status")), 30000));
        // A single upload row shows that the Japan hand-in reused the Singapore upload and added
        // none.
        assertEquals(1, AppDriver.rows("visa_uploads").size());
    }
}
