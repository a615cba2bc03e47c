// The app's own request helper: builds the form fields of a router request.
package com.cylalix.zhongshang.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestHelper {

	/** One form field. */
	public static NameValuePair field(String name, String value) {
		return new BasicNameValuePair(name, value);
	}

	/** A form field whose value travels Base64-encoded (UTF-8) when encode is set. */
	public static NameValuePair field(String name, String value, boolean encode) {
		return field(name, encode ? base64(value.getBytes(StandardCharsets.UTF_8)) : value);
	}

	/** Base64 text of bytes. */
	public static String base64(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/** The bytes of a file. */
	public static byte[] readBytes(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	/** dp in px. */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Sets the screen's brightness (0..255) while the activity shows. */
	public static void setBrightness(int brightness, Activity activity) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(params);
	}

	/** Whether the text is a date of that pattern. */
	public static boolean isDate(String date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			format.parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * Adds the router command (cmd) and the signature of the fields so far (digitalsign, the
	 * clientapi's scheme: Tools.getDigitalSign over "name=value"); fields added later are not signed.
	 */
	public static List<NameValuePair> addCommand(List<NameValuePair> list, String cmd, Context context) {
		list.add(field("cmd", cmd));
		String[] pairs = new String[list.size()];
		for (int i = 0; i < pairs.length; i++) {
			pairs[i] = list.get(i).getName() + "=" + list.get(i).getValue();
		}
		list.add(field("digitalsign", Tools.getDigitalSign(pairs)));
		return list;
	}

	/** A new file for the camera's photo (images/ in the app's external files), as a file Uri. */
	public static Uri newPhotoUri(Context context) {
		return Uri.fromFile(new File(context.getExternalFilesDir("images"), "photo_" + System.currentTimeMillis() + ".jpg"));
	}

	/** A list header's "last updated" text for a date (style 6, the one the lists use). */
	public static String updatedLabel(Date date, int style) {
		return "最近更新：" + Tools.formatDate(date.getTime(), "MM-dd HH:mm");
	}

	/** A debug log line. */
	public static void log(String msg) {
		Log.d("zhongshang", msg);
	}

	/** An info log line under that tag. */
	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}
}
