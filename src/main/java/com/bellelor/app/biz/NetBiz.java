/*
 * Wraps a JSON web API rooted at a configurable base address and turns its replies into entity
 * objects, status messages or flags. Most calls follow one path: build form pairs in a
 * StringBuffer through addParam, or append query text to an endpoint string, send it with
 * ApiUtil.doPost, read the body with JSONTokener as a JSONObject, check "State" == 1, and map
 * "Data" with Gson. Several calls use the shared login state in LoginManager: login stores the
 * user, getmyinfo refreshes it, and cart and order calls send its uin and UUID. Paged loaders
 * either append to a list the caller passes in or build a new one when it is null.
 */
package com.bellelor.app.biz;

import com.demo.sectionlistview.SectionListItem;
import com.google.gson.Gson;
import com.bellelor.app.entity.ActivityEntity;
import com.bellelor.app.entity.AddrEntity;
import com.bellelor.app.entity.BuyEntity;
import com.bellelor.app.entity.CarEntity;
import com.bellelor.app.entity.CarOrderEntity;
import com.bellelor.app.entity.CommentEntity;
import com.bellelor.app.entity.DetailEntity;
import com.bellelor.app.entity.OrderDetailEntity;
import com.bellelor.app.entity.OrderEntity;
import com.bellelor.app.entity.PriceEntity;
import com.bellelor.app.entity.ProductEntity;
import com.bellelor.app.entity.SkuEntity;
import com.bellelor.app.entity.SkuInfoEntity;
import com.bellelor.app.entity.SkuItemEntity;
import com.bellelor.app.entity.SlideEntity;
import com.bellelor.app.entity.UserCarEntity;
import com.bellelor.app.entity.UserEntity;
import com.bellelor.app.entity.WeatherEntity;
import com.bellelor.app.ext.NoMoreException;
import com.bellelor.app.util.ApiUtil;
import com.bellelor.app.util.StringUtils;
import com.brimetix.xc.LoginManager;
import com.brimetix.xc.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * All members are static, so there is one shared configuration and callers never create an
 * instance. The endpoint strings below are computed once, when the class is initialised, and in
 * the order they are written.
 */
public class NetBiz {
	/**
	 * Read from the "xc.api" system property, with the default used when the property is absent.
	 * Every endpoint string is built from this value at class initialisation, so the property must
	 * be set before NetBiz is first touched; changing mIp later does not change the endpoints that
	 * were already built.
	 */
	static String mIp = System.getProperty("xc.api", "https://api.service.example/api/");

	/**
	 * Path segments that are joined with mIp to form the endpoint addresses. They must stay
	 * declared above the fields that use them, because a static initialiser cannot refer to a
	 * field declared later by its simple name.
	 */
	static String products = "products/";

	static String account = "account/";
	
	static String user="user/";
	
	static String car="car/";
	
	static String sms="sms/";

	// 登录
	static String mLoginUrl = mIp + user + "login";
	 
	
	//设置用户信息
	static String mUsermodify=mIp+user+"usermodify";
	

	// 获取天气信息
	static String mGetWeatherInfo = mIp + car + "getWeatherInfo";
	 
	//上传用户头像
	static String Upload = "Upload/";

	/**
	 * Built from Upload, which is declared just above, for the same reason of declaration order.
	 */
	static String UploadFace = mIp + Upload + "UploadFace";
	
	//上传爱车图片
	static String UploadCarPic = mIp + Upload + "UploadCarPic";

	//意见反馈
	static String feedback = mIp + user + "feedback";
	
	//获取个人信息
	static String getmyinfo = mIp + user + "getmyinfo";
	
	// 绑定推送客户端
	static String BindClient = mIp + user + "BindClient";
	
	// 获取我的爱车信息
	
	static String GetMyCarList = mIp + car+"GetMyCarList";
	
	// 获取指定爱车信息
	
	static String GetMyCar = mIp + car+"GetMyCar";
	
	// 添加修改爱车车型
	
	static String opearmycar = mIp + car+"opearmycar";
	
	// 删除爱车车型
	
	static String DelMyCar = mIp + car+"DelMyCar";

	// 获取洗车项目
	static String ProductList = mIp + "order/ProductList";
	//下单
	static String AddOrder=mIp + "order/AddOrder";
	//取消订单
	static String CancelOrder=mIp + "order/CancelOrder";
	//投诉订单
	static String VoteOrder=mIp + "order/VoteOrder";
	//评价订单
	static String AppraiseOrder=mIp + "order/AppraiseOrder";
	/**
	 * Endpoint used only by appectOrder, which posts an order id to it.
	 */
	static String AppectOrder=mIp + "order/AppectOrder";
	//我的订单
	static String MyOrderList=mIp + "order/MyOrderList";
	//获取车品牌列表
	static String GetCarBrand=mIp + "carmodel/GetCarBrand";
	//获取车型号列表
	static String GetCarModel=mIp + "carmodel/GetCarModel";
	
	/**
	 * Endpoint used by doRecord, which expects an "OrderCode" back inside Data.
	 */
	static String DoRecord=mIp + "Record/DoRecord";

	/**
	 * Page size sent with the group, clock, activity, category, search and comment queries.
	 * getOrderList does not use it and asks for 100 rows instead.
	 */
	static int PageSize = 12;

	/**
	 * 产品列表
	 */
	static String mSlideUrl = mIp + products + "getSlideList";
	/**
	 * Endpoints ending in "?" get their parameters appended straight onto the address by their
	 * callers. Endpoints without "?" receive their pairs as the POST body or are sent with no
	 * parameters.
	 */
	static String mClockUrl = mIp + products
			+ "getClockBuying?";
	/**
	 * Called with no parameters by getBuyItems when it builds a fresh BuyEntity.
	 */
	static String mActivityUrl = mIp + products
			+ "getFeatureList";
	static String mGroupUrl = mIp + products
			+ "getGroupBuyProuctList?";

	/**
	 * 商品详情
	 */
	static String mDetailUrl = mIp + products
			+ "getProductDetails?ProductId=";

	/**
	 * 热销商品
	 */
	static String mCategory = mIp + products
			+ "getCategoryProuctList?PageNo=";

	/**
	 * Like mCategory, this ends with "PageNo=", so the caller must append the page number before
	 * any other pair.
	 */
	static String mSearch = mIp + products + "search?PageNo=";

	/**
	 * 商品评论
	 */
	static String mComment = mIp + products + "getProductComment?";

	/**
	 * 注册
	 */
	static String mRegUrl = mIp + account + "regUser?";

	/**
	 * 地址
	 */
	static String mAddr = mIp + user + "getShippingAddrList";
	/**
	 * Together with mDesAddr, this is used by addShippingAddr and delShippingAddr, which append
	 * their pairs directly after the "?".
	 */
	static String mAddAddr = mIp + user + "addShippingAddr?";
	static String mDesAddr = mIp + user + "delShippingAddr?";

