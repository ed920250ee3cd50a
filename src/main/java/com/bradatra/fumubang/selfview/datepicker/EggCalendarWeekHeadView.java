/*
 * Draws one row of seven weekday labels, each centred in an equal-width cell, over a light grey
 * background. All sizes and the paint live in the inner Surface object. onMeasure stores the
 * view's width and height there, and Surface.init turns them into a cell width and a font size.
 * onDraw runs init again on every pass, so the labels follow the current size: a 700×40 px view
 * gives 100 px cells and 21.2 px text. The first and last labels are drawn orange and the rest
 * dark grey.
 */
package com.bradatra.fumubang.selfview.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;

public class EggCalendarWeekHeadView extends View{

	//画布
	private Surface surface;
	
	
	public EggCalendarWeekHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EggCalendarWeekHeadView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rebuilding from the stored width and height keeps the paint in step with the last
		// measure. The baseline is 3/4.2 of the row height, so a 40 px row puts the text baseline
		// at about 28.6 px.
		surface.init();
		
		//绘制星期
		float textHeight = surface.weekHeight * 3 / 4.2f;
		for (int i = 0; i < surface.weekText.length; i++) {
			// Each label is centred in its own cell: half of the space its measured text leaves
			// free is added to the left edge of the cell.
			float offsetX = (surface.cellWidth - surface.weekPaint
					.measureText(surface.weekText[i])) / 2;
			float x = offsetX + i * surface.cellWidth;

			//周六日字体颜色处理
			if (i == 0 || i == surface.weekText.length - 1) {
				surface.weekPaint.setColor(Color.parseColor("#FF6600"));
			} else {
				surface.weekPaint.setColor(Color.parseColor("#666666"));
			}

			canvas.drawText(surface.weekText[i], x, textHeight,
					surface.weekPaint);
		}

		super.onDraw(canvas);
	}


	/**
	 * 设置控件宽高
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With density 2.0 the fallback is 400×620 px. An AT_MOST or UNSPECIFIED spec keeps this
		// fallback and ignores the size the parent offers; only an EXACTLY spec replaces it.
		surface.width = (int) (200 * surface.density);
		surface.height = (int) (310 * surface.density);

		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
			surface.width = MeasureSpec.getSize(widthMeasureSpec);
		}

		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			surface.height = MeasureSpec.getSize(heightMeasureSpec);
		}

		int specWidthMode = MeasureSpec.makeMeasureSpec(surface.width,
				MeasureSpec.EXACTLY);
		int specHeightMode = MeasureSpec.makeMeasureSpec(surface.height,
				MeasureSpec.EXACTLY);

		setMeasuredDimension(specWidthMode, specHeightMode);

		// The width and height are always passed on as EXACTLY, so the parent measures with the
		// computed width and height.
		super.onMeasure(specWidthMode, specHeightMode);
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		surface = new Surface();
		// Density must be set before any measure pass, because onMeasure multiplies the fallback
		// dp sizes by it.
		surface.density = getResources().getDisplayMetrics().density;
		
		//重置Layout背景色
		setBackgroundColor(surface.bgColor);
		// Width and height are still 0 here, so cellWidth and the font size start at 0 until
		// onDraw runs init again after measuring.
		surface.init();
	}
	
	
	/**
	 * 画布
	 *
	 */
	private class Surface{
		public int width;
		public int height;
		public float density;
		
		/**
		 * This starting value is always replaced by the measured height in init.
		 */
		public float weekHeight = 100f;
		public Paint weekPaint;
		
		//星期的文字
		public String[] weekText = new String[] { 
			RootApp.getRootApp().getString(R.string.txt1994),
			RootApp.getRootApp().getString(R.string.txt1995),
			RootApp.getRootApp().getString(R.string.txt1996),
			RootApp.getRootApp().getString(R.string.txt1997), 
			RootApp.getRootApp().getString(R.string.txt1998), 
			RootApp.getRootApp().getString(R.string.txt1999),
			RootApp.getRootApp().getString(R.string.txt2000) };
		
		/** 非主要文字颜色  */
		public int textColorUnimportant =  Color.parseColor("#333333");

		public int bgColor = Color.parseColor("#F2F2F2");

		/** 单项宽度 */
		public float cellWidth;

		/** 初始化 */
		public void init() {
			// The divisor 7 matches the seven entries of weekText, so the labels exactly fill the
			// width.
			cellWidth = width / 7f;
			weekHeight = height;
			/** 初始化画笔 */
			weekPaint = new Paint();
			weekPaint.setColor(textColorUnimportant);
			weekPaint.setAntiAlias(true);

			// The font takes 53% of the row height, so a 40 px row gets 21.2 px bold text.
			float weekFontSize = 0.53f * weekHeight;
			weekPaint.setTextSize(weekFontSize);

			//设置文字加粗
			Typeface font = Typeface.DEFAULT_BOLD;
			weekPaint.setTypeface(font);
		}

	}
}
