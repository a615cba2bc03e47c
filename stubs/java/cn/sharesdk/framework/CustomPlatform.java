// Stand-in for ShareSDK (a sharing service SDK that no registry serves): a platform the app adds
// itself. ShareSDK here lists none.
package cn.sharesdk.framework;

public abstract class CustomPlatform extends Platform {

	protected CustomPlatform(String name) {
		super(name);
	}
}
