/*
 * Callback that reports whether a game operation was cancelled, failed, or succeeded with a result
 * string.
 */
package com.renletro.game.lib.callback;

public interface GBGAGameCallback {
    void onGbgaGameCancel();

    void onGbgaGameFailure();

    void onGbgaGameSuccess(String result);
}
