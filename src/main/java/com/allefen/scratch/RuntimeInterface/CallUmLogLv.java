/*
 * Forwards every runtime message unchanged to UmFactory's shared instance, tagged with the
 * MULOG.LEVEL kind.
 */
package com.allefen.scratch.RuntimeInterface;

import com.pheonix.commond.umlog.MULOG;
import com.pheonix.commond.umlog.UmFactory;

import org.egret.runtime.launcherInterface.INativePlayer;

public class CallUmLogLv implements INativePlayer.INativeInterface {
        public CallUmLogLv()
        {
        }

        public void callback(String message) {
            UmFactory.getInstance().send(MULOG.LEVEL,message);
        }
}
