package com.cylalix.zhongshang.widget;

/**
 * Empty listener interface; it declares no callback methods at all.
 */
public interface ICurtainViewBase$OnPullingListener {
}
