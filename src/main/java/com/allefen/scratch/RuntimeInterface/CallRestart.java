/*
 * Restarts the app on any runtime message, whatever its content; the relaunch is held by the
 * AlarmManager system service, so it still fires after System.exit ends this process.
 */
package com.allefen.scratch.RuntimeInterface;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.allefen.scratch.MainActivity;

import org.egret.runtime.launcherInterface.INativePlayer;

public class CallRestart implements INativePlayer.INativeInterface {
        public CallRestart()
        {
        }

        // Schedules the main activity to start again shortly, then kills the process
        public void callback(String message) {
            Intent mStartActivity = new Intent(MainActivity.gameActivity.getBaseContext(), MainActivity.class);
            int mPendingIntentId = 123456;
            // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 123456, so
            // repeated restarts keep only the latest.
            PendingIntent mPendingIntent = PendingIntent.getActivity(MainActivity.gameActivity.getBaseContext(), mPendingIntentId, mStartActivity,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager) MainActivity.gameActivity.getBaseContext().getSystemService(Context.ALARM_SERVICE);
            // RTC counts wall-clock time and does not wake a sleeping device; the alarm is due 100
            // ms from now.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            System.exit(0);
        }
}
