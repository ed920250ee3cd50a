/*
 * Template made of picture cells plus an optional caption. init forwards to every block's init,
 * and drawTemplate paints the blocks in list order, so later cells overlap earlier ones, then
 * draws the text. isClickTxt hit-tests the caption area and returns false while textRect is null.
 */
package com.bradatra.fumubang.puzzleview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.util.LogUtil;

import java.util.ArrayList;

public class Template {

    ArrayList<RectBlock> rectBlocks = new ArrayList<>();
    String txt;
    int txtColor;
    int txtColorShow;
    public int textSize = 26;
    int textWidth;
    int textX;
    int textY;
    Rect textRect;

    public ArrayList<RectBlock> getRectBlocks() {
        return rectBlocks;
    }

    /*
     * 绘制
     * */
    public void drawTemplate(Canvas canvas) {
        for (int i = 0; i < rectBlocks.size(); i++) {
            rectBlocks.get(i).drawRectBlock(canvas);
        }
        drawTxt(canvas);
    }

    public void init() {
        for (int i = 0; i < rectBlocks.size(); i++) {
            rectBlocks.get(i).init();
        }
    }
    public boolean isClickTxt(int x,int y){
        LogUtil.logi("clickView:","x:"+x+"y:"+y+"rect:"+textRect);
        if (textRect!=null)
        return textRect.contains(x,y);
        return false;
    }

    public void drawTxt(Canvas canvas) {
        if (txt == null || txt.length() <= 0){
            return;
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        // A caption equal to the txt2095 string resource uses txtColor; any other text uses
        // txtColorShow.
        if (!RootApp.getRootApp().getString(R.string.txt2095).equals(this.txt)) {
            textPaint.setColor(txtColorShow);
        } else {
            textPaint.setColor(txtColor);
        }
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        // The translation is left on the canvas after drawing, so anything drawn afterwards is
        // shifted by textX, textY.
        canvas.translate(textX,textY);
        // The caption wraps to textWidth and uses single line spacing.
        StaticLayout myStaticLayout = new StaticLayout(this.txt, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        myStaticLayout.draw(canvas);
    }
}
