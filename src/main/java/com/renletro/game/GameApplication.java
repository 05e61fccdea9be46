/*
 * Application class whose startup simply runs YNSDKApplication's own onCreate.
 */
package com.renletro.game;

public class GameApplication extends YNSDKApplication {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
