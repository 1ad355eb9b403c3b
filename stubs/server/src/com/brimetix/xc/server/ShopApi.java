/*
 * Stand-in of the app's server: shop endpoints (slides, features, product lists, details,
 * comments, search, shopping cart and its checkout) and the news list.
 */
package com.brimetix.xc.server;

import static com.brimetix.xc.server.Server.fail;
import static com.brimetix.xc.server.Server.keyed;
import static com.brimetix.xc.server.Server.ok;
import static com.brimetix.xc.server.Server.page;
import static com.brimetix.xc.server.Store.find;
import static com.brimetix.xc.server.Store.map;
import static com.brimetix.xc.server.Store.pub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class ShopApi {

	static void register(Server s) {
		s.any("products/getSlideList", r -> keyed("获取成功", r.s.list("slides")));
		s.any("products/getFeatureList", r -> keyed("获取成功", r.s.list("features")));
		s.any("products/getClockBuying", r -> products(r, "PageNo", "PageSize",
				p -> num(p.get("clock")) != 0 && num(p.get("clock")) == r.num("ClockBuyingType")));
		s.any("products/getGroupBuyProuctList", r -> products(r, "PageNo", "PageSize", p -> Boolean.TRUE.equals(p.get("group"))));
		s.any("products/getFeatureProuctList", r -> {
			Map<String, Object> f = find(r.s.list("features"), "FeatureId", r.num("featureId"));
			List<?> ids = f == null ? new ArrayList<>() : (List<?>) f.get("products");
			return products(r, "pageNo", "pageSize", p -> ids.contains(p.get("ProductId")));
		});
		s.any("products/getCategoryProuctList", r -> products(r, "PageNo", "PageSize",
				p -> num(p.get("CategoryId")) == r.num("CategoryId")));
		s.any("products/search", r -> products(r, "PageNo", "PageSize",
				p -> !r.str("Keyword").isEmpty() && ((String) p.get("ProductName")).contains(r.str("Keyword"))));
		s.any("products/getProductDetails", r -> {
			Map<String, Object> p = find(r.s.list("products"), "ProductId", r.num("ProductId"));
			if (p == null)
				return fail("商品不存在");
			Map<String, Object> m = pub(p);
			m.put("PicUrl", p.get("pics"));
			return ok("获取成功", m);
		});
		s.any("products/getProductComment", r -> {
			List<Map<String, Object>> coms = new ArrayList<>();
			for (Map<String, Object> c : r.s.list("comments"))
				if (num(c.get("ProductId")) == r.num("productId"))
					coms.add(map("OrderCommentId", coms.size() + 1, "UserNickName", c.get("UserNickName"), "Comment", c.get("Comment")));
			return keyed("获取成功", page(coms, r.num("pageNo"), size(r, "pageSize")));
		});
		s.any("car/getShoppingCarList", ShopApi::cart);
		s.any("car/addToShoppingCar", ShopApi::addToCart);
		s.any("car/deleteBylist", r -> {
			Map<String, Object> row = find(rows(r), "ShoppingCarId", r.num("ShoppingCarId"));
			if (row == null)
				return fail("购物车中没有该商品");
			r.s.cart.remove(row);
			return ok("删除成功", "");
		});
		s.user("car/addOrder", ShopApi::checkout);
		s.any("news/list", r -> {
			List<Map<String, Object>> news = new ArrayList<>();
			for (Map<String, Object> n : r.s.list("news"))
				if (num(n.get("newsType")) == r.num("type"))
					news.add(n);
			return ok("获取成功", page(news, r.num("page"), 10));
		});
	}

	static int num(Object o) {
		return o == null ? 0 : ((Number) o).intValue();
	}

	static int size(Server.Req r, String key) {
		return r.num(key) > 0 ? r.num(key) : 12;
	}

	/** One page of the products that pass, keyed "0".."n-1" with TotalCount n (0 past the end). */
	static Map<String, Object> products(Server.Req r, String pageKey, String sizeKey, Predicate<Map<String, Object>> which) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, Object> p : r.s.list("products"))
			if (which.test(p))
				l.add(p);
		return keyed("获取成功", page(l, r.num(pageKey), size(r, sizeKey)));
	}

	/**
	 * The caller's cart rows: the signed-in user's, else those of the device (TempCookie). A
	 * signed-in user takes over the rows the device put in the cart before signing in.
	 */
	static List<Map<String, Object>> rows(Server.Req r) {
		List<Map<String, Object>> l = new ArrayList<>();
		String cookie = r.str("TempCookie");
		for (Map<String, Object> row : r.s.cart) {
			if (r.user != null && "".equals(row.get("owner")) && cookie.equals(row.get("cookie")))
				row.put("owner", r.user.get("Uid"));
			if (r.user != null ? r.user.get("Uid").equals(row.get("owner")) : "".equals(row.get("owner")) && cookie.equals(row.get("cookie")))
				l.add(row);
		}
		return l;
	}

	/** The cart grouped by shop: {shop: {"0": row, ...}}, TotalCount the number of rows. */
	static Map<String, Object> cart(Server.Req r) {
		Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
		List<Map<String, Object>> rows = rows(r);
		for (Map<String, Object> row : rows) {
			Map<String, Object> shop = shops.computeIfAbsent((String) row.get("shop"), k -> new LinkedHashMap<>());
			shop.put("" + shop.size(), pub(row));
		}
		return Server.reply(1, "获取成功", shops, rows.size());
	}

	/** Puts ProductCount of the SKU ProductSkuId in the cart, adding to a row of the same SKU. */
	static Map<String, Object> addToCart(Server.Req r) {
		Object[] sku = r.s.skus.get((long) r.num("ProductSkuId"));
		if (sku == null)
			return fail("商品规格不存在");
		int count = Math.max(r.num("ProductCount"), 1);
		Map<String, Object> row = find(rows(r), "ProductSKUId", r.num("ProductSkuId"));
		if (row != null) {
			row.put("Count", num(row.get("Count")) + count);
			return ok("加入成功", "");
		}
		@SuppressWarnings("unchecked")
		Map<String, Object> p = (Map<String, Object>) sku[0];
		r.s.cart.add(map("ShoppingCarId", r.s.newId(), "ProductSKUId", r.num("ProductSkuId"), "ProductId", p.get("ProductId"),
				"ProductName", p.get("ProductName"), "PicUrl", p.get("PicUrl"),
				"PrefPrice", p.get("PrefPrice"), "OrigPrice", p.get("OrigPrice"), "Count", count, "IsCheck", true,
				"SkuInfoList", sku[1], "shop", p.get("VendorName"), "owner", r.user == null ? "" : r.user.get("Uid"),
				"cookie", r.str("TempCookie")));
		return ok("加入成功", "");
	}

	/**
	 * Orders every row of the user's cart to the address sent (one of the user's own), empties the
	 * cart; answers Data.OrderSN.
	 */
	static Map<String, Object> checkout(Server.Req r) {
		List<Map<String, Object>> rows = rows(r);
		if (rows.isEmpty())
			return fail("购物车是空的");
		if (find(Store.of(r.s.addrs, r.user), "AddrId", r.num("Addres")) == null)
			return fail("请先添加收货地址");
		double total = 0;
		for (Map<String, Object> row : rows)
			total += ((Number) row.get("PrefPrice")).doubleValue() * num(row.get("Count"));
		long id = r.s.newId();
		String sn = String.format("SO%08d", id);
		r.s.shopOrders.add(map("OrderId", id, "OrderSN", sn, "AddrId", r.num("Addres"), "ReceiveName", r.str("ReceiveName"),
				"UserAddress", r.str("UserAddress"), "Mobile", r.str("Mobile"), "Total", total, "Items", Store.pub(rows),
				"owner", r.user.get("Uid")));
		r.s.cart.removeAll(rows);
		return ok("下单成功", map("OrderSN", sn));
	}
}
