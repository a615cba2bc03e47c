/*
 * Builds one row per card, numbering the cards 1 to 3 in CARDS order; each row lists every
 * privilege whose level is at most that card's number.
 */
package com.cylalix.zhongshang.user.fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 特权对比：普卡、金卡、铂金卡各有哪些特权。
 */
public class PrivilegeCompareFragment extends PrivilegeListFragment {

	private static final String[] CARDS = { "普卡", "金卡", "铂金卡" };

	@Override
	protected List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (int card = 1; card <= CARDS.length; card++) {
			StringBuilder row = new StringBuilder(CARDS[card - 1]).append("：");
			for (JSONObject p : privileges) {
				if (p.optInt("level") <= card) {
					row.append(p.optString("name")).append(" ");
				}
			}
			// trim drops the last space; a card with no privileges shows only its name and colon.
			rows.add(row.toString().trim());
		}
		return rows;
	}
}
