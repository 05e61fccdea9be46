/*
 * Saves a picture of the one-tap account tip when that dialog reports success. It casts the
 * registration builder's context to Activity, so that context must be an Activity. It hands the
 * popup view, the folder ExampleStudioKit/img/ and a file name to ScreenshotSaver.
 */
package com.renletro.sdk.widget;

import android.app.Activity;
import android.view.View;

import com.renletro.sdk.bean.User;
import com.renletro.sdk.utils.ScreenshotSaver;

class SaveImageListener implements OneKeyDialog.IQuickLoginInfoDialogOnClickLisener {

    final OneKeyRegisterResultListener resultListener;
    final User user;

    SaveImageListener(OneKeyRegisterResultListener resultListener, User user) {
        this.resultListener = resultListener;
        this.user = user;
    }

    @Override
    public void onSuccess(View popView) {
        String imagePath = "ExampleStudioKit/img/";
        // The file name is built from the login name, so login name u123 gives u123_register.jpg.
        String imageName = this.user.getLoginname() + "_register.jpg";
        ScreenshotSaver.captureAndSave((Activity) this.resultListener.registerListener.builder.context, popView, imagePath, imageName);
    }
}
