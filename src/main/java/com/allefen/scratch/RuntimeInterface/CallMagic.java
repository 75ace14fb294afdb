/*
 * Handles the game runtime's requests about the app named by MainActivity.magicPackageName. An
 * "open" message launches that app when Commond reports it installed, or else hands the package
 * name to Commond.openBrowser, and then reports hasMagic or noMagic through the FinishMagic
 * interface.
 */
package com.allefen.scratch.RuntimeInterface;

import android.util.Log;

import com.pheonix.commond.Commond;
import com.allefen.scratch.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public class CallMagic implements INativePlayer.INativeInterface {
        public CallMagic()
        {
        }

        public void callback(String message) {

            if(message.equals("open"))
            {

                boolean checker = Commond.appInstalledOrNot(MainActivity.gameActivity,MainActivity.magicPackageName);
                if(checker)
                {
                    Commond.runIntentPackage(MainActivity.gameActivity,MainActivity.magicPackageName);
                    MainActivity.nativeAndroid.callExternalInterface("FinishMagic","hasMagic");
                }
                else{
                    Commond.openBrowser(MainActivity.gameActivity,MainActivity.magicPackageName);
                    MainActivity.nativeAndroid.callExternalInterface("FinishMagic","noMagic");
                }
            }
            else if(message.equals("check"))
            {
                Log.d("CallMagic ",message);
                // A check replies hasMagic only when the app is installed; when it is not, the
                // script receives no reply at all.
                boolean checker = Commond.appInstalledOrNot(MainActivity.gameActivity,MainActivity.magicPackageName);
                Log.d("Magic OPEN",""+checker);
                if(checker)
                {
                    MainActivity.nativeAndroid.callExternalInterface("FinishMagic","hasMagic");
                }
            }

        }
}
