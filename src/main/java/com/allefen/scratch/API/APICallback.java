package com.allefen.scratch.API;

import org.json.JSONObject;

/**
 * Receives each reply: the JSONObject overload when the body parses as JSON, the String overload
 * with the raw text otherwise, or with the error when the request fails.
 */
public interface APICallback {
    public void onFeedback(JSONObject json);
    public void onFeedback(String str);
}
