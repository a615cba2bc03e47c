/*
 * Draws a round spinner: a filled circle, a rim ring and two contour rings, plus a bar arc that
 * grows from the top by spinAngle degrees, with centred lines of text over it. The constructor
 * reads sizes, colours, text and timing from the ProgressWheel styleable by index, and onMeasure
 * forces a square. onSizeChanged derives the bounding rectangles and configures the paints, so
 * onDraw only draws what that step set up. spin advances the angle by one degree and sends a
 * message to spinHandler.
 */
package com.cylalix.zhongshang.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.cylalix.zhongshang.R;

public class ProgressWheel extends View {

    private int viewHeight = 0;
    private int viewWidth = 0;

    private int radius = 100;
    private int barLength = 60;
    private int barWidth = 20;
    private int rimWidth = 20;
    private int textSize = 20;
    private float contourWidth = 0;
    private int paddingTop = 5;
    private int paddingBottom = 5;
    private int paddingLeft = 5;
    private int paddingRight = 5;
    /**
     * These keep the starting padding fixed; the non-final padding fields above are rebuilt from
     * them in onSizeChanged to centre the square drawing area.
     */
    private final int basePaddingTop = paddingTop;
    private final int basePaddingBottom = paddingBottom;
    private final int basePaddingLeft = paddingLeft;
    private final int basePaddingRight = paddingRight;

    // Colors (with defaults)
    private int barColor = 0xAA000000;
    private int contourColor = 0x00000000;
    private int circleColor = 0x00000000;
    private int rimColor = 0xAADDDDDD;
    private int textColor = 0xFF000000;

    // Paints
    private Paint barPaint = new Paint();
    private Paint circlePaint = new Paint();
    private Paint rimPaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint contourPaint = new Paint();

    // Rectangles
    private RectF rectBounds = new RectF();
    private RectF circleBounds;
    private RectF barBounds = new RectF();
    private RectF outerBounds = new RectF();
    private RectF innerBounds = new RectF();

    // Animation
    private int spinSpeed = 10;
    private int delayMillis = 0;

    private Handler spinHandler = new SpinHandler(this);

    /**
     * Sweep in degrees of the bar arc, drawn from the top.
     */
    int spinAngle = 0;
    boolean spinning = false;
	private String text = "";
	private String[] textLines = new String[0];
    
    /**
     * Advances the bar by one degree, wraps to 0 once it passes 360, and sends message 0 to
     * spinHandler.
     */
    public void spin() {
        this.spinning = false;
        spinAngle++;
        if(spinAngle > 360)spinAngle=0;
        spinHandler.sendEmptyMessage(0);
    }

