// Replacement for the outside library com.pheonix.commond (README: stubs/): saves the game's
// picture in the shared Pictures folder.
package com.pheonix.commond;

import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class WriteExternal {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    /**
     * Saves a PNG data URL, or bare base64, as a PNG file and returns its path. Throws on data
     * that does not decode to a PNG picture.
     */
    public String write(String message) throws IOException {
        byte[] picture = Base64.decode(message.substring(message.indexOf(',') + 1), Base64.DEFAULT);
        if (picture.length < PNG_SIGNATURE.length
                || !Arrays.equals(Arrays.copyOf(picture, PNG_SIGNATURE.length), PNG_SIGNATURE)) {
            throw new IOException("not a PNG picture");
        }
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot make " + folder);
        }
        File file = new File(folder, "scratch_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        return file.getAbsolutePath();
    }
}
