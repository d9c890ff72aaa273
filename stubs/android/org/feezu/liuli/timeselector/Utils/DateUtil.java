// Stand-in for the TimeSelector library's date helper (org.feezu.liuli:timeselector), which no
// registry serves.
package org.feezu.liuli.timeselector.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * Parses strDate with the pattern; null when the text is empty or does not parse.
     */
    public static Date parse(String strDate, String pattern) {
        if (TextUtil.isEmpty(strDate)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }
}
