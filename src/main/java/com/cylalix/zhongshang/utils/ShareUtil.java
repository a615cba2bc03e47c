/*
 * Draws a 600 by 400 share card, a green fill or the scaled background with steps, city and time
 * in white, and writes it as PNG to the file cardFile names under rootPath.
 */
package com.cylalix.zhongshang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 计步的分享卡片：在背景图上写下步数、城市和日期，存成 rootPath/zhongshang/step_share.png。
 */
public class ShareUtil {

	/**
	 * Read once at class load; cardFile uses its current value, so reassigning it moves the card.
	 */
	public static String rootPath = Environment.getExternalStorageDirectory().getPath();

	/** 卡片图片的文件 */
	public static File cardFile() {
		return new File(rootPath + "/zhongshang", "step_share.png");
	}

	public static void prepareShare(Context context, Bitmap background, String time, int steps, String city) {
		Bitmap card = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(card);
		canvas.drawColor(0xff4caf50);
		if (background != null) {
			// A null source rect scales the whole background into the card.
			canvas.drawBitmap(background, null, new Rect(0, 0, 600, 400), null);
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(56);
		canvas.drawText(steps + "步", 40, 180, paint);
		paint.setTextSize(32);
		canvas.drawText(city + "  " + time, 40, 260, paint);
		File file = cardFile();
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// The finally releases the stream even if compress throws; an IOException is printed
			// and the method returns normally.
			try {
				card.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
