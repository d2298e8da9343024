/*
 * Converts a byte count to megabytes (1024 × 1024 bytes), as text with two decimals and a dot
 * separator.
 */
package org.beltavio.wanmenmid.utils;

import java.util.Locale;

public class ParamsUtil {

    /**
     * 字节数转为兆字节数（两位小数，不带单位），e.g. 1572864 gives "1.50".
     */
    public static String byteToM(long bytes) {
        return String.format(Locale.US, "%.2f", bytes / 1024f / 1024f);
    }
}
