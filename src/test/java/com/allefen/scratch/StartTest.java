/*
 * Robolectric tests that start the app through AppHost and check what start, pause, resume, the
 * back key and each native interface the game calls leave behind: engine log lines, analytics
 * events, answers sent to the game, dialogs, opened intents, the clipboard, toasts and alarms.
 * Each test builds its own AppHost. endsProcess lets the paths that call System.exit be tested
 * without stopping the test JVM.
 */
package com.allefen.scratch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;

/** Start, the device and the engine-only interfaces. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs what must end the process, with System.exit refused, and fails if it never calls it. */
    private static void endsProcess(Runnable action) {
        // Saved so that the finally block can put the earlier manager back, and later tests run
        // without the exit veto.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission keeps the action's other calls from being refused, and
            // lets the finally block call setSecurityManager again.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Runtime.exit asks checkExit first, so this throw stops the exit and carries its
                // status in the message.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // fail throws an AssertionError, which is not a RuntimeException, so it escapes the
            // catch below and fails the test.
            fail("the process did not end");
        } catch (RuntimeException e) {
            // The exit may arrive wrapped. For example, a RuntimeException whose cause is the
            // SecurityException passes on the second step. A chain that ends without one is
            // rethrown. If e is itself the SecurityException, the loop body never runs.
            for (Throwable cause = e; !(cause instanceof SecurityException); cause = cause.getCause()) {
                if (cause.getCause() == null) {
                    throw e;
                }
            }
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void startSetsUpTheEngineTheSdksAndThePermissions() throws Exception {
        AppHost host = new AppHost(true);
        assertEquals("https://tool.egret-labs.org/Weiduan/game/index.html", MainActivity.nativeAndroid.gameUrl);
        assertSame(MainActivity.nativeAndroid.getRootFrameLayout(), shadowOf(host.activity).getContentView());
        assertTrue("Unity Ads reported ready", MainActivity.unityReady);
        // The trailing space in each entry matches UmFactory.send given no values: the package,
        // the event, then an empty joined list.
        assertEquals(List.of("com.allefen.scratch INIT ", "com.allefen.scratch RESUME "), AppHost.events());
        assertTrue(host.activity.alertDialog != null);
        // Both flags set and no permission request recorded: a permission already granted is not
        // asked for again.
        assertTrue(MainActivity.checkPhone && MainActivity.checkSms);
        assertNull("nothing asked when granted", shadowOf(host.activity).getLastRequestedPermission());
    }

    @Test
    public void pauseAndResumeReachTheEngineAndTellWhichPartnersAreInstalled() throws Exception {
        AppHost host = new AppHost(true);
        host.install(MainActivity.crazyFishPackageName);
        host.install(MainActivity.potPackageName);
        host.controller.pause();
        host.controller.resume();
        assertEquals(List.of("com.allefen.scratch INIT ", "com.allefen.scratch RESUME ",
                "com.allefen.scratch PAUSE ", "com.allefen.scratch RESUME "), AppHost.events());
        // callExternalInterface logs under the same EgretNative tag, so only the lines starting
        // with "engine" are kept, which leaves the pause and resume calls.
        assertEquals(List.of("engine resumed", "engine paused", "engine resumed"),
                ShadowLog.getLogsForTag("EgretNative").stream().map(item -> item.msg)
                        .filter(msg -> msg.startsWith("engine")).toList());
        assertEquals(List.of("FinishFish: hasFish", "FinishPot: hasPot"), host.answers());
    }

    @Test
    public void backShowsTheExitDialogWhichLeavesOrKeepsPlaying() throws Exception {
        AppHost host = new AppHost(true);
        host.back();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("結束", dialog.getTitle().toString());
        assertEquals("您要離開遊戲嗎?", dialog.getMessage().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        host.clickExitDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(host.activity.isFinishing());

        host.back();
        // The vetoed exit throws, so isFinishing holds below only if finish ran before
        // System.exit.
        endsProcess(() -> host.clickExitDialog(DialogInterface.BUTTON_POSITIVE));
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void sendToNativeEchoesOnSendToJS() throws Exception {
        AppHost host = new AppHost(true);
        host.call("sendToNative", "hi");
        assertEquals(List.of("sendToJS: Native get message: hi"), host.answers());
    }

    @Test
    public void languageZoneIsTheDefaultLocalesLanguage() throws Exception {
        AppHost host = new AppHost(true);
        // Robolectric's default locale is English, which gives "en"; the message passed is not
        // used in the answer.
        host.call("LanguageZone", "x");
        assertEquals(List.of("LanguageZone: en"), host.answers());
    }

    @Test
    public void versionNameComesFromTheManifest() throws Exception {
        AppHost host = new AppHost(true);
        host.call("VersionName", "x");
        assertEquals(List.of("VersionName: {\"name\":\"1.0\",\"code\":1}"), host.answers());
    }

    @Test
    public void getIAPVersionIs23() throws Exception {
        AppHost host = new AppHost(true);
        host.call("GetIAPVersion", "x");
        assertEquals(List.of("GetIAPVersion: 23"), host.answers());
    }

    @Test
    public void linksOpenInTheirViewers() throws Exception {
        AppHost host = new AppHost(true);
        host.call("OpenUrl", "https://example.com/a");
        host.call("OpenWebAppGame", "https://example.com/game");
        // Five calls but four expected entries: one of the two OpenFans calls opens nothing. Any
        // intent that is not ACTION_VIEW would show up as an empty string and fail the match.
        host.call("OpenFans", "open");
        host.call("OpenFans", "close");
        host.call("CallGoToEvaluation", "x");
        assertEquals(List.of("https://example.com/a", "https://example.com/game",
                        "https://www.facebook.com/example-fan-page/?ref=br_rs", "market://details?id=com.allefen.scratch"),
                host.opened.stream().map(intent -> Intent.ACTION_VIEW.equals(intent.getAction()) ? intent.getDataString() : "")
                        .toList());
        assertEquals(1, MainActivity.INGAME);
    }

    @Test
    public void copyTextFillsTheClipboardAndSaysSo() throws Exception {
        AppHost host = new AppHost(true);
        host.call("CallCopyText", "the text");
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("the text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已複製", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restartSetsAnAlarmForMainActivityThenEndsTheProcess() throws Exception {
        AppHost host = new AppHost(true);
        long before = System.currentTimeMillis();
        endsProcess(() -> host.call("CallRestart", "x"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(
                (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The alarm is set 100 ms after the time read during the call. With before = 1000 and the
        // call at 1003, the trigger is 1103, inside 1100 to now + 100.
        assertTrue(alarm.triggerAtTime >= before + 100 && alarm.triggerAtTime <= System.currentTimeMillis() + 100);
        // The alarm's PendingIntent has to relaunch MainActivity, which is how the restart brings
        // the app back after the process ends.
        assertEquals(new ComponentName(host.app, MainActivity.class),
                shadowOf(alarm.operation).getSavedIntent().getComponent());
    }
}
