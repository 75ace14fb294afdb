/*
 * Same gate as CallAd, but sets MainActivity.nowType to 1 before calling UnityAds.show rather than
 * 0 after it; other messages, or an unready ad, do nothing.
 */
package com.allefen.scratch.RuntimeInterface;

import com.allefen.scratch.MainActivity;
import com.unity3d.ads.UnityAds;

import org.egret.runtime.launcherInterface.INativePlayer;

public class CallAdOnline implements INativePlayer.INativeInterface {
        public CallAdOnline()
        {
        }

        public void callback(String message) {

            if (MainActivity.unityReady && UnityAds.isReady()) {
                if(message.equals("open")) {
                    MainActivity.nowType = 1;
                    UnityAds.show(MainActivity.gameActivity);
                }
            }
        }
}
