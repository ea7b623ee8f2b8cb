/*
 * Translates barcode format names into the parser's BarcodeFormat constants, and those constants
 * into zxing-cpp formats. parseFormat picks GS1 variants for three symbologies when GS1 detection
 * is on and returns UNKNOWN for names it does not list. toZxingFormat folds each GS1 variant back
 * onto its base zxing-cpp format and throws for constants it has no case for. Both methods are
 * static and keep no state.
 */
package app.barcode;

import com.raldevex.barcodedataparser.models.BarcodeFormat;

import de.markusfisch.android.zxingcpp.ZxingCpp;

/**
 * Maps barcode format names to {@link BarcodeFormat} constants and
 * {@link BarcodeFormat} constants to zxing-cpp formats.
 */
public abstract class BarcodeFormatMapper {

    /**
     * Matching is exact and case-sensitive, and a null input throws NullPointerException from the
     * string switch instead of reaching the default.
     */
    public static BarcodeFormat parseFormat(String input,
                                            boolean enableGS1Detection) {

        switch (input)
        {
            case "AZTEC": return BarcodeFormat.AZTEC;
            case "CODABAR": return BarcodeFormat.CODABAR;
            case "CODE_39": return BarcodeFormat.CODE_39;
            case "CODE_93": return BarcodeFormat.CODE_93;
            // With GS1 detection on, CODE_128 yields GS1_128, and toZxingFormat maps that back to
            // CODE_128, so the flag changes only which parser constant callers see.
            case "CODE_128":
                return enableGS1Detection?BarcodeFormat.GS1_128
                                          :BarcodeFormat.CODE_128;
            case "DATA_MATRIX":
                return enableGS1Detection?BarcodeFormat.GS1_DATAMATRIX
                                          :BarcodeFormat.DATA_MATRIX;
            case "EAN_8": return BarcodeFormat.EAN_8;
            case "EAN_13": return BarcodeFormat.EAN_13;
            case "ITF": return BarcodeFormat.ITF;
            case "QR_CODE":
                return enableGS1Detection?BarcodeFormat.GS1_QRCODE
                                          :BarcodeFormat.QR_CODE;
            case "UPC_A": return BarcodeFormat.UPC_A;
            case "UPC_E": return BarcodeFormat.UPC_E;
            // The DataBar names correspond to the parser's RSS constants.
            case "DATA_BAR": return BarcodeFormat.RSS_14;
            case "DATA_BAR_EXPANDED": return BarcodeFormat.RSS_EXPANDED;
            // MICRO_QR_CODE becomes plain QR_CODE and ignores the GS1 flag, so converting it back
            // gives QR_CODE rather than a micro format.
            case "MICRO_QR_CODE": return BarcodeFormat.QR_CODE;
            case "PDF_417": return BarcodeFormat.PDF_417;
            case "MAXICODE": return BarcodeFormat.MAXICODE;
            default:
                return BarcodeFormat.UNKNOWN;
        }
    }

    /**
     * Convert a {@link BarcodeFormat} to the matching zxing-cpp
     * {@link ZxingCpp.Format}.
     */
    public static ZxingCpp.Format toZxingFormat(BarcodeFormat format) {
        // Each GS1 variant shares its base symbology's zxing-cpp format. UNKNOWN, and any constant
        // without a case, reaches the default and throws IllegalArgumentException, so callers
        // passing parseFormat's output must handle UNKNOWN first.
        switch (format) {
            case AZTEC: return ZxingCpp.Format.AZTEC;
            case CODABAR: return ZxingCpp.Format.CODABAR;
            case CODE_39: return ZxingCpp.Format.CODE_39;
            case CODE_93: return ZxingCpp.Format.CODE_93;
            case CODE_128:
            case GS1_128: return ZxingCpp.Format.CODE_128;
            case DATA_MATRIX:
            case GS1_DATAMATRIX:
                return ZxingCpp.Format.DATA_MATRIX;
            case EAN_8: return ZxingCpp.Format.EAN_8;
            case EAN_13: return ZxingCpp.Format.EAN_13;
            case ITF: return ZxingCpp.Format.ITF;
            case QR_CODE:
            case GS1_QRCODE:
                return ZxingCpp.Format.QR_CODE;
            case UPC_A: return ZxingCpp.Format.UPC_A;
            case UPC_E: return ZxingCpp.Format.UPC_E;
            case RSS_14: return ZxingCpp.Format.DATA_BAR;
            case RSS_EXPANDED:
                return ZxingCpp.Format.DATA_BAR_EXPANDED;
            case PDF_417: return ZxingCpp.Format.PDF_417;
            case MAXICODE: return ZxingCpp.Format.MAXICODE;
            default:
                throw new IllegalArgumentException("Invalid barcode format");
        }
    }
}
