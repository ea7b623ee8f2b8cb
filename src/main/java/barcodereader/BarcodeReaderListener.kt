package barcodereader

import com.google.android.gms.vision.barcode.Barcode

/** What the multi-scan camera (BarcodeReaderFragment) reports. */
interface BarcodeReaderListener {
    /** All barcodes seen in the latest frame: none when it had none. */
    fun onScannedMultiple(barcodes: List<Barcode>)
}
