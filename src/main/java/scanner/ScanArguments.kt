/*
 * Reads both arguments from a navigation Bundle; each is null when its key is absent, and neither
 * value is otherwise checked.
 */
package scanner

import android.os.Bundle
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.SpreadsheetStateData

/** The scan screen's navigation arguments: scanMode ("INVENTORY" when scanning into a spreadsheet) and that spreadsheet. */
class ScanArguments(val mode: String?, val spreadsheetData: SpreadsheetStateData?) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            ScanArguments(bundle.getString("scanMode"), bundle.getParcelable<SpreadsheetStateData>("spreadsheetData"))
    }
}
