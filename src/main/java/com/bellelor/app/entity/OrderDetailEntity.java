/*
 * Bean for one order's full record, split into two groups: order, car, worker, location and timing
 * data, then rating and photo data. Most accessors are plain; the wash times, rating and photo
 * fields use synchronized accessors, and getAddress cleans its value on each read.
 */
package com.bellelor.app.entity;

public class OrderDetailEntity {
	
	/*总订单信息 begin**/
	private int OrderId;
	private String Account;
	private String ProductName;
	private float ProductPrice;
	private String StateName;
	/**
	 * The flags here are booleans, while CarOrderEntity stores the matching answers as ints.
	 */
	private boolean IsClearInterior;
	private int WorkerId;
	private String WorkerName;
	private String Address;
	private String Memo;
	/**
	 * Coordinates are floats, good to about seven significant digits, so 116.397128 taken from a
	 * double is kept as roughly 116.39713.
	 */
	private float Latitude;
	private float Longitude;
	private String CarColor;
	private String CarNO ;
	private String CarModel;
	private int Uid;
	private String BrandName;
	/**
	 * Wash and order times are longs; their unit and epoch are not fixed here.
	 */
	private long WashBeginTime;
	private long WashEndTime;
	private int OrderState;
	private long OrderTime;
	private boolean IsFirstTime;
	/**总订单信息 end*/
	
	/**评价是否好，是否有照片 begin*/
	private String GoodRate;
	/**
	 * IsGood is an int and GoodRate is a string; no link between the two is kept here.
	 */
	private int IsGood;
	private String BeforPic;
	
	private String AfterPic;
	

	/**
	 * IsAppraise is false by default; Appraise and VoteNote stay null until set.
	 */
	private boolean IsAppraise;
	private String Appraise;
	private String VoteNote;
	
	/**评价是否好，是否有照片 end*/
	
	
	public long getOrderTime() {
		return OrderTime;
	}

	public void setOrderTime(long orderTime) {
		OrderTime = orderTime;
	}

	public boolean isIsFirstTime() {
		return IsFirstTime;
	}

	public void setIsFirstTime(boolean isFirstTime) {
		IsFirstTime = isFirstTime;
	}

	public String getWorkerName() {
		return WorkerName;
	}

	public void setWorkerName(String workerName) {
		WorkerName = workerName;
	}
	
	public int getOrderState() {
		return OrderState;
	}

	public void setOrderState(int orderState) {
		OrderState = orderState;
	}
	
	public String getCarModel() {
		return CarModel;
	}

	public void setCarModel(String carModel) {
		CarModel = carModel;
	}

	public int getOrderId() {
		return OrderId;
	}

	public void setOrderId(int orderId) {
		OrderId = orderId;
	}

	public String getAccount() {
		return Account;
	}

	public void setAccount(String account) {
		Account = account;
	}

	public float getProductPrice() {
		return ProductPrice;
	}

	public void setProductPrice(float productPrice) {
		ProductPrice = productPrice;
	}

	public String getStateName() {
		return StateName;
	}

	public void setStateName(String stateName) {
		StateName = stateName;
	}

	public boolean isIsClearInterior() {
		return IsClearInterior;
	}

	public void setIsClearInterior(boolean isClearInterior) {
		IsClearInterior = isClearInterior;
	}

	public int getWorkerId() {
		return WorkerId;
	}

	public void setWorkerId(int workerId) {
		WorkerId = workerId;
	}

	public String getAddress() {
		// An Address never set gives "". "|null" is removed first so that its separator goes with
		// it: "Road 5|null" becomes "Road 5", whereas removing "null" alone would leave "Road 5|".
		String address = Address == null ? "" : Address.replace("|null", "");
		return address.replace("null", "");
	}

	/**
	 * Stores the value unchanged, so the field keeps any "|null" parts; the cleanup in getAddress
	 * runs on every read, never on write.
	 */
	public void setAddress(String address) {
		Address = address;
	}

	public String getMemo() {
		return Memo;
	}

	public void setMemo(String memo) {
		Memo = memo;
	}

	public float getLatitude() {
		return Latitude;
	}

	public void setLatitude(float latitude) {
		Latitude = latitude;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public float getLongitude() {
		return Longitude;
	}

	public void setLongitude(float longitude) {
		Longitude = longitude;
	}

	public String getCarColor() {
		return CarColor;
	}

	public void setCarColor(String carColor) {
		CarColor = carColor;
	}

	public String getCarNO() {
		return CarNO;
	}

	public void setCarNO(String carNO) {
		CarNO = carNO;
	}

	public int getUid() {
		return Uid;
	}

	public void setUid(int uid) {
		Uid = uid;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	/**
	 * These six getter-setter pairs lock on the instance. A thread that reads after another
	 * thread's synchronized write sees that write, and the long times are read and written whole.
	 * The unsynchronized accessors give neither guarantee, even on the same object.
	 */
	public synchronized long getWashBeginTime() {
		return WashBeginTime;
	}

	public synchronized void setWashBeginTime(long washBeginTime) {
		WashBeginTime = washBeginTime;
	}

	public synchronized long getWashEndTime() {
		return WashEndTime;
	}

	public synchronized void setWashEndTime(long washEndTime) {
		WashEndTime = washEndTime;
	}

	/**
	 * Shares the instance lock with the wash-time accessors; each accessor holds it only for a
	 * single field read or write.
	 */
	public synchronized String getGoodRate() {
		return GoodRate;
	}

	public synchronized void setGoodRate(String goodRate) {
		GoodRate = goodRate;
	}

	public synchronized int getIsGood() {
		return IsGood;
	}

	public synchronized void setIsGood(int isGood) {
		IsGood = isGood;
	}

	public synchronized String getBeforPic() {
		return BeforPic;
	}

	public synchronized void setBeforPic(String beforPic) {
		BeforPic = beforPic;
	}

	public synchronized String getAfterPic() {
		return AfterPic;
	}

	public synchronized void setAfterPic(String afterPic) {
		AfterPic = afterPic;
	}

	/**
	 * Plain accessors again: reading IsAppraise, Appraise or VoteNote takes no lock, even while
	 * another thread holds it.
	 */
	public boolean isIsAppraise() {
		return IsAppraise;
	}

	public void setIsAppraise(boolean isAppraise) {
		IsAppraise = isAppraise;
	}

	public String getAppraise() {
		return Appraise;
	}

	public void setAppraise(String appraise) {
		Appraise = appraise;
	}

	public String getVoteNote() {
		return VoteNote;
	}

	public void setVoteNote(String voteNote) {
		VoteNote = voteNote;
	}

	
	
}
