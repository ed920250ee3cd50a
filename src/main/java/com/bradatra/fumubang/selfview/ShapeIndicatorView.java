/*
 * A plain View that only stores a shape color, set to green at construction; the two-argument
 * constructor passes style 0.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ShapeIndicatorView extends View{

	private int mShapeColor; //形状的颜色
	
	
	
	public ShapeIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		//初始化数据
		mShapeColor=Color.GREEN;
	}

	public ShapeIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	

}
