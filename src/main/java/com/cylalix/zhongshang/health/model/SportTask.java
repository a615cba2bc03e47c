/*
 * Data holder for one exercise task, with one field per missions column. ReportStepRequest.tasks
 * fills it from the server reply, and SportMissionDao fills it from a stored row.
 */
package com.cylalix.zhongshang.health.model;

/**
 * 运动任务：当天步数在 taskValue 到 taskEndValue 之间时，每 stepUnit 步得 integralValue 积分、growthValue 成长值。status：1 已完成，2 进行中（当前任务），3 未开始；imageUrl 是分享卡片的背景图。
 */
public class SportTask {

	private String taskId;
	private String name;
	/**
	 * Lower step bound; with taskEndValue it forms the range shown in the mission rule line.
	 */
	private int taskValue;
	/**
	 * Upper bound, which also becomes the progress view's maximum when the task is current.
	 */
	private int taskEndValue;
	/**
	 * Steps per reward unit; MissionAdapter shows it beside integralValue and growthValue.
	 */
	private int stepUnit;
	private int integralValue;
	private int growthValue;
	/**
	 * Kept as text and compared with "1" and "2" by the adapter and the report callback.
	 */
	private String status;
	private String imageUrl;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTaskValue() {
		return taskValue;
	}

	public void setTaskValue(int taskValue) {
		this.taskValue = taskValue;
	}

	public int getTaskEndValue() {
		return taskEndValue;
	}

	public void setTaskEndValue(int taskEndValue) {
		this.taskEndValue = taskEndValue;
	}

	public int getStepUnit() {
		return stepUnit;
	}

	public void setStepUnit(int stepUnit) {
		this.stepUnit = stepUnit;
	}

	public int getIntegralValue() {
		return integralValue;
	}

	public void setIntegralValue(int integralValue) {
		this.integralValue = integralValue;
	}

	public int getGrowthValue() {
		return growthValue;
	}

	public void setGrowthValue(int growthValue) {
		this.growthValue = growthValue;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
