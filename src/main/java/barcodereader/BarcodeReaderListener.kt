package barcodereader

import com.google.android.gms.vision.barcode.Barcode

/** What the multi-scan camera (BarcodeReaderFragment) reports. */
interface BarcodeReaderListener {
    /** All barcodes seen in the latest frame that had any. */
    fun onScannedMultiple(barcodes: List<Barcode>)
}
