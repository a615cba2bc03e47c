// Stand-in for the GifView library (com.ant.liao; not served by any registry): plays the GIF it is given
// with android.graphics.Movie, or shows its first frame where Movie can't decode it.
package com.ant.liao;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifView extends ImageView {

	public enum GifImageType {
		SYNC_DECODER
	}

	private Movie movie;
	private long start;
	private int showWidth = -1;
	private int showHeight = -1;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setGifImage(byte[] gif) {
		movie = Movie.decodeByteArray(gif, 0, gif.length);
		start = 0;
		if (movie == null) {
			setImageBitmap(BitmapFactory.decodeByteArray(gif, 0, gif.length));
		}
		requestLayout();
		invalidate();
	}

	public void setGifImage(InputStream is) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		try {
			for (int n; (n = is.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		setGifImage(out.toByteArray());
	}

	// The whole GIF is decoded before it is shown, which is what SYNC_DECODER asks for.
	public void setGifImageType(GifImageType type) {
	}

	public void setShowDimension(int width, int height) {
		showWidth = width;
		showHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (showWidth > 0 && showHeight > 0) {
			setMeasuredDimension(resolveSize(showWidth, widthMeasureSpec), resolveSize(showHeight, heightMeasureSpec));
		} else if (movie != null) {
			setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (start == 0) {
			start = now;
		}
		int duration = movie.duration();
		movie.setTime(duration > 0 ? (int) ((now - start) % duration) : 0);
		canvas.save();
		canvas.scale(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (duration > 0) {
			postInvalidateDelayed(50);
		}
	}
}
