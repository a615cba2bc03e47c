/*
 * Lets the page image sitting at the pager's left edge be dragged, pinch-zoomed and double-tapped
 * before the pager sees the touch. dispatchTouchEvent picks that image and keeps the gesture in
 * the shared matrix, savedMatrix and startPoint. It uses updateBounds to measure the scaled image
 * and centerImage to pull it back into view. Drags that reach an image edge, and touches on images
 * without a tag, fall through to normal paging, and a one-finger tap is reported through
 * OnSimpleOnTouchListener.
 */
package com.cylalix.zhongshang.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

public class ImageViewPager extends ViewPager  {

	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_DRAG = 1;
	private static final int TOUCH_ZOOM = 2;
	private Point originalSize;
	private float startSpacing;
	private int touchMode;
	private boolean secondPointerDown;
	private ImageView zoomedImage;
	private Point imageSize;
	private Rect imageBounds;
	private Point viewSize;
	private boolean centered;
	private long lastClickTime;
	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private final PointF startPoint = new PointF();
	private OnSimpleOnTouchListener onSimpleOnTouchListener;


	/**
	 * Distance in pixels between the first two pointers; it is only called once a second pointer
	 * is down.
	 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Stores the scaled size in imageSize, using the X scale for both axes, and stores in
	 * imageBounds the gap from each image edge to the view edge, which is positive where empty
	 * space shows. For a view 1080 wide and an image 1200 wide translated to -50, left is -50 and
	 * right is 1080+50-1200 = -70, so 70 px overflow on the right. viewSize must already be set.
	 */
	private void updateBounds(ImageView v, float[] matrixValues) {
		if (imageSize == null) {
			imageSize = new Point();
		}
		Rect rect = v.getDrawable().getBounds();
		imageSize.x = (int) (rect.width() * matrixValues[ Matrix.MSCALE_X ]);
		imageSize.y = (int) (rect.height() * matrixValues[ Matrix.MSCALE_X ]);
		if (imageBounds == null) {
			imageBounds = new Rect();
		}
		imageBounds.left = (int) matrixValues[ Matrix.MTRANS_X ];
		imageBounds.top = (int) matrixValues[ Matrix.MTRANS_Y ];
		imageBounds.right = viewSize.x - imageBounds.left - imageSize.x;
		imageBounds.bottom = viewSize.y - imageBounds.top - imageSize.y;
	}

