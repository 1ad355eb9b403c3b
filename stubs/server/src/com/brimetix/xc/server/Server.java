/*
 * Stand-in of the app's server (the backend that NetBiz calls at its address mIp): a small
 * working replacement on the JDK's HTTP server, loopback only, keeping everything in memory.
 * Each endpoint takes form data (POST body and query string; the signed-in user's session id in
 * the header Sid) and answers {"State":1,"StateMsg":...,"Data":...,"TotalCount":...}, State 1
 * meaning success. GET pic/<name> serves an uploaded picture and img/<name> a plain placeholder.
 * Run on its own: java -cp <classes>:<gson.jar>:stubs/server/data com.brimetix.xc.server.Server [port]
 */
package com.brimetix.xc.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Server {

	/** One endpoint: answers the reply envelope for a request. */
	interface Api {
		Map<String, Object> call(Req r) throws Exception;
	}

	/** A request: its form parameters and the user of its Sid (null without a valid one). */
	static class Req {
		final Map<String, String> p;
		final Map<String, Object> user;
		final Store s;

		Req(Map<String, String> p, Map<String, Object> user, Store s) {
			this.p = p;
			this.user = user;
			this.s = s;
		}

		String str(String key) {
			String v = p.get(key);
			return v == null ? "" : v.trim();
		}

		int num(String key) {
			return (int) dbl(key);
		}

		double dbl(String key) {
			try {
				return Double.parseDouble(str(key));
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	static Server instance;

	public final Store store;
	/** Set by a test's own call: while true every endpoint drops the connection unanswered. */
	public volatile boolean down;
	final HttpServer http;
	final String prefix;
	final Map<String, Api> apis = new HashMap<>();

	Server(int port, String prefix, String base, String json) throws IOException {
		this.prefix = prefix;
		store = new Store(json, base);
		AccountApi.register(this);
		WashApi.register(this);
		ShopApi.register(this);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext(prefix, this::handle);
		http.start();
	}

	public static Server start(int port) throws IOException {
		return new Server(port, "/api/", "http://127.0.0.1:" + port + "/api/", data());
	}

	/** The one server of this JVM, started on the first call at the address of the property xc.api. */
	public static synchronized Server get() {
		if (instance == null) {
			String api = System.getProperty("xc.api", "http://127.0.0.1:18080/api/");
			URI u = URI.create(api.endsWith("/") ? api : api + "/");
			Exception[] failed = { null };
			// Started from a daemon thread, so the server's own thread is a daemon too and does not
			// keep a test run alive.
			Thread t = new Thread(() -> {
				try {
					instance = new Server(u.getPort(), u.getPath(), u.toString(), data());
				} catch (Exception e) {
					failed[0] = e;
				}
			});
			t.setDaemon(true);
			t.start();
			try {
				t.join();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			if (failed[0] != null)
				throw new IllegalStateException("server stand-in did not start on " + api, failed[0]);
		}
		return instance;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		start(port);
		System.out.println("server stand-in at http://127.0.0.1:" + port + "/api/");
	}

	/** server-data.json from the class path, else from the file of the property xc.data or stubs/server/data. */
	static String data() throws IOException {
		try (InputStream in = Server.class.getResourceAsStream("/server-data.json")) {
			if (in != null)
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		return Files.readString(Paths.get(System.getProperty("xc.data", "stubs/server/data/server-data.json")));
	}

	/** An endpoint any caller may use. */
	void any(String path, Api api) {
		apis.put(path, api);
	}

	/** An endpoint for a signed-in user: without a valid Sid it answers State 0. */
	void user(String path, Api api) {
		apis.put(path, r -> r.user == null ? fail("请先登录") : api.call(r));
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(prefix.length());
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("pic/") || path.startsWith("img/")) {
				picture(ex, path);
				return;
			}
			Api api = apis.get(path);
			if (down) {
				ex.close();
				return;
			}
			if (api == null) {
				send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Map<String, String> p = new HashMap<>();
			String query = ex.getRequestURI().getRawQuery();
			if (query != null)
				form(query.getBytes(StandardCharsets.ISO_8859_1), p);
			form(body, p);
			Map<String, Object> reply;
			synchronized (store) {
				reply = api.call(new Req(p, store.sessions.get(ex.getRequestHeaders().getFirst("Sid")), store));
			}
			send(ex, 200, "application/json; charset=utf-8", Store.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	void picture(HttpExchange ex, String path) throws IOException {
		String name = path.substring(4);
		byte[] bytes;
		synchronized (store) {
			bytes = store.pictures.get(name);
		}
		if (path.startsWith("img/")) {
			// a plain square in a colour of its own for each catalogue picture name
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
			for (int x = 0; x < 64; x++)
				for (int y = 0; y < 64; y++)
					img.setRGB(x, y, c.getRGB());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			bytes = out.toByteArray();
		}
		if (bytes == null)
			send(ex, 404, "text/plain", new byte[0]);
		else
			send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			ex.getResponseBody().write(body);
		ex.close();
	}

	/**
	 * Reads a=1&b=2 into p, decoding %XX and '+' as UTF-8 form data. The app sends some values
	 * unencoded, so raw bytes and a '%' not followed by two hex digits are kept as they are.
	 */
	static void form(byte[] raw, Map<String, String> p) {
		int start = 0;
		for (int i = 0; i <= raw.length; i++) {
			if (i < raw.length && raw[i] != '&')
				continue;
			String pair = decode(raw, start, i);
			start = i + 1;
			int eq = pair.indexOf('=');
			if (eq > 0)
				p.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
	}

	static String decode(byte[] raw, int from, int to) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = from; i < to; i++) {
			int h = i + 2 < to && raw[i] == '%' ? Character.digit(raw[i + 1], 16) : -1;
			int l = h >= 0 ? Character.digit(raw[i + 2], 16) : -1;
			if (l >= 0) {
				out.write(h * 16 + l);
				i += 2;
			} else
				out.write(raw[i] == '+' ? ' ' : raw[i]);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	// ---- replies ----

	static Map<String, Object> reply(int state, String msg, Object data, int total) {
		return Store.map("State", state, "StateMsg", msg, "Data", data, "TotalCount", total);
	}

	static Map<String, Object> ok(String msg, Object data) {
		return reply(1, msg, data, data instanceof List ? ((List<?>) data).size() : 0);
	}

	static Map<String, Object> fail(String msg) {
		return reply(0, msg, null, 0);
	}

	/** Rows as an object keyed "0".."n-1", TotalCount n. */
	static Map<String, Object> keyed(String msg, List<Map<String, Object>> rows) {
		Map<String, Object> m = new java.util.LinkedHashMap<>();
		for (int i = 0; i < rows.size(); i++)
			m.put("" + i, Store.pub(rows.get(i)));
		return reply(1, msg, m, rows.size());
	}

	/** Page pageNo (from 1) of size rows; an empty page past the end. */
	static <T> List<T> page(List<T> rows, int pageNo, int size) {
		int from = Math.max(pageNo - 1, 0) * size;
		return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
	}
}
