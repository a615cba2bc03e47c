/*
 * ImageView that fetches remote images through the shared Universal Image Loader instance, with
 * memory caching enabled on every load. The constructor builds default options with disk caching
 * too, and loadWithListener reuses them. loadUrl rebuilds and stores equal options, while
 * loadWithFlag and the three-argument setURLAsync build their own options without storing them.
 * The setURLAsync overloads forward to these loaders, and only the three-argument form passes a
 * placeholder into the loader options.
 */
package com.cylalix.zhongshang.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.IOException;

public class WebImageView extends ImageView {
	private ImageLoader imageLoader = ImageLoader
			.getInstance();

	private DisplayImageOptions displayOptions;

	public WebImageView(Context context) {
		this(context, null);
	}

	public WebImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WebImageView(Context context, AttributeSet attrs, int defStyle) {
		// Every constructor ends here, so each instance starts with memory- and disk-cached
		// displayOptions.
		super(context, attrs, defStyle);
		DisplayImageOptions.Builder build = new DisplayImageOptions.Builder();
		build.cacheInMemory();
		build.cacheOnDisc();
		displayOptions = build.build();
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
		return url.hashCode() + suffix;
	}

	public final void loadUrl(String url) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory();
		builder.cacheOnDisc();
		// Overwrites the stored options, which later loadWithListener calls reuse.
		this.displayOptions = builder.build();
		this.imageLoader.displayImage(url, this, displayOptions);
	}

	public final void loadWithPlaceholder(String url, int defaultImgId) {
		// Sets the placeholder directly before starting the cached load.
		setImageResource(defaultImgId);
		loadUrl(url);
	}

	public final void loadWithListener(String url, ImageLoadingListener imageLoadingListener) {
		this.imageLoader.displayImage(url, this, displayOptions, imageLoadingListener);
	}

	public final void loadWithFlag(String url, boolean cached) {

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// The cached flag controls only disk caching; memory caching stays on, and displayOptions
		// is left unchanged.
		builder.cacheInMemory().cacheOnDisc(cached);
		this.imageLoader.displayImage(url, this, builder.build());
	}

	public void setURLAsync(String url) {
		loadUrl(url);
	}

	public void setURLAsync(String url, int defaultImgId) {
		// Defaults to disk caching.
		setURLAsync(url, defaultImgId, true);
	}

	// 占位图 defaultImgId, cached: 缓存到磁盘
	public void setURLAsync(String url, int defaultImgId, boolean cached) {
		// The same resource serves as the image shown while loading, for an empty URI and on
		// failure, so a bad URL leaves the placeholder visible.
		this.imageLoader.displayImage(url, this, new DisplayImageOptions.Builder().showStubImage(defaultImgId)
				.showImageForEmptyUri(defaultImgId).showImageOnFail(defaultImgId).cacheInMemory().cacheOnDisc(cached).build());
	}

	public void setURLAsync(String url, ImageLoadingListener imageLoadingListener) {
		loadWithListener(url, imageLoadingListener);
	}
}
