/*
 * Sends one POST with a form-encoded UTF-8 body and returns the reply body decoded as UTF-8.
 * Connect and read each time out after 15 seconds. Once the connection is opened, it is
 * disconnected in finally, even when a step throws.
 */
package com.bellelor.app.util;

import com.brimetix.xc.LoginManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts form data to the server. A query already in the URL stays there; the signed-in user's Sid
 * goes along in the Sid header.
 */
public class ApiUtil {

	static final int TIMEOUT = 15000;

	public static String doPost(String url) throws IOException {
		return doPost(url, null);
	}

	/**
	 * params is the form body, already encoded ("a=1&b=2"); null sends an empty body. Returns the
	 * reply's body, or null when it has none.
	 */
	public static String doPost(String url, CharSequence params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			LoginManager lm = LoginManager.getInstance();
			if (lm.isLogin()) {
				conn.setRequestProperty("Sid", lm.getSid());
			}
			OutputStream out = conn.getOutputStream();
			out.write(params == null ? new byte[0] : params.toString().getBytes("UTF-8"));
			out.close();

			// A status below 400 reads the normal body. A status of 400 or above reads the error
			// stream, which may be null and then gives a null result. No status is returned, so
			// callers can tell errors apart only by the text.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.size() == 0 ? null : body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
