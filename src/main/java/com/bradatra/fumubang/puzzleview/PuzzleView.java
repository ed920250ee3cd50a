/*
 * A custom View that lays out one to six image blocks in a fixed collage arrangement, chosen by
 * how many big URLs the current dayItem holds, with a text area below them. The user can drag,
 * pinch-scale and swap the images. setDayItem raises isFist so the next onDraw rebuilds the layout
 * from the pooled RectBlock objects. It then starts ImageLoader requests whose callbacks fill each
 * block's bitmap and invalidate. onTouchEvent drives currentOPRectBlock, the block being operated,
 * and currentRectBlock, the drop target; on release the two are swapped or the dragged block
 * animates back. In show-only mode small images are loaded and touches are used only for tap
 * callbacks.
 */
package com.bradatra.fumubang.puzzleview;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.EditPicActivity;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashSet;

public class PuzzleView extends View {
    /**
     * Holds the block list, the text and the text geometry that onDraw paints; the initTemplateN
     * methods fill it.
     */
    Template template = new Template();
    public ClickListener clickListener;
    /**
     * Gates logD; while true, every onDraw logs timing.
     */
    boolean isDebug = true;
    /**
     * Fallback text used by onMeasure to reserve text height in the two-image layout when dayItem
     * has no text of its own.
     */
    private String defaultTxt = RootApp.getRootApp().getString(R.string.txt2095);
    /**
     * Raised by move, scale and changeImg; callers read it with isChange() and clear it with
     * setChange(false).
     */
    private boolean isChange = false;
    /**
     * Posts the delayed reset of the scale flags after each ACTION_DOWN on the thread that created
     * the view.
     */
    Handler handler = new Handler();

    public Template getTemplate() {
        return template;
    }

