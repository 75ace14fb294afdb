/*
 * Runs the app under Robolectric as a command-line player rather than as a check of results. It
 * starts MainActivity through AppHost, replays a script of game calls and device actions, and
 * after startup and after each line prints what the app did since the previous print. The script
 * path and the switches come from system properties: game, deny to start without permissions, and
 * api.root to use another account server. A shutdown hook prints the rest if the app ends the
 * process before the script finishes.
 */
package com.allefen.scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.allefen.scratch.API.APIAccountCheck;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Starts the app as Robolectric hosts it and plays the game's calls from the file that the
 * setting game names, one "Interface message" a line; lines starting with @ are the device and
 * the user (README). Prints what the app does: each message to the game as NAME: MESSAGE, its
 * log lines, toasts, dialogs, alarms and the activities it starts outside itself.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /** Robolectric's and the test monitor's own log lines. */
    private static final Set<String> HOST_TAGS = Set.of("LifecycleMonitor", "OverlayConfig", "WindowOnBackDispatcher");
    private AppHost host;
    /**
     * Each count is how many items print has already shown from the matching list, and these lists
     * only grow, so each print shows just what is new.
     */
    private int logsSeen;
    private int openedSeen;
    private int screensSeen;
    private int toastsSeen;
    private int alarmsSeen;
    /**
     * The dialog shown by the previous print, so a dialog that stays open is not printed twice.
     */
    private AlertDialog dialogSeen;
    /**
     * Read by the shutdown hook's thread, hence volatile; it stays true until every script line
     * has run.
     */
    private volatile boolean playing = true;

    @Test
    public void run() throws Exception {
        // An empty or missing api.root leaves the app's own root in place.
        if (!System.getProperty("api.root", "").isEmpty()) {
            APIAccountCheck.httpRoot = System.getProperty("api.root");
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (playing) {
                print();
                System.out.println("(the app ended the process)");
            }
        }));
        System.out.println();
        // -Ddeny=true starts the app with no permissions granted.
        host = new AppHost(!Boolean.getBoolean("deny"));
        print();
        String game = System.getProperty("game", "");
        // With no game property no lines are played, so only startup is printed.
        for (String line : game.isEmpty() ? List.<String>of() : Files.readAllLines(Paths.get(game))) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            // Splits at the first space only, so "CallAd open" gives the name CallAd with argument
            // "open", and a bare "@back" gets an empty argument.
            String[] words = line.trim().split(" ", 2);
            String argument = words.length > 1 ? words[1] : "";
            // Lines starting with @ act as the device or the user; any other line goes to the app
            // as a game call, which also waits until the app is idle.
            switch (words[0]) {
                case "@back": host.back(); break;
                case "@leave": host.clickExitDialog(DialogInterface.BUTTON_POSITIVE); break;
                case "@stay": host.clickExitDialog(DialogInterface.BUTTON_NEGATIVE); break;
                case "@pause": host.controller.pause(); host.idle(); break;
                case "@resume": host.controller.resume(); host.idle(); break;
                // Installing only registers the package's launcher, so there is nothing to wait
                // for.
                case "@install": host.install(argument); break;
                default: host.call(words[0], argument);
            }
            print();
        }
        playing = false;
    }

    /**
     * Synchronized because both the test thread and the shutdown hook call it.
     */
    private synchronized void print() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(logsSeen, logs.size())) {
            if (HOST_TAGS.contains(item.tag)) {
                continue;
            }
            // Lines logged under the Egret tag are the messages to the game and are printed bare;
            // other log lines are indented and tagged.
            System.out.println(item.tag.equals(EgretNativeAndroid.TAG) ? item.msg : "  log " + item.tag + ": " + item.msg);
        }
        logsSeen = logs.size();
        for (Intent intent : host.opened.subList(openedSeen, host.opened.size())) {
            System.out.println("  start " + describe(intent));
        }
        openedSeen = host.opened.size();
        for (ShadowActivity.IntentForResult screen : host.screens.subList(screensSeen, host.screens.size())) {
            System.out.println("  ran " + describe(screen.intent) + " for request " + screen.requestCode);
        }
        screensSeen = host.screens.size();
        // Only the latest toast's text is printed, even when several toasts were shown since the
        // last print.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing() && dialog != dialogSeen) {
            ShadowAlertDialog shown = shadowOf(dialog);
            System.out.println("  dialog " + shown.getTitle() + " / " + shown.getMessage() + " ["
                    + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "] ["
                    + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        }
        // Reset to null once the dialog closes, so the same dialog shown again is printed again.
        dialogSeen = dialog != null && dialog.isShowing() ? dialog : null;
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(
                (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.subList(alarmsSeen, alarms.size())) {
            // The delay is measured against the time of printing, so the same alarm would show a
            // smaller delay the later print runs.
            System.out.println("  alarm in " + (alarm.triggerAtTime - System.currentTimeMillis()) + " ms: start "
                    + describe(shadowOf(alarm.operation).getSavedIntent()));
        }
        alarmsSeen = alarms.size();
    }

    private static String describe(Intent intent) {
        List<Object> parts = new ArrayList<>();
        parts.add(intent.getAction());
        parts.add(intent.getData());
        // An explicit component is shown as its short package/class form; otherwise the target
        // package is shown, if there is one.
        parts.add(intent.getComponent() != null ? intent.getComponent().flattenToShortString() : intent.getPackage());
        // Missing parts are dropped, so an intent with only an action prints just that action.
        parts.removeIf(Objects::isNull);
        return parts.stream().map(String::valueOf).collect(Collectors.joining(" "));
    }
}
