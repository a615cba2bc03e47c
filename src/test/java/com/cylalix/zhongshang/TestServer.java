package com.cylalix.zhongshang;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.cylalix.zhongshang.home.HomeActivity;
import com.cylalix.zhongshang.utils.PreferenceUtils;
import com.cylalix.zhongshang.utils.UiTools;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import stubserver.ShopServer;

/** Starts the stand-in server in-process and waits for the app's background HTTP. */
public final class TestServer {

	private TestServer() {
	}

	/** Starts the server on a free port and points the app (zhongshang.server) at it. */
	public static ShopServer start() throws Exception {
		// Each test is a fresh start of the app: the loading dialog an earlier test left behind is gone.
		Field dialog = UiTools.class.getDeclaredField("mProgressDialog");
		dialog.setAccessible(true);
		dialog.set(null, null);
		ShopServer server = ShopServer.start(0);
		System.setProperty("zhongshang.server", "http://127.0.0.1:" + server.port());
		return server;
	}

	/** The first view of that type on the activity's screen. */
	public static <T extends View> T find(Activity activity, Class<T> type) {
		return find(activity.getWindow().getDecorView(), type);
	}

	/** The first view of that type in the view or below it. */
	public static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Lets the app's background work run for that long. */
	public static void idle(Duration duration) throws InterruptedException {
		long end = System.currentTimeMillis() + duration.toMillis();
		while (System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Idles the main looper until the condition holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until the screen starts another, which must be of that type, and builds that one. */
	public static <T extends Activity> T started(Activity from, Class<T> type) throws InterruptedException {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs in as a user would who ticked "auto login" before: the home screen logs in at its start. */
	public static void autoLogin(String phone, String password) throws InterruptedException {
		PreferenceUtils.getInstance().SetSettingBoolean("is_auto_login", true);
		PreferenceUtils.getInstance().SetSettingString("useraccount", phone);
		PreferenceUtils.getInstance().SetSettingString("userpassword", password);
		Robolectric.buildActivity(HomeActivity.class).setup();
		waitFor(() -> PreferenceUtils.getInstance().getSettingBool("is_login", false));
	}

	/** Hands the result that the child screen finished with back to the screen that started it. */
	public static void giveBack(Activity parent, Activity child) {
		if (!child.isFinishing()) {
			throw new AssertionError(child.getClass().getSimpleName() + " has not finished");
		}
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The page at that index of a pager, if it is laid out (pages stand side by side, a pager's width each). */
	public static View page(ViewPager pager, int index) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == index * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	/** A PNG file. */
	public static File photo(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Photos in the gallery, one album ("Camera", bucket 7), which the media store lists. */
	public static void inGallery(File... photos) {
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				MatrixCursor cursor = new MatrixCursor(projection);
				for (int i = 0; i < photos.length && (args == null || args[0].equals("7")); i++) {
					Object[] row = new Object[projection.length];
					for (int c = 0; c < projection.length; c++) {
						String column = projection[c];
						row[c] = column.equals(MediaStore.Images.Media.DATA) ? photos[i].getAbsolutePath()
								: column.equals(MediaStore.Images.Media.BUCKET_ID) ? 7
								: column.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "Camera" : i;
					}
					cursor.addRow(row);
				}
				return cursor;
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
	}
}
