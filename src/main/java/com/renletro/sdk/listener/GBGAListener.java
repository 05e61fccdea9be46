package com.renletro.sdk.listener;

import com.renletro.sdk.bean.User;

public interface GBGAListener {
	
	
	/**********SDK初始化事件**********/
	
	/**
	 * 	初始化成功
	 */
	void onInitSuccess();
	
	
	/**
	 * 	初始化失败
     *
     * @param desc 失败原因描述
     */
	void onInitFailed(String desc);
	
	
	/**********登录事件**********/
	
	/**
	 * 	登录成功
	 */
	void onLoginSuccess(User user);
	
	/**
	 * 	登录失败
	 */
	void onLoginFailed();
	
	/**
	 * 	登录取消
	 */
	void onLoginCancelled();
	
	
	/**********注册事件**********/
	
	/**
	 * 	注册成功
	 */
	void onRegSuccess(User user);
	
	/**********登出事件**********/
	
	/**
	 * 	登出成功
	 */
	void onLogoutSucess();
	
	/**********支付事件**********/

	/**
	 * 	支付成功
	 */
	void onPaySuccess();
	
	/**
	 * 	支付失败
	 */
	void onPayFailed();

	/**
	 * 	退出游戏
	 */
	void exitGame();

	/**
	 * 	支付失去响应
	 */
	void onPayUnKnow();

	/**
	 * 	支付取消
	 */
	void onPayCancel();

}
