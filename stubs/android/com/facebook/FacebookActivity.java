// Stand-in for the Facebook SDK's sign-in screen (README: stubs/): signs in the user whose id the
// setting facebook.user names, and cancels when none is set.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class FacebookActivity extends Activity {
    public static final String EXTRA_USER_ID = "com.facebook.user_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = System.getProperty("facebook.user", "");
        Log.i("FacebookActivity", userId.isEmpty() ? "sign-in cancelled" : "signed in user " + userId);
        if (userId.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_USER_ID, userId));
        }
        finish();
    }
}
