// Stand-in for ShareSDK (a sharing service SDK that no registry serves): how a platform reports
// the end of an action.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onError(Platform platform, int action, Throwable t);

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onCancel(Platform platform, int action);
}
