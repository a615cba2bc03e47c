/*
 * Not Serializable; both id lists are kept by reference and are null until set, so callers must
 * check for null before searching them.
 */
package com.cylalix.zhongshang.buy.bean;

import java.util.List;

/**
 * Ids the user has praised (pidlist) and collected (cidlist), from pcidlistbyuser.do.
 */
public class OperateIdBean {
	/**
	 * result_code has only a setter, so it cannot be read back from this class.
	 */
	private String result_code;

	private List<String> pidlist;

	private List<String> cidlist;

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public List<String> getPidlist() {
		return pidlist;
	}

	public void setPidlist(List<String> pidlist) {
		this.pidlist = pidlist;
	}

	public List<String> getCidlist() {
		return cidlist;
	}

	public void setCidlist(List<String> cidlist) {
		this.cidlist = cidlist;
	}
}
