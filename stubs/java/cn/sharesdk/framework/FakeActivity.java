// Stand-in for ShareSDK (a sharing service SDK that no registry serves): the page whose
// onResult gets what another page hands back.
package cn.sharesdk.framework;

import java.util.HashMap;

public class FakeActivity {

	public void onResult(HashMap<String, Object> data) {
	}
}
