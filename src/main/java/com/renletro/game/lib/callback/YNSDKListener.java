/*
 * Listener for SDK events covering initialization, login, logout, payment and game exit, each
 * reported as success, failure or cancel.
 */
package com.renletro.game.lib.callback;

public interface YNSDKListener {
    void onExitGame();

    void onInitFail(String message);

    void onInitSuccess();

    void onLoginCancel();

    void onLoginFail();

    void onLoginSuccess(String result);

    void onLogoutSuccess();

    void onPayCancel();

    void onPayFail();

    void onPaySuccess();
}
