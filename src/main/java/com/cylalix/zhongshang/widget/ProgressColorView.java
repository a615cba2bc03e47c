/*
 * Draws a progress ring whose sweep starts at the top and grows clockwise with progress over
 * maxProgress. It is one solid colour up to one third and a gradient of three or four fixed
 * colours above that. maxProgress is 0 until setMaxProgress is called, and setProgress clamps
 * against it while onDraw divides by it. Each setProgress invalidates, so onDraw repaints from the
 * stored fraction.
 */
package com.cylalix.zhongshang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ProgressColorView extends View {
	
	private float maxProgress;
	private float progress;
	private Paint arcPaint = new Paint();
	private Paint textPaint =new Paint();
	
	private int viewWidth;
	private int viewHeight;

	/**
	 * The gradient stops in order; the first one is also the solid colour used up to one third.
	 */
	private static final int[] sectionColors = new int[] { 0xff4fe6d0,
		0xff48a4de, 0xffd64a6a, 0xff44c940 };

	static {
		String[] values = new String[] { "0", "1", "2", "3" };
	}
	
	
	
	public ProgressColorView(Context context) {
		this(context, null);
	}

	public ProgressColorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressColorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 外部可调用,设置进度条的进度最大值（固定为10000） */
	public final void setMaxProgress(float maxProgress) {
			this.maxProgress = 10000;
	}

	/** 外部可调用,设置进度条的进度 */
	public final void setProgress(float progress) {
		this.progress = progress;
		// Values above the maximum are clamped, e.g. 12000 becomes 10000.
		if (progress > maxProgress) {
			this.progress = maxProgress;
		}
		invalidate(); // invalidate()这个方法很重要，是按照修改后的设置重新绘制View
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = 20; // 定义圆弧尺寸
		arcPaint.setAntiAlias(true); // 设置画笔为抗锯齿
		arcPaint.setStrokeWidth(20); // 线宽
		arcPaint.setStyle(Style.STROKE); // 透明填充
		arcPaint.setStrokeCap(Cap.ROUND);
		arcPaint.setShader(null);
		arcPaint.setColor(Color.TRANSPARENT);
		
		textPaint.setAntiAlias(true);
		textPaint.setStrokeWidth(3);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(50);
		textPaint.setColor(Color.BLACK);
		
		// The oval is inset by 20 px on each side so the 20 px stroke is not clipped; the first
		// full arc is drawn transparent.
		RectF oval = new RectF(width, width, viewWidth - width, viewHeight - width);
		canvas.drawArc(oval, 0, 360, false, arcPaint); // 画弧

		arcPaint.setColor(Color.BLACK);
		
		// The fraction of the ring to sweep, e.g. 5000 of 10000 gives 0.5, a 180 degree arc.
		float arcAngel = ((float) progress) / maxProgress;
		if (arcAngel <= 0.33333334f){
			if(arcAngel != 0)
				{arcPaint.setColor(sectionColors[0]); System.out.println("mPaint.setColor(SECTION_COLORS[0]);");}
			else{
				arcPaint.setColor(Color.TRANSPARENT);
				System.out.println("mPaint.setColor(Color.TRANSPARENT);");
			}}
		else {
			int colorCount = 0;
			// Up to one half uses the first three colours, above it all four. The gradient runs
			// from near the corner to a point whose x scales with the fraction and is mirrored
			// beyond it.
			if (arcAngel <= 0.5f) {
				colorCount = 3;
			} else {
				colorCount = 4;
			}
			int[] newColors = new int[colorCount];
			System.arraycopy(sectionColors, 0, newColors, 0, newColors.length);
			float[] positions = new float[colorCount];
			positions[0] = 0f;
			positions[1] = (maxProgress / 3) / progress;
			positions[2] = 1 - positions[0] * 2;
			positions[positions.length - 1] = 1.0f;
			LinearGradient radialGradient = new LinearGradient(3, 3,
					(viewWidth-3) * arcAngel, viewHeight - 3, newColors, null,
					Shader.TileMode.MIRROR);
			arcPaint.setShader(radialGradient);

		}

		canvas.drawArc(oval, 270, arcAngel * 360, false, arcPaint); // 画弧
		arcPaint.setStyle(Style.STROKE);
		arcPaint.setStrokeWidth(1);
		// A 1 px outline of the full circle is drawn with the same paint, so it takes the arc's
		// colour or gradient.
		canvas.drawCircle(oval.left + oval.width()/2,oval.top + oval.height()/2, oval.width()/2,arcPaint);
		

		

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		// Width is the parent's size for EXACTLY or AT_MOST and 0 when unspecified. Height is 15
		// dp rounded, e.g. 30 px at density 2, unless the size is exact.
		viewWidth = 0;
		if (widthSpecMode == MeasureSpec.EXACTLY
				|| widthSpecMode == MeasureSpec.AT_MOST) {
			viewWidth = widthSpecSize;
		}

		viewHeight = 0;

		if (heightSpecMode == MeasureSpec.AT_MOST
				|| heightSpecMode == MeasureSpec.UNSPECIFIED) {
			viewHeight = (int) (15
					* getContext().getResources().getDisplayMetrics().density + 0.5f);
		} else {
			viewHeight = heightSpecSize;
		}

		// MUST CALL THIS
		setMeasuredDimension(viewWidth, viewHeight);

	}

}
