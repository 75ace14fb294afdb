// Stand-in for Facebook Account Kit's phone sign-in screen (README: stubs/): signs in the number
// that the setting accountkit.phone names, answering an authorization code that names that phone
// (the number itself), and cancels when none is set.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class AccountKitActivity extends Activity {
    public enum ResponseType {
        CODE, TOKEN
    }

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitConfiguration";
    public static final String EXTRA_CODE = "com.facebook.accountkit.code";
    public static final String EXTRA_ERROR = "com.facebook.accountkit.error";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String phone = System.getProperty("accountkit.phone", "");
        Log.i("AccountKitActivity", phone.isEmpty() ? "sign-in cancelled" : "signed in phone " + phone);
        if (getIntent().getSerializableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION) == null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ERROR, "ARGUMENT_ERROR"));
        } else if (phone.isEmpty()) {
            setResult(RESULT_CANCELED, new Intent());
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_CODE, phone));
        }
        finish();
    }
}
