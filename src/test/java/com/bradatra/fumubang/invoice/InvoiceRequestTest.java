/*
 * Requests invoices end to end from the my page: choose orders in the invoice order list, fill the
 * form, confirm in the dialog and reach the result page. The first two tests check the stored
 * invoice row with id 303, one for a company header and one for a personal header. The third test
 * first changes two orders' amounts in the server data and checks only the total shown on the
 * order list. Each screen's RecyclerView is waited for and laid out with InvoiceFlow.rows before
 * its children are touched.
 */
package com.bradatra.fumubang.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.InvoiceResultActivity;
import com.bradatra.fumubang.activity.MyInvoiceManagerActivity;
import com.bradatra.fumubang.activity.MyInvoiceNewActivity;
import com.bradatra.fumubang.activity.invoice.InvoiceOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Requesting an invoice: choose orders, fill the title, confirm, see the result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class InvoiceRequestTest {

    @Test
    public void requestsAnInvoiceForChosenOrders() {
        MyInvoiceManagerActivity manager = InvoiceFlow.invoices("13800000001");
        AppDriver.tap(manager.findViewById(R.id.rl_invoice));
        InvoiceOrderListActivity orders = AppDriver.open(manager, InvoiceOrderListActivity.class);
        // rows only waits for at least three items, so the exact count of three is asserted on the
        // next line.
        RecyclerView list = InvoiceFlow.rows(orders, R.id.rv_invoice_order_list, 3);
        // the paid orders not invoiced yet, newest first
        assertEquals(3, list.getAdapter().getItemCount());
        InvoiceFlow.assertShows(list, "订单号：20240428100008", "雁栖湖亲子酒店", "￥688.00", "家庭房 x1", "订单号：20240425100007");
        // Children 0 and 1 are the two newest orders, and the stored invoice later lists their
        // numbers in that same order.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        // The chosen total shows with one decimal here, 886.0, while the stored sale_money reads
        // 886.00.
        assertEquals("886.0", ((android.widget.TextView) orders.findViewById(R.id.tv_money)).getText().toString());
        AppDriver.tap(orders.findViewById(R.id.tv_submit));

        MyInvoiceNewActivity form = AppDriver.open(orders, MyInvoiceNewActivity.class);
        RecyclerView rows = InvoiceFlow.rows(form, R.id.rv_invoice, 3);
        // the last company title comes with its own answer, after the rows
        assertTrue(AppDriver.idleUntil(() -> {
            InvoiceFlow.layout(form);
            return AppDriver.findByText(rows, "北京小鹿文化传播有限公司") != null;
        }, 30000));
        // Child 1 holds the title and content fields, and child 2 holds the e-mail field.
        View invoice = rows.getChildAt(1);
        // the last company title is filled in; the user picks the content and types the e-mail
        assertEquals("北京小鹿文化传播有限公司", ((android.widget.TextView) invoice.findViewById(R.id.auto_input)).getText().toString());
        AppDriver.tap(invoice.findViewById(R.id.ll_company_invoice_content));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The content menu is a PopupMenu; performing menu_ticket picks that item as a tap would,
        // and the confirm dialog then shows 代订门票.
        menu.getMenu().performIdentifierAction(R.id.menu_ticket, 0);
        InvoiceFlow.type(rows.getChildAt(2), R.id.et_email, "deer@tripapp.example");
        AppDriver.tap(form.findViewById(R.id.btn_submit));

        // The confirm dialog repeats the content, the title, the e-mail and the phone used to log
        // in; tv_ok sends the request.
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        InvoiceFlow.assertShows(confirm, "发票内容：代订门票", "北京小鹿文化传播有限公司", "电子邮件：deer@tripapp.example", "手机号码：13800000001");
        AppDriver.tap(confirm.findViewById(R.id.tv_ok));
        InvoiceResultActivity result = AppDriver.open(form, InvoiceResultActivity.class);
        InvoiceFlow.assertShows(result, "提交成功");

        // The new invoice is looked up by id 303. It is pending, with the chosen content, the
        // total to two decimals and the two order numbers, newest first.
        JSONObject made = InvoiceFlow.find("invoices", "id", "303");
        assertNotNull(made);
        assertEquals("pending", made.getString("status"));
        assertEquals("代订门票", made.getString("content"));
        assertEquals("886.00", made.getString("sale_money"));
        assertEquals("[\"20240428100008\",\"20240425100007\"]", made.getJSONArray("orders").toJSONString());
    }

    @Test
    public void aPersonalInvoiceIsForTheChosenOrdersTotal() {
        MyInvoiceManagerActivity manager = InvoiceFlow.invoices("13800000001");
        AppDriver.tap(manager.findViewById(R.id.rl_invoice));
        InvoiceOrderListActivity orders = AppDriver.open(manager, InvoiceOrderListActivity.class);
        RecyclerView list = InvoiceFlow.rows(orders, R.id.rv_invoice_order_list, 3);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        AppDriver.tap(orders.findViewById(R.id.tv_submit));

        MyInvoiceNewActivity form = AppDriver.open(orders, MyInvoiceNewActivity.class);
        RecyclerView rows = InvoiceFlow.rows(form, R.id.rv_invoice, 3);
        assertTrue(AppDriver.idleUntil(() -> {
            InvoiceFlow.layout(form);
            return AppDriver.findByText(rows, "北京小鹿文化传播有限公司") != null;
        }, 30000));
        // a personal header with no title of its own
        AppDriver.tap(rows.getChildAt(1).findViewById(R.id.ll_person));
        InvoiceFlow.layout(form);
        AppDriver.tap(rows.getChildAt(1).findViewById(R.id.ll_person_invoice_content));
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_travel_expense, 0);
        InvoiceFlow.type(rows.getChildAt(2), R.id.et_email, "deer@tripapp.example");
        AppDriver.tap(form.findViewById(R.id.btn_submit));
        AppDriver.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_ok));
        InvoiceFlow.assertShows(AppDriver.open(form, InvoiceResultActivity.class), "提交成功");

        JSONObject made = InvoiceFlow.find("invoices", "id", "303");
        // A personal invoice is stored with kind "1" and title 个人, for the same 886.00 as the
        // company one.
        assertEquals("1", made.getString("kind"));
        assertEquals("个人", made.getString("title"));
        assertEquals("886.00", made.getString("sale_money"));
    }

    @Test
    public void theTotalOfOrdersWithCentsIsExact() throws Exception {
        MyInvoiceManagerActivity manager = InvoiceFlow.invoices("13800000001");
        // the two newest orders cost 12.34 and 56.78
        AppDriver.changeServerData(data -> data.getJSONArray("orders").stream().map(o -> (JSONObject) o).forEach(o -> {
            if ("20240428100008".equals(o.getString("order_sn"))) {
                o.put("sum_money", "12.34");
            } else if ("20240425100007".equals(o.getString("order_sn"))) {
                o.put("sum_money", "56.78");
            }
        }));
        AppDriver.tap(manager.findViewById(R.id.rl_invoice));
        InvoiceOrderListActivity orders = AppDriver.open(manager, InvoiceOrderListActivity.class);
        RecyclerView list = InvoiceFlow.rows(orders, R.id.rv_invoice_order_list, 3);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        // 12.34 + 56.78 = 69.12; the total must show exactly that, with both cents digits kept.
        assertEquals("69.12", ((android.widget.TextView) orders.findViewById(R.id.tv_money)).getText().toString());
    }
}