	/**
	 * Adds to matrix the shift that brings the image back: on an axis the image fits in, it is
	 * centred, otherwise a visible gap on one side is closed. With a view 1080 wide, an image 1200
	 * wide and a left gap of 30, dx is -30.
	 */
	private void centerImage() {
		float dx = 0.0f;
		float dy = 0.0f;
		if (viewSize.x >= imageSize.x) {
			dx = (viewSize.x - imageSize.x) / 2 - imageBounds.left;
		} else if (imageBounds.left > 0) {
			dx = -imageBounds.left;
		} else if (imageBounds.right > 0) {
			dx = imageBounds.right;
		}
		if (viewSize.y >= imageSize.y) {
			dy = (viewSize.y - imageSize.y) / 2 - imageBounds.top;
		} else if (imageBounds.top > 0) {
			dy = -imageBounds.top;
		} else if (imageBounds.bottom > 0) {
			dy = imageBounds.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		boolean eaten = false;
		// The child whose window x is 0 is taken as the page on screen; if none matches,
		// zoomedImage keeps the image from the previous event.
		for(int i = 0; i < this.getChildCount(); i++){
			View v = this.getChildAt(i);
			int[] loc = new int[2];
			v.getLocationInWindow(loc);
			if(loc[0] == 0){

				zoomedImage = (ImageView) v.findViewById(0);
				break;
			}
		}
		if (zoomedImage == null) {
			return super.dispatchTouchEvent(event);
		} else {
			if(zoomedImage.getTag()==null)
				return super.dispatchTouchEvent(event);
		}


		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			long clickTime = System.currentTimeMillis();
			// A second down within 300 ms toggles between CENTER and FIT_CENTER and ends the event
			// here with false, so neither the gesture code nor the pager sees it.
			if (clickTime - lastClickTime < 300) {
				if(zoomedImage.getTag() != null){
					if (centered){
						zoomedImage.setScaleType(ScaleType.CENTER);


					}else{
						zoomedImage.setScaleType( ScaleType.FIT_CENTER );

					}

					centered = !centered;}
				lastClickTime = clickTime;
				return eaten;
			}
			lastClickTime = clickTime;
		}

		Matrix currentMatrix = zoomedImage.getImageMatrix();
		float[] matrixValues = new float[ 9 ];
		currentMatrix.getValues( matrixValues );

		zoomedImage.setBackgroundColor( 0xffffffff );
		// View size and starting image size are captured once, from the first handled touch, and
		// the zoom-out limit compares against them.
		if (viewSize == null) {
			viewSize = new Point(zoomedImage.getWidth(), zoomedImage.getHeight());
			updateBounds(zoomedImage, matrixValues);
			originalSize = new Point(imageSize.x, imageSize.y);
		}

		zoomedImage.setScaleType(ScaleType.MATRIX);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				// Moves translate or scale relative to savedMatrix, so deltas measured from
				// startPoint do not accumulate.
				savedMatrix.set(zoomedImage.getImageMatrix());
				matrix.set(savedMatrix);
				startPoint.set( event.getX(), event.getY() );
				touchMode = TOUCH_DRAG;
				break;
			}
			case MotionEvent.ACTION_UP:
				// onTap fires on any lift where no second finger went down during the gesture,
				// drags included.
				if( secondPointerDown == false ) {
					if (onSimpleOnTouchListener != null) {
						onSimpleOnTouchListener.onTap();
					}
				}
				if (touchMode == TOUCH_DRAG) {
					updateBounds(zoomedImage, matrixValues);
					centerImage();
				}
				secondPointerDown = false;
				touchMode = TOUCH_NONE;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				if (touchMode == TOUCH_ZOOM) {
					updateBounds(zoomedImage, matrixValues);
					// When zoomed out below the starting width, the image is scaled back by
					// original over current width around the pinch midpoint, e.g. 500 / 250 gives
					// 2.
					if (imageSize.x < originalSize.x) {
						float restoreScale = (float) originalSize.x / imageSize.x;
						matrix.postScale(restoreScale, restoreScale, startPoint.x, startPoint.y);
					} else if (imageSize.x > 0) {
						float limitScale = (float) 0 / imageSize.x;
						matrix.postScale(limitScale, limitScale, startPoint.x, startPoint.y);
					}
					matrix.getValues(matrixValues);
					updateBounds(zoomedImage, matrixValues);
					centerImage();
				}
				touchMode = TOUCH_NONE;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				secondPointerDown = true;
				startSpacing = spacing(event);
				// Pointers closer than 10 px are ignored, so the mode stays drag.
				if (startSpacing > 10f) {
					savedMatrix.set(matrix);
					startPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
					touchMode = TOUCH_ZOOM;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchMode == TOUCH_DRAG) {
					float dx = event.getX() - startPoint.x;
					float dy = event.getY() - startPoint.y;
					//处理拖动的逻辑就在这里
					if (dx > 0 && imageBounds.left >= 0) {
						zoomedImage.setBackgroundColor( 0x00000000 );
						return super.dispatchTouchEvent(event);
					}
					if (dx < 0 && imageBounds.right >= 0) {
						zoomedImage.setBackgroundColor( 0x00000000 );
						return super.dispatchTouchEvent(event);
					}

					matrix.set(savedMatrix);
					matrix.postTranslate(dx, dy);
					eaten = true;
					matrix.getValues(matrixValues);
					updateBounds(zoomedImage, matrixValues);
				} else if (touchMode == TOUCH_ZOOM) {

					float newDist = spacing(event);
					if (newDist > 10f) {
						matrix.set(savedMatrix);
						// The scale is the current spacing over the starting spacing, e.g. 150 /
						// 100 zooms 1.5 times around the midpoint.
						float tScale = newDist / startSpacing;
						matrix.postScale(tScale, tScale, startPoint.x, startPoint.y);
						eaten = true;
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
		}
		zoomedImage.setBackgroundColor( 0x00000000 );
		zoomedImage.setImageMatrix(matrix);


		// Consumed moves stop here so the pager does not scroll as well.
		if (eaten) {
			return true;
		} else {
			return super.dispatchTouchEvent(event);
		}
	}

	protected ImageViewPager() {
		super(null);
	}

	public ImageViewPager(Context context) {
		super(context);
	}

	public ImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSimpleOnTouchListener(OnSimpleOnTouchListener listener) {
		onSimpleOnTouchListener = listener;
	}

	public interface OnSimpleOnTouchListener {

		public void onTap();

	}
}
