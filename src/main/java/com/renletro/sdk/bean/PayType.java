/*
 * Describes one payment option: its type, product, price, order number, description, public key,
 * URLs and a list of price tiers. Unlike the other beans here, it does not implement Serializable.
 */
package com.renletro.sdk.bean;

import java.util.List;

/**
 * 付款列表的实体类
 */
public class PayType {

	private String payType;
	private String productId;
	private String introduction;
	/**
	 * Price is kept as text here, while Price.payPrice is a float.
	 */
	private String price;
	private String orderId;/*订单号*/
	private String details;
	private String publicKey;
	private String url;
	private String notifyUrl;
	/**
	 * The list is raw, so its element type is not enforced; callers must cast each item
	 * themselves.
	 */
	private List priceList;
	
	
	public String getDetails () {
		return details;
	}
	
	public String getIntroduction () {
		return introduction;
	}
	
	public String getNotifyUrl () {
		return notifyUrl;
	}
	
	public String getOrder_id () {
		return orderId;
	}
	
	public String getPay_type () {
		return payType;
	}
	
	public String getPrice () {
		return price;
	}
	
	/**
	 * Returns the stored list reference itself, so changes the caller makes to it show up in this
	 * object.
	 */
	public List getPrice_list () {
		return priceList;
	}
	
	public String getProduct_id () {
		return productId;
	}
	
	public String getPublic_key () {
		return publicKey;
	}
	
	public String getUrl () {
		return url;
	}
	
	public void setDetails (String details) {
		this.details = details;
	}
	
	public void setIntroduction (String introduction) {
		this.introduction = introduction;
	}
	
	public void setNotifyUrl (String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
	
	public void setOrder_id (String orderId) {
		this.orderId = orderId;
	}
	
	public void setPay_type (String payType) {
		this.payType = payType;
	}
	
	public void setPrice (String price) {
		this.price = price;
	}
	
	/**
	 * Stores the given list reference as is, and accepts null.
	 */
	public void setPrice_list (List priceList) {
		this.priceList = priceList;
	}
	
	public void setProduct_id (String productId) {
		this.productId = productId;
	}
	
	public void setPublic_key (String publicKey) {
		this.publicKey = publicKey;
	}
	
	public void setUrl (String url) {
		this.url = url;
	}
	
	
	
}
