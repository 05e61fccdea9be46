/*
 * Receives the Graph API profile JSON for a FacebookLogin, reads its id, name, gender, email,
 * picture URL and locale, and logs the whole object at debug level.
 */
package com.renletro.sdk.utils;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class ProfileInfoCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLogin login;

    ProfileInfoCallback( FacebookLogin login ) {
        this.login = login;
    }

    @Override
    public void onCompleted( JSONObject object, GraphResponse response ) {
        if (object != null) {
            String id = object.optString("id");
            String name = object.optString("name");
            String gender = object.optString("gender");
            String email = object.optString("email");

            JSONObject dataObject = object.optJSONObject("picture");
            // Requires a picture object in the response; without one, dataObject is null at this
            // line.
            dataObject = dataObject.optJSONObject("data");
            String picUrl = dataObject.optString("url");
            String locale = object.optString("locale");

            Log.d("login info: " + object.toString());
        }
    }
}
