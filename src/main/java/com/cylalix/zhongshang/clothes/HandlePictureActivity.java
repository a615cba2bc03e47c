/*
 * Shows the picture named by the "filePath" extra, scaled down to the screen size, and lets the
 * user turn it left or right by 90 degrees. The field bm always holds the bitmap on screen:
 * setImage and rotate replace it, and the confirm button reads it. On confirm, the bitmap is
 * written to a PNG file, and a background thread posts messages to the handler. The handler then
 * shows a loading dialog and either returns the file path as a result or opens AddClothesActivity,
 * depending on whether a "flag" extra was given.
 */
package com.cylalix.zhongshang.clothes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalix.wicity.core.Log;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.UiTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 该页显示图片
 */
public class HandlePictureActivity extends Activity implements OnClickListener
{
	private String imagePath;
	private ImageView imageView;
	/**
	 * Current bitmap, replaced by each rotation so that a confirm saves the rotated image; it
	 * stays null if no path was passed.
	 */
	private Bitmap bm;
	private ImageButton leftBtn;
	private ImageButton rightBtn;
	private TextView title;
	private File tempFile;
	/**
	 * When set, the page returns its result to the caller instead of opening the clothes entry
	 * page.
	 */
	private String flag = null;
	private TextView rightRotateTv;
	private TextView leftRotateTv;
	private final static int TO_ADD_CLOTHES_WITH_FLAG = 1;
	private final static int FLAG_TO_CATE_DETAIL = 2;
	private final static int TO_ADD_CLOTHES_WITHOUT_FLAG = 3;
	private final static int MSG_LOADING = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handle_picture);
		flag = getIntent().getStringExtra("flag");
		imagePath = getIntent().getStringExtra("filePath");
		imageView = (ImageView) findViewById(R.id.handle_img);
		if (!TextUtils.isEmpty(imagePath))
			setImage(imagePath);
		rightBtn = (ImageButton) findViewById(R.id.rightbtn);
		rightBtn.setImageResource(R.drawable.ic_act_complete_selector);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titlename);
		title.setText("图片处理");
		leftBtn = (ImageButton) findViewById(R.id.leftbtn);
		leftBtn.setOnClickListener(this);
		rightRotateTv = (TextView) findViewById(R.id.handle_right_rotate_tv);
		rightRotateTv.setOnClickListener(this);
		leftRotateTv = (TextView) findViewById(R.id.handle_left_rotate_tv);
		leftRotateTv.setOnClickListener(this);
	}

	/**
	 * Decodes the file twice: first for its size only, then at a reduced sample size so the bitmap
	 * is not much larger than the screen.
	 */
	private void setImage(String imgPath)
	{
		Options opts = new Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, opts);
		int realWidth = opts.outWidth;
		int realHeight = opts.outHeight;
		int screenWidth = getOutMetrics().widthPixels;
		int screenHeight = getOutMetrics().heightPixels;

		int scale = 1;
		// Whole-number division picks the larger ratio; for example, 3000x4000 on a 1080x1920
		// screen gives scaleX 2 and scaleY 2, so the scale is 2, while 1500x1000 gives 1 and 0, so
		// the scale stays 1.
		if (realWidth > screenWidth || realHeight > screenHeight)
		{
			int scaleX = realWidth / screenWidth;
			int scaleY = realHeight / screenHeight;
			if (scaleX > scaleY)
				scale = scaleX;
			else
				scale = scaleY;
		}
		opts.inSampleSize = scale;
		Log.d("handlepic", "inSampleSize = " + scale);
		opts.inJustDecodeBounds = false;
		bm = BitmapFactory.decodeFile(imgPath, opts);
		imageView.setImageBitmap(bm);
	}

	/**
	 * Reads the size of the default display in pixels; it is used only to pick the sample size.
	 */
	public DisplayMetrics getOutMetrics()
	{
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.handle_right_rotate_tv:
			rotate(RotateType.TYPE_RIGHT, imageView);
			break;
		case R.id.handle_left_rotate_tv:
			rotate(RotateType.TYPE_LEFT, imageView);
			break;
		case R.id.leftbtn:
			finish();// 直接退出本页
			break;
		case R.id.rightbtn:
			// If bm is null or writing fails, the helper returns null and the tap does nothing.
			final File f = getFileFromBitmap(bm);// 获取图片的File
			if (f == null)
				break;
			if (TextUtils.isEmpty(flag))// 如若flag为空，则直接跳转到录入衣服信息的页面
			{
				new Thread()
				{
					public void run()
					{
						// The loading message is queued before the result message, so the dialog
						// opens before the result handling dismisses it.
						handler.obtainMessage(MSG_LOADING).sendToTarget();
						Message msg = handler
								.obtainMessage(TO_ADD_CLOTHES_WITHOUT_FLAG);
						msg.obj = f.getAbsolutePath();
						msg.sendToTarget();
					}
				}.start();
			} else
			{
				new Thread()
				{
					public void run()
					{
						handler.obtainMessage(MSG_LOADING).sendToTarget();
						Message msg = handler
								.obtainMessage(FLAG_TO_CATE_DETAIL);
						msg.obj = f.getAbsolutePath();
						msg.sendToTarget();
					}
				}.start();
			}
			break;
		}
	}

	/**
	 * Created during activity construction on the main thread, so each message is handled on the
	 * UI thread.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case FLAG_TO_CATE_DETAIL:
				UiTools.dismissDialog();
				Intent i = new Intent();
				i.putExtra("bitmap", (String) msg.obj);
				// Result code 3 with the saved file path under the "bitmap" key; the caller reads
				// it from onActivityResult.
				setResult(3, i);// 返回到类别详情的页面
				finish();// 退出该页
				break;
			case TO_ADD_CLOTHES_WITHOUT_FLAG:
				UiTools.dismissDialog();
				Intent intent = new Intent(HandlePictureActivity.this,
						AddClothesActivity.class);
				String imagePath = (String) msg.obj;
				intent.putExtra("bitmap", imagePath);
				startActivity(intent);// 跳转到录入衣服信息的页面
				finish();// 退出该页
				break;
			case MSG_LOADING:
				UiTools.showDialog(HandlePictureActivity.this);
				break;
			}
		};
	};

	/**
	 * 将bitmap转为file
	 */
	private File getFileFromBitmap(Bitmap bm)
	{
		try
		{
			ByteArrayOutputStream byaos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 100, byaos);
			byte[] imgData = byaos.toByteArray();
			// Each save makes a new file named with the current time in milliseconds under the
			// app's folder on external storage, so earlier saves are not overwritten.
			String tempPath = Environment.getExternalStorageDirectory()
					+ "/zhongshang/";
			File directory = new File(tempPath);
			if (!directory.exists())
				directory.mkdirs();
			tempFile = new File(tempPath + System.currentTimeMillis() + ".png");
			FileOutputStream fos = new FileOutputStream(tempFile);
			try
			{
				fos.write(imgData);
				fos.flush();
			} finally
			{
				// Closing happens in finally, so the stream is released even if the write throws;
				// the outer catch then returns null.
				fos.close();
			}
			return tempFile;
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private enum RotateType
	{
		TYPE_LEFT, TYPE_RIGHT
	}

	/**
	 * 将imageView中的图片向左或者向右旋转90度
	 * 
	 * @param type
	 *            向左还是向右
	 */
	private void rotate(RotateType type, ImageView imageView)
	{
		// Takes the bitmap back from the view rather than from bm, so turns add up: two right
		// turns give 180 degrees.
		BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
		if (drawable == null || drawable.getBitmap() == null)
			return;
		Bitmap bitmap = drawable.getBitmap();
		Matrix matrix = new Matrix();

		switch (type)
		{
		case TYPE_LEFT:
			matrix.setRotate(-90);
			break;
		case TYPE_RIGHT:
			matrix.setRotate(90);
			break;
		default:
			break;
		}

		// Makes a new rotated bitmap with the width and height swapped and stores it in bm, so the
		// confirm button saves what is shown.
		bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, false);
		imageView.setImageBitmap(bm);
	}
}
