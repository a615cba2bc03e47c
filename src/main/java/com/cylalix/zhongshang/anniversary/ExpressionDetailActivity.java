/*
 * Shows one face full screen, taking url and name from the launching intent. A gif plays in a
 * GifView from zhongshang/faces/name.suffix and is downloaded there first if absent. The download
 * callback hands the file to myhandler, which then plays it. Any other format loads from the URL
 * into a WebImageView, with a progress dialog shown while loading.
 */
package com.cylalix.zhongshang.anniversary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.cylalix.wicity.core.afinal.FinalHttp;
import com.cylalix.wicity.core.afinal.http.AjaxCallBack;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.utils.DebugTools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.WebImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ExpressionDetailActivity extends Activity {
	private TextView titlename;
	private ImageButton leftbtn;
	private GifView gitview;
	private FrameLayout mainview;
	private WebImageView imgview;
	private String url;
	private String name;
	private FinalHttp finalHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expression_detail);
		// Both extras are set by ExpressionActivity. A missing url leaves only the title and the
		// back button working.
		url = getIntent().getStringExtra("url");
		name = getIntent().getStringExtra("name");
		finalHttp = new FinalHttp();
		initView();
	}

	private void initView() {
		leftbtn = (ImageButton) findViewById(R.id.leftbtn);
		titlename = (TextView) findViewById(R.id.titlename);
		leftbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titlename.setText(name);
		gitview = (GifView) findViewById(R.id.gifview);
		imgview = (WebImageView) findViewById(R.id.imgview);
		if (url != null) {

			// The suffix is the text after the last dot, derived as on the list screen, so the
			// local file name matches the one that screen writes and checks.
			String suffix = url.substring(url.lastIndexOf(".") + 1,
					url.length());
			if ("gif".equals(suffix)) {
				imgview.setVisibility(View.GONE);
				gitview.setVisibility(View.VISIBLE);
				File faceDir = new File(Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ "/zhongshang/faces/");
				File f = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/zhongshang/faces/"
						+ name
						+ "."
						+ suffix);
				// A name resolving outside faceDir leaves the gif view visible but empty.
				if (!isInsideDir(faceDir, f)) {
					return;
				}
				if (f.exists()) {
					FileInputStream fis;
					try {
						fis = new FileInputStream(f);
						gitview.setGifImage(fis);
						gitview.setGifImageType(GifView.GifImageType.SYNC_DECODER);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

				} else {
					if (!faceDir.exists()) {
						faceDir.mkdirs();
					}
					// With no local copy, the file is downloaded and shown later, once the
					// callback posts it to myhandler.
					download(url, name + "." + suffix, faceDir.getAbsolutePath());
				}

			} else {
				imgview.setVisibility(View.VISIBLE);
				gitview.setVisibility(View.GONE);
				// The dialog appears when loading starts and is dismissed on completion, failure
				// or cancel.
				imgview.setURLAsync(url, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						UiTools.showDialog(ExpressionDetailActivity.this);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						UiTools.dismissDialog();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						UiTools.dismissDialog();
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						UiTools.dismissDialog();
					}
				});
			}
		}

	}

	/**
	 * Opens a stream to params[0] off the main thread, with a progress dialog shown meanwhile,
	 * then hands the stream to the GifView. On any exception the stream is null and the view is
	 * left as it was.
	 */
	class AddGifViewTask extends AsyncTask<String, Void, InputStream> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			UiTools.showDialog(ExpressionDetailActivity.this);
		}

		@Override
		protected InputStream doInBackground(String... params) {
			InputStream inputStream = null;
			try {
				URL url = new URL(params[0]);
				URLConnection conn = url.openConnection();
				inputStream = conn.getInputStream();
			} catch (Exception e) {
				e.printStackTrace();
				inputStream = null;
			}
			return inputStream;
		}

		@Override
		protected void onPostExecute(InputStream result) {
			super.onPostExecute(result);
			UiTools.dismissDialog();
			if (result != null) {
				gitview.setGifImage(result);
				gitview.setGifImageType(GifView.GifImageType.SYNC_DECODER);
			}
		}

	}

	// shows the downloaded gif file once it arrives (what == 1)
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// msg.obj is the File sent by the download callback; a null file is ignored.
				File f = (File) msg.obj;
				if (f != null) {
					String url = f.getAbsolutePath();
					DebugTools.showLogE("file", url);
					FileInputStream fis;
					try {
						fis = new FileInputStream(f);
						gitview.setGifImage(fis);
						gitview.setGifImageType(GifView.GifImageType.SYNC_DECODER);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

				}

			}
		}
	};

	/**
	 * Uses the same canonical-path containment test as the list screen. The separator suffix keeps
	 * a sibling like faces2 out, and an IOException counts as outside.
	 */
	private boolean isInsideDir(File dir, File f) {
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return f.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Downloads to savePath/fileName behind a progress dialog. On success the File goes to
	 * myhandler as message what 1 instead of being shown directly, and the media scanner is told
	 * about the file. On failure only the dialog closes, so the gif view stays empty.
	 */
	private void download(final String url, final String fileName,
			final String savePath) {
		finalHttp.download(url, savePath + "/" + fileName,
				new AjaxCallBack<File>() {
					@Override
					public void onStart() {
						super.onStart();
						UiTools.showDialog(ExpressionDetailActivity.this);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						UiTools.dismissDialog();
					}

					@Override
					public void onSuccess(File t) {
						super.onSuccess(t);
						UiTools.dismissDialog();
						if (t != null) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = t;
							myhandler.sendMessage(msg);
						}
						MediaScannerConnection.scanFile(
								ExpressionDetailActivity.this,
								new String[] { savePath + "/" + fileName },
								null, new MediaScannerConnection.OnScanCompletedListener() {
									@Override
									public void onScanCompleted(String path,
											Uri uri) {
									}
								});
					}

				});

	}
}
