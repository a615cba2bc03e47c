/*
 * Lists downloadable faces in a grid and saves chosen ones under zhongshang/faces on external
 * storage. onCreate builds the views, then asks GetFaceListManager for the list; its parse
 * callback stores the list in datalist, builds the adapter and marks faces whose file already
 * exists. Ticking checkboxes fills downloadFaceList, and the right title button saves each
 * selected face through FinalHttp. Tapping a cell opens ExpressionDetailActivity, downloading a
 * missing gif first. Before a face file is written or counted as downloaded, its path is checked
 * with isInsideDir.
 */
package com.cylalix.zhongshang.anniversary;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.cylalix.wicity.core.afinal.FinalHttp;
import com.cylalix.wicity.core.afinal.http.AjaxCallBack;
import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.anniversary.bean.FaceBean;
import com.cylalix.zhongshang.anniversary.manager.GetFaceListManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.widget.WebImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class ExpressionActivity extends Activity implements View.OnClickListener {
	private TextView title;
	private ImageButton leftBtn;
	private ImageButton rightBtn;
	private GridView gridView;
	private MyGridViewAdapter adapter;
	/**
	 * Holds the faces the user has ticked. The cell checkbox listeners add and remove entries, and
	 * downloadFaces reads them.
	 */
	private List<FaceBean> downloadFaceList = new ArrayList<FaceBean>();
	private FinalHttp finalHttp;
	/**
	 * Stays null until the face list request returns a non-empty list; item clicks are ignored
	 * while it is null.
	 */
	private List<FaceBean> datalist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_expression);
		initView();
		getFaceList();
	}

	private void initView() {
		leftBtn = (ImageButton) findViewById(R.id.leftbtn);
		leftBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titlename);
		title.setText("表情下载");
		rightBtn = (ImageButton) findViewById(R.id.rightbtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setImageResource(R.drawable.download);
		rightBtn.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.expression_grid_view);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (datalist != null) {
					FaceBean bean = datalist.get(position);
					String url = bean.getImage();
					String name = bean.getName();
					// The suffix is the text after the last dot, so ".../smile.gif" gives "gif". A
					// URL with no dot gives the whole URL, because lastIndexOf returns -1 and
					// substring(0) follows.
					String suffix = url.substring(url.lastIndexOf(".") + 1,
							url.length());

					File f = new File(Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/zhongshang/faces/"
							+ name
							+ "."
							+ suffix);
					File faceDir = new File(Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/zhongshang/faces/");
					// A name such as "../x" makes the canonical path leave faceDir; such a gif tap
					// is dropped with no feedback.
					if ("gif".equals(suffix) && !isInsideDir(faceDir, f)) {
						return;
					}
					// gifs are saved locally first, then shown from the file
					if ("gif".equals(suffix) && !f.exists()) {
						if (!faceDir.exists()) {
							faceDir.mkdirs();
						}
						download1(url, name + "." + suffix,
								faceDir.getAbsolutePath(), name);
					} else {
						// Non-gif faces, and gifs already on disk, open the detail screen at once,
						// which then loads from the URL or the local file itself.
						Intent intent = new Intent(ExpressionActivity.this,
								ExpressionDetailActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("name", name);
						startActivity(intent);
					}
				}
			}

		});
	}

	/**
	 * Downloads one gif for a cell tap behind a progress dialog. On success it marks the gif
	 * downloaded and then opens the detail screen, so that screen finds the file already present.
	 * On failure only the dialog is dismissed and nothing opens.
	 */
	private void download1(final String url, final String fileName,
			final String savePath, final String name) {
		finalHttp = new FinalHttp();

		finalHttp.download(url, savePath + "/" + fileName,
				new AjaxCallBack<File>() {
					@Override
					public void onStart() {
						super.onStart();
						UiTools.showDialog(ExpressionActivity.this);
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
						// fileName has the form "name.suffix", the same form getView looks up in
						// downloadedNameList.
						adapter.addDownloadedName(fileName);
						adapter.notifyDataSetChanged();

						Intent intent = new Intent(ExpressionActivity.this,
								ExpressionDetailActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("name", name);
						startActivity(intent);
						// Asks the media scanner to add the new file to the media store; the
						// completion callback does nothing.
						MediaScannerConnection.scanFile(ExpressionActivity.this,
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

	/**
	 * Builds the request URL with a digital sign computed from "servicename=facelist". Results
	 * arrive through the listener: OnStart shows the dialog, and each of the other three callbacks
	 * dismisses it.
	 */
	private void getFaceList() {
		String servicename = "facelist";
		String digitalsign = Tools.getDigitalSign(new String[] { "servicename="
				+ servicename });
		String urlStr = "http://203.0.113.38:21001/ecomapi/clientapi/facelist.do?digitalsign="
				+ digitalsign;
		Log.d("facelog", "表情列表接口请求URL=" + urlStr);

		GetFaceListManager manager = new GetFaceListManager(this, urlStr);
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<FaceBean>>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(ExpressionActivity.this);
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String error) {
				UiTools.dismissDialog();
			}

			@Override
			public void OnPaserComplete(List<FaceBean> t) {
				UiTools.dismissDialog();
				// A null or empty list leaves datalist, the adapter and the grid untouched.
				if (t != null && t.size() > 0) {
					datalist = t;
					adapter = new MyGridViewAdapter(t);
					// Without mounted external storage the adapter is built but never attached to
					// the grid, so the grid stays empty and only a toast shows.
					if (hasSDCard()) {
						// mark faces that are already saved on the SD card
						for (FaceBean bean : t) {
							String image = bean.getImage();
							String suffix = image.substring(
									image.lastIndexOf(".") + 1, image.length());
							String name = bean.getName() + "." + suffix;
							Log.d("facelog", "name=" + name);
							File faceDir = new File(
									Environment.getExternalStorageDirectory()
											.getAbsolutePath()
											+ "/zhongshang/faces/");
							File f = new File(
									Environment.getExternalStorageDirectory()
											.getAbsolutePath()
											+ "/zhongshang/faces/"
											+ name);
							// Names take the form "name.suffix", so name "smile" with image
							// ".../a.gif" gives "smile.gif". A name resolving outside faceDir is
							// never marked.
							if (isInsideDir(faceDir, f) && f.exists()) {
								adapter.addDownloadedName(name);
							}
						}
						gridView.setAdapter(adapter);
					} else {
						Toast.makeText(ExpressionActivity.this, "没有SD卡",
								Toast.LENGTH_SHORT).show();
					}

				}

			}
		});
		manager.startManager();
	}

	/**
	 * Saves each ticked face that is not yet on disk, creating faceDir first. The finalHttp field
	 * is set here before the loop because download() reads it, so one instance serves every
	 * download of the run.
	 */
	private void downloadFaces() {
		File faceDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/zhongshang/faces/");
		if (!faceDir.exists()) {
			faceDir.mkdirs();
		}
		finalHttp = new FinalHttp();
		for (FaceBean bean : downloadFaceList) {
			String image = bean.getImage();
			String suffix = image.substring(image.lastIndexOf(".") + 1,
					image.length());
			String name = bean.getName() + "." + suffix;
			Log.d("facelog", "文件名为：" + name);

			File f = new File(faceDir.getAbsolutePath() + "/" + name);
			// A face whose name resolves outside faceDir is skipped silently.
			if (!isInsideDir(faceDir, f)) {
				continue;
			}
			// An existing file only triggers a toast and is not downloaded again.
			if (f.exists()) {
				Toast.makeText(this, name + "已存在", Toast.LENGTH_SHORT).show();
			} else {
				download(image, name, faceDir.getAbsolutePath());
			}

		}

	}

	/**
	 * Starts one background download to savePath/fileName, with toasts at start and on success. On
	 * success the adapter records fileName, so that cell switches from the checkbox to the
	 * downloaded label. onFailure is not overridden, so a failure shows nothing here.
	 */
	private void download(final String url, final String fileName,
			final String savePath) {

		finalHttp.download(url, savePath + "/" + fileName,
				new AjaxCallBack<File>() {
					@Override
					public void onStart() {
						super.onStart();
						Toast.makeText(ExpressionActivity.this,
								fileName + "开始下载", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(File t) {
						super.onSuccess(t);
						Toast.makeText(ExpressionActivity.this,
								fileName + "下载成功", Toast.LENGTH_SHORT).show();
						adapter.addDownloadedName(fileName);
						adapter.notifyDataSetChanged();
						MediaScannerConnection.scanFile(ExpressionActivity.this,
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

	/**
	 * Grid adapter over the face list. downloadedNameList holds the "name.suffix" strings of faces
	 * known to be on disk and decides, per cell, whether the checkbox or the downloaded label
	 * shows. getItem returns null, so faces are read by position from datalist or list.
	 */
	private class MyGridViewAdapter extends BaseAdapter {
		private List<FaceBean> list;
		private List<String> downloadedNameList;

		public MyGridViewAdapter(List<FaceBean> list) {
			this.list = list;
			this.downloadedNameList = new ArrayList<String>();
		}

		public void addDownloadedName(String name) {
			// Duplicates are not filtered; the contains() lookup in getView gives the same answer
			// with repeats.
			this.downloadedNameList.add(name);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder = null;
			// Cells are recycled; a new view and ViewHolder are made only when there is no view to
			// reuse.
			if (view == null) {
				view = LayoutInflater.from(ExpressionActivity.this).inflate(
						R.layout.expression_grid_view_cell, null);
				holder = new ViewHolder();
				holder.checkBox = (CheckBox) view
						.findViewById(R.id.expression_grid_cell_checkbox);
				holder.webImageView = (WebImageView) view
						.findViewById(R.id.expression_grid_cell_webimage);
				holder.nameTv = (TextView) view
						.findViewById(R.id.expression_grid_cell_name_tv);
				holder.hasDownloadTv = (TextView) view
						.findViewById(R.id.expression_grid_cell_hasdownload_tv);
				holder.gifLinear = (LinearLayout) view
						.findViewById(R.id.gifLinear);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			final FaceBean faceBean = list.get(position);
			String name = faceBean.getName();
			String image = faceBean.getImage();
			String suffix = image.substring(image.lastIndexOf(".") + 1,
					image.length());
			holder.webImageView.setVisibility(View.VISIBLE);
			// The remote image loads asynchronously, with default_market_list shown until it
			// arrives.
			holder.webImageView.setURLAsync(image, R.drawable.default_market_list);
			holder.nameTv.setText(name);
			if (downloadedNameList.contains(name + "." + suffix)) {
				holder.checkBox.setVisibility(View.GONE);
				holder.hasDownloadTv.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.hasDownloadTv.setVisibility(View.GONE);
			}

			// The old listener is detached before setChecked. Otherwise, restoring a recycled
			// cell's state would fire the previous face's listener and add or remove the wrong
			// face in downloadFaceList.
			holder.checkBox.setOnCheckedChangeListener(null);
			// The checked state is taken from downloadFaceList, so it survives cell recycling
			// while the grid scrolls.
			holder.checkBox.setChecked(downloadFaceList.contains(faceBean));
			holder.checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								downloadFaceList.add(faceBean);
							} else {
								downloadFaceList.remove(faceBean);
							}

						}
					});

			return view;
		}

		class ViewHolder {
			CheckBox checkBox;
			WebImageView webImageView;
			TextView nameTv;
			TextView hasDownloadTv;
			LinearLayout gifLinear;
		}

		/**
		 * Reads the whole resource at params[0] into memory in 1024-byte chunks. If that works, it
		 * replaces the contents of the given layout with a GifView built from those bytes. Any
		 * exception yields null, which leaves the layout unchanged.
		 */
		class AddGifViewTask extends AsyncTask<String, Void, byte[]> {
			private LinearLayout linear;

			public AddGifViewTask(LinearLayout linear) {
				this.linear = linear;
			}

			@Override
			protected byte[] doInBackground(String... params) {
				byte[] b = null;
				try {

					URL url = new URL(params[0]);
					URLConnection conn = url.openConnection();
					InputStream is = conn.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int hasRead = 0;

					while ((hasRead = is.read(buf)) > 0) {
						baos.write(buf, 0, hasRead);
					}
					is.close();
					b = baos.toByteArray();
				} catch (Exception e) {
					e.printStackTrace();
					b = null;
				}

				return b;
			}

			@Override
			protected void onPostExecute(byte[] result) {
				super.onPostExecute(result);
				if (result != null) {
					GifView gifView = new GifView(ExpressionActivity.this);
					gifView.setGifImage(result);
					gifView.setGifImageType(GifView.GifImageType.SYNC_DECODER);
					linear.removeAllViews();
					linear.addView(gifView);
				}
			}

		}

	}

	/**
	 * Canonical paths resolve "..", "." and symbolic links, and the trailing separator stops a
	 * sibling such as faces2 from passing as inside faces. The directory itself also fails the
	 * test, and an IOException counts as outside.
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
	 * Returns true only for MEDIA_MOUNTED, so read-only mounted storage counts as absent.
	 */
	private boolean hasSDCard() {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v == leftBtn) {
			finish();
		} else if (v == rightBtn) {
			// With nothing ticked, only a toast shows; otherwise the downloads need mounted
			// external storage.
			if (downloadFaceList.size() <= 0) {
				Toast.makeText(this, "没有选择表情", Toast.LENGTH_SHORT).show();
			} else {
				if (hasSDCard()) {
					downloadFaces();
				} else {
					Toast.makeText(this, "没有SD卡，无法存储表情",
							Toast.LENGTH_SHORT).show();
				}
			}

		}

	}

}