	/**
	 * 购物车
	 */
	static String mGetCar = mIp + car + "getShoppingCarList?";
	/**
	 * The cart endpoints identify the cart by Uin plus TempCookie, which lets a cart exist before
	 * the user logs in.
	 */
	static String mAddCar = mIp + car + "addToShoppingCar?";
	static String mPayCar = mIp + car + "addOrder?";
	static String mDelCar = mIp + car
			+ "deleteBylist?";
	static String mSetCar = mIp + car + "setCarUin?";
	static String mGetOrder = mIp + user + "getOrderList?";
	/**
	 * Used by sendMsg, which returns the reply's StateMsg without checking State.
	 */
	static String mSendMsg = mIp + sms + "SMSSend";

	/**
	 * 活动详情页面related list
	 */
	static String mActivityDetailUrl = mIp + products
			+ "getFeatureProuctList?";

	// 获取我的爱车信息
	static String mGetMyCarList = mIp + car+"GetMyCarList";
	

	/**
	 * Posts mobileno and smscode as form pairs. On State 1 with a real Data body, it stores the
	 * parsed user in LoginManager. It returns StateMsg whether or not the login succeeded, so
	 * callers learn about success only from the LoginManager state.
	 */
	public static String login(String name, String pwd) throws Exception {
		Gson gson = new Gson();
		StringBuffer params = new StringBuffer();
		// Both values are URL-encoded, so an "&" or "=" typed by the user cannot split or add
		// pairs.
		params.append("mobileno").append("=").append(URLEncoder.encode(name, "UTF-8")).append("&")
				.append("smscode").append("=").append(URLEncoder.encode(pwd, "UTF-8"));
		String jStr = ApiUtil.doPost(mLoginUrl, params);

		JSONTokener jsonParser = new JSONTokener(jStr);
		// The cast assumes the reply is a JSON object. An array or a bare value throws
		// ClassCastException, and a missing "State" key makes getInt throw JSONException; both
		// reach the caller through throws Exception.
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			String e = jo.getString("Data");
			// An empty array or the text null in Data is treated as "no user", so LoginManager
			// keeps whatever user it held before.
			if (e != null && !e.equals("[]") && !e.equals("null")) {
				UserEntity en = gson.fromJson(e, UserEntity.class);
				LoginManager.getInstance().setUser(en);
			}
		}
		return jo.getString("StateMsg");
	}

	/**
	 * Adds "&" only when the buffer already holds something, so the first pair has no separator.
	 * For example, "a=1" followed by b=2 becomes "a=1&b=2". The value is appended exactly as
	 * given, so callers must URL-encode any text before passing it.
	 */
	public static void addParam(StringBuffer params, String key, String value) {
		int len = params.length();
		if (len > 0) {
			params.append("&");
		}
		params.append(key).append("=").append(value);
	}

	/**
	 * The double overload appends the value in Java's default decimal form. Which overload runs
	 * depends on the static type of the argument.
	 */
	private static void addParam(StringBuffer params, String key,
			double value) {
		int len = params.length();
		if (len > 0) {
			params.append("&");
		}
		params.append(key).append("=").append(value);

	}

	/**
	 * The int overload, used for ids, page numbers and flags.
	 */
	public static void addParam(StringBuffer params, String key, int value) {
		int len = params.length();
		if (len > 0) {
			params.append("&");
		}
		params.append(key).append("=").append(value);

	}

	/**
	 * The nickname is encoded before it is appended. mobileno comes from LoginManager.getAccount()
	 * and is appended as returned. The reply's StateMsg is the only result.
	 */
	public static String usermodify(String nickname, int sex)
			throws Exception {
		String name = nickname;
		name = URLEncoder.encode(name, "UTF-8");
		StringBuffer params = new StringBuffer();
		addParam(params, "nickname", name);
		addParam(params, "sex", sex);
		addParam(params, "mobileno", LoginManager.getInstance().getAccount());
		String jStr = ApiUtil.doPost(mUsermodify, params);

		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			jo.getString("Data");
		}
		return jo.getString("StateMsg");
	}

	/**
	 * Returns null unless State is 1. On success, Gson maps the whole Data value into one
	 * WeatherEntity.
	 */
	public static WeatherEntity getWeatherInfo(String CityName)
			throws Exception {
		WeatherEntity ret = null;
		Gson gson = new Gson();
		StringBuffer params = new StringBuffer();
		// Writes directly into the empty buffer, which gives the same "CityName=..." pair that
		// addParam would produce.
		params.append("CityName").append("=").append(CityName);
		String jStr = ApiUtil.doPost(mGetWeatherInfo, params);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			String e = jo.getString("Data");
			ret = gson.fromJson(e, WeatherEntity.class);

		}
		return ret;
	}

	/**
	 * Encodes the feedback text and returns the server's StateMsg.
	 */
	public static String feedback(String Content) throws Exception {
		String Contentstr=Content;
		Contentstr=URLEncoder.encode(Contentstr, "UTF-8");
		StringBuffer params = new StringBuffer();
		addParam(params, "Content", Contentstr);
		String jStr = ApiUtil.doPost(feedback, params);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			String e = jo.getString("Data");
			if (e != null) {
				if (e.equals("[]")) {
				}
			}
		}
		return jo.getString("StateMsg");
	}
	/**
	 * Sends no parameters, so the server must identify the user some other way. The session id
	 * held by LoginManager is copied into the freshly parsed user before updateUser runs, which
	 * keeps the current session id instead of whatever the reply contains.
	 */
	public static String getmyinfo() throws Exception {
		Gson gson = new Gson();
		String jStr = ApiUtil.doPost(getmyinfo, null);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			String e = jo.getString("Data");
			if (e != null && !e.equals("[]") && !e.equals("null")) {
				String sid = LoginManager.getInstance().getSid();
				UserEntity en = gson.fromJson(e, UserEntity.class);
				en.setSid(sid);
				LoginManager.getInstance().updateUser(en);
			}
		}
		return jo.getString("StateMsg");
	}

	/**
	 * Returns null when State is not 1 or Data is empty. A non-empty array gives one UserCarEntity
	 * per element, in array order.
	 */
	public static List<UserCarEntity> getMyCarList() throws Exception {
		List<UserCarEntity> ret = null;
		Gson gson = new Gson();
		String jStr = ApiUtil.doPost(GetMyCarList, null);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			String e = jo.getString("Data");
			if (e != null && !e.equals("[]") && !e.equals("null")) {
				// Data is read a second time as a JSONArray. getString(i) then returns each
				// element's JSON text, which Gson can map on its own.
				JSONArray ja = jo.getJSONArray("Data");
				int len = ja.length();
				// The list is created only when there is at least one element. This keeps an empty
				// array mapped to null, the same as a failure.
				if (len > 0) {
					ret = new ArrayList<UserCarEntity>();
				}
				for (int i = 0; i < len; i++) {
					UserCarEntity carEn = gson.fromJson(ja.getString(i),
							UserCarEntity.class);
					ret.add(carEn);
				}
			}
		}
		return ret;
	}
	/**
	 * Posts the car id and returns only StateMsg; Data is not turned into an entity here.
	 */
	public static String getMyCar(int CarId) throws Exception {
		StringBuffer params = new StringBuffer();
		addParam(params, "CarId", CarId);
		String jStr = ApiUtil.doPost(GetMyCar, params);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			String e = jo.getString("Data");
			if (e != null) {
				if (e.equals("[]")) {
				}
			}
		}
		return jo.getString("StateMsg");
	}
	/**
	 * Adds or updates a car. Text fields are URL-encoded and ids are sent as ints. CarId is added
	 * only when it is positive, so a car with id 0 goes out without it.
	 */
	public static String opearmycar(UserCarEntity en) throws Exception {
		StringBuffer params = new StringBuffer();
		// Removes every ASCII letter from the area code before sending it. For example, "ab12"
		// becomes "12".
		addParam(params, "AreaCode", en.getAreaCode().replaceAll("[a-zA-Z]", ""));
		addParam(params, "AreaName", URLEncoder.encode(en.getAreaName(), "UTF-8"));
		addParam(params, "BrandId", en.getBrandId());
		addParam(params, "BrandName", URLEncoder.encode(en.getBrandName(), "UTF-8"));
		addParam(params, "CarModelId", en.getCarModelId());
		addParam(params, "CarModel", URLEncoder.encode(en.getCarModel(), "UTF-8"));
		addParam(params, "CarColor", URLEncoder.encode(en.getCarColor(), "UTF-8"));
		addParam(params, "CarNO", URLEncoder.encode(en.getCarNO(), "UTF-8"));
		if(en.getCarId()>0)
			addParam(params, "CarId", en.getCarId());
		
		String jStr = ApiUtil.doPost(opearmycar, params);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			String e = jo.getString("Data");
			if (e != null) {
				if (e.equals("[]")) {
				}
			}
		}
		return jo.getString("StateMsg");
	}
	/**
	 * Posts the car id to the delete endpoint and returns StateMsg.
	 */
	public static String delMyCar(int CarId) throws Exception {
		StringBuffer params = new StringBuffer();
		addParam(params, "CarId", CarId);
		String jStr = ApiUtil.doPost(DelMyCar, params);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			String e = jo.getString("Data");
			if (e != null) {
				if (e.equals("[]")) {
				}
			}
		}
		return jo.getString("StateMsg");
	}
	/**
	 * Same mapping as getMyCarList but for PriceEntity rows of one page. It returns null for a
	 * failure, for an empty page, and when Data is the text null.
	 */
	public static List<PriceEntity> productList(int pageindex) throws Exception {
		List<PriceEntity> ret = null;
		Gson gson = new Gson();
		StringBuffer params = new StringBuffer();
		addParam(params, "pageindex", pageindex);
		String jStr = ApiUtil.doPost(ProductList, params);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			String e = jo.getString("Data");
			if (e != null && !e.equals("[]") && !e.equals("null")) {
				JSONArray ja = jo.getJSONArray("Data");
				int len = ja.length();
				if (len > 0) {
					ret = new ArrayList<PriceEntity>();
				}
				for (int i = 0; i < len; i++) {
					PriceEntity en = gson
							.fromJson(ja.getString(i), PriceEntity.class);
					ret.add(en);
				}
			}
		}
		return ret;
	}
	/**
	 * Sends the order fields as form pairs. Only Address and Memo are URL-encoded; the other
	 * values are appended as their getters return them.
	 */
	public static String addOrder(CarOrderEntity en) throws Exception {
		StringBuffer params = new StringBuffer();
		addParam(params, "Address", URLEncoder.encode(en.getAddress(), "UTF-8"));
		addParam(params, "CarId", en.getCarId());
		addParam(params, "IsClearInterior", en.getIsClearInterior());
		addParam(params, "IsFirstTime", en.getIsFirstTime());
		addParam(params, "Latitude", en.getLatitude());
		addParam(params, "Longitude", en.getLongitude());
		addParam(params, "LinkPhone", en.getLinkPhone());
		// String.valueOf turns the memo into text before it is encoded. If getMemo returns a null
		// reference, the server receives the four letters null instead of the call failing.
		addParam(params, "Memo", URLEncoder.encode(String.valueOf(en.getMemo()), "UTF-8"));
		addParam(params, "ProductId", en.getProductId());
		addParam(params, "TransactionPrice", en.getTransactionPrice());
		addParam(params, "WantServiceTime", en.getWantServiceTime());
		String jStr = ApiUtil.doPost(AddOrder, params);
		String ret = "";
		// An absent or empty reply skips parsing and returns "", which keeps JSONTokener from
		// running on no input.
		if (jStr == null || jStr.length()<=0) {
		} else {
			JSONTokener jsonParser = new JSONTokener(jStr);
			JSONObject jo = (JSONObject) jsonParser.nextValue();
			if (jo.getInt("State") == 1) {
				String e = jo.getString("Data");
				if (e != null) {
					if (e.equals("[]")) {
					}
				}
			}
			ret = jo.getString("StateMsg");
		}
		return ret;
	}
	/**
	 * Cancels with a URL-encoded memo and a fixed opeaterType of 1. An empty reply returns the
	 * localized string resource instead of StateMsg.
	 */
	public static String cancelOrder(int OrderId,String Memo) throws Exception {
		StringBuffer params = new StringBuffer();
		addParam(params, "OrderId", OrderId);
		addParam(params, "Memo", URLEncoder.encode(Memo, "UTF-8"));
		addParam(params, "opeaterType", 1);
		String jStr = ApiUtil.doPost(CancelOrder, params);
		String ret = "";
		if (jStr == null||jStr.length()==0) {
			ret = StringUtils.getString(R.string.vic);
		} else {
			JSONTokener jsonParser = new JSONTokener(jStr);
			JSONObject jo = (JSONObject) jsonParser.nextValue();
			if (jo.getInt("State") == 1) {
				String e = jo.getString("Data");
				if (e != null) {
					if (e.equals("[]")) {
					}
				}
			}
			ret = jo.getString("StateMsg");
			
		}
		return ret;
	}
	/**
	 * Posts the order id, the vote type and an encoded note, and returns StateMsg.
	 */
	public static String voteOrder(int OrderId,int VoteType,String voteNote) throws Exception {
		StringBuffer params = new StringBuffer();
		addParam(params, "OrderId", OrderId);
		addParam(params, "VoteType", VoteType);
		addParam(params, "VoteNote", URLEncoder.encode(voteNote, "UTF-8"));
		String jStr = ApiUtil.doPost(VoteOrder, params);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			String e = jo.getString("Data");
			if (e != null) {
				if (e.equals("[]")) {
				}
			}
		}
		return jo.getString("StateMsg");
	}
	/**
	 * The appraisal text is URL-encoded before being added; the result is StateMsg.
	 */
	public static String appraiseOrder(int OrderId,String Appraise) throws Exception {
		
		String Appraisestr=Appraise;
		Appraisestr=URLEncoder.encode(Appraisestr, "UTF-8");
		StringBuffer params = new StringBuffer();
		addParam(params, "OrderId", OrderId);
		addParam(params, "Appraise", Appraisestr);
		String jStr = ApiUtil.doPost(AppraiseOrder, params);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			String e = jo.getString("Data");
			if (e != null) {
				if (e.equals("[]")) {
				}
			}
		}
		return jo.getString("StateMsg");
	}
	/**
	 * Posts only the order id and returns StateMsg.
	 */
	public static String appectOrder(int OrderId) throws Exception {
		StringBuffer params = new StringBuffer();
		addParam(params, "OrderId", OrderId);
		String jStr = ApiUtil.doPost(AppectOrder, params);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			String e = jo.getString("Data");
			if (e != null) {
				if (e.equals("[]")) {
				}
			}
		}
		return jo.getString("StateMsg");
	}
	/**
	 * Loads one page of orders, with the same null-for-empty rule as productList.
	 */
	public static List<OrderDetailEntity> myOrderList(int PageIndex) throws Exception {
		List<OrderDetailEntity> ret = null;
		Gson gson = new Gson();
		StringBuffer params = new StringBuffer();
		addParam(params, "PageIndex", PageIndex);
		String jStr = ApiUtil.doPost(MyOrderList, params);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			String e = jo.getString("Data");
			if (e != null && !e.equals("[]") && !e.equals("null")) {
				JSONArray ja = jo.getJSONArray("Data");
				int len = ja.length();
				if (len > 0) {
					ret = new ArrayList<OrderDetailEntity>();
				}
				for (int i = 0; i < len; i++) {
					OrderDetailEntity en = gson
							.fromJson(ja.getString(i), OrderDetailEntity.class);
					ret.add(en);
				}
			}
		}
		return ret;
	}
	/**
	 * Returns null when State is not 1 or Data is "[]". Otherwise each array element maps straight
	 * onto a SectionListItem, and the list is created even before the first element is added.
	 */
	public static List<SectionListItem> getCarBrand(int pageindex,List<SectionListItem> data) throws Exception {
		List<SectionListItem> ret = null;
		Gson gson = new Gson();
		StringBuffer params = new StringBuffer();
		addParam(params, "pageindex", pageindex);
		String jStr = ApiUtil.doPost(GetCarBrand, params);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			String e = jo.getString("Data");
			if (e != null && !e.equals("[]")) {
				JSONArray ja = jo.getJSONArray("Data");
				int len = ja.length();
				ret = new ArrayList<SectionListItem>();
				for (int i = 0; i < len; i++) {
					SectionListItem en = gson.fromJson(ja.getString(i), SectionListItem.class);
					ret.add(en);
				}
			}
		}
		return ret;
	}
	/**
	 * Loads the models of one brand into the same SectionListItem type the brand list uses, so one
	 * list view can show either.
	 */
	public static List<SectionListItem> getCarModel(int pageindex,int brandId,List<SectionListItem> data) throws Exception {
		List<SectionListItem> ret = null;
		Gson gson = new Gson();
		StringBuffer params = new StringBuffer();
		addParam(params, "pageindex", pageindex);
		addParam(params, "brandId", brandId);
		String jStr = ApiUtil.doPost(GetCarModel, params);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			String e = jo.getString("Data");
			if (e != null && !e.equals("[]")) {
				JSONArray ja = jo.getJSONArray("Data");
				int len = ja.length();
				ret = new ArrayList<SectionListItem>();
				for (int i = 0; i < len; i++) {
					
					SectionListItem en = gson.fromJson(ja.getString(i), SectionListItem.class);
					// Each element is also read as a JSONObject so that ModelId and ModelName can
					// overwrite BrandId and BrandName. For example, {"ModelId":7,"ModelName":"X"}
					// gives BrandId 7 and BrandName "X".
					JSONObject m=ja.getJSONObject(i);
					en.BrandId = m.getInt("ModelId");
					en.BrandName = m.getString("ModelName");
					ret.add(en);
				}
			}
		}
		return ret;
	}
	/**
	 * Sends the image data and extension as form pairs. It returns the text of Data on success and
	 * "" otherwise.
	 */
	public static String uploadFace(String fileStream,String extName) throws Exception {
		String ret = "";
		StringBuffer params = new StringBuffer();
		addParam(params, "fileStream", fileStream);
		addParam(params, "extName", extName);
		String jStr = ApiUtil.doPost(UploadFace, params);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			ret=jo.getString("Data");
		}
		return ret;
	}
	/**
	 * Same request shape as uploadFace, but it returns StateMsg instead of Data.
	 */
	public static String uploadCarPic(String fileStream,String extName) throws Exception {
		StringBuffer params = new StringBuffer();
		addParam(params, "fileStream", fileStream);
		addParam(params, "extName", extName);
		String jStr = ApiUtil.doPost(UploadCarPic, params);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			String e = jo.getString("Data");
			if (e != null) {
				if (e.equals("[]")) {
				}
			}
		}
		return jo.getString("StateMsg");
	}
	/**
	 * Records an amount for the logged-in uin with RecordType 0. It returns Data.OrderCode on
	 * success and "" when State is not 1 or Data is "[]".
	 */
	public static String doRecord(float money) throws Exception {
		String ret = "";
		LoginManager lm=LoginManager.getInstance();
		StringBuffer params = new StringBuffer();
		addParam(params, "Uid", lm.getUin());
		addParam(params, "RecordType", 0);
		// money goes as Float.toString gives it, so 0.1f reaches the request as 0.1.
		addParam(params, "RecordMoney", String.valueOf(money));
		String jStr = ApiUtil.doPost(DoRecord, params);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			String e = jo.getString("Data");
			if (e != null) {
				if (e.equals("[]")) {
				}else{
					// Data must be an object here; an object without OrderCode makes getString
					// throw JSONException.
					ret=jo.getJSONObject("Data").getString("OrderCode");
				}
			}
		}
		return ret;
	}
	/**
	 * Has two modes. With a non-null ret, it fetches one more group page and appends it to ret's
	 * group list. With null, it builds a new BuyEntity from four requests in order: slides, clock
	 * page 1, features, then group page `page`. A null reply skips only its own section.
	 */
	public static BuyEntity getBuyItems(int page, BuyEntity ret)
			throws Exception {
		Gson gson = new Gson();
		String gUrl = mGroupUrl + "PageNo=" + page + "&" + "PageSize="
				+ PageSize;
		if (ret != null) {
			gUrl = mGroupUrl + "PageNo=" + page + "&" + "PageSize=" + PageSize;
			// The one-argument doPost sends a request whose parameters are already in the URL.
			String jStr = ApiUtil.doPost(gUrl);
			if (jStr != null) {
				JSONTokener jsonParser = new JSONTokener(jStr);
				JSONObject jo = (JSONObject) jsonParser.nextValue();
				if (jo.getInt("State") == 1) {
						JSONObject dataMap = jo.getJSONObject("Data");
						// Data is an object keyed "0", "1", ... rather than an array, and
						// TotalCount says how many keys to read. For example, TotalCount 3 reads
						// "0", "1" and "2"; a missing key makes getString throw JSONException.
						int count = jo.getInt("TotalCount");
						if (count <= 0) {
							// In append mode, a count of zero or less throws NoMoreException,
							// which tells the caller there are no more pages.
							throw new NoMoreException();
						}
						for (int i = 0; i < count; i++) {
							String e = dataMap.getString(String.valueOf(i));
							ProductEntity en = gson.fromJson(e,ProductEntity.class);
							ret.getGroupList().add(en);
						}
				}
			}
		} else {
			ret = new BuyEntity();
			String jStr = ApiUtil.doPost(mSlideUrl);
			if (jStr != null) {
				JSONTokener jsonParser = new JSONTokener(jStr);
				JSONObject jo = (JSONObject) jsonParser.nextValue();
				if (jo.getInt("State") == 1) {
						JSONObject dataMap = jo.getJSONObject("Data");
						int count = jo.getInt("TotalCount");
						// Each section replaces its list with a new one presized to TotalCount, so
						// a fresh BuyEntity has no leftovers.
						ret.setSlideList(new ArrayList<SlideEntity>(count));
						for (int i = 0; i < count; i++) {
							String e = dataMap.getString(String.valueOf(i));
							SlideEntity en = gson.fromJson(e,
									SlideEntity.class);
							ret.getSlideList().add(en);
						}
				}
			}
			// The fresh load always takes the first clock page, whatever `page` is.
			String cUrl = mClockUrl + "ClockBuyingType=1" + "&" + "PageNo=" + 1
					+ "&" + "PageSize=" + PageSize;
			jStr = ApiUtil.doPost(cUrl);
			if (jStr != null) {
				JSONTokener jsonParser = new JSONTokener(jStr);
				JSONObject jo = (JSONObject) jsonParser.nextValue();
				if (jo.getInt("State") == 1) {
						JSONObject dataMap = jo.getJSONObject("Data");
						int count = jo.getInt("TotalCount");
						ret.setClockList(new ArrayList<ProductEntity>(count));
						for (int i = 0; i < count; i++) {
							String e = dataMap.getString(String.valueOf(i));
							ProductEntity en = gson.fromJson(e,
									ProductEntity.class);
							ret.getClockList().add(en);
						}
				}
			}
			jStr = ApiUtil.doPost(mActivityUrl);
			if (jStr != null) {
				JSONTokener jsonParser = new JSONTokener(jStr);
				JSONObject jo = (JSONObject) jsonParser.nextValue();
				if (jo.getInt("State") == 1) {
						JSONObject dataMap = jo.getJSONObject("Data");
						int count = jo.getInt("TotalCount");
						ret.setActivityList(new ArrayList<ActivityEntity>(count));
						for (int i = 0; i < count; i++) {
							String e = dataMap.getString(String.valueOf(i));
							ActivityEntity en = gson.fromJson(e,ActivityEntity.class);
							ret.getActivityList().add(en);
						}
				}
			}
			gUrl = mGroupUrl + "PageNo=" + page + "&" + "PageSize=" + PageSize;
			jStr = ApiUtil.doPost(gUrl);
			if (jStr != null) {
				JSONTokener jsonParser = new JSONTokener(jStr);
				JSONObject jo = (JSONObject) jsonParser.nextValue();
				if (jo.getInt("State") == 1) {
						JSONObject dataMap = jo.getJSONObject("Data");
						int count = jo.getInt("TotalCount");
						ret.setGroupList(new ArrayList<ProductEntity>(count));
						for (int i = 0; i < count; i++) {
							String e = dataMap.getString(String.valueOf(i));
							ProductEntity en = gson.fromJson(e,
									ProductEntity.class);
							ret.getGroupList().add(en);
						}
				}
			}
		}

		return ret;
	}
	/**
	 * When the list is null, it builds one from the requested clock page. For each product it also
	 * walks the keyed SkuGroupList object into the entity's SkuInfoList, and SkuList into
	 * SkusList.
	 */
	public static List<ProductEntity> getClockItems(int page,
			List<ProductEntity> mClockList) throws Exception {
		Gson gson = new Gson();
		String gUrl = mClockUrl + "ClockBuyingType=1" + "&" + "PageNo=" + page
				+ "&" + "PageSize=" + PageSize;
		String jStr = ApiUtil.doPost(gUrl);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (mClockList == null) {
			mClockList = new ArrayList<ProductEntity>();
			if (jo.getInt("State") == 1) {
					JSONObject dataMap = jo.getJSONObject("Data");
					int count = jo.getInt("TotalCount");
					mClockList = new ArrayList<ProductEntity>(count);
					for (int i = 0; i < count; i++) {
						String e = dataMap.getString(String.valueOf(i));
						ProductEntity en = gson.fromJson(e, ProductEntity.class);
						mClockList.add(en);
						// The same item is read again as a JSONObject so its nested keyed objects
						// can be iterated by hand.
						JSONObject itemObj = dataMap.getJSONObject(String.valueOf(i));
						JSONObject skuObjs = itemObj.getJSONObject("SkuGroupList");
						    Iterator<?> carO = skuObjs.keys();
						     while (carO.hasNext()){
						      String carIndex = (String)carO.next();	
					          e = skuObjs.getString(carIndex);
					         SkuInfoEntity skuInfoEntity = gson.fromJson(e, SkuInfoEntity.class);
					         en.SkuInfoList.add(skuInfoEntity);
					     }		
				          JSONObject skuList = itemObj.getJSONObject("SkuList");
					      carO =skuList.keys();
					      while (carO.hasNext()){
						  String carIndex = (String)carO.next();	
				          e = skuList.getString(carIndex);
				          SkuEntity skuEntity = gson.fromJson(e, SkuEntity.class);
					      // Each SKU's "SKUItem" object is itself keyed, and every value becomes
					      // one SkuItemEntity on that SKU.
					      JSONObject skuItemList = skuList.getJSONObject(carIndex).getJSONObject("SKUItem");
					      Iterator<?> item = skuItemList.keys();
					      while (item.hasNext()){
						      String itemIndex = (String)item.next();				          
					          e = skuItemList.getString(itemIndex);
					          SkuItemEntity skuitemen = gson.fromJson(e, SkuItemEntity.class);
					          skuEntity.SkuItems.add(skuitemen);
					      }
				         en.SkusList.add(skuEntity);
					     }	
					}

			}
		}
		return mClockList;
	}
	/**
	 * Loads products of one feature. A non-null list is extended, and zero results throw
	 * NoMoreException. A null list gets a new list that may come back empty without an exception.
	 */
	public static List<ProductEntity> getActivityItems(int featureId,int page,
			List<ProductEntity> list)throws Exception {
		Gson gson = new Gson();
		String gUrl = mActivityDetailUrl + "featureId=" + featureId + "&"
				+ "pageNo=" + page + "&" + "pageSize=" + PageSize;
		String jStr = ApiUtil.doPost(gUrl);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (list != null) {
			if (jo.getInt("State") == 1) {
					JSONObject dataMap = jo.getJSONObject("Data");
					int count = jo.getInt("TotalCount");
					if (count <= 0) {
						throw new NoMoreException();
					}
					for (int i = 0; i < count; i++) {
						String e = dataMap.getString(String.valueOf(i));
						ProductEntity en = gson.fromJson(e, ProductEntity.class);
						list.add(en);
					}
			}

		} else {
			list = new ArrayList<ProductEntity>();
			if (jo.getInt("State") == 1) {
					JSONObject dataMap = jo.getJSONObject("Data");
					int count = jo.getInt("TotalCount");
					list = new ArrayList<ProductEntity>(count);
					for (int i = 0; i < count; i++) {
						String e = dataMap.getString(String.valueOf(i));
						ProductEntity en = gson.fromJson(e, ProductEntity.class);
						list.add(en);
					}
			}
		}
		return list;
	}
	/**
	 * 根据产品id获取产品详情
	 */
	public static DetailEntity getDetail(int ProductId) throws Exception {
		// Returns null unless State is 1. Data is mapped by Gson into a DetailEntity, then read
		// again as a JSONObject so that SkuGroupList and SkuList, both keyed objects, can be
		// turned into SkuInfoEntity and SkuEntity entries.
		DetailEntity ret = null;
		Gson gson = new Gson();
		String gUrl = mDetailUrl + ProductId;
		String jStr = ApiUtil.doPost(gUrl);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
				String e = jo.getString("Data");
				ret = gson.fromJson(e, DetailEntity.class);
				JSONObject dataMap = jo.getJSONObject("Data");
				JSONObject skuObjs = dataMap.getJSONObject("SkuGroupList");
				    Iterator<?> carO = skuObjs.keys();
				     while (carO.hasNext()){
				      String carIndex = (String)carO.next();	
			          e = skuObjs.getString(carIndex);
			         SkuInfoEntity en = gson.fromJson(e, SkuInfoEntity.class);
		             ret.SkuInfoList.add(en);
			     }		
		          JSONObject skuList = dataMap.getJSONObject("SkuList");
			      carO =skuList.keys();
			      while (carO.hasNext()){
				  String carIndex = (String)carO.next();	
		          e = skuList.getString(carIndex);
		          SkuEntity en = gson.fromJson(e, SkuEntity.class);
			      // Each SkuList entry carries its own keyed "SKUItem" object, whose values become
			      // that SKU's SkuItems before the SKU is added.
			      JSONObject skuItemList = skuList.getJSONObject(carIndex).getJSONObject("SKUItem");
			      Iterator<?> item = skuItemList.keys();
			      while (item.hasNext()){
				      String itemIndex = (String)item.next();				          
			          e = skuItemList.getString(itemIndex);
			          SkuItemEntity skuitemen = gson.fromJson(e, SkuItemEntity.class);
			          en.SkuItems.add(skuitemen);
			      }
		         ret.SkusList.add(en);
			     }	
		}
		return ret;
	}

	/**
	 * 根据产品id获取评论列表部分
	 */
	public static List<CommentEntity> getCommentItems(int productId, int page,
			List<CommentEntity> mCommentList) throws Exception {
		// Loads one comment page for a product. Append mode throws NoMoreException on zero
		// results. With a null list, it returns a new list, which is empty when State is not 1.
		Gson gson = new Gson();
		String gUrl = mComment + "productId=" + productId + "&" + "pageNo="
				+ page + "&" + "pageSize=" + PageSize;
		String jStr = ApiUtil.doPost(gUrl);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (mCommentList != null) {
			if (jo.getInt("State") == 1) {
					JSONObject dataMap = jo.getJSONObject("Data");
					int count = jo.getInt("TotalCount");
					if (count <= 0) {
						throw new NoMoreException();
					}
					for (int i = 0; i < count; i++) {
						String e = dataMap.getString(String.valueOf(i));
						CommentEntity en = gson.fromJson(e, CommentEntity.class);
						mCommentList.add(en);
					}
			}
		} else {
			mCommentList = new ArrayList<CommentEntity>();
			if (jo.getInt("State") == 1) {
					JSONObject dataMap = jo.getJSONObject("Data");
					int count = jo.getInt("TotalCount");
					for (int i = 0; i < count; i++) {
						String e = dataMap.getString(String.valueOf(i));
						CommentEntity en = gson.fromJson(e, CommentEntity.class);
						mCommentList.add(en);
					}
			}
		}
		return mCommentList;
	}

	/**
	 * 热销商品
	 * @param category 分类
	 */
	public static List<ProductEntity> getHotItems(int page,
			List<ProductEntity> mHotList, int category) throws Exception {
		// The page number goes straight after mCategory's trailing "PageNo=". For example, page 2
		// and category 5 give "...getCategoryProuctList?PageNo=2&PageSize=12&CategoryId=5".
		Gson gson = new Gson();
		String gUrl = mCategory + page + "&" + "PageSize=" + PageSize
				+ "&CategoryId=" + category;
		String jStr = ApiUtil.doPost(gUrl);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		// Append mode throws NoMoreException when TotalCount is zero or less, so callers can stop
		// loading pages.
		if (mHotList != null) {
			if (jo.getInt("State") == 1) {
					JSONObject dataMap = jo.getJSONObject("Data");
					int count = jo.getInt("TotalCount");
					if (count <= 0) {
						throw new NoMoreException();
					}
					for (int i = 0; i < count; i++) {
						String e = dataMap.getString(String.valueOf(i));
						ProductEntity en = gson.fromJson(e, ProductEntity.class);
						mHotList.add(en);
					}
			}

		} else {
			mHotList = new ArrayList<ProductEntity>();
			if (jo.getInt("State") == 1) {
				JSONObject dataMap = jo.getJSONObject("Data");
				int count = jo.getInt("TotalCount");
				mHotList = new ArrayList<ProductEntity>(count);
				for (int i = 0; i < count; i++) {
					String e = dataMap.getString(String.valueOf(i));
					ProductEntity en = gson.fromJson(e, ProductEntity.class);
					mHotList.add(en);
				}
			}
		}
		return mHotList;
	}

	/**
	 * The keyword is URL-encoded before it joins the query. Apart from the URL, paging and list
	 * handling match getHotItems.
	 */
	public static List<ProductEntity> getSearch(int page,
			List<ProductEntity> mHotList, String key) throws Exception {
		Gson gson = new Gson();
		String s = URLEncoder.encode(key, "UTF-8");
		String gUrl = mSearch + page + "&" + "PageSize=" + PageSize
				+ "&Keyword=" + s;
		String jStr = ApiUtil.doPost(gUrl);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (mHotList != null) {
			if (jo.getInt("State") == 1) {
					JSONObject dataMap = jo.getJSONObject("Data");
					int count = jo.getInt("TotalCount");
					if (count <= 0) {
						throw new NoMoreException();
					}
					for (int i = 0; i < count; i++) {
						String e = dataMap.getString(String.valueOf(i));
						ProductEntity en = gson.fromJson(e, ProductEntity.class);
						mHotList.add(en);
					}
			}

		} else {
			mHotList = new ArrayList<ProductEntity>();
			if (jo.getInt("State") == 1) {
				JSONObject dataMap = jo.getJSONObject("Data");
				int count = jo.getInt("TotalCount");
				mHotList = new ArrayList<ProductEntity>(count);
				for (int i = 0; i < count; i++) {
					String e = dataMap.getString(String.valueOf(i));
					ProductEntity en = gson.fromJson(e, ProductEntity.class);
					mHotList.add(en);
				}
			}
		}
		return mHotList;
	}

	/**
	 * Registers through query pairs with fixed SmsCode and Checksum values. It returns the Data
	 * text as the uin on success, and "0" otherwise.
	 */
	public static String regist(String name, String nick, String pwd)
			throws Exception {
		String uin = "0";
		// URL编码
		String s = URLEncoder.encode(name, "UTF-8");
		String s1 = URLEncoder.encode(nick, "UTF-8");
		String s2 = URLEncoder.encode(pwd, "UTF-8");
		String gUrl = mRegUrl + "MobileNo=" + s + "&" + "Password=" + s2
				+ "&SmsCode=1&Nick=" + s1 + "&Checksum=1";
		String jStr = ApiUtil.doPost(gUrl);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			uin = jo.getString("Data");
		}

		return uin;
	}

	/**
	 * Returns null unless State is 1. Rows are read from the highest index down to 0, and the one
	 * marked IsDefault == 1 is held back and then inserted at the front.
	 */
	public static List<AddrEntity> getShippingAddrList() throws Exception {
		List<AddrEntity> ret = null;
		Gson gson = new Gson();
		String gUrl = mAddr;
		String jStr = ApiUtil.doPost(gUrl);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
				JSONObject dataMap = jo.getJSONObject("Data");
				int count = jo.getInt("TotalCount");
				ret = new ArrayList<AddrEntity>(count);
				AddrEntity def = null;
				// For example, with three rows where index 1 is the default, the loop visits 2, 1,
				// 0, builds [2, 0], and the insert at position 0 gives [1, 2, 0].
				for (int i = count - 1; i >= 0; i--) {
					String e = dataMap.getString(String.valueOf(i));
					AddrEntity en = gson.fromJson(e, AddrEntity.class);
					if (en.getIsDefault() == 1) {
						def = en;
					} else {
						ret.add(en);
					}
				}
				if (def != null) {
					ret.add(0, def);
				}
		}
		return ret;
	}

	/**
	 * Every text field is URL-encoded, and Country is sent empty. The result is true only when
	 * State is 1.
	 */
	public static boolean addShippingAddr(AddrEntity en) throws Exception {
		boolean ret = false;
		String ReceiveName = URLEncoder.encode(en.getReceiveName(), "UTF-8");
		String Mobile = URLEncoder.encode(en.getMobile(), "UTF-8");
		String Province = URLEncoder.encode(en.getProvice(), "UTF-8");
		String City = URLEncoder.encode(en.getCity(), "UTF-8");
		String Area = URLEncoder.encode(en.getArea(), "UTF-8");
		String Street = URLEncoder.encode(en.getStreet(), "UTF-8");
		String gUrl = mAddAddr + "ReceiveName=" + ReceiveName + "&" + "Mobile="
				+ Mobile + "&" + "Country=&" + "Province=" + Province + "&"
				+ "City=" + City + "&" + "Area=" + Area + "&" + "Street="
				+ Street;
		String jStr = ApiUtil.doPost(gUrl);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Returns true only when State is 1.
	 */
	public static boolean delShippingAddr(int addrid) throws Exception {
		boolean ret = false;
		String gUrl = mDesAddr + "AddrId=" + addrid;
		String jStr = ApiUtil.doPost(gUrl);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			ret = true;
		}
		return ret;
	}

	public static Map<String, List<CarEntity>> getShoppingCarList(int i)
			throws Exception {
		// Groups cart items by the keys of Data. Each key maps to the items found under it, and
		// the method returns null unless State is 1.
		Map<String, List<CarEntity>> ret = null;
		Gson gson = new Gson();
		// This fallback uin is used only when nobody is logged in. The temporary cookie from
		// LoginManager is sent in every case.
		String uin = "5";
		if (LoginManager.getInstance().isLogin()) {
			uin = LoginManager.getInstance().getUin();
		}
		String cookie = LoginManager.getInstance().getUUID();
		String gUrl = mGetCar + "Uin=" + uin + "&TempCookie=" + cookie;
		String jStr = ApiUtil.doPost(gUrl);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
				JSONObject dataMap = jo.getJSONObject("Data");
				ret = new HashMap<String, List<CarEntity>>();
				Iterator<?> iterator = dataMap.keys();
				while (iterator.hasNext()) {
					String shop = (String) iterator.next();
					List<CarEntity> cars = null;
					if (dataMap.has(shop)) {
						cars = new ArrayList<CarEntity>();
						JSONObject carObjs = dataMap.getJSONObject(shop);
						Iterator<?> carO = carObjs.keys();
						while (carO.hasNext()) {
							String carIndex = (String) carO.next();
							String e = carObjs.getString(carIndex);
							CarEntity en = gson.fromJson(e, CarEntity.class);
							cars.add(en);
						}
					}
					if (cars != null) {
						ret.put(shop, cars);
					}
				}
		}
		return ret;
	}

	public static List<CarEntity> getShoppingCarList() throws Exception {
		// Returns the cart as one flat list. Each item records its group key as its shop name, and
		// the list is null when State is not 1 or TotalCount is 0.
		List<CarEntity> ret = null;
		Gson gson = new Gson();
		String uin = "0";
		if (LoginManager.getInstance().isLogin()) {
			uin = LoginManager.getInstance().getUin();
		}
		String cookie = LoginManager.getInstance().getUUID();
		String gUrl = mGetCar + "Uin=" + uin + "&TempCookie=" + cookie;
		String jStr = ApiUtil.doPost(gUrl);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1 && jo.getInt("TotalCount")!=0) {
				JSONObject dataMap = jo.getJSONObject("Data");
				ret = new ArrayList<CarEntity>();
				Iterator<?> iterator = dataMap.keys();
				while (iterator.hasNext()) {
					String shop = (String) iterator.next();
					if (dataMap.has(shop)) {
						JSONObject carObjs = dataMap.getJSONObject(shop);
						boolean istop = true;
						Iterator<?> carO = carObjs.keys();
						while (carO.hasNext()) {
							String carIndex = (String) carO.next();
							String e = carObjs.getString(carIndex);
							CarEntity en = gson.fromJson(e, CarEntity.class);
							en.setShopName(shop);
							// The first item of each group is marked top and the last is marked
							// bottom, so the flat list still carries group edges. A group with a
							// single item gets both marks.
							if (istop) {
								istop = false;
								en.setIsTop(true);
							}
							if (!carO.hasNext()) {
								en.setIsBottom(true);
							}
							ret.add(en);
						}
					}
				}
		}
		return ret;
	}

	/**
	 * Adds a SKU and its count to the cart that Uin and TempCookie identify. A guest sends uin "0"
	 * together with its cookie.
	 */
	public static boolean addToCar(CarEntity en) throws Exception {
		boolean ret = false;
		String uin = "0";
		if (LoginManager.getInstance().isLogin()) {
			uin = LoginManager.getInstance().getUin();
		}

		String cookie = LoginManager.getInstance().getUUID();

		String gUrl = mAddCar + "Uin=" + uin + "&TempCookie=" + cookie
				+ "&ShoppingType=2&ProductSkuId=" + en.getProductSKUId()
				+ "&ProductCount=" + en.getCount();
		String jStr = ApiUtil.doPost(gUrl);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Sends the real uin and cookie only when logged in; otherwise both are sent as "0". The
	 * result is true only when State is 1.
	 */
	public static boolean setCarUin() throws Exception {
		boolean ret = false;
		String uin = "0";
		String cookie = "0";
		if (LoginManager.getInstance().isLogin()) {
			uin = LoginManager.getInstance().getUin();
			cookie = LoginManager.getInstance().getUUID();
		}
		String gUrl = mSetCar + "Uin=" + uin + "&TempCookie=" + cookie;
		String jStr = ApiUtil.doPost(gUrl);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Places a cart order. When addr is null, the placeholder name, address and mobile given here
	 * are sent. On success it returns Data.OrderSN; otherwise it returns StateMsg, so both
	 * outcomes come back as a String.
	 */
	public static String payCar(AddrEntity addr) throws Exception {
		int AddrId = 0;
		String ReceiveName = "name";
		String Addr = "Addr";
		String Mobile = "Mobile";
		if (addr != null) {
			AddrId = addr.getAddrId();
			ReceiveName = addr.getReceiveName();
			Addr = addr.getAddr();
			Mobile = addr.getMobile();
		}

		String gUrl = mPayCar + "Addres=" + AddrId + "&ReceiveName="
				+ URLEncoder.encode(ReceiveName, "UTF-8") + "&UserAddress="
				+ URLEncoder.encode(Addr, "UTF-8") + "&Email=abc@mail.example&Mobile="
				+ Mobile
				+ "&Tel=120&Payment=0&Delivery=1&Usernote=note&DeliveryCode=002&OrderType=0&IsCombine=false";
		String jStr = ApiUtil.doPost(gUrl);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		String ret = "";
		if (jo.getInt("State") == 1) {
			ret = jo.getJSONObject("Data").getString("OrderSN");
		} else {
			ret = jo.getString("StateMsg");
		}
		return ret;
	}

	/**
	 * Deletes one cart row, using the same Uin and cookie rule as addToCar.
	 */
	public static boolean delCar(int ShoppingCarId) throws Exception {
		boolean ret = false;
		String uin = "0";
		if (LoginManager.getInstance().isLogin()) {
			uin = LoginManager.getInstance().getUin();
		}
		String cookie = LoginManager.getInstance().getUUID();
		String gUrl = mDelCar + "ShoppingCarId=" + ShoppingCarId + "&Uin="
				+ uin + "&TempCookie=" + cookie;
		String jStr = ApiUtil.doPost(gUrl);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Asks for up to 100 orders on one page. It flattens the keyed groups into one list with top
	 * and bottom marks, exactly as getShoppingCarList() does.
	 */
	public static List<OrderEntity> getOrderList(int page) throws Exception {
		List<OrderEntity> ret = null;
		Gson gson = new Gson();
		String gUrl = mGetOrder + "OrderType=0" + "&PageNo=" + page
				+ "&PageSize=100";
		String jStr = ApiUtil.doPost(gUrl);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
		if (jo.getInt("State") == 1 && jo.getInt("TotalCount")!=0) {
				JSONObject dataMap = jo.getJSONObject("Data");
				ret = new ArrayList<OrderEntity>();
				Iterator<?> iterator = dataMap.keys();
				while (iterator.hasNext()) {
					String shop = (String) iterator.next();
					if (dataMap.has(shop)) {
						JSONObject carObjs = dataMap.getJSONObject(shop);
						boolean istop = true;
						Iterator<?> carO = carObjs.keys();
						while (carO.hasNext()) {
							String carIndex = (String) carO.next();
							String e = carObjs.getString(carIndex);
							OrderEntity en = gson.fromJson(e, OrderEntity.class);
							en.setShopName(shop);
							if (istop) {
								istop = false;
								en.setIsTop(true);
							}
							if (!carO.hasNext()) {
								en.setIsBottom(true);
							}
							ret.add(en);
						}
					}
				}
		}
		return ret;
	}

	/**
	 * Does not check State; the reply's StateMsg is returned whatever the outcome.
	 */
	public static String sendMsg(String mobileNo) throws Exception {
		StringBuffer params = new StringBuffer();
		params.append("mobileno").append("=").append(mobileNo);
		String jStr = ApiUtil.doPost(mSendMsg, params);
		JSONTokener jsonParser = new JSONTokener(jStr);
		JSONObject jo = (JSONObject) jsonParser.nextValue();
			return jo.getString("StateMsg");
	}

	// 绑定推送客户端id
		public static String bindClient(String cid) throws Exception {
			// Posts the push client id as the "clientid" pair and returns StateMsg without
			// checking State.
			StringBuffer params = new StringBuffer();
			params.append("clientid").append("=").append(cid);
			String jStr = ApiUtil.doPost(BindClient, params);
			JSONTokener jsonParser = new JSONTokener(jStr);
			JSONObject jo = (JSONObject) jsonParser.nextValue();
				return jo.getString("StateMsg");
		}
}
