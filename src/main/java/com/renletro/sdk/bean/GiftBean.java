/*
 * Holds one gift package's image URL, name, detail text and numeric id, exposed through
 * snake_case-style accessors and serializable as a whole.
 */
package com.renletro.sdk.bean;

import java.io.Serializable;

/**
 * 礼包相关信息
 */
public class GiftBean implements Serializable{

	private String imUrl;
	private String name;
	private String detail;
	/**
	 * Primitive int, so an unset id reads as 0 rather than null.
	 */
	private int id;
	
	public String getDetail () {
		return detail;
	}
	
	public int getId () {
		return id;
	}
	
	public String getIm_url () {
		return imUrl;
	}
	
	public String getName () {
		return name;
	}
	
	public void setDetail (String detail) {
		this.detail = detail;
	}
	
	public void setId (int id) {
		this.id = id;
	}
	
	public void setIm_url (String imUrl) {
		this.imUrl = imUrl;
	}
	
	public void setName (String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "GiftBean [im_url=" + imUrl + ", name=" + name + ", detail="
				+ detail + ", id=" + id + "]";
	}
	
	
	
	
}
