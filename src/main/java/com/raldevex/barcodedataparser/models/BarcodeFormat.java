package com.raldevex.barcodedataparser.models;

import java.util.LinkedHashMap;

import kotlin.collections.MapsKt;

/**
 * Each constant carries the label it is looked up by in valuesByName.
 */
public enum BarcodeFormat {

    AZTEC("Aztec"),
    CODABAR("Codabar"),
    CODE_39("Code 39"),
    CODE_93("Code 93"),
    CODE_128("Code 128"),
    DATA_MATRIX("Data Matrix"),
    EAN_8("EAN-8"),
    EAN_13("EAN-13"),
    GS1_128("GS1-128"),
    GS1_DATAMATRIX("GS1 DataMatrix"),
    GS1_QRCODE("GS1 QR Code"),
    GS1_DIGITAL_LINK_QRCODE("QR CODE (GS1 Digital Link)"),
    ITF("ITF"),
    MAXICODE("MaxiCode"),
    PDF_417("PDF417"),
    QR_CODE("QR Code"),
    RSS_14("GS1 DataBar"),
    RSS_EXPANDED("GS1 DataBar Exp."),
    UPC_A("UPC-A"),
    UPC_E("UPC-E"),
    UPC_EAN_EXTENSION("UPC/EAN Extension"),
    ITF_14("ITF-14"),
    UNKNOWN("Unknown");

    public final String displayName;

    private BarcodeFormat(String label) {
        this.displayName = label;
    }

    /**
     * Keys are the labels, so every label must stay unique; a duplicate would make the later
     * constant replace the earlier one in this map.
     */
    public static final LinkedHashMap valuesByName;

    // Lookup of formats by their display label, sized for all entries (at least 16)
    static {
        BarcodeFormat[] entries = values();
        int capacity = MapsKt.mapCapacity(entries.length);
        int table = capacity < 16 ? 16 : capacity;
        // Insertion order follows values(), so iterating the map yields formats in declaration
        // order.
        LinkedHashMap map = new LinkedHashMap(table);
        for (BarcodeFormat barcodeFormat : entries) {
            map.put(barcodeFormat.displayName, barcodeFormat);
        }
        valuesByName = map;
    }
}
