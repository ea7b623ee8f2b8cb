/*
 * Holds the scanning state as LiveData that screens observe, next to the monetization module,
 * preferences and license validator handed in at construction.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.startup.LicenseValidator
import app.startup.PreferencesHolder
import com.raldevex.gs1barcodescanner.modules.MonetizationModule
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeUiState
import com.raldevex.gs1barcodescanner.utils.SCAN_MODE

/**
 * The scan state the scan screens, the history and the result screen share; fragments take it from
 * the activity (sharedViewModel), so all see one instance. The parser is parserHolder.result.
 */
class ScanViewModel(
    @JvmField val monetizationModule: MonetizationModule,
    @JvmField val preferencesHolder: PreferencesHolder,
    @JvmField val parserHolder: LicenseValidator,
) : ViewModel() {
    /** The scans waiting for the result screen; None when there are none. */
    @JvmField
    val barcodeUiState = MutableLiveData<BarcodeUiState>(BarcodeUiState.None.INSTANCE)

    /**
     * Unlike barcodeUiState, this starts without a value, so observers get no mode until one is
     * set or posted.
     */
    @JvmField
    val scanMode = MutableLiveData<SCAN_MODE>()
}
