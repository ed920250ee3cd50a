/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the digest as lowercase hex; toHex also
 * formats other digests.
 */
package com.bradatra.fumubang.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes as 32 lowercase hex digits (used for request signatures).
 */
public class MD5Util {

    public static String md5(String s) {
        // Null hashes the same as an empty string.
        if (s == null) {
            s = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(s.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int v = b & 0xff;
            // Padding keeps two digits per byte, so 0x0a becomes "0a" and an MD5 result is always
            // 32 characters.
            if (v < 0x10) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }
}
