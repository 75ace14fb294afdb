/*
 * Answers the game runtime's requests about the app named by MainActivity.fish3DPackageName. For
 * "open" it launches that app when Commond reports it installed, otherwise passes the package name
 * to Commond.openBrowser, and either way tells the script the outcome through the Finish3DFish
 * interface.
 */
package com.allefen.scratch.RuntimeInterface;

import android.util.Log;

import com.pheonix.commond.Commond;
import com.allefen.scratch.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public class Call3DFish implements INativePlayer.INativeInterface {
        public Call3DFish()
        {
        }

        public void callback(String message) {

            if(message.equals("open"))
            {

                boolean checker = Commond.appInstalledOrNot(MainActivity.gameActivity,MainActivity.fish3DPackageName);
                if(checker)
                {
                    Commond.runIntentPackage(MainActivity.gameActivity,MainActivity.fish3DPackageName);
                    MainActivity.nativeAndroid.callExternalInterface("Finish3DFish","hasFish");
                }
                else{
                    Commond.openBrowser(MainActivity.gameActivity,MainActivity.fish3DPackageName);
                    MainActivity.nativeAndroid.callExternalInterface("Finish3DFish","noFish");
                }
            }
            else if(message.equals("check"))
            {
                // A check replies hasFish only when the app is installed; when it is absent the
                // script gets no reply at all.
                boolean checker = Commond.appInstalledOrNot(MainActivity.gameActivity,MainActivity.fish3DPackageName);
                Log.d("3DFISH OPEN",""+checker);
                if(checker)
                {
                    MainActivity.nativeAndroid.callExternalInterface("Finish3DFish","hasFish");
                }
            }
        }
}
