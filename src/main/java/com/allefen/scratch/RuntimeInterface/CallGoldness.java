/*
 * Handles the game runtime's requests about the app named by MainActivity.godnessPackageName. For
 * "open" it launches that app when Commond says it is installed, or else passes the package name
 * to Commond.openBrowser, and then reports hasGodness or noGodness to the script through
 * FinishGodness.
 */
package com.allefen.scratch.RuntimeInterface;

import android.util.Log;

import com.pheonix.commond.Commond;
import com.allefen.scratch.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public class CallGoldness implements INativePlayer.INativeInterface {
        public CallGoldness()
        {
        }

        public void callback(String message) {
            if(message.equals("open"))
            {

                boolean checker = Commond.appInstalledOrNot(MainActivity.gameActivity,MainActivity.godnessPackageName);
                if(checker)
                {
                    Commond.runIntentPackage(MainActivity.gameActivity,MainActivity.godnessPackageName);
                    MainActivity.nativeAndroid.callExternalInterface("FinishGodness","hasGodness");
                }
                else{
                    Commond.openBrowser(MainActivity.gameActivity,MainActivity.godnessPackageName);
                    MainActivity.nativeAndroid.callExternalInterface("FinishGodness","noGodness");
                }
            }
            else if(message.equals("check"))
            {
                Log.d("CALL Godness",message);
                // On check, hasGodness goes back only if the app is installed; a missing app
                // produces no reply, so the script hears nothing.
                boolean checker = Commond.appInstalledOrNot(MainActivity.gameActivity,MainActivity.godnessPackageName);
                Log.d("FISH OPEN",""+checker);
                if(checker)
                {
                    MainActivity.nativeAndroid.callExternalInterface("FinishGodness","hasGodness");
                }
            }
        }
}
