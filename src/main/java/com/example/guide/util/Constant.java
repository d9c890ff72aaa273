/*
 * Collects shared constants: network and GPS-strength codes, weather codes, log tag, cache and
 * shared-preference keys, file names, and directories on external storage built by chaining path
 * pieces. The codes are grouped plain ints rather than enums, and the same number repeats across
 * groups.
 */
package com.example.guide.util;

import android.os.Environment;

public class Constant {
    public static final String ACache_Key_Push_Setting = "ACache_Key_Push_Setting" ;

    /**
     * NET_SUCCESS and GPS_NONE are both 1, so a code can only be read within its own group.
     */
    public static final int 	NET_failure   = -1;
    public static final int		NET_SUCCESS   = 1;
    public static final int		GPS_NONE   	  = 1;
    public static final int		GPS_WEAK      = 2;
    public static final int		GPS_NORMAL    = 3;
    public static final int		GPS_STRONG    = 4;

    public static final String	DEBUG_TAG = "debug";

    public static final int     WEATHER_SUNNY = 1;
    public static final int     WEATHER_RAINY = 2;
    public static final int     WEATHER_SNOWY = 3;
    public static final int     WEATHER_CLOUDY_LIGHT = 4;
    public static final int     WEATHER_CLOUDY_DARK  = 5;

    //----------------file setting start----------------
    public final static String ACache_Key_LoginResult = "Cache_Key_LoginResult";
    public static final String DATA_DIR = "/Hoolai/teamun";  //app operate directory
    /**
     * Evaluated once, when the class loads. Every directory below is derived from this path, so
     * changing DATA_DIR moves all of them.
     */
    public static final String BASE_DATA_DIR = Environment.getExternalStorageDirectory().toString() + DATA_DIR;
    public static final String PATH_IMAGE_DIR = BASE_DATA_DIR + "/images";	//file path
    public static final String PATH_EXERCISE_PHOTO_DIR = PATH_IMAGE_DIR + "/ExercisePhoto";
    public static final String PATH_DOWNLOAD_DIR = PATH_IMAGE_DIR + "/Download";
    /**
     * FILE_SCREENSHOT is declared further down, but it is a compile-time constant, so this refers
     * to "screenshot.png" rather than null.
     */
    public static final String	PATH_SCREENSHOT = PATH_IMAGE_DIR + "/" + Constant.FILE_SCREENSHOT;
    public final static String SP_FileName_User = "SP_FileName_User";
    public final static String SP_GuidePage = "SP_GuidePage";
    public final static String SP_UserPhone = "SP_UserPhone";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000. This is computed in int arithmetic, which fits without
     * overflow before widening to long.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    public static final String FILE_AVATAR = "avatar.png";
    public static final String FILE_SCREENSHOT = "screenshot.png";
    public static final String FILE_POSTER = "poster.png";
    public static final String FILE_TEMP = "temp.png";
}
