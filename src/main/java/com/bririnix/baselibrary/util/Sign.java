package com.bririnix.baselibrary.util;

import com.tellerel.sdk2.utils.RequestUtils;

/**
 * Request signing.
 */
public class Sign {

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits.
     */
    public static String strToMd5(String str) {
        return RequestUtils.md5(str);
    }
}
