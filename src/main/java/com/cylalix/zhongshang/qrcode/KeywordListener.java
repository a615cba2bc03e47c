/*
 * Implemented by ResetKeywordListener. DigitClickListener passes each key's non-empty text as the
 * digit.
 */
package com.cylalix.zhongshang.qrcode;

/**
 * 数字键盘：按了一个数字，或删除键。
 */
public interface KeywordListener {

	void onKeyword(String digit);

	void onDelete();
}
