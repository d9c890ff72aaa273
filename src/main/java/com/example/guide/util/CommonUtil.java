/*
 * Holds app-wide mutable state and two helpers: a check for whether any network is connected or
 * connecting, and a numeric comparison of dotted version strings. The public static fields
 * login_state, flag and guide_id can be read and written by any caller and keep their values for
 * the life of the process.
 */
package com.example.guide.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.guide.MyApplication;
import com.example.guide.model.entity.RouteResult;

public class CommonUtil {
	public static boolean	login_state = false;
	private static RouteResult routeResult ;
	private static String text;
	/**
	 * 判断网络
	 */
	public static boolean isNetworkConnected(){
		// The connectivity service is looked up from the application context each time the method
		// is called.
		ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, so the null test
		// comes first. A network that is still connecting counts as connected.
		if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()){
			return true;
		}else {
			return false;
		}
	}
	public static boolean	flag = false;
	public static String 	guide_id = "";
	/**
	 * Compare two dotted version strings: 1 if the local version is larger,
	 * -1 if the server version is larger, 0 if they are equal
	 */
	public static int compareVersion(String localVersion, String serverVersion) {
		// Equal versions
		if (localVersion.equals(serverVersion)) {
			return 0;
		} else {
			int currentIndex = 0, diffValue = 0;

			// The dot must be escaped because split takes a regular expression. Any part that is
			// not a plain integer makes Integer.parseInt throw NumberFormatException.
			String[] currentVersion = localVersion.split("\\.");
			String[] serverVersions = serverVersion.split("\\.");

			// Only the shared prefix is compared here. For example, "1.10" against "1.9" gives 1 -
			// 1 = 0, then 10 - 9 = 1, and the loop stops on that first difference.
			int maxLength = Math.min(currentVersion.length, serverVersions.length);
			for (; currentIndex < maxLength; currentIndex++) {
				diffValue = Integer.parseInt(currentVersion[currentIndex]) - Integer.parseInt(serverVersions[currentIndex]);
				if (diffValue != 0) {
					break;
				}
			}

			// When the prefixes match, the longer version is larger only if one of its extra parts
			// is above zero. So "1.2.0" against "1.2" returns 0, and "1.2.1" against "1.2" returns
			// 1.
			if (diffValue == 0) {
				for (int i = currentIndex; i < currentVersion.length; i++) {
					if (Integer.parseInt(currentVersion[i]) > 0) {
						return 1;
					}
				}
				for (int i = currentIndex; i < serverVersions.length; i++) {
					if (Integer.parseInt(serverVersions[i]) > 0) {
						return -1;
					}
				}
				return 0;
			} else {
				return diffValue > 0 ? 1 : -1;
			}//end of diff
		}//end of else
	}//end of compare version
}
