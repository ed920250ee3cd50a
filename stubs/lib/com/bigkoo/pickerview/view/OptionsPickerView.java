// Stand-in for Android-PickerView's OptionsPickerView: a dialog with up to three linked
// NumberPicker columns; "确定" reports the chosen indexes to the builder's listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder params;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private int sel1, sel2, sel3;
    private Dialog dialog;
    private NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.params = builder;
        this.sel1 = builder.option1;
        this.sel2 = builder.option2;
        this.sel3 = builder.option3;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        refreshWheels();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        sel1 = option1;
        sel2 = option2;
        sel3 = option3;
        refreshWheels();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        if (dialog == null) dialog = createDialog();
        refreshWheels();
        dialog.show();
    }

    /** Confirms the current choice, as the "确定" button does. */
    public void returnData() {
        if (params.listener != null) params.listener.onOptionsSelect(sel1, sel2, sel3, null);
        dismiss();
    }

    private static String label(Object o) {
        if (o instanceof IPickerViewData) return ((IPickerViewData) o).getPickerViewText();
        return o == null ? "" : o.toString();
    }

    private static int clamp(int v, int size) {
        return size <= 0 ? 0 : Math.max(0, Math.min(v, size - 1));
    }

    private List<T> column2() {
        return options2Items == null || options1Items == null || sel1 >= options2Items.size() ? null : options2Items.get(sel1);
    }

    private List<T> column3() {
        if (options3Items == null || sel1 >= options3Items.size()) return null;
        List<List<T>> l = options3Items.get(sel1);
        return l == null || sel2 >= l.size() ? null : l.get(sel2);
    }

    /**
     * Wheels get labels and a selection only, with none of the builder's text size, divider or
     * center colors, unlike the library, which applies those settings to its wheels.
     */
    private void fill(NumberPicker picker, List<T> items, int selected) {
        if (picker == null) return;
        boolean empty = items == null || items.isEmpty();
        picker.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) return;
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = label(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(selected);
    }

    private void refreshWheels() {
        sel1 = clamp(sel1, options1Items == null ? 0 : options1Items.size());
        List<T> c2 = column2();
        sel2 = clamp(sel2, c2 == null ? 0 : c2.size());
        List<T> c3 = column3();
        sel3 = clamp(sel3, c3 == null ? 0 : c3.size());
        fill(wheel1, options1Items, sel1);
        fill(wheel2, c2, sel2);
        fill(wheel3, c3, sel3);
    }

    private NumberPicker newWheel(Context context, LinearLayout row) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        row.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private Dialog createDialog() {
        Context context = params.context;
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(params.cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText(params.cancelText);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setText(params.titleText == null ? "" : params.titleText);
        Button submit = new Button(context);
        submit.setText(params.submitText);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = newWheel(context, row);
        wheel2 = newWheel(context, row);
        wheel3 = newWheel(context, row);
        root.addView(row);

        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                sel1 = newVal;
                sel2 = 0;
                sel3 = 0;
                refreshWheels();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                sel2 = newVal;
                sel3 = 0;
                refreshWheels();
            }
        });
        wheel3.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                sel3 = newVal;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (params.listener != null) params.listener.onOptionsSelect(sel1, sel2, sel3, v);
                dismiss();
            }
        });
        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }
}
