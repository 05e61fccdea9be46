/*
 * A single-method callback; implementers supply the body of addExitFunntion.
 */
package com.renletro.game.lib.callback;

public interface UtilExitCallback {
    void addExitFunntion();
}
