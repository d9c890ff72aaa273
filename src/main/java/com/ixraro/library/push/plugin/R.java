package com.ixraro.library.push.plugin;

/**
 * Resource ids for the push library module
 */
public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }
        public static final int app_name = 2131755051;//R.string.app_name
    }
}
