/*
 * Makes a FrameLayout slide open and shut like a curtain by shifting its own layout margins as the
 * user drags along one axis. onSizeChanged must run first: it stores the MarginLayoutParams and
 * the open-position margins, sizes the travel and fling threshold, and snaps to the current
 * status. Touches then flow from onInterceptTouchEvent or onTouchEvent, which record the down
 * point and start a drag once movement along the axis outweighs movement across it. computeOffset
 * moves the margins live during the drag. On release, animateSettle starts the Scroller, and
 * computeScroll applies its positions through slideBy until it finishes, then updates status.
 */
package com.cylalix.zhongshang.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class CurtainView extends FrameLayout implements ICurtainViewBase {
   /**
    * Lazily built lookup from an enum ordinal to the case number used in this class's switches
    * (gravity: 1 left, 2 top, 3 right, 4 bottom; rebound: 1 ALWAYS_BACK, 2 HALF).
    */
   private static int[] gravitySwitchTable;
   private static int[] reboundSwitchTable;
   /**
    * Margins captured once in onSizeChanged and clamped to zero or more; they define the open
    * position, which snapOpen restores and statusOf compares against.
    */
   private int baseBottom;
   private int baseLeft;
   private int baseRight;
   private int baseTop;
   /**
    * Measured size from getWidth/getHeight; canDrag refuses to drag while both are 0.
    */
   private int containerHeight;
   private int containerWidth;
   /**
    * Raw screen coordinates of the down event, the origin every drag measurement is taken from.
    */
   private float downRawX;
   private float downRawY;
   /**
    * Set once the finger has moved further along the axis than across it; touchDown only records
    * that onTouchEvent saw the down.
    */
   private boolean dragging;
   /**
    * A release whose offset magnitude exceeds this flips the state; Integer.MAX_VALUE can never be
    * exceeded, so the curtain always returns.
    */
   private int flingThreshold;
   private float lastRawX;
   private float lastRawY;
   private ViewGroup.MarginLayoutParams layoutParams;
   /**
    * Keeps the base margins from being re-read on later size changes, when the live margins may
    * already be shifted by a slide.
    */
   private boolean marginsCaptured;
   private Scroller scroller;
   /**
    * True from a drag's release until the settle finishes; onTouchEvent ignores all events
    * meanwhile.
    */
   private boolean settling;
   private boolean sizeMeasured;
   /**
    * slideLength is the full extent along the axis, visibleSize what stays showing when closed,
    * slideRange their difference, the distance between open and closed (900 tall gives 300 and
    * 600).
    */
   private int slideLength;
   private int slideRange;
   /**
    * Stays null until updateStatus sets it; null fails every OPENED test, so it is treated as
    * closed.
    */
   private ICurtainViewBase.CurtainStatus status;
   private boolean touchDown;
   private int visibleSize;

   protected CurtainView() {
      super(null);
   }

   public CurtainView(Context context) {
      super(context);
      // Drives the settle animation that computeScroll reads back each frame.
      this.scroller = new Scroller(context);
   }

   public CurtainView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.scroller = new Scroller(context);
   }

   /**
    * False until onSizeChanged has stored MarginLayoutParams and a non-zero size, so the
    * margin-writing paths never run before then.
    */
   private boolean canDrag() {
      boolean result;
      if(this.layoutParams != null && this.containerWidth + this.containerHeight > 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Clears the drag flags too, so the next gesture has to pass the axis test again.
    */
   private void finishSettle() {
      this.settling = false;
      this.resetDragState();
   }

   // Maps each gravity to its case number in the switches below.
   private static int[] gravityOrdinals() {
      // Each entry is guarded by NoSuchFieldError, so a constant missing from the enum at run time
      // leaves its slot 0, which no case matches. A concurrent first call just builds an identical
      // table.
      int[] table = gravitySwitchTable;
      if(table == null) {
         table = new int[ICurtainViewBase.CurtainGravity.values().length];

         try {
            table[ICurtainViewBase.CurtainGravity.BOTTOM.ordinal()] = 4;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            table[ICurtainViewBase.CurtainGravity.LEFT.ordinal()] = 1;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            table[ICurtainViewBase.CurtainGravity.RIGHT.ordinal()] = 3;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            table[ICurtainViewBase.CurtainGravity.TOP.ordinal()] = 2;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         gravitySwitchTable = table;
      }

      return table;
   }

   /**
    * Movement along the axis must be non-zero and strictly larger than movement across it. For
    * example, along 12 and across 5 starts a drag, while 8 and 8 does not.
    */
   private boolean isDragAlongAxis(float rawX, float rawY) {
      float[] axes = this.computeDragAxes(this.downRawX, this.downRawY, rawX, rawY);
      float along = Math.abs(axes[0]);
      float across = Math.abs(axes[1]);
      return along > 0.0F && along > across;
   }

   /**
    * A margin change needs a new layout pass as well as a redraw before it shows.
    */
   private void refreshLayout() {
      this.postInvalidate();
      this.requestLayout();
   }

   private void resetDragState() {
      this.touchDown = false;
      this.dragging = false;
   }

   // Maps each rebound mode to its case number in the switch below.
   private static int[] reboundOrdinals() {
      // Built like gravityOrdinals; a missing constant again leaves 0 and falls through both
      // rebound cases.
      int[] table = reboundSwitchTable;
      if(table == null) {
         table = new int[ICurtainViewBase.ReboundMode.values().length];

         try {
            table[ICurtainViewBase.ReboundMode.ALWAYS_BACK.ordinal()] = 1;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         try {
            table[ICurtainViewBase.ReboundMode.HALF.ordinal()] = 2;
         } catch (NoSuchFieldError ignored) {
            ;
         }

         reboundSwitchTable = table;
      }

      return table;
   }

   /**
    * Offsets the base margin by -slideRange, which pushes all but visibleSize of the view past its
    * edge.
    */
   private void snapClosed() {
      this.slideBy(-this.slideRange);
   }

   /**
    * Restores the captured margins exactly, which statusOf then reads as OPENED.
    */
   private void snapOpen() {
      this.setMargins(this.baseLeft, this.baseTop, this.baseRight, this.baseBottom);
   }

   /**
    * Starts from the base margins rather than the current ones, so delta is an absolute
    * displacement from the open position and repeated calls with the same delta land in the same
    * place.
    */
   private void slideBy(int delta) {
      int left = this.baseLeft;
      int top = this.baseTop;
      int right = this.baseRight;
      int bottom = this.baseBottom;
      switch(gravityOrdinals()[((ICurtainViewBase.CurtainGravity)null).ordinal()]) {
      // Only the margin on the gravity side moves; the other three stay at their base values.
      case 1:
         left += delta;
         break;
      case 2:
         top += delta;
         break;
      case 3:
         right += delta;
         break;
      case 4:
         bottom += delta;
         break;
      default:
         break;
      }

      this.setMargins(left, top, right, bottom);
   }

   // Returns the movement along the gravity axis, the movement across it,
   // and the start and end positions on that axis.
   private float[] computeDragAxes(float startX, float startY, float endX, float endY) {
      // For vertical gravities (cases 2 and 4) the parameters endX and startX are reused to carry
      // the Y positions. Example: down (100,200), now (110,260) with top gravity gives along 60,
      // across 10, start 200, end 260.
      float[] axes = new float[4];
      float along;
      float across;
      switch(gravityOrdinals()[((ICurtainViewBase.CurtainGravity)null).ordinal()]) {
      case 2:
      case 4:
         along = endY - startY;
         across = endX - startX;
         endX = endY;
         startX = startY;
         break;
      default:
         along = endX - startX;
         across = endY - startY;
         break;
      }

      axes[0] = along;
      axes[1] = across;
      axes[2] = startX;
      axes[3] = endX;
      return axes;
   }

   // Moves the curtain with the current drag and returns the offset along the gravity axis.
   private int computeOffset() {
      // pulled is the travel toward the other state, and delta converts it to a displacement from
      // the open position. Example: closed, slideRange 600, along -150 gives pulled 150 and delta
      // -450, and the method returns -150.
      int result = 0;
      float[] axes = this.computeDragAxes(this.downRawX, this.downRawY, this.lastRawX, this.lastRawY);
      int along = (int)axes[0];
      int start = (int)axes[2];
      int inverted;
      if(ICurtainViewBase.CurtainGravity.LEFT != null && ICurtainViewBase.CurtainGravity.TOP != null) {
         inverted = 0;
      } else {
         inverted = 1;
      }

      int pulled;
      int delta;
      if(this.status == ICurtainViewBase.CurtainStatus.OPENED) {
         if(inverted != 0) {
            pulled = -along;
         } else {
            pulled = along;
         }

         delta = -pulled;
      } else {
         if(inverted != 0) {
            pulled = along;
         } else {
            pulled = -along;
         }

         delta = pulled - this.slideRange;
      }

      // Dragging the wrong way or not at all pins the curtain to its current state instead of
      // letting the margins overshoot.
      if(pulled <= 0) {
         if(this.status == ICurtainViewBase.CurtainStatus.OPENED) {
            this.snapOpen();
         } else {
            this.snapClosed();
         }
      } else if(pulled >= this.slideRange) {
         // Travel at or past the full range pins the curtain to the other state. The returned
         // ±slideRange keeps the sign of the finger's movement, so the release code sees a
         // complete pull.
         if(this.status == ICurtainViewBase.CurtainStatus.OPENED) {
            this.snapClosed();
         } else {
            this.snapOpen();
         }

         if(along == pulled) {
            result = this.slideRange;
         } else {
            result = -this.slideRange;
         }
      } else {
         // Inside the range the curtain follows the finger, and the raw along value is returned
         // for the release decision.
         this.slideBy(delta);
         result = along;
      }

      return result;
   }

   /**
    * Handing the same params object back through setLayoutParams is what makes the parent apply
    * the new margins.
    */
   private void setMargins(int left, int top, int right, int bottom) {
      this.layoutParams.setMargins(left, top, right, bottom);
      this.setLayoutParams(this.layoutParams);
   }

   /**
    * Only an exact match with the base margin counts as open, so any partial position reads as
    * CLOSED.
    */
   private static ICurtainViewBase.CurtainStatus statusOf(int margin, int baseMargin) {
      ICurtainViewBase.CurtainStatus result;
      if(margin == baseMargin) {
         result = ICurtainViewBase.CurtainStatus.OPENED;
      } else {
         result = ICurtainViewBase.CurtainStatus.CLOSED;
      }

      return result;
   }

   private void updateStatus() {
      // No default branch: an unmatched case leaves status as it was.
      switch(gravityOrdinals()[((ICurtainViewBase.CurtainGravity)null).ordinal()]) {
      case 1:
         this.status = statusOf(this.layoutParams.leftMargin, this.baseLeft);
         break;
      case 2:
         this.status = statusOf(this.layoutParams.topMargin, this.baseTop);
         break;
      case 3:
         this.status = statusOf(this.layoutParams.rightMargin, this.baseRight);
         break;
      case 4:
         this.status = statusOf(this.layoutParams.bottomMargin, this.baseBottom);
      }

   }

   /**
    * A zero distance needs no animation, so status and drag state are settled at once. Otherwise
    * the scroll runs with duration 0, so the next computeScroll jumps straight to the end and
    * finishes.
    */
   private void animateSettle(int start, int distance) {
      if(Math.abs(distance) == 0) {
         if(ICurtainViewBase.ReboundMode.ALWAYS_BACK != null) {
            this.updateStatus();
         }

         this.finishSettle();
      } else {
         // Cases 1 and 3 animate on X, cases 2 and 4 on Y, matching where computeScroll reads the
         // position.
         switch(gravityOrdinals()[((ICurtainViewBase.CurtainGravity)null).ordinal()]) {
         case 1:
         case 3:
            this.scroller.startScroll(start, 0, distance, 0, 0);
            break;
         case 2:
         case 4:
            this.scroller.startScroll(0, start, 0, distance, 0);
            break;
         default:
            break;
         }
      }
   }

   /**
    * Called by the framework while drawing. Each pass with a live scroll turns the scroller
    * position into a margin displacement, and a finished scroll ends the settle.
    */
   public void computeScroll() {
      if(this.scroller.computeScrollOffset()) {
         int offset;
         // When open, the position is used directly for left and top and negated for right and
         // bottom.
         if(this.status == ICurtainViewBase.CurtainStatus.OPENED) {
            switch(gravityOrdinals()[((ICurtainViewBase.CurtainGravity)null).ordinal()]) {
            case 1:
               offset = this.scroller.getCurrX();
               break;
            case 2:
               offset = this.scroller.getCurrY();
               break;
            case 3:
               offset = -this.scroller.getCurrX();
               break;
            case 4:
               offset = -this.scroller.getCurrY();
               break;
            default:
               offset = 0;
            }
         } else if(ICurtainViewBase.CurtainGravity.LEFT != null && ICurtainViewBase.CurtainGravity.RIGHT != null) {
            offset = this.scroller.getCurrY() - this.slideLength;
         } else {
            offset = this.scroller.getCurrX() - this.slideLength;
         }

         // Applied through slideBy, so the value is an absolute displacement from the open
         // margins.
         this.slideBy(offset);
         if(this.scroller.isFinished()) {
            this.updateStatus();
            this.finishSettle();
         } else {
            int[] progress = new int[4];
            int start;
            int current;
            int end;
            switch(gravityOrdinals()[((ICurtainViewBase.CurtainGravity)null).ordinal()]) {
            case 2:
            case 4:
               start = this.scroller.getStartY();
               current = this.scroller.getCurrY();
               end = this.scroller.getFinalY();
               break;
            default:
               start = this.scroller.getStartX();
               current = this.scroller.getCurrX();
               end = this.scroller.getFinalX();
            }

            int velocity = (int)this.scroller.getCurrVelocity();
            progress[0] = current;
            progress[1] = velocity;
            progress[2] = start;
            progress[3] = end;
            int reportedCurrent = progress[0];
            int reportedVelocity = progress[1];
            int reportedStart = progress[2];
            int reportedEnd = progress[3];
         }
      }

      // Requests another layout and draw on every call so that further computeScroll passes
      // follow.
      this.refreshLayout();
   }

   protected void onFinishInflate() {
      super.onFinishInflate();
   }

   /**
    * Down is never intercepted, so children get it first. The gesture is taken over only once a
    * move passes the axis test, and after that every later event is intercepted.
    */
   public boolean onInterceptTouchEvent(MotionEvent event) {
      boolean intercepted = false;
      if(this.canDrag()) {
         int action = event.getAction();
         // MotionEvent action codes: 0 down, 1 up, 2 move, 3 cancel. Up and cancel end any drag.
         if(action != 1 && action != 3) {
            if(!this.dragging || action == 0) {
               switch(action) {
               // Down records the origin and clears dragging, even if a previous gesture was left
               // mid-drag.
               case 0:
                  this.lastRawY = this.downRawY = event.getRawY();
                  this.lastRawX = this.downRawX = event.getRawX();
                  this.dragging = false;
                  break;
               // Falls through to default, so the return value reflects a drag that was just
               // started.
               case 2:
                  float rawY = event.getRawY();
                  float rawX = event.getRawX();
                  if(this.isDragAlongAxis(rawX, rawY)) {
                     this.lastRawY = rawY;
                     this.lastRawX = rawX;
                     this.dragging = true;
                  }
               default:
                  intercepted = this.dragging;
               }
            } else {
               // Once dragging, every event goes to onTouchEvent.
               intercepted = true;
            }
         } else {
            // Up or cancel without interception still clears the flags so the next gesture starts
            // fresh.
            this.resetDragState();
         }
      }

      return intercepted;
   }

   /**
    * Only MarginLayoutParams are accepted; any other params leave layoutParams null, and canDrag
    * then blocks all dragging.
    */
   protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      this.sizeMeasured = true;
      if(this.sizeMeasured) {
         ViewGroup.LayoutParams params = this.getLayoutParams();
         if(params instanceof ViewGroup.MarginLayoutParams) {
            this.layoutParams = (ViewGroup.MarginLayoutParams)params;
            // Negative base margins are clamped to 0, so the open position never starts out
            // shifted off-edge.
            if(!this.marginsCaptured) {
               byte defaultMargin = 0;
               this.baseLeft = this.layoutParams.leftMargin;
               this.baseTop = this.layoutParams.topMargin;
               this.baseRight = this.layoutParams.rightMargin;
               this.baseBottom = this.layoutParams.bottomMargin;
               int clamped;
               if(this.baseLeft < 0) {
                  clamped = 0;
               } else {
                  clamped = this.baseLeft;
               }

               this.baseLeft = clamped;
               if(this.baseRight < 0) {
                  clamped = 0;
               } else {
                  clamped = this.baseRight;
               }

               this.baseRight = clamped;
               if(this.baseTop < 0) {
                  clamped = 0;
               } else {
                  clamped = this.baseTop;
               }

               this.baseTop = clamped;
               clamped = defaultMargin;
               if(this.baseBottom >= 0) {
                  clamped = this.baseBottom;
               }

               this.baseBottom = clamped;
               this.marginsCaptured = true;
            }

            this.containerWidth = this.getWidth();
            this.containerHeight = this.getHeight();
            // MATCH_PARENT (-1) is replaced with the measured pixels, so later margin shifts move
            // the view without changing its size.
            if(this.layoutParams.width == -1) {
               this.layoutParams.width = this.containerWidth;
               this.setLayoutParams(this.layoutParams);
            }

            if(this.layoutParams.height == -1) {
               this.layoutParams.height = this.containerHeight;
               this.setLayoutParams(this.layoutParams);
            }

            if(this.sizeMeasured) {
               // Cases 1 and 3 slide horizontally across the width, cases 2 and 4 vertically
               // across the height.
               switch(gravityOrdinals()[((ICurtainViewBase.CurtainGravity)null).ordinal()]) {
               case 1:
               case 3:
                  this.slideLength = this.containerWidth;
                  break;
               case 2:
               case 4:
                  this.slideLength = this.containerHeight;
               }

               // An unset or too-large visibleSize defaults to a third: slideLength 900 gives 900
               // × 0.33333334 ≈ 300.000006, cast to 300.
               if(this.visibleSize == 0 || this.visibleSize >= this.slideLength) {
                  this.visibleSize = (int)((float)this.slideLength * 0.33333334F);
               }

               // For example, 900 - 300 = 600 pixels of travel.
               this.slideRange = this.slideLength - this.visibleSize;
            }

            if(this.sizeMeasured) {
               // ALWAYS_BACK never flips on release; HALF flips past half the range, for example
               // 300 for a range of 600.
               switch(reboundOrdinals()[((ICurtainViewBase.ReboundMode)null).ordinal()]) {
               case 1:
                  this.flingThreshold = Integer.MAX_VALUE;
                  break;
               case 2:
                  this.flingThreshold = (int)((float)this.slideRange / 2.0F);
               }
            }

            // Re-applies the current state's margins for the new size.
            if(this.sizeMeasured) {
               if(this.status == ICurtainViewBase.CurtainStatus.OPENED) {
                  this.snapOpen();
               } else {
                  this.snapClosed();
               }
            }
         }
      }

   }

   /**
    * Events are ignored while settling. A down that carries edge flags returns false, so the rest
    * of that gesture is not delivered here.
    */
   public boolean onTouchEvent(MotionEvent event) {
      boolean handled = false;
      // canDrag guards every path below that writes margins through layoutParams.
      if(!this.settling && this.canDrag()) {
         int action = event.getAction();
         // getEdgeFlags is non-zero when the touch meets a screen edge.
         if(action != 0 || event.getEdgeFlags() == 0) {
            switch(action) {
            case 0:
               this.lastRawY = this.downRawY = event.getRawY();
               this.lastRawX = this.downRawX = event.getRawX();
               this.touchDown = true;
               break;
            case 1:
               // On release, the final offset decides whether to return or flip. Example: open,
               // HALF threshold 300, offset 350 is past it, so distance = 600 - 350 = 250 carries
               // the curtain to fully closed.
               if(this.dragging) {
                  this.settling = true;
                  int offset = this.computeOffset();
                  boolean inverted = false;
                  if(ICurtainViewBase.CurtainGravity.LEFT == null || ICurtainViewBase.CurtainGravity.TOP == null) {
                     inverted = true;
                  }

                  if(this.status == ICurtainViewBase.CurtainStatus.OPENED) {
                     int distance;
                     // At or under the threshold, the animation runs back by -offset to the open
                     // position.
                     if(Math.abs(offset) <= this.flingThreshold) {
                        distance = -offset;
                     } else if(inverted) {
                        distance = -this.slideRange - offset;
                     } else {
                        distance = this.slideRange - offset;
                     }

                     this.animateSettle(offset, distance);
                  } else {
                     int pulled;
                     if(inverted) {
                        pulled = -offset;
                     } else {
                        pulled = offset;
                     }

                     int distance;
                     if(Math.abs(offset) > this.flingThreshold) {
                        distance = pulled + this.slideRange;
                     } else {
                        distance = pulled;
                     }

                     this.animateSettle(this.visibleSize - pulled, distance);
                  }
                  // Consumes the release and skips resetDragState; the settle's finishSettle
                  // clears the flags later.
                  return true;
               }

               // A release without a drag, such as a tap, simply clears the flags.
               this.resetDragState();
               break;
            case 2:
               // While dragging, every move re-applies the absolute offset from the down point, so
               // missed moves cannot accumulate error.
               if(this.dragging) {
                  this.lastRawY = event.getRawY();
                  this.lastRawX = event.getRawX();
                  this.computeOffset();
                  this.refreshLayout();
                  break;
               }

               // Covers gestures that reach onTouchEvent directly, without interception, using the
               // same axis test to start the drag.
               if(this.touchDown) {
                  float rawY = event.getRawY();
                  float rawX = event.getRawX();
                  if(this.isDragAlongAxis(rawX, rawY)) {
                     this.lastRawY = rawY;
                     this.lastRawX = rawX;
                     this.dragging = true;
                  }
               }
               break;
            default:
               break;
            }

            // Any accepted event returns true so the view keeps receiving the rest of the gesture.
            handled = true;
         }
      }

      return handled;
   }
}
