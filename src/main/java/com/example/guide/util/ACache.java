/*
 * Stores each key in its own file named after the key's hash code, as UTF-8 text or as Java
 * serialization depending on which put was used. Reads must use the matching getter: getAsObject
 * cannot parse a text file, and getAsString returns serialized bytes as text. Each write
 * overwrites the whole file, and IO errors are printed and swallowed.
 */
package com.example.guide.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Key/value cache kept in files under the app's files folder, one file a key. A missing or
 * unreadable key reads as null.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // The result is ignored; an existing folder is fine, and a failed create shows up later as
        // swallowed IO errors.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        // Each call builds a new instance over the same folder, so all instances see the same
        // data.
        return new ACache(new File(context.getFilesDir(), "ACache"));
    }

    private File file(String key) {
        // The file name is the decimal hash code, so key "a" maps to file "97"; a null key throws
        // here.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        try {
            FileOutputStream out = new FileOutputStream(file(key));
            try {
                out.write(value.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, Serializable value) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)));
            try {
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                // The bytes are collected first and decoded once, so a multibyte character split
                // across two reads stays intact.
                return bytes.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
