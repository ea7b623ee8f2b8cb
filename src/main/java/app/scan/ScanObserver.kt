/*
 * Reacts to each BarcodeUiState it receives. Only Success navigates the fragment through the
 * global action to the result screen. Every other state, and null, does nothing.
 */
package app.scan

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.raldevex.gs1barcodescanner.R
import com.raldevex.gs1barcodescanner.ui.fragments.scan.ScanFragment
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeUiState

/** Opens the result screen when a scan screen publishes its scans. */
class ScanObserver(val fragment: ScanFragment) : Observer<BarcodeUiState> {
    override fun onChanged(state: BarcodeUiState?) {
        if (state is BarcodeUiState.Success) fragment.findNavController().navigate(R.id.action_global_resultFragment)
    }
}
