/*
 * Builds paths under a "CYDY" folder on external storage, for temporary uploaded pictures and
 * downloaded APKs. It can also remove the picture folder.
 */
package com.example.guide.util;

import android.os.Environment;

public class FilePathUtils {
    static String basePath=Environment.getExternalStorageDirectory()+"/CYDY";


	/**
	 *获取sd卡上拍照上传后的图片临时存放目录
	 */
	public static String getPictrueBasePath(){
		// The trailing slash lets getPictruePath append a file name directly. The apk path has no
		// trailing slash.
		return basePath+"/picImages/";
	}


	/**
	 * 获取Temp图片路径
	 */
	public static String getPictruePath(String url){
		return getPictrueBasePath() + url;
	}

	/**
	 * 删除所有上传图片
	 */
	public static void deletePics(){
		// Failures while removing the folder are printed and swallowed, so callers are never told
		// whether deletion succeeded.
		try {
			FileUtils.removeDir(getPictrueBasePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * 获取保存下载的apk目录
     */
    public static String getSaveDownloadAPK(){
        return basePath+"/apk";
    }


}
