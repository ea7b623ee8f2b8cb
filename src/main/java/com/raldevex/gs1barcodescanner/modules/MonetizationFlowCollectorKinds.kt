// Parts of com/raldevex/gs1barcodescanner/modules/MonetizationFlowCollector.kt that nothing in the build calls:
// kind 0 (LiveData internals of the library), kinds 2 and 3 and the scan list of applyList. Out of the build.
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.raldevex.gs1barcodescanner.ui.fragments.inventory.TemplateFragment
import com.raldevex.gs1barcodescanner.ui.uistates.BarcodeDataUiState
import com.raldevex.gs1barcodescanner.ui.viewmodels.ScanHistoryViewModel
import scan.Scan
import storage.ScanEntity
import kotlinx.coroutines.withContext

            else -> {
                // target must be a ScanHistoryViewModel, or the cast throws.
                val barcodeData = (target as ScanHistoryViewModel).barcodeData
                // Copies each Scan field by field into a ui state, keeping the list order.
                barcodeData.h((list as List<Scan>).map {
                    // Arguments are passed by position, so the order of Scan's fields must match
                    // the constructor of BarcodeDataUiState.
                    BarcodeDataUiState(it.id, it.format, it.symbology, it.data, it.name, it.details)
                })
            }
            0 -> {
                // Here target is the LiveData scope, and the scope's own target is the LiveData
                // being fed.
                val liveDataScope = target as LiveDataScopeImpl<Any?>
                // The value is set inside the LiveData scope's own context, not the collector's.
                withContext(liveDataScope.coroutineContext) {
                    liveDataScope.target.clearSource()
                    liveDataScope.target.value = value
                }
            }
            /**
             * Kind 2 is a mapping step between two flows: entities come in and Scans go out.
             */
            2 -> {
                // target is the downstream collector, and emit suspends until it has taken the
                // list.
                val collector = target as FlowCollector<Any?>
                // The whole mapped list goes downstream in a single emit.
                collector.emit((value as List<ScanEntity>).map {
                    // Each entity's fields are copied by position into a Scan, keeping the list
                    // order.
                    Scan(it.id, it.format, it.symbology, it.data, it.name, it.details)
                })
            }
            // Navigates only on true; false does nothing.
            3 -> if (value as Boolean) {
                (target as TemplateFragment).findNavController().navigate(2131296370, Bundle())
            }
