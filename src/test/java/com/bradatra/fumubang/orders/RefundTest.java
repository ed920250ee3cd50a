/*
 * Walks the main refund path from a paid order's detail into ActivityReqReturnMoneyNewActivity:
 * choosing codes and a reason, submitting, then reading the request on MyOrderReturnActivity and
 * in the server's returns and orders records. openRefund is shared with RefundRulesTest and
 * returns the screen only after its code list has loaded.
 */
package com.bradatra.fumubang.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.ActivityReqReturnMoneyNewActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.MyOrderdetailActivity;
import com.bradatra.fumubang.activity.hotel.MyOrderReturnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The refund job: ask for a refund of e-codes (reason, amount) and see its progress. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RefundTest {

    /** From the order's detail: "申请退款" on its ticket line, confirmed in the dialog. */
    static ActivityReqReturnMoneyNewActivity openRefund(MyOrderdetailActivity detail) {
        detail.findViewById(R.id.tv_refund).performClick();
        // Tapping refund raises a confirm dialog, and its confirm button must be clicked before
        // the refund screen starts.
        AppDriver.clickInDialog("确定");
        ActivityReqReturnMoneyNewActivity screen = AppDriver.open(detail, ActivityReqReturnMoneyNewActivity.class);
        ListView codes = screen.findViewById(R.id.lv_return_ecode);
        AppDriver.idleUntil(() -> codes.getCount() > 0, 30000);
        return screen;
    }

    @Test
    public void asksForARefundAndSeesItsProgress() {
        IndexActivity index = OrdersFlow.ordersTab(OrdersFlow.PHONE);
        MyOrderdetailActivity detail = OrderDetailTest.openOrder(index, 0, "20240425100007");
        ActivityReqReturnMoneyNewActivity screen = openRefund(detail);
        // the first code is chosen: the refund of one ticket; choosing the second doubles it
        assertEquals("￥99.00", OrdersFlow.text(screen, R.id.tv_returnmoney));
        // Ticking the second code adds one more ticket: 99.00 + 99.00 = 198.00.
        OrdersFlow.tapRow(screen.findViewById(R.id.lv_return_ecode), 1);
        assertEquals("￥198.00", OrdersFlow.text(screen, R.id.tv_returnmoney));
        assertTrue(OrdersFlow.texts(screen).containsAll(Arrays.asList("计划有变，没时间去", "买多了/买错了")));
        OrdersFlow.tapRow(screen.findViewById(R.id.lv_return_money_reason), 0);
        ((EditText) screen.findViewById(R.id.editText_return_money_reason)).setText("孩子生病去不了");
        screen.findViewById(R.id.button_sumit).performClick();

        MyOrderReturnActivity progress = AppDriver.open(screen, MyOrderReturnActivity.class);
        // Waits until the text 60002 is on screen before reading the rest of the progress page.
        AppDriver.idleUntil(() -> OrdersFlow.texts(progress).contains("60002"), 30000);
        assertTrue(OrdersFlow.texts(progress).containsAll(Arrays.asList("￥198", "81000701\n81000702",
                progress.getString(R.string.txt2293), "预计 1-3 个工作日内审核", progress.getString(R.string.orders_return_cancel))));

        JSONObject refund = OrdersFlow.returnsOf("20240425100007").get(0);
        assertEquals("待审核", refund.getString("status_name"));
        // The stored reason joins the side and the chosen reason with a dash; the typed
        // description is not part of it.
        assertEquals("我的原因-计划有变，没时间去", refund.getString("reason"));
        assertEquals("198.00", refund.getString("money"));
        // The second code, refunded together with the first, now has the status returning on the
        // server.
        assertEquals("returning", OrdersFlow.order("20240425100007").getJSONArray("codes").getJSONObject(1).getString("status"));
    }
}
