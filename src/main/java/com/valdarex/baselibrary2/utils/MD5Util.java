/*
 * Computes MD5 digests of text as hexadecimal strings in two formats. parseToMd5 hashes the
 * string's default-charset bytes and returns 32 lowercase hex digits, or null if MD5 is
 * unavailable. encode hashes the UTF-16LE bytes and returns uppercase hex, and it maps null input
 * to an empty string.
 */
package com.valdarex.baselibrary2.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5校验发工具类
 *
 */

public class MD5Util {

    private final static String LogTag = MD5Util.class.getSimpleName();

    /**
     * 将文本转化成md5，32位字符串
     */
    public static String parseToMd5(String plainText) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // plainText must be non-null. getBytes uses the platform default charset, so the
            // digest of non-ASCII text depends on that charset.
            md.update(plainText.getBytes());
            byte[] b = md.digest();

            // Signum 1 reads the 16 digest bytes as a positive number, so a high first byte does
            // not produce a minus sign.
            BigInteger bi = new BigInteger(1, b);
            String ret = bi.toString(16);
            // toString(16) drops leading zeros: a digest whose first byte is 0x0a prints as 31
            // digits and gets one zero prepended here.
            while (ret.length() < 32) {
                ret = "0" + ret;
            }
            return ret;
        } catch (NoSuchAlgorithmException e) {
            Log.e(LogTag, e.getMessage());
            return null;
        }
    }


    @SuppressLint("DefaultLocale")
    public static final String encode(String s) {
        if(s==null) {
            return "";
        }
        try {
            MessageDigest digester = null;
            try {
                digester = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } finally {
                digester.reset();
            }
            // UTF-16LE encodes each char as two bytes, so this hash differs from parseToMd5 for
            // the same text.
            byte[] bytes = digester.digest(s.getBytes("UTF-16LE"));
            StringBuffer hashString = new StringBuffer();
            for (int i = 0; i < bytes.length; ++i) {
                // Masking converts the signed byte to the range 0..255; for example, byte -1
                // becomes 255, which prints as ff.
                int hexInt = bytes[i] & 0xFF;
                // Values below 16 print as a single digit, so a zero is added: 0x05 becomes 05,
                // which keeps every byte two characters wide.
                if (hexInt < 0x10) {
                    hashString.append("0");
                }
                hashString.append(Long.toString(hexInt, 16));
            }
            return hashString.toString().toUpperCase();
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
            // When the charset is missing, the method returns the uppercased input, not a hash.
            return s.toUpperCase();
        }
    }

    private static final String TAG = "MD5Util";


}
