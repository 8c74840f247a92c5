/*
 * Small replacement for the maker's common library, which cannot be had; written from its
 * callers in this project.
 */
package com.hp.mw.common.util;

import java.util.Base64;

public class BASE64 {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
