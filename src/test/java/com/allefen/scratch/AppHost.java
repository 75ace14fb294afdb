package com.allefen.scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.facebook.login.LoginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Does the host's part for MainActivity under Robolectric, for the launcher and the tests: starts
 * it, runs the screens it starts for a result and hands their results back, keeps every other
 * activity it starts, and waits until the app is idle.
 */
public class AppHost {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "AsyncTask");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicInteger running = new AtomicInteger();

    public final Application app = RuntimeEnvironment.getApplication();
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /** Activities started outside this app, in order. */
    public final List<Intent> opened = new ArrayList<>();
    /** The screens of this app that ran for a result, in order. */
    public final List<ShadowActivity.IntentForResult> screens = new ArrayList<>();
    private int answersSeen;

    /** Starts MainActivity as a new process would, with the app's permissions granted or none. */
    public AppHost(boolean grantPermissions) throws PackageManager.NameNotFoundException {
        MainActivity.unityReady = false;
        MainActivity.checkFan = false;
        MainActivity.checkPhone = false;
        MainActivity.checkSms = false;
        MainActivity.LOGINMODE = 0;
        MainActivity.INGAME = 0;
        MainActivity.photoMessage = null;
        LoginManager.getInstance().logOut();
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            BACKGROUND.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
        if (grantPermissions) {
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** The game's call of a native interface, then waits until the app is idle. */
    public void call(String name, String message) {
        MainActivity.nativeAndroid.callFromGame(name, message);
        idle();
    }

    /** What the game got since the last look. */
    public List<String> answers() {
        List<String> all = MainActivity.nativeAndroid.sentToGame();
        List<String> fresh = new ArrayList<>(all.subList(answersSeen, all.size()));
        answersSeen = all.size();
        return fresh;
    }

    /** The analytics events the app sent, as the com.pheonix.commond replacement logs them. */
    public static List<String> events() {
        return ShadowLog.getLogsForTag("UmLog").stream().map(item -> item.msg).toList();
    }

    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Clicks the exit dialog's button, BUTTON_POSITIVE (離開) or BUTTON_NEGATIVE (取消). */
    public void clickExitDialog(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        idle();
    }

    /** Installs a partner app with a launcher activity. */
    public void install(String packageName) {
        ComponentName launcher = new ComponentName(packageName, packageName + ".MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** Runs the main looper and the background tasks until neither has work left. */
    public void idle() {
        boolean busy = true;
        while (busy) {
            shadowOf(Looper.getMainLooper()).idle();
            while (running.get() > 0) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            busy = runStartedActivities() | !shadowOf(Looper.getMainLooper()).isIdle();
        }
    }

    /**
     * A screen of this app (the stand-in sign-in and store screens) runs the way Android would
     * run it, and its result goes back to MainActivity; any other started activity is kept.
     */
    private boolean runStartedActivities() {
        boolean started = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; started = true) {
            ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
            if (target == null || !target.activityInfo.packageName.equals(app.getPackageName())) {
                opened.add(intent);
                continue;
            }
            try {
                ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
                screens.add(request);
                Activity screen = Robolectric.buildActivity(
                        Class.forName(target.activityInfo.name).asSubclass(Activity.class), intent).create().get();
                activity.onActivityResult(request.requestCode, shadowOf(screen).getResultCode(),
                        shadowOf(screen).getResultIntent());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return started;
    }
}
