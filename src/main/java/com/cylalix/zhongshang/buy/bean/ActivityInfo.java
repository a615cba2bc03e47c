/*
 * Mutable holder for one activity information record. It is not Serializable, keeps the times as
 * long values and keeps the click count as a String.
 */
package com.cylalix.zhongshang.buy.bean;

/**
 * 活动资讯 (activeinfolist.do, activeinfodetail.do).
 */
public class ActivityInfo {
	private String activity_id;

	private String name;

	private String image;

	/**
	 * Start, end and creation times are long numbers; this class fixes no unit, so callers must
	 * agree on one.
	 */
	private long starttime;

	private long endtime;

	private long create_time;

	/**
	 * Kept as a String, so any numeric use needs the caller to parse it.
	 */
	private String totalclick;

	private String activity_about;

	private String activity_desc;

	/** HTML */
	private String activity_content;

	/**
	 * The accessors are plain get/set pairs with no checks, so null and empty values pass through
	 * unchanged.
	 */
	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public long getStarttime() {
		return starttime;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public long getEndtime() {
		return endtime;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public String getTotalclick() {
		return totalclick;
	}

	public void setTotalclick(String totalclick) {
		this.totalclick = totalclick;
	}

	public String getActivity_about() {
		return activity_about;
	}

	public void setActivity_about(String activity_about) {
		this.activity_about = activity_about;
	}

	public String getActivity_desc() {
		return activity_desc;
	}

	public void setActivity_desc(String activity_desc) {
		this.activity_desc = activity_desc;
	}

	public String getActivity_content() {
		return activity_content;
	}

	public void setActivity_content(String activity_content) {
		this.activity_content = activity_content;
	}
}
