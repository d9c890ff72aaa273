/*
 * Callback contract that hands an UploadBean and an int flag to onUpload.
 */
package com.example.guide.model.showInter;

import com.example.guide.model.entity.UploadBean;

public interface UploadInter extends BaceShowInter {

    void onUpload(UploadBean mUploadBean, int flag);
}
