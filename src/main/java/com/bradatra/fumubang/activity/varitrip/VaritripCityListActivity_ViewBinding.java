/*
 * Binds a VaritripCityListActivity to its layout: the constructor looks up each required view
 * under the given root, casts it to the field's declared type, stores it on the activity, and
 * sends clicks on the back view and the inland and overseas tabs to the activity's single
 * onViewClicked method. The binding keeps the activity and the three clickable views so that
 * unbind can later null every bound field and detach those listeners. The constructor must have
 * run before unbind, and unbind succeeds only once.
 */
package com.bradatra.fumubang.activity.varitrip;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class VaritripCityListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null, and that null is how a
     * second unbind is detected.
     */
    private VaritripCityListActivity target;
    /**
     * The three view fields keep the clickable views only so unbind can remove their listeners
     * after the activity's own fields are nulled.
     */
    private View view7f090106;
    private View view7f0906e4;
    private View view7f090743;

    public VaritripCityListActivity_ViewBinding(final VaritripCityListActivity varitripCityListActivity, View view) {
        this.target = varitripCityListActivity;
        // The lookup fails with an exception if the id is not under the root; the description
        // string names the field and method for that failure message.
        View findRequiredView = Utils.findRequiredView(view, R.id.back, "field 'back' and method 'onViewClicked'");
        // castView returns the same view object typed as ImageView, so the activity field and the
        // listener below refer to one view.
        varitripCityListActivity.back = Utils.castView(findRequiredView, R.id.back, "field 'back'", ImageView.class);
        this.view7f090106 = findRequiredView;
        // The debouncing listener ignores a click that arrives right after another one, so a rapid
        // double tap calls onViewClicked once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // All three listeners call the same onViewClicked with the clicked view, so the
                // activity must tell back, inland and overseas apart by that view's id.
                varitripCityListActivity.onViewClicked(view2);
            }
        });
        varitripCityListActivity.etSearch = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'etSearch'", EditText.class);
        varitripCityListActivity.rlHeader = Utils.findRequiredViewAsType(view, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
        varitripCityListActivity.tvInland = Utils.findRequiredViewAsType(view, R.id.tv_inland, "field 'tvInland'", TextView.class);
        // The divider lines are bound as plain View with no cast, so any view type in the layout
        // is accepted.
        varitripCityListActivity.line1 = Utils.findRequiredView(view, R.id.line1, "field 'line1'");
        // Same pattern as back: look up once, cast for the field, keep the raw view for unbind,
        // then attach the listener.
        View findRequiredView2 = Utils.findRequiredView(view, R.id.ll_inland, "field 'llInland' and method 'onViewClicked'");
        varitripCityListActivity.llInland = Utils.castView(findRequiredView2, R.id.ll_inland, "field 'llInland'", LinearLayout.class);
        this.view7f0906e4 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                varitripCityListActivity.onViewClicked(view2);
            }
        });
        varitripCityListActivity.tvOverseas = Utils.findRequiredViewAsType(view, R.id.tv_overseas, "field 'tvOverseas'", TextView.class);
        varitripCityListActivity.line2 = Utils.findRequiredView(view, R.id.line2, "field 'line2'");
        View findRequiredView3 = Utils.findRequiredView(view, R.id.ll_overseas, "field 'llOverseas' and method 'onViewClicked'");
        varitripCityListActivity.llOverseas = Utils.castView(findRequiredView3, R.id.ll_overseas, "field 'llOverseas'", LinearLayout.class);
        this.view7f090743 = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                varitripCityListActivity.onViewClicked(view2);
            }
        });
        varitripCityListActivity.llTab = Utils.findRequiredViewAsType(view, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
        // The full city list and the search result list are separate RecyclerViews, both bound
        // here regardless of which is visible.
        varitripCityListActivity.rvCityList = Utils.findRequiredViewAsType(view, R.id.rv_city_list, "field 'rvCityList'", RecyclerView.class);
        varitripCityListActivity.indexBar = Utils.findRequiredViewAsType(view, R.id.index_bar, "field 'indexBar'", IndexBar.class);
        varitripCityListActivity.tvSideBarHint = Utils.findRequiredViewAsType(view, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
        varitripCityListActivity.rvCitySearchResult = Utils.findRequiredViewAsType(view, R.id.rv_city_search_result, "field 'rvCitySearchResult'", RecyclerView.class);
        varitripCityListActivity.tvError = Utils.findRequiredViewAsType(view, R.id.tv_error, "field 'tvError'", TextView.class);
        varitripCityListActivity.btnRefresh = Utils.findRequiredViewAsType(view, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
        varitripCityListActivity.rlError = Utils.findRequiredViewAsType(view, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
        varitripCityListActivity.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", CircularProgressBar.class);
        varitripCityListActivity.tvLoaddingText = Utils.findRequiredViewAsType(view, R.id.tv_loadding_text, "field 'tvLoaddingText'", TextView.class);
        varitripCityListActivity.llMainmask = Utils.findRequiredViewAsType(view, R.id.ll_mainmask, "field 'llMainmask'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Read into a local first so the fields can still be cleared after target is nulled.
        VaritripCityListActivity varitripCityListActivity = this.target;
        if (varitripCityListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the field clearing means a second call fails at the check above
        // even if something below throws.
        this.target = null;
        varitripCityListActivity.back = null;
        varitripCityListActivity.etSearch = null;
        varitripCityListActivity.rlHeader = null;
        varitripCityListActivity.tvInland = null;
        varitripCityListActivity.line1 = null;
        varitripCityListActivity.llInland = null;
        varitripCityListActivity.tvOverseas = null;
        varitripCityListActivity.line2 = null;
        varitripCityListActivity.llOverseas = null;
        varitripCityListActivity.llTab = null;
        varitripCityListActivity.rvCityList = null;
        varitripCityListActivity.indexBar = null;
        varitripCityListActivity.tvSideBarHint = null;
        varitripCityListActivity.rvCitySearchResult = null;
        varitripCityListActivity.tvError = null;
        varitripCityListActivity.btnRefresh = null;
        varitripCityListActivity.rlError = null;
        varitripCityListActivity.loading = null;
        varitripCityListActivity.tvLoaddingText = null;
        varitripCityListActivity.llMainmask = null;
        // Removing each listener drops the anonymous listener's captured reference to the
        // activity, so the views no longer hold it.
        this.view7f090106.setOnClickListener(null);
        this.view7f090106 = null;
        this.view7f0906e4.setOnClickListener(null);
        this.view7f0906e4 = null;
        this.view7f090743.setOnClickListener(null);
        this.view7f090743 = null;
    }
}
