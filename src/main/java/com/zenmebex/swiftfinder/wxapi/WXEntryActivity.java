package com.zenmebex.swiftfinder.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * The app's entry for WeChat answers: WeChat opens {package}.wxapi.WXEntryActivity, and Umeng's
 * callback screen hands the answer to the pending sign-in (WxLoginActivity).
 */
public class WXEntryActivity extends WXCallbackActivity {
}
