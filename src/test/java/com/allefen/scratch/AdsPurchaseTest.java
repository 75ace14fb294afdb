/*
 * Drives the ad and purchase interfaces through AppHost and checks the answers the game receives.
 * Ads answer FinishAd when they finish, and ERROR when the ads SDK reports an error, under the
 * name of the most recent open request. Purchases either run the app's store screen end to end or
 * feed store results straight into MainActivity.onActivityResult. For paid items the test also
 * checks the analytics events.
 */
package com.allefen.scratch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Ads and purchases. */
@RunWith(RobolectricTestRunner.class)
public class AdsPurchaseTest {

    /** Google Play's answer for a paid item: only tests pay. */
    private static Intent paid(String productId, String purchaseToken) {
        // Matches what PurchaseService.onActivityResult reads: RESPONSE_CODE 0 is the OK code, and
        // INAPP_PURCHASE_DATA carries productId and purchaseToken as JSON.
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + purchaseToken + "\"}");
    }

    @Test
    public void adFinishesOnFinishAd() throws Exception {
        AppHost host = new AppHost(true);
        host.call("CallAd", "open");
        assertEquals(List.of("FinishAd: FinishAd"), host.answers());
    }

    @Test
    public void onlineAdFinishesOnFinishAdOnline() throws Exception {
        AppHost host = new AppHost(true);
        host.call("CallAdOnline", "open");
        assertEquals(List.of("FinishAdOnline: FinishAd"), host.answers());
    }

    @Test
    public void adsShowOnlyForOpenAndErrorsAnswerTheLastRequest() throws Exception {
        AppHost host = new AppHost(true);
        // Only the "open" message shows an ad; close and check produce neither an answer nor an
        // UNTADS log line.
        host.call("CallAd", "close");
        host.call("CallAdOnline", "check");
        assertEquals(List.of(), host.answers());
        assertEquals(List.of(), ShadowLog.getLogsForTag("UNTADS"));

        host.call("CallAdOnline", "open");
        // An error after CallAdOnline answers FinishAdOnline, and one after CallAd answers
        // FinishAd, so each error goes to whichever ad was requested last.
        host.activity.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "no fill");
        host.call("CallAd", "open");
        host.activity.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "no fill");
        assertEquals(List.of("FinishAdOnline: FinishAd", "FinishAdOnline: ERROR", "FinishAd: FinishAd", "FinishAd: ERROR"),
                host.answers());
    }

    @Test
    public void purchaseGoesThroughTheStoreScreenWhichAnswersUnpaid() throws Exception {
        AppHost host = new AppHost(true);
        // AppHost runs the app's own store screen and hands its result back; that screen returns
        // no paid purchase, so the answer is false.
        host.call("CallIAP", "a_t30_b_5wgold");
        assertEquals(1, host.screens.size());
        assertEquals(PurchaseService.REQUEST_CODE, host.screens.get(0).requestCode);
        assertEquals("a_t30_b_5wgold", host.screens.get(0).intent.getStringExtra("ITEM_ID"));
        assertEquals(List.of("FinishIAP: false"), host.answers());
    }

    @Test
    public void paidItemsAnswerTheirTokenAndLogThePayment() throws Exception {
        AppHost host = new AppHost(true);
        ShadowLog.clear();
        // 1001 is PurchaseService.REQUEST_CODE.
        host.activity.onActivityResult(1001, Activity.RESULT_OK, paid("a_t30_b_5wgold", "token-1"));
        host.activity.onActivityResult(1001, Activity.RESULT_OK, paid("a_t10_b_200diamond", "token-2"));
        host.activity.onActivityResult(1001, Activity.RESULT_OK, paid("a_t90_b_pack_big_1", "token-3"));
        // A code of 0 with no purchase data, and a paid result whose RESPONSE_CODE is overwritten
        // to 7, both answer false.
        host.activity.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0));
        host.activity.onActivityResult(1001, Activity.RESULT_OK, paid("a_t30_b_5wgold", "token-4").putExtra("RESPONSE_CODE", 7));
        assertEquals(List.of("FinishIAP: token-1", "FinishIAP: token-2", "FinishIAP: token-3",
                "FinishIAP: false", "FinishIAP: false"), host.answers());
        // Only the three paid items log a PAY event: a_t30_b_5wgold is expected as 30,gold,50000,
        // and the pack is expected as 90,pack_big_1 with a count of 1.
        assertEquals(List.of("com.allefen.scratch PAY 30,gold,50000,GooglePay",
                        "com.allefen.scratch PAY 10,diamond,200,GooglePay", "com.allefen.scratch PAY 90,pack_big_1,1,GooglePay"),
                AppHost.events());
    }
}
