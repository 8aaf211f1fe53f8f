/*
 * Builds form-encoded query strings from name and value pairs. Each string is turned into UTF-8
 * bytes. A byte found in FORM_SAFE is copied as it is, a space becomes '+', and any other byte
 * becomes '%' followed by two uppercase hex digits. Several character sets are built in the static
 * block, but the encoding path here reads only FORM_SAFE.
 */
package com.duapps.ad;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.BitSet;

public final class UrlEncoder {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    private static final char[] SEPARATORS = new char[] { '&', ';' };

    private static final String ESCAPE_PATTERN;

    static {
        // Builds the regex character class "[&;]" from SEPARATORS.
        ESCAPE_PATTERN = "[" + new String(SEPARATORS) + "]";
    }

    private static final BitSet UNRESERVED_CHARS = new BitSet(256);

    private static final BitSet SUB_DELIMS = new BitSet(256);

    private static final BitSet QUERY_SAFE = new BitSet(256);

    private static final BitSet PATH_SAFE = new BitSet(256);

    private static final BitSet URI_SAFE = new BitSet(256);

    private static final BitSet RESERVED_CHARS = new BitSet(256);

    private static final BitSet FORM_SAFE = new BitSet(256);

    static {
        for (int i = 'a'; i <= 'z'; i++) {
            UNRESERVED_CHARS.set(i);
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            UNRESERVED_CHARS.set(i);
        }
        for (int i = '0'; i <= '9'; i++) {
            UNRESERVED_CHARS.set(i);
        }
        UNRESERVED_CHARS.set('_');
        UNRESERVED_CHARS.set('-');
        UNRESERVED_CHARS.set('.');
        UNRESERVED_CHARS.set('*');
        // The copy is taken at this point, so FORM_SAFE holds only letters, digits and _ - . *.
        // Characters added to UNRESERVED_CHARS below do not reach it.
        FORM_SAFE.or(UNRESERVED_CHARS);

        UNRESERVED_CHARS.set('!');
        UNRESERVED_CHARS.set('~');
        UNRESERVED_CHARS.set('\'');
        UNRESERVED_CHARS.set('(');
        UNRESERVED_CHARS.set(')');
        // URIs
        SUB_DELIMS.set(',');
        SUB_DELIMS.set(';');
        SUB_DELIMS.set(':');
        SUB_DELIMS.set('$');
        SUB_DELIMS.set('&');
        SUB_DELIMS.set('+');
        SUB_DELIMS.set('=');

        QUERY_SAFE.or(UNRESERVED_CHARS);
        QUERY_SAFE.or(SUB_DELIMS);

        PATH_SAFE.or(UNRESERVED_CHARS);
        PATH_SAFE.set('/');
        PATH_SAFE.set(';');
        PATH_SAFE.set(':');
        PATH_SAFE.set('@');
        PATH_SAFE.set('&');
        PATH_SAFE.set('=');
        PATH_SAFE.set('+');
        PATH_SAFE.set('$');
        PATH_SAFE.set(',');

        RESERVED_CHARS.set(';');
        RESERVED_CHARS.set('/');
        RESERVED_CHARS.set('?');
        RESERVED_CHARS.set(':');
        RESERVED_CHARS.set('@');
        RESERVED_CHARS.set('&');
        RESERVED_CHARS.set('=');
        RESERVED_CHARS.set('+');
        RESERVED_CHARS.set('$');
        RESERVED_CHARS.set(',');
        RESERVED_CHARS.set('[');
        RESERVED_CHARS.set(']');

        // URI_SAFE is the union of the reserved and unreserved sets.
        URI_SAFE.or(RESERVED_CHARS);
        URI_SAFE.or(UNRESERVED_CHARS);
    }

    /**
     * Joins the pairs in iteration order. Example: [("q","a b"), ("x", null)] gives "q=a+b&x"; a
     * null value leaves out the '='.
     */
    public static String toQueryString(final Iterable<? extends NameValuePair> parameters) {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair parameter : parameters) {
            String name = encodeComponent(parameter.name, UTF8);
            String value = encodeComponent(parameter.value, UTF8);
            // '&' goes only between pairs, never before the first.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(name);
            if (value != null) {
                sb.append("=").append(value);
            }
        }
        return sb.toString();
    }

    private static String encodeComponent(final String content, final Charset charset) {

        if (content == null) {
            return null;
        }
        // A null charset falls back to UTF-8.
        return encode(content, charset == null ? UTF8 : charset, FORM_SAFE);
    }

    private static String encode(final String content, final Charset charset,
            final BitSet safechars) {
        if (content == null) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        ByteBuffer bb = charset.encode(content);
        while (bb.hasRemaining()) {
            // Masking with 0xff turns the signed byte into 0 to 255, so it can index the 256-bit
            // sets. Example: "é" encodes to bytes 0xC3 0xA9 and becomes "%C3%A9".
            int b = bb.get() & 0xff;
            if (safechars.get(b)) {
                buf.append((char)b);
            } else if (b == ' ') {
                buf.append('+');
            } else {
                buf.append("%");
                // Character.forDigit gives lowercase hex, so it is uppercased. Example: '/' is
                // 0x2F, giving high nibble 2 and low nibble F, so the output is "%2F".
                char hex1 = Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16));
                char hex2 = Character.toUpperCase(Character.forDigit(b & 0xF, 16));
                buf.append(hex1);
                buf.append(hex2);
            }
        }
        return buf.toString();
    }

}
