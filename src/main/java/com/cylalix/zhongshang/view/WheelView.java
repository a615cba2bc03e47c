/*
 * Renders a vertical picker wheel. Items from the adapter are laid out as one multi-line
 * StaticLayout around the current item and drawn shifted by scrollingOffset, with a label, a
 * highlight band and top and bottom shadows on top. Measuring sizes the item and label columns and
 * builds the layouts, and drawing rebuilds them whenever clearCaches has dropped them. Touches go
 * to a gesture detector: doScroll moves the offset and switches the current item each time a whole
 * item height has passed, and snapToItem starts a Scroller run and posts message 1 to the
 * animation handler. Changed listeners hear of new items, and scroll listeners hear of scroll
 * start and end.
 */
package com.cylalix.zhongshang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.cylalix.zhongshang.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class WheelView extends View
{

	public int textSize;
	/**
	 * Gradient stops shared by both edge shadows; the first stop lies at the view's top or bottom
	 * edge.
	 */
	private static final int[] shadowColors = { 0xF2F2F2F2, 0x00F2F2F2,
			0x00F2F2F2 };
	private final int padding = textSize / 5;
	private StaticLayout currentItemLayout;
	private GradientDrawable bottomShadow;
	private TextPaint itemPaint;
	private StaticLayout labelLayout;
	private TextPaint labelPaint;
	private StaticLayout itemsLayout;
	private String label;
	private GradientDrawable topShadow;
	private Drawable centerDrawable;
	/**
	 * Source of item strings and the item count; getItemText, getMaxTextLength, snapToItem and
	 * onTouchEvent check it for null.
	 */
	WheelAdapter adapter = null;
	/**
	 * Adapter index, kept within 0..count-1 by setCurrentItemInternal, which wraps it when cyclic.
	 */
	int currentItem = 0;
	private int itemsWidth = 0;
	private int labelWidth = 0;
	private int visibleItems = 5;
	/**
	 * Height of one item line in pixels, measured from itemsLayout once and then reused; 0 means
	 * not yet measured.
	 */
	private int cachedItemHeight = 0;
	boolean isCyclic = false;
	private List changedListeners = new LinkedList();
	private List scrollListeners = new LinkedList();
	/**
	 * Vertical pixel shift of the drawn items; positive moves them down, toward earlier items.
	 * clearCaches sets it back to 0.
	 */
	int scrollingOffset;
	private GestureDetector gestureDetector;
	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener(this);
	/**
	 * True from notifyScrollingStarted until finishScrolling; while set, the current item is drawn
	 * inside itemsLayout instead of currentItemLayout.
	 */
	boolean isScrolling;
	Scroller scroller;
	int lastScrollDiff;

	public WheelView(Context paramContext)
	{
		super(paramContext);
		init(paramContext);
	}

	public WheelView(Context paramContext, AttributeSet attr)
	{
		super(paramContext, attr);
		init(paramContext);
	}

	public WheelView(Context paramContext, AttributeSet attr, int paramInt)
	{
		super(paramContext, attr, paramInt);
		init(paramContext);
	}

	private int calculateWidth(int widthSize, int widthMode)
	{
		boolean heightWrapped = false;
		int width = widthSize;
		// Paints and drawables are created lazily here, because measuring runs before the first
		// draw and onDraw uses them; the label paint adds dithering (flags 1|4) to anti-aliasing.
		if (itemPaint == null)
		{
			itemPaint = new TextPaint(1);
			itemPaint.setTextSize(textSize);

		}

		if (labelPaint == null)
		{
			labelPaint = new TextPaint(5);
			labelPaint.setTextSize(textSize);
			labelPaint.setShadowLayer(0.1F, 0.0F, 0.1F, -4144960);
		}

		if (centerDrawable == null)
			centerDrawable = getContext().getResources().getDrawable(
					R.drawable.wheel_val);
		if (topShadow == null)
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					shadowColors);
		if (bottomShadow == null)
			bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
					shadowColors);

		setBackgroundResource(R.drawable.wheel_bg);

		// Column width is the text length times the rounded-up width of "0", plus 10 px: 4
		// characters with a 10.3 px digit give 4 * 11 + 10 = 54.
		int maxLength = getMaxTextLength();
		if (maxLength > 0)
			this.itemsWidth = (int) (maxLength * (float) Math.ceil(Layout
					.getDesiredWidth("0", this.itemPaint)));
		else
			this.itemsWidth = 0;
		this.itemsWidth += 10;

		this.labelWidth = 0;
		if ((this.label != null) && (this.label.length() > 0))
			this.labelWidth = ((int) (float) Math.ceil(Layout.getDesiredWidth(
					this.label, this.labelPaint)));

		// EXACTLY takes the given size; otherwise the natural width is both columns plus 10 px per
		// side and an 8 px gap when a label exists, clipped to any AT_MOST limit.
		if (widthMode == MeasureSpec.EXACTLY)
		{
			width = widthSize;
			heightWrapped = true;
		}