    private void logD(String tag, String log) {
        if (isDebug)
            Log.d(tag, log);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    EditPicActivity.DayItem dayItem;

    /**
     * The measured height depends on dayItem's text and URL count, so a new layout pass is
     * requested along with the redraw that rebuilds the blocks.
     */
    public void setDayItem(EditPicActivity.DayItem dayItem) {
        isFist = true;
        this.dayItem = dayItem;
        requestLayout();
        invalidate();
    }

    /**
     * Replaces all six pooled blocks with fresh ones, dropping their bitmaps and any info set by
     * recover. The pool must hold six entries because initTemplate6 reads slots 0 to 5.
     */
    public void resetBlockPool() {
        rectBlockPool.clear();
        for (int i = 0; i < 6; i++) {
            RectBlock rectBlock = new RectBlock();
            rectBlockPool.add(rectBlock);
        }
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EditPicActivity.DayItem getDayItem() {
        return dayItem;
    }

    /**
     * No-op unless a block is being operated. The focal span scaleX/scaleY is the one captured at
     * the first onScale of the current pinch.
     */
    public void scale(float scale) {
        if (currentOPRectBlock != null) {
            isChange = true;
            currentOPRectBlock.scale(scale, scaleX, scaleY);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long time = System.currentTimeMillis();
        // The layout is built here rather than in setDayItem because every initTemplateN reads
        // getWidth(), which is only valid once the view has been laid out.
        if (isFist) {
            initTemplate();
            isFist = false;
        }
        template.drawTemplate(canvas);
        logD("drawTime:", "Sum" + (System.currentTimeMillis() - time));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * Number of big URLs at the last initTemplate; isLoadFinish compares the completed-load count
     * with it.
     */
    int dataSize;

    private void init() {
        // placeholderBitmap and loading are decoded separately from the same drawable; only the
        // loading instance is used as the identity sentinel below.
        placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_img_loading);

        // Memory caching is off, so each load delivers a freshly decoded Bitmap. This view
        // recycles those bitmaps when blocks are rebuilt or a callback is discarded.
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheOnDisk(true)
                .build();
        // These run after the field initializers, so they replace the pixel defaults 30, 700 and
        // 660 with values scaled to the device density.
        dp15 = DensityUtils.dip2px(getContext(), 15);
        dp350 = DensityUtils.dip2px(getContext(), 350);
        dp330 = DensityUtils.dip2px(getContext(), 330);
        template.textSize = DensityUtils.dip2px(getContext(), 14);
        template.txtColor = Color.parseColor("#b8b8b8");
        template.txtColorShow = Color.parseColor("#333333");
        loading = BitmapFactory.decodeResource(getResources(), R.drawable.ic_img_loading);

        // Six blocks, one for each slot the largest layout (initTemplate6) takes.
        for (int i = 0; i < 6; i++) {
            RectBlock rectBlock = new RectBlock();
            rectBlockPool.add(rectBlock);
        }
    }

    /**
     * Renders the whole view, text included, into a new ARGB_8888 bitmap of the current size;
     * createBitmap throws if the view has not been laid out and has zero width or height.
     */
    public Bitmap getImg() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    /**
     * Public flag; when true the next onDraw calls initTemplate and clears it.
     */
    public boolean isFist = false;
    private int dp15 = 30;

    /**
     * Defaults to 330 by 350 dp: EXACTLY takes the given size, AT_MOST clamps the default to it,
     * and UNSPECIFIED keeps it. Text height is measured at the spec width, not the final width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int txtHeight = getTxtHeight(widthSize);
        int width = dp330;
        int height = dp350;
        /**
         * 记录如果是wrap_content是设置的宽和高
         */
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        // The comparison holds only when txtHeight exceeds two dp15, and then height grows by the
        // excess. Example: dp15 = 45, height 1050, txtHeight 120 gives 1050 - 90 + 120 = 1080. The
        // two-image layout is excluded and handled below.
        if (height < (height - dp15 * 2 + txtHeight) && dayItem != null && dayItem.bigUrls.size() != 2) {
            height = height - dp15 * 2 + txtHeight;

        }
        // For two images the full text height plus dp15 is always added, and the default text's
        // height stands in when dayItem has no text.
        if (dayItem != null && dayItem.bigUrls.size() == 2) {
            if (txtHeight == 0)
                txtHeight = calTxtHeight(defaultTxt, widthSize);
            height += txtHeight;
            height += dp15;
        }

        setMeasuredDimension(width, height);
        // Keeps the text area reaching the new bottom edge; before the first initTemplate there is
        // no textRect and nothing changes.
        resetTxtRectHeight(height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed before the show-mode check so taps still reach ClickListener when editing is
        // disabled.
        gestureDetector.onTouchEvent(event);
        if (isShow) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Outside the text area, scrolling parents are kept from stealing the gesture so drags and
        // pinches stay with the blocks.
        if (!template.isClickTxt(x, y)) {
            if (getParent() != null)
                getParent().requestDisallowInterceptTouchEvent(true);// 请求父控件及祖宗控件不要拦截事件
        }

        // Fed before the switch so onScale can raise isScaling before the MOVE below is handled.
        scaleGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                downX = event.getX();
                downY = event.getY();
                // Until this runs 100 ms after the down, isScaling keeps its value from the
                // previous gesture, so moves right after a pinch are ignored. It also arms
                // isFistScale so the next pinch recaptures its focal span.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isScaling = false;
                        isFistScale = true;
                    }
                }, 100);

                break;
            case MotionEvent.ACTION_MOVE:
                if (currentOPRectBlock == null) {
                    // Uses the previous event's position (lastX/lastY), so the target is the block
                    // under the finger one event earlier.
                    findTarget(lastX, lastY);
                }
                if (!isScaling) {

                    if (event.getPointerCount() == 1) {
                        // A drag starts only once the finger is more than 10 px from the down
                        // point on either axis, then moves by the delta since the previous event.
                        // Example: down at (100,100), now at (105,112): movedY is 12, so the block
                        // moves.
                        int movedX = (int) (Math.abs(event.getX() - downX));
                        int movedY = (int) (Math.abs(event.getY() - downY));
                        if (movedX > 10 || movedY > 10) {
                            move(event.getX() - lastX, event.getY() - lastY);
                        }
                    }

                    // Runs even with several pointers down, so the drop-target highlight follows
                    // the finger used for the previous event.
                    findOtherTarget(lastX, lastY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // When no swap happened, the dragged block animates from its getPoint start to
                // end. It is kept in rectBlockBack because the animation outlives the clearing of
                // currentOPRectBlock just below.
                if (!changeImg()) {
                    rectBlockBack = currentOPRectBlock;
                    if (currentOPRectBlock != null) {
                        RectBlock.PointData pointData = currentOPRectBlock.getPoint();
                        moveAnimate(pointData.start, pointData.end);
                    }

                }
                currentOPRectBlock = null;
                // Uses the down position, not the up position, to decide whether the gesture began
                // outside every block.
                boolean isHas = false;
                if (clickListener != null) {
                    for (int i = 0; i < template.getRectBlocks().size(); i++) {
                        if (template.getRectBlocks().get(i).isInRegion((int) downX, (int) downY)) {
                            isHas = true;
                            break;
                        }
                    }
                    if (!isHas) {
                        clickListener.otherTouch();
                    }
                }

                break;
        }
        // Updated after every event, so MOVE deltas are relative to the previous event.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * The offset is truncated to whole pixels per event; a 0.8 px step moves nothing.
     */
    public void move(float x, float y) {
        if (currentOPRectBlock != null) {
            isChange = true;
            currentOPRectBlock.move((int) x, (int) y);
        }

    }

    float downX;
    float downY;

    /**
     * Refuses to swap while a pinch is active. Otherwise, when a drop target exists, the bitmap,
     * sourceBitmap, position and bigUrl are exchanged between the dragged block and the target.
     * Each block's saved info is cleared and its bitmap refitted by resetBitmap. The field
     * isChange is set either way; the returned local says whether a swap occurred.
     */
    public boolean changeImg() {
        if (isScaling) {
            return false;
        }
        isChange = true;
        boolean isChange = true;
        if (currentRectBlock != null) {
            Bitmap temp = currentRectBlock.bitmap;
            currentRectBlock.bitmap = currentOPRectBlock.bitmap;
            currentOPRectBlock.bitmap = temp;

            Bitmap temp2 = currentRectBlock.sourceBitmap;
            currentRectBlock.sourceBitmap = currentOPRectBlock.sourceBitmap;
            currentOPRectBlock.sourceBitmap = temp2;

            currentOPRectBlock.info = null;
            currentRectBlock.info = null;
            currentOPRectBlock.resetBitmap();
            currentRectBlock.resetBitmap();


            int tempPosition = currentOPRectBlock.position;
            currentOPRectBlock.position = currentRectBlock.position;
            currentRectBlock.position = tempPosition;

            // The URL moves with its bitmap, so a block still waiting on a load carries its URL
            // along and findLoadingBlock still matches it.
            String url = currentRectBlock.bigUrl;
            currentRectBlock.bigUrl = currentOPRectBlock.bigUrl;
            currentOPRectBlock.bigUrl = url;
        } else {
            isChange = false;
        }

        // The drop target is deselected after every release, whether or not a swap happened.
        if (currentRectBlock != null) {
            currentRectBlock.isSelected = false;
            currentRectBlock = null;
        }
        invalidate();
        return isChange;
    }


    /**
     * Focal span captured at the first onScale after isFistScale is armed, then passed unchanged
     * to RectBlock.scale for the rest of that pinch.
     */
    float scaleX;
    float scaleY;
    ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(getContext(),
            new ScaleGestureDetector.OnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                    // While true, single-finger dragging in ACTION_MOVE stops and changeImg
                    // refuses to swap, until the delayed reset after the next down.
                    isScaling = true;
                    // The factor is relative to the previous scale event, so each call applies
                    // only the incremental change.
                    float scale = scaleGestureDetector.getScaleFactor();
                    if (isFistScale) {
                        scaleX = scaleGestureDetector.getCurrentSpanX();
                        scaleY = scaleGestureDetector.getCurrentSpanY();
                        isFistScale = false;
                    }

                    scale(scale);
                    LogUtil.logi("scaleTest:", "fact:" + scale + "x:" + scaleX + "y:" + scaleY);
                    invalidate();
                    return true;
                }

                @Override
                public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {

                }
            });

