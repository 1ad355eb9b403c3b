/*
 * Stand-in of the app's server: car-wash endpoints (the user's cars, car brands and models, wash
 * products, wash orders). Order states: -1 cancelled, 0 waiting for payment, 1 waiting to be
 * accepted, 2 accepted, 3 washing, 4 washed, 5 finished; 2 to 4 are set by Store.setOrderState.
 */
package com.brimetix.xc.server;

import static com.brimetix.xc.server.Server.fail;
import static com.brimetix.xc.server.Server.ok;
import static com.brimetix.xc.server.Server.page;
import static com.brimetix.xc.server.Store.find;
import static com.brimetix.xc.server.Store.map;
import static com.brimetix.xc.server.Store.of;
import static com.brimetix.xc.server.Store.pub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class WashApi {

	static void register(Server s) {
		s.user("car/GetMyCarList", r -> ok("获取成功", pub(of(r.s.cars, r.user))));
		s.user("car/opearmycar", WashApi::saveCar);
		s.user("car/DelMyCar", r -> {
			Map<String, Object> car = find(of(r.s.cars, r.user), "CarId", r.num("CarId"));
			if (car == null)
				return fail("车辆不存在");
			r.s.cars.remove(car);
			return ok("删除成功", "");
		});
		s.any("carmodel/GetCarBrand", r -> {
			List<Map<String, Object>> brands = new ArrayList<>();
			for (Map<String, Object> b : r.s.list("brands"))
				brands.add(pub(b));
			return ok("获取成功", page(brands, r.num("pageindex"), 8));
		});
		s.any("carmodel/GetCarModel", r -> {
			List<Map<String, Object>> models = new ArrayList<>();
			Map<String, Object> b = find(r.s.list("brands"), "BrandId", r.num("brandId"));
			@SuppressWarnings("unchecked")
			List<String> names = b == null ? new ArrayList<>() : (List<String>) b.get("models");
			for (int i = 0; i < names.size(); i++)
				models.add(map("ModelId", r.num("brandId") * 100 + i + 1, "ModelName", names.get(i), "FirstLetter",
						b.get("FirstLetter")));
			return ok("获取成功", page(models, r.num("pageindex"), 20));
		});
		s.any("order/ProductList", r -> ok("获取成功", page(r.s.list("washProducts"), r.num("pageindex"), 20)));
		s.user("order/AddOrder", WashApi::addOrder);
		s.user("order/MyOrderList", r -> {
			List<Map<String, Object>> mine = of(r.s.orders, r.user);
			Collections.reverse(mine);
			mine.forEach(o -> o.put("GoodRate", goodRate(r.s, o.get("WorkerName"))));
			return ok("获取成功", pub(page(mine, r.num("PageIndex"), 10)));
		});
		s.user("order/CancelOrder", WashApi::cancel);
		s.user("order/AppectOrder", WashApi::pay);
		s.user("order/VoteOrder", r -> rate(r, "IsGood", r.num("VoteType"), "VoteNote", r.str("VoteNote")));
		s.user("order/AppraiseOrder", r -> rate(r, "IsAppraise", true, "Appraise", r.str("Appraise")));
	}

	/** Adds a car, or changes the user's car whose CarId is sent. */
	static Map<String, Object> saveCar(Server.Req r) {
		if (r.str("CarNO").isEmpty())
			return fail("请填写车牌号");
		Map<String, Object> car;
		if (r.num("CarId") > 0) {
			car = find(of(r.s.cars, r.user), "CarId", r.num("CarId"));
			if (car == null)
				return fail("车辆不存在");
		} else {
			car = map("CarId", r.s.newId(), "CarPic", "", "owner", r.user.get("Uid"));
			r.s.cars.add(car);
		}
		for (String k : new String[] { "AreaCode", "AreaName", "BrandName", "CarModel", "CarColor", "CarNO" })
			car.put(k, r.str(k));
		car.put("BrandId", r.num("BrandId"));
		car.put("CarModelId", r.num("CarModelId"));
		return ok(r.num("CarId") > 0 ? "修改成功" : "添加成功", "");
	}

	/** A new order waiting for payment, priced as the wash product, for one of the user's cars. */
	static Map<String, Object> addOrder(Server.Req r) {
		Map<String, Object> car = find(of(r.s.cars, r.user), "CarId", r.num("CarId"));
		Map<String, Object> product = find(r.s.list("washProducts"), "ProductId", r.num("ProductId"));
		if (car == null)
			return fail("请选择车辆");
		if (product == null)
			return fail("请选择洗车项目");
		long now = System.currentTimeMillis() / 1000, time = now;
		try {
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(r.str("WantServiceTime")).getTime() / 1000;
		} catch (ParseException e) {
			// no wanted time: the order's time is now
		}
		Map<String, Object> o = map("OrderId", r.s.newId(), "Uid", Long.parseLong((String) r.user.get("Uid")),
				"Account", r.user.get("Account"), "ProductId", product.get("ProductId"),
				"ProductName", product.get("ProductName"), "ProductPrice", product.get("ProductPrice"),
				"IsClearInterior", r.num("IsClearInterior") == 1, "IsFirstTime", r.num("IsFirstTime") == 1,
				"WorkerId", 0, "WorkerName", "", "Address", r.str("Address"), "Memo", r.str("Memo"),
				"LinkPhone", r.str("LinkPhone"), "Latitude", r.dbl("Latitude"), "Longitude", r.dbl("Longitude"),
				"CarId", car.get("CarId"), "CarColor", car.get("CarColor"), "CarNO", car.get("CarNO"),
				"CarModel", car.get("CarModel"), "BrandName", car.get("BrandName"), "WantServiceTime",
				r.str("WantServiceTime"), "OrderTime", time, "CreateTime", now, "WashBeginTime", 0, "WashEndTime", 0,
				"GoodRate", "", "IsGood", 0, "BeforPic", "", "AfterPic", "", "IsAppraise", false, "Appraise", "",
				"VoteNote", "", "owner", r.user.get("Uid"));
		Store.setState(o, 0);
		r.s.orders.add(o);
		return ok("下单成功", map("OrderId", o.get("OrderId")));
	}

	static Map<String, Object> myOrder(Server.Req r) {
		return find(of(r.s.orders, r.user), "OrderId", r.num("OrderId"));
	}

	static int state(Map<String, Object> order) {
		return ((Number) order.get("OrderState")).intValue();
	}

	/** Cancels an order not yet being washed, the reason kept as Memo; a paid price goes back to the balance. */
	static Map<String, Object> cancel(Server.Req r) {
		Map<String, Object> o = myOrder(r);
		if (o == null)
			return fail("订单不存在");
		if (state(o) < 0 || state(o) > 2)
			return fail("订单无法取消");
		if (state(o) > 0)
			r.user.put("Balance", balance(r.user) + ((Number) o.get("ProductPrice")).doubleValue());
		Store.setState(o, -1);
		o.put("Memo", r.str("Memo"));
		return ok("取消成功", "");
	}

	/** Pays an order waiting for payment from the balance: state 0 to 1, the price taken off. */
	static Map<String, Object> pay(Server.Req r) {
		Map<String, Object> o = myOrder(r);
		if (o == null)
			return fail("订单不存在");
		if (state(o) != 0)
			return fail("订单无需支付");
		double price = ((Number) o.get("ProductPrice")).doubleValue();
		if (balance(r.user) < price)
			return fail("余额不足，请先充值");
		r.user.put("Balance", balance(r.user) - price);
		Store.setState(o, 1);
		return ok("支付成功", "");
	}

	/** A vote (IsGood 1 praise, 2 bad, with VoteNote) or an appraisal (IsAppraise, Appraise) of a washed order, which finishes it. */
	static Map<String, Object> rate(Server.Req r, String flagKey, Object flag, String textKey, String text) {
		Map<String, Object> o = myOrder(r);
		if (o == null)
			return fail("订单不存在");
		if (state(o) != 4)
			return fail("订单尚未洗完");
		if (text.isEmpty())
			return fail("请填写评价内容");
		o.put(flagKey, flag);
		o.put(textKey, text);
		Store.setState(o, 5);
		return ok("评价成功", "");
	}

	/** The share of praise among the votes on the washer's orders, e.g. "75%"; "" before any vote. */
	static String goodRate(Store s, Object worker) {
		int votes = 0, good = 0;
		for (Map<String, Object> o : s.orders) {
			int vote = ((Number) o.get("IsGood")).intValue();
			if (!"".equals(worker) && worker.equals(o.get("WorkerName")) && vote > 0) {
				votes++;
				good += vote == 1 ? 1 : 0;
			}
		}
		return votes == 0 ? "" : good * 100 / votes + "%";
	}

	static double balance(Map<String, Object> user) {
		return ((Number) user.get("Balance")).doubleValue();
	}
}
