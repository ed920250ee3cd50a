/*
 * Drives an invoice request through the checks it must pass before anything is sent, and reads
 * each refusal from the latest toast. orderList opens the invoice manager, taps its invoice entry
 * and returns the order list once it shows three rows; both tests start from it. The form test
 * breaks one rule at a time in a fixed order (taxpayer number, then content, then e-mail), fixing
 * each before the next tap. It calls toastGone between taps so that the next assertion reads the
 * new toast. The final row count shows that no refused submit stored an invoice.
 */
package com.bradatra.fumubang.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.fumubang.AppDriver;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.MyInvoiceManagerActivity;
import com.bradatra.fumubang.activity.MyInvoiceNewActivity;
import com.bradatra.fumubang.activity.invoice.InvoiceOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The checks an invoice request rests on: chosen orders, the taxpayer number, content, e-mail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class InvoiceRulesTest {

    static InvoiceOrderListActivity orderList() {
        // Same account whose single invoice the history test lists.
        MyInvoiceManagerActivity manager = InvoiceFlow.invoices("13800000001");
        AppDriver.tap(manager.findViewById(R.id.rl_invoice));
        InvoiceOrderListActivity orders = AppDriver.open(manager, InvoiceOrderListActivity.class);
        InvoiceFlow.rows(orders, R.id.rv_invoice_order_list, 3);
        return orders;
    }

    /** Lets the toast on screen run out, as the system shows one toast after the other. */
    static void toastGone() {
        // Advances the main looper's clock by four seconds and runs every message due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void ordersMustBeChosen() {
        InvoiceOrderListActivity orders = orderList();
        AppDriver.tap(orders.findViewById(R.id.tv_submit));
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());
        // A refused submit must not open the form.
        assertNull(shadowOf(orders).peekNextStartedActivity());

        // tv_all toggles: the first tap selects all three orders, and the second tap clears the
        // selection.
        AppDriver.tap(orders.findViewById(R.id.tv_all));
        assertEquals("3", ((TextView) orders.findViewById(R.id.tv_order_count)).getText().toString());
        // The total of the three orders, shown as a decimal number, so 1285 reads "1285.0".
        assertEquals("1285.0", ((TextView) orders.findViewById(R.id.tv_money)).getText().toString());
        AppDriver.tap(orders.findViewById(R.id.tv_all));
        assertEquals("0", ((TextView) orders.findViewById(R.id.tv_order_count)).getText().toString());
    }

    @Test
    public void theFormChecksTaxpayerNumberContentAndEmail() {
        InvoiceOrderListActivity orders = orderList();
        ((RecyclerView) orders.findViewById(R.id.rv_invoice_order_list)).getChildAt(0).performClick();
        // One order is now chosen, so submit opens the form instead of showing the toast.
        AppDriver.tap(orders.findViewById(R.id.tv_submit));
        MyInvoiceNewActivity form = AppDriver.open(orders, MyInvoiceNewActivity.class);
        RecyclerView rows = InvoiceFlow.rows(form, R.id.rv_invoice, 3);
        // The condition never holds, so this only lets the looper run until the 500 limit.
        AppDriver.idleUntil(() -> false, 500);
        InvoiceFlow.layout(form);
        // Row 1 holds the invoice fields; row 2 holds the e-mail field used below.
        View invoice = rows.getChildAt(1);

        InvoiceFlow.type(invoice, R.id.et_company_sn, "12345");
        AppDriver.tap(form.findViewById(R.id.btn_submit));
        // Five characters is below the 15 the message asks for.
        assertEquals("发票税号不正确,应为15-20位字母数字组合", ShadowToast.getTextOfLatestToast());
        toastGone();
        // An 18-character value passes the number check, so the content check is the next to fail.
        InvoiceFlow.type(invoice, R.id.et_company_sn, "91110105MA01ABCD2X");
        AppDriver.tap(form.findViewById(R.id.btn_submit));
        assertEquals("请选择发票发票内容", ShadowToast.getTextOfLatestToast());
        toastGone();
        AppDriver.tap(invoice.findViewById(R.id.ll_company_invoice_content));
        // Picking a menu item fills the content, so only the e-mail check is left to fail.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_service_charge, 0);
        InvoiceFlow.type(rows.getChildAt(2), R.id.et_email, "not-an-email");
        AppDriver.tap(form.findViewById(R.id.btn_submit));
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        // nothing was asked for
        assertEquals(2, AppDriver.rows("invoices").size());
    }
}
