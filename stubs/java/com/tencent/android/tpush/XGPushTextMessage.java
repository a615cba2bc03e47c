// Stand-in for Tencent XG push (served by no registry): a pass-through message handed to the
// receiver (see XGPushBaseReceiver).
package com.tencent.android.tpush;

public class XGPushTextMessage {

	private final String customContent;

	XGPushTextMessage(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}
}
