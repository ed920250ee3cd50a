/*
 * A stepper control that inflates a layout holding a minus image, an editable count field and a
 * plus image, and adds it as its only child. A click on either image first asks the optional veto
 * listener, then checks that button's availability flag, then reads the field back, shifts the
 * number by epsilon and writes the result to the field. setValue, getValue and both buttons share
 * the currentValue field, which holds the last number that parsed. Text watchers added through
 * this view are tracked, so removeTextChangedListeners can detach them all at once. The
 * availability setters swap icons and flags only; they never clamp or change the value.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradatra.fumubang.R;

import java.util.ArrayList;

public class AddAndSubView extends LinearLayout
			implements View.OnClickListener {
    private ImageView imageView_sub;/**减*/
    private ImageView imageView_add;/**加*/
    private EditText edittext_count;/**值显示*/
    private Context context;
    /**
     * This is the value getValue returns. setValue and the two buttons change it; getValue and the
     * buttons first read back a valid number typed into edittext_count.
     */
    private int currentValue=0;/**当前值*/
    /**
     * Step added or subtracted per click, set through setEpsilon with no range check, so zero or
     * negative values are accepted as given.
     */
    private int epsilon=1;/**加减的单位*/
    private SubOnclickListener subOnclickListener;/**减按钮点击接口*/
    private AddOnclickListener addOnclickListener;/**加按钮点击接口*/

    public boolean isSubIsAvailable() {
        return subIsAvailable;
    }

    public boolean isAddisAvailable() {
        return addisAvailable;
    }

    /**
     * Checked in onClick after the veto listener; when false the click changes nothing, although
     * the field can still be typed into unless setEditAvailable(false) was called.
     */
    private boolean subIsAvailable=true;/**减按钮是否可以点击.默认可以*/
    private boolean addisAvailable=true;/**加按钮是否可以点击.默认可以*/

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initview(context);
        initListener();
    }

    public AddAndSubView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initview(context);
        initListener();
    }

    private void initview(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the layout params on the root of view_changer are not
        // applied; addView below gives it this LinearLayout's default params.
        View baseview = inflater.inflate(R.layout.view_changer, null);
        imageView_sub = (ImageView) baseview.findViewById(R.id.imageView_sub);
        edittext_count = (EditText) baseview.findViewById(R.id.edittext_count);
        imageView_add = (ImageView) baseview.findViewById(R.id.imageView_add);
        // Starts the field at 0, so readValue has a parseable number from the first click.
        edittext_count.setText(String.valueOf(currentValue));
        edittext_count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        addView(baseview);
    }

    private void initListener() {
        imageView_sub.setOnClickListener(this);
        imageView_add.setOnClickListener(this);
    }

    /**
     * Records the flag and swaps the icon; the bitmap is decoded from resources again on every
     * call.
     */
    public void setSubAvailable(boolean enable)
    {
        if(enable)
        {
            subIsAvailable = true;
            imageView_sub.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_sub_enable));
        }
        else
        {
            subIsAvailable = false;
            imageView_sub.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_sub_disable));
        }
    }

    public void setAddAvailable(boolean enable)
    {
        if(enable)
        {
            addisAvailable = true;
            imageView_add.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_add_enable));
        }
        else
        {
            addisAvailable = false;
            imageView_add.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_add_disable));
        }

    }
    /**
     * Clearing the key listener stops keyboard input; passing true does nothing, so this method
     * never turns editing back on.
     */
    public  void setEditAvailable(boolean enable)
    {
        if(!enable)
            edittext_count.setKeyListener(null);

    }

    /**
     * Changing the text fires any watchers registered through addTextChangedListener.
     */
    public void setValue(int value)
    {
        this.currentValue = value;
        edittext_count.setText(currentValue+"");
    }

    public int getValue() {
        return readValue();
    }

    /**
     * Parses the trimmed text; if it is empty, non-numeric or outside the int range, the
     * NumberFormatException keeps the old currentValue. For example, "12 " gives 12, while ""
     * returns whatever was last valid.
     */
    private int readValue() {
        try {
            currentValue = Integer.parseInt(edittext_count.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Keep the last valid value.
        }
        return currentValue;
    }

    public void setEpsilon(int epsilon){
        this.epsilon = epsilon;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_sub:
                // The veto listener runs before the availability check, so it is called even while
                // the minus button is disabled.
                if(subOnclickListener != null && !subOnclickListener.onSubOnClickListener()){
                    return;
                }
                if(!subIsAvailable)
                    return;
                // The chained assignment updates the field and the local in one step. For
                // example, 5 with epsilon 2 becomes 3.
                int sub = currentValue = readValue() - epsilon;
                changeValue(sub);
                break;
            case R.id.imageView_add:
                if(addOnclickListener != null && !addOnclickListener.onAddOnClickListener()){
                    return;
                }
                if(!addisAvailable)
                    return;
                // There is no overflow check: Integer.MAX_VALUE plus an epsilon of 1 wraps to
                // Integer.MIN_VALUE.
                int add = currentValue = readValue() + epsilon;
                changeValue(add);
                break;
            default:
                break;
        }
    }

    private void changeValue(int result_value) {
        edittext_count.setText(String.valueOf(result_value));
    }

    /**
     * Holds only watchers added through this class; it is null until the first add and is set back
     * to null after removal.
     */
    private ArrayList<TextWatcher> mListeners;
    /**增加事件监听*/
    public void addTextChangedListener(TextWatcher listener) {
        if (mListeners == null) {
            mListeners = new ArrayList<TextWatcher>();
        }
        mListeners.add(listener);
        // Adding the same watcher twice stores it twice and registers it twice on the field.
        edittext_count.addTextChangedListener(listener);
    }
    /**移除事件监听*/
    public void removeTextChangedListeners() {
        if (mListeners == null)
            return;

        // Detaches only the tracked watchers; watchers added straight to getEdittext_count() stay
        // attached.
        for (TextWatcher tw : mListeners) {
            edittext_count.removeTextChangedListener(tw);
        }
        mListeners.clear();
        mListeners = null;
    }

    public SubOnclickListener getSubOnclickListener() {
        return subOnclickListener;
    }

    public void setSubOnclickListener(SubOnclickListener subOnclickListener) {
        this.subOnclickListener = subOnclickListener;
    }

    public AddOnclickListener getAddOnclickListener() {
        return addOnclickListener;
    }

    public void setAddOnclickListener(AddOnclickListener addOnclickListener) {
        this.addOnclickListener = addOnclickListener;
    }

    public EditText getEdittext_count() {
        return edittext_count;
    }

    /**接口*/
    public interface SubOnclickListener {
        /**
         * 返回true继续执行减按钮
         * 且值改变(如果可以减的话)
         * 返回false阻止减按钮执行
         */
        public boolean onSubOnClickListener();
    }
    public interface AddOnclickListener {
        /**
         * 返回true继续执行加按钮
         * 且值改变(如果可以加的话)
         * 返回false阻止加按钮执行
         */
        public boolean onAddOnClickListener();
    }
}
