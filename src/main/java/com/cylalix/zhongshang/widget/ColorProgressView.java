/*
 * Draws a vertical thermometer-style gauge: a white rounded tube, an inner tube in innerColor, a
 * level filled up from the bottom in proportion to value / maxValue, a bulb bitmap at the tube's
 * foot, and a bubble bitmap with the text at the level's top edge. onMeasure stores width and
 * height, and onDraw derives every rectangle from them on each call. The three paints are created
 * once and fully reconfigured in each draw. setValue clamps the fill to maxValue while the text
 * shows the value as passed.
 */
package com.cylalix.zhongshang.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.cylalix.zhongshang.R;

public class ColorProgressView extends View
{
	private float maxValue = 100f;
	private float value = 0f;
	private String text = "0";

	private int innerColor = Color.BLACK;

	private Paint textPaint;
	private Paint tubePaint;
	private Paint levelPaint;
	
	private boolean isActive = false;
	private int width;
	private int height;
	
	private float bulbScale;
	private RectF tubeRect;
	private RectF innerRect;
	private RectF levelRect;

	/**
	 * Pixel inset of the level gradient's start point.
	 */
	private static final int SPOINT_WIDTH = 3;
	private static final int[] gradientColors =
	{ 0xFF4FE6D0, 0xFF48A4DE, 0xFFD64A6A };

	public ColorProgressView(Context paramContext)
	{
		this(paramContext, null);
	}

	public ColorProgressView(Context paramContext, AttributeSet paramAttributeSet)
	{
		this(paramContext, paramAttributeSet, 0);
	}

	public ColorProgressView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
		getClass().getName().toString();
		
