/*
 * On "open", shows a Unity ad when both MainActivity.unityReady and UnityAds.isReady() hold, then
 * sets MainActivity.nowType to 0; other messages, or an unready ad, do nothing.
 */
package com.allefen.scratch.RuntimeInterface;

import android.util.Log;

import com.allefen.scratch.MainActivity;
import com.unity3d.ads.UnityAds;

import org.egret.runtime.launcherInterface.INativePlayer;

public class CallAd implements INativePlayer.INativeInterface {
        public CallAd()
        {
        }

        public void callback(String message) {
            if (MainActivity.unityReady && UnityAds.isReady()) {
                if(message.equals("open")) {
                    Log.v("UNTADS","WATCH");
                    UnityAds.show(MainActivity.gameActivity);
                    MainActivity.nowType = 0;
                }
            }
        }
}
