/*
 * Stand-in for the social SDK's QQ sign-in handler. The sign-in service stand-in fails every
 * sign-in, so nothing is kept or registered.
 */
package com.umeng.socialize.sso;

import android.content.Context;

public class UMQQSsoHandler {

	public UMQQSsoHandler(Context context, String appId, String appKey) {
	}

	public void setTargetUrl(String targetUrl) {
	}

	public void addToSocialSDK() {
	}
}
