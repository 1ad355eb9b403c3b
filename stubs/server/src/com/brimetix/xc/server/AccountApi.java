/*
 * Stand-in of the app's server: account endpoints (SMS code, login, register, profile, feedback,
 * push binding, portrait upload, recharge records, shipping addresses).
 */
package com.brimetix.xc.server;

import static com.brimetix.xc.server.Server.fail;
import static com.brimetix.xc.server.Server.ok;
import static com.brimetix.xc.server.Store.map;
import static com.brimetix.xc.server.Store.pub;

import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class AccountApi {

	static final Random RANDOM = new Random();

	static void register(Server s) {
		s.any("sms/SMSSend", AccountApi::sendSms);
		s.any("user/login", AccountApi::login);
		s.any("account/regUser", AccountApi::regUser);
		s.user("user/getmyinfo", r -> ok("获取成功", pub(r.user)));
		s.user("user/usermodify", AccountApi::modify);
		s.any("user/feedback", AccountApi::feedback);
		s.user("user/BindClient", r -> {
			r.user.put("clientId", r.str("clientid"));
			return ok("绑定成功", "");
		});
		s.user("Upload/UploadFace", AccountApi::uploadFace);
		s.user("Record/DoRecord", AccountApi::doRecord);
		s.user("user/getShippingAddrList", r -> {
			List<Map<String, Object>> mine = Store.of(r.s.addrs, r.user);
			return mine.isEmpty() ? fail("还没有收货地址") : Server.keyed("获取成功", mine);
		});
		s.user("user/addShippingAddr", AccountApi::addAddr);
		s.user("user/delShippingAddr", AccountApi::delAddr);
	}

	/** A 4-digit code for the number, printed here in place of an SMS gateway. */
	static Map<String, Object> sendSms(Server.Req r) {
		String phone = r.str("mobileno");
		if (!phone.matches("1\\d{10}"))
			return fail("手机号码格式错误");
		String code = String.format("%04d", RANDOM.nextInt(10000));
		r.s.codes.put(phone, code);
		System.out.println("SMS to " + phone + ": code " + code);
		return ok("验证码已发送", "");
	}

	/**
	 * mobileno with smscode: the code last sent to that phone (signing up a new phone), or the
	 * password that regUser set for the user of that phone or nickname. A failure answers "0".
	 */
	static Map<String, Object> login(Server.Req r) {
		String name = r.str("mobileno"), secret = r.str("smscode");
		Map<String, Object> user = null;
		if (!secret.isEmpty() && secret.equals(r.s.codes.get(name))) {
			r.s.codes.remove(name);
			user = r.s.userByPhone(name);
			if (user == null)
				user = r.s.newUser(name);
		} else {
			for (Map<String, Object> u : r.s.users)
				if ((name.equals(u.get("Account")) || name.equals(u.get("NickName")))
						&& !secret.isEmpty() && secret.equals(r.s.passwords.get(u.get("Uid"))))
					user = u;
		}
		if (user == null)
			return fail("0");
		String sid = UUID.randomUUID().toString().replace("-", "");
		r.s.sessions.put(sid, user);
		Map<String, Object> data = pub(user);
		data.put("Sid", sid);
		return ok("登录成功", data);
	}

	/** Makes the user of MobileNo, or sets the nickname and password of the one there is; answers its Uid. */
	static Map<String, Object> regUser(Server.Req r) {
		String phone = r.str("MobileNo"), pwd = r.str("Password");
		if (!phone.matches("1\\d{10}") || pwd.isEmpty())
			return fail("注册信息不完整");
		Map<String, Object> u = r.s.userByPhone(phone);
		if (u == null)
			u = r.s.newUser(phone);
		if (!r.str("Nick").isEmpty())
			u.put("NickName", r.str("Nick"));
		r.s.passwords.put((String) u.get("Uid"), pwd);
		return ok("注册成功", u.get("Uid"));
	}

	static Map<String, Object> modify(Server.Req r) {
		if (r.str("nickname").isEmpty())
			return fail("昵称不能为空");
		r.user.put("NickName", r.str("nickname"));
		r.user.put("Sex", r.num("sex"));
		return ok("修改成功", "");
	}

	static Map<String, Object> feedback(Server.Req r) {
		if (r.str("Content").isEmpty())
			return fail("反馈内容为空");
		r.s.feedback.add(map("Content", r.str("Content"), "owner", r.user == null ? "" : r.user.get("Uid")));
		return ok("反馈成功", "");
	}

	/** fileStream: the picture in Base64 (line breaks allowed); answers its address, which also becomes the user's portrait. */
	static Map<String, Object> uploadFace(Server.Req r) {
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(r.str("fileStream").replace(' ', '+'));
		} catch (IllegalArgumentException e) {
			bytes = new byte[0];
		}
		if (bytes.length == 0)
			return fail("上传失败");
		String ext = r.str("extName").replaceAll("[^A-Za-z0-9]", "");
		String name = "face" + r.s.newId() + "." + (ext.isEmpty() ? "png" : ext);
		r.s.pictures.put(name, bytes);
		String url = r.s.base + "pic/" + name;
		r.user.put("UserPicUrl", url);
		return ok("上传成功", url);
	}

	/** A recharge record of RecordMoney, unpaid; answers its OrderCode for the payment. */
	static Map<String, Object> doRecord(Server.Req r) {
		if (r.dbl("RecordMoney") <= 0)
			return fail("充值金额错误");
		long id = r.s.newId();
		Map<String, Object> rec = map("RecordId", id, "OrderCode", String.format("CZ%08d", id), "RecordType",
				r.num("RecordType"), "RecordMoney", r.dbl("RecordMoney"), "Paid", false, "owner", r.user.get("Uid"));
		r.s.records.add(rec);
		return ok("提交成功", map("OrderCode", rec.get("OrderCode")));
	}

	/** Adds an address (Addr is its street, shown after province, city and area); a user's first one is the default. */
	static Map<String, Object> addAddr(Server.Req r) {
		if (r.str("ReceiveName").isEmpty() || r.str("Mobile").isEmpty() || r.str("Street").isEmpty())
			return fail("地址信息不完整");
		boolean first = Store.of(r.s.addrs, r.user).isEmpty();
		r.s.addrs.add(map("AddrId", r.s.newId(), "ReceiveName", r.str("ReceiveName"), "Mobile", r.str("Mobile"),
				"Country", r.str("Country"), "Provice", r.str("Province"),
				"City", r.str("City"), "Area", r.str("Area"), "Street", r.str("Street"), "Addr", r.str("Street"),
				"IsDefault", first ? 1 : 0, "owner", r.user.get("Uid")));
		return ok("添加成功", "");
	}

	/** Deletes an address; when it was the default, the user's first remaining one becomes it. */
	static Map<String, Object> delAddr(Server.Req r) {
		Map<String, Object> a = Store.find(Store.of(r.s.addrs, r.user), "AddrId", r.num("AddrId"));
		if (a == null)
			return fail("地址不存在");
		r.s.addrs.remove(a);
		List<Map<String, Object>> left = Store.of(r.s.addrs, r.user);
		if (a.get("IsDefault").equals(1) && !left.isEmpty())
			left.get(0).put("IsDefault", 1);
		return ok("删除成功", "");
	}
}
