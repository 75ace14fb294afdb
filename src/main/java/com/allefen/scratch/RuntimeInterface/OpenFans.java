/*
 * On "open", starts an ACTION_VIEW intent from MainActivity.gameActivity for a fixed Facebook page
 * address, leaving the system to pick the app or browser that shows it; other messages do nothing.
 */
package com.allefen.scratch.RuntimeInterface;

import android.content.Intent;
import android.net.Uri;

import com.allefen.scratch.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public class OpenFans implements INativePlayer.INativeInterface {
        public OpenFans()
        {
        }

        public void callback(String message) {
            if(message.equals("open")) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-fan-page/?ref=br_rs"));
                MainActivity.gameActivity.startActivity(browserIntent);
            }
        }
}