    /**
     * Fires only after a tap is confirmed not to be a double tap. The text area wins first.
     * Otherwise the first block in list order containing the point reports its index and bounds.
     * findTarget scans from the end, so for overlapping blocks a tap and a drag can resolve to
     * different blocks.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (clickListener != null && !isScaling) {
                if (!template.isClickTxt(x, y)) {
                    boolean isHit = false;
                    for (int i = 0; i < template.getRectBlocks().size(); i++) {
                        RectBlock rectBlock = template.getRectBlocks().get(i);
                        if (rectBlock.isInRegion(x, y)) {
                            clickListener.onImageClick(i);
                            Rect rect = rectBlock.rect;
                            clickListener.onImageClickWithXY(rect.left, rect.top, rect.width(), rect.height(), rectBlock);
                            isHit = true;
                            break;
                        }
                    }
                    if (!isHit) {
                        clickListener.otherRegionClick();
                    }
                } else {
                    clickListener.onTxtClick();
                }
            }
            return super.onSingleTapConfirmed(event);
        }
    });
    /**
     * Public so callers can see whether a pinch is in progress.
     */
    public boolean isScaling;
    boolean isFistScale = true;
    float lastX;
    float lastY;
    /**
     * Block driven by the return animation; MoveAnimation reads it on every frame.
     */
    RectBlock rectBlockBack;
    /**
     * Block being dragged or scaled in the current gesture; null between gestures.
     */
    RectBlock currentOPRectBlock;
    /**
     * Block under the finger that differs from currentOPRectBlock, marked isSelected; changeImg
     * swaps with it.
     */
    RectBlock currentRectBlock;
    Bitmap placeholderBitmap;
    /**
     * The layouts take blocks by slot index, so slot i is the same object on every rebuild. Its
     * old bitmaps are recycled by initTemplate.
     */
    public ArrayList<RectBlock> rectBlockPool = new ArrayList<>();
    /**
     * Big-image URLs whose loads completed and were matched to a block since the last
     * initTemplate.
     */
    HashSet<String> loadedUrl = new HashSet<>();

    DisplayImageOptions displayImageOptions;

    /**
     * Returns 0 when there is no dayItem or its text is null or empty.
     */
    public int getTxtHeight(int width) {
        int result = 0;
        if (dayItem != null && dayItem.txt != null && dayItem.txt.length() > 0) {
            result = calTxtHeight(dayItem.txt, width);
        }
        return result;
    }

