/*
 * Describes one payment channel by string id, type, display name and icon URL; it is serializable
 * and has plain accessors only.
 */
package com.renletro.sdk.bean;

import java.io.Serializable;

/**
 * 支付渠道类型的实体类
 */
public class YnPayTypeBean implements Serializable{

	private String id;
	private String type;
	private String name;
	private String iconurl;
	
	public String getIconurl () {
		return iconurl;
	}
	
	public String getId () {
		return id;
	}
	
	public String getName () {
		return name;
	}
	
	public String getType () {
		return type;
	}
	
	public void setIconurl (String iconurl) {
		this.iconurl = iconurl;
	}
	
	public void setId (String id) {
		this.id = id;
	}
	
	public void setName (String name) {
		this.name = name;
	}
	
	public void setType (String type) {
		this.type = type;
	}
	
	
	
	
}
