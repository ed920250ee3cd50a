/*
 * Counter made of a minus button, an editable number field and a plus button, with the count held
 * between min and max and 0 standing for nothing chosen. add, sub and numset report through
 * NumberChanger, tagged with this view's getTag(). numsetSilent and initWithPar skip changeto.
 * updateUI redraws the text and icons after each change. Nothing in this class reads typed text
 * back into count; the field is exposed through getEdittext_count.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.util.BitmapResizer;

/**
 * 数字变更器，带减号，数字，加号，只有一个imageview,一个editview，一个imageview
 */
public class MyNumberChangerView extends LinearLayout implements View.OnClickListener
       {
    ImageView imageView_sub;
    EditText edittext_count;
    ImageView imageView_add;
    NumberChanger numberchanger;
    /**
     * The defaults (count 1, min 1, no upper limit) hold until initWithPar is called.
     */
    private int count = 1;
    int min=1;
    int max = Integer.MAX_VALUE;
    public MyNumberChangerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context);
    }

    /**
     * 不可编辑时只能通过加减来改变数值
     * @param disabledEdit
     */
    public void disabledEdit(boolean disabledEdit){
        // Only the text field is disabled; the buttons still change the count.
        edittext_count.setEnabled(!disabledEdit);
    }

    public EditText getEdittext_count() {
        return edittext_count;
    }

    public NumberChanger getNumberchanger() {
        return numberchanger;
    }

    public void setNumberchanger(NumberChanger numberchanger) {
        this.numberchanger = numberchanger;
    }

    public int getCount() {
        return count;
    }

    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    public MyNumberChangerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        initview(context);
    }

    private void initview(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        //加载布局
        View view_changer = inflater.inflate(R.layout.view_changer, null);
        //找到对应的控件
        imageView_sub = (ImageView) view_changer.findViewById(R.id.imageView_sub);
        edittext_count = (EditText) view_changer.findViewById(R.id.edittext_count);
        imageView_add = (ImageView) view_changer.findViewById(R.id.imageView_add);
        //最初状态设置
        imageView_sub.setOnClickListener(this);
        imageView_add.setOnClickListener(this);

        // Shows the default count of 1 before any configuration.
        updateUI();

        addView(view_changer);
    }

    /**
     * 设置最小值，最大值，当前的默认值
     * @param min
     * @param max
     * @param count
     */
    public void initWithPar(int min,int max,int count){
        this.min = min;
        this.max = max;
        this.count = count;
        updateUI();
    }

    /**
     * 设置某个值
     */
    public  void numset(int num) {
        //小于min表示没有
        if(num<min){
            this.count = 0;
            //大于max表示最大值
        }else if(num>max){
            if(numberchanger!=null){
                numberchanger.reachMax(max,getTag());
            }
            this.count = max;
        }else{
            this.count =num ;
        }
        if(numberchanger!=null){
            numberchanger.changeto(count,getTag());
        }
        updateUI();
    }

    /**
     * Same clamping as numset without changeto, but reachMax still fires when num is above max.
     */
    public  void numsetSilent(int num) {
        //小于min表示没有
        if(num<min){
            this.count = 0;
            //大于max表示最大值
        }else if(num>max){
            if(numberchanger!=null){
                numberchanger.reachMax(max,getTag());
            }
            this.count = max;
        }else{
            this.count =num ;
        }
        updateUI();
    }

    /**
     * Does nothing at 0. At min the count drops straight to 0 rather than to min-1, so with min 2
     * it goes 3 to 2 and then 2 to 0.
     */
    public void sub(){
        if(count>0){
            if(count==min){
                count = 0;
            }else{
                count--;
            }
            if(numberchanger!=null){
                numberchanger.changeto(count,getTag());
            }
            updateUI();
        }
    }
    public void add(){
        // An outside veto stops the step before any limit is checked.
        if(numberchanger!=null&&!numberchanger.isCanAdd()){
            return;
        }
        if(count<max){
            // Example: from 0 with min 3, count goes to 1 and is then raised to 3.
            count++;
            if(count<min){
                count = min;
            }
            if(numberchanger!=null){
                numberchanger.changeto(count,getTag());
            }
            updateUI();
        }else{
            if(numberchanger!=null){
                // At the limit no change happens; only reachMax is reported, with the current
                // count.
                numberchanger.reachMax(count,getTag());
            }
        }
    }

    /**
     * Rewrites the field and moves the cursor to the end of the text, then refreshes both icons.
     */
    private void updateUI() {
        edittext_count.setText(count+"");
        if(edittext_count.getText()!=null){
            String ddd = edittext_count.getText().toString();
            if(ddd.length()>0)
            edittext_count.setSelection(ddd.length());
        }
        updateImage();
    };

    /**
     * 数量为0时减号不可用，等于最大值时加号不可用
     */
    private void updateImage(){
        // Both icons show disabled together only when max is 0.
        if(count==0&&count==max){
            imageView_sub.setImageBitmap(BitmapResizer.decodeImage(getResources(),R.drawable.icon_sub_disable,52));
            imageView_add.setImageBitmap(BitmapResizer.decodeImage(getResources(),R.drawable.icon_add_disable,52));
        }else if(count==0){
            imageView_sub.setImageBitmap(BitmapResizer.decodeImage(getResources(),R.drawable.icon_sub_disable,52));
            imageView_add.setImageBitmap(BitmapResizer.decodeImage(getResources(),R.drawable.icon_add_enable,52));
        }else if(count==max){
            imageView_sub.setImageBitmap(BitmapResizer.decodeImage(getResources(),R.drawable.icon_sub_enable,52));
            imageView_add.setImageBitmap(BitmapResizer.decodeImage(getResources(),R.drawable.icon_add_disable,52));
        }else{
            imageView_sub.setImageBitmap(BitmapResizer.decodeImage(getResources(),R.drawable.icon_sub_enable,52));
            imageView_add.setImageBitmap(BitmapResizer.decodeImage(getResources(),R.drawable.icon_add_enable,52));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageView_add:
                add();
                break;
            case R.id.imageView_sub:
                sub();
                break;
        }
    }

    /**
     * Hooks for the host; tag is the counter view's getTag(), so one listener can serve several
     * counters.
     */
    public interface NumberChanger{
        /**
         * 改变到某个值的时候的事件
         * @param chagetoV  改变到的值
         */
        void changeto(int chagetoV,Object tag);
        /**
         * 达到最大值的时候的事件
         * @param V  能到的最大值
         */
        void reachMax(int V,Object tag);
        /**
         * 是否可添加 有时候要外部进行判断，比如商品有的只能选一个，有的能选多个，多个就要根据多个以外的判断是否能加
         */
        boolean isCanAdd();
    }

}
