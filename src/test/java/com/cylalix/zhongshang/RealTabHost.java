package com.cylalix.zhongshang;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code under Robolectric: the default shadow adds tab indicators to the host
 * instead of its TabWidget, where the app's tab screens look them up. Registered in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** Lets TabSpec keep its own indicator and content too. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
