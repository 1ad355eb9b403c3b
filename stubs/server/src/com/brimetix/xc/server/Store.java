/*
 * Stand-in of the app's server: its in-memory store. The catalogue comes from server-data.json;
 * users, sessions, cars, orders, addresses, cart rows, records and pictures are made by the app's
 * calls. Keys starting with a lower-case letter are the store's own and never leave the server.
 * The public methods are for a test's own calls (the washer's side has no endpoint).
 */
package com.brimetix.xc.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

	static final String[] STATE_NAMES = { "已取消", "待付款", "待接单", "已接单", "洗车中", "已洗完", "已完成" };

	final String base;
	final Map<String, Object> data;
	final List<Map<String, Object>> users = new ArrayList<>(), cars = new ArrayList<>(),
			orders = new ArrayList<>(), addrs = new ArrayList<>(), cart = new ArrayList<>(),
			records = new ArrayList<>(), shopOrders = new ArrayList<>(), feedback = new ArrayList<>();
	final Map<String, Map<String, Object>> sessions = new HashMap<>();
	final Map<String, String> codes = new HashMap<>(), passwords = new HashMap<>();
	final Map<String, byte[]> pictures = new HashMap<>();
	/** ProductSKUId to its product and its SkuInfoList text. */
	final Map<Long, Object[]> skus = new HashMap<>();
	long nextId = 1;

	static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
			.disableHtmlEscaping().create();

	/** json is the text of server-data.json; base is this server's address, e.g. http://127.0.0.1:18080/api/. */
	@SuppressWarnings("unchecked")
	Store(String json, String base) {
		this.base = base;
		data = GSON.fromJson(json.replace("${base}", base), Map.class);
		Map<String, Object> defaults = (Map<String, Object>) data.get("productDefaults");
		for (Map<String, Object> p : list("products")) {
			long id = (Long) p.get("ProductId");
			for (Map.Entry<String, Object> e : defaults.entrySet())
				if (!p.containsKey(e.getKey()))
					p.put(e.getKey(), e.getValue() instanceof String ? ((String) e.getValue()).replace("{id}", "" + id) : e.getValue());
			p.put("CommentCount", list("comments").stream().filter(c -> c.get("ProductId").equals(id)).count());
			// SkuList: one entry a group, with its items under SKUItem; SkuGroupList: one entry for
			// each combination of items, its SkuInfoList reading "group:item,group:item".
			Map<String, Object> skuList = new LinkedHashMap<>();
			List<String> combos = new ArrayList<>();
			combos.add("");
			List<Map<String, Object>> groups = (List<Map<String, Object>>) p.remove("skus");
			for (int g = 0; g < groups.size(); g++) {
				Map<String, Object> items = new LinkedHashMap<>();
				List<String> names = (List<String>) groups.get(g).get("items"), next = new ArrayList<>();
				String group = (String) groups.get(g).get("SKUName");
				for (int i = 0; i < names.size(); i++) {
					items.put("" + i, map("SKUItemId", id * 100 + g * 10 + i, "SKUItemName", names.get(i)));
					for (String c : combos)
						next.add(c + (c.isEmpty() ? "" : ",") + group + ":" + names.get(i));
				}
				combos = next;
				skuList.put("" + g, map("SKUId", id * 10 + g, "SKUName", group, "SKUItem", items));
			}
			Map<String, Object> skuGroups = new LinkedHashMap<>();
			for (int k = 0; k < combos.size(); k++) {
				long skuId = id * 100 + k + 1;
				skuGroups.put("" + k, map("ProductSKUId", skuId, "SkuInfoList", combos.get(k)));
				skus.put(skuId, new Object[] { p, combos.get(k) });
			}
			p.put("SkuList", skuList);
			p.put("SkuGroupList", skuGroups);
		}
	}

	@SuppressWarnings("unchecked")
	List<Map<String, Object>> list(String name) {
		return (List<Map<String, Object>>) data.get(name);
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** The row without the store's own (lower-case) keys, as the app gets it. */
	static Map<String, Object> pub(Map<String, Object> row) {
		Map<String, Object> m = new LinkedHashMap<>();
		row.forEach((k, v) -> {
			if (Character.isUpperCase(k.charAt(0)))
				m.put(k, v);
		});
		return m;
	}

	static List<Map<String, Object>> pub(List<Map<String, Object>> rows) {
		List<Map<String, Object>> l = new ArrayList<>();
		rows.forEach(r -> l.add(pub(r)));
		return l;
	}

	long newId() {
		return nextId++;
	}

	static Map<String, Object> find(List<Map<String, Object>> rows, String key, Object value) {
		for (Map<String, Object> r : rows)
			if (String.valueOf(r.get(key)).equals(String.valueOf(value)))
				return r;
		return null;
	}

	/** The rows of one user, held under the store's key "owner" (the user's Uid). */
	static List<Map<String, Object>> of(List<Map<String, Object>> rows, Map<String, Object> user) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> r : rows)
			if (user != null && user.get("Uid").equals(r.get("owner")))
				l.add(r);
		return l;
	}

	Map<String, Object> userByPhone(String phone) {
		return find(users, "Account", phone);
	}

	Map<String, Object> newUser(String phone) {
		Map<String, Object> u = map("Uid", "" + newId(), "Account", phone, "MobileNO", phone, "NickName", phone,
				"RealName", "", "Email", "", "UserPicUrl", "", "Balance", 0.0, "Sex", 0, "clientId", "");
		users.add(u);
		return u;
	}

	static void setState(Map<String, Object> order, int state) {
		order.put("OrderState", state);
		order.put("StateName", STATE_NAMES[state + 1]);
	}

	// ---- for a test's own calls ----

	/** The SMS code last sent to the phone and not used yet, or null. */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	/** The user of the phone (a copy), or null. */
	public synchronized Map<String, Object> user(String phone) {
		Map<String, Object> u = userByPhone(phone);
		return u == null ? null : new LinkedHashMap<>(u);
	}

	/** Sets the balance of the user of the phone, making the user if there is none. */
	public synchronized void setBalance(String phone, double balance) {
		Map<String, Object> u = userByPhone(phone);
		(u == null ? newUser(phone) : u).put("Balance", balance);
	}

	public synchronized List<Map<String, Object>> cars(String phone) {
		return copies(of(cars, userByPhone(phone)));
	}

	/** The orders of the user of the phone, oldest first. */
	public synchronized List<Map<String, Object>> orders(String phone) {
		return copies(of(orders, userByPhone(phone)));
	}

	public synchronized Map<String, Object> order(int orderId) {
		Map<String, Object> o = find(orders, "OrderId", orderId);
		return o == null ? null : new LinkedHashMap<>(o);
	}

	public synchronized List<Map<String, Object>> records(String phone) {
		return copies(of(records, userByPhone(phone)));
	}

	public synchronized List<Map<String, Object>> addresses(String phone) {
		return copies(of(addrs, userByPhone(phone)));
	}

	/** The shop orders (cart checkouts) of the user of the phone, oldest first. */
	public synchronized List<Map<String, Object>> shopOrders(String phone) {
		return copies(of(shopOrders, userByPhone(phone)));
	}

	/** The feedback texts received, in order. */
	public synchronized List<String> feedback() {
		List<String> l = new ArrayList<>();
		feedback.forEach(f -> l.add((String) f.get("Content")));
		return l;
	}

	/**
	 * The washer's side: sets the order's state (-1..5) and, where not null or 0, the washer's
	 * name, the wash begin and end times (seconds) and the before and after photo addresses
	 * (several joined by '|'; this server's img/&lt;name&gt;.png serves a placeholder picture).
	 */
	public synchronized void setOrderState(int orderId, int state, String worker, long begin, long end,
			String beforePic, String afterPic) {
		Map<String, Object> o = find(orders, "OrderId", orderId);
		setState(o, state);
		if (worker != null) {
			o.put("WorkerName", worker);
			o.put("WorkerId", 1);
		}
		if (begin != 0)
			o.put("WashBeginTime", begin);
		if (end != 0)
			o.put("WashEndTime", end);
		if (beforePic != null)
			o.put("BeforPic", beforePic);
		if (afterPic != null)
			o.put("AfterPic", afterPic);
	}

	static List<Map<String, Object>> copies(List<Map<String, Object>> rows) {
		List<Map<String, Object>> l = new ArrayList<>();
		rows.forEach(r -> l.add(new LinkedHashMap<>(r)));
		return l;
	}
}
