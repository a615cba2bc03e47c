/*
 * Logging helpers; because isDebug is false every method returns at once, and even with it true
 * they only check the tag and message for null or empty and write nothing.
 */
package com.cylalix.zhongshang.utils;

public class DebugTools {

	/**
	 * A compile-time constant, so the checks below fold away.
	 */
	public static final boolean isDebug = false;

	public static void showLogE(String tag,String msg){
		if(!isDebug){
			return;
		}
		if(null==tag || "".equals(tag)){
			return;
		}
		if(null==msg || "".equals(msg)){
			return;
		}
	}
	
	public static void showLogE(String msg){
		if(!isDebug){
			return;
		}
		if(null==msg || "".equals(msg)){
			return;
		}
	}
	
	public static void showLogD(String tag,String msg){
		if(!isDebug){
			return;
		}
		if(null==tag || "".equals(tag)){
			return;
		}
		if(null==msg || "".equals(msg)){
			return;
		}
	}
	
	public static void showLogD(String msg){
		if(!isDebug){
			return;
		}
		if(null==msg || "".equals(msg)){
			return;
		}
	}
}
