package com.cylalix.zhongshang.widget;

/**
 * OPENED means the edge margin equals its captured base value.
 */
public enum ICurtainViewBase$CurtainStatus {
   OPENED(0),
   CLOSED(1);

   private ICurtainViewBase$CurtainStatus(int value) {}
}
