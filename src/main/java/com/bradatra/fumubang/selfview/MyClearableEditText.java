/*
 * A text field with a clear button. It inflates clearable_edittext, optionally sets a left
 * drawable from the first MyClearableEditText styleable attribute, and keeps the clear button
 * visible only while the field has focus and holds text. The optional TextUpdated callback gets
 * the text after every edit that leaves it non-empty, and gets an empty string once when the clear
 * button is pressed; emptying the field from the keyboard does not call it.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bradatra.fumubang.R;

public class MyClearableEditText extends LinearLayout implements
        View.OnClickListener {
    public EditText getEdittext_input() {
        return edittext_input;
    }

    public ImageButton getImagebutton_clear() {
        return imagebutton_clear;
    }

    private EditText edittext_input;
	private ImageButton imagebutton_clear;

	public MyClearableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initview(context,attrs);
	}

    public MyClearableEditText(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs);
        initview(context,attrs);
    }

    private void initview(Context context,AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
        // The parent is passed so the layout root's params are applied, but attachToRoot is false;
        // addView at the end of initview attaches it.
        View baseview = inflater.inflate(R.layout.clearable_edittext, this, false);
        edittext_input = ((EditText) baseview
                .findViewById(R.id.edittext_input));
        // The one-argument setTextSize uses scaled pixels, while setTextSize below on this class
        // uses dip.
        edittext_input.setTextSize(14);
		imagebutton_clear = ((ImageButton) baseview
				.findViewById(R.id.imagebutton_clear));
        if(attrs!=null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.MyClearableEditText);
            // Index 0 is the first attribute in the styleable array, and recycle must follow the
            // reads.
            Drawable drawableStar = a.getDrawable(0);
            if (drawableStar != null) {
                edittext_input.setCompoundDrawablesWithIntrinsicBounds(drawableStar, null, null, null);
            }
            a.recycle();
        }
		imagebutton_clear.setOnClickListener(this);
        edittext_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable edt) {
				checkText(edt);
			}

			@Override
			public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {

			}
		});

		if (edittext_input.getText().length() == 0) {
			// 当文本内容为空的时候隐藏清除按钮
			imagebutton_clear.setVisibility(View.INVISIBLE);
		}

		edittext_input.setOnFocusChangeListener(new OnFocusChangeListener() {

			public void onFocusChange(View argView, boolean hasFocus) {
                if (!hasFocus) {
                    if (imagebutton_clear != null)
                        imagebutton_clear.setVisibility(View.INVISIBLE);
                } else {
                    // The outer hasFocus also counts focus held by any descendant, so it holds
                    // here while the field itself is focused.
                    if (imagebutton_clear != null
                            && MyClearableEditText.this.hasFocus()
                            && edittext_input.getText().length() > 0) {
                        imagebutton_clear.setVisibility(View.VISIBLE);
                    } else {
                        if (imagebutton_clear != null)
                            imagebutton_clear.setVisibility(View.INVISIBLE);
                    }
                }
            }
		});
		addView(baseview);
	}

	/**
	 * Empty text hides the button; non-empty text shows it only when the field is focused, so
	 * setting text on an unfocused field leaves the visibility unchanged.
	 */
	private void checkText(Editable edt) {
		if (edt.length() == 0) {
            // 当文本内容为0
            imagebutton_clear.setVisibility(View.INVISIBLE);
        } else {
            if (edt.length() > 0 && edittext_input.hasFocus()) {
                // 如果焦点在EditText内则显示清除按钮
                imagebutton_clear.setVisibility(View.VISIBLE);
            }
        }
        // Empty text never reaches the callback from here; that case comes only from the clear
        // button.
        if (edt.length() > 0) {
            updateCallback(edt.toString());
        }
    }

    private void updateCallback(String text) {
        if (callback != null)
            callback.callback(text);
    }

	@Override
	public void onClick(View v) {
        if (v.getId() == R.id.imagebutton_clear) {
            // This fires afterTextChanged with empty text, which hides the button but skips the
            // callback; the explicit call below reports the clear.
            edittext_input.setText("");
            if (callback != null)
                callback.callback("");

        }
    }

    TextUpdated callback;

    public void setCallback(TextUpdated callback) {
        this.callback = callback;
    }

    /**
     * Unlike the fixed 14 set in initview, this size is in dip, so it does not follow the user's
     * font scale.
     */
    public void setTextSize(float dp) {
        edittext_input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public interface TextUpdated {
        public void callback(String string);
    }
}
