/*
 * Passes every runtime message unchanged to MainActivity.purchaseService.buyItem as its argument,
 * with no checks on the content.
 */
package com.allefen.scratch.RuntimeInterface;

import com.allefen.scratch.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public class CallIAP implements INativePlayer.INativeInterface {
        public CallIAP()
        {
        }

        public void callback(String message) {
            MainActivity.purchaseService.buyItem(message);
        }
}
