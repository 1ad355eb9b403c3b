/*
 * Stand-in for the social SDK's SHARE_MEDIA: the platforms a user can sign in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, QQ, WEIXIN
}
