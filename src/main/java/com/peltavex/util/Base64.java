/*
 * Converts bytes to Base64 text and back, using the "+/" alphabet and "=" padding. encode inserts
 * a space after every 60 output characters, and decodeTo skips whitespace at group boundaries, so
 * decode reads encode's output directly. decodeChar supplies decodeTo with each character's 6-bit
 * value.
 */
package com.peltavex.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * BASE64编码解码。
 */
public final class Base64
{

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * '=' counts as zero so padded groups can still be combined; any character outside the
     * alphabet throws.
     */
    private static int decodeChar(char c)
    {
        int index;
        if (c >= 'A' && c <= 'Z')
            index = c - 65;
        else if (c >= 'a' && c <= 'z')
            index = (c - 97) + 26;
        else if (c >= '0' && c <= '9')
            index = ((c - 48) + 26) + 26;
        else
            switch (c)
            {
                case 43: // '+'
                    index = 62;
                    break;

                case 47: // '/'
                    index = 63;
                    break;

                case 61: // '='
                    index = 0;
                    break;

                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
        return index;
    }

    public static String encode(byte data[])
    {
        int len = data.length;
        StringBuffer buf = new StringBuffer((data.length * 3) / 2);
        int end = len - 3;
        int i = 0;
        int n = 0;
        // Packs three bytes into 24 bits and emits four 6-bit characters per pass. n counts
        // groups, so a space follows every 15 groups, or 60 characters.
        for (; i <= end; n++)
        {
            int d = ((data[i] & 0xff) << 16 | (data[i + 1] & 0xff) << 8 | data[i + 2] & 0xff);
            buf.append(ALPHABET[d >> 18 & 0x3f]);
            buf.append(ALPHABET[d >> 12 & 0x3f]);
            buf.append(ALPHABET[d >> 6 & 0x3f]);
            buf.append(ALPHABET[d & 0x3f]);
            i += 3;
            if (n >= 14)
            {
                n = -1;
                buf.append(" ");
            }
        }

        int d;
        // Handles leftover bytes: two give three characters plus "=", and one gives two plus "==",
        // so the single byte 0x4D encodes as "TQ==".
        if (i == (0 + len) - 2)
        {
            d = (data[i] & 0xff) << 16 | (data[i + 1] & 0xff) << 8;
            buf.append(ALPHABET[d >> 18 & 0x3f]);
            buf.append(ALPHABET[d >> 12 & 0x3f]);
            buf.append(ALPHABET[d >> 6 & 0x3f]);
            buf.append("=");
        } else
        if (i == (0 + len) - 1)
        {
            d = (data[i] & 0xff) << 16;
            buf.append(ALPHABET[d >> 18 & 0x3f]);
            buf.append(ALPHABET[d >> 12 & 0x3f]);
            buf.append("==");
        }
        return buf.toString();
    }

    private static void decodeTo(String s, OutputStream out)
            throws IOException
    {
        int i = 0;
        int len = s.length();
        do
        {
            // Whitespace is skipped only before a four-character group, so the remaining text must
            // come in complete groups of four or charAt runs past the end.
            for (; i < len && s.charAt(i) <= ' '; i++);
            if (i == len)
                break;
            int tri = (decodeChar(s.charAt(i)) << 18) + (decodeChar(s.charAt(i + 1)) << 12) + (decodeChar(s.charAt(i + 2)) << 6) + decodeChar(s.charAt(i + 3));
            out.write(tri >> 16 & 0xff);
            // A '=' in the third or fourth position ends the data after one or two output bytes.
            if (s.charAt(i + 2) == '=')
                break;
            out.write(tri >> 8 & 0xff);
            if (s.charAt(i + 3) == '=')
                break;
            out.write(tri & 0xff);
            i += 4;
        } while (true);
    }

    public static byte[] decode(String s)
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try
        {
            decodeTo(s, bos);
        }
        catch (IOException e)
        {
            throw new RuntimeException();
        }
        byte decodedBytes[] = bos.toByteArray();
        try
        {
            bos.close();
        }
        catch (IOException ex)
        {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }

}
