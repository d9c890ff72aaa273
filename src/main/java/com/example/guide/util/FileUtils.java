/*
 * Deletes a file or a whole folder tree depth-first, children before their parent, since a folder
 * must be empty to delete; failures are ignored.
 */
package com.example.guide.util;

import java.io.File;

public class FileUtils {

    /**
     * Deletes a folder with everything in it.
     */
    public static void removeDir(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
