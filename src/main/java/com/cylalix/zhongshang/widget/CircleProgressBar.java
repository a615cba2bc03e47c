/*
 * Draws concentric circles centred in the view, all sized from its measured height: a ring one
 * eighth of the height thick with outline circles, a zero-length arc over it, and a white inner
 * disc with an emboss filter plus its outline. Every paint and shape is rebuilt on each draw.
 * Measuring takes the parent's width and height as given.
 */
package com.cylalix.zhongshang.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

	private int measuredHeight;
	private int measuredWidth;
	private int strokeWidth;

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		measuredWidth = getMeasuredWidth();
	    measuredHeight = getMeasuredHeight();

		 // Ring thickness is a quarter of the radius: a 200 px tall view gives 25 px and a ring
		 // radius of 100 - 12 = 88.
		 strokeWidth = measuredHeight / 2 / 4;
		float startAngle = -90;
		 Paint arcPaint = new Paint();
		 arcPaint.setColor(0x0000);
		 arcPaint.setStrokeWidth(strokeWidth);
		 arcPaint.setMaskFilter(null);
		 float radius = (float) ((measuredHeight/2) -(strokeWidth/2));

		 canvas.drawCircle(measuredWidth/2, measuredHeight/2, radius -1
		 ,arcPaint);
		
		 arcPaint.setStrokeWidth(0.5f);
		 arcPaint.setColor(0x0000);
		 canvas.drawCircle(measuredWidth/2, measuredHeight/2, (measuredHeight/2-0.5f)
		 ,arcPaint);
		
		 canvas.drawCircle(measuredWidth/2, measuredHeight/2,
		 (measuredHeight/2-strokeWidth-0.5f) ,arcPaint);
		
			
			arcPaint.setShader(new SweepGradient(measuredWidth/2, measuredHeight/2, new int[] { arcPaint.getColor(), arcPaint.getColor() }, (float[]) null));
			arcPaint.setMaskFilter(null);
			arcPaint.setStrokeCap(Paint.Cap.ROUND);
			arcPaint.setStrokeWidth(strokeWidth);
			RectF  oval = new RectF();
			// The arc bounds form a square as tall as the view, centred horizontally and inset by
			// half the stroke: width 300 and height 200 give a left edge of 150 - 100 + 12 + 0.5 =
			// 62.5.
			oval.set(measuredWidth/2 - measuredHeight/2+strokeWidth/2+0.5f, strokeWidth/2+0.5f + 0 , 
					measuredWidth - (measuredWidth/2 - measuredHeight/2)-strokeWidth/2 -1.5f , 
							measuredHeight-strokeWidth/2 -0.5f);
			
			canvas.drawArc(oval,startAngle, 0 ,false,arcPaint);
		
		Paint blueProgress = new Paint() ;
		blueProgress.setStyle(Paint.Style.STROKE);
		blueProgress.setAntiAlias(true);
		RectF oval3 = new RectF();
		blueProgress.setMaskFilter(new BlurMaskFilter(19, BlurMaskFilter.Blur.NORMAL));
		blueProgress.setMaskFilter(new EmbossMaskFilter(new float[3], 0, 0, 0));
		 
		blueProgress.setStyle(Paint.Style.FILL);

		blueProgress.setColor(Color.WHITE);
		// The white disc sits 25 px inside the ring's inner edge, and a circle half a pixel larger
		// outlines it.
		canvas.drawCircle(getWidth()/2, getHeight()/2,
				 measuredHeight/2 - strokeWidth - 25, blueProgress) ;
		canvas.drawCircle( getWidth()/2, getHeight()/2, ( measuredHeight/2 - strokeWidth - 25 + 0.5f), arcPaint) ;

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// The mode of each spec is ignored; only its size is used.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),heightSize);
	}
}
