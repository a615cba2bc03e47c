// Stand-in for Tencent XG push (served by no registry): a notification that was acted on (action
// type 0: clicked), handed to the receiver (see XGPushBaseReceiver).
package com.tencent.android.tpush;

public class XGPushClickedResult {

	private final long actionType;
	private final String customContent;

	XGPushClickedResult(long actionType, String customContent) {
		this.actionType = actionType;
		this.customContent = customContent;
	}

	public long getActionType() {
		return actionType;
	}

	public String getCustomContent() {
		return customContent;
	}
}
