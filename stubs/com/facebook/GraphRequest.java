/*
 * Stand-in for the Facebook SDK's GraphRequest: the /me request answers, on the main thread, with
 * the fields asked for that the stand-in knows of the token's test user (id, name, and a picture
 * entry that says the user has none).
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject me = new JSONObject();
                try {
                    String fields = parameters.getString("fields", "id,name");
                    for (String field : fields.split(",")) {
                        if ("id".equals(field)) {
                            me.put("id", accessToken.getUserId());
                        } else if ("name".equals(field)) {
                            me.put("name", "Test User " + accessToken.getUserId());
                        } else if ("picture".equals(field)) {
                            me.put("picture", new JSONObject().put("data", new JSONObject().put("is_silhouette", true).put("url", "")));
                        }
                    }
                } catch (JSONException e) {
                    throw new FacebookException(e.getMessage());
                }
                // The callback always gets a response without an error here, since this
                // GraphResponse has no error part; the SDK's response can carry a
                // FacebookRequestError.
                callback.onCompleted(me, new GraphResponse(me));
            }
        });
    }
}
