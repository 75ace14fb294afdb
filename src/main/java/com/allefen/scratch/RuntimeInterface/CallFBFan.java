/*
 * On "open", checks the current Facebook access token: with one, it calls MainActivity.fbIsFan
 * directly; without one, it starts MainActivity.fbLogin and sets MainActivity.checkFan.
 */
package com.allefen.scratch.RuntimeInterface;

import android.util.Log;

import com.facebook.AccessToken;
import com.allefen.scratch.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public class CallFBFan implements INativePlayer.INativeInterface {
        public CallFBFan()
        {
        }

        public void callback(String message) {

            if(message.equals("open"))
            {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if(accessToken==null)
                {
                    Log.d("FB", "No token");
                    MainActivity.fbLogin();
                    // The flag is set only on this no-token path, after fbLogin has been called.
                    MainActivity.checkFan = true;
                }
                else{
                    Log.d("FB", "has token");
                    MainActivity.fbIsFan();
                }
            }
        }
}
