// The app's own request helper, kept under the obfuscated name its callers use (not a support
// library class): builds the form fields of a router request.
package android.support.v4.a;

import android.content.Context;
import android.util.Log;

import com.cylalix.zhongshang.utils.Tools;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class a_2 {

	/** One form field. */
	public static NameValuePair h(String name, String value) {
		return new BasicNameValuePair(name, value);
	}

	/** dp in px. */
	public static int a(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Adds the router command (cmd) and the signature of the fields so far (digitalsign, the
	 * clientapi's scheme: Tools.getDigitalSign over "name=value"); fields added later are not signed.
	 */
	public static List<NameValuePair> a(List<NameValuePair> list, String cmd, Context context) {
		list.add(h("cmd", cmd));
		String[] pairs = new String[list.size()];
		for (int i = 0; i < pairs.length; i++) {
			pairs[i] = list.get(i).getName() + "=" + list.get(i).getValue();
		}
		list.add(h("digitalsign", Tools.getDigitalSign(pairs)));
		return list;
	}

	/** A debug log line. */
	public static void k(String msg) {
		Log.d("zhongshang", msg);
	}

	/** An info log line under that tag. */
	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
