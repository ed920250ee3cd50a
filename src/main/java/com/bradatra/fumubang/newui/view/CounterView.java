/*
 * Plus/minus counter widget: a label between two buttons whose taps change an integer within
 * [minValue, maxValue] and report each accepted change to an optional listener. Each press first
 * checks the bound, then moves to the neighbouring entry of the numbers list when the current
 * value appears there, otherwise steps by stepSize; afterwards the label is redrawn and both
 * button icons are switched between enabled and disabled drawables. Setters such as setCurValue,
 * setTipTxt and intMinMax redraw the label or icons but never call the listener.
 */
package com.bradatra.fumubang.newui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.util.StringUtil;

import java.util.ArrayList;

/******
 * 数据测试数量加减控件
 * 1.添加时检查numbers 不为零 采用numbers下一个数字区模式，否则自增 stepSize
 */
public class CounterView extends FrameLayout implements View.OnClickListener {


    private FrameLayout fl_add;
    private ImageView iv_add;
    private FrameLayout fl_sub;
    private ImageView iv_sub;
    private TextView tv_count;

    private int curValue = 0;
    private int minValue;
    private int maxValue = Integer.MAX_VALUE;
    private int stepSize=1;
    private String tipTxt;
    /**
     * Optional ordered sequence of preset values; the list is stored by reference in setNumbers,
     * not copied.
     */
    private ArrayList<Integer> numbers = new ArrayList<>();
    private CounterValueChangeListener listener;

    /**
     * Both constructors take an AttributeSet, so the view is built from layout XML, and both run
     * init.
     */
    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }



    public CounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public ArrayList<Integer> getNumbers() {
        return numbers;
    }

    public void setNumbers(ArrayList<Integer> numbers) {
        this.numbers = numbers;
    }



    public CounterValueChangeListener getListener() {
        return listener;
    }

    public void setListener(CounterValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the layout into this frame, binds the children and then refreshes icons and text
     * for the starting value 0.
     */
    private void init() {

        LayoutInflater.from(getContext()).inflate(R.layout.counter_view, this);
        fl_add = findViewById(R.id.fl_add);
        iv_add = findViewById(R.id.iv_add);
        fl_sub = findViewById(R.id.fl_sub);
        iv_sub = findViewById(R.id.iv_sub);
        tv_count = findViewById(R.id.tv_count);


        fl_sub.setOnClickListener(this);
        fl_add.setOnClickListener(this);
        tv_count.setText(curValue+"");


        setCurValue(curValue);
        tv_count.setOnClickListener(this);
    }

    /**
     * Direction of the last accepted button press; rejected presses and label taps leave it
     * unchanged.
     */
    boolean lastOPIsAdd;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_sub:
                // A rejected press returns here, before the icon refresh at the end of the method.
                if (!isCanSub()) {
                    return;
                }
                lastOPIsAdd=false;
                // Example with numbers [1,5,10]: from 5 a minus press gives 1; from 1, or from 7
                // (not in the list), it falls back to subtracting stepSize.
                int preNumber = getPreNumber(curValue);
                if (preNumber != -1) {
                    curValue = preNumber;
                } else {
                    curValue -= stepSize;
                }
                setValue(curValue);
                notification();
                break;
            case R.id.fl_add:
                if (!isCanAdd()) {
                    return;
                }
                lastOPIsAdd=true;
                // With numbers [1,5,10], a plus press from 10 finds no next entry (-1), so the
                // value becomes 10 + stepSize.
                int nextNumber = getNextNumber(curValue);
                if (nextNumber != -1) {
                    curValue = nextNumber;
                } else {
                    curValue += stepSize;
                }
                setValue(curValue);
                notification();
                break;
            case R.id.tv_count:
                if (listener!=null){
                    listener.onClick();
                }
                break;
        }
        // Runs for every accepted press and for label taps, so the icons follow the new value.
        verifySub();
        verifyAdd();

    }

    /**
     * Goes through the same click path as a user tap, including the bound check and listener
     * notification.
     */
    public void sub(){
        fl_sub.callOnClick();
    }

    /**
     * The label is built from the curValue field, with tipTxt appended when it is not blank, e.g.
     * 3 and "pcs" show "3pcs".
     */
    private void setValue(int curValue) {

        if (StringUtil.isnotblank(tipTxt)){
            tv_count.setText(this.curValue+tipTxt);
        }else {
            tv_count.setText(String.valueOf(this.curValue));
        }
    }


    public TextView getTv_count() {
        return tv_count;
    }



    public  interface CounterValueChangeListener{
        void onChangerValue(int curValue);
        void onClick();
    }

    /**
     * Public so callers can push the current value to the listener without a press.
     */
    public void  notification(){
        if (listener!=null){
            listener.onChangerValue(curValue);
        }

    }
    private void verifyAdd(){
        if (!isCanAdd()) {
            addDisableStyle();
        } else {
            addEnableStyle();
        }
    }
    private void verifySub(){
        if (!isCanSub()) {
            subDisableStyle();
        } else {
            subEnableStyle();
        }
    }

    public void setTipTxt(String txt){
        this.tipTxt=txt;
        setCurValue(curValue);
    }

    private boolean isCanAdd() {
        return curValue < maxValue;
    }

    /**
     * Subtraction needs the value to be non-negative as well as above minValue.
     */
    private boolean isCanSub() {
        return curValue >= 0 && curValue > minValue;
    }

    /**
     * Stores the value in the field, then refreshes the icons and the label; the listener is not
     * called.
     */
    public void setCurValue(int curValue) {
        this.curValue = curValue;
        if (curValue > maxValue) {
            curValue = maxValue;
        }
        if (curValue < minValue) {
            curValue = minValue;
        }
        verifySub();
        verifyAdd();
        setValue(curValue);

    }

    /**
     * The value is located with indexOf, so with duplicates the first occurrence decides; -1 means
     * there is no list neighbour.
     */
    private int getNextNumber(int curValue) {
        if (numbers.size() == 0) {
            return -1;
        }
        int index = numbers.indexOf(curValue);
        if (index != -1) {
            if (index < numbers.size() - 1) {
                return numbers.get(index + 1);
            }

        }
        return -1;
    }

    private int getPreNumber(int curValue) {
        if (numbers.size() == 0) {
            return -1;
        }
        int index = numbers.indexOf(curValue);
        if (index != -1) {
            if (index > 0) {
                return numbers.get(index - 1);
            }

        }
        return -1;
    }

    public void setStepSize(int stepSize) {
        this.stepSize=stepSize;
    }

    /**
     * Updates the bounds and icons only; the current value and the label are left as they are.
     */
    public void intMinMax(int min,int max){
        this.minValue=min;
        this.maxValue=max;
        verifySub();
        verifyAdd();
    }

    private void addDisableStyle() {
        iv_add.setImageResource(R.drawable.ic_counter_add_disabled);
    }

    private void addEnableStyle() {
        iv_add.setImageResource(R.drawable.ic_counter_add);
    }

    private void subDisableStyle() {
        iv_sub.setImageResource(R.drawable.ic_counter_sub_disabled);
    }

    private void subEnableStyle() {
        iv_sub.setImageResource(R.drawable.ic_counter_sub);
    }

     public  int getCurValue(){
        return curValue;
     }

    public boolean isLastOPIsAdd() {
        return lastOPIsAdd;
    }
}
