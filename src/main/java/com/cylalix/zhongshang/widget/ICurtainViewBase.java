package com.cylalix.zhongshang.widget;

/**
 * Marker interface implemented by CurtainView; it declares no members.
 */
public interface ICurtainViewBase {
}
