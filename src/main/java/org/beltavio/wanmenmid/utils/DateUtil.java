/*
 * Date helpers that give today's date as year-month-day text and check whether a date lies more
 * than a year in the past.
 */
package org.beltavio.wanmenmid.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String now() {
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String nowString = sdf.format(now);
        return nowString;
    }

    public static boolean isAfter1year(Date expireAt) {
        boolean result = true;

        if (expireAt != null) {
            long now = new Date().getTime();
            long thatDay = expireAt.getTime();

            // Compares whole seconds with 365 days (31,536,000 s). A null date counts as past a
            // year. A future date gives a negative difference and so false.
            result = (now - thatDay)/1000 > 365*24*60*60;
        }

        return result;
    }
}
