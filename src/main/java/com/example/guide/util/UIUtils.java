package com.example.guide.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UIUtils {

    /**
     * UTC time such as 2024-05-01T08:30:00.000Z to local yyyy-MM-dd HH:mm:ss. Text that is not in
     * that form is returned as it is.
     */
    public static String DateTZ2Normal(String isoUtc) {
        Date date = TimeUtil.parseUtc(isoUtc);
        return date == null ? isoUtc : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
