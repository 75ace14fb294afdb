/*
 * Forwards every runtime message unchanged to UmFactory's shared instance, tagged with the
 * MULOG.STAGE_START kind.
 */
package com.allefen.scratch.RuntimeInterface;

import com.pheonix.commond.umlog.MULOG;
import com.pheonix.commond.umlog.UmFactory;

import org.egret.runtime.launcherInterface.INativePlayer;

public class CallUmLogStageStart implements INativePlayer.INativeInterface {
    public CallUmLogStageStart()
    {
    }

    public void callback(String message) {
        UmFactory.getInstance().send(MULOG.STAGE_START,message);
    }
}
