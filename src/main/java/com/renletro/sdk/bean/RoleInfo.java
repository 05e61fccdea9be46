/*
 * Keeps role attributes as string key/value pairs in a HashMap; looking up an absent key returns
 * null.
 */
package com.renletro.sdk.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 角色信息实体
 */
public class RoleInfo {

	Map params = new HashMap();

	public String getParams(String key) {
		return (String) params.get(key);
	}

	public void putParams(String key, String value) {
		params.put(key, value);
	}
}
