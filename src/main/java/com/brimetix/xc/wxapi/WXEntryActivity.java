/*
 * Adds nothing; all WeChat callback handling comes from Umeng's WXCallbackActivity.
 */
package com.brimetix.xc.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