		textPaint = new Paint();
		tubePaint = new Paint();
		levelPaint = new Paint();
		
	}

	public final void setMaxValue(float value)
	{
		// No redraw is requested; the new maximum takes effect on the next draw, where it divides
		// value.
		this.maxValue = value;
	}

	public final void setText(String value)
	{
		this.text = value;
		invalidate();
	}

	public final void setValue(float value)
	{
		this.text = 0 + "";
		this.value = 0;
		invalidate();
		this.text = value  + "";
		// Values above the maximum are clamped, so 150 with a maximum of 100 fills the tube while
		// the text reads "150.0".
		this.value = value < maxValue ? value : maxValue;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		tubePaint.setAntiAlias(true);
		tubePaint.setStrokeWidth(1);
		tubePaint.setStyle(Paint.Style.STROKE);
		tubePaint.setStrokeCap(Paint.Cap.ROUND);
		tubePaint.setColor(Color.RED);
		
		levelPaint.setAntiAlias(true);
		levelPaint.setStrokeWidth(1);
		levelPaint.setStyle(Paint.Style.FILL);
		levelPaint.setStrokeCap(Paint.Cap.ROUND);
		levelPaint.setColor(Color.RED);
		
		textPaint.setAntiAlias(true);
		textPaint.setStrokeWidth(2);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(30);
		textPaint.setColor(0xFFC4C8CD);
		
		Rect rect = new Rect(0,0, width, height);

		tubePaint.setColor(Color.WHITE);
		tubePaint.setStyle(Paint.Style.FILL);
		// Example: width 120 and height 90 give a tube from (10, 10) to (40, 72), its ends rounded
		// by half its width.
		tubeRect = new RectF(width/12, height/9, width/3, height*8/10);
		canvas.drawRoundRect(tubeRect, tubeRect.width()/2, tubeRect.width()/2, tubePaint);
		
		tubePaint.setColor(innerColor);
		// The inner tube is inset by an eighth of the tube width, 3.75 px for a 30 px tube.
		float offset = tubeRect.width() / 8;
		innerRect = new RectF(tubeRect.left + offset, tubeRect.top + offset,
				tubeRect.right - offset, tubeRect.bottom - offset);
		canvas.drawRoundRect(innerRect, innerRect.width()/2, innerRect.width()/2, tubePaint);
		
		float percent = value / maxValue;

		// Up to a third of the maximum the level is the solid first colour, transparent at exactly
		// zero; above that a mirrored linear gradient runs through all three colours from the
		// inset corner toward an x scaled by the fill fraction.
		if( percent <= 0.33333334f)
		{
			levelPaint.setShader(null);
			if(percent != 0) { levelPaint.setColor(gradientColors[0]); }
			else { levelPaint.setColor(Color.TRANSPARENT); }
		}
		else
		{
			int[] colors = new int[3];
			System.arraycopy(gradientColors, 0, colors, 0, 3);
			float[] position = new float[3];
			position[0] = 0;
			position[1] = maxValue/3/value;
			position[2] = 1-position[0]*2;
			position[position.length-1] = 1;
			LinearGradient linearGradient = new LinearGradient(SPOINT_WIDTH, SPOINT_WIDTH, (width-SPOINT_WIDTH)*percent, height-SPOINT_WIDTH, colors, null, Shader.TileMode.MIRROR);
			levelPaint.setShader(linearGradient);
		}
		
		// The level top drops below the inner top by the unfilled fraction: inner top 20, height
		// 100 and value 25 of 100 give 20 + 100 * 0.75 = 95.
		levelRect = new RectF(innerRect.left,
				innerRect.top + innerRect.height() * (1 - value / maxValue),
				innerRect.right, innerRect.bottom);
		canvas.drawRoundRect(levelRect, levelRect.width()/2, levelRect.width()/2, levelPaint);

		tubePaint.setStyle(Paint.Style.STROKE);	
		tubePaint.setColor(Color.WHITE);
		
		Bitmap bulbBitMap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.circle_progress_bg)).getBitmap();
		Matrix mMatrix = new Matrix();
		// The bulb is scaled to 1.3 times the tube width around its own centre and placed at the
		// tube's bottom, raised by half the tube width.
		bulbScale = tubeRect.width() / bulbBitMap.getWidth() * 1.3f;
		mMatrix.postScale(bulbScale, bulbScale, bulbBitMap.getWidth() / 2,
				bulbBitMap.getHeight() / 2);
		mMatrix.postTranslate(tubeRect.left
				+ (tubeRect.width() - bulbBitMap.getWidth()) / 2,
				tubeRect.bottom - tubeRect.width() / 2);
		canvas.drawBitmap(bulbBitMap, mMatrix, tubePaint);		
		
		Bitmap mBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.airbubble)).getBitmap();
		Matrix mMatrix1 = new Matrix();
		mMatrix1.postScale(bulbScale, bulbScale);
		// The bubble uses the same scale, sits right of the tube and is centred on the level's
		// top; the text follows it a third of the bubble's unscaled width further right.
		mMatrix1.postTranslate(tubeRect.right,levelRect.top - (mBitmap.getHeight()/2));
		

		canvas.drawBitmap(mBitmap, mMatrix1, tubePaint);
		canvas.drawText(text, tubeRect.right+(mBitmap.getWidth()/3), levelRect.top+(mBitmap.getHeight()/4), textPaint);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
	  int widthMode = MeasureSpec.getMode(widthMeasureSpec);
	  int widthSize = MeasureSpec.getSize(widthMeasureSpec);
	
	  int heightMode = MeasureSpec.getMode(heightMeasureSpec);
	  int heightSize = MeasureSpec.getSize(heightMeasureSpec);
	
	  // Width follows the parent unless UNSPECIFIED, which gives 0; height is the given size only
	  // when EXACTLY, otherwise 15 dp rounded, e.g. 30.5 becomes 30 px at density 2.
	  if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) 
	  {
		  width = widthSize;
	  }
	  else
	  {
		  width = 0;
	  }
	  if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) 
	  {
		  height = (int) (15 * getContext().getResources().getDisplayMetrics().density + 0.5f);
	  }
	  else
	  {
		  height = heightSize;
	  }
	  setMeasuredDimension(width, height);
	}
	}
