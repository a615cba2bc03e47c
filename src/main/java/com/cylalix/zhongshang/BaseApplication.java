/*
 * Prepares shared services once when the app process starts, each given the application context:
 * the preference helper, the Universal Image Loader singleton and ShareSDK. Code calling
 * ImageLoader.getInstance() relies on the init call made here before it loads any image.
 */
package com.cylalix.zhongshang;

import android.app.Application;
import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.cylalix.zhongshang.utils.ImageNameGenerator;
import com.cylalix.zhongshang.utils.PreferenceUtils;

public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PreferenceUtils.init(getApplicationContext());
		initImageLoader(getApplicationContext());
		ShareSDK.initSDK(getApplicationContext());
	}

	private void initImageLoader(Context context) {
		// Thread priority is NORM_PRIORITY minus 2, that is 5 − 2 = 3. LIFO order serves the most
		// recently requested image first. Only one size of each image is kept in the memory cache,
		// and disc cache file names come from ImageNameGenerator.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new ImageNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

}
