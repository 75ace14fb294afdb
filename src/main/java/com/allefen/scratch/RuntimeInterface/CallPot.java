/*
 * Handles the game runtime's requests about the app named by MainActivity.potPackageName. On
 * "open" it starts that app if Commond finds it installed, otherwise passes the package name to
 * Commond.openBrowser, and in both cases reports hasPot or noPot through the FinishPot interface.
 */
package com.allefen.scratch.RuntimeInterface;

import android.util.Log;

import com.pheonix.commond.Commond;
import com.allefen.scratch.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public class CallPot implements INativePlayer.INativeInterface {
        public CallPot()
        {
        }

        public void callback(String message) {
            if(message.equals("open"))
            {

                boolean checker = Commond.appInstalledOrNot(MainActivity.gameActivity,MainActivity.potPackageName);
                if(checker)
                {
                    Commond.runIntentPackage(MainActivity.gameActivity,MainActivity.potPackageName);
                    MainActivity.nativeAndroid.callExternalInterface("FinishPot","hasPot");
                }
                else{
                    Commond.openBrowser(MainActivity.gameActivity,MainActivity.potPackageName);
                    MainActivity.nativeAndroid.callExternalInterface("FinishPot","noPot");
                }
            }
            else if(message.equals("check"))
            {
                Log.d("CallPot ",message);
                // A check replies hasPot only if the app is installed; a missing app means the
                // script gets no answer at all.
                boolean checker = Commond.appInstalledOrNot(MainActivity.gameActivity,MainActivity.potPackageName);
                Log.d("Pot OPEN",""+checker);
                if(checker)
                {
                    MainActivity.nativeAndroid.callExternalInterface("FinishPot","hasPot");
                }
            }
        }
}
