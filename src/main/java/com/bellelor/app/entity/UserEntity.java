/*
 * Carries the signed-in user's identity and profile from the server reply to LoginManager: Uid and
 * Sid, the account, the nick and real names, mobile, email, the picture address and the balance.
 * It has plain accessors and does no checks. The fields from Uid to UserPicUrl share their names
 * with the LoginManager keys that SqliteHelper turns into columns; Balance has no column.
 */
package com.bellelor.app.entity;

/**
 * The signed-in user as the server sends it. LoginManager keeps it in the xc_account_ table,
 * except the balance, which goes to preferences.
 */
public class UserEntity {
	private String Uid;
	private String Sid;
	private String Account;
	private String NickName;
	private String RealName;
	private String MobileNO;
	private String Email;
	private String UserPicUrl;
	private float Balance;

	public String getUid() {
		return Uid;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
	public String getSid() {
		return Sid;
	}
	public void setSid(String sid) {
		Sid = sid;
	}
	public String getAccount() {
		return Account;
	}
	public void setAccount(String account) {
		Account = account;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getRealName() {
		return RealName;
	}
	public void setRealName(String realName) {
		RealName = realName;
	}
	public String getMobileNO() {
		return MobileNO;
	}
	public void setMobileNO(String mobileNO) {
		MobileNO = mobileNO;
	}
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getUserPicUrl() {
		return UserPicUrl;
	}
	public void setUserPicUrl(String userPicUrl) {
		UserPicUrl = userPicUrl;
	}
	public float getBalance() {
		return Balance;
	}
	public void setBalance(float balance) {
		Balance = balance;
	}
}
