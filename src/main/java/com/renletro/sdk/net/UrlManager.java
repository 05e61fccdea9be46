/*
 * URL copies HOST at class initialization; later HOST changes leave it unchanged.
 */
package com.renletro.sdk.net;

public class UrlManager {

	public static final String HTTP = "http://";

	public static String HOST = "http://sdk.example";
	public static final String URL = HOST;
}
