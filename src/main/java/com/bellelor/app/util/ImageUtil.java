/*
 * Hands out one shared image loader and one shared set of Universal Image Loader display options,
 * both created lazily on first request. It also turns a Bitmap into PNG bytes, then Base64 text,
 * then URL-encoded text for sending as a parameter.
 */
package com.bellelor.app.util;

import android.graphics.Bitmap;
import android.util.Base64;

import com.brimetix.xc.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ImageUtil {

	
	private static ImageLoader imageLoader = null;
	
	public static ImageLoader getLoader() {
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		return imageLoader;
	}

	private static DisplayImageOptions option = null;
	public static DisplayImageOptions getOption() {
		// Built once and reused by every caller. The same default drawable shows while loading,
		// for an empty URI and on failure. Images are not scaled, RGB_565 uses 2 bytes per pixel
		// instead of 4, decoded images are kept in memory, and each image fades in over 300 ms.
		if (option == null) {
			option = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.ymwdefault)
					.showImageForEmptyUri(R.drawable.ymwdefault)
					.showImageOnFail(R.drawable.ymwdefault)
					.imageScaleType(ImageScaleType.NONE)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.cacheInMemory()
					.displayer(new FadeInBitmapDisplayer(300))
					.build(); // 创建配置过的DisplayImageOption对象
		}
		return option;
	}
	
	/**
	 * 将Bitmap转换成BASE64编码字符串，再进行URL编码
	 * 
	 * @param bitmap
	 *            将要被转换的Bitmap
	 * @param bitmapQuality
	 *            未使用
	 * @return URL编码后的BASE64字符串
	 * @throws UnsupportedEncodingException
	 */
	public static String bitmaptoString(Bitmap bitmap, int bitmapQuality) throws UnsupportedEncodingException {
		String string = null;
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 10 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 10, bStream);
		byte[] bytes = bStream.toByteArray();
		// Base64.DEFAULT wraps lines with newlines; URL encoding then turns each newline into %0A
		// and '+', '/', '=' into %2B, %2F, %3D.
		string = Base64.encodeToString(bytes, Base64.DEFAULT);
		return URLEncoder.encode(string, "UTF-8");
	}
}
