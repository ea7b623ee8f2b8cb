/*
 * Static helpers that join strings and numbers. Most build a fresh StringBuilder or StringBuffer
 * and return its text. Those that take a builder or buffer append to it in place and return its
 * whole content, not only the added part. Helpers that start from new StringBuilder(x) or new
 * StringBuffer(x) throw NullPointerException when x is null. By contrast, append and + write
 * "null".
 */
package app.ui.layout;

import java.util.Iterator;

/**
 * Static helper functions that build strings (and a few that scale numbers or throw).
 */
public abstract class StringHelpers {
    /**
     * The buffer starts empty, so a null a or b is appended as "null" and nothing throws.
     */
    public static String concatTwo(String a, String b) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(a);
        stringBuffer.append(b);
        return stringBuffer.toString();
    }

    public static String concatThree(String a, String b, String c) {
        // new StringBuffer(a) throws NullPointerException when a is null, whereas concatTwo
        // appends "null".
        StringBuffer stringBuffer = new StringBuffer(a);
        stringBuffer.append(b);
        stringBuffer.append(c);
        return stringBuffer.toString();
    }

    /**
     * Truncating integer division follows the multiplication. Example: 7, 3, 2, 1 gives 21 / 2 =
     * 10, then 11. A div of 0 throws ArithmeticException, and a large value * scale wraps around.
     */
    public static int scaleAndOffset(int value, int scale, int div, int offset) {
        int result = value * scale;
        return (result / div) + offset;
    }

    /**
     * This is scaleAndOffset floored at min. Example: -5, 2, 3, 0, 0 gives -10 / 3 = -3, and the
     * result is 0.
     */
    public static int scaleOffsetClamped(int value, int scale, int div, int offset, int min) {
        int result = value * scale;
        int scaled = (result / div) + offset;
        return Math.max(scaled, min);
    }

    /**
     * sb is changed in place. Example: 10, 3 with suffix "ms" appends "7ms", and the whole buffer
     * is returned.
     */
    public static String appendDifference(int lhs, int rhs, StringBuilder sb, String suffix) {
        sb.append(lhs - rhs);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * length is only the starting capacity and does not limit the result.
     */
    public static String buildFiveParts(int length, String a, int b, String c, int d) {
        return new StringBuilder(length)
                .append(a)
                .append(b)
                .append(c)
                .append(d)
                .toString();
    }

    /**
     * The hex digits are unsigned and lowercase, so -1 appends "ffffffff".
     */
    public static String appendHex(int value, StringBuffer sb) {
        sb.append(Integer.toHexString(value));
        return sb.toString();
    }

    /**
     * prefix must be non-null, and value is appended in decimal. For example, "id" and 5 give
     * "id5".
     */
    public static String concatStringInt(String prefix, int value) {
        return new StringBuilder(prefix)
                .append(value)
                .toString();
    }

    /**
     * Example: "a", 3, "b" gives "a3b". A null suffix appends "null", but a null prefix throws.
     */
    public static String concatStringIntString(String prefix, int value, String suffix) {
        return new StringBuilder(prefix)
                .append(value)
                .append(suffix)
                .toString();
    }

    /**
     * Same result as concatTwo, except that a null a throws NullPointerException.
     */
    public static String concatPair(String a, String b) {
        return new StringBuilder(a)
                .append(b)
                .toString();
    }

    /**
     * Same result as concatThree, built with StringBuilder, and a null a throws as well.
     */
    public static String concatStrings3(String a, String b, String c) {
        return new StringBuilder(a)
                .append(b)
                .append(c)
                .toString();
    }

    public static String concatStrings4(String a, String b, String c, String d) {
        // Unlike the builder-based variants, a null argument becomes "null" here instead of
        // throwing.
        return a + b + c + d;
    }

    /**
     * sb keeps what is appended. For example, 2, "x", 3 adds "2x3", and the whole of sb is
     * returned.
     */
    public static String appendIntStringInt(StringBuilder sb, int a, String mid, int b) {
        sb.append(a);
        sb.append(mid);
        sb.append(b);
        return sb.toString();
    }

    /**
     * ch is appended as a character, not as its numeric code.
     */
    public static String appendStringChar(StringBuilder sb, String rawName, char ch) {
        sb.append(rawName);
        sb.append(ch);
        return sb.toString();
    }

    /**
     * A null text gives a buffer holding "null".
     */
    public static StringBuffer newStringBuffer(String text) {
        StringBuffer sb = new StringBuffer();
        sb.append(text);
        return sb;
    }

    /**
     * Like newStringBuffer, but unsynchronized, and a null text also gives "null".
     */
    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * The builder is returned unfinished so the caller can keep appending. A null a throws.
     */
    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder(a)
                .append(b)
                .append(c);
    }

    /**
     * Same as newBuilderThree with two more parts. Only a null a throws.
     */
    public static StringBuilder newBuilderFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a)
                .append(b)
                .append(c)
                .append(d)
                .append(e);
    }

    /**
     * Each string ends with the stream's line separator, and a null string prints as "null".
     */
    public static void printFourLines(java.io.PrintStream out, String a, String b, String c, String d) {
        out.println(a);
        out.println(b);
        out.println(c);
        out.println(d);
    }

    /**
     * Any non-null string throws ClassCastException, and null returns normally.
     */
    public static void failIfPresent(String value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Appends like appendIntStringInt plus end, but returns nothing, so the caller reads sb
     * afterwards.
     */
    public static void appendAll(StringBuilder sb, int a, String mid, int b, String end) {
        sb.append(a);
        sb.append(mid);
        sb.append(b);
        sb.append(end);
    }

    /**
     * Always throws, and the iterator is ignored.
     */
    public static void throwUnsupported(Iterator it) {
        throw new ClassCastException();
    }
}
