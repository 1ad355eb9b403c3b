/*
 * Stand-in for the social SDK's UMSocialService, a third-party sign-in service that can't be had
 * here: every sign-in starts and then fails with an error, so no uid is ever handed out, and the
 * user-info request answers a failure status without info.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class UMSocialService {
	/** Status of a user-info request made without a signed-in platform. */
	public static final int STATUS_NOT_SIGNED_IN = -1;

	public void doOauthVerify(Context context, SHARE_MEDIA platform,
			SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		listener.onError(new SocializeException("Sign-in with " + platform
				+ " is not available"), platform);
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			SocializeListeners.UMDataListener listener) {
		listener.onStart();
		// The SDK's user-info request reports success as status 200, a status this stub never
		// sends.
		listener.onComplete(STATUS_NOT_SIGNED_IN, null);
	}
}
