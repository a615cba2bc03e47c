/*
 * Shows full-screen an image decoded from the file path in the "image_bitmap" extra, and closes
 * when a touch is released.
 */
package com.cylalix.zhongshang.clothes;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.cylalix.zhongshang.R;

/*
 * 显示图片
 */
public class ShowPictureActivity extends Activity {
	private ImageView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_picture);
		String imagePath = getIntent().getStringExtra("image_bitmap");
		// decodeFile returns null if the file cannot be decoded, and the ImageView then shows
		// nothing.
		Bitmap bm = BitmapFactory.decodeFile(imagePath);
		img = (ImageView) findViewById(R.id.show_picture_img);
		img.setImageBitmap(bm);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches not consumed by a view reach this method. The screen closes when the finger
		// lifts.
		if(event.getAction() == MotionEvent.ACTION_UP)
			finish();
		return super.onTouchEvent(event);
	}
}
