package com.cylalix.zhongshang.widget;

/**
 * LEFT and RIGHT slide along x, TOP and BOTTOM along y; the value is discarded.
 */
public enum ICurtainViewBase$CurtainGravity {
   LEFT(0),
   TOP(1),
   RIGHT(2),
   BOTTOM(3);

   private ICurtainViewBase$CurtainGravity(int value) {}
}
