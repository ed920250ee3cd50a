/*
 * Opens the invoice form through the order list with one order chosen and waits until the last
 * stored company title is filled in. It then types part of that title into the title field. The
 * suggestion popup is found as the application's latest popup window and is laid out by hand so
 * its rows exist; its only row is tapped. The test passes when the title and its taxpayer number
 * are both filled back in.
 */
package com.bradatra.fumubang.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

/** The invoice form suggests the stored company titles a typed name is part of. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CompanySuggestionTest {

    @Test
    public void aSuggestedCompanyFillsInItsTaxpayerNumber() {
        MyInvoiceManagerActivity manager = InvoiceFlow.invoices("13800000001");
        manager.findViewById(R.id.rl_invoice).performClick();
        InvoiceOrderListActivity orders = AppDriver.open(manager, InvoiceOrderListActivity.class);
        // InvoiceFlow.rows waits for at least one order row and lays the screen out, so child 0
        // exists to be chosen.
        InvoiceFlow.rows(orders, R.id.rv_invoice_order_list, 1).getChildAt(0).performClick();
        orders.findViewById(R.id.tv_submit).performClick();
        MyInvoiceNewActivity form = AppDriver.open(orders, MyInvoiceNewActivity.class);
        // Waits for at least three rows; child 1 holds the invoice title fields used below.
        RecyclerView rows = InvoiceFlow.rows(form, R.id.rv_invoice, 3);
        // The saved title arrives after the rows, so each poll lays the form out again before
        // looking for its text.
        assertTrue(AppDriver.idleUntil(() -> {
            InvoiceFlow.layout(form);
            return AppDriver.findByText(rows, "北京小鹿文化传播有限公司") != null; // the last title, filled in
        }, 30000));

        // the user types another title's part over it, with the taxpayer number cleared, in the
        // screen in front (its window has the focus)
        ((ShadowViewRootImpl) Shadow.extract(form.getWindow().getDecorView().getViewRootImpl())).callWindowFocusChanged(true);
        View invoice = rows.getChildAt(1);
        // The taxpayer number is emptied first, so the value checked at the end can only come from
        // the picked suggestion.
        InvoiceFlow.type(invoice, R.id.et_company_sn, "");
        AutoCompleteTextView title = invoice.findViewById(R.id.auto_input);
        title.requestFocus();
        title.setText("");
        // Characters are appended one at a time, as typing would, so filtering runs on each
        // change; 小鹿文化 sits in the middle of the stored title, so the match has to be by contained
        // text, not by prefix.
        for (String c : new String[]{"小", "鹿", "文", "化"}) {
            title.append(c);
        }
        assertTrue(AppDriver.idleUntil(title::isPopupShowing, 30000));
        ListView suggestions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's list is measured at 1080 wide and up to 1920 tall and then laid out, since
        // without a layout it has no child rows for findByText to reach.
        suggestions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        suggestions.layout(0, 0, 1080, suggestions.getMeasuredHeight());
        // Exactly one stored title contains the typed part.
        assertEquals(1, suggestions.getCount());
        AppDriver.tap(AppDriver.findByText(suggestions, "北京小鹿文化传播有限公司"));

        assertEquals("北京小鹿文化传播有限公司", title.getText().toString());
        assertEquals("91110105MA01ABCD2X", ((TextView) invoice.findViewById(R.id.et_company_sn)).getText().toString());
    }
}
