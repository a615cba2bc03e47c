package com.cylalix.zhongshang.user;

/**
 * 路由请求的结果，方法名沿用调用处的名字：beforeResultParse 先拿到结果码，然后 a(Object) 拿到解析出的数据，
 * 或 a(String) 拿到要显示的失败原因。
 */
public interface IHttpListener {

	void beforeResultParse(String resultCode);

	void a(Object result);

	void a(String message);
}
