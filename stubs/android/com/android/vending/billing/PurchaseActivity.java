// Stand-in for Google Play's purchase screen (README: stubs/): the billing service is not rebuilt,
// and this screen always answers unpaid, as a user who cancelled (RESPONSE_CODE 1).
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("GooglePlay", "purchase screen for " + getIntent().getStringExtra("ITEM_ID") + ": unpaid");
        setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        finish();
    }
}
