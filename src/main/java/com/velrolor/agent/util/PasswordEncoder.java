/*
 * Hashes the password's UTF-8 bytes with MessageDigest and writes each byte as two hex digits.
 */
package com.velrolor.agent.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码的单向编码：UTF-8字节的MD5，32位小写十六进制。The server checks passwords in this form, and
 * it is the form kept under PASSWORD.
 */
public final class PasswordEncoder {

    public static String encode(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned, so -1 prints as "ff" and the 16 bytes
                // give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (UnsupportedEncodingException e) {
            // Neither failure can occur on a standard Java platform, where UTF-8 and MD5 are
            // required, so both are rethrown unchecked.
            throw new IllegalStateException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
