// Stand-in for Tencent XG push (served by no registry): the result of registering with the push
// server; with no server there is never one to report.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
