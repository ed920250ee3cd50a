/*
 * A horizontal LinearLayout that builds an EditText and a clickable text label in code; the label
 * switches the field between masked and plain password input. The visible flag is the only state.
 * Each click flips it, applyInputType re-applies the input type while keeping the cursor, and
 * updateToggleText relabels the switch. The hint is read once from android:hint and can be
 * replaced with setHint. getEditText exposes the field for reading the typed text.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Password field with a switch at its end that shows or hides the typed characters. The hint can
 * come from android:hint or setHint.
 */
public class PasswordInput extends LinearLayout {

    /**
     * Attribute array for obtainStyledAttributes; index 0 of the result is android:hint.
     */
    private static final int[] ATTRS = {android.R.attr.hint};

    private EditText editText;
    private TextView toggle;
    private boolean visible = false;
    /**
     * Chosen once at construction from the configuration locale: true for the language zh or when
     * no locale is set. A later locale change does not relabel the switch.
     */
    private final boolean chinese;

    public PasswordInput(Context context) {
        this(context, null);
    }

    public PasswordInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        Locale locale = context.getResources().getConfiguration().locale;
        chinese = locale == null || "zh".equals(locale.getLanguage());
        CharSequence hint = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            hint = a.getText(0);
            a.recycle();
        }
        initView(context, hint);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void initView(Context context, CharSequence hint) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setSingleLine(true);
        editText.setTextSize(15);
        editText.setTextColor(0xff333333);
        editText.setHintTextColor(0xffbbbbbb);
        editText.setHint(hint);
        applyInputType();
        // Width 0 with weight 1 lets the field take all the width left after the switch.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        toggle = new TextView(context);
        toggle.setTextSize(13);
        toggle.setTextColor(0xff999999);
        toggle.setPadding(dp(10), dp(8), dp(4), dp(8));
        updateToggleText();
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before both calls because each of them reads it.
                visible = !visible;
                applyInputType();
                updateToggleText();
            }
        });
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void applyInputType() {
        // setInputType can move the cursor, so its end position is saved and put back, clamped to
        // the text length. A value of -1 (no selection) skips restoring.
        int selection = editText.getSelectionEnd();
        editText.setInputType(InputType.TYPE_CLASS_TEXT | (visible
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        if (selection >= 0) {
            editText.setSelection(Math.min(selection, editText.length()));
        }
    }

    private void updateToggleText() {
        // Labels follow the visible flag: the switch offers the opposite action, "Hide" while the
        // text is shown and "Show" while it is masked.
        if (chinese) {
            toggle.setText(visible ? "隐藏" : "显示");
        } else {
            toggle.setText(visible ? "Hide" : "Show");
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public boolean isPasswordVisible() {
        return visible;
    }
}
