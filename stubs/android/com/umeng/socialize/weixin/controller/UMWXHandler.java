/*
 * Stand-in for the social SDK's WeChat handler. The sign-in service stand-in fails every sign-in,
 * so nothing is kept or registered.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
	}

	public void addToSocialSDK() {
	}
}
