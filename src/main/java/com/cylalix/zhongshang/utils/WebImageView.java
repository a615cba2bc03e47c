package com.cylalix.zhongshang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.a.a.b.d_2;
import com.a.a.b.e;
import com.a.a.b.f;
import com.a.a.b.a.d;

import java.io.IOException;

public class WebImageView extends ImageView {
	private f imageLoader = f
			.a();

	private d_2 displayOptions;

	public WebImageView(Context context) {
		this(context, null);
	}

	public WebImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WebImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		e build = new e();
		build.a();
		build.b();
		displayOptions = build.c();
		new ImageViewAttacher(this);
	}

	private static Bitmap rotateByExif(Bitmap bitmap, String imgPath) {
		int rotate = 0;
		ExifInterface exif = null;

		try {
			exif = new ExifInterface(imgPath);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (exif != null) {
			switch (exif.getAttributeInt("Orientation", 0)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			}
		}
		if (rotate != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(-rotate);

			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			// 按照给定的矩阵参数创建一个新的位图
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
		}
		return bitmap;
	}

	// 由url的hashCode和后缀生成文件名
	private static String getFileNameByUrl(String url) {
		String suffix = url.substring(url.lastIndexOf("."), url.length());
		return new StringBuilder(String.valueOf(url.hashCode())).append(suffix).toString();
	}

	public final void loadUrl(String url) {
		e builder = new e();
		builder.a();
		builder.b();
		this.displayOptions = builder.c();
		this.imageLoader.a(url, this, displayOptions);
	}

	public final void loadWithPlaceholder(String url, int defaultImgId) {
		setImageResource(2130837517);
		loadUrl(url);
	}

	public final void loadWithListener(String url, d imageLoadingListener) {
		this.imageLoader.a(url, this, displayOptions, imageLoadingListener);
	}

	public final void loadWithFlag(String url, boolean cached) {

		e builder = new e();
		builder.a();
		this.displayOptions = builder.c();
		this.imageLoader.a(url, this, displayOptions);
	}
}
