// Stand-in for Tencent XG push (served by no registry): a notification that was shown, handed to
// the receiver (see XGPushBaseReceiver).
package com.tencent.android.tpush;

public class XGPushShowedResult {

	private final String customContent;

	XGPushShowedResult(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}
}
