/*
 * Replies to any runtime message, whatever its content, by sending the default locale's lowercase
 * ISO 639 language code, such as "en", back through the LanguageZone interface.
 */
package com.allefen.scratch.RuntimeInterface;

import android.util.Log;

import com.allefen.scratch.MainActivity;

import java.util.Locale;

import org.egret.runtime.launcherInterface.INativePlayer;

public class LanguageZone implements INativePlayer.INativeInterface {
        public LanguageZone()
        {
        }

        public void callback(String message) {
            String lan = Locale.getDefault().getLanguage();
            Log.v("LAN",lan);
            MainActivity.nativeAndroid.callExternalInterface("LanguageZone",lan);
        }
}
