// Stand-in for the analytics SDK's OnGetOaidListener (the SDK is not served here).
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {

    void onGetOaid(String oaid);
}
