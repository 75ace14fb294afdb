/*
 * Answers the game runtime's requests about the app named by MainActivity.crazyFishPackageName. On
 * "open" it starts the app if Commond finds it installed, or else hands the package name to
 * Commond.openBrowser, then reports hasFish or noFish to the script through FinishFish.
 */
package com.allefen.scratch.RuntimeInterface;

import android.util.Log;

import com.pheonix.commond.Commond;
import com.allefen.scratch.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public class CallFish implements INativePlayer.INativeInterface {
        public CallFish()
        {
        }

        public void callback(String message) {
            if(message.equals("open"))
            {

                boolean checker = Commond.appInstalledOrNot(MainActivity.gameActivity,MainActivity.crazyFishPackageName);
                if(checker)
                {
                    Commond.runIntentPackage(MainActivity.gameActivity,MainActivity.crazyFishPackageName);
                    MainActivity.nativeAndroid.callExternalInterface("FinishFish","hasFish");
                }
                else{
                    Commond.openBrowser(MainActivity.gameActivity,MainActivity.crazyFishPackageName);
                    MainActivity.nativeAndroid.callExternalInterface("FinishFish","noFish");
                }
            }
            else if(message.equals("check"))
            {
                // A check sends hasFish only when the app is present; if it is missing, no reply
                // goes back at all.
                boolean checker = Commond.appInstalledOrNot(MainActivity.gameActivity,MainActivity.crazyFishPackageName);
                Log.d("FISH OPEN",""+checker);
                if(checker)
                {
                    MainActivity.nativeAndroid.callExternalInterface("FinishFish","hasFish");
                }
            }
        }
}
