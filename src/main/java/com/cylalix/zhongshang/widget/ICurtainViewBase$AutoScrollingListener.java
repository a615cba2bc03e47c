package com.cylalix.zhongshang.widget;

/**
 * Empty listener interface; it declares no methods to implement.
 */
public interface ICurtainViewBase$AutoScrollingListener {
}
