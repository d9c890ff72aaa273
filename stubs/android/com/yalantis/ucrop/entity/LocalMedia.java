// Stand-in for PictureSelector 1.x's picked-media entry (com.luck.picture:PictureSelector), which no
// registry serves.
package com.yalantis.ucrop.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private String compressPath;

    public LocalMedia(String path) {
        this.path = path;
    }

    /**
     * The picked file.
     */
    public String getPath() {
        return path;
    }

    /**
     * The compressed copy; null when compression was off or the file is no image.
     */
    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
