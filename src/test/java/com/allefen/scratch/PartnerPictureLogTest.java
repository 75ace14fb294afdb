/*
 * Covers the partner-game launch interfaces, saving a picture sent by the game, and the analytics
 * interfaces, each driven through AppHost. The partner rows share one test, so a package installed
 * in one row stays installed for the later rows. Pictures go through the storage permission flow.
 * Analytics events are read from the log lines that AppHost.events collects.
 */
package com.allefen.scratch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Partner games, the game's picture and the analytics interfaces. */
@RunWith(RobolectricTestRunner.class)
public class PartnerPictureLogTest {
    /**
     * Base64 text sent to CallWriteFile, once behind a data-URL prefix and once bare; the saved
     * file must match its decoded bytes.
     */
    private static final String PICTURE =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

    @Test
    public void partnerGamesOpenOrAreCheckedWhetherInstalledOrNot() throws Exception {
        String[][] partners = {
                // interface, package, answer name, installed, not installed
                {"CallFish", MainActivity.crazyFishPackageName, "FinishFish", "hasFish", "noFish"},
                {"Call3DFish", MainActivity.fish3DPackageName, "Finish3DFish", "hasFish", "noFish"},
                {"CallPot", MainActivity.potPackageName, "FinishPot", "hasPot", "noPot"},
                {"CallGoldness", MainActivity.godnessPackageName, "FinishGodness", "hasGodness", "noGodness"},
                {"CallMagic", MainActivity.magicPackageName, "FinishMagic", "hasMagic", "noMagic"},
        };
        for (String[] partner : partners) {
            // A fresh host per row keeps host.opened indexed from zero for that row.
            AppHost host = new AppHost(true);
            host.answers(); // the resume check for the partners installed in earlier rows
            host.call(partner[0], "check");
            host.call(partner[0], "open");
            // Before installing, check and open together yield one not-installed answer, and the
            // only opened activity is the store's details page for the package.
            assertEquals(partner[0], List.of(partner[2] + ": " + partner[4]), host.answers());
            assertEquals("https://play.google.com/store/apps/details?id=" + partner[1],
                    host.opened.get(0).getDataString());

            // After install, both calls answer installed and open starts the partner package
            // itself, giving two opened activities in all.
            host.install(partner[1]);
            host.call(partner[0], "check");
            host.call(partner[0], "open");
            assertEquals(partner[0], List.of(partner[2] + ": " + partner[3], partner[2] + ": " + partner[3]),
                    host.answers());
            assertEquals(partner[1], host.opened.get(1).getComponent().getPackageName());
            assertEquals(2, host.opened.size());
        }
    }

    @Test
    public void writeFileSavesThePictureWithPermission() throws Exception {
        AppHost host = new AppHost(true);
        host.call("CallWriteFile", "data:image/png;base64," + PICTURE);
        List<String> answers = host.answers();
        assertEquals(1, answers.size());
        // The answer carries the saved file's path after the prefix; the file must sit in a
        // Pictures folder and hold the decoded bytes.
        File saved = new File(answers.get(0).substring("FinishWriteFile: ".length()));
        assertEquals("Pictures", saved.getParentFile().getName());
        assertArrayEquals(Base64.decode(PICTURE, Base64.DEFAULT), Files.readAllBytes(saved.toPath()));

        host.call("CallWriteFile", "bm90IGEgcGljdHVyZQ==");
        assertEquals("data that is no picture is not answered", List.of(), host.answers());
    }

    @Test
    public void writeFileWithoutPermissionAsksAndWritesOnceGranted() throws Exception {
        AppHost host = new AppHost(false);
        // Sent without the data-URL prefix; the answer only arrives after the grant below.
        host.call("CallWriteFile", PICTURE);
        ShadowActivity.PermissionsRequest request = shadowOf(host.activity).getLastRequestedPermission();
        assertEquals(MainActivity.MY_WRITE_EXTERNAL_STORAGE, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(List.of(), host.answers());

        // Here the permission is granted to the package as well as reported through the callback,
        // so the write itself can succeed.
        shadowOf(host.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        List<String> answers = host.answers();
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), new File(answers.get(0).substring("FinishWriteFile: ".length())).isFile());
    }

    @Test
    public void umLogInterfacesSendTheirEvents() throws Exception {
        AppHost host = new AppHost(true);
        // Clears the startup logs so events() returns only these four events.
        ShadowLog.clear();
        host.call("CallUmLogLv", "5");
        host.call("CallUmLogStageStart", "3");
        host.call("CallUmLogStageFinish", "3");
        host.call("CallUmLogRouletteTime", "1");
        // Each event is logged as the package name, the event name and the call's message.
        assertEquals(List.of("com.allefen.scratch LEVEL 5", "com.allefen.scratch STAGE_START 3",
                "com.allefen.scratch STAGE_FINISH 3", "com.allefen.scratch ROULETTER 1"),
                AppHost.events());
    }
}
