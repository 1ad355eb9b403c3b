/*
 * Shadows a hidden platform class by name (isInAndroidSdk = false), so Robolectric applies it even
 * though the class is not among the public SDK stubs.
 */
package com.brimetix.xc.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric's package manager can't answer the SDK-sandbox check of LocalActivityManager. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Every intent is reported as not a sandbox activity.
		return false;
	}
}
