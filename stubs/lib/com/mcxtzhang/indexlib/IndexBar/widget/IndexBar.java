// Stand-in for indexlib's IndexBar: a vertical strip of index letters. Touching a letter shows it
// in the hint TextView and scrolls the list to the first item with that index.
// No pinyin library is available: an item without a tag gets the first letter of its target when
// that is an ASCII letter, and "#" otherwise.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexBar extends View {
    public static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean isNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private int mHeaderViewCount;
    private int mPressedBackground = 0x39000000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private onIndexPressedListener mOnIndexPressedListener;

    public interface onIndexPressedListener {
        void onIndexPressed(int index, String text);

        void onMotionEventEnd();
    }

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Custom XML attributes are ignored here, so the letter size, colour and pressed
        // background start fixed; indexlib's IndexBar reads them from its indexBar attributes in
        // the layout.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mPaint.setColor(Color.parseColor("#666666"));
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        if (!needRealIndex) mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public IndexBar setmPressedBackground(int color) {
        mPressedBackground = color;
        return this;
    }

    public IndexBar setmOnIndexPressedListener(onIndexPressedListener listener) {
        mOnIndexPressedListener = listener;
        return this;
    }

    public List<String> getIndexDatas() {
        return mIndexDatas;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (sourceDatas != null) {
            for (BaseIndexPinyinBean bean : sourceDatas) {
                String tag = bean.getBaseIndexTag();
                if ((tag == null || tag.isEmpty()) && bean.isNeedToPinyin()) {
                    bean.setBaseIndexPinyin(bean.getTarget());
                    bean.setBaseIndexTag(indexOf(bean.getTarget()));
                }
            }
            // The source list is never sorted here, so real-index letters come in the order each
            // tag first appears in the list, and getPosByTag finds the first match in that order;
            // indexlib's IndexBar sorts the source data by index unless told it is already sorted.
            if (isNeedRealIndex) {
                List<String> index = new ArrayList<>();
                for (BaseIndexPinyinBean bean : sourceDatas) {
                    String tag = bean.getBaseIndexTag();
                    if (tag != null && !index.contains(tag)) index.add(tag);
                }
                mIndexDatas = index;
            }
        }
        requestLayout();
        return this;
    }

    static String indexOf(String target) {
        if (target != null && !target.isEmpty()) {
            char c = Character.toUpperCase(target.charAt(0));
            if (c >= 'A' && c <= 'Z') return String.valueOf(c);
        }
        return "#";
    }

    /** Adapter position of the first item with this index, or -1. */
    public int getPosByTag(String tag) {
        if (mSourceDatas == null || tag == null) return -1;
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) return i + mHeaderViewCount;
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mIndexDatas.size();
        if (n == 0) return;
        int top = getPaddingTop();
        float gap = (getHeight() - top - getPaddingBottom()) / (float) n;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < n; i++) {
            String text = mIndexDatas.get(i);
            mPaint.getTextBounds(text, 0, text.length(), mBounds);
            float x = getWidth() / 2f - mPaint.measureText(text) / 2f;
            float baseline = top + gap * i + gap / 2f - (fm.bottom + fm.top) / 2f;
            canvas.drawText(text, x, baseline, mPaint);
        }
    }

    private int indexAt(float y) {
        int n = mIndexDatas.size();
        float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) Math.max(1, n);
        int i = (int) ((y - getPaddingTop()) / Math.max(1f, gap));
        return Math.max(0, Math.min(n - 1, i));
    }

    /** Acts as if the letter at this index were pressed. */
    public void pressIndex(int index) {
        if (index < 0 || index >= mIndexDatas.size()) return;
        String text = mIndexDatas.get(index);
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(text);
        }
        if (mLayoutManager != null) {
            int pos = getPosByTag(text);
            if (pos != -1) mLayoutManager.scrollToPositionWithOffset(pos, 0);
        }
        if (mOnIndexPressedListener != null) mOnIndexPressedListener.onIndexPressed(index, text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexDatas.isEmpty()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundColor(mPressedBackground);
                pressIndex(indexAt(event.getY()));
                return true;
            case MotionEvent.ACTION_MOVE:
                pressIndex(indexAt(event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                setBackgroundResource(android.R.color.transparent);
                if (mPressedShowTextView != null) mPressedShowTextView.setVisibility(View.GONE);
                if (mOnIndexPressedListener != null) mOnIndexPressedListener.onMotionEventEnd();
                return true;
        }
    }
}
