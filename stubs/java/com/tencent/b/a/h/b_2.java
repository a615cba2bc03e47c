// Stand-in for the WeChat SDK's event handler (obfuscated in this app; the SDK is served by no
// registry): a(resp) hears of an outcome WeChat handed back.
package com.tencent.b.a.h;

public interface b_2 {

	void a(com.tencent.b.a.d.b_2 resp);
}
