/*
 * Answers any runtime message with the app's own version, read from PackageManager and sent to the
 * VersionName interface as a JSON string.
 */
package com.allefen.scratch.RuntimeInterface;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.allefen.scratch.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionName implements INativePlayer.INativeInterface {
        /**
         * Log tag used by both the constructor's and the callback's messages.
         */
        public static String TAG = "INTERFACE";

        public VersionName()
        {
            Log.v(TAG,"version name inter face create");

        }

        public void callback(String message) {
            String version = "";
            int verCode = 0;
            try {
                PackageInfo pInfo =  MainActivity.gameActivity.getPackageManager().getPackageInfo(MainActivity.gameActivity.getPackageName(),0);
                verCode = pInfo.versionCode;
                version = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // If the package lookup fails, the reply falls back to name "0" and code 0.
                version = "0";
                verCode = 0;
            }

            // A reply looks like {"name":"1.2","code":12}; if a put fails, the JSON sent may lack
            // that field.
            JSONObject info = new JSONObject();
            try {
                info.put("name",version);
                info.put("code",verCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.v(TAG,"Version name call");
            MainActivity.nativeAndroid.callExternalInterface("VersionName",info.toString());
        }
}
