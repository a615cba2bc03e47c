/*
 * Sits between the group and its hierarchy events: it hooks the group's shared checked-change
 * listener onto new buttons, then forwards each event to delegateListener if one is set.
 */
package com.cylalix.zhongshang.find.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 组里加进按钮（或装着按钮的 LinearLayout）时给按钮装上选中监听，再转给外部设的监听者。
 */
public class HierarchyChangeWrapper implements ViewGroup.OnHierarchyChangeListener {

	private final MyRadioGroup group;
	/**
	 * Set from outside; while null, events are not forwarded.
	 */
	public ViewGroup.OnHierarchyChangeListener delegateListener;

	public HierarchyChangeWrapper(MyRadioGroup group, byte unused) {
		this.group = group;
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		if (child instanceof RadioButton) {
			((RadioButton) child).setOnCheckedChangeListener(group.checkedChangeListener);
		} else if (child instanceof LinearLayout) {
			// Looks one level deep only, and only when the layout is added; buttons put into that
			// layout later are not hooked here.
			for (int i = 0; i < ((LinearLayout) child).getChildCount(); i++) {
				if (((LinearLayout) child).getChildAt(i) instanceof RadioButton) {
					((RadioButton) ((LinearLayout) child).getChildAt(i)).setOnCheckedChangeListener(group.checkedChangeListener);
				}
			}
		}
		if (delegateListener != null) {
			delegateListener.onChildViewAdded(parent, child);
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
		// Removal only forwards the event; the checked-change listener stays on the removed
		// button.
		if (delegateListener != null) {
			delegateListener.onChildViewRemoved(parent, child);
		}
	}
}
