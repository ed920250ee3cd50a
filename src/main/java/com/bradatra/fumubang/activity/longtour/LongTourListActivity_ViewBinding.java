/*
 * Binds the views of the LongTourListActivity layout to the activity's fields and later clears
 * them, following ButterKnife's Unbinder contract. The constructor looks up each id in the source
 * view once, casts it to the field's declared type, and keeps the activity so unbind can reach it.
 * unbind must run after construction and at most once, because it drops the stored activity before
 * nulling every field the constructor set, and a second call throws.
 */
package com.bradatra.fumubang.activity.longtour;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;
import com.telrara.pulltorefresh.ui.FlowLayout;

/**
 * The field list in unbind must mirror the one in the constructor, so that no bound view stays
 * referenced after unbinding.
 */
public class LongTourListActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind, so null here marks the binding as
     * already released.
     */
    private LongTourListActivity target;

    /**
     * source is the view tree searched for each id. ButterKnife's findRequired helpers throw an
     * IllegalStateException quoting the field string when an id is absent. findRequiredViewAsType
     * also fails when the found view is not of the given class, so a layout edit that drops or
     * retypes one of these views fails here at bind time.
     */
    public LongTourListActivity_ViewBinding(LongTourListActivity target, View source) {
        this.target = target;

        // Each lookup stands alone, so their order does not matter. Adding a bound field takes one
        // line here and a matching null assignment in unbind.
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.sort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'sort'", TextView.class);
        target.areas = Utils.findRequiredViewAsType(source, R.id.areas, "field 'areas'", LinearLayout.class);
        target.flTime = Utils.findRequiredViewAsType(source, R.id.fl_time, "field 'flTime'", FlowLayout.class);
        target.areaCancel = Utils.findRequiredViewAsType(source, R.id.area_cancel, "field 'areaCancel'", TextView.class);
        target.areaClear = Utils.findRequiredViewAsType(source, R.id.area_clear, "field 'areaClear'", TextView.class);
        target.areaOk = Utils.findRequiredViewAsType(source, R.id.area_ok, "field 'areaOk'", TextView.class);
        target.flJw = Utils.findRequiredViewAsType(source, R.id.fl_jw, "field 'flJw'", FlowLayout.class);
        target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
        target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
        target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
        target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
        target.barHead = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'barHead'", RelativeLayout.class);
        // line, viewDiv1, viewDiv2 and split are fetched as plain View with no cast, so any view
        // type under these ids is accepted.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.dateCancel = Utils.findRequiredViewAsType(source, R.id.date_cancel, "field 'dateCancel'", TextView.class);
        target.dateClear = Utils.findRequiredViewAsType(source, R.id.date_clear, "field 'dateClear'", TextView.class);
        target.dateOk = Utils.findRequiredViewAsType(source, R.id.date_ok, "field 'dateOk'", TextView.class);
        // The view with id dateselecter must be an EggCalendar or a subclass of it, or the type
        // check throws.
        target.dateselecter = Utils.findRequiredViewAsType(source, R.id.dateselecter, "field 'dateselecter'", EggCalendar.class);
        target.dates = Utils.findRequiredViewAsType(source, R.id.dates, "field 'dates'", LinearLayout.class);
        target.recyclerViewSort = Utils.findRequiredViewAsType(source, R.id.recycler_view_sort, "field 'recyclerViewSort'", RecyclerView.class);
        target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", RelativeLayout.class);
        target.ll_areas = Utils.findRequiredViewAsType(source, R.id.ll_areas, "field 'll_areas'", LinearLayout.class);
        target.imageArrowFilter1 = Utils.findRequiredViewAsType(source, R.id.image_arrow_filter1, "field 'imageArrowFilter1'", ImageView.class);
        target.imageArrowFilter2 = Utils.findRequiredViewAsType(source, R.id.image_arrow_filter2, "field 'imageArrowFilter2'", ImageView.class);
        target.imageArrowFilter3 = Utils.findRequiredViewAsType(source, R.id.image_arrow_filter3, "field 'imageArrowFilter3'", ImageView.class);
        target.llLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
        target.viewDiv1 = Utils.findRequiredView(source, R.id.view_div1, "field 'viewDiv1'");
        target.llDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'llDate'", LinearLayout.class);
        target.viewDiv2 = Utils.findRequiredView(source, R.id.view_div2, "field 'viewDiv2'");
        target.llSortP = Utils.findRequiredViewAsType(source, R.id.ll_sort_p, "field 'llSortP'", LinearLayout.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
        target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
    }

    @Override
    public void unbind() {
        // Copied into a local so the field can be cleared before the view fields are nulled
        // through it.
        LongTourListActivity target = this.target;
        // A second call to unbind ends here, since the first call left this.target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the activity drop its references to the views; reading any of
        // them after unbind yields null.
        target.tabs = null;
        target.viewPager = null;
        target.location = null;
        target.date = null;
        target.sort = null;
        target.areas = null;
        target.flTime = null;
        target.areaCancel = null;
        target.areaClear = null;
        target.areaOk = null;
        target.flJw = null;
        target.textViewHeadbartitle = null;
        target.imageViewHeadback = null;
        target.buttonHeadbarRight = null;
        target.buttonCancel = null;
        target.barHead = null;
        target.line = null;
        target.dateCancel = null;
        target.dateClear = null;
        target.dateOk = null;
        target.dateselecter = null;
        target.dates = null;
        target.recyclerViewSort = null;
        target.llSort = null;
        target.ll_areas = null;
        target.imageArrowFilter1 = null;
        target.imageArrowFilter2 = null;
        target.imageArrowFilter3 = null;
        target.llLocation = null;
        target.viewDiv1 = null;
        target.llDate = null;
        target.viewDiv2 = null;
        target.llSortP = null;
        target.bottomBar = null;
        target.split = null;
    }
}
