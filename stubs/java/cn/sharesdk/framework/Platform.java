// Stand-in for ShareSDK's Platform (a sharing service SDK that no registry serves): there is no
// service to reach, so a share completes at once and reports back to the PlatformActionListener
// on the main thread, with the shared content as its result.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

	public static final int SHARE_TEXT = 1;
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;
	public static final int SHARE_EMOJI = 9;

	/** The action code that share reports with. */
	private static final int ACTION_SHARE = 9;

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final String name;
	private PlatformActionListener listener;

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Single sign-on through the platform's client: there is no client here, so nothing to set. */
	public void SSOSetting(boolean disabled) {
	}

	/** Whether the platform can share: always, as no client or account is needed here. */
	public boolean isValid() {
		return true;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		final PlatformActionListener l = listener;
		final HashMap<String, Object> result = new HashMap<String, Object>(params.map);
		MAIN.post(new Runnable() {
			public void run() {
				if (l != null) {
					l.onComplete(Platform.this, ACTION_SHARE, result);
				}
			}
		});
	}

	/** What to share: text, title, url, imageUrl, imagePath, shareType ... */
	public static class ShareParams {

		final HashMap<String, Object> map;

		public ShareParams() {
			map = new HashMap<String, Object>();
		}

		public ShareParams(HashMap<String, Object> data) {
			map = new HashMap<String, Object>(data);
		}

		public void setText(String text) {
			map.put("text", text);
		}

		public void setTitle(String title) {
			map.put("title", title);
		}

		public void setUrl(String url) {
			map.put("url", url);
		}

		public void setImageUrl(String imageUrl) {
			map.put("imageUrl", imageUrl);
		}

		public void setImagePath(String imagePath) {
			map.put("imagePath", imagePath);
		}

		public void setShareType(int shareType) {
			map.put("shareType", shareType);
		}
	}
}
