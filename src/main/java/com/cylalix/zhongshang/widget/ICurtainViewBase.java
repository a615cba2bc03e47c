package com.cylalix.zhongshang.widget;

/**
 * Implemented by CurtainView; it declares no methods, only the types that CurtainView uses.
 */
public interface ICurtainViewBase {
	/**
	 * Empty listener interface; it declares no methods to implement.
	 */
	public interface AutoScrollingListener {
	}

	/**
	 * LEFT and RIGHT slide along x, TOP and BOTTOM along y; the value is discarded.
	 */
	public enum CurtainGravity {
		LEFT(0),
		TOP(1),
		RIGHT(2),
		BOTTOM(3);

		private CurtainGravity(int value) {}
	}

	/**
	 * OPENED means the edge margin equals its captured base value.
	 */
	public enum CurtainStatus {
		OPENED(0),
		CLOSED(1);

		private CurtainStatus(int value) {}
	}

	/**
	 * Empty listener interface; it declares no callback methods at all.
	 */
	public interface OnPullingListener {
	}

	/**
	 * ALWAYS_BACK always returns on release; HALF switches past half the range.
	 */
	public enum ReboundMode {
		ALWAYS_BACK(0),
		HALF(1);

		private ReboundMode(int value) {}
	}
}
