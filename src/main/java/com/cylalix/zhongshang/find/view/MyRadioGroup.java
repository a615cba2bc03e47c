/*
 * A vertical LinearLayout that lets RadioButtons behave as one group even when they sit inside a
 * nested LinearLayout. addView attaches a touch listener, built with the group, to each direct
 * RadioButton and to each RadioButton already inside an added LinearLayout. uncheckOtherButtons
 * clears every other button at both levels. Hierarchy changes pass through an internal
 * HierarchyChangeWrapper that holds any caller listener, and children carry
 * RadioGroupLayoutParams.
 */
package com.cylalix.zhongshang.find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 解决 多个 MyRadioGroup 一起使用的时候互斥的问题
 */
public class MyRadioGroup extends LinearLayout {

    /**
     * -1 means no button is checked. onFinishInflate checks a button only when this holds some
     * other id.
     */
    int checkedId = -1;

    CompoundButton.OnCheckedChangeListener checkedChangeListener;

    private HierarchyChangeWrapper hierarchyListener;

    boolean ignoreCheckChange = false;

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedId = -1;
        this.setOrientation(LinearLayout.VERTICAL);
        initListeners();
    }

    public MyRadioGroup(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        initListeners();
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(final AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(MyRadioGroup.class.getName());
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(MyRadioGroup.class.getName());
    }

    private void initListeners() {
        checkedChangeListener = new CheckedChangeListener(this, (byte) 0);
        hierarchyListener = new HierarchyChangeWrapper(this, (byte) 0);
        // Installed through super so the public override below, which only stores a delegate,
        // cannot replace it.
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    /**
     * Only replaces the wrapper's delegate, so the wrapper stays registered. hierarchyListener is
     * created by initListeners, which each constructor runs first.
     */
    @Override
    public void setOnHierarchyChangeListener(
            OnHierarchyChangeListener listener) {
        // the user listener is delegated to our pass-through listener
        hierarchyListener.delegateListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // checks the appropriate radio button as requested in the XML file
        if (checkedId != -1) {
            // The flag is true only for this one check and is cleared right after it.
            ignoreCheckChange = true;
            setButtonChecked(checkedId, true);
            ignoreCheckChange = false;
            checkedId = checkedId;
        }
    }


    /**
     * findViewById searches all descendants, so a button nested in a LinearLayout is found too. A
     * missing id or a view that is not a RadioButton is ignored.
     */
    final void setButtonChecked(int viewId, boolean checked) {
        View view = findViewById(viewId);
        if (view != null && view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    /**
     * 取消选中 group 中除 button 以外的所有 RadioButton（包括嵌套在 LinearLayout 里的）
     */
    static void uncheckOtherButtons(MyRadioGroup group, RadioButton button) {
        // Looks only at direct children and one level of LinearLayout, so deeper buttons are
        // untouched. The passed button keeps its own state.
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                if (child != button) {
                    ((RadioButton) child).setChecked(false);
                }
            } else if (child instanceof LinearLayout) {
                int innerCount = ((LinearLayout) child).getChildCount();
                for (int j = 0; j < innerCount; j++) {
                    View innerChild = ((LinearLayout) child).getChildAt(j);
                    if (innerChild instanceof RadioButton) {
                        RadioButton innerButton = (RadioButton) innerChild;
                        if (innerButton != button) {
                            innerButton.setChecked(false);
                        }
                    }
                }
            }
        }
    }


    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Other params types fail this check, so the framework converts them through
        // generateLayoutParams before adding the child.
        return p instanceof RadioGroupLayoutParams;
    }


    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new RadioGroupLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }


    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new RadioGroupLayoutParams(getContext(), attrs);
    }


    /**
     * 过滤需要增加触摸事件的子view类型
     * @param child
     * @param index
     * @param params
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only buttons already inside a LinearLayout when that layout is added get a listener;
        // buttons added to it later get none.
        if (child instanceof RadioButton) {
            child.setOnTouchListener(new RadioTouchListener(this, child));
        }
        else if (child instanceof LinearLayout) {//如果是线性布局，就判断其子view有没有需要触摸事件的
            for (int i = 0, size = ((LinearLayout) child).getChildCount(); i < size; i++) {
                View childView = ((LinearLayout) child).getChildAt(i);
                if (childView instanceof RadioButton) {
                    childView.setOnTouchListener(new ChildRadioTouchListener(this, (RadioButton) childView));//如果是需要触摸事件的，就在子view里增加
                }
            }
        }
        super.addView(child, index, params);
    }

}
