/*
 * Starts MainActivity.fbLogin when the runtime sends "check"; every other message is ignored, and
 * nothing is sent back to the script from here.
 */
package com.allefen.scratch.RuntimeInterface;

import com.allefen.scratch.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public class CallFBLogin implements INativePlayer.INativeInterface {
        public CallFBLogin()
        {
        }

        public void callback(String message) {

            if(message.equals("check"))
            {
                MainActivity.fbLogin();
            }
        }
}
