/*
 * Dialog button handler that reads the saved credential string and, when its user part matches the
 * typed username, fills the password field; the dialog is dismissed either way.
 */
package com.renletro.sdk.view;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.renletro.sdk.utils.DataStore;

class SavedCredentialFillListener implements DialogInterface.OnClickListener {
   final ForgetPwdClickListener parent;

   SavedCredentialFillListener(ForgetPwdClickListener p) {
      this.parent = p;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      String res = DataStore.readData(this.parent.activity.mActivity);
      if(res != null && !TextUtils.isEmpty(res)) {
         // Stored as "username,password"; fill the password only for the matching user.
         String[] split = res.split(",", 2);
         // The typed name is trimmed before the comparison, but the stored name is not.
         if(split[0].equals(this.parent.activity.edit_username.getText().toString().trim())) {
            this.parent.activity.edit_password.setText(split[1]);
         }
      }

      dialog.dismiss();
   }
}
