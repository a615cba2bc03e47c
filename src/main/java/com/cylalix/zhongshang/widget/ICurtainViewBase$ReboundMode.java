package com.cylalix.zhongshang.widget;

/**
 * ALWAYS_BACK always returns on release; HALF switches past half the range.
 */
public enum ICurtainViewBase$ReboundMode {
   ALWAYS_BACK(0),
   HALF(1);

   private ICurtainViewBase$ReboundMode(int value) {}
}
