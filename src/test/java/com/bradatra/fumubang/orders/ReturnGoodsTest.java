/*
 * Drives the return-goods screen end to end under Robolectric. It logs in through the orders tab,
 * takes the first order of the all-orders list and starts ReturnGoodsActivity with that order as
 * the "userorder" extra. It answers the address picker's for-result request by hand, types a
 * reason, submits and waits for the screen to finish. Finally it checks the toast and the return
 * record that the stub store now holds for the order.
 */
package com.bradatra.fumubang.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.AddressListActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.ReturnGoodsActivity;
import com.bradatra.fumubang.activity.fragment.OrderListFragment;
import com.bradatra.fumubang.domain.Address;
import com.bradatra.fumubang.domain.UserOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The return-goods job. No screen of the app starts ReturnGoodsActivity; it is started here the
 * way it reads its extras: the order ("userorder") as the orders tab lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ReturnGoodsTest {

    @Test
    public void returnsShippedGoods() {
        IndexActivity index = OrdersFlow.ordersTab("13800000002");
        OrderListFragment all = OrdersFlow.selectTab(index, 0);
        // The adapter position is offset by the header count, so this is the first data row and
        // not a header; the next assertion pins which order the seed data puts there.
        UserOrder shipped = (UserOrder) OrdersFlow.listOf(all).getAdapter().getItem(OrdersFlow.listOf(all).getHeaderViewsCount());
        assertEquals("20240502100005", shipped.getOrder_sn());
        Intent start = new Intent(index, ReturnGoodsActivity.class).putExtra("userorder", shipped);
        ReturnGoodsActivity screen = Robolectric.buildActivity(ReturnGoodsActivity.class, start).setup().get();
        // The reason spinner fills after the screen loads, so the test waits for entries; the
        // stored reason 商品质量问题 checked at the end can only come from this spinner, since nothing
        // else sets it.
        AppDriver.idleUntil(() -> screen.findViewById(R.id.spinner_cancelreason) != null
                && ((android.widget.Spinner) screen.findViewById(R.id.spinner_cancelreason)).getCount() > 0, 30000);

        // the contact comes from the address picker, which answers with the chosen address
        screen.findViewById(R.id.ll_order_useraddressinfo).performClick();
        // The click starts the address list for a result; taking that request from the shadow both
        // checks its target and gives the intent to answer below.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AddressListActivity.class.getName(), pick.intent.getComponent().getClassName());
        Address home = new Address();
        home.setReceiver("周先生");
        home.setMobile("13800000002");
        home.setProvince_name("上海");
        home.setCity_name("上海市");
        home.setAddress("世纪大道 100 号");
        // Feeds the Address back as if the picker returned with result code 201 under
        // "addresstodefault"; the screen then shows the receiver, and the mobile set here is the
        // one the stored return carries.
        shadowOf(screen).receiveResult(pick.intent, 201, new Intent().putExtra("addresstodefault", home));
        assertEquals("周先生", OrdersFlow.text(screen, R.id.textview_name));

        ((EditText) screen.findViewById(R.id.editText_cancelreason)).setText("盒子破损");
        screen.findViewById(R.id.button_sumit).performClick();
        // Submitting goes through the stub server, so the test idles until the screen finishes
        // itself, for at most 30 seconds.
        AppDriver.idleUntil(screen::isFinishing, 30000);

        assertEquals(screen.getString(R.string.txt2142), ShadowToast.getTextOfLatestToast());
        // get(0) takes the first return stored for this order; each field checked below either
        // came with the order or was entered on this screen.
        JSONObject r = OrdersFlow.returnsOf("20240502100005").get(0);
        assertEquals("goods", r.getString("kind"));
        assertEquals("20240502100005", r.getString("order_sn"));
        assertEquals("商品质量问题", r.getString("reason"));
        assertEquals("盒子破损", r.getString("reason_txt"));
        assertEquals("13800000002", r.getString("mobile"));
    }
}
