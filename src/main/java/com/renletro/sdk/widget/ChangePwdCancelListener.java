/*
 * Cancel-button listener for the change-password dialog; inherits the dismiss-only click.
 */
package com.renletro.sdk.widget;

class ChangePwdCancelListener extends ChangePwdDismissListener {

    ChangePwdCancelListener(ChangePwdDialogBuilder builder, ChangePwdDialog dialog) {
        super(builder, dialog);
    }
}
