// Stand-in for the WeChat SDK's response (obfuscated in this app; the SDK is served by no registry):
// a() is the command type (5: pay), field a the outcome code (0: done, -2: the user left).
package com.tencent.b.a.d;

public class b_2 {

	public int a;
	private final int type;

	public b_2(int type, int code) {
		this.type = type;
		this.a = code;
	}

	public int a() {
		return type;
	}
}
