/*
 * Covers two invoice screens reached from the invoice manager: the edit screen, where the personal
 * title fields replace the company ones, and the history list with its order details. The first
 * test fills a personal title, content, e-mail and phone, submits, and then reads the stored
 * invoice back by id to check each field. The second test checks the row texts of the one invoice
 * belonging to the first account, then opens its orders.
 */
package com.bradatra.fumubang.invoice;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.MyInvoiceActivity;
import com.bradatra.fumubang.activity.MyInvoiceManagerActivity;
import com.bradatra.fumubang.activity.invoice.MyInvoiceHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** An invoice waiting to be issued gets another title; the history lists the user's invoices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class InvoiceTitlesTest {

    @Test
    public void aWaitingInvoiceGetsAPersonalTitle() {
        // A second account, so the edit does not touch the invoice the history test reads.
        MyInvoiceManagerActivity manager = InvoiceFlow.invoices("13800000002");
        AppDriver.tap(manager.findViewById(R.id.rl_invoice));
        MyInvoiceActivity edit = AppDriver.open(manager, MyInvoiceActivity.class);
        RecyclerView rows = InvoiceFlow.rows(edit, R.id.rv_invoice, 3);
        InvoiceFlow.assertShows(rows, "自然探索装备包", "发票1");

        View invoice = rows.getChildAt(1);
        // Switching to a personal title changes the row's views, which is why the layout is redone
        // and row 1 is fetched again before typing.
        AppDriver.tap(invoice.findViewById(R.id.ll_person));
        InvoiceFlow.layout(edit);
        invoice = rows.getChildAt(1);
        InvoiceFlow.type(invoice, R.id.et_person_invoice_title, "周末爸爸家");
        AppDriver.tap(invoice.findViewById(R.id.ll_person_invoice_content));
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_travel_expense, 0);
        View address = rows.getChildAt(2);
        InvoiceFlow.type(address, R.id.et_email, "dad@tripapp.example");
        InvoiceFlow.type(address, R.id.et_dz_phone, "13800000002");
        AppDriver.tap(edit.findViewById(R.id.btn_submit));

        // Submitting closes the screen; the wait runs up to 30 seconds for that.
        AppDriver.idleUntil(edit::isFinishing, 30000);
        assertEquals("您的发票信息已提交，小邦会在7个工作日内完成开票。", ShadowToast.getTextOfLatestToast());
        // The edited invoice is read from the stored rows by id, not from the screen.
        JSONObject inv = InvoiceFlow.find("invoices", "id", "302");
        assertEquals("周末爸爸家", inv.getString("title"));
        // The personal choice is stored as kind "1".
        assertEquals("1", inv.getString("kind"));
        assertEquals("旅游费", inv.getString("content"));
        assertEquals("dad@tripapp.example", inv.getString("address"));
    }

    @Test
    public void historyListsTheUsersInvoices() {
        MyInvoiceManagerActivity manager = InvoiceFlow.invoices("13800000001");
        // Opens the history instead of the invoice entry.
        AppDriver.tap(manager.findViewById(R.id.rl_invoice_his));
        MyInvoiceHistoryActivity history = AppDriver.open(manager, MyInvoiceHistoryActivity.class);
        // Exactly one row: this account has a single invoice.
        RecyclerView list = InvoiceFlow.rows(history, R.id.rv_invoice_his, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        InvoiceFlow.assertShows(list, "北京小鹿文化传播有限公司", "91110105MA01ABCD2X", "已开票", "发票内容：旅游服务",
                "￥299", "接收邮箱：deer@tripapp.example", "电子发票：", "包含1个订单信息");
        // its orders open under the count
        list.getChildAt(0).findViewById(R.id.tv_order_info).performClick();
        // Opening the order info adds views, so the layout is redone before the texts are read.
        InvoiceFlow.layout(history);
        InvoiceFlow.assertShows(list, "20240315100003", "迪士尼小镇亲子套票");
    }
}
