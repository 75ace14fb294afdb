// Stand-in for the Facebook SDK's Graph API (README: stubs/). It answers on the main thread from
// the signed-in user: "me" gives the user's id, name and link, "/ID/Likes" the page ids that the
// setting facebook.likes lists (comma-separated). With no network connected a request fails.
package com.facebook;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final Callback callback;

    /**
     * httpMethod is ignored in this stub; the SDK sends the request with it, but here every
     * request is answered as a read.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(answer());
            }
        });
    }

    /**
     * Builds the answer locally from the token and the system settings, where the SDK asks
     * Facebook's Graph servers over HTTP; the name is always "User " plus the id.
     */
    private GraphResponse answer() {
        NetworkInfo network = ((ConnectivityManager) FacebookSdk.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return error("No network connection");
        }
        if (accessToken == null) {
            return error("An active access token must be used");
        }
        String[] path = graphPath.replaceFirst("^/", "").split("/");
        String userId = accessToken.getUserId();
        if (!path[0].equals("me") && !path[0].equals(userId)) {
            return error("Unsupported get request: " + graphPath);
        }
        try {
            JSONObject body = new JSONObject();
            if (path.length == 1) {
                JSONObject user = new JSONObject()
                        .put("id", userId)
                        .put("name", "User " + userId)
                        .put("link", "https://www.facebook.com/" + userId);
                String fields = parameters == null ? null : parameters.getString("fields");
                for (String field : fields == null ? new String[]{"id", "name"} : fields.split(",")) {
                    body.put(field, user.opt(field));
                }
            } else if (path.length == 2 && path[1].equalsIgnoreCase("likes")) {
                JSONArray data = new JSONArray();
                for (String page : System.getProperty("facebook.likes", "").split(",")) {
                    if (!page.isEmpty()) {
                        data.put(new JSONObject().put("id", page));
                    }
                }
                body.put("data", data);
            } else {
                return error("Unsupported get request: " + graphPath);
            }
            return new GraphResponse(body.toString(), body);
        } catch (JSONException e) {
            return error(e.getMessage());
        }
    }

    private static GraphResponse error(String message) {
        return new GraphResponse("{\"error\":{\"message\":" + JSONObject.quote(message) + "}}", null);
    }
}
