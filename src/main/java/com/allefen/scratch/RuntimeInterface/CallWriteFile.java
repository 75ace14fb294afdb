/*
 * Ignores every runtime message: the callback body is empty, so nothing happens and nothing
 * replies.
 */
package com.allefen.scratch.RuntimeInterface;

import org.egret.runtime.launcherInterface.INativePlayer;

public class CallWriteFile implements INativePlayer.INativeInterface {
        public CallWriteFile()
        {
        }

        public void callback(String message) {
        }
}
