/*
 * As soon as it is created, opens the system picker for an image, decodes the chosen image with
 * ZXing's QRCodeReader, returns the text as the result extra and finishes. If the pick is
 * cancelled or decoding fails, it finishes without setting a result.
 */
package com.cylalix.zhongshang.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;

/**
 * 扫二维码：识别用户选的一张图片（相册或相机拍的照片）里的二维码，识别出的文字作为 extras 的 result 返回。
 */
public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Request code 0 is not checked on return, because this is the only request started here.
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or missing data skips decoding, so no result is set and the caller sees
		// RESULT_CANCELED.
		if (resultCode == RESULT_OK && data != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				// decodeStream returns null for an unreadable image; the getWidth call below then
				// throws, and the catch turns that into the toast.
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				// Pixels are copied as ARGB ints row by row. A 1000x800 image needs 800,000 ints,
				// about 3.2 MB, on top of the bitmap itself.
				int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
				bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
				// HybridBinarizer turns luminance into black and white before QRCodeReader looks
				// for one QR code. A not-found or checksum error lands in the catch below.
				String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
						new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
				setResult(RESULT_OK, new Intent().putExtra("result", text));
			} catch (Exception e) {
				Toast.makeText(this, "没有识别出二维码", Toast.LENGTH_SHORT).show();
			} catch (OutOfMemoryError e) {
				Toast.makeText(this, "没有识别出二维码", Toast.LENGTH_SHORT).show();
			}
		}
		// Runs on every path, so control always returns to the caller.
		finish();
	}
}
