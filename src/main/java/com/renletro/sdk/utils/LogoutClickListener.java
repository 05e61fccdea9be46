/*
 * Dialog click handler that logs out through the FacebookLogin's login manager, whichever button
 * was pressed.
 */
package com.renletro.sdk.utils;

import android.content.DialogInterface;

class LogoutClickListener implements DialogInterface.OnClickListener {

    final FacebookLogin login;

    LogoutClickListener( FacebookLogin login ) {
        this.login = login;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        this.login.getLoginManager()
                  .logOut();
    }
}
