/*
 * Shows one saved outfit received in the launching Intent, loads each piece's image into its slot,
 * and keeps one URL per category tab so that tapping a tab shows that piece enlarged in the center
 * view. onCreate must call init() before setImages(), because setImages writes into the views that
 * init looks up. Deleting is allowed only while the "all" tab is selected; it asks for
 * confirmation, then sends a signed request, and on success broadcasts a refresh action and closes
 * the screen. Sharing draws the image strip to a bitmap and writes it as a PNG on external
 * storage. Later shares reuse that file, and onDestroy deletes it.
 */
package com.cylalix.zhongshang.clothes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylalix.zhongshang.R;
import com.cylalix.zhongshang.clothes.bean.MatchBean;
import com.cylalix.zhongshang.clothes.bean.MatchListItemBean;
import com.cylalix.zhongshang.clothes.manager.DeleteMatchManager;
import com.cylalix.zhongshang.utils.AbstractWebLoadManager;
import com.cylalix.zhongshang.utils.Tools;
import com.cylalix.zhongshang.utils.UiTools;
import com.cylalix.zhongshang.views.CommonDialog;
import com.cylalix.zhongshang.widget.WebImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class MatchDetailActivity extends Activity implements View.OnClickListener {

	private ImageButton leftBtn;
	private TextView title;
	private ImageButton rightBtn;

	private WebImageView webImgShirt, webImgTrousers, webImgShort,
			webImgSkirt, webImgBijou, webImgBag, webImgShoes, centerImage;
	private RelativeLayout linear_shirt, linear_trousers, linear_short,
			linear_skirt, linear_bijou, linear_bag, linear_shoes, centerLayout;
	private LinearLayout cell_all, cell_shirt, cell_trousers, cell_shoes,
			cell_bag, cell_bijou, imagesLinear;
	private ImageView imageview_shirt, imageview_trousers, imageview_shoes,
			imageview_bag, imageview_bijou, backImg;
	private TextView all_tv, deleteTv, shareTv;

	private MatchListItemBean matchListItemBean;

	/**
	 * Holds the active tab: 0 is "all", and 1 to 5 are shirt, trousers, shoes, bag and bijou, as
	 * set in onClick. Deletion checks that it is 0.
	 */
	private int               selectedIndex = 0;
	/**
	 * These are filled by setImages from the outfit's pieces. Any of them stays null when no piece
	 * maps to its tab, and that tab then shows the default_home_big image.
	 */
	private String shirtURL, trousersURL, shoesURL, bagURL, bijouURL;
	/**
	 * Set by ProcessShareTask on its background thread. Once it is non-empty, share() reuses this
	 * file instead of drawing again, and onDestroy deletes it.
	 */
	private String 			  imagePath = null;
	/**
	 * The drawn snapshot of imagesLinear. When it is null or recycled, the next share draws a
	 * fresh one.
	 */
	private Bitmap 			  bm = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_detail);
		// setImages reads this bean without a null check, so any launcher must put a
		// MatchListItemBean under this key.
		matchListItemBean = (MatchListItemBean) getIntent()
				.getSerializableExtra("MatchBeanList");
		init();
		setImages();
	}

	public void init() {
		leftBtn = (ImageButton) findViewById(R.id.leftbtn);
		leftBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titlename);
		title.setText("搭配详情");
		rightBtn = (ImageButton) findViewById(R.id.rightbtn);
		rightBtn.setImageResource(R.drawable.ic_act_complete_selector);
		rightBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.VISIBLE);
		linear_shirt = (RelativeLayout) findViewById(R.id.match_detail_shirt_linear);
		webImgShirt = (WebImageView) findViewById(R.id.match_detail_shirt_img);
		linear_trousers = (RelativeLayout) findViewById(R.id.match_detail_trousers_linear);
		webImgTrousers = (WebImageView) findViewById(R.id.match_detail_trousers_img);
		linear_short = (RelativeLayout) findViewById(R.id.match_detail_short_linear);
		webImgShort = (WebImageView) findViewById(R.id.match_detail_short_img);
		linear_skirt = (RelativeLayout) findViewById(R.id.match_detail_skirt_linear);
		webImgSkirt = (WebImageView) findViewById(R.id.match_detail_skirt_img);
		linear_bijou = (RelativeLayout) findViewById(R.id.match_detail_bijou_linear);
		webImgBijou = (WebImageView) findViewById(R.id.match_detail_bijou_img);
		linear_bag = (RelativeLayout) findViewById(R.id.match_detail_bag_linear);
		webImgBag = (WebImageView) findViewById(R.id.match_detail_bag_img);
		linear_shoes = (RelativeLayout) findViewById(R.id.match_detail_shoes_linear);
		webImgShoes = (WebImageView) findViewById(R.id.match_detail_shoes_img);

		cell_all = (LinearLayout) findViewById(R.id.match_detail_all_cell);
		cell_all.setOnClickListener(this);
		all_tv = (TextView) findViewById(R.id.match_detail_all_tv);
		cell_shirt = (LinearLayout) findViewById(R.id.match_detail_shirt_cell);
		cell_shirt.setOnClickListener(this);
		imageview_shirt = (ImageView) findViewById(R.id.match_detail_shirt_imageview);
		cell_trousers = (LinearLayout) findViewById(R.id.match_detail_trousers_cell);
		cell_trousers.setOnClickListener(this);
		imageview_trousers = (ImageView) findViewById(R.id.match_detail_trousers_imageview);
		cell_shoes = (LinearLayout) findViewById(R.id.match_detail_shoe_cell);
		cell_shoes.setOnClickListener(this);
		imageview_shoes = (ImageView) findViewById(R.id.match_detail_shoes_imageview);
		cell_bag = (LinearLayout) findViewById(R.id.match_detail_bag_cell);
		cell_bag.setOnClickListener(this);
		imageview_bag = (ImageView) findViewById(R.id.match_detail_bag_imageview);
		cell_bijou = (LinearLayout) findViewById(R.id.match_detail_bijou_cell);
		cell_bijou.setOnClickListener(this);
		imageview_bijou = (ImageView) findViewById(R.id.match_detail_bijou_imageview);
		centerLayout = (RelativeLayout) findViewById(R.id.match_detail_center_linear);
		centerImage = (WebImageView) findViewById(R.id.match_detail_center_img);
		backImg = (ImageView) findViewById(R.id.match_detail_back_img);
		backImg.setOnClickListener(this);

		shareTv = (TextView) findViewById(R.id.match_detail_share_tv);
		shareTv.setOnClickListener(this);
		deleteTv = (TextView) findViewById(R.id.match_detail_delete_tv);
		deleteTv.setOnClickListener(this);
		imagesLinear = (LinearLayout) findViewById(R.id.match_detail_images_linear);
	}

	public void setImages() {
		String matchmodel_id = matchListItemBean.getMatchmodel_id();
		List<MatchBean> matchBeanList = matchListItemBean.getList();
		// matchmodel_id picks which lower-body slot is visible: "0" shows trousers, "1" shows
		// shorts and "2" shows skirt. Any other value leaves the three slots as the layout defines
		// them.
		if ("0".equals(matchmodel_id)) {
			linear_short.setVisibility(View.GONE);
			linear_skirt.setVisibility(View.GONE);
			linear_trousers.setVisibility(View.VISIBLE);
		} else if ("1".equals(matchmodel_id)) {
			linear_short.setVisibility(View.VISIBLE);
			linear_skirt.setVisibility(View.GONE);
			linear_trousers.setVisibility(View.GONE);
		} else if ("2".equals(matchmodel_id)) {
			linear_short.setVisibility(View.GONE);
			linear_skirt.setVisibility(View.VISIBLE);
			linear_trousers.setVisibility(View.GONE);
		}
		// Each piece is sent to a slot by its modelref_id, and several ids share one slot. If two
		// pieces map to the same slot, the later one in the list replaces the image and URL of the
		// earlier one. Ids that match no branch are ignored.
		for (int i = 0; i < matchBeanList.size(); i++) {
			MatchBean matchBean = matchBeanList.get(i);
			String modelref_id = matchBean.getModelref_id();
			String imgURL = matchBean.getMatch_image();
			if ("1".equals(modelref_id) || "6".equals(modelref_id)) {
				webImgShirt.setURLAsync(imgURL);
				shirtURL = imgURL;
			} else if ("2".equals(modelref_id)) {
				webImgTrousers.setURLAsync(imgURL);
				trousersURL = imgURL;
			} else if ("3".equals(modelref_id) || "8".equals(modelref_id)
					|| "12".equals(modelref_id)) {
				webImgShoes.setURLAsync(imgURL);
				shoesURL = imgURL;
			} else if ("4".equals(modelref_id) || "9".equals(modelref_id)
					|| "13".equals(modelref_id)) {
				webImgBag.setURLAsync(imgURL);
				bagURL = imgURL;
			} else if ("5".equals(modelref_id) || "10".equals(modelref_id)
					|| "14".equals(modelref_id)) {
				webImgBijou.setURLAsync(imgURL);
				bijouURL = imgURL;
			} else if ("7".equals(modelref_id)) {
				// A shorts piece also fills trousersURL, so the trousers tab enlarges it.
				webImgShort.setURLAsync(imgURL);
				trousersURL = imgURL;
			} else if ("11".equals(modelref_id)) {
				// A skirt piece fills shirtURL, so the shirt tab enlarges it rather than a
				// separate skirt tab.
				webImgSkirt.setURLAsync(imgURL);
				shirtURL = imgURL;
			}
		}
	}

	public void deleteMatch() {
		String servicename = "delmymatch";
		String user_id = Tools.getUserid();
		String match_id = matchListItemBean.getMatch_id();
		// The signature covers only servicename and user_id. match_id is added to the query string
		// outside the signed fields.
		String md5sign = Tools.getDigitalSign(new String[] {
				"servicename=" + servicename, "user_id=" + user_id });
		String url = "http://203.0.113.10:21001/ecomapi/clientapi/delmymatch.do?digitalsign=" + md5sign
				+ "&user_id=" + user_id + "&match_id=" + match_id;
		Log.d("MatchDetail", "删除搭配的url = " + url);

		DeleteMatchManager manager = new DeleteMatchManager(this, url);
		// OnStart shows the progress dialog, and each of the cancel, error and complete callbacks
		// dismisses it. An error message is shown only when it is non-empty.
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<String>() {

			@Override
			public void OnStart() {
				UiTools.showDialog(MatchDetailActivity.this);
			}

			@Override
			public void OnCancel() {
				UiTools.dismissDialog();
			}

			@Override
			public void OnError(String errorMsg) {
				UiTools.dismissDialog();
				if (!TextUtils.isEmpty(errorMsg)) {
					Toast.makeText(MatchDetailActivity.this, errorMsg,
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void OnPaserComplete(String beans) {
				UiTools.dismissDialog();
				if (!TextUtils.isEmpty(beans)) {
					// Only the exact response "0000" counts as success. Any other string, and an
					// empty one, shows the failure toast and keeps the screen open.
					if ("0000".equals(beans)) {
						Toast.makeText(MatchDetailActivity.this, "删除搭配成功",
								Toast.LENGTH_SHORT).show();
						// This broadcast lets any receiver registered for this action reload its
						// outfit list before the screen closes.
						Intent intent=new Intent("com.zhongshang.action.MyMatchFragmentRefresh");
						sendBroadcast(intent);
						finish();
					} else {
						Toast.makeText(MatchDetailActivity.this, "删除搭配失败",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MatchDetailActivity.this, "删除搭配失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		manager.startManager();
	}
	
	/**
	 * When an earlier share has already written the PNG, the share dialog opens at once with that
	 * path. Otherwise ProcessShareTask draws and writes the image first.
	 */
	private void share() {
		try {
			if(!TextUtils.isEmpty(imagePath)) {
				System.gc();
				String content = "亲们快来看看我的搭配~";
				Tools.ShowShareDialog(this, content, null, imagePath, null);
				bm = null;
			}else {
				new ProcessShareTask().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
			bm = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == shareTv) {
			share();
		} else if (v == deleteTv) {
			// Deleting from a category tab is refused with a toast. The confirmation dialog, and
			// then deleteMatch, run only on the "all" tab.
			if (selectedIndex != 0) {
				Toast.makeText(this, "只有在选中all的时候才能删除", Toast.LENGTH_SHORT).show();
			} else {
				final CommonDialog dialog = new CommonDialog(this, "提示",
						"确定要删除搭配吗？");
				dialog.setOnRightClickListener("确定",
						new CommonDialog.OnRightClickListener() {

							@Override
							public void OnRightClick() {
								deleteMatch();
							}
						});
				dialog.show();

			}

		} else if (v == backImg || v == leftBtn || v == rightBtn) {
			// The back image and both title buttons only close the screen.
			finish();
		} else if (v == cell_all) {
			// The "all" tab hides the enlarged center view, so the full outfit strip is seen
			// again.
			selectedIndex = 0;
			centerLayout.setVisibility(View.GONE);
			resetAll();
			cell_all.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			// resetAll has just greyed this label, so it is set back to opaque white here to mark
			// the tab as selected.
			all_tv.setTextColor(0xffffffff);
		} else if (v == cell_shirt) {
			selectedIndex = 1;
			// Every category tab first resets all cells and then highlights itself, so only one
			// cell looks selected. An empty URL falls back to the default large image.
			resetAll();
			cell_shirt
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			imageview_shirt
					.setImageResource(R.drawable.ic_wardrobe_shirt_small_selected);
			centerLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(shirtURL)) {
				centerImage.setURLAsync(shirtURL);
			} else {
				centerImage.setImageResource(R.drawable.default_home_big);
			}

		} else if (v == cell_trousers) {
			selectedIndex = 2;
			resetAll();
			cell_trousers
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			imageview_trousers
					.setImageResource(R.drawable.ic_wardrobe_trousers_small_selected);
			centerLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(trousersURL)) {
				centerImage.setURLAsync(trousersURL);
			} else {
				centerImage.setImageResource(R.drawable.default_home_big);
			}

		} else if (v == cell_shoes) {
			selectedIndex = 3;
			resetAll();
			cell_shoes
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			imageview_shoes
					.setImageResource(R.drawable.ic_wardrobe_shoe_small_selected);

			centerLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(shoesURL)) {
				centerImage.setURLAsync(shoesURL);
			} else {
				centerImage.setImageResource(R.drawable.default_home_big);
			}

		} else if (v == cell_bag) {
			selectedIndex = 4;
			resetAll();
			cell_bag.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			imageview_bag
					.setImageResource(R.drawable.ic_wardrobe_bag_small_selected);
			centerLayout.setVisibility(View.VISIBLE);

			if (!TextUtils.isEmpty(bagURL)) {
				centerImage.setURLAsync(bagURL);
			} else {
				centerImage.setImageResource(R.drawable.default_home_big);
			}

		} else if (v == cell_bijou) {
			selectedIndex = 5;
			resetAll();
			cell_bijou
					.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_selected);
			imageview_bijou
					.setImageResource(R.drawable.ic_wardrobe_bijou_small_selected);
			centerLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(bijouURL)) {
				centerImage.setURLAsync(bijouURL);
			} else {
				centerImage.setImageResource(R.drawable.default_home_big);
			}

		}
	}

	/**
	 * Sets all six tab cells, including "all", back to the unselected background.
	 */
	public void resetLinear() {
		cell_all.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_normal);
		cell_shirt
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_normal);
		cell_trousers
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_normal);
		cell_shoes
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_normal);
		cell_bag.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_normal);
		cell_bijou
				.setBackgroundResource(R.drawable.bg_wardrobe_classify_c_normal);

	}

	/**
	 * Greys the "all" label and sets the five category icons back to their normal drawables.
	 */
	public void resetImageView() {
		all_tv.setTextColor(Color.GRAY);
		imageview_shirt
				.setImageResource(R.drawable.ic_wardrobe_shirt_small_normal);
		imageview_trousers
				.setImageResource(R.drawable.ic_wardrobe_trousers_small_normal);
		imageview_shoes
				.setImageResource(R.drawable.ic_wardrobe_shoe_small_normal);
		imageview_bag
				.setImageResource(R.drawable.ic_wardrobe_bag_small_normal);
		imageview_bijou
				.setImageResource(R.drawable.ic_wardrobe_bijou_small_normal);
	}

	/**
	 * Clears the selection styling of every tab. The caller then applies the selected look to one
	 * tab.
	 */
	public void resetAll() {
		resetLinear();
		resetImageView();
	}
	
	/**
	 * onPreExecute draws the bitmap on the UI thread, where view drawing must happen.
	 * doInBackground writes it to storage, and onPostExecute opens the share dialog or shows a
	 * failure toast.
	 */
	private class ProcessShareTask extends AsyncTask<Void, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			UiTools.showDialog(MatchDetailActivity.this);
			// A snapshot that is still valid is reused. writeBitmap2SD recycles the bitmap after
			// saving, so a later run always draws again.
			if(bm==null||bm.isRecycled()) {
				bm = convertViewToBitmap(imagesLinear);
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			// A null result leads onPostExecute to the failure toast and leaves imagePath empty,
			// so the next share tries again.
			imagePath = writeBitmap2SD(bm);
			return imagePath;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			UiTools.dismissDialog();
			if(!TextUtils.isEmpty(result)) {
				System.gc();
				String content = "亲们快来看看我的搭配~";
				Tools.ShowShareDialog(MatchDetailActivity.this, content, null, result, null);
				bm.recycle();
				bm = null;
			} else {
				Toast.makeText(MatchDetailActivity.this, "分享失败",
						Toast.LENGTH_SHORT).show();
			}
		}
		
		private Bitmap convertViewToBitmap(LinearLayout view) {
			// Measuring with UNSPECIFIED lets the strip report its full natural size instead of
			// the size of its parent.
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			view.measure(w, h);
			int width = view.getMeasuredWidth();
			int height = view.getMeasuredHeight();
			// ARGB_4444 uses 2 bytes per pixel. For example, a 600 by 900 strip takes 600 × 900 ×
			// 2 = 1,080,000 bytes, half of what ARGB_8888 would need.
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			view.draw(canvas);
			return bitmap;
		}

		// 将bitmap写入sdcard上的一个临时存储目录中并获取该图片的路径
		private String writeBitmap2SD(Bitmap bitmap) {
			String path = null;
			try {
				// Files go into a "zhongshang" folder at the root of external storage, which is
				// created if it is missing.
				String sdpath = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				sdpath = new StringBuilder().append(sdpath)
						.append("/" + "zhongshang" + "/").toString();
				File pathFile = new File(sdpath);
				if (!pathFile.exists()) {
					pathFile.mkdirs();
				}
				// The file name is the current time in milliseconds plus ".png", so each write
				// creates a new file.
				long time = System.currentTimeMillis();
				String filename = new StringBuilder().append(time).append(".png").toString();
				path = new StringBuilder().append(sdpath).append(filename).toString();
				File file = new File(path);
				// 二进制字节流写出
				FileOutputStream fos = new FileOutputStream(file);
				// PNG is lossless, so Bitmap.compress ignores the quality argument of 70.
				bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos);
				fos.close();
				bitmap.recycle();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure while creating the folder, opening the file or writing it makes this
				// return null instead of a path.
				return null;
			}
			return path;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the shared PNG when the screen is destroyed, so its files do not pile up in the
		// storage folder.
		if(!TextUtils.isEmpty(imagePath))
		{
			File f = new File(imagePath);
			if(f!=null && f.exists())
			{
				f.delete();
			}
		}
	}
}
