// Stand-in for the Unity Ads SDK (README: stubs/): the ad service is not rebuilt. initialize
// reports ready, and show plays nothing and reports start and a completed finish, each on the
// main thread as the SDK does.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    private static final String PLACEMENT = "video";
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, final IUnityAdsListener adsListener) {
        Log.i("UnityAds", "initialized for game " + gameId);
        listener = adsListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adsListener.onUnityAdsReady(PLACEMENT);
            }
        });
    }

    public static boolean isReady() {
        return listener != null;
    }

    public static void show(Activity activity) {
        final IUnityAdsListener adsListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i("UnityAds", "the ad plays");
                adsListener.onUnityAdsStart(PLACEMENT);
                adsListener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
            }
        });
    }
}
