package com.allefen.scratch;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-app purchases through Google Play: buyItem starts the store's purchase screen, and its answer
 * comes back through MainActivity.onActivityResult to onActivityResult here.
 */
public class PurchaseService {

    public static final int REQUEST_CODE = 1001;
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    // Google Play's billing keys and its response code for a paid item
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final int BILLING_RESPONSE_RESULT_OK = 0;

    public void buyItem(String productId) {
        Intent intent = new Intent(ACTION_PURCHASE);
        intent.putExtra("ITEM_ID", productId);
        intent.putExtra("ITEM_TYPE", "inapp");
        MainActivity.gameActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Takes the store's answer to REQUEST_CODE and returns true; returns false for any other code.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        String productId = null;
        String purchaseToken = null;
        String purchaseData = data == null ? null : data.getStringExtra(INAPP_PURCHASE_DATA);
        if (resultCode == Activity.RESULT_OK && purchaseData != null
                && data.getIntExtra(RESPONSE_CODE, -1) == BILLING_RESPONSE_RESULT_OK) {
            try {
                JSONObject purchase = new JSONObject(purchaseData);
                productId = purchase.getString("productId");
                purchaseToken = purchase.getString("purchaseToken");
            } catch (JSONException e) {
                Log.v("IAP", "unreadable purchase: " + e);
            }
        }
        if (purchaseToken == null) {
            MainActivity.gameActivity.buyError();
        } else {
            MainActivity.gameActivity.buySuccess(purchaseToken, productId);
        }
        return true;
    }
}
