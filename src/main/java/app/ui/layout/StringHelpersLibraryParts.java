/*
 * Thin static wrappers that forward to library calls and combine their results. Two add three ints
 * to a size computed from a base value. The others build a BillingResult, turn a Parcel's binder
 * into an IObjectWrapper, or join text before passing it on. None of them hold state, so call
 * order does not matter.
 */
package app.ui.layout;

import android.os.RemoteException;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.ads.zzcho;
import com.google.android.gms.internal.ads.zzdw;
import com.google.android.gms.internal.ads.zzgxk;
import com.google.android.gms.internal.vision.zzii;

/**
 * Out of the build: the helpers of StringHelpers that belong to library internals (Play services,
 * billing, POI, XMLBeans) and that no app code calls.
 */
public abstract class StringHelpersLibraryParts {

    /**
     * The three ints are added unchanged to what zzgxk.d returns for baseSize, and int addition
     * wraps on overflow.
     */
    public static int addEncodedSize(int baseSize, int a, int b, int c) {
        return zzgxk.d(baseSize) + a + b + c;
    }

    /**
     * Same shape as addEncodedSize, with zzii.L applied to base.
     */
    public static int sumVarintSizes(int base, int a, int b, int c) {
        return zzii.L(base) + a + b + c;
    }

    /**
     * tag and cause go to zzcho.e first. The returned exception carries neither of them.
     */
    public static RemoteException createRemoteException(String tag, Throwable cause) {
        zzcho.e(tag, cause);
        return new RemoteException();
    }

    /**
     * Both values are set on the builder before build, so the result carries responseCode and
     * message.
     */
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
     * The output of HexDump.shortToHex is followed directly by suffix. sb is changed in place, and
     * nothing is returned.
     */
    public static void appendShortHex(int value, StringBuffer sb, String suffix) {
        sb.append(org.apache.poi.util.HexDump.shortToHex(value));
        sb.append(suffix);
    }

    /**
     * prefix and value are joined, so "n=" and 4 give "n=4". The joined text goes second, after
     * templateId, and a null prefix throws.
     */
    public static void sendFormatted(String prefix, int value, String templateId) {
        zzdw.d(templateId, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * The three strings are joined in a buffer and emitted as one string. A null prefix throws
     * NullPointerException.
     */
    public static void emitConcatenated(String prefix, String text, String suffix, org.apache.xmlbeans.impl.schema.SchemaTypeCodePrinter printer) {
        StringBuffer sb = new StringBuffer(prefix);
        sb.append(text);
        sb.append(suffix);
        printer.emit(sb.toString());
    }
}
