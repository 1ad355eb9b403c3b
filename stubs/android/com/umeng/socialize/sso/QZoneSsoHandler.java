/*
 * Stand-in for the social SDK's QZone sign-in handler. The sign-in service stand-in fails every
 * sign-in, so nothing is kept or registered.
 */
package com.umeng.socialize.sso;

import android.content.Context;

public class QZoneSsoHandler {

	public QZoneSsoHandler(Context context, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}
