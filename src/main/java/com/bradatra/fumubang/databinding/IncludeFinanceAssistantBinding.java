/*
 * Exposes the four views of the finance-assistant include layout as final fields. Static bind
 * methods turn a view that is already inflated into the binding for
 * R.layout.include_finance_assistant. The bind without a component uses DataBindingUtil's default
 * component.
 */
package com.bradatra.fumubang.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bradatra.fumubang.R;

public abstract class IncludeFinanceAssistantBinding extends ViewDataBinding {
    public final FrameLayout flFinanceAssistant;
    public final LinearLayout llClose;
    public final TextView tvFinanceAssistantAction;
    public final TextView tvFinanceAssistantTxt;

    /**
     * In the implementation, flFinanceAssistant is the layout root taken from slot 0, and the
     * other three views are mapped by id.
     */
    protected IncludeFinanceAssistantBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FrameLayout flFinanceAssistant, LinearLayout llClose,
            TextView tvFinanceAssistantAction, TextView tvFinanceAssistantTxt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flFinanceAssistant = flFinanceAssistant;
        this.llClose = llClose;
        this.tvFinanceAssistantAction = tvFinanceAssistantAction;
        this.tvFinanceAssistantTxt = tvFinanceAssistantTxt;
    }

    public static IncludeFinanceAssistantBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IncludeFinanceAssistantBinding bind(View view, Object component) {
        // Casts the generic result of ViewDataBinding.bind, looked up by this layout id, to this
        // type.
        return (IncludeFinanceAssistantBinding)bind(component, view, R.layout.include_finance_assistant);
    }
}
