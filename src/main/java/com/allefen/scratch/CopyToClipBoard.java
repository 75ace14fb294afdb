/*
 * Copies a string to the system clipboard as a plain-text clip labelled "text". It returns false
 * instead of throwing when the clipboard service is absent or any step fails, and logs the
 * exception at verbose level under CLIPBOARD.
 */
package com.allefen.scratch;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

public class CopyToClipBoard {

    /**
     * Puts the text on the clipboard as plain text and says whether that worked.
     */
    public boolean copyToClipboard(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return false;
            }
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Exception e) {
            Log.v("CLIPBOARD", e.toString());
            return false;
        }
    }
}