    /**
     * Wraps the string with StaticLayout at the given width and the template's text size, with
     * spacing multiplier 1, no extra spacing and no font padding; the result is the height of all
     * wrapped lines.
     */
    private int calTxtHeight(String s, int width) {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(template.textSize);
        StaticLayout layout = new StaticLayout(s, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        return (layout.getHeight());
    }

    /**
     * Scans from the end so a later block wins where rects overlap, such as block 2 over block 1's
     * lower-right corner in the two-image layout.
     */
    public void findTarget(float x, float y) {
        for (int i = template.rectBlocks.size() - 1; i >= 0; i--) {
            RectBlock rectBlock = template.rectBlocks.get(i);
            if (rectBlock.isInRegion((int) x, (int) y)) {
                currentOPRectBlock = rectBlock;
                break;
            }
        }
    }

    /**
     * Every block containing the point, except the operated one, is marked selected, and every
     * other block is deselected. Because the loop runs downward, currentRectBlock ends on the
     * lowest-index containing block. The operated block keeps its isSelected as is.
     */
    public void findOtherTarget(float x, float y) {
        for (int i = template.rectBlocks.size() - 1; i >= 0; i--) {
            RectBlock rectBlock = template.rectBlocks.get(i);
            if (rectBlock.isInRegion((int) x, (int) y)) {
                if (rectBlock != currentOPRectBlock) {
                    rectBlock.isSelected = true;
                    currentRectBlock = rectBlock;
                }
            } else {
                if (currentRectBlock == rectBlock)
                    currentRectBlock = null;
                rectBlock.isSelected = false;
            }

        }
    }

    /**
     * Animates over 300 ms with deceleration; each frame moves rectBlockBack to the interpolated
     * point.
     */
    private void moveAnimate(Point start, Point end) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new MoveEvaluator(), start, end);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new MoveAnimation());
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Interpolates linearly and truncates to int: from (0,0) to (100,40) at fraction 0.5 gives
     * (50,20).
     */
    class MoveEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float v, Object o, Object t1) {
            Point p1 = (Point) o;
            Point p2 = (Point) t1;
            int x = (int) (p1.x + (p2.x - p1.x) * v);//起始位置+（x移动总距离*移动时的百分百）
            int y = (int) (p1.y + (p2.y - p1.y) * v);
            return new Point(x, y);
        }
    }

    class MoveAnimation implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            Point point = (Point) valueAnimator.getAnimatedValue();
            // Skips frames when no block is set to return.
            if (rectBlockBack != null) {
                rectBlockBack.move(point);
                invalidate();
            }
        }
    }

    /**
     * Copied into template.txt here and again on every initTemplate.
     */
    private String templateTxt = RootApp.getRootApp().getString(R.string.txt2095);

    public void setTemplateTxt(String templateTxt) {
        // Input that StringUtil.isblank rejects is replaced by the default string, so a blank text
        // is never stored.
        if (StringUtil.isblank(templateTxt)) {
            templateTxt = RootApp.getRootApp().getString(R.string.txt2095);
        }
        this.templateTxt = templateTxt;
        template.txt = templateTxt;
    }

    public String getTemplateTxt() {
        return templateTxt;
    }

    /**
     * Every layout sizes blocks against dp350 rather than the measured height, and widths against
     * getWidth(). Here a single full-width block takes about 87% of dp350.
     */
    private void initTemplate1() {
        int vWidth = getWidth();
        int vHeight = dp350;
        RectBlock rectBlock1 = rectBlockPool.get(0);
        Rect rect1 = new Rect();
        rect1.left = 0;
        rect1.top = 0;
        rect1.right = vWidth;
        rect1.bottom = (int) (vHeight * 0.8685714f);
        rectBlock1.setRect(rect1);
        rectBlock1.position = 1;

        // Text starts dp15 below the lowest block in the left column. In every layout the text
        // rect's right edge is textWidth, which equals the width because left is 0.
        template.textY = rect1.bottom + dp15;
        template.textX = 0;
        template.textWidth = rect1.width();
        Rect rect = new Rect();
        rect.left = template.textX;
        rect.top = template.textY;
        rect.right = template.textWidth;
        rect.bottom = getHeight();
        template.textRect = rect;
        template.rectBlocks.add(rectBlock1);
    }

    private int dp350 = 700;
    private int dp330 = 660;

    /**
     * Block 1 sits top-left at about 72% by 71%. Block 2 sits bottom-right at about 49% by 48%,
     * with 10 px padding, overlapping block 1's lower-right corner.
     */
    public void initTemplate2() {
        int vWidth = getWidth();
        int vHeight = dp350;

        RectBlock rectBlock1 = rectBlockPool.get(0);
        Rect rect1 = new Rect();
        rect1.left = 0;
        rect1.top = 0;
        rect1.right = (int) (vWidth * 0.72463768115942028985507246376812f);
        rect1.bottom = (int) (vHeight * 0.71428571428571428571428571428571f);
        rectBlock1.setRect(rect1);
        rectBlock1.position = 1;
        template.rectBlocks.add(rectBlock1);

        float t2height = vHeight * 0.47857142857142857142857142857143f;
        float t2width = vWidth * 0.48550724637681159420289855072464f;

        RectBlock rectBlock2 = rectBlockPool.get(1);
        Rect rect2 = new Rect();
        float t1_x = vWidth - t2width;
        float t1_y = vHeight - t2height;
        rect2.left = (int) t1_x;
        rect2.top = (int) t1_y;
        rect2.right = rect2.left + (int) t2width;
        rect2.bottom = (int) (rect2.top + t2height);
        int pd = 10;
        rectBlock2.padding = pd;

        rectBlock2.setRect(rect2);
        rectBlock2.position = 2;
        template.rectBlocks.add(rectBlock2);


        template.textY = rect2.bottom + dp15;
        template.textX = 0;
        template.textWidth = vWidth;
        Rect rect = new Rect();
        rect.left = template.textX;
        rect.top = template.textY;
        rect.right = template.textWidth;
        rect.bottom = getHeight();
        template.textRect = rect;

        // Region of block 1 covered by block 2, widened by pd on the left and top. Example: width
        // 1000, dp350 1050 gives rect1 about 724 by 750 and rect2 about x 514–999, y 547–1049, so
        // intersect is about x 504–723, y 537–749.
        Rect intersectRect = new Rect();
        intersectRect.left = (int) (t1_x - pd);
        intersectRect.top = (int) (t1_y - pd);
        intersectRect.bottom = rect2.bottom - (vHeight - rect1.bottom);
        intersectRect.right = rect2.right - (vWidth - rect1.right);

        rectBlock1.intersect = intersectRect;

    }

    /**
     * Block 1 spans the full width at about 51% height. Below it, pd lower, two blocks of equal
     * height (about 34%) sit side by side: block 2 at about 41% width on the left and block 3 at
     * about 58% aligned right. The widths add to about 98.7%, leaving a narrow gap.
     */
    public void initTemplate3() {
        int vWidth = getWidth();
        int vHeight = dp350;

        RectBlock rectBlock1 = rectBlockPool.get(0);
        Rect rect1 = new Rect();
        rect1.left = 0;
        rect1.top = 0;
        rect1.right = (int) (vWidth * 1f);
        rect1.bottom = (int) (vHeight * 0.51142857142857142857142857142857f);
        rectBlock1.setRect(rect1);
        rectBlock1.position = 1;
        template.rectBlocks.add(rectBlock1);


        float t2height = vHeight * 0.34285714285714285714285714285714f;
        float t2width = vWidth * 0.41014492753623188405797101449275f;

        int pd = 10;
        RectBlock rectBlock2 = rectBlockPool.get(1);
        Rect rect2 = new Rect();
        rectBlock2.position = 2;
        rect2.left = 0;
        rect2.top = rect1.bottom + pd;
        rect2.right = rect2.left + (int) t2width;
        rect2.bottom = (int) (rect2.top + t2height);
        rectBlock2.padding = pd;
        rectBlock2.setRect(rect2);
        template.rectBlocks.add(rectBlock2);

        float t3width = vWidth * 0.57681159420289855072463768115942f;
        RectBlock rectBlock3 = rectBlockPool.get(2);
        rectBlock3.position = 3;
        Rect rect3 = new Rect();
        rect3.left = (int) (vWidth - t3width);
        rect3.top = rect1.bottom + pd;
        rect3.right = rect3.left + (int) t3width;
        rect3.bottom = (int) (rect3.top + t2height);
        rectBlock3.padding = pd;
        rectBlock3.setRect(rect3);
        template.rectBlocks.add(rectBlock3);

        template.textY = rect2.bottom + dp15;
        template.textX = 0;
        template.textWidth = vWidth;
        Rect rect = new Rect();
        rect.left = template.textX;
        rect.top = template.textY;
        rect.right = template.textWidth;
        rect.bottom = getHeight();
        template.textRect = rect;
    }

    /**
     * Two columns: blocks 1 and 3 on the left at about 58% width, blocks 2 and 4 on the right at
     * about 41%. Their heights, 46.9% + 38.6% and 55.4% + 30%, both total about 85.4% of dp350, so
     * the columns end level.
     */
    public void initTemplate4() {
        int vWidth = getWidth();
        int vHeight = dp350;

        RectBlock rectBlock1 = rectBlockPool.get(0);
        Rect rect1 = new Rect();
        rect1.left = 0;
        rect1.top = 0;
        rect1.right = (int) (vWidth * 0.57971014492753623188405797101449f);
        rect1.bottom = (int) (vHeight * 0.46857142857142857142857142857143f);
        rectBlock1.setRect(rect1);
        rectBlock1.position = 1;
        rectBlock1.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.i1);
        template.rectBlocks.add(rectBlock1);

        float t2height = vHeight * 0.5542857f;
        float t2width = vWidth * 0.40579710144927536231884057971015f;

        int pd = 10;
        RectBlock rectBlock2 = rectBlockPool.get(1);
        rectBlock2.position = 2;
        Rect rect2 = new Rect();
        rect2.left = (int) (vWidth - t2width);
        rect2.top = 0;
        rect2.right = rect2.left + (int) t2width;
        rect2.bottom = (int) (rect2.top + t2height);
        rectBlock2.padding = pd;
        rectBlock2.setRect(rect2);
        rectBlock2.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.i2);
        template.rectBlocks.add(rectBlock2);

        float t3height = vHeight * 0.38571428571428571428571428571429f;
        RectBlock rectBlock3 = rectBlockPool.get(2);
        rectBlock3.position = 3;
        Rect rect3 = new Rect();
        rect3.left = 0;
        rect3.top = rect1.bottom;
        rect3.right = 0 + rect1.right;
        rect3.bottom = (int) (rect3.top + t3height);
        rectBlock3.padding = pd;
        rectBlock3.setRect(rect3);
        rectBlock3.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.i1);
        template.rectBlocks.add(rectBlock3);


        float t4height = vHeight * 0.3f;
        RectBlock rectBlock4 = rectBlockPool.get(3);
        rectBlock4.position = 4;
        Rect rect4 = new Rect();
        rect4.left = (int) (vWidth - t2width);
        rect4.top = rect2.bottom;
        rect4.right = rect4.left + (int) t2width;
        rect4.bottom = (int) (rect4.top + t4height);
        rectBlock4.padding = pd;
        rectBlock4.setRect(rect4);

        // Block 4 joins the list after the text rect is set; list order still matches position 1
        // to 4.
        template.textY = rect3.bottom + dp15;
        template.textX = 0;
        template.textWidth = vWidth;
        Rect rect = new Rect();
        rect.left = template.textX;
        rect.top = template.textY;
        rect.right = template.textWidth;
        rect.bottom = getHeight();
        template.textRect = rect;
        template.rectBlocks.add(rectBlock4);
    }

    /**
     * Left column holds blocks 1, 3 and 4 at about 52% width with heights 26.9%, 30.3% and 28.3%.
     * Right column holds blocks 2 and 5 at about 46% width with heights 42.6% and 42.9%. Both
     * columns total about 85.4% of dp350.
     */
    public void initTemplate5() {
        int vWidth = getWidth();
        int vHeight = dp350;

        RectBlock rectBlock1 = rectBlockPool.get(0);
        Rect rect1 = new Rect();
        rect1.left = 0;
        rect1.top = 0;
        rect1.right = (int) (vWidth * 0.52173913043478260869565217391304f);
        rect1.bottom = (int) (vHeight * 0.26857142857142857142857142857143f);
        rectBlock1.setRect(rect1);
        rectBlock1.position = 1;
        template.rectBlocks.add(rectBlock1);

        float t2height = vHeight * 0.42571428571428571428571428571429f;
        float t2width = vWidth * 0.46376811594202898550724637681159f;

        int pd = 10;
        RectBlock rectBlock2 = rectBlockPool.get(1);
        rectBlock2.position = 2;
        Rect rect2 = new Rect();
        rect2.left = (int) (vWidth - t2width);
        rect2.top = 0;
        rect2.right = rect2.left + (int) t2width;
        rect2.bottom = (int) (rect2.top + t2height);
        rectBlock2.padding = pd;
        rectBlock2.setRect(rect2);
        template.rectBlocks.add(rectBlock2);

        float t3height = vHeight * 0.30285714285714285714285714285714f;
        float t3width = vWidth * 0.52173913043478260869565217391304f;
        RectBlock rectBlock3 = rectBlockPool.get(2);
        rectBlock3.position = 3;
        Rect rect3 = new Rect();
        rect3.left = 0;
        rect3.top = rect1.bottom;
        rect3.right = 0 + (int) t3width;
        rect3.bottom = (int) (rect3.top + t3height);
        rectBlock3.padding = pd;
        rectBlock3.setRect(rect3);
        template.rectBlocks.add(rectBlock3);

        float t4height = vHeight * 0.28285714285714285714285714285714f;
        RectBlock rectBlock4 = rectBlockPool.get(3);
        rectBlock4.position = 4;
        Rect rect4 = new Rect();
        rect4.left = 0;
        rect4.top = rect3.bottom;
        rect4.right = 0 + (int) t3width;
        rect4.bottom = (int) (rect4.top + t4height);
        rectBlock4.padding = pd;
        rectBlock4.setRect(rect4);

        template.rectBlocks.add(rectBlock4);


        RectBlock rectBlock5 = rectBlockPool.get(4);
        rectBlock5.position = 5;
        Rect rect5 = new Rect();
        rect5.left = (int) (vWidth - t2width);
        rect5.top = rect2.bottom;
        rect5.right = rect5.left + (int) t2width;
        rect5.bottom = (int) (rect5.top + vHeight * 0.42857142857142857142857142857143f);
        rectBlock5.setRect(rect5);
        rectBlock5.padding = pd;

        template.textY = rect4.bottom + dp15;
        template.textX = 0;
        template.textWidth = vWidth;
        Rect rect = new Rect();
        rect.left = template.textX;
        rect.top = template.textY;
        rect.right = template.textWidth;
        rect.bottom = getHeight();
        template.textRect = rect;
        template.rectBlocks.add(rectBlock5);
    }

    /**
     * Block 1 is top-left at about 66% by 58%. Blocks 2 and 3 stack on the right at about 33%
     * width. Blocks 4, 5 and 6 form a bottom row under block 1 at 27% height, with widths 31.9%,
     * 32.2% and 33.0% and 10 px gaps. The bottom row ends at about 85.4% of dp350, like the other
     * layouts.
     */
    public void initTemplate6() {

        int vWidth = getWidth();
        int vHeight = dp350;

        RectBlock rectBlock1 = rectBlockPool.get(0);
        rectBlock1.position = 1;
        Rect rect1 = new Rect();
        rect1.left = 0;
        rect1.top = 0;
        rect1.right = (int) (vWidth * 0.65507246376811594202898550724638f);
        rect1.bottom = (int) (vHeight * 0.58285714285714285714285714285714f);
        rectBlock1.setRect(rect1);
        template.rectBlocks.add(rectBlock1);

        float t2height = vHeight * 0.28285714285714285714285714285714f;
        float t2width = vWidth * 0.33043478260869565217391304347826f;

        int pd = 10;
        RectBlock rectBlock2 = rectBlockPool.get(1);
        rectBlock2.position = 2;
        Rect rect2 = new Rect();
        rect2.left = (int) (vWidth - t2width);
        rect2.top = 0;
        rect2.right = rect2.left + (int) t2width;
        rect2.bottom = (int) (rect2.top + t2height);
        rectBlock2.padding = pd;
        rectBlock2.setRect(rect2);
        template.rectBlocks.add(rectBlock2);

        float t3height = vHeight * 0.2857142857142857142857142857142f;
        RectBlock rectBlock3 = rectBlockPool.get(2);
        rectBlock3.position = 3;
        Rect rect3 = new Rect();
        rect3.left = (int) (vWidth - t2width);
        rect3.top = rect2.bottom;
        rect3.right = rect3.left + (int) t2width;
        rect3.bottom = (int) (rect3.top + t3height);
        rectBlock3.padding = pd;
        rectBlock3.setRect(rect3);
        template.rectBlocks.add(rectBlock3);

        float t4height = vHeight * 0.27142857142857142857142857142857142f;
        float t4width = vWidth * 0.31884057971014492753623188405797f;
        RectBlock rectBlock4 = rectBlockPool.get(3);
        rectBlock4.position = 4;
        Rect rect4 = new Rect();
        rect4.left = 0;
        rect4.top = rect1.bottom;
        rect4.right = 0 + (int) t4width;
        rect4.bottom = (int) (rect4.top + t4height);
        rectBlock4.padding = pd;
        rectBlock4.setRect(rect4);
        template.rectBlocks.add(rectBlock4);

        float t5width = vWidth * 0.321739130434782608695652173913f;
        RectBlock rectBlock5 = rectBlockPool.get(4);
        rectBlock5.position = 5;
        Rect rect5 = new Rect();
        rect5.left = rect4.right + 10;
        rect5.top = rect1.bottom;
        rect5.right = rect5.left + (int) t5width;
        rect5.bottom = (int) (rect5.top + t4height);
        rectBlock5.setRect(rect5);
        rectBlock5.padding = pd;
        template.rectBlocks.add(rectBlock5);


        RectBlock rectBlock6 = rectBlockPool.get(5);
        rectBlock6.position = 6;
        Rect rect6 = new Rect();
        rect6.left = rect5.right + 10;
        rect6.top = rect1.bottom;
        rect6.right = rect6.left + (int) t2width;
        rect6.bottom = (int) (rect6.top + t4height);

        template.textY = rect4.bottom + dp15;
        template.textX = 0;
        template.textWidth = vWidth;
        Rect rect = new Rect();
        rect.left = template.textX;
        rect.top = template.textY;
        rect.right = template.textWidth;
        rect.bottom = getHeight();
        template.textRect = rect;
        rectBlock6.setRect(rect6);
        rectBlock6.padding = pd;
        template.rectBlocks.add(rectBlock6);

    }

    /**
     * Set only by setOnlyShow. It makes touches after tap detection a no-op, blanks the default
     * text, and loads small URLs instead of big ones.
     */
    boolean isShow;

    /**
     * Does nothing when dayItem is null or has no big URLs, so the previous blocks stay. A count
     * above six leaves rectBlocks empty after the clear. The order is geometry first, then image
     * requests, then template.init.
     */
    public void initTemplate() {
        long startTime = System.currentTimeMillis();

        if (dayItem != null && dayItem.bigUrls.size() > 0) {
            // A new set, so isLoadFinish counts only loads started by this rebuild.
            loadedUrl = new HashSet<>();
            dataSize = dayItem.bigUrls.size();
            template.txt = templateTxt;
            // In show mode the default placeholder text is replaced by an empty string so it is
            // not drawn.
            if (isShow && RootApp.getRootApp().getString(R.string.txt2095).equals(template.txt)) {
                template.txt = "";
            }
            template.rectBlocks.clear();
            if (dataSize == 1) {
                initTemplate1();
            } else if (dataSize == 2) {
                initTemplate2();

            } else if (dataSize == 3) {
                initTemplate3();

            } else if (dataSize == 4) {
                initTemplate4();
            } else if (dataSize == 5) {
                initTemplate5();

            } else if (dataSize == 6) {
                initTemplate6();

            }
            logD("drawTime:", "moban" + (System.currentTimeMillis() - startTime));
            for (int i = 0; i < template.getRectBlocks().size(); i++) {
                RectBlock rectBlock = template.getRectBlocks().get(i);
                // Old bitmaps are recycled unless they are the sentinel, then every slot is set to
                // loading before the request. The callback relies on that identity to tell a block
                // still waiting from one already filled.
                if (isShow && dayItem != null) {
                    if (rectBlock.smallBitmap != loading)
                        rceycleBitmap(rectBlock.smallBitmap);
                    if (rectBlock.bitmap != loading)
                        rceycleBitmap(rectBlock.bitmap);
                    if (rectBlock.sourceBitmap != loading)
                        rceycleBitmap(rectBlock.sourceBitmap);

                    rectBlock.smallBitmap = loading;
                    rectBlock.isShow = isShow;
                    rectBlock.bitmap = loading;
                    rectBlock.sourceBitmap = loading;

                    // Uses smallUrls by block index, so smallUrls needs at least as many entries
                    // as there are blocks.
                    ImageLoader.getInstance().loadImage(dayItem.smallUrls.get(i), displayImageOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            int k = template.getRectBlocks().indexOf(rectBlock);
                            // Discards the loaded bitmap when the block already has a small image,
                            // is no longer in the template, dayItem was cleared, or the URL at the
                            // block's current index differs. A late callback from an earlier
                            // rebuild therefore cannot overwrite a newer block. Small-image loads
                            // never add to loadedUrl.
                            if (rectBlock.smallBitmap != loading || k < 0 || dayItem == null || !s.equals(dayItem.smallUrls.get(k))) {
                                rceycleBitmap(bitmap);
                                return;
                            }
                            rectBlock.smallBitmap = bitmap;
                            rectBlock.resetSmallBitmap();
                            invalidate();
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                } else if (dayItem != null) {

                    if (rectBlock.bitmap != loading)
                        rceycleBitmap(rectBlock.bitmap);
                    if (rectBlock.sourceBitmap != loading)
                        rceycleBitmap(rectBlock.sourceBitmap);
                    rectBlock.sourceBitmap = rectBlock.bitmap = loading;
                    // Stored before the request so findLoadingBlock can match the completed URL to
                    // this block, even after a swap moves it.
                    rectBlock.bigUrl = dayItem.bigUrls.get(i);
                    ImageLoader.getInstance().loadImage(dayItem.bigUrls.get(i), displayImageOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // With duplicate URLs, each completed request fills the first block
                            // still waiting on that URL.
                            RectBlock target = findLoadingBlock(s);
                            if (target == null) {
                                rceycleBitmap(bitmap);
                                return;
                            }
                            loadedUrl.add(s);
                            target.bitmap = bitmap;
                            target.sourceBitmap = bitmap;

                            target.resetBitmap();
                            invalidate();
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                }
            }

            // Called after all blocks and the text rect are in place.
            template.init();
            logD("drawTime:", "TemplateInit" + (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Returns the first block in list order that still shows the loading sentinel and expects this
     * URL, or null when none does; callers then recycle the unused bitmap.
     */
    private RectBlock findLoadingBlock(String url) {
        for (RectBlock block : template.getRectBlocks()) {
            if (block.bitmap == loading && url.equals(block.bigUrl)) {
                return block;
            }
        }
        return null;
    }

    /**
     * Reloads block i from bigUrls at the same index, so dayItem must be set and i valid for both
     * lists. It uses the loader's default options rather than displayImageOptions and does not add
     * to loadedUrl.
     */
    public void reLoadBlock(int i) {
        final RectBlock rectBlock = template.getRectBlocks().get(i);
        if (rectBlock.bitmap != loading)
            rceycleBitmap(rectBlock.bitmap);
        if (rectBlock.sourceBitmap != loading)
            rceycleBitmap(rectBlock.sourceBitmap);
        rectBlock.sourceBitmap = rectBlock.bitmap = loading;
        rectBlock.bigUrl = dayItem.bigUrls.get(i);
        ImageLoader.getInstance().loadImage(dayItem.bigUrls.get(i), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                RectBlock target = findLoadingBlock(s);
                if (target == null) {
                    rceycleBitmap(bitmap);
                    return;
                }
                target.bitmap = bitmap;
                target.sourceBitmap = bitmap;
                target.resetBitmap();
                invalidate();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * One entry per block in current list order, as produced by RectBlock.getSmallBitmap.
     */
    public ArrayList<Bitmap> getSmallBitmap() {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < template.getRectBlocks().size(); i++) {
            RectBlock rectBlock = template.getRectBlocks().get(i);
            Bitmap bitmap = rectBlock.getSmallBitmap();
            bitmaps.add(bitmap);
        }
        return bitmaps;
    }

    /**
     * Follows the current block order, so it reflects swaps, because changeImg moves bigUrl with
     * the image.
     */
    public ArrayList<String> getBigUrl() {
        ArrayList<String> bitmaps = new ArrayList<>();
        for (RectBlock rectBlock : template.getRectBlocks()) {
            bitmaps.add(rectBlock.bigUrl);
        }
        return bitmaps;
    }

    /**
     * Blocks whose load has not completed contribute the loading sentinel.
     */
    public ArrayList<Bitmap> getBigBitmap() {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < template.getRectBlocks().size(); i++) {
            RectBlock rectBlock = template.getRectBlocks().get(i);
            bitmaps.add(rectBlock.bitmap);
        }
        return bitmaps;
    }

    /**
     * Identity sentinel for "not loaded yet"; the recycle calls in this view are skipped whenever
     * a bitmap is this instance.
     */
    Bitmap loading;

    /**
     * Affects only rebuilds after the call, and nothing in this view clears it.
     */
    public void setOnlyShow() {
        isShow = true;
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * onTxtClick, onImageClick, onImageClickWithXY and otherRegionClick come from confirmed single
     * taps; otherTouch comes from any ACTION_UP whose down point missed every block.
     */
    public interface ClickListener {
        void onTxtClick();

        void onImageClick(int position);

        void onImageClickWithXY(int x, int y, int width, int height, RectBlock rectBlock);

        void otherRegionClick();

        void otherTouch();
    }


    /**
     * Before any initTemplate both sides are 0, so this returns true.
     */
    public boolean isLoadFinish() {
        return loadedUrl.size() == dataSize;
    }

    /**
     * Skips null and already-recycled bitmaps.
     */
    public void rceycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Assigns entries to pool slots by index, and slot i is the block with position i + 1 in the
     * layouts. The list must not exceed the six pooled blocks, and a swap later clears info on
     * both blocks involved.
     */
    public void recover(ArrayList<EditPicActivity.LocationInfo> locationInfoList) {
        if (locationInfoList == null) {
            return;
        }
        for (int i = 0; i < locationInfoList.size(); i++) {
            EditPicActivity.LocationInfo locationInfo = locationInfoList.get(i);
            rectBlockPool.get(i).info = locationInfo;
        }
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    /**
     * textRect is null until the first initTemplate, and each rebuild sets its bottom from
     * getHeight() instead.
     */
    private void resetTxtRectHeight(int height) {
        Rect textRect = template.textRect;
        if(textRect != null) {
            textRect.bottom = height;
        }
    }
}