    /**
     * These override View's getters with the padding computed in onSizeChanged, which includes the
     * centring offset.
     */
    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index into the styled array; each one falls back to the field's
        // current default when absent.
        TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.ProgressWheel);

        float defaultBarWidth = this.barWidth;
        this.barWidth = (int) attributes.getDimension(10, defaultBarWidth);

        float defaultRimWidth = this.rimWidth;
        this.rimWidth = (int) attributes.getDimension(5, defaultRimWidth);

        float defaultSpinSpeed = this.spinSpeed;
        // The speed is read as a dimension and truncated to int.
        this.spinSpeed = (int) attributes.getDimension(6, defaultSpinSpeed);

        int defaultDelayMillis = this.delayMillis;
        this.delayMillis = attributes.getInteger(7, defaultDelayMillis);
        // A negative delay falls back to the default.
        if (this.delayMillis < 0) {
            this.delayMillis = defaultDelayMillis;
        }

        this.barColor = attributes.getColor(3, this.barColor);

        float defaultBarLength = this.barLength;
        this.barLength = (int) attributes.getDimension(11, defaultBarLength);

        float defaultTextSize = this.textSize;
        this.textSize = (int) attributes.getDimension(2, defaultTextSize);

        this.textColor = attributes.getColor(1,this.textColor);
        // Text is split on newlines into the lines that onDraw paints.
        if (attributes.hasValue(0)) {
            this.text = attributes.getString(0);
            this.textLines = this.text.split("\n");
        }


        this.rimColor = attributes.getColor(4, this.rimColor);

        this.circleColor = attributes.getColor(8,this.circleColor);

        this.contourColor = attributes.getColor(12, this.contourColor);

        float defaultContourSize =  this.contourWidth;
        this.contourWidth = attributes.getDimension(13, defaultContourSize);

        // Recycle
        attributes.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fill, rim and both contours are full 360 degree arcs; the bar arc then starts at -90,
        // the top.
        canvas.drawArc(barBounds, 360, 360, false, circlePaint);
        canvas.drawArc(barBounds, 360, 360, false, rimPaint);
        canvas.drawArc(outerBounds, 360, 360, false, contourPaint);
        canvas.drawArc(innerBounds, 360, 360, false, contourPaint);

        // draw rotate  circle
        canvas.drawArc(barBounds, -90, spinAngle, false, barPaint);

    // This baseline offset puts the text's vertical middle on the view centre: half the text
    // height minus the descent.
    float descent = (textPaint.descent() - textPaint.ascent())/2 -textPaint.descent();
        
        for (String line:textLines){
        	
		// Each line is centred horizontally by subtracting half its measured width.
		float widthCenter = textPaint.measureText(line)/2 ;
		canvas.drawText(line, this.getWidth() / 2 -widthCenter , this.getHeight()/2 + descent, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int viewWidth = this.getMeasuredWidth();
        int viewHeight = this.getMeasuredHeight();

        // Takes the smaller side after removing base padding so the view measures square. For
        // example, 300 by 200 leaves 190 inside and measures 200 by 200.
        int newWidth = viewWidth - this.basePaddingLeft - this.basePaddingRight;
        int newHeight = viewHeight - this.basePaddingTop - this.basePaddingBottom;

        int finalValue = Math.min(newWidth, newHeight);

        setMeasuredDimension(this.basePaddingLeft + finalValue + this.basePaddingRight,
                this.basePaddingTop + finalValue + this.basePaddingBottom);
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

        this.viewWidth = newWidth;
        this.viewHeight = newHeight;

        int minValue = Math.min(this.viewWidth, this.viewHeight);
        
        // Extra length on the longer side is split between both paddings to centre the square,
        // e.g. 400 by 300 adds 50 to left and right.
        int verticalSpaceWidth = this.viewWidth - minValue;
        int verticalSpaceHeight = this.viewHeight - minValue;

        this.paddingTop = this.basePaddingTop + (verticalSpaceHeight / 2);
        this.paddingBottom = this.basePaddingBottom + (verticalSpaceHeight / 2);
        this.paddingLeft = this.basePaddingLeft + (verticalSpaceWidth / 2);
        this.paddingRight = this.basePaddingRight + (verticalSpaceWidth / 2);

        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();

        this.circleBounds =  new RectF(this.paddingLeft, this.paddingTop,
                viewWidth - this.paddingRight,
                viewHeight - this.paddingBottom);

        // barBounds is inset by the bar width inside the padded square, and the rim is drawn on
        // the same path. The contours sit half a rim plus half a contour stroke inside and outside
        // it, tracing the rim's edges.
        this.barBounds = new RectF(this.paddingLeft + this.barWidth, this.paddingTop + this.barWidth,
                viewWidth - this.paddingRight - this.barWidth,
                viewHeight - this.paddingBottom - this.barWidth);


        this.innerBounds = new RectF(barBounds.left + rimWidth / 2.0f + contourWidth / 2.0f, barBounds.top + rimWidth / 2.0f + contourWidth / 2.0f, barBounds.right - rimWidth / 2.0f - contourWidth / 2.0f, barBounds.bottom - rimWidth / 2.0f - contourWidth / 2.0f);
        this.outerBounds = new RectF(barBounds.left - rimWidth / 2.0f - contourWidth / 2.0f, barBounds.top - rimWidth / 2.0f - contourWidth / 2.0f, barBounds.right + rimWidth / 2.0f + contourWidth / 2.0f, barBounds.bottom + rimWidth / 2.0f + contourWidth / 2.0f);

        this.radius = (viewWidth - this.paddingRight - this.barWidth) / 2;
        
        
        // Paints are set from the fields here rather than in onDraw.
        this.barPaint.setColor(this.barColor);
        this.barPaint.setAntiAlias(true);
        this.barPaint.setStyle(Style.STROKE);
        this.barPaint.setStrokeWidth(this.barWidth);

        this.rimPaint.setColor(this.rimColor);
        this.rimPaint.setAntiAlias(true);
        this.rimPaint.setStyle(Style.STROKE);
        this.rimPaint.setStrokeWidth(this.rimWidth);

        this.circlePaint.setColor(this.circleColor);
        this.circlePaint.setAntiAlias(true);
        this.circlePaint.setStyle(Style.FILL);


        // 设置文字的大小
        this.textPaint.setColor(this.textColor);
        this.textPaint.setStyle(Style.FILL);
        this.textPaint.setAntiAlias(true);
     this.textPaint.setTextSize(this.textSize);
        
        this.contourPaint.setColor(this.contourColor);
        this.contourPaint.setAntiAlias(true);
        this.contourPaint.setStyle(Style.STROKE);
        this.contourPaint.setStrokeWidth(this.contourWidth);

        // Redraws with the new bounds and paints.
        this.invalidate();

    }

}
