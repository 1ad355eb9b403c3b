/*
 * Central store of static values: message codes, order-filter codes, prompt texts and storage
 * paths derived from the external storage root, plus non-final device and screen fields that act
 * as shared mutable state, seen by every reader once assigned.
 */
package com.bellelor.app.config;

import android.os.Environment;

public class Constants {

	public static final String DESCRIPTOR = "com.umeng.share";

	/**
	 * The five load and tip codes run from 0x110 to 0x114 with no repeats, and none of them equals
	 * MSG_TOAST's 0.
	 */
	public static final int LOAD_MORE = 0x110;
	public static final int LOAD_REFREASH = 0x111;
	public static final int LOAD_CHANGE = 0x114;
	public static final int MSG_TOAST = 0;
	public static final int TIP_ERROR_NO_NETWORK = 0x112;
	public static final int TIP_ERROR_SERVER = 0x113;
	
	public static final int Regist = 0;
	public static final int Forget = 1;
	
	
	/*-------------个人中心 订单状态------------*/
	public static final int ORDER_TYPE_ALL = 1;
	public static final int ORDER_TYPE_WAIT_PAY = 2;
	public static final int ORDER_TYPE_WAIT_SEND = 3;
	public static final int ORDER_TYPE_COMPLETE = 4;
	
	private final static String TIPS = "请移步官方网站 ";
	private static final String END_TIPS = ", 查看相关说明.";

	/**
	 * One sentence, built from the private prefix, the page address and the suffix.
	 */
	public static final String PERMISSION_URL = TIPS + ("http://wiki.connect.qq.com/openapi权限申请")
			+ END_TIPS;

	public static final String TENCENT_OPEN_URL = TIPS + ("http://wiki.connect.qq.com/android_sdk使用说明")
			+ END_TIPS;

	public static String APP_NAME = "app_hwg";
	
	/**
	 * Read once when the class loads; with root R, BASE_IMAGE_CACHE becomes R +
	 * "/hwg/cache/images/".
	 */
	public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String BASE_PATH = SD_PATH + "/hwg/";
	public static final String BASE_IMAGE_CACHE = BASE_PATH + "cache/images/";
	public static final String SHARE_FILE = BASE_PATH + "QrShareImage.png";
	
	public static String IMEI = "";
	public static String TEL = "";
	
	/**
	 * Default screen metrics that hold until reassigned: 640 wide, 960 high, density 1.5.
	 */
	public static int SCREEN_HEIGHT = 960;
	public static int SCREEN_WIDTH = 640;
	public static float SCREEN_DENSITY = 1.5f;
	
	public final static String SOCIAL_TITLE = "友盟社会化组件帮助应用快速整合分享功能";
	public final static String SOCIAL_IMAGE = "http://www.umeng.com/images/pic/banner_module_social.png";
	public final static String SOCIAL_CONTENT = "友盟社会化组件（SDK）让移动应用快速整合社交分享功能，我们简化了社交平台的接入，"
			+ "为开发者提供坚实的基础服务：（一）支持各大主流社交平台，（二）支持图片、文字、gif动图、音频、视频；@好友，关注官方微博等功能（三）"
			+ "提供详尽的后台用户社交行为分析。http://www.umeng.com/social";
	public final static String SOCIAL_LINK = "http://www.umeng.com/social";
	
}
