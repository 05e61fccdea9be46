/*
 * Holds a logged-in account's name, session id, system name, phone, extra data, numeric id, ID
 * card, OAuth type and bind flag. It is serializable, and toString prints all nine fields.
 */
package com.renletro.sdk.bean;

import java.io.Serializable;

/**
 * Create User Bean Class.
 */
public class User implements Serializable {

	private String loginname;
	private String sessionid;
	private String systemname;
	private String phone;
	private String ext;
	/**
	 * id and oauthType are primitive ints, so both read 0 until they are set, while the string
	 * fields read null.
	 */
	private int id;
	private String idcard;
	private int oauthType;
	/**
	 * Kept as a string, not a boolean, so callers compare its text value.
	 */
	private String isBind;

	public String getExt() {
		return ext;
	}

	public int getId() {
		return id;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getIs_bind() {
		return isBind;
	}

	public String getLoginname() {
		return loginname;
	}

	public int getOauth_type() {
		return oauthType;
	}

	public String getPhone() {
		return phone;
	}

	public String getSessionid() {
		return sessionid;
	}

	public String getSystemname() {
		return systemname;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	/**
	 * The parameter is named is_bind, but it is stored in isBind like the other setters.
	 */
	public void setIs_bind(String is_bind) {
		this.isBind = is_bind;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public void setOauth_type(int oauth_type) {
		this.oauthType = oauth_type;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public void setSystemname(String systemname) {
		this.systemname = systemname;
	}

	@Override
	public String toString() {
		// The output includes sessionid and idcard in full, exactly as stored.
		return "User{" + "loginname='" + loginname + '\''
				+ ", sessionid='" + sessionid + '\'' + ", systemname='"
				+ systemname + '\'' + ", phone='" + phone + '\'' + ", ext='"
				+ ext + '\'' + ", id=" + id + ", idcard='" + idcard + '\''
				+ ", oauth_type=" + oauthType + ", is_bind='" + isBind + '\''
				+ '}';
	}

}
