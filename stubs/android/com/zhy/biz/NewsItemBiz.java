/*
 * Stand-in for the news library's NewsItemBiz, which read news pages from a news site: it reads
 * them from the app's server instead, GET news/list?type=<type>&page=<page> under
 * the address of the system property xc.api, answered with {"State":1,"Data":[NewsItem...]}.
 */
package com.zhy.biz;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zhy.bean.NewsItem;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class NewsItemBiz {

	public List<NewsItem> getNewsItems(int newsType, int currentPage) throws Exception {
		String api = System.getProperty("xc.api", "https://api.service.example/api/");
		HttpURLConnection conn = (HttpURLConnection) new URL(api + "news/list?type=" + newsType
				+ "&page=" + currentPage).openConnection();
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;)
				body.write(buf, 0, n);
			JsonObject reply = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
			if (reply.get("State").getAsInt() != 1)
				throw new Exception("news/list failed: " + reply.get("StateMsg"));
			return new Gson().fromJson(reply.get("Data"), new TypeToken<List<NewsItem>>() {
			}.getType());
		} finally {
			conn.disconnect();
		}
	}
}
