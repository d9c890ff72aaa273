// Stand-in for PictureSelector 1.x's picker settings (com.luck.picture:PictureSelector), which no
// registry serves. Only the settings that PictureConfig's picker acts on are read back; the look
// (theme colour, check box, grid columns) and the camera entry belong to the real picker's screen.
package com.luck.picture.lib.model;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the settings that PictureConfig reads back through the package-private getters. type,
 * selectMode, compressFlag, enablePreview, copyMode, imageSpanCount, themeStyle and
 * checkedBoxDrawable are stored but never read. As a result, single-choice mode and preview have
 * no effect here, unlike in the library.
 */
public class FunctionConfig implements Serializable {

    private int type = 1;
    private boolean showCamera;
    private int selectMode = 1;
    private int maxSelectNum = 9;
    private int imageSpanCount = 4;
    private boolean compress;
    private boolean enablePixelCompress = true;
    private boolean enableQualityCompress = true;
    private int compressFlag = 1;
    private int compressQuality = 90;
    private boolean enablePreview = true;
    private boolean enableCrop;
    private int themeStyle;
    private int checkedBoxDrawable;
    private int copyMode;
    private int cropW;
    private int cropH;
    private List<LocalMedia> selectMedia = new ArrayList<LocalMedia>();

    /**
     * 1: images, the only kind this picker lists.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    int getMaxSelectNum() {
        return maxSelectNum;
    }

    public void setImageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    boolean isCompress() {
        return compress;
    }

    public void setEnablePixelCompress(boolean enablePixelCompress) {
        this.enablePixelCompress = enablePixelCompress;
    }

    boolean isEnablePixelCompress() {
        return enablePixelCompress;
    }

    public void setEnableQualityCompress(boolean enableQualityCompress) {
        this.enableQualityCompress = enableQualityCompress;
    }

    boolean isEnableQualityCompress() {
        return enableQualityCompress;
    }

    public void setCompressFlag(int compressFlag) {
        this.compressFlag = compressFlag;
    }

    public void setCompressQuality(int compressQuality) {
        this.compressQuality = compressQuality;
    }

    int getCompressQuality() {
        return compressQuality;
    }

    public void setEnablePreview(boolean enablePreview) {
        this.enablePreview = enablePreview;
    }

    public void setEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
    }

    boolean isEnableCrop() {
        return enableCrop;
    }

    public void setThemeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
    }

    public void setCheckedBoxDrawable(int checkedBoxDrawable) {
        this.checkedBoxDrawable = checkedBoxDrawable;
    }

    public void setCopyMode(int copyMode) {
        this.copyMode = copyMode;
    }

    public void setCropW(int cropW) {
        this.cropW = cropW;
    }

    int getCropW() {
        return cropW;
    }

    public void setCropH(int cropH) {
        this.cropH = cropH;
    }

    int getCropH() {
        return cropH;
    }

    /**
     * The media already chosen: the picker opens with them ticked.
     */
    public void setSelectMedia(List<LocalMedia> selectMedia) {
        this.selectMedia = selectMedia;
    }

    List<LocalMedia> getSelectMedia() {
        return selectMedia;
    }
}
