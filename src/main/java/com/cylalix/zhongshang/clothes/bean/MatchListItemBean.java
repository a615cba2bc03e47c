/*
 * Represents one entry in a match list: the match's source type, id, state and model id, plus the
 * list of MatchBean images that make up the match.
 */
package com.cylalix.zhongshang.clothes.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 搭配列表条目数据实体类
 */
public class MatchListItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	// 来源类型
	private String match_type;
	// 搭配id
	private String match_id;
	// 状态
	private String state;
	// 搭配模型id
	private String matchmodel_id;
	// 搭配数据集合
	private List<MatchBean> list;

	public String getMatch_type() {
		return match_type;
	}

	public void setMatch_type(String match_type) {
		this.match_type = match_type;
	}

	public String getMatch_id() {
		return match_id;
	}

	public void setMatch_id(String match_id) {
		this.match_id = match_id;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMatchmodel_id() {
		return matchmodel_id;
	}

	public void setMatchmodel_id(String matchmodel_id) {
		this.matchmodel_id = matchmodel_id;
	}

	/**
	 * Returns the stored list itself, or null if it was never set, so callers that edit it change
	 * this entry too.
	 */
	public List<MatchBean> getList() {
		return list;
	}

	public void setList(List<MatchBean> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		// The nested list prints through List.toString, which calls toString on each MatchBean in
		// order.
		return "MatchBean [match_type=" + match_type + ", match_id="
				+ match_id + ", state=" + state + ", matchmodel_id="
				+ matchmodel_id + ", list=" + list + "]";
	}

}
