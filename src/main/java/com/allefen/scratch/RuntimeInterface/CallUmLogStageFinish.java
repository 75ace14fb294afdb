/*
 * Forwards every runtime message unchanged to UmFactory's shared instance, tagged with the
 * MULOG.STAGE_FINISH kind, with no filtering.
 */
package com.allefen.scratch.RuntimeInterface;

import com.pheonix.commond.umlog.MULOG;
import com.pheonix.commond.umlog.UmFactory;

import org.egret.runtime.launcherInterface.INativePlayer;

public class CallUmLogStageFinish implements INativePlayer.INativeInterface {
        public CallUmLogStageFinish()
        {
        }

        public void callback(String message) {
            UmFactory.getInstance().send(MULOG.STAGE_FINISH,message);
        }
}
