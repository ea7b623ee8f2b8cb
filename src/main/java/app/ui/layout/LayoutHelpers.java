package app.ui.layout;

import android.os.RemoteException;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.ads.zzcho;
import com.google.android.gms.internal.ads.zzdw;
import com.google.android.gms.internal.ads.zzgxk;
import com.google.android.gms.internal.vision.zzii;

import java.util.Iterator;

/**
 * Static helper functions.
 */
public abstract class LayoutHelpers {

    public static int addEncodedSize(int baseSize, int a, int b, int c) {
        return zzgxk.d(baseSize) + a + b + c;
    }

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

    public static int sumVarintSizes(int base, int a, int b, int c) {
        return zzii.L(base) + a + b + c;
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
     * tag and cause go to zzcho.e first. The returned exception carries neither of them.
     */
    public static RemoteException createRemoteException(String tag, Throwable cause) {
        zzcho.e(tag, cause);
        return new RemoteException();
    }

    public static BillingResult buildBillingResult(int responseCode, String message) {
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.setResponseCode(responseCode);
        builder.setDebugMessage(message);
        return builder.build();
    }

    /**
     * The parcel is recycled before returning, so callers must not touch it afterwards.
     */
    public static com.google.android.gms.dynamic.IObjectWrapper readBinderWrapper(android.os.Parcel parcel) {
        com.google.android.gms.dynamic.IObjectWrapper object = com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return object;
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

    public static String concatStringInt(String prefix, int value) {
        return new StringBuilder(prefix)
                .append(value)
                .toString();
    }

    public static String concatStringIntString(String prefix, int value, String suffix) {
        return new StringBuilder(prefix)
                .append(value)
                .append(suffix)
                .toString();
    }

    public static String concatPair(String a, String b) {
        return new StringBuilder(a)
                .append(b)
                .toString();
    }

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

    public static String appendIntStringInt(StringBuilder sb, int a, String mid, int b) {
        sb.append(a);
        sb.append(mid);
        sb.append(b);
        return sb.toString();
    }

    public static String appendStringChar(StringBuilder sb, String rawName, char ch) {
        sb.append(rawName);
        sb.append(ch);
        return sb.toString();
    }

    public static StringBuffer newStringBuffer(String text) {
        StringBuffer sb = new StringBuffer();
        sb.append(text);
        return sb;
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder(a)
                .append(b)
                .append(c);
    }

    public static StringBuilder newBuilderFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a)
                .append(b)
                .append(c)
                .append(d)
                .append(e);
    }

    public static void appendShortHex(int value, StringBuffer sb, String suffix) {
        sb.append(org.apache.poi.util.HexDump.shortToHex(value));
        sb.append(suffix);
    }

    public static void printFourLines(java.io.PrintStream out, String a, String b, String c, String d) {
        out.println(a);
        out.println(b);
        out.println(c);
        out.println(d);
    }

    /**
     * Any non-null string throws ClassCastException, and null returns normally.
     */
    public static void failIfPresent(String obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static void sendFormatted(String prefix, int value, String templateId) {
        zzdw.d(templateId, new StringBuilder(prefix).append(value).toString());
    }

    public static void emitConcatenated(String prefix, String text, String suffix, org.apache.xmlbeans.impl.schema.SchemaTypeCodePrinter printer) {
        StringBuffer sb = new StringBuffer(prefix);
        sb.append(text);
        sb.append(suffix);
        printer.emit(sb.toString());
    }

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
