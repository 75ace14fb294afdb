// Stand-in for the Facebook SDK (README: stubs/): a Graph API answer, its text and its JSON.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final String rawResponse;
    private final JSONObject jsonObject;

    GraphResponse(String rawResponse, JSONObject jsonObject) {
        this.rawResponse = rawResponse;
        this.jsonObject = jsonObject;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    /** null when the request failed. */
    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
