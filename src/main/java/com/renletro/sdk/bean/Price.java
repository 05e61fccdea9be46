/*
 * Describes one top-up tier: the cash amount paid, the game currency received and its unit name,
 * plus product id, URL, pay unit, description and an optional USD price. Objects are built only
 * through the seven-argument constructor, and setters can change each field afterwards.
 */
package com.renletro.sdk.bean;

import java.io.Serializable;

/**
 * 付款的价格档次
 */
public class Price implements Serializable{

	private float payPrice;/*充值的现金*/
	private String gamePrice;/*兑换的游戏币*/
	private String gameUnit;/*兑换的游戏币名称*/
	private String url;
	private String productId;
	private String payUnit;
	private String payPriceUsd;
	private String introduction;
	
	 
	/**
	 * Sets every field except payPriceUsd, which stays null until setPay_price_usd is called. No
	 * no-argument constructor is declared, so this one must always be used.
	 */
	public Price(float payPrice, String gamePrice, String gameUnit,
			String url, String productId, String payUnit, String introduction) {
		super();
		this.payPrice = payPrice;
		this.gamePrice = gamePrice;
		this.gameUnit = gameUnit;
		this.url = url;
		this.productId = productId;
		this.payUnit = payUnit;
		this.introduction = introduction;
	}

	public String getGame_price () {
		return gamePrice;
	}
	
	public String getGame_unit () {
		return gameUnit;
	}
	
	public String getIntroduction () {
		return introduction;
	}
	
	/**
	 * Returns the float exactly as stored, with no rounding or currency formatting applied.
	 */
	public float getPay_price () {
		return payPrice;
	}
	
	public String getPay_price_usd () {
		return payPriceUsd;
	}
	
	public String getPay_unit () {
		return payUnit;
	}
	
	public String getProduct_id () {
		return productId;
	}
	
	public String getUrl () {
		return url;
	}
	
	public void setGame_price (String gamePrice) {
		this.gamePrice = gamePrice;
	}
	
	public void setGame_unit (String gameUnit) {
		this.gameUnit = gameUnit;
	}
	
	public void setIntroduction (String introduction) {
		this.introduction = introduction;
	}
	
	public void setPay_price (float payPrice) {
		this.payPrice = payPrice;
	}
	
	public void setPay_price_usd (String payPriceUsd) {
		this.payPriceUsd = payPriceUsd;
	}
	
	public void setPay_unit (String payUnit) {
		this.payUnit = payUnit;
	}
	
	public void setProduct_id (String productId) {
		this.productId = productId;
	}
	
	public void setUrl (String url) {
		this.url = url;
	}


	@Override
	public String toString() {
		// Quotes every string field, so a null prints as 'null' and stays distinguishable from a
		// missing field. payPrice is printed unquoted as a float, for example 6.0.
		return "Price{" +
				"pay_price=" + payPrice +
				", game_price='" + gamePrice + '\'' +
				", game_unit='" + gameUnit + '\'' +
				", url='" + url + '\'' +
				", product_id='" + productId + '\'' +
				", pay_unit='" + payUnit + '\'' +
				", pay_price_usd='" + payPriceUsd + '\'' +
				", introduction='" + introduction + '\'' +
				'}';
	}
}
