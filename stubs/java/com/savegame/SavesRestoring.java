/* Stand-in for the save-restoring code injected into the game (outside code that cannot be had here):
 * moves a saved copy of the game's data back into the app's files folder when one is present. */
package com.savegame;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SavesRestoring {
    public static void DoSmth(Context context) {
        File external = context.getExternalFilesDir(null);
        File saves = external == null ? null : new File(external, "saves");
        File[] files = saves == null ? null : saves.listFiles();
        if (files == null) {
            return;
        }
        try {
            for (File f : files) {
                if (f.isFile()) {
                    Files.copy(f.toPath(), new File(context.getFilesDir(), f.getName()).toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                    f.delete();
                    Log.i("SavesRestoring", "restored " + f.getName());
                }
            }
        } catch (IOException e) {
            Log.e("SavesRestoring", "restoring saves failed", e);
        }
    }
}
