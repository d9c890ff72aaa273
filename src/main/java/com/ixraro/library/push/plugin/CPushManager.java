/*
 * Creates one PushService lazily on the first getPushService call and returns that same instance
 * afterwards, so all callers share one IPushService.
 */
package com.ixraro.library.push.plugin;

import com.ixraro.library.push.plugin.push.IPushService;
import com.ixraro.library.push.plugin.push.PushService;

/**
 * Provide management push service
 */
public class CPushManager {

    private static IPushService pushService = null;

    public static IPushService getPushService(){
        if (pushService == null) {
            pushService = new PushService();
        }
        return pushService;
    }
}
