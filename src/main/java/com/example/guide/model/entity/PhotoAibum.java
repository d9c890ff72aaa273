package com.example.guide.model.entity;

import java.io.Serializable;

/**
 * A photo album: bitmap is the id of its cover image.
 */
public class PhotoAibum implements Serializable {
    private String id;
    private String name;
    private int count;
    private long bitmap;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public long getBitmap() {
        return bitmap;
    }
}
