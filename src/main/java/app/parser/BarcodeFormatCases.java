/*
 * Builds, once when the class loads, a table that maps each BarcodeFormat ordinal to a switch case
 * number.
 */
package app.parser;

import com.raldevex.barcodedataparser.models.BarcodeFormat;

/**
 * The case numbers of ScanMultipleClickListener's switch over the detected format: 22 for GS1_128
 * (its value loses the "]C1" prefix), 23 for GS1_DATAMATRIX (it loses the leading GS), and 1 to 21,
 * kept as they are, for the other formats.
 */
public final class BarcodeFormatCases {
    public static final int[] byOrdinal;

    static {
        // The array is sized to the enum, so every format, including one added later, gets an
        // entry.
        int[] map = new int[BarcodeFormat.values().length];
        int next = 1;
        for (BarcodeFormat format : BarcodeFormat.values()) {
            // next advances only for formats other than the two GS1 ones, so numbering follows
            // declaration order: a format declared right after GS1_128 gets the number of the
            // format before GS1_128 plus one.
            if (format == BarcodeFormat.GS1_128) map[format.ordinal()] = 22;
            else if (format == BarcodeFormat.GS1_DATAMATRIX) map[format.ordinal()] = 23;
            else map[format.ordinal()] = next++;
        }
        byOrdinal = map;
    }
}
