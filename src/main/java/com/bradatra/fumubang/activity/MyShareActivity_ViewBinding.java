/*
 * Binds eight MyShareActivity fields by ID from the given source view, and unbind sets those same
 * fields back to null. Each lookup is required: a missing ID, or a view of the wrong class, makes
 * the constructor throw with the field named in the message. The activity later looks up tabLayout
 * and vp_content again with findViewById, so those two fields are assigned twice.
 */
package com.bradatra.fumubang.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.R;

public class MyShareActivity_ViewBinding implements Unbinder {
    private MyShareActivity target;

    public MyShareActivity_ViewBinding(MyShareActivity target, View source) {
        this.target = target;

        target.textViewHeadbartitle = Utils.findRequiredViewAsType(source, R.id.textView_headbartitle, "field 'textViewHeadbartitle'", TextView.class);
        target.imageViewHeadback = Utils.findRequiredViewAsType(source, R.id.imageView_headback, "field 'imageViewHeadback'", ImageView.class);
        target.buttonHeadbarRight = Utils.findRequiredViewAsType(source, R.id.button_headbar_right, "field 'buttonHeadbarRight'", Button.class);
        target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'buttonCancel'", Button.class);
        target.ivShared = Utils.findRequiredViewAsType(source, R.id.iv_shared, "field 'ivShared'", ImageView.class);
        // line is bound as a plain View, so no class check is made for it.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyShareActivity target = this.target;
        // unbind may run only once. The cleared target reference makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewHeadbartitle = null;
        target.imageViewHeadback = null;
        target.buttonHeadbarRight = null;
        target.buttonCancel = null;
        target.ivShared = null;
        target.line = null;
        target.tabLayout = null;
        target.vp_content = null;
    }
}
