/*
 * Fills the activity's view fields by id from the source view and wires three click targets to
 * activity methods through Butter Knife's DebouncingOnClickListener. tv_get_more calls
 * getMoreCoupon, ll_available calls availableList and ll_not_available calls notAvailableList. The
 * three clickable views are kept in fields so that unbind can remove their listeners later. unbind
 * nulls every bound field and the target, and a second call throws IllegalStateException.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class MyWenHuiListActivity_ViewBinding implements Unbinder {
    private MyWenHuiListActivity target;
    private View view7f0905f5;
    private View view7f090724;
    private View view7f090e62;
    public MyWenHuiListActivity_ViewBinding(MyWenHuiListActivity target, View source) {
        this.target = target;
        // Each required lookup throws with the quoted field name in its message if the view is
        // absent, so a layout missing one of these ids fails at bind time.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.rvCouponList = Utils.findRequiredViewAsType(source, R.id.rv_coupon_list, "field 'rvCouponList'", RecyclerView.class);
        // This view is both a field and a click source, so it is looked up once, cast for the
        // field and stored for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_get_more, "field 'tvGetMone' and method 'getMoreCoupon'");
        target.tvGetMone = Utils.castView(view, R.id.tv_get_more, "field 'tvGetMone'", TextView.class);
        this.view7f090e62 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.getMoreCoupon();
            }
        });
        // No listener is attached to tvConfirm here; its clicks reach onClick through the
        // setOnClickListener(this) call in onCreate.
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        


        target.ll_switch_btn = Utils.findRequiredViewAsType(source, R.id.ll_switch_btn, "field 'll_switch_btn'", LinearLayout.class);
        target.tv_not_available = Utils.findRequiredViewAsType(source, R.id.tv_not_available, "field 'tv_not_available'", TextView.class);
        target.not_available_line = Utils.findRequiredView(source, R.id.not_available_line, "field 'not_available_line'");
        target.tv_available = Utils.findRequiredViewAsType(source, R.id.tv_available, "field 'tv_available'", TextView.class);
        target.available_line = Utils.findRequiredView(source, R.id.available_line, "field 'available_line'");
        // Each tab routes to its own method, which switches only away from the other tab.
        View view2 = Utils.findRequiredView(source, R.id.ll_available, "field 'll_available' and method 'availableList'");
        target.ll_available = Utils.castView(view2, R.id.ll_available, "field 'll_available'", LinearLayout.class);
        this.view7f0905f5 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.availableList();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.ll_not_available, "field 'll_not_available' and method 'notAvailableList'");
        target.ll_not_available = Utils.castView(view3, R.id.ll_not_available, "field 'll_not_available'", LinearLayout.class);
        this.view7f090724 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.notAvailableList();
            }
        });
    }


    @Override // butterknife.Unbinder
    public void unbind() {
        MyWenHuiListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target first makes any later unbind call take the exception branch.
            this.target = null;
            target.ivBack = null;
            target.rlTitleBar = null;

            target.rvCouponList = null;
            target.tvGetMone = null;
            target.tvConfirm = null;
            target.ll_switch_btn = null;
            target.tv_not_available = null;
            target.not_available_line = null;
            target.tv_available = null;
            target.available_line = null;
            target.ll_available = null;
            target.ll_not_available = null;
            // Removing the listeners drops the anonymous classes that hold target, so the kept
            // views stop reaching the activity.
            this.view7f090e62.setOnClickListener(null);
            this.view7f090e62 = null;
            this.view7f0905f5.setOnClickListener(null);
            this.view7f0905f5 = null;
            this.view7f090724.setOnClickListener(null);
            this.view7f090724 = null;
        }
    }
}