else
		{
			width = itemsWidth + labelWidth + 10 + 10;
			if (labelWidth > 0)
				width += 8;
			width = Math.max(width, getSuggestedMinimumWidth());

			if ((MeasureSpec.AT_MOST == widthMode) && (widthSize < width))
			{
				width = widthSize;
				heightWrapped = true;
			}
		}

		if (heightWrapped)
		{
			// 28 px for margins and gap are reserved and the rest is split in proportion: width
			// 200 with columns 54 and 30 gives 172, items 54 * 172 / 84 = 110 and label 62; with
			// no label the items get 172 + 8 = 180.
			int pureWidth = width - 8 - 20;
			if (pureWidth <= 0)
			{
				this.labelWidth = (this.itemsWidth = 0);
			}
			if (this.labelWidth > 0)
			{
				this.itemsWidth = (int) ((double) this.itemsWidth * pureWidth / (this.itemsWidth + this.labelWidth));
				this.labelWidth = (pureWidth - this.itemsWidth);
			}
			else
			{
				this.itemsWidth = (pureWidth + 8);
			}

		}
		if (itemsWidth > 0)
			buildLayouts(itemsWidth, labelWidth);
		return width;
	}

	private void setCurrentItemInternal(int index, boolean animate)
	{
		if (this.adapter != null)
		{
			if (adapter.getItemsCount() != 0)
			{
				// Out-of-range indexes are ignored unless cyclic, then wrapped: with 5 items, -2
				// becomes 3 and 7 becomes 2.
				if ((index < 0) || (index >= this.adapter.getItemsCount()))
				{
					if (!isCyclic)
						return;
					while (index < 0)
						index += this.adapter.getItemsCount();
					index %= this.adapter.getItemsCount();
				}
				if (index != this.currentItem)
				{
					// Dropping the layouts makes onDraw rebuild them around the new item; this
					// also zeroes scrollingOffset.
					clearCaches();
					int old = this.currentItem;
					this.currentItem = index;
					index = this.currentItem;
					Iterator it = this.changedListeners.iterator();
					// Listeners are called in the order they were added, each with the new index.
					while (it.hasNext())
						((OnWheelChangedListener) it.next()).onChanged(index);
					invalidate();

					return;
				}
			}
		}
	}

	private void init(Context paramContext)
	{
		this.gestureDetector = new GestureDetector(paramContext, gestureListener);
		this.gestureDetector.setIsLongpressEnabled(false);
		this.scroller = new Scroller(paramContext);
		// Default text size is 18 scaled pixels, so it follows the user's font scale.
		this.textSize = (int) (18 * paramContext.getResources().getDisplayMetrics().scaledDensity);
	}

	// Moves the items by the given distance, switching the current item when a whole item has passed
	void doScroll(int delta)
	{
		this.scrollingOffset += delta;
		// Integer division counts whole items passed: with 40 px items, current item 3 and an
		// offset of 90, count is 2 and pos is 1.
		int count = this.scrollingOffset / getItemHeight();
		int pos = this.currentItem - count;
		// Cyclic wheels wrap pos; others clamp it, and while scrolling also shrink count so the
		// leftover offset keeps the overshoot past the first or last item.
		if (this.isCyclic && this.adapter.getItemsCount() > 0)
		{
			while (pos < 0)
				pos += this.adapter.getItemsCount();
			pos %= this.adapter.getItemsCount();
		}
		else if (this.isScrolling)
		{
			if (pos < 0)
			{
				count = this.currentItem;
				pos = 0;
			}
			else if (pos >= this.adapter.getItemsCount())
			{
				count = this.currentItem - this.adapter.getItemsCount() + 1;
				pos = this.adapter.getItemsCount() - 1;
			}
		}
		else
		{
			pos = Math.min(Math.max(pos, 0), this.adapter.getItemsCount() - 1);
		}

		// Saved because setCurrentItemInternal zeroes scrollingOffset; the remainder is restored
		// below, e.g. 90 - 40 * 2 = 10.
		int offset = this.scrollingOffset;
		if (pos != this.currentItem)
			setCurrentItemInternal(pos, false);
		else
			invalidate();

		this.scrollingOffset = offset - getItemHeight() * count;
		// Keeps a large overshoot between one and two view heights: in a 200 px view 450 becomes
		// 450 % 200 + 200 = 250.
		if (this.scrollingOffset > getHeight())
			this.scrollingOffset = this.scrollingOffset % getHeight() + getHeight();
	}

	private String getItemText(int index)
	{
		// Null for an empty wheel or a non-cyclic out-of-range index; buildItemsString then leaves
		// that line empty so line positions do not move.
		if ((this.adapter == null) || (this.adapter.getItemsCount() == 0))
			return null;

		int count = this.adapter.getItemsCount();
		if (((index < 0) || (index >= count)) && (!this.isCyclic))
			return null;
		while (index < 0)
			index += count;
		return this.adapter.getItem(index % count);
	}

	private String buildItemsString(boolean paramBoolean)
	{
		StringBuilder localStringBuilder = new StringBuilder();
		// Lines run from j above to j below the current item: 5 visible items give j = 3 and seven
		// lines, joined by newlines with none after the last.
		int j = 1 + this.visibleItems / 2;
		for (int i = this.currentItem - j;; i++)
		{
			if (i > j + this.currentItem)
				return localStringBuilder.toString();
			// With paramBoolean false the current item's line stays blank, since currentItemLayout
			// draws it.
			if ((paramBoolean) || (i != this.currentItem))
			{
				String str = getItemText(i);
				if (str != null)
					localStringBuilder.append(str);
			}
			if (i < j + this.currentItem)
				localStringBuilder.append("\n");
		}

	}

	private void buildLayouts(int itemsWidth, int labelWidth)
	{
		// Rebuilt when missing or wider than requested, otherwise widened in place; text aligns
		// toward the label when there is one. The 15 px extra line spacing is part of what
		// getItemHeight measures.
		if ((this.itemsLayout == null) || (this.itemsLayout.getWidth() > itemsWidth))
		{
			String str = buildItemsString(this.isScrolling);
			Layout.Alignment localAlignment;
			if (labelWidth > 0)
				localAlignment = Layout.Alignment.ALIGN_OPPOSITE;
			else
				localAlignment = Layout.Alignment.ALIGN_CENTER;
			this.itemsLayout = new StaticLayout(str, this.itemPaint,
					itemsWidth, localAlignment, 1.0F, 15.0F, false);
		}
		else
		{
			this.itemsLayout.increaseWidthTo(itemsWidth);
		}
		// The current-item layout uses the label paint and exists only while not scrolling, when
		// itemsLayout leaves that line blank.
		if ((!this.isScrolling)
				&& ((this.currentItemLayout == null) || (this.currentItemLayout.getWidth() > itemsWidth)))
		{
			Layout.Alignment localAlignment;
			if (labelWidth > 0)
				localAlignment = Layout.Alignment.ALIGN_OPPOSITE;
			else
				localAlignment = Layout.Alignment.ALIGN_CENTER;
			String adapterStr = null;
			if (this.adapter != null)
				adapterStr = this.adapter.getItem(this.currentItem);
			if (adapterStr == null)
				adapterStr = "";

			this.currentItemLayout = new StaticLayout(adapterStr,
					this.labelPaint, itemsWidth, localAlignment, 1.0F, 15.0F, false);

		}
		else if (this.isScrolling)
		{
			this.currentItemLayout = null;
		}
		else
		{
			this.currentItemLayout.increaseWidthTo(itemsWidth);
		}
		if (labelWidth > 0)
		{
			if ((this.labelLayout != null) && (this.labelLayout.getWidth() <= labelWidth))
				this.labelLayout.increaseWidthTo(labelWidth);
			else
			{
				this.labelLayout = new StaticLayout(this.label,
						this.labelPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 15.0F, false);
			}
		}
	}

	final void scheduleAnimation(int what)
	{
		// Pending messages 0 and 1 are removed first, so the new step replaces any queued one.
		cancelMessages();
		this.animationHandler.sendEmptyMessage(what);
	}

	private void clearCaches()
	{
		this.itemsLayout = null;
		this.currentItemLayout = null;
		this.scrollingOffset = 0;
	}

	private int getMaxTextLength()
	{
		if (adapter == null)
			return 0;
		int length = this.adapter.getMaximumLength();
		// With no adapter maximum, the longest non-null string nearby is used: current item 0 and
		// 5 visible items scan indexes 0 to 4, capped at the item count.
		if (length <= 0)
		{
			int start = Math.max(this.currentItem - this.visibleItems / 2, 0);
			int stop = Math.min(currentItem + visibleItems, adapter.getItemsCount());
			String maxText = null;
			for (int i = start; i < stop; i++)
			{
				String item = this.adapter.getItem(i);
				if (item == null
						|| (maxText != null && maxText.length() >= item
								.length()))
					continue;
				maxText = item;
			}
			if (maxText != null)
			{
				length = maxText.length();
			}
			else
			{
				length = 0;
			}
		}
		return length;
	}

	final int getItemHeight()
	{
		int result;
		// Cached only once itemsLayout has more than two lines, from the gap between line tops 1
		// and 2; before that an uncached even share of the height is used, e.g. 250 / 5 = 50.
		if (this.cachedItemHeight != 0)
			result = this.cachedItemHeight;
		else if ((this.itemsLayout != null) && (this.itemsLayout.getLineCount() > 2))
		{
			this.cachedItemHeight = (this.itemsLayout.getLineTop(2) - this.itemsLayout
					.getLineTop(1));
			result = this.cachedItemHeight;
		}
		else
		{
			result = getHeight() / this.visibleItems;
		}
		return result;
	}

	Handler animationHandler = new AnimationHandler(this);

	final void cancelMessages()
	{
		this.animationHandler
				.removeMessages(0);
		this.animationHandler
				.removeMessages(1);
	}

	final void snapToItem()
	{
		if (this.adapter != null)
		{
			lastScrollDiff = 0;
			int scrollOffset = this.scrollingOffset;
			int itemHeight = getItemHeight();
			boolean flag;
			if (scrollOffset > 0)
				flag = this.currentItem < this.adapter.getItemsCount();
			else
				flag = this.currentItem > 0;
			// Past half an item the target moves one item plus 1 px toward the neighbour when one
			// exists or the wheel is cyclic: with 40 px items, 25 becomes -16 and -25 becomes 16.
			if ((isCyclic || flag) && Math.abs(scrollOffset) > itemHeight / 2.0F)
			{
				if (scrollOffset < 0)
					scrollOffset = scrollOffset + itemHeight + 1;
				else
					scrollOffset = scrollOffset - (1 + itemHeight);
			}

			// Any remaining distance over 1 px is animated over 400 ms; otherwise scrolling ends
			// at once.
			if (Math.abs(scrollOffset) > 1)
			{
				scroller.startScroll(0, 0, 0, scrollOffset, 400);
				scheduleAnimation(1);
			}
			else
			{
				finishScrolling();
			}
		}
	}

	final void notifyScrollingStarted()
	{
		// Listeners hear a start only once until finishScrolling clears the flag.
		if (!this.isScrolling)
		{
			this.isScrolling = true;
			Iterator iterator = this.scrollListeners.iterator();
			while (iterator.hasNext())
				((OnWheelScrollListener) iterator.next()).onScrollingStarted();
		}
	}

	public final WheelAdapter getAdapter()
	{
		return this.adapter;
	}

	public final void setCurrentItem(int currentItem)
	{
		setCurrentItemInternal(currentItem, false);
	}

	public final void addChangingListener(OnWheelChangedListener paramOnWheelChangedListener)
	{
		this.changedListeners.add(paramOnWheelChangedListener);
	}

	public final void setAdapter(WheelAdapter wheelAdapter)
	{
		this.adapter = wheelAdapter;
		clearCaches();
		invalidate();
	}

	public final void setLabel(String label)
	{
		if ((this.label == null) || (!this.label.equals(label)))
		{
			this.label = label;
			this.labelLayout = null;
			invalidate();
		}
	}

	public final void setCyclic(boolean isCyclic)
	{
		this.isCyclic = isCyclic;
		invalidate();
		clearCaches();
	}

	public final int getCurrentItem()
	{
		return currentItem;
	}

	final void finishScrolling()
	{
		// Listeners are told only if a scroll was running, but caches are always cleared so the
		// next draw rebuilds the layouts.
		if (this.isScrolling)
		{
			Iterator iterator = this.scrollListeners.iterator();
			while (iterator.hasNext())
				((OnWheelScrollListener) iterator.next()).onScrollingFinished();
			this.isScrolling = false;
		}
		clearCaches();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{

		super.onDraw(canvas);

		// An item width of 0 means no width was computed yet, so it is derived from the current
		// width as if exact.
		if (itemsLayout == null)
		{
			if (itemsWidth == 0)
				calculateWidth(getWidth(), View.MeasureSpec.EXACTLY);
			else if (itemsWidth > 0)
				buildLayouts(itemsWidth, labelWidth);

		}

		if (itemsWidth > 0)
		{
			canvas.save();

			canvas.translate(10, -padding);
			canvas.save();

			canvas.translate(0, -itemsLayout.getLineTop(1) + scrollingOffset);

			itemPaint.setColor(-16777216);

			itemPaint.drawableState = getDrawableState();

			itemsLayout.draw(canvas);
			canvas.restore();

			labelPaint.setColor(-16777216);

			labelPaint.drawableState = getDrawableState();

			Rect rect = new Rect();

			itemsLayout.getLineBounds(visibleItems / 2, rect);

			if (labelLayout != null)
			{
				canvas.save();
				// The label sits right of the item column and the 8 px gap, level with the centre
				// line.
				canvas.translate(8 + itemsLayout.getWidth(), rect.top);
				labelLayout.draw(canvas);
				canvas.restore();
			}

			if (currentItemLayout != null)
			{
				canvas.save();
				canvas.translate(0, scrollingOffset + rect.top);
				currentItemLayout.draw(canvas);
				canvas.restore();
			}
			canvas.restore();
		}

		// The highlight band is one item tall around the vertical middle; each shadow covers
		// 1/visibleItems of the height.
		int height = getHeight() / 2;

		int itemHeight = getItemHeight() / 2;

		centerDrawable.setBounds(0, height - itemHeight, getWidth(), itemHeight
				+ height);
		centerDrawable.draw(canvas);
		topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems,
				getWidth(), getHeight());

		bottomShadow.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMoode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = calculateWidth(widthSize, widthMode);
		int height;

		if (heightMoode == MeasureSpec.EXACTLY)
			height = heightSize;
		else
		{

			// Wanted height is visibleItems item heights minus twice the padding and 15 px, at
			// least the suggested minimum; calculateWidth runs first so that a layout can already
			// exist, and the result is 0 without one.
			height = itemsLayout != null ? Math.max(getItemHeight()
					* visibleItems - (padding << 1) - 15,
					getSuggestedMinimumHeight()) : 0;
			if (heightMoode == MeasureSpec.AT_MOST)
				height = Math.min(height, heightSize);
		}

		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (adapter == null)
			return true;
		// Every event is consumed; on a finger lift the gesture detector did not handle, the wheel
		// snaps to an item.
		if ((!gestureDetector.onTouchEvent(event))
				&& (event.getAction() == MotionEvent.ACTION_UP))
		{
			snapToItem();
		}
		return true;
	}

}
